/*
 * Fixed once built: every value comes through the constructor and there are no setters.
 */
package com.evterio.tvandradio.model;

/**
 * One tab under the player of WatchTvActivity: its title (itemName), the channel it is for
 * (itemId), the channel list it came from (tabId) and TV (0) or radio (1).
 */
public class TvTabModel {
    private String tabId;
    private String itemName;
    private String itemId;
    private int type;

    /**
     * Arguments go in field order; tabId and itemId are both strings, so swapping them still
     * compiles.
     */
    public TvTabModel(String tabId, String itemName, String itemId, int type) {
        this.tabId = tabId;
        this.itemName = itemName;
        this.itemId = itemId;
        this.type = type;
    }

    public String getTabId() {
        return tabId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemId() {
        return itemId;
    }
}
