/*
 * Sends the caller's parameters by GET to the goods address and passes the body, converted by the
 * base presenter's results helper, to the attached view.
 */
package com.evterio.live.mvp;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.live.api.LiveApiUrls;
import com.evterio.live.model.GoodsInfo;

import java.util.Map;

/** Loads the goods a live room sells (params: roomId). */
public class HotGoodsPresenter extends BasePresenter<HotGoodsContract.HotGoodsView> {

    public void loadGoods(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, LiveApiUrls.getGoodsUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showGoods(results(result, GoodsInfo.class));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    // On failure the view gets null instead of a list, so showGoods has to cope
                    // with null as well as with an empty list.
                    getView().showGoods(null);
                }
            }
        });
    }
}
