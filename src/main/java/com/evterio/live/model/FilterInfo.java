/*
 * The name and sample drawable are fixed at construction. selected, the only changeable field,
 * starts false until setSelected is called.
 */
package com.evterio.live.model;

/** A camera filter as the filter list shows it: its name, its sample picture and whether it is chosen. */
public class FilterInfo {
    private final String filterName;
    /**
     * A drawable id; CameraFactory passes the same sample for every filter.
     */
    private final int filterImageSource;
    private boolean selected;

    public FilterInfo(String filterName, int filterImageSource) {
        this.filterName = filterName;
        this.filterImageSource = filterImageSource;
    }

    public String getFilterName() {
        return filterName;
    }

    public int getFilterImageSource() {
        return filterImageSource;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
