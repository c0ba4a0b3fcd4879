/*
 * Opens a member's page. start packs the member and circle ids into the intent, and onCreate adds
 * the member page fragment, built from the memberId extra alone, into the container of its layout.
 */
package com.evterio.seedingmaster.page.newmaster.masterdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.seedingmaster.R;

/**
 * Host of a member's page, NewMasterDetailFragment, for the member whose id comes in the
 * "memberId" extra.
 */
public class NewMasterDetailActivity extends BaseAppCompatActivity {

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
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // commitAllowingStateLoss does not throw if the activity's state was already saved;
            // the transaction is then lost if the activity is restored from that save.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, NewMasterDetailFragment.newInstance(getIntent().getStringExtra("memberId")))
                    .commitAllowingStateLoss();
        }
    }
}
