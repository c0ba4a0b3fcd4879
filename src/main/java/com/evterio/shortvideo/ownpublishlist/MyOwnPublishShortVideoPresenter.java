/*
 * Posts the caller's parameter map to the media account content list and hands the typed answer to
 * the view. A code 0 answer delivers its data. Any other answer, or a network failure, sends a
 * message and then a null list, so the view gets exactly one showVideoList call per request.
 * Answers are dropped when the view has detached.
 */
package com.evterio.shortvideo.ownpublishlist;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;

import java.util.List;
import java.util.Map;

/**
 * Loads a page of one account's short videos from the media account content list. The params
 * name the page ("currentPage", "pageNum"), the article type and the account ("userIds"); the
 * answer's data is the list of videos.
 */
public class MyOwnPublishShortVideoPresenter extends BasePresenter<MyOwnPublishShortVideoContract.MyOwnPublishShortVideoView> {

    // 媒体号内容列表
    private static String contentListUrl() {
        return OnAirConsts.publicUrl() + "api/medianum/content/list" + OnAirConsts.faBuAppCode();
    }

    /** Asks for the page the params name; a failed page is shown as an empty one. */
    public void queryVideoList(Map<String, String> params) {
        // This map is sent with POST, whereas FocusListPresenter sends its map with GET.
        HttpClient.getInstance().request(HttpClient.POST, contentListUrl(), params, new HttpCallback<BaseBodyDataModel<List<DynamicInfo>>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<List<DynamicInfo>> result) {
                if (getView() == null) {
                    return;
                }
                if (result != null && result.getCode() == 0) {
                    getView().showVideoList(result.getData());
                } else {
                    getView().showMessage(result == null ? "" : result.getMessage());
                    // On both failure paths, showMessage comes before showVideoList(null).
                    getView().showVideoList(null);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    // A null exception message shows as "null" through String.valueOf.
                    getView().showMessage(String.valueOf(throwable.getMessage()));
                    getView().showVideoList(null);
                }
            }
        });
    }
}
