/*
 * A five-tab bottom bar that drives a ViewPager: each tab is a clickable layout holding an icon
 * and a label. The constructor inflates the layout, finds the views, binds one shared click
 * listener to all five layouts and maps each layout id to a page index; the home tab starts
 * highlighted. A click on a different tab moves the pager, re-tints the tabs and releases all
 * video players, while a click on the current tab posts a refresh event instead. Clicks do nothing
 * until setViewPager has been called.
 */
package com.evterio.maanshan.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.utils.ViewUtil;
import com.evterio.maanshan.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TabView extends FrameLayout {

    private View rootView;
    private ImageView tabImgHome;
    private ImageView tabImgSecond;
    private ImageView tabImgThird;
    private ImageView tabImgFourth;
    private ImageView tabImgMine;

    private TextView tabTvHome;
    private TextView tabTvSecond;
    private TextView tabTvThird;
    private TextView tabTvFourth;
    private TextView tabTvMine;

    /**
     * Static, so one value is shared by every TabView instance.
     */
    private static int currentClickTab = 0;
    /**
     * Last page this instance switched to; it starts at the home index, matching the initial
     * highlight.
     */
    private int preTab = 0;
    /**
     * Page indices used both as ViewPager positions and as tabSelect keys, 0 to 4 in the order of
     * the five layouts.
     */
    public static int TAB_HOME = 0;
    public static int TAB_MASTER = 1;
    public static int TAB_LIVE = 2;
    public static int TAB_DISCOVERY = 3;
    public static int TAB_ME = 4;

    //tab点击索引
    private HashMap<Integer,Integer> tabIndex = new HashMap<>();
    private HashMap<Integer,String> tabText = new HashMap<>();
    private ViewPager viewPager;

    /**
     * One listener serves all five layouts, and the clicked view's id selects the page from
     * tabIndex, so it must only be bound to ids registered in initTabResource, since unboxing a
     * missing key throws.
     */
    private View.OnClickListener clickListener = v -> {
        // Without a pager every click is ignored, so setViewPager must run before clicks do
        // anything.
        if (viewPager != null){
            currentClickTab = tabIndex.get(v.getId());
            if (currentClickTab != preTab){
                viewPager.setCurrentItem(currentClickTab);
                tabSelect(currentClickTab);
                // Any playing videos are released whenever the shown page changes.
                JZVideoPlayer.releaseAllVideos();
                // Example: clicking discovery (3) while on home (0) moves the pager to 3 and sets
                // preTab to 3, so a second click on discovery posts a refresh instead.
                preTab = currentClickTab;
            } else {
                // Clicking the tab that is already shown posts a refresh (type = 0) instead of
                // switching pages.
                RefreshEvent refreshEvent = new RefreshEvent();
                refreshEvent.type = 0;
                EventBus.getDefault().post(refreshEvent);
            }
        }
    };

    //-----------内部方法--------------

    public TabView(@NonNull Context context) {
        this(context, null);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With this view as root, the layout's children attach directly to this FrameLayout and
        // the returned view is this, so later lookups search it.
        rootView = View.inflate(context, R.layout.fecor_tab_view_layout,this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        init(context);
    }


    /**
     * initView must run first because it tints the found views, and tabIndex is filled here,
     * before any click can arrive.
     */
    private void init(Context context){
        initView(rootView);
        initListener(rootView);
        initTabResource();
    }

    private void initTabResource(){
        tabText.put(TAB_HOME,"首页");
        tabText.put(TAB_MASTER,"主播圈");
        tabText.put(TAB_LIVE,"看电视");
        tabText.put(TAB_DISCOVERY,"发现");
        tabText.put(TAB_ME,"我的");

        // Keys are the clickable layouts' ids, matching the views bound in initListener.
        tabIndex.put(R.id.tabHomeLayout,TAB_HOME);
        tabIndex.put(R.id.tabSecondLayout,TAB_MASTER);
        tabIndex.put(R.id.tabThirdLayout,TAB_LIVE);
        tabIndex.put(R.id.tabFourthLayout,TAB_DISCOVERY);
        tabIndex.put(R.id.tabMineLayout,TAB_ME);
    }

    private void initView(View view) {
        tabImgHome = view.findViewById(R.id.tabImgHome);
        tabImgSecond = view.findViewById(R.id.tabImgSecond);
        tabImgThird = view.findViewById(R.id.tabImgThird);
        tabImgFourth = view.findViewById(R.id.tabImgFourth);
        tabImgMine = view.findViewById(R.id.tabImgMine);

        tabTvHome = view.findViewById(R.id.tabTvHome);
        tabTvSecond = view.findViewById(R.id.tabTvSecond);
        tabTvThird = view.findViewById(R.id.tabTvThird);
        tabTvFourth = view.findViewById(R.id.tabTvFourth);
        tabTvMine =  view.findViewById(R.id.tabTvMine);
        // tabSelect below selects the icon again and also tints the home icon and label with the
        // main color.
        tabImgHome.setSelected(true);
        tabSelect(TAB_HOME);
    }

    private void initListener(View view) {
        ViewUtil.bindClick(view,R.id.tabHomeLayout, clickListener);
        ViewUtil.bindClick(view,R.id.tabSecondLayout,clickListener);
        ViewUtil.bindClick(view,R.id.tabThirdLayout,clickListener);
        ViewUtil.bindClick(view,R.id.tabFourthLayout,clickListener);
        ViewUtil.bindClick(view,R.id.tabMineLayout, clickListener);
    }

    //-----------对外api---------------

    public void setViewPager(ViewPager viewPager){
        // Only the reference is stored and no page-change listener is added, so the highlight
        // follows clicks, not swipes.
        this.viewPager = viewPager;
    }

    //-----------UI处理---------------

    private void tabSelect(int position){
        // Resetting all five first leaves exactly one tab highlighted; a position outside 0 to 4
        // leaves every tab gray.
        unSelectedAll();
        // The main color is read on each call, so the highlight uses whatever it returns at
        // selection time.
        int color = MainColorUtils.getMainColor(getContext());
        if(position == TAB_HOME){
            tabImgHome.setSelected(true);
            tabImgHome.setColorFilter(color,PorterDuff.Mode.MULTIPLY);
            tabTvHome.setTextColor(color);
        }else if(position == TAB_MASTER){
            tabImgSecond.setSelected(true);
            tabImgSecond.setColorFilter(color,PorterDuff.Mode.MULTIPLY);
            tabTvSecond.setTextColor(color);
        }else if(position == TAB_LIVE){
            tabImgThird.setSelected(true);
            tabImgThird.setColorFilter(color,PorterDuff.Mode.MULTIPLY);
            tabTvThird.setTextColor(color);
        }else if(position == TAB_DISCOVERY){
            tabImgFourth.setSelected(true);
            tabImgFourth.setColorFilter(color,PorterDuff.Mode.MULTIPLY);
            tabTvFourth.setTextColor(color);
        }else if(position == TAB_ME){
            tabImgMine.setSelected(true);
            tabImgMine.setColorFilter(color,PorterDuff.Mode.MULTIPLY);
            tabTvMine.setTextColor(color);
        }
    }

    private void unSelectedAll(){
        tabImgHome.setSelected(false);
        tabImgSecond.setSelected(false);
        tabImgThird.setSelected(false);
        tabImgFourth.setSelected(false);
        tabImgMine.setSelected(false);
        // This gray is used for both the icon tint and the label color of every unselected tab.
        int defaultColor = getContext().getResources().getColor(R.color.main_gray_color);
        tabImgHome.setColorFilter(defaultColor,PorterDuff.Mode.MULTIPLY);
        tabImgSecond.setColorFilter(defaultColor,PorterDuff.Mode.MULTIPLY);
        tabImgThird.setColorFilter(defaultColor,PorterDuff.Mode.MULTIPLY);
        tabImgFourth.setColorFilter(defaultColor,PorterDuff.Mode.MULTIPLY);
        tabImgMine.setColorFilter(defaultColor,PorterDuff.Mode.MULTIPLY);
        tabTvHome.setTextColor(defaultColor);
        tabTvSecond.setTextColor(defaultColor);
        tabTvThird.setTextColor(defaultColor);
        tabTvFourth.setTextColor(defaultColor);
        tabTvMine.setTextColor(defaultColor);
    }

}
