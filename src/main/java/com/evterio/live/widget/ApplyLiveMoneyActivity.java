/*
 * A screen that shows a fixed layout with no presenter. Its only behaviour is the back button,
 * which finishes the activity.
 */
package com.evterio.live.widget;

import android.view.View;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.live.R;

/**
 * The withdrawal application that the withdrawal screen's apply button opens: it tells the
 * anchor how the application goes on; the back button closes it.
 */
public class ApplyLiveMoneyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_apply_money;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
