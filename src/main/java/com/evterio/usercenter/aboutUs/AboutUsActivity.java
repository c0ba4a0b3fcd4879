/*
 * A screen with no state of its own: start opens it, onCreate fills the title, app name and
 * version, and the toolbar's navigation button closes it.
 */
package com.evterio.usercenter.aboutUs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.usercenter.R;

/**
 * 关于我们: the app's name and the version that is installed.
 */
public class AboutUsActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_about_us);
        ActivityHelper.setLightStatusBar(this);

        TextView title = findViewById(R.id.title);
        title.setText("关于我们");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView appName = findViewById(R.id.about_app_name);
        // loadLabel resolves the app's label resource, or falls back to the package name when none
        // is set.
        appName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        TextView version = findViewById(R.id.about_version);
        // An unknown version leaves the text as "版本 " with nothing after it.
        version.setText("版本 " + versionName());
    }

    private String versionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // versionName is null when the manifest declares none; the empty string keeps "null"
            // off the screen.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package, but the checked exception still has to be
            // caught, and it ends in the same empty text.
            return "";
        }
    }
}
