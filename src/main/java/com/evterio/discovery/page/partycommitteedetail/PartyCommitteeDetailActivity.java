/*
 * Hosts PartyCommitteeDetailFragment for the module id passed through start, after setting the
 * layout and the status bar colour.
 */
package com.evterio.discovery.page.partycommitteedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;
import com.evterio.discovery.R;

public class PartyCommitteeDetailActivity extends BaseActivity {

    /**
     * onCreate reads back the extra key "moduleId", so the key here and the key there must match.
     */
    public static void start(Context context, String moduleId) {
        Intent intent = new Intent(context, PartyCommitteeDetailActivity.class);
        intent.putExtra("moduleId", moduleId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_activity_partycommitteedetail_laytout);
        initStatusBar(false, getResources().getColor(R.color.master_detail_statusbar_open_color));
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, PartyCommitteeDetailFragment.newInstance(getIntent().getStringExtra("moduleId"))).commitAllowingStateLoss();
        }
    }
}
