/*
 * Shared holder, made once through a nested holder class, that carries a pinyin key, a focus count
 * and list-refresh hints (whether to refresh, which row, a view count) between screens.
 */
package com.evterio.base.business;

public class FocusCountApi {

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    private String pinYin;
    private int focusCount = 0;

    private FocusCountApi() {
    }

    public static FocusCountApi getInstance() {
        return ViewCountApiHolder.ourInstance;
    }

    private boolean refreshItem = false;
    /**
     * -1 means no row has been chosen yet.
     */
    private int itemPosition = -1;
    private int viewCount = 0;

    public boolean isRefreshItem() {
        return refreshItem;
    }

    public void setRefreshItem(boolean refreshItem) {
        this.refreshItem = refreshItem;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * The holder class loads on the first getInstance call, and class initialisation guarantees a
     * single instance.
     */
    private static class ViewCountApiHolder {
        public static final FocusCountApi ourInstance = new FocusCountApi();
    }
}
