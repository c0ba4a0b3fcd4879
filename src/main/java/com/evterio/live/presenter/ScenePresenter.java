/*
 * Fetches one page of a room's scene posts with a GET request and hands the result to the attached
 * SceneView: the parsed posts on success, the throwable's message through showError on failure. No
 * state is kept between calls, so each call stands alone.
 */
package com.evterio.live.presenter;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.live.api.LiveApiUrls;
import com.evterio.live.model.SceneBean;

import java.util.HashMap;
import java.util.Map;

/** Pages of a live room's scene posts, newest first as the server sends them. */
public class ScenePresenter extends BasePresenter<SceneContract.SceneView> {

    public void getSceneList(String roomId, int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("currentPage", String.valueOf(page));
        params.put("pageNum", String.valueOf(pageSize));
        HttpClient.getInstance().request(HttpClient.GET, LiveApiUrls.getScenesUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The view may have been detached before the answer arrives; the result is then
                // dropped.
                if (getView() != null) {
                    getView().showSceneList(results(result, SceneBean.class));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    // String.valueOf turns a missing message into the text null rather than
                    // passing null on.
                    getView().showError(String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
