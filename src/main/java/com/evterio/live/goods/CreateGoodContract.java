/*
 * The view gets one callback when a good is saved; failures reach it as BaseView toasts.
 */
package com.evterio.live.goods;

import com.evterio.base.mvp.baseui.BaseView;

/**
 * What the create-good screen is told by {@link CreateGoodPresenter}.
 */
public interface CreateGoodContract {

    interface IView extends BaseView {
        void onCreateGoodSuccess();
    }
}
