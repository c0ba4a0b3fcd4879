/*
 * Hosts a tabbed pager of live TV channels that TabItemsLoader fetches for the tab name in the
 * arguments, using stateLayout for loading, empty and network-error states. onPageInit runs the
 * first load and adds a page listener and a retry handler, and each LocationEvent reloads the same
 * way. When a live stream is playing, every visibility change is stored in RippleApi and broadcast
 * as a PlayStateEvent with the tab name.
 */
package com.evterio.tvandradio;

import android.os.Bundle;
import android.support.v4.view.NoPreloadViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.RippleApi;
import com.evterio.base.business.event.LocationEvent;
import com.evterio.base.business.model.LiveTvItem;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.base.ui.view.StateFrameLayout;
import com.evterio.base.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

@Route(path = "/tvandradio/WatchTvFragment")
public class LiveTvFragment extends BaseTabFragment {

  private LivePagerAdapter pagerAdapter;
  /**
   * Last selected page index, used to measure the size of the next jump.
   */
  private int currentPosition = 0;
  private static final String ARG_TAB_NAME = "tab_name";
  private String tabName = "";

  public static LiveTvFragment newInstance(String tabName) {
    LiveTvFragment fragment = new LiveTvFragment();

    Bundle args = new Bundle();
    args.putString(ARG_TAB_NAME, tabName);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected BasePagerAdapter createPagerAdapter() {
    // Pages are added through the child fragment manager, so they live inside this fragment.
    pagerAdapter = new LivePagerAdapter(getChildFragmentManager());
    return pagerAdapter;
  }

  @Override
  public void onPagerReady() {
    // Indicator takes the width of its tabs and the full height of its parent.
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    indicatorLayout.setLayoutParams(layoutParams);
    tab.setIsIndPatch(true);
  }

  @Subscribe
  public void locationChange(LocationEvent event) {
    setupPager();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered for the whole fragment lifetime so a LocationEvent reloads the pages.
    // Unregistered in onDestroy.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    LogUtils.debug("TAG--LiveTvFragment", "isVisibleToUser=" + isVisibleToUser);
    // Only acts while a live id is playing; either visibility posts an identical event, and only
    // the flag written to RippleApi differs.
    if (!TextUtils.isEmpty(RippleApi.getInstance().getPlayingLiveId())) {
      if (isVisibleToUser) {
        RippleApi.getInstance().setLiveTabVisible(true);
        PlayStateEvent stateEvent = new PlayStateEvent();
        stateEvent.tabName = tabName;
        EventBus.getDefault().post(stateEvent);
      } else {
        RippleApi.getInstance().setLiveTabVisible(false);
        PlayStateEvent stateEvent = new PlayStateEvent();
        stateEvent.tabName = tabName;
        EventBus.getDefault().post(stateEvent);
      }
    }
  }

  @Override
  protected void onPageInit() {
    super.onPageInit();

    setupPager();

    pager.addOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        LogUtils.debug("TAG--LiveTvFragment", "onPageSelected：" + position);
        // A jump of more than one page (0 to 3 gives pageJump = 3) clears the adjacent-switch flag.
        // Swipes of ±1 leave it unchanged.
        int pageJump = (position - currentPosition);
        if (pageJump > 1 || pageJump < -1) {
          RippleApi.getInstance().setAdjacentPageSwitch(false);
        }
        currentPosition = position;
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // A tap on the state layout starts the load again.
    stateLayout.setClickLoad(new StateFrameLayout.OnClickLoadListener() {
      @Override
      public void onClickLoad() {
        setupPager();
      }
    });
  }

  private void setupPager() {
    stateLayout.showLoadingState();
    // Tab name comes from the arguments on every load and is copied onto each returned item.
    tabName = getArguments().getString(ARG_TAB_NAME);
    TabItemsLoader tabItemsLoader = new TabItemsLoader();
    tabItemsLoader.loadTabItems(new TabItemsLoader.TabItemsCallback() {
      @Override
      public void onSuccess(List<LiveTvItem> list) {
        stateLayout.hideAllStates();
        // The held list is emptied in place before adding, so only the fresh items remain: four
        // old and two new leave two pages.
        pagerAdapter.getItems().clear();
        for (int i = 0; i < list.size(); i++) {
          list.get(i).setTabName(tabName);
        }
        pagerAdapter.addItems(list);
        pagerAdapter.notifyDataSetChanged();
        // Every successful load jumps back to the first page.
        pager.setCurrentItem(0);
      }

      @Override
      public void onEmpty() {
        // Empty and failed loads keep the previous pages and change only the state layout.
        stateLayout.showEmptyState();
      }

      @Override
      public void onFailure() {
        stateLayout.showNetworkErrorState();
      }
    }, tabName);

  }
}
