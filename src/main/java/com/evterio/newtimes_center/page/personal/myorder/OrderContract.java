/*
 * Declares the callbacks of OrderPresenter: a loaded page of the user's orders, or an error
 * message.
 */
package com.evterio.newtimes_center.page.personal.myorder;

import com.evterio.newtimes_center.page.model.DispatchOrderInfo;

import java.util.List;

/**
 * Contract of "my orders" with OrderPresenter.
 */
public interface OrderContract {

    interface ListDataView {
        void onOrderListLoaded(List<DispatchOrderInfo> result);

        void showError(String message);
    }
}
