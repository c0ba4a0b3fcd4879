/*
 * Declares the callbacks an income page implements: it receives either the anchor's income data or
 * a message to display.
 */
package com.evterio.live.mvp;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.live.model.IncomesInfo;

/**
 * What the income page is told by {@link EarnMoneyPresenter}.
 */
public interface EarnMoneyContract {

    interface EarnMoneyView extends BaseView {
        /** Never null. */
        void showIncomes(IncomesInfo incomesInfo);

        void showMessage(String msg);
    }
}
