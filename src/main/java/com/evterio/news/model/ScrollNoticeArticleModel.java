/*
 * Holds the row's articles under results, null until set; order is the order the answer lists them
 * in.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * The articles a scrolling notice row runs through (Model.scrollNoticeArticleModel).
 */
public class ScrollNoticeArticleModel {
    private List<ArticleInfo> results;

    public List<ArticleInfo> getResults() {
        return results;
    }

    public void setResults(List<ArticleInfo> results) {
        this.results = results;
    }
}
