/*
 * Holds the row's topics under results, null until set; each entry is a full TopicInfoModel.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * The topics of a list row (Model.topicModel).
 */
public class TopicModel {
    private List<TopicInfoModel> results;

    public List<TopicInfoModel> getResults() {
        return results;
    }

    public void setResults(List<TopicInfoModel> results) {
        this.results = results;
    }
}
