package com.evterio.news.model;

import java.util.List;

/**
 * A page of a live room's products.
 */
public class HotSellModel {
    private List<HotSellInfoModel> results;

    public List<HotSellInfoModel> getResults() {
        return results;
    }

    public void setResults(List<HotSellInfoModel> results) {
        this.results = results;
    }
}
