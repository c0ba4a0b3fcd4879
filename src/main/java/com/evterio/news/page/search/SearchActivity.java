package com.evterio.news.page.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

public class SearchActivity extends BaseActivity {

    /**
     * Starts the screen with no extras and no FLAG_ACTIVITY_NEW_TASK, so callers pass an Activity
     * context.
     */
    public static void startSearch(Context context){
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_search_layout);
        // A new SearchFragment is added on first creation only, and the commit goes through even after
        // state is saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new SearchFragment()).commitAllowingStateLoss();
        }
    }
}
