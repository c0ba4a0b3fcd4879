/*
 * Page is the type argument for BaseBodyDataModel, so the answer's page object binds to Page and
 * its results array to MediaNumFocusInfo items.
 */
package com.evterio.usercenter.model;

import com.evterio.base.model.BaseBodyDataModel;

import java.util.List;

/**
 * The answer of the followed-accounts query: code, message and a page of accounts.
 */
public class MediaNumFocusResult extends BaseBodyDataModel<MediaNumFocusResult.Page> {

    /** A page of followed accounts. */
    public static class Page {
        /**
         * results stays null until set, so readers must handle a missing list.
         */
        private List<MediaNumFocusInfo> results;

        public List<MediaNumFocusInfo> getResults() {
            return results;
        }

        public void setResults(List<MediaNumFocusInfo> results) {
            this.results = results;
        }
    }
}
