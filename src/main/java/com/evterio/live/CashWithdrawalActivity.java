/*
 * Activity that only supplies its layout; createPresenter returns null and both setup hooks do
 * nothing.
 */
package com.evterio.live;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.mvp.baseui.BaseActivity;

public class CashWithdrawalActivity extends BaseActivity {


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_cashwithdrawal_layout;
    }


}
