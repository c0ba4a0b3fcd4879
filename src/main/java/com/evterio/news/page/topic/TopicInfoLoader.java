/*
 * Fetches the info of a topic or column by id with one GET and always calls back exactly once,
 * with either the model or null.
 */
package com.evterio.news.page.topic;

import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.utils.LogUtils;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.TopicInfoModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the info of one topic (专题) or column (栏目): name, remark, picture, owner and
 * sub-topics. The callback always runs, with null when the info could not be had, so the page
 * can go on with what it was opened with.
 */
public class TopicInfoLoader {

    /**
     * Receives the info, or null on an error, on a non-zero code or when there is no data.
     */
    public interface Callback {
        void onLoaded(TopicInfoModel model);
    }

    /**
     * Another name of Callback: onTopicInfoLoaded is onLoaded.
     */
    public interface LoadListener extends Callback {
        /**
         * A LoadListener implementer writes only this method and can still be passed wherever a
         * Callback is expected.
         */
        void onTopicInfoLoaded(TopicInfoModel model);

        @Override
        default void onLoaded(TopicInfoModel model) {
            onTopicInfoLoaded(model);
        }
    }

    private final String topicId;

    public TopicInfoLoader(String topicId) {
        this.topicId = topicId;
    }

    /**
     * @param isTopic true for a topic, false for a column
     */
    public void load(boolean isTopic, final Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", topicId);
        // The same id parameter goes to either address; only the flag decides which one.
        String url = isTopic ? ApiUrls.topicInfoUrl() : ApiUrls.columnInfoUrl();
        HttpClient.getInstance().request(HttpClient.GET, url, params, new HttpCallback<BaseBodyDataModel<TopicInfoModel>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<TopicInfoModel> result) {
                // The callback is called without a check, so it must not be null. A success whose
                // code is not 0, say code 1, still calls back, with null instead of the data.
                callback.onLoaded(result != null && result.getCode() == 0 ? result.getData() : null);
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e("TopicInfoLoader", "topic info not loaded: " + throwable);
                callback.onLoaded(null);
            }
        });
    }
}
