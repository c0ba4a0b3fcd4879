/*
 * Hosts a tab strip over a pager that swaps child page fragments, for subclasses to fill.
 * onCreateView inflates the layout into rootView. onPageInit then finds the child views in it,
 * applies the title-bar and channel-control visibility hooks, and wires the pager. A subclass
 * supplies the adapter through createPagerAdapter and can react through the onViewsInitialized,
 * onPagerReady and selection hooks. pageListener is the link back from the adapter: it records the
 * selected page in currentFragment and forwards each selection change.
 */
package com.evterio.base.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.NoPreloadViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evterio.base.R;
import com.evterio.base.ui.tabs.Tab;
import com.evterio.base.ui.view.StateFrameLayout;
import com.evterio.base.utils.LogUtils;

public abstract class BaseTabFragment extends BasePageFragment {
 
    protected NoPreloadViewPager pager;
    protected Tab tab;
    protected ViewGroup rootView;
    protected RelativeLayout titleBar;
    protected ImageView channelControlIcon;
    protected ImageView publishIcon;
    protected FrameLayout indicatorLayoutMain;
    protected LinearLayout indicatorLayout;
    protected StateFrameLayout stateLayout;
    protected ImageView rankingJoinIcon;
    protected BasePageFragment currentFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Inflates with attachToRoot false, because the returned view is attached by the framework;
     * the result is kept in rootView because onPageInit reads it later, so onPageInit must only
     * run after this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    protected void onPageHide() {
        super.onPageHide();
        LogUtils.log("BaseFragment", "BaseHomeFragment onPageHide");
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        LogUtils.log("BaseFragment", "BaseHomeFragment onPageInit");
        initViews(rootView);
        titleBar.setVisibility(getTitleBarVisibility());
        channelControlIcon.setVisibility(getChannelControlVisibility());
        setupPager();
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        LogUtils.log("BaseFragment", "BaseHomeFragment onPageShow");
    }


    /**
     * Defaults to View.GONE; a subclass returns View.VISIBLE to show the icon.
     */
    public int getChannelControlVisibility() {
        return View.GONE;
    }

    public int getTitleBarVisibility() {
        return View.GONE;
    }

    /**
     * A layout returned by getLayoutId must contain every id looked up here that is later used
     * unguarded: rip2_tab, rip2_pager, commonTitle and channelControl.
     */
    protected void initViews(View view) {
        tab = (Tab) view.findViewById(R.id.rip2_tab);
        pager = (NoPreloadViewPager) view.findViewById(R.id.rip2_pager);
        titleBar = (RelativeLayout) view.findViewById(R.id.commonTitle);
        channelControlIcon = (ImageView) view.findViewById(R.id.channelControl);
        publishIcon = (ImageView) view.findViewById(R.id.publishIcon);
        indicatorLayoutMain = (FrameLayout) view.findViewById(R.id.indecatorLayoutMain);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.indecatorLayout);
        stateLayout = (StateFrameLayout) view.findViewById(R.id.febase_tab_state_layout);
        rankingJoinIcon = (ImageView) view.findViewById(R.id.iv_join_ranking);
        tab.setTabTextSize(17);
        // Hook point: all views are bound, but visibility has not been applied and the pager has
        // no adapter yet.
        onViewsInitialized();
    }

    /**
     * Gives the adapter pageListener, sets it on the pager, then binds the tab to that pager.
     * onPagerReady runs last, so subclass code there sees a pager with its adapter and tab in
     * place.
     */
    private void setupPager() {
        final BasePagerAdapter adapter = createPagerAdapter();
        adapter.setListener(pageListener);
        pager.setAdapter(adapter);
        tab.setViewPager(pager);
        onPagerReady();
    }

    protected void setTabColors(int colorTextDefault, int colorTextSelected) {
        tab.setTabColors(colorTextDefault, colorTextSelected);
    }


    protected void resetTabs() {
        tab.reset();
    }

    protected void attachToActivity() {
        tab.bindActivity(getActivity());
    }

    protected int getLayoutId() {
        return R.layout.febase_main_fragment;
    }

    protected abstract BasePagerAdapter createPagerAdapter();

    protected void onViewsInitialized() {

    }

    protected void onPagerReady() {

    }


    protected void onFragmentSelected(BasePageFragment fragment) {
    }


    protected void onFragmentDeselected(BasePageFragment fragment) {

    }

    // Receives page events from the pager adapter and forwards them to this fragment
    protected PageEventListener pageListener = new PageEventListener() {
        @Override
        public void onPageSelected(BasePageFragment fragment) {
            BaseTabFragment.this.currentFragment = fragment;
            BaseTabFragment.this.onFragmentSelected(fragment);
        }

        @Override
        public void onPageDeselected(BasePageFragment fragment) {
            BaseTabFragment.this.onFragmentDeselected(fragment);
        }
    };


}
