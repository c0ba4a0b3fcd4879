/*
 * start packs the label id, type and pinyin into the intent as extras, and on first creation the
 * activity adds MasterDetailFragment, built from those extras, to R.id.container.
 */
package com.evterio.seedingmaster.page.masterdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.seedingmaster.R;

/**
 * Host of a label's page, MasterDetailFragment, for the label in the extras LABEL_INFO (its id),
 * LABEL_TYPE and NAME_PINYIN.
 */
@Route(path = "/seedingmaster/page/masterdetail/MasterDetailActivity")
public class MasterDetailActivity extends BaseAppCompatActivity {

    public static void start(Context context, String labelId, int labelType, String namePinyin) {
        Intent intent = new Intent(context, MasterDetailActivity.class);
        intent.putExtra("LABEL_INFO", labelId);
        intent.putExtra("LABEL_TYPE", labelType);
        intent.putExtra("NAME_PINYIN", namePinyin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_dynamicdetail_layout);
        // Extras missing from the intent reach the fragment as null strings and a type of 0.
        Intent intent = getIntent();
        // On recreation the fragment manager restores the fragment itself, so adding it only when
        // savedInstanceState is null avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MasterDetailFragment.newInstance(intent.getStringExtra("LABEL_INFO"),
                            intent.getIntExtra("LABEL_TYPE", 0), intent.getStringExtra("NAME_PINYIN")))
                    .commitAllowingStateLoss();
        }
    }
}
