/*
 * Opens the details screen for one team by hosting WishTeamDetailsFragment under a toolbar in the
 * theme colour. start puts the team id under "id". onCreate passes that id to newInstance only on
 * first creation, because on recreation the restored fragment keeps its own arguments. initToolbar
 * must follow setContentView because it looks up views in that layout.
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

public class WishTeamDetailsActivity extends BaseActivity {

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.title);
        title.setText("团队详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(this));
    }

    public static void start(Context context, String teamId) {
        Intent member = new Intent(context, WishTeamDetailsActivity.class);
        member.putExtra("id", teamId);
        context.startActivity(member);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_times_layout);
        setStatusBar(false, ColorUtil.getThemeColor(this));
        if (savedInstanceState == null) {
            // If the extra is missing this is null, and the fragment then reads its "id" argument
            // as an empty string.
            String teamId = getIntent().getStringExtra("id");
            getSupportFragmentManager().beginTransaction().add(R.id.container, WishTeamDetailsFragment.newInstance(teamId)).commitAllowingStateLoss();
        }
        initToolbar();
    }
}
