/*
 * This is the response model for the circles-I-manage query. The base model carries code and
 * message, and data is a DataBean whose results list holds one page of circles.
 */
package com.evterio.usercenter.bean;

import com.evterio.base.model.BaseBodyDataModel;
import java.util.List;

/**
 * The answer of the circle-managers query: code, message and a page of circles.
 */
public class CircleManagerResult extends BaseBodyDataModel<CircleManagerResult.DataBean> {
    /** A page of circles. */
    public static class DataBean {
        private List<CircleModel> results;

        public List<CircleModel> getResults() {
            return results;
        }

        public void setResults(List<CircleModel> results) {
            this.results = results;
        }
    }
}
