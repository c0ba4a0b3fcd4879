/*
 * A JSON holder whose results list stays null until set, so check it before iterating.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * A list of articles (banners, search results).
 */
public class ArticleInfoModel {
    private List<ArticleInfo> results;

    public List<ArticleInfo> getResults() {
        return results;
    }

    public void setResults(List<ArticleInfo> results) {
        this.results = results;
    }
}
