/*
 * Carries settings for a document detail page: two String show flags and an int count of related
 * items, which reads 0 when unset.
 */
package com.evterio.news.model.configmodel;

public class DocDetailPageBean {

    private String pvShow;
    private int relatedNum;
    private String relatedShow;

    public String getPvShow() {
        return pvShow;
    }

    public int getRelatedNum() {
        return relatedNum;
    }

    public String getRelatedShow() {
        return relatedShow;
    }

    public void setPvShow(String pvShow) {
        this.pvShow = pvShow;
    }

    public void setRelatedNum(int relatedNum) {
        this.relatedNum = relatedNum;
    }

    public void setRelatedShow(String relatedShow) {
        this.relatedShow = relatedShow;
    }
}
