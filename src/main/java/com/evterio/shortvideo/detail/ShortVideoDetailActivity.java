/*
 * Shows a video detail fragment full screen with the screen kept on, and takes part in an EventBus
 * exchange. Back presses are posted as events instead of closing the activity, and a
 * SwitchPagerEvent finishes it. The activity is subscribed only between onStart and onStop.
 */
package com.evterio.shortvideo.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.swipeback.SwipeBackActivity;
import com.evterio.shortvideo.R;
import com.evterio.shortvideo.event.BackPressedEvent;
import com.evterio.shortvideo.event.SwitchPagerEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频详情页面
 */
@Route(path = "/shortvideo/ShortVideoDetailActivity")
public class ShortVideoDetailActivity extends SwipeBackActivity {

    private ShortVideoDetailFragment detailFragment;

    @Override
    public void onBackPressed() {
        // super is not called, so pressing back does not by itself finish the activity; whatever
        // handles BackPressedEvent decides what happens.
        EventBus.getDefault().post(new BackPressedEvent());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sv_activity_shortvideodetail_layout);
        if (savedInstanceState == null) {
            detailFragment = new ShortVideoDetailFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    detailFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Unregistering first keeps register from failing when the activity is already subscribed.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void switchPager(SwitchPagerEvent event) {
        finish();
    }


}
