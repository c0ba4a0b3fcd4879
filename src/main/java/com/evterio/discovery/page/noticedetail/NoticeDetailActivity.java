/*
 * start(context, postId) puts the post id in the extra "postId". onCreate reads it back and hands
 * it to NoticeDetailFragment.newInstance, adding the fragment into R.id.container.
 */
package com.evterio.discovery.page.noticedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.BaseActivity;
import com.evterio.discovery.R;

/**
 * "公告" detail screen. The post and its title bar are NoticeDetailFragment; this activity only
 * holds it.
 */
public class NoticeDetailActivity extends BaseActivity {

    public static void start(Context context, String postId) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("postId", postId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(false, ColorUtil.getThemeColor(this));
        // Reuses the road-condition layout, which supplies the R.id.container the fragment goes
        // into.
        setContentView(R.layout.dis_activity_roadcondition_layout);
        // On recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, NoticeDetailFragment.newInstance(getIntent().getStringExtra("postId"))).commitAllowingStateLoss();
        }
    }
}
