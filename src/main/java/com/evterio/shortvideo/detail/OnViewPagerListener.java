package com.evterio.shortvideo.detail;

/**
 * Told by {@link CustomViewPagerLayoutManager} when a page leaves the screen and when a page
 * settles as the current one.
 */
public interface OnViewPagerListener {
    /** The page at position left the screen; isNext is true when the list moved on to a later page. */
    void onPageRelease(boolean isNext, int position);

    /** The page at position is now the current one; bottom is true for the last page. */
    void onPageSelected(int position, boolean bottom);
}
