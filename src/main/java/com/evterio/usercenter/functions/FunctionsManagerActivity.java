/*
 * Hosts FunctionsManagerFragment for one circle under the common title bar. launch packs the
 * circle id and name into the Intent. onCreate hands the id to the fragment, and setupToolbar
 * shows the name as the title.
 */
package com.evterio.usercenter.functions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.usercenter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FunctionsManagerActivity extends BaseAppCompatActivity {

    public static void launch(Context context, String circleId, String circleName) {
        Intent intent = new Intent(context, FunctionsManagerActivity.class);
        intent.putExtra("circleId", circleId);
        intent.putExtra("circleName", circleName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activitycommon_layout);
        // Only a null Intent falls back to an empty id; a missing extra still yields null from
        // getStringExtra.
        String circleId = getIntent() != null ? getIntent().getStringExtra("circleId") : "";

        setupToolbar();

        // The fragment is added only on a fresh start. After recreation the FragmentManager
        // restores the existing fragment, and adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    FunctionsManagerFragment.newInstance(circleId)).commitAllowingStateLoss();
        }
    }

    private void setupToolbar() {
        RelativeLayout commonTitleLayout = findViewById(R.id.commonTitle);//通用的导航栏
        commonTitleLayout.setVisibility(View.VISIBLE);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.title);
        // The title uses the same fallback as the circle id: empty only when there is no Intent.
        String titleName = getIntent() != null ? getIntent().getStringExtra("circleName") : "";
        title.setText(titleName);
        // The navigation icon closes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupTitleBar(this, commonTitleLayout);
        ActivityHelper.setupStatusBar(this);
    }

}
