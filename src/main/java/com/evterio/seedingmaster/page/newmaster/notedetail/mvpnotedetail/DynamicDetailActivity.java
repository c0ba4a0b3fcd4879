/*
 * Hosts one DynamicDetailFragment for a single post detail. The fragment is built from three
 * string extras that start() packs into the launching Intent. onCreate reuses a fragment the
 * system restored into R.id.container rather than adding a second copy. The back key goes first to
 * the JZ video player, so an open fullscreen video closes before the activity does.
 */
package com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.seedingmaster.R;

/**
 * 动态详情页
 */
@Route(path = "/seedingmaster/page/newmaster/notedetail/mvpnotedetail/DynamicDetailActivity")
public class DynamicDetailActivity extends BaseAppCompatActivity {

    private DynamicDetailFragment fragment;

    public static void start(Context context, String docId, String circleId, String circleCompanyId) {
        Intent i = new Intent(context, DynamicDetailActivity.class);
        i.putExtra("docId", docId);
        i.putExtra("circleId", circleId);
        // circleCompanyId travels under the "userId" key, and onCreate reads it back under that
        // same key, so the two places must change together.
        i.putExtra("userId", circleCompanyId);
        context.startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // backPress() returns true when the player consumed the key, for example by leaving
        // fullscreen; the activity then stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.sm_activity_dynamicdetail_layout);

        // After recreation the fragment manager has already restored the fragment into the
        // container, and adding another instance would stack two copies.
        if (bundle != null) {
            fragment = (DynamicDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null) {
                return;
            }
        }

        // A null Intent falls back to empty strings; a missing extra still yields null from
        // getStringExtra.
        fragment = DynamicDetailFragment.newInstance(
                getIntent() != null ? getIntent().getStringExtra("docId") : "",
                getIntent() != null ? getIntent().getStringExtra("circleId") : "",
                getIntent() != null ? getIntent().getStringExtra("userId") : "");

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, fragment)
                .commitAllowingStateLoss();
    }
}
