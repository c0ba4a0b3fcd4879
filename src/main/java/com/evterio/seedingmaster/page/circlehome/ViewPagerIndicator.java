/*
 * Draws a tab strip for a ViewPager: a horizontal LinearLayout of tab views with a coloured bar
 * under the current tab. Tabs come either from inflated children or from setTabItemTitles, and
 * clicking a tab moves the pager to that index. setViewPager registers a page listener whose
 * scroll callbacks feed updateScrollPosition, which moves the bar and, when there are more tabs
 * than fit, scrolls the strip itself. Selection callbacks restyle the tabs and are forwarded to an
 * optional PageChangeListener. The bar's width, margin and path are computed in onSizeChanged from
 * the view width and visibleTabCount.
 */
package com.evterio.seedingmaster.page.circlehome;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.utils.LogUtils;
import com.evterio.seedingmaster.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ViewPagerIndicator extends LinearLayout {

    /**
     * The bar is a third of one tab slot wide; with 4 visible tabs on a 1080 px view, a slot is
     * 270 px and the bar 90 px.
     */
    private static final float tabWidthRatio = 1f / 3f;
    private static final int defaultVisibleTabCount = 4;
    private static final int normalTextColor = Color.parseColor("#333333");
    private static final int selectedTextColor = Color.parseColor("#EF5548");
    private static final int indicatorColor = Color.parseColor("#EF5548");
    /**
     * Upper bound in pixels on the bar width, applied after the ratio.
     */
    private final int maxIndicatorWidth = 500;

    private Paint paint;
    private ViewPager viewPager;
    private Path indicatorPath;
    private List<String> tabTitles;

    private int indicatorWidth;
    private int triangleHeight;

    /**
     * Horizontal offset of the bar inside slot 0; scrollPosition is added on top of it.
     */
    private int leftMargin;
    /**
     * Bar offset in pixels, tabWidth × (position + positionOffset), kept up to date by
     * updateScrollPosition.
     */
    private int scrollPosition;
    /**
     * Number of slots the view width is divided into; having more children than this lets the
     * strip scroll.
     */
    private int visibleTabCount;
    /**
     * Optional; gets each pager callback, forwarded by the listener that setViewPager registers.
     */
    public PageChangeListener pageChangeListener;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        // A count below one falls back to the default of 4. Each tab slot is the view width divided
        // by this count.
        visibleTabCount = a.getInt(R.styleable.ViewPagerIndicator_visible_tab_count, defaultVisibleTabCount);
        if (visibleTabCount <= 0) {
            visibleTabCount = defaultVisibleTabCount;
        }
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(indicatorColor);
        paint.setStyle(Paint.Style.FILL);
        // Rounds the bar's corners with a 3 px radius.
        paint.setPathEffect(new CornerPathEffect(3));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The integer division runs first: w = 1080 with 4 tabs gives 270, then × 1/3 gives 90.
        indicatorWidth = (int)(w / visibleTabCount * tabWidthRatio);
        indicatorWidth = Math.min(indicatorWidth, maxIndicatorWidth);//限制indicator最大宽度
        // Slot width minus twice the bar width; while the bar is an uncapped third of a slot, this
        // equals the remaining third. For example, 270 − 180 = 90, so the bar spans 90..180 and
        // sits centred in slot 0.
        leftMargin = w / visibleTabCount - indicatorWidth * 2;
        updateRectPath();
    }

    private void updateTrianglePath() {
        triangleHeight = indicatorWidth / 2;
        indicatorPath = new Path();
        indicatorPath.moveTo(0, 0);
        indicatorPath.lineTo(indicatorWidth, 0);
        indicatorPath.lineTo(indicatorWidth / 2, -triangleHeight);
        indicatorPath.close();
    }

    private void updateRectPath() {
        triangleHeight = indicatorWidth / 2;
        // Builds a rectangle one bar wide and 3 dp tall that rises from y = 0, so after the
        // translate in dispatchDraw its lower edge sits 2 px below the view's height.
        indicatorPath = new Path();
        indicatorPath.moveTo(0, 0);
        indicatorPath.lineTo(indicatorWidth, 0);
        indicatorPath.lineTo(indicatorWidth, -dpToPx(3));
        indicatorPath.lineTo(0, -dpToPx(3));
        indicatorPath.close();
    }
    /**
     * Converts density-independent pixels to pixels using the display density; 3 dp is 9 px at
     * density 3.
     */
    private float dpToPx(float dp) {
        Resources resources = getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * metrics.density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Save and restore keep the translate from shifting the children drawn by
        // super.dispatchDraw. That call runs afterwards, so the tabs paint over the bar wherever
        // they overlap.
        canvas.save();
        //将canvas 平移
        canvas.translate(leftMargin + scrollPosition, getHeight() + 2);
        canvas.drawPath(indicatorPath, paint);
        canvas.restore();

        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        // With no inflated children there is nothing to bind; tabs can still come later from
        // setTabItemTitles.
        if (childCount == 0) {
            return;
        }
        bindTabClickListeners();
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setTabItemTitles(List<String> titles) {
        // A null or empty list is ignored and the current tabs stay.
        if (titles != null && titles.size() > 0) {
            this.removeAllViews();
            this.tabTitles = titles;

            for (String title : tabTitles) {
                addView(createTabView(title));
            }
            // The new views replace the old ones, so click listeners have to be bound again.
            bindTabClickListeners();
        }
    }

    /**
     * Only stores the count; the bar width and margin are recomputed from it on the next
     * onSizeChanged.
     */
    public void setVisibleTabCount(int n){
        this.visibleTabCount = n;
    }

    private View createTabView(String title) {
        TextView tv = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setLayoutParams(lp);
        return tv;
    }

    public void setViewPager(ViewPager viewPager, int curIndex) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateScrollPosition(position, positionOffset);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
                highlightTab(position);
                // Selecting one of the first visibleTabCount − 1 pages scrolls the strip back to
                // its start, undoing the shift that updateScrollPosition makes for later pages.
                if (position <= visibleTabCount-2){
                    scrollTo(0,0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // The tab is also highlighted directly, so the starting tab is styled without relying on a
        // selection callback.
        this.viewPager.setCurrentItem(curIndex);
        highlightTab(curIndex);
    }

    public void updateScrollPosition(int position, float positionOffset) {
        // Integer slot width; for 1080 px and 4 tabs this is 270, so page 1 half-scrolled gives a
        // scrollPosition of 405.
        int tabWidth = getWidth() / visibleTabCount;//每个tab的宽
        scrollPosition = (int) (tabWidth * (position + positionOffset));

        // Scrolls the strip only when there are more tabs than fit, a scroll is in progress, and
        // the page index is visibleTabCount − 2 or later.
        if (position >= (visibleTabCount - 2) && positionOffset > 0 && getChildCount() > visibleTabCount) {
            if (visibleTabCount != 1) {
                // Shifts by the whole slots past that index plus the fraction in progress. With 4
                // visible tabs, width 270, position 3 and offset 0.5, this gives 270 + 135 = 405,
                // so the bar at 945 shows in the third visible slot.
                int start = (position - (visibleTabCount - 2)) * tabWidth;
                int offset = (int) (tabWidth * positionOffset);
                LogUtils.d("12345", start+offset + "");
                this.scrollTo(start + offset, 0);
            } else {
                // With one visible tab, the strip follows the bar directly, scrolling by position
                // plus offset slots.
                this.scrollTo(position * tabWidth + (int) (tabWidth * positionOffset), 0);
            }
        }
        // Redraws the bar at its new offset; postInvalidate can also be called off the UI thread.
        postInvalidate();
    }

    private void highlightTab(int position) {
        resetTabStyles();

        // getChildAt returns null for an out-of-range index, so in that case no tab is
        // highlighted, though all tabs are still reset.
        View currentTab = getChildAt(position);
        if (currentTab instanceof TextView) {
            TextView tabText = (TextView) currentTab;
            tabText.setTextColor(selectedTextColor);
            tabText.getPaint().setFakeBoldText(true);
        }
    }

    private void resetTabStyles() {
        View childView;
        // Only TextView children are restyled; other child types keep their look.
        for (int i = 0; i < getChildCount(); i++) {
            childView = getChildAt(i);
            if (childView instanceof TextView) {
                TextView tabText = (TextView) childView;
                tabText.setTextColor(normalTextColor);
                tabText.getPaint().setFakeBoldText(false);
            }
        }
    }

    private void bindTabClickListeners() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Each listener captures its own index.
            final int tabIndex = i;
            View tabView = getChildAt(i);

            tabView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // A click changes the page only if the tab differs from the current item; the
                    // analytics call runs either way.
                    if (viewPager.getCurrentItem() != tabIndex) {
                        viewPager.setCurrentItem(tabIndex);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }


    /**
     * Mirrors the three ViewPager page-change callbacks so a caller can follow the pager through
     * this view.
     */
    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
