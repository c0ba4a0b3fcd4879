/*
 * Hosts the personal center screen: it inflates a container layout, makes the status bar
 * translucent on API 21 and above, and adds a PersonalFragment into the container on first
 * creation only.
 */
package com.evterio.newtimes_center.page.personal.personalhome;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.newtimes_center.R;

public class PersonalActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_times_personl);
        // Translucency is only requested on API 21 and above; on older versions the status bar is
        // left as the base activity sets it.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityHelper.setTranslucentStatus(this);
        }
        PersonalFragment personFragment = new PersonalFragment();
        // On recreation the fragment manager restores the earlier fragment itself, so adding again
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, personFragment).commitAllowingStateLoss();
        }
    }

    protected boolean isTranslucentStatus() {
        return false;
    }
}
