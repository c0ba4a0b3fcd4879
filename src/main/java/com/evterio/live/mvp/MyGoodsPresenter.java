/*
 * Loads the anchor's goods library with one GET capped at 100 items and hands the list to the
 * view. A non-zero code or a transport error first shows a toast with the message. showGoods is
 * still called afterwards, with the answer's data or null, so an attached page always leaves its
 * loading state.
 */
package com.evterio.live.mvp;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.live.model.GoodsInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the anchor's goods library, newest first; a failed load shows its message and an empty
 * library.
 */
public class MyGoodsPresenter extends BasePresenter<MyGoodsContract.MyGoodsView> {

    // 商品库
    private static String goodsUrl() {
        return OnAirConsts.publicUrl() + "api/live/goods/list" + OnAirConsts.faBuAppCode();
    }

    public void loadGoods() {
        HashMap<String, String> params = new HashMap<>();
        // Only one page of at most 100 items is requested; this presenter never asks for a further
        // page.
        params.put("pageSize", "100");
        HttpClient.getInstance().request(HttpClient.GET, goodsUrl(), params,
                new HttpCallback<BaseBodyDataModel<List<GoodsInfo>>>() {
                    @Override
                    public void onSuccess(BaseBodyDataModel<List<GoodsInfo>> result) {
                        if (getView() == null) {
                            return;
                        }
                        if (result == null || result.getCode() != 0) {
                            getView().showToast(result == null ? "" : result.getMessage());
                        }
                        // Unlike the past-rooms page, null data is passed on as null here, not
                        // replaced by an empty list.
                        getView().showGoods(result == null ? null : result.getData());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (getView() != null) {
                            getView().showToast(String.valueOf(throwable.getMessage()));
                            getView().showGoods(null);
                        }
                    }
                });
    }
}
