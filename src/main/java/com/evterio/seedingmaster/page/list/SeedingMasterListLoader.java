/*
 * Builds one page of a module list in up to two chained GET requests. On page 1, load fetches the
 * module's labels and starts the posts request from inside that callback; on other pages it goes
 * straight to loadPosts. The models list passed along collects the optional label strip first and
 * the post rows after it, and the callback receives it exactly once per load. The callback must be
 * set before load, since every path ends in callback.onLoaded without a null check.
 */
package com.evterio.seedingmaster.page.list;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.seedingmaster.api.SeedingApiUrls;
import com.evterio.seedingmaster.model.SeedingMasterShowModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one module's list page by page: its posts as note rows, and on the first page the module's
 * labels as one strip row above them. A failed page comes back as a null list.
 */
public class SeedingMasterListLoader {

    public interface Callback {
        void onLoaded(int page, List<SeedingMasterShowModel> models);
    }

    private static final int PAGE_SIZE = 10;

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void load(final int page, final String moduleName) {
        // Only page 1 carries the label strip, so later pages start from an empty list.
        if (page != 1) {
            loadPosts(page, moduleName, new ArrayList<SeedingMasterShowModel>());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("moduleName", moduleName);
        HttpClient.getInstance().request(HttpClient.GET, SeedingApiUrls.listModuleLabels(), params,
                new HttpCallback<BaseBodyDataModel<List<LabelModel>>>() {
                    @Override
                    public void onSuccess(BaseBodyDataModel<List<LabelModel>> result) {
                        List<SeedingMasterShowModel> models = new ArrayList<>();
                        // A code other than 0, a null data or an empty label list adds no strip,
                        // and the posts still load.
                        if (result != null && result.getCode() == 0 && result.getData() != null && !result.getData().isEmpty()) {
                            SeedingMasterShowModel strip = new SeedingMasterShowModel();
                            strip.setType(SeedingMasterShowModel.TYPE_MASTER);
                            strip.setModuleModels(result.getData());
                            models.add(strip);
                        }
                        loadPosts(page, moduleName, models);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed label request is not reported; the page still loads, with posts
                        // only.
                        loadPosts(page, moduleName, new ArrayList<SeedingMasterShowModel>());
                    }
                });
    }

    private void loadPosts(final int page, String moduleName, final List<SeedingMasterShowModel> models) {
        Map<String, String> params = new HashMap<>();
        params.put("moduleName", moduleName);
        params.put("page", String.valueOf(page));
        // Every page asks for 10 posts: for page 3 the request carries page=3 and pageSize=10.
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpClient.getInstance().request(HttpClient.GET, SeedingApiUrls.listModulePosts(), params,
                new HttpCallback<BaseBodyDataModel<List<PostModel>>>() {
                    @Override
                    public void onSuccess(BaseBodyDataModel<List<PostModel>> result) {
                        if (result == null || result.getCode() != 0) {
                            // A null list reports the whole page as failed and drops any label
                            // strip already built for page 1.
                            callback.onLoaded(page, null);
                            return;
                        }
                        // Code 0 with null data gives an empty page, not a failure. On page 1 with
                        // labels and 10 posts, the list holds 11 rows, with the strip at index 0.
                        for (PostModel post : result.getData() == null ? new ArrayList<PostModel>() : result.getData()) {
                            SeedingMasterShowModel note = new SeedingMasterShowModel();
                            note.setType(SeedingMasterShowModel.TYPE_NOTE);
                            note.setPostModel(post);
                            models.add(note);
                        }
                        callback.onLoaded(page, models);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onLoaded(page, null);
                    }
                });
    }
}
