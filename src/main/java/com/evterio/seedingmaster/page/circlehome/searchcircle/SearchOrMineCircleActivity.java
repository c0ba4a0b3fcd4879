/*
 * Opens a screen that hosts a single circle-list fragment, passing the caller's mode string
 * through the intent under the NAME_PINYIN key and on into the fragment's arguments.
 */
package com.evterio.seedingmaster.page.circlehome.searchcircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.seedingmaster.R;

public class SearchOrMineCircleActivity extends BaseAppCompatActivity {

    /**
     * The name_pinyin value selects the fragment's mode, so it has to equal one of the mode
     * strings the fragment compares against.
     */
    public static void launch(Context context, String name_pinyin) {
        Intent intent = new Intent(context, SearchOrMineCircleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("NAME_PINYIN", name_pinyin);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_search_layout);

        Bundle bundle = getIntent().getExtras();
        String name_pinyin = bundle.getString("NAME_PINYIN");

        // Added only on first creation; after a recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SearchOrMineCircleFragment.newInstance(name_pinyin))
                    .commitAllowingStateLoss();
        }

    }

}
