/*
 * Wraps one page of ArticlesListInfo items in results; the list stays null when the answer lacks
 * it.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * A page of articles of a topic.
 */
public class ArticlesListModel {
    private List<ArticlesListInfo> results;

    public List<ArticlesListInfo> getResults() {
        return results;
    }

    public void setResults(List<ArticlesListInfo> results) {
        this.results = results;
    }
}
