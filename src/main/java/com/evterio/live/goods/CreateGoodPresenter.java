/*
 * Posts the given JSON unchanged as the request body. The reply is shown through the view only
 * while one is attached.
 */
package com.evterio.live.goods;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;

/**
 * Adds a good to the anchor's goods library from its JSON (name, address, price, originalPrice,
 * thumbnail, platform, status); a refusal shows the server's message.
 */
public class CreateGoodPresenter extends BasePresenter<CreateGoodContract.IView> {

    // 新建商品
    private static String createUrl() {
        // Carries faBuAppCode(), like the module's list URLs.
        return OnAirConsts.publicUrl() + "api/live/goods/add" + OnAirConsts.faBuAppCode();
    }

    public void createGood(String json) {
        HttpClient.getInstance().request(HttpClient.POST, createUrl(), json, new HttpCallback<BaseBodyDataModel<Object>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<Object> result) {
                if (getView() == null) {
                    return;
                }
                // Success needs both a reply and code 0. A null reply or any other code shows a
                // toast with the server's message, or with empty text when there is no reply at
                // all.
                if (result != null && result.getCode() == 0) {
                    getView().onCreateGoodSuccess();
                } else {
                    getView().showToast(result == null ? "" : result.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    // Because of String.valueOf, an exception without a message shows a toast with
                    // the text "null".
                    getView().showToast(String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
