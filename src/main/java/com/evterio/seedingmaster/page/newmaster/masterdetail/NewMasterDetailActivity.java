package com.evterio.seedingmaster.page.newmaster.masterdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.seedingmaster.R;

/**
 * Host of a member's page, NewMasterDetailFragment, for the member whose id comes in the
 * "memberId" extra. The fragment is made by its class name with the argument its newInstance
 * sets ("LABEL_INFO").
 */
public class NewMasterDetailActivity extends BaseAppCompatActivity {

    private static final String FRAGMENT = "com.evterio.seedingmaster.page.newmaster.masterdetail.NewMasterDetailFragment";

    /** circleId is the circle the member was opened from; the page itself works on its fixed circle. */
    public static void start(Context context, String memberId, String circleId) {
        Intent intent = new Intent(context, NewMasterDetailActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_dynamicdetail_layout);
        Bundle args = new Bundle();
        args.putString("LABEL_INFO", getIntent().getStringExtra("memberId"));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, Fragment.instantiate(this, FRAGMENT, args))
                .commitAllowingStateLoss();
    }
}
