/*
 * A plain holder with a no-argument constructor and get/set pairs. Every field starts null, and
 * nothing here checks that any is set. The fields name, address, price, originalPrice and
 * thumbnail share their names with keys of the JSON that CreateGoodPresenter posts.
 */
package com.evterio.live.model;

/** A goods item that a live room sells. */
public class GoodsInfo {
    private String commodityId;
    private String companyId;
    private String name;
    /**
     * price and originalPrice are strings, kept exactly as given; nothing here parses or rounds
     * them, so either can hold any text.
     */
    private String price;
    private String originalPrice;
    private String thumbnail;
    private String promotionalInfo;
    private String tag;
    private String address;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPromotionalInfo() {
        return promotionalInfo;
    }

    public void setPromotionalInfo(String promotionalInfo) {
        this.promotionalInfo = promotionalInfo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** The page that sells it. */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
