package com.evterio.base.mvp.baseui;

/**
 * What every MVP view (activity or fragment) offers its presenter.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showToast(String msg);

    void showError(String msg);

    default void showTip(String tip) {
        showToast(tip);
    }
}
