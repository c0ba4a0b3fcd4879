/*
 * Ties the new master detail layout to a MasterDetailPresenter through the base fragment's
 * template methods. View setup, message display and data loading have empty bodies, so the
 * fragment only inflates its layout and creates its presenter.
 */
package com.evterio.seedingmaster.page.newmaster.masterdetail.mvpdetail;

import android.view.View;

import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.seedingmaster.R;

public class MasterDetailFragment extends BaseFragment<MasterDetailPresenter> implements OnClickCallback.DetailView {

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_masterdetail_new_layout;
    }

    @Override
    protected MasterDetailPresenter createPresenter() {
        return new MasterDetailPresenter();
    }

    @Override
    protected void initViews(View root) {

    }

    @Override
    public void showMessage(String errorMsg) {

    }

    @Override
    protected void loadData() {

    }
}
