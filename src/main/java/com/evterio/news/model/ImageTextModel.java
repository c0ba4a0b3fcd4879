/*
 * Wraps one page of posts in results; the list stays null when the answer lacks it, so check
 * before use.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * A page of a live room's image-text posts.
 */
public class ImageTextModel {
    private List<ImageTextInfoModel> results;

    public List<ImageTextInfoModel> getResults() {
        return results;
    }

    public void setResults(List<ImageTextInfoModel> results) {
        this.results = results;
    }
}
