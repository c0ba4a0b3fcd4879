/*
 * Hosts the feedback screen: it sets a light status bar, inflates the layout, sets up the title
 * bar and places a FeedBackFragment in the container. The fragment's image picker is started from
 * this activity, so activity results are forwarded to that fragment. getResources resets the
 * configuration to defaults on every call, so the user's font setting does not scale the text.
 */
package com.evterio.usercenter.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.usercenter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 意见反馈
 */
public class FeedBackActivity extends AppCompatActivity {

    private FeedBackFragment fragment;

    /**
     * Starts the screen with a plain intent; no extras are read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    private void initTitleBar(){
        RelativeLayout titleLayout = findViewById(R.id.commonTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        TextView textView = findViewById(R.id.title);
        textView.setText("意见反馈");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ActivityHelper.initStatusBar(this);
        ActivityHelper.adjustTitleBar(this, titleLayout);
    }

    /**
     * The light status bar flag exists only from API 23 on, so older versions keep the default
     * bar.
     */
    private void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    //禁止调整字体大小
    @Override
    public Resources getResources() {
        Resources res = super.getResources();//防止字体大小被用户修改
        // Applying a fresh default Configuration resets the font scale to 1, along with the other
        // values, on each call.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragment is set in onCreate, either found in the container or newly added.
        this.fragment.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar();
        setContentView(R.layout.feedback_activity_layout);
        initTitleBar();

        FragmentManager manager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores the fragment, so a new
        // one is created only when none is found and a second copy is not stacked.
        fragment = (FeedBackFragment) manager.findFragmentById(R.id.container);
        if (fragment == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            fragment = new FeedBackFragment();
            transaction.add(R.id.container, fragment);
            // Allowing state loss means adding the fragment does not throw if the state was
            // already saved.
            transaction.commitAllowingStateLoss();
        }
    }
}
