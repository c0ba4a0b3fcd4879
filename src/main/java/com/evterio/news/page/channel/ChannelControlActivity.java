/*
 * Opens the channel settings screen with the menu id and the current page id as extras, and puts
 * one ChannelTabNewsFragment in its container. Back is handed entirely to that fragment.
 */
package com.evterio.news.page.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

/**
 * "频道设置": hosts ChannelTabNewsFragment for one menu, opened from the channel strip with the
 * page id of the channel shown. Back commits the channels (the fragment posts the change and
 * closes the screen).
 */
public class ChannelControlActivity extends BaseActivity {
    private ChannelTabNewsFragment fragment;

    public static void launch(Activity activity, String pageId, String menuId) {
        Intent intent = new Intent(activity, ChannelControlActivity.class);
        intent.putExtra("pageId", pageId);
        intent.putExtra("menuId", menuId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_channel_control);
        // After the activity is recreated, the fragment manager already holds the restored
        // fragment. So it is looked up first and only created when absent, which keeps it from
        // being added twice.
        fragment = (ChannelTabNewsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            // newInstance takes the menu id first and the page id second, the reverse of the order
            // in launch.
            fragment = ChannelTabNewsFragment.newInstance(getIntent().getStringExtra("menuId"), getIntent().getStringExtra("pageId"));
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only when the fragment ends it
        // after saving.
        fragment.commitChannels();
    }
}
