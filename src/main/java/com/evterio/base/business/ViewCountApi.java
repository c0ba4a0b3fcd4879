/*
 * Shared holder, made once through a nested holder class, that carries the state of the content
 * item being viewed: document id, page, like flag, view count and which list row to refresh. reset
 * clears that state between uses.
 */
package com.evterio.base.business;

public class ViewCountApi {

    /**
     * Codes that identify which fragment the page value refers to.
     */
    public static final int FOCUS_FRAGMENT = 0x01;

    public static final int MASTER_SHOW_FRAGMENT = 0x02;

    public static final int MASTER_DETAIL_FRAGMENT = 0x03;

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    /**
     * The field is public as well as having accessors, so it can be changed from either route.
     */
    public String pinYin;

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    private boolean isLiked;

    private String docId;

    private ViewCountApi() {
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocId() {
        return docId;
    }

    /**
     * -1 means no page is set, and reset restores it.
     */
    private int page = -1;

    public int getPage() {
        return page;
    }


    public void setPage(int page) {
        this.page = page;
    }

    public static ViewCountApi getInstance() {
        return ViewCountApiHolder.ourInstance;
    }

    private boolean refreshItem = false;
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
     * Returns every field to its starting value except pinYin, which keeps its last value.
     */
    public void reset(){
        page = -1;
        refreshItem = false;
        itemPosition = -1;
        viewCount = 0;
        isLiked = false;
        docId = null;
    }

    private static class ViewCountApiHolder {
        public static final ViewCountApi ourInstance = new ViewCountApi();
    }
}
