/*
 * Inflates fragment_chat and does nothing else: loading, view setup and message display are empty,
 * and createPresenter returns null.
 */
package com.evterio.live.fragments;

import android.view.View;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.live.R;

public class ChatFragment extends BaseFragment {
    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void showMessage(String message) {

    }
}
