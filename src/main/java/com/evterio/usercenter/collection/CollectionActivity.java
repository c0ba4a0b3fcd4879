/*
 * A screen that hosts one CollectionFragment. start packs title and type into the intent, and
 * onCreate reads them back and passes them to the fragment.
 */
package com.evterio.usercenter.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

/**
 * Host of CollectionFragment ("我的收藏"); title and type are handed on to it.
 */
public class CollectionActivity extends BaseActivity {

    public static void start(Context context, String title, String type) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feuc_activity_collection_layout);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding another would put two in R.id.content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, CollectionFragment.newInstance(getIntent().getStringExtra("title"), getIntent().getStringExtra("type")))
                    .commit();
        }
    }
}
