/*
 * Wraps a list of ArticleModel entries in a BaseDoc subclass; results stays null until setResults
 * is called.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.BaseDoc;

import java.util.List;

public class ArticleListModel extends BaseDoc {
    private List<ArticleModel> results;

    public List<ArticleModel> getResults() {
        return results;
    }

    public void setResults(List<ArticleModel> results) {
        this.results = results;
    }
}
