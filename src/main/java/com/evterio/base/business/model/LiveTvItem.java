/*
 * A plain holder whose fields stay null, or 0 for position, until the setters fill them.
 */
package com.evterio.base.business.model;

/**
 * One channel list (tab) of the TV or radio section: its id and name, the section it belongs to
 * (tabName) and its place among the tabs.
 */
public class LiveTvItem {
    private String _id;
    private String name;
    /**
     * tabName names the section, not this tab; name holds the tab's own name.
     */
    private String tabName;
    private int position;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
