/*
 * Document type built on BaseDoc that adds one list of IntegralDetailInfo entries, null until
 * setResults is called.
 */
package com.evterio.usercenter.model;

import com.evterio.base.business.model.BaseDoc;

import java.util.List;

public class IntegralDetailModel extends BaseDoc {

    private List<IntegralDetailInfo> results;

    public List<IntegralDetailInfo> getResults() {
        return results;
    }

    public void setResults(List<IntegralDetailInfo> results) {
        this.results = results;
    }


}
