/*
 * Hosts a UGC list fragment, created with the "myugc" key, below a white title bar whose
 * navigation button closes the screen. onCreate inflates the layout, sets up the title bar and
 * adds the fragment only on a fresh start. Back presses and pauses go through the static
 * JZVideoPlayer API, so any playing video is dealt with before the screen leaves.
 */
package com.evterio.ugc.myugc;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.ugc.R;
import com.evterio.ugc.list.UgcListFragment;

@Route(path = "/ugc/myugc/MyUgcActivity")
public class MyUgcActivity extends BaseAppCompatActivity {
    /**
     * Reads views from the inflated layout, so it must run after setContentView. ActivityHelper
     * then adjusts the window, fits the title layout and applies the status bar style.
     */
    private void initTitleBar() {
        RelativeLayout titleLayout = findViewById(R.id.commonTitle);
        titleLayout.setVisibility(View.VISIBLE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        TextView titleView = findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("我的报料");

        ActivityHelper.initWindow(this);
        ActivityHelper.fitTitleLayout(this, titleLayout);
        ActivityHelper.applyStatusBarStyle(this);
    }

    @Override
    public void onBackPressed() {
        // backPress() returns true when the player used the press itself (for example to leave
        // full screen), and then the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_activity_myugc_layout);
        initTitleBar();
        // A restored activity gets the fragment back from the fragment manager, so adding it again
        // would stack a second list in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, UgcListFragment.newInstance("myugc")).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player so playback does not go on while the screen is hidden.
        JZVideoPlayer.releaseAllVideos();
    }
}
