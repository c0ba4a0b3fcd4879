/*
 * Requests one label's posts by GET with labelId, page and a fixed page size of 10. Each result is
 * reported through PostListCallback together with its page number, so answers arriving out of
 * order can be matched to the page that asked for them.
 */
package com.evterio.seedingmaster.page.masterdetail;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.seedingmaster.api.SeedingApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the posts of one label page by page. An answer whose code is not 0, or a failed request,
 * is reported as a failed page.
 */
public class PostListPresenter {

    public interface PostListCallback {
        void onModuleLoaded(ModuleModel data);

        void onPostsLoaded(int page, List<PostModel> postList);

        void onLoadFailed(int page);
    }

    private static final int PAGE_SIZE = 10;

    private final String labelId;
    private PostListCallback callback;

    /**
     * labelId is fixed for the presenter's life; another label needs a new presenter.
     */
    public PostListPresenter(String labelId) {
        this.labelId = labelId;
    }

    /**
     * Must be called before loadPage, since both answer paths call callback without a null check.
     */
    public void setCallback(PostListCallback callback) {
        this.callback = callback;
    }

    public void loadPage(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("labelId", labelId);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpClient.getInstance().request(HttpClient.GET, SeedingApiUrls.listLabelPosts(), params,
                new HttpCallback<BaseBodyDataModel<List<PostModel>>>() {
                    @Override
                    public void onSuccess(BaseBodyDataModel<List<PostModel>> result) {
                        // Code 0 passes data on as given, so a null data reaches onPostsLoaded as
                        // null rather than as a failure; a null answer counts as failed.
                        if (result != null && result.getCode() == 0) {
                            callback.onPostsLoaded(page, result.getData());
                        } else {
                            callback.onLoadFailed(page);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onLoadFailed(page);
                    }
                });
    }
}
