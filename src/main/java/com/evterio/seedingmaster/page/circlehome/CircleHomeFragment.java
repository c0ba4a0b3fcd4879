/*
 * Circles home screen: a collapsible header with a search entry, a "mine" entry and a four-column
 * row of recommended circles, above a ViewPager that holds one CircleHomeNewDynamicsFragment.
 * initViews binds the views and wires them in a fixed order. loadData() asks CircleHomePresenter
 * for the first page of circles. showCircles() is the view callback that fills CircleHomeAdapter
 * or hides the row. A double tap on the top bar resets both the dynamics list and this fragment's
 * app bar.
 */
package com.evterio.seedingmaster.page.circlehome;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.R;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.view.DoubleClickFrameLayout;
import com.evterio.seedingmaster.model.CircleListInfo;
import com.evterio.seedingmaster.page.circlehome.newhotdynamic.CircleDetailsDynamicsActivity;
import com.evterio.seedingmaster.page.circlehome.newhotdynamic.CircleHomeNewDynamicsFragment;
import com.evterio.seedingmaster.page.circlehome.searchcircle.SearchOrMineCircleActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleHomeFragment extends BaseFragment<CircleHomePresenter> implements CircleHomeContract.CircleHomeView {

    private RelativeLayout searchLayout;
    private TextView mineMastersView;

    private ViewPager viewPager;
    private ViewPagerIndicator tabIndicator;

    private CircleHomeNewDynamicsFragment dynamicsFragment;
    /**
     * Pager content has one slot. It is filled lazily in setupViewPager and reused if initViews
     * runs again on the same instance.
     */
    private final Fragment[] fragments = new Fragment[1];
    private RecyclerView recommendList;
    private CircleHomeAdapter circleAdapter;
    private View recommendLine;
    private DoubleClickFrameLayout doubleClickLayout;
    private AppBarLayout appBarLayout;

    @Override
    protected int getLayoutId() {
        // R in this file is com.evterio.base.R, so this module's layout and ids are written fully
        // qualified.
        return com.evterio.seedingmaster.R.layout.sm_fragment_masterhome_layout;
    }

    @Override
    protected void initViews(View contentView) {
        doubleClickLayout = contentView.findViewById(com.evterio.seedingmaster.R.id.tb_layout);
        appBarLayout = contentView.findViewById(com.evterio.seedingmaster.R.id.appBarLayout);
        tabIndicator = contentView.findViewById(com.evterio.seedingmaster.R.id.master_tablayout);
        viewPager = contentView.findViewById(com.evterio.seedingmaster.R.id.viewpager_masterhome);
        searchLayout = contentView.findViewById(com.evterio.seedingmaster.R.id.search_layout);
        mineMastersView = contentView.findViewById(com.evterio.seedingmaster.R.id.tv_mine_masters);
        recommendList = contentView.findViewById(com.evterio.seedingmaster.R.id.rv_recomend_masters);
        recommendLine = contentView.findViewById(com.evterio.seedingmaster.R.id.recomend_line);
        adjustStatusBar(contentView);
        // setupListeners must come after setupViewPager, because it attaches the next-page
        // listener only when dynamicsFragment exists.
        setupRecommendList();
        setupViewPager();
        setupListeners();
    }

    @Override
    protected CircleHomePresenter createPresenter() {
        return new CircleHomePresenter();
    }

    private void setupViewPager() {
        if (fragments[0] == null) {
            fragments[0] = dynamicsFragment = CircleHomeNewDynamicsFragment.newInstance();
        }
        // The offscreen limit follows the array length, so every page in fragments stays alive.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        });
        tabIndicator.setViewPager(viewPager, 0);
    }

    private void setupRecommendList() {
        // Four columns, so the adapter's at most eight cells form at most two rows.
        recommendList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        circleAdapter = new CircleHomeAdapter(getActivity());
        recommendList.setAdapter(circleAdapter);
        circleAdapter.setClickListener(new CircleHomeAdapter.CircleClickListener() {
            @Override
            public void onCircleClick(CircleListInfo circle, boolean toAll) {
                if (toAll) {
                    SearchOrMineCircleActivity.launch(getActivity(), "全部圈子");
                } else {
                    // Opens the circle's dynamics screen with its name, id and company id. circle
                    // is non-null here because the adapter passes null only together with toAll.
                    CircleDetailsDynamicsActivity.launch(getActivity(),circle.getCircleName(),circle.get_id(),circle.getCompanyId());
                }
            }
        });
    }

    private void setupListeners() {
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SearchOrMineCircleActivity.launch(getActivity(), "搜索圈子");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mineMastersView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The "我的圈子" list needs a signed-in user; otherwise the login screen opens
                // instead.
                if (ServiceLocator.getService(LoginService.class).isLoggedIn()) {
                    SearchOrMineCircleActivity.launch(getActivity(), "我的圈子");
                } else {
                    ActivityRouter.startLogin(getActivity());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (null != dynamicsFragment) {
            // Whenever the dynamics list asks for its next page, loadData runs again and requests
            // page 1 of circles with the same parameters.
            dynamicsFragment.setLoadListener(new CircleHomeNewDynamicsFragment.LoadListener() {
                @Override
                public void onLoadNextPage() {
                    loadData();
                }
            });
        }
        doubleClickLayout.setClickDouble(new DoubleClickFrameLayout.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // Calls obtainDelegate on the dynamics fragment and then on this fragment, whose
                // version moves the app bar back to offset 0.
                if (null != dynamicsFragment) {
                    dynamicsFragment.obtainDelegate();
                    obtainDelegate();
                }
            }
        });

    }

    private void adjustStatusBar(View view) {
        // Sizes the placeholder view to the status bar height so the header content starts below
        // the status bar.
        View statusBarPlace = view.findViewById(R.id.view_status_bar_place);
        ViewGroup.LayoutParams params = statusBarPlace.getLayoutParams();
        int height = com.evterio.base.ui.helper.ActivityHelper.getStatusBarHeight(getActivity());
        params.height = height;
        statusBarPlace.setLayoutParams(params);
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    protected void loadData() {
        // Always requests page 1 with 10 items, filtered on circleName with an empty value. The
        // adapter shows at most 8 of the results.
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", "1");
        params.put("pageNum", "10");
        params.put("keyWord", "circleName");
        params.put("keyValue", "");
        presenter.loadCircles(params);
    }

    public void obtainDelegate(){
        CoordinatorLayout.LayoutParams params =(CoordinatorLayout.LayoutParams)
                appBarLayout.getLayoutParams();
        // Only an AppBarLayout.Behavior is reset; with another behavior or none, nothing happens.
        // Offset 0 is the fully expanded position.
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if( behavior instanceof AppBarLayout.Behavior){
            AppBarLayout.Behavior   appBarLayoutBehavior = (AppBarLayout.Behavior)behavior;
            appBarLayoutBehavior.setTopAndBottomOffset(0);
        }
    }

    @Override
    public void showCircles(List<CircleListInfo> list) {
        // A null or empty result hides both the row and its divider line, and a later non-empty
        // result shows them again.
        if (null == list || list.size() == 0) {
            recommendList.setVisibility(View.GONE);
            recommendLine.setVisibility(View.GONE);
        } else {
            recommendList.setVisibility(View.VISIBLE);
            recommendLine.setVisibility(View.VISIBLE);
            circleAdapter.setCircles(list);
        }
    }
}
