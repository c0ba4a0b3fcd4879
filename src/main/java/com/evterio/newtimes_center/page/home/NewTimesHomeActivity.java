/*
 * Entry screen reached by route path. It reads the company name, company id and product id from
 * the launching intent's extras and saves all three to AppPreferences for other screens to read.
 * On first creation it adds NewTimesHomeFragment to the container, and it titles the themed
 * toolbar with the company name.
 */
package com.evterio.newtimes_center.page.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.ui.BaseActivity;
import com.evterio.newtimes_center.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Route(path = "/newtimes_center/page/home/NewTimesHomeActivity")
public class NewTimesHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_times_layout);

        //状态栏
        setStatusBar(false, ColorUtil.getThemeColor(this));


        String companyName = getIntent().getExtras().getString("NEW_TIMES_COMPANY_NAME");
        String companyId = getIntent().getExtras().getString("NEW_TIMES_COMPANY_ID");
        String productId = getIntent().getExtras().getString("NEW_TIMES_PRODUCT_ID");

        // These writes run on every onCreate, recreation included, so the stored values always
        // follow the intent of the latest launch.
        AppPreferences.getInstance().putString("NEW_TIMES_CENTER_COMPANYID", companyId);
        AppPreferences.getInstance().putString("NEW_TIMES_CENTER_PRODUCTID", productId);
        AppPreferences.getInstance().putString("NEW_TIMES_CENTER_COMPANYNAME", companyName);

        // Guarded so a recreated activity keeps the fragment the FragmentManager restored instead
        // of getting a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, NewTimesHomeFragment.newInstance())
                    .commitAllowingStateLoss();
        }

        setupToolbar(companyName);


    }


    private void setupToolbar(String companyName) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.title);
        // String concatenation would render a null name as "null"; with the empty string a missing
        // name leaves just the fixed suffix, for example null becomes "新时代文明实践中心".
        if (TextUtils.isEmpty(companyName)) {
            companyName = "";
        }
        title.setText(companyName + "新时代文明实践中心");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(this));
    }
}
