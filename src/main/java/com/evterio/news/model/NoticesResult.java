/*
 * Nests the page type inside the answer type, so the notice list is reached as data, then results.
 */
package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

import java.util.List;

/**
 * The answer of the live-room notices request: one page of notices under data.results.
 */
public class NoticesResult extends BaseBodyDataModel<NoticesResult.Page> {

    /** A page of notices. */
    public static class Page {
        /**
         * Null unless the answer's data carries a results list.
         */
        private List<NoticesInfo> results;

        public List<NoticesInfo> getResults() {
            return results;
        }

        public void setResults(List<NoticesInfo> results) {
            this.results = results;
        }
    }
}
