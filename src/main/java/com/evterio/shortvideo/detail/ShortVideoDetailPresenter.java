/*
 * Posts the caller's json to the common follow endpoint and tells the view the outcome:
 * showFocusAnimation on code 0, otherwise a toast with a fixed message. Both outcomes are dropped
 * if the view has detached.
 */
package com.evterio.shortvideo.detail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;

/**
 * Follows the author of the short video on screen.
 */
public class ShortVideoDetailPresenter extends BasePresenter<ShortVideoDetailContract.ShortVideoDetailView> {

    /**
     * json holds fansId (the signed-in user), companyId and attentionFansId (the author).
     */
    public void focusAuthor(String json) {
        HttpClient.getInstance().request(HttpClient.POST, CommonApi.attention(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                JSONObject body = JSON.parseObject(result);
                // Only code 0 is checked here, whereas MastersPresenter also needs data 1.
                if (body != null && body.getIntValue("code") == 0) {
                    getView().showFocusAnimation();
                } else {
                    getView().showToast("关注失败");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().showToast("关注失败");
                }
            }
        });
    }
}
