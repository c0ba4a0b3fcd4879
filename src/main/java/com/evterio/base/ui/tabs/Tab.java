/*
 * Fills a horizontal LinearLayout with one TextView per page of the pager's adapter. reset
 * rebuilds the titles whenever the pager, the width rule or the adapter's data change. Tapping a
 * title sets the pager's item, and the pager's page-selected callback then calls select, which
 * colours every title and scrolls the chosen one toward the middle. minStripWidth decides whether
 * titles get layout weights, so it must be set before reset builds them.
 */
package com.evterio.base.ui.tabs;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.support.v4.view.NoPreloadViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable strip of page titles bound to a pager: tapping a title selects its page, and the
 * selected page's title takes the selected colour and is scrolled into the middle.
 */
public class Tab extends HorizontalScrollView {

    private final LinearLayout tabsLayout;
    private NoPreloadViewPager pager;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private int textSizeSp = 15;
    /**
     * At 0 the titles wrap to their own width; above 0 it is the strip's minimum width and turns
     * on equal weights.
     */
    private int minStripWidth;
    private boolean indicatorPatch;
    private boolean smallLine;

    public Tab(Context context) {
        this(context, null);
    }

    public Tab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Spreads the titles over at least the activity's window width when they fit in it.
     */
    public void bindActivity(Activity activity) {
        // The decor width is 0 when this is called before the first layout, hence the fallback to
        // the screen width.
        minStripWidth = indicatorPatch ? 0 : activity.getWindow().getDecorView().getWidth();
        if (minStripWidth == 0 && !indicatorPatch) {
            minStripWidth = activity.getResources().getDisplayMetrics().widthPixels;
        }
        tabsLayout.setMinimumWidth(minStripWidth);
        // Rebuilt because each title's weight is fixed when the title is created.
        reset();
    }

    public void setTabTextSize(int sp) {
        textSizeSp = sp;
        // Applied to the titles already built; later resets use the stored size.
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            ((TextView) tabsLayout.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    public void setTabColors(int colorTextDefault, int colorTextSelected) {
        textColor = colorTextDefault;
        selectedTextColor = colorTextSelected;
        // Recolours at once; before a pager is set, the colours wait for reset.
        if (pager != null) {
            select(pager.getCurrentItem());
        }
    }

    /** Titles keep their own width instead of spreading over the window. */
    public void setIsIndPatch(boolean indicatorPatch) {
        this.indicatorPatch = indicatorPatch;
        // Only turning it on resets the width; turning it off just stores the flag until
        // bindActivity runs again.
        if (indicatorPatch) {
            minStripWidth = 0;
            tabsLayout.setMinimumWidth(0);
            reset();
        }
    }

    /** A short selection line; this strip marks the selection by colour alone, so it is only kept. */
    public void setIsSomallLine(boolean smallLine) {
        this.smallLine = smallLine;
    }

    public void setViewPager(NoPreloadViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Only an adapter present now is observed; an adapter set on the pager later gets no
        // observer here.
        if (pager.getAdapter() != null) {
            // The titles follow the adapter's pages when they change.
            pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    reset();
                }
            });
        }
        reset();
    }

    /**
     * Rebuilds the titles from the pager's adapter, after its pages have changed.
     */
    public void reset() {
        // Cleared first, so with no pager or no adapter the strip ends up empty.
        tabsLayout.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            title.setPadding(padding, 0, padding, 0);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Weight 1 with wrap_content shares the width left over after each title's own width
            // equally among the titles, while weight 0 leaves them at their own width.
            params.weight = minStripWidth > 0 ? 1 : 0;
            tabsLayout.addView(title, params);
        }
        // Marks the pager's current page now, because the titles have just been rebuilt
        // uncoloured.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            TextView title = (TextView) tabsLayout.getChildAt(i);
            title.setTextColor(i == position ? selectedTextColor : textColor);
            title.setSelected(i == position);
        }
        // getChildAt gives null for a position out of range, so in that case nothing scrolls and
        // every title stays unselected.
        final View selected = tabsLayout.getChildAt(position);
        if (selected != null) {
            // Posted so the scroll runs after layout, when the new titles have their positions and
            // widths.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the title: a title at left 500 and width 200 in a 1000px-wide view
                    // gives 500-400=100. A negative result stops at 0, because the scroll view
                    // does not go past its start.
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
    }
}
