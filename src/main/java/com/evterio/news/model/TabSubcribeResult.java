/*
 * The answer type nests its data type, so readers reach the lists as data.pages and
 * data.subscribeColumns.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.model.BaseBodyDataModel;

import java.util.List;

/**
 * The answer of the channel subscription query: the user's channels of one menu (pages, fixed
 * "NAVIGATION" ones first) and the columns that can still be subscribed.
 */
public class TabSubcribeResult extends BaseBodyDataModel<TabSubcribeResult.SubscribeData> {

    /**
     * The data object of the answer: three string ids and two channel lists, each null when the
     * answer omits it.
     */
    public static class SubscribeData {
        /**
         * The record's own id, separate from companyId and productId.
         */
        private String id;
        private String companyId;
        private String productId;
        /**
         * Kept in the answer's order; nothing here sorts, filters or removes duplicates.
         */
        private List<ChannelItem> pages;
        /**
         * A separate list from pages; nothing here removes channels that appear in both.
         */
        private List<ChannelItem> subscribeColumns;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public List<ChannelItem> getPages() {
            return pages;
        }

        public void setPages(List<ChannelItem> pages) {
            this.pages = pages;
        }

        public List<ChannelItem> getSubscribeColumns() {
            return subscribeColumns;
        }

        public void setSubscribeColumns(List<ChannelItem> subscribeColumns) {
            this.subscribeColumns = subscribeColumns;
        }
    }
}
