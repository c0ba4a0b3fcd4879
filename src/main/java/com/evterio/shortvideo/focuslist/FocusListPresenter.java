/*
 * Sends either list request through one shared callback class, which delivers the typed answer's
 * data on code 0 and its message otherwise. The focus list is a POST with a json body; the video
 * column is a GET with query parameters. Both URLs are built fresh on each call from the
 * OnAirConsts base address and app code. Answers are dropped when no view is attached.
 */
package com.evterio.shortvideo.focuslist;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;

import java.util.List;
import java.util.Map;

/**
 * Loads a page of short videos: the followed authors' videos from a JSON body, or the video
 * column from a parameter map. Each answer's data is the list of videos.
 */
public class FocusListPresenter extends BasePresenter<FocusListContract.FocusListCallback> {

    // 关注的短视频
    private static String focusListUrl() {
        // The faBuAppCode value is appended directly after the path, with no separator added here.
        return OnAirConsts.publicUrl() + "api/shortvideo/focus/list" + OnAirConsts.faBuAppCode();
    }

    // 短视频栏目
    private static String videoListUrl() {
        return OnAirConsts.publicUrl() + "api/shortvideo/list" + OnAirConsts.faBuAppCode();
    }

    public void loadListByJson(String json) {
        HttpClient.getInstance().request(HttpClient.POST, focusListUrl(), json, new ListCallback());
    }

    public void loadListByMap(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, videoListUrl(), params, new ListCallback());
    }

    /**
     * Inner rather than static, so it can reach getView of the enclosing presenter; each request
     * gets its own instance.
     */
    private class ListCallback extends HttpCallback<BaseBodyDataModel<List<DynamicInfo>>> {
        @Override
        public void onSuccess(BaseBodyDataModel<List<DynamicInfo>> result) {
            if (getView() == null) {
                return;
            }
            if (result != null && result.getCode() == 0) {
                // data is passed on as it is, even if it is null.
                getView().onLoadSuccess(result.getData());
            } else {
                getView().onLoadError(result == null ? "" : result.getMessage());
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (getView() != null) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null.
                getView().onLoadError(String.valueOf(throwable.getMessage()));
            }
        }
    }
}
