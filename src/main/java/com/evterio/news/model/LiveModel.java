/*
 * Holds the room list under results, null until set; each entry is a full LiveInfoModel.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * The live rooms of a list row (Model.liveModel).
 */
public class LiveModel {
    private List<LiveInfoModel> results;

    public List<LiveInfoModel> getResults() {
        return results;
    }

    public void setResults(List<LiveInfoModel> results) {
        this.results = results;
    }
}
