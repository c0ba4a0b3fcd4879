/*
 * Adds two settings to the full-height grid of OtherGridView and holds them for other code to
 * read; nothing in this class reads them itself.
 */
package com.evterio.news.page.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of the user's channels. It shows all its rows (it sits in a scrolling page) and keeps
 * how many leading channels are fixed (defaultNumber) and whether reordering is forbidden; the
 * channel screen forbids it, so its channels change only by taps.
 */
public class DragGrid extends OtherGridView {
    /**
     * The count of leading cells treated as fixed. It is 0 until set, so by default no channel is
     * fixed.
     */
    private int defaultNumber;
    /**
     * False until set, so reordering is allowed by default.
     */
    private boolean forbidDrag;

    public DragGrid(Context context) {
        super(context);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The number of leading channels that stay where they are.
     */
    public void setDefaultNumber(int defaultNumber) {
        this.defaultNumber = defaultNumber;
    }

    public int getDefaultNumber() {
        return defaultNumber;
    }

    public void setForbidDrag(boolean forbidDrag) {
        this.forbidDrag = forbidDrag;
    }

    public boolean isForbidDrag() {
        return forbidDrag;
    }
}
