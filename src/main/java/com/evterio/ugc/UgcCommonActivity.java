/*
 * Hosts the UGC list screen in a single fragment container and passes the WORD_TYPE extra to it.
 * It also ties the shared JZ video player to the activity lifecycle: a back press goes to the
 * player first, and pausing the activity releases every playing video.
 */
package com.evterio.ugc;

import android.os.Bundle;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.helper.ActivityHelper;

@Route(path = "/ugc/UgcCommonActivity")
public class UgcCommonActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        // the video player consumed the back press
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_activity_commonugc_layout);
        setStatusBar(false, this.getColor(R.color.white));
        ActivityHelper.setup(this);

        Bundle bundle = getIntent().getExtras();
        String wordType = "";
        if (bundle != null){
            wordType = bundle.getString("WORD_TYPE");
        }
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, so adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            UgcCommonFragment fragment = UgcCommonFragment.newInstance(wordType);
            getSupportFragmentManager().
                    beginTransaction().
                    add(R.id.container,fragment).
                    commitAllowingStateLoss();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
