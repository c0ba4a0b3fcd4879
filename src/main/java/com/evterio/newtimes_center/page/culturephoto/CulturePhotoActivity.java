/*
 * Shows a list screen whose content is a fragment resolved through ARouter by path and given
 * PAGE_TYPE "culture", under a themed toolbar titled 文明随拍. The toolbar's right button opens the
 * publish page for logged-in users and the login page otherwise. The lifecycle callbacks manage
 * the static JZVideoPlayer state: every player is released on pause, the orientation fields are
 * rewritten on pause and on resume, and back presses go to the player first so it can consume
 * them.
 */
package com.evterio.newtimes_center.page.culturephoto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.common.CommonParams;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.BaseActivity;
import com.evterio.newtimes_center.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 文明随拍列表页
 */
public class CulturePhotoActivity extends BaseActivity {
    /**
     * Launches this activity from any context with no extras, so everything the page needs is
     * fixed in onCreate.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CulturePhotoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_times_layout);

        //状态栏
        setStatusBar(false, ColorUtil.getThemeColor(this));

        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores the earlier one, and adding again would stack a second list in the container.
        if (savedInstanceState == null) {
        // The list fragment is looked up by route path, so it must be registered under exactly
        // this path, and the cast expects navigation() to return a support Fragment.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/ugc/list/UgcListFragment")
                .withString("PAGE_TYPE", "culture")
                .navigation();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .commitAllowingStateLoss();
        }

        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("文明随拍");
        // The navigation icon goes through onBackPressed below, so the video player gets the first
        // chance to consume it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(this));
        ImageView rightButton = (ImageView) findViewById(R.id.rightButton);
        rightButton.setImageResource(R.mipmap.culture_photo);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Login is checked on every click, so a user who signs in after opening the page
                // can publish without reopening it.
                LoginService loginService = ServiceLocator.get(LoginService.class);
                if (loginService.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PAGE_TYPE", "culture");
                    // The publish page gets the same PAGE_TYPE as the list, plus the shared
                    // CommonParams.actionId as WORD_TYPE.
                    bundle.putString("WORD_TYPE", CommonParams.actionId);
                    ActivityRouter.openPublishPage(CulturePhotoActivity.this, bundle);
                } else {
                    ActivityRouter.openLogin(v.getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the activity leaves the foreground, so playback does not
        // continue behind the next screen.
        JZVideoPlayer.releaseAllVideos();
        // These two fields are set here and again in onResume with different FULLSCREEN_ORIENTATION
        // values (6 here, 0 there) and the same NORMAL_ORIENTATION. Change both methods together.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = 6;
        JZVideoPlayer.NORMAL_ORIENTATION = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These fields are static on JZVideoPlayer, so they are set again each time this activity
        // returns to the foreground, replacing whatever another screen left there.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = 0;
        JZVideoPlayer.NORMAL_ORIENTATION = 1;
    }

    @Override
    public void onBackPressed() {
        // When backPress() returns true, the back press is consumed here and the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
