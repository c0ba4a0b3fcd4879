/*
 * Declares what DispatchResultPresenter calls back: a loaded page of dispatched orders goes to
 * showOrders, and a failed load goes to onLoadFailed.
 */
package com.evterio.newtimes_center.page.needsorder.contract;

import com.evterio.newtimes_center.page.model.DispatchOrderInfo;

import java.util.List;

/**
 * Contract of the dispatched-orders list with DispatchResultPresenter.
 */
public interface DispatchResultContract {

    interface DispatchResultView {
        void showOrders(List<DispatchOrderInfo> data);

        void showMessage(String msg);

        void onLoadFailed(String message);
    }
}
