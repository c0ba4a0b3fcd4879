/*
 * Carries the tapped product's id, company, name and a report flag; the getters use different
 * names from the setters.
 */
package com.evterio.news.page.hotsell;

/**
 * Posted when a product of a live room is tapped.
 */
public class ProductClickEvent {
    /**
     * Read through needReport; false unless set.
     */
    private boolean flag;
    private String commodityId;
    private String companyId;
    private String name;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean needReport() {
        return flag;
    }

    /**
     * getId returns the commodity id and getTitle returns the name.
     */
    public String getId() {
        return commodityId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getTitle() {
        return name;
    }
}
