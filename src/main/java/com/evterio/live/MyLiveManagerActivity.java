/*
 * Live management screen with four tabs (data centre, earnings, goods, history) and a floating
 * button that opens CreateLiveRoomActivity. It also routes into a live room: startManagerWithRoom
 * packs the room details into the intent, and openRoom reads them back and opens one of four room
 * activities chosen by orientation and push mode. openRoom runs for the launch intent from
 * initData and for later intents from onNewIntent; intents without a roomId only show the tabs.
 */
package com.evterio.live;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.live.fragments.DataCenterFragment;
import com.evterio.live.fragments.EarnMoneyFragment;
import com.evterio.live.fragments.HistoryLiveFragment;
import com.evterio.live.fragments.MyGoodsFragment;
import com.evterio.live.model.LiveConfig;
import com.evterio.news.widget.DragFloatActionButton;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的直播Activity
 *
 */
@Route(path = "/component_live/MyLiveManagerActivity")
public class MyLiveManagerActivity extends BaseActivity implements View.OnClickListener {
    private DragFloatActionButton createLiveButton;
    private LinearLayout topLayout;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private List<BaseFragment> fragments; // 直播间管理集合
    private MyLiveManagerPagerAdapter pagerAdapter;
    /**
     * Titles line up by index with the fragments added in initData.
     */
    private final String[] tabTitles = {"数据中心", "收益中心", "商品库", "历史直播"};
    private ImageView backButton;

    @Override
    public void onClick(View view) {
        // The floating button opens the room-creation screen; the back button finishes the
        // activity.
        if (createLiveButton == view) {
            Intent it = new Intent(this, CreateLiveRoomActivity.class);
            startActivity(it);
        } else if (backButton == view) {
            finish();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Android delivers onNewIntent when an existing instance receives an intent, so a later
        // room request is routed here without rebuilding the tabs.
        openRoom(intent);
    }

    private void openRoom(Intent intent) {
        // Called from onNewIntent and initData. Routing runs only for intents built by
        // startManagerWithRoom.
        if (!intent.hasExtra("roomId")) {
            return;
        }
        String roomId = intent.getStringExtra("roomId"); // 房间id
        String roomName = intent.getStringExtra("roomName"); // 房间名称
        String streamUrl = intent.getStringExtra("streamUrl"); // 推流地址
        // Defaults apply when the extra is missing: phone push on and portrait.
        boolean pushFlow = intent.getBooleanExtra("IS_PHONE_LIVE", true); // 是否 是手机推流模式
        boolean isLandscape = intent.getBooleanExtra("IS_LANDSCAPE", false); // 是否 是横屏模式
        // Null when the intent carries no LIVE_CONFIG; only the phone-push activities receive it.
        LiveConfig liveConfig = (LiveConfig) intent.getParcelableExtra("LIVE_CONFIG");

        // Landscape with phone push opens HorizontalAnchorRommActivity, and landscape with device
        // push opens HorizontalDeviceLiveActivity. Portrait opens VerticalAnchorRoomActivity or
        // VerticalDeviceLiveActivity in the same way.
        if (isLandscape) {// 横排

            if (!pushFlow) {// 设备推流

                // The device-push activities receive no LiveConfig, so the beauty and filter
                // settings are not passed to them.
                HorizontalDeviceLiveActivity.start(this, roomId, roomName, streamUrl);
            } else {// 手机推流
                HorizontalAnchorRommActivity.start(this, roomId, roomName, streamUrl, liveConfig);
            }
        } else {// 竖排
            if (!pushFlow) {// 设备推流
                VerticalDeviceLiveActivity.start(this, roomId, roomName, streamUrl);
            } else {// 手机推流
                VerticalAnchorRoomActivity.start(this, roomId, roomName, streamUrl, liveConfig);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_mylivemanager_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        ActivityHelper.adaptTopLayout(this, topLayout);

        backButton = (ImageView) findViewById(R.id.back);
        createLiveButton = (DragFloatActionButton) findViewById(R.id.startLiveBtn);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragments = new ArrayList<>();

        // The add order fixes the tab order and must match tabTitles.
        fragments.add(new DataCenterFragment());
        fragments.add(new EarnMoneyFragment());
        fragments.add(new MyGoodsFragment());
        fragments.add(new HistoryLiveFragment());
        pagerAdapter = new MyLiveManagerPagerAdapter(getSupportFragmentManager());
        // The limit equals the page count (4), so all four fragments stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        backButton.setOnClickListener(this);
        createLiveButton.setOnClickListener(this);
        // Runs last, after the pager and listeners are set up, so the manager screen is complete
        // beneath any room activity it opens.
        openRoom(getIntent());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    class MyLiveManagerPagerAdapter extends FragmentStatePagerAdapter {

        public MyLiveManagerPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            // Returns 0 until initData builds the list.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getItemPosition(@NonNull Object object) {// 返回POSITION_NONE，notifyDataSetChanged时重新创建页面
            return POSITION_NONE;
        }
    }

    /**
     * 启动管理界面
     */
    public static void startManager(Context context) {
        // No roomId extra is added, so openRoom returns early and only the tabs are shown.
        Intent intent = new Intent(context, MyLiveManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动管理界面，同时跳转至直播间界面
     */
    public static void startManagerWithRoom(Context context, String roomId, String roomName, boolean pushFlow, boolean isLandscape, String streamUrl, LiveConfig liveConfig) {
        // The extra keys must match the ones openRoom reads; the presence of roomId alone is what
        // triggers routing.
        Intent intent = new Intent(context, MyLiveManagerActivity.class);
        intent.putExtra("roomId", roomId); // 房间id
        intent.putExtra("roomName", roomName); // 房间名称
        intent.putExtra("streamUrl", streamUrl); // 推流地址
        intent.putExtra("IS_PHONE_LIVE", pushFlow); // 是否是手机端推流
        intent.putExtra("IS_LANDSCAPE", isLandscape); // 是否是横屏模式
        intent.putExtra("LIVE_CONFIG", liveConfig); // 本地直播间配置信息
        context.startActivity(intent);
    }
}
