/*
 * The records sit one level below data, so callers read getData().getResults() and must check both
 * levels for null.
 */
package com.evterio.discovery.model;

import com.evterio.base.model.BaseBodyDataModel;

import java.util.List;

/**
 * The answer of the joined-branches query: code, message and one page of the user's join records.
 */
public class JoinedResult extends BaseBodyDataModel<JoinedResult.JoinedPage> {

    public static class JoinedPage {
        private List<JoinedBrachModel> results;

        public List<JoinedBrachModel> getResults() {
            return results;
        }

        public void setResults(List<JoinedBrachModel> results) {
            this.results = results;
        }
    }
}
