/*
 * Hosts WishTeamFragment in a container under a toolbar in the theme colour. start stores the
 * search flag as an intent extra, and onCreate reads it back with false as the default. The
 * fragment is added only on first creation, because after recreation the fragment manager restores
 * the one that already exists. initToolbar runs after setContentView because it looks up views in
 * that layout.
 */
package com.evterio.newtimes_center.page.wishteam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.BaseActivity;
import com.evterio.newtimes_center.R;

public class WishTeamActivity extends BaseActivity {

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.title);
        title.setText("志愿团队");
        // The navigation button behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(this));
    }

    public static void start(Context context, boolean isSearch) {
        Intent member = new Intent(context, WishTeamActivity.class);
        member.putExtra("search", isSearch);
        context.startActivity(member);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_times_layout);
        setStatusBar(false, ColorUtil.getThemeColor(this));
        boolean isSearch = getIntent().getBooleanExtra("search", false);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, WishTeamFragment.newInstance(isSearch)).commitAllowingStateLoss();
        }
        initToolbar();
    }

}
