/*
 * Shows a live-detail screen by hosting one NewLiveDetailFragment inside the rootView container,
 * keyed by a live id passed as the "LIVE_ID" intent extra. startLiveDetail packs that id into the
 * intent, onCreate reattaches an existing fragment or builds a new one from the id, and back
 * presses go to the fragment.
 */
package com.evterio.news.page.livedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.news.R;

/**
 * ARouter registers the activity under this path string, so navigation by path reaches it as well
 * as startLiveDetail.
 */
@Route(path = "/news/page/livedetail/LiveDetailActivity")
public class LiveDetailActivity extends BaseAppCompatActivity {

    private NewLiveDetailFragment fragment;
    private static final String liveIdKey = "LIVE_ID";

    public static void startLiveDetail(Context context, String id){
        Intent intent = new Intent(context, LiveDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(liveIdKey, id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the activity closes on back only if the fragment
        // itself closes it.
        fragment.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_live_detail_layout);
        // After recreation the fragment manager has already restored the fragment into rootView,
        // so looking it up first avoids adding a second copy.
        fragment = (NewLiveDetailFragment) getSupportFragmentManager().findFragmentById(R.id.rootView);
        if (fragment == null) {
            // getExtras() must be non-null here, which holds when the intent was built by
            // startLiveDetail.
            fragment = NewLiveDetailFragment.newInstance(getIntent().getExtras().getString(liveIdKey));
            getSupportFragmentManager().beginTransaction().add(R.id.rootView, fragment).commitAllowingStateLoss();
        }
    }
}
