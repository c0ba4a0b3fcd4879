/*
 * Hosts the "my follows" screen. onCreate inflates the layout and colors the toolbar and status
 * bar with the app's theme color. On a fresh launch it adds a MyFocusTabFragment into
 * R.id.content, and that fragment holds the tabbed follow lists. The screen opens either through
 * the router path on the class or through start.
 */
package com.evterio.usercenter.focus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Route(path = "/usercenter/focus/MyFocusActivity")
public class MyFocusActivity extends BaseActivity {

    /**
     * Sets the fixed title on the toolbar. The back arrow closes the activity first and then
     * reports the click to the analytics helper.
     */
    private void initToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(this));
        TextView title = findViewById(R.id.title);
        title.setText("我的关注");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The caller's context starts the activity; no extras are passed.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, MyFocusActivity.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feuc_activity_myfocus_layout);
        initToolbar();
        setStatusBar(false, ColorUtil.getThemeColor(this));
        // The fragment is added only when there is no saved state, because after recreation the
        // fragment manager restores the existing fragment and adding again would stack a second
        // copy. commitAllowingStateLoss lets the commit go through even after state was saved.
        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, MyFocusTabFragment.setupPager()).commitAllowingStateLoss();
        }
    }

}
