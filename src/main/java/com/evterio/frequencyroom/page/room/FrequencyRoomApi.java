/*
 * Keeps the module id and a rows list that grows across calls. Page 1 first fetches the module
 * detail, clears rows and adds the header, then chains into queryPosts. Later pages go straight to
 * queryPosts, which appends posts. Calls must run in order, page 1 first, because later pages
 * build on the rows page 1 left. The listener gets a copy of rows and must be set before the first
 * call.
 */
package com.evterio.frequencyroom.page.room;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.frequencyroom.model.FrequencyShowModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a module's page: page 1 its header and first posts, later pages more posts. Each answer
 * is every row loaded so far, or an empty list for a later page that brought no posts.
 */
public class FrequencyRoomApi {

    public interface FrequencyRoomListener {
        void onSuccess(int page, List<FrequencyShowModel> list);

        void onError(int page);
    }

    /**
     * Ten posts per page.
     */
    private static final int PAGE_SIZE = 10;

    private final String moduleId;
    /**
     * Shared by both requests and cleared only when a page-1 header arrives.
     */
    private final List<FrequencyShowModel> rows = new ArrayList<>();
    private FrequencyRoomListener listener;

    public FrequencyRoomApi(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setListener(FrequencyRoomListener listener) {
        this.listener = listener;
    }

    public void queryPostByModuleId(final int page) {
        // Pages above 1 skip the header; page 1, and likewise 0 or below, reload it and reset
        // rows.
        if (page > 1) {
            queryPosts(page);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", moduleId);
        HttpClient.getInstance().request(HttpClient.GET, url("api/live/module/detail"), params,
                new HttpCallback<BaseBodyDataModel<ModuleModel>>() {
                    @Override
                    public void onSuccess(BaseBodyDataModel<ModuleModel> result) {
                        // A header is required: with no module data the whole page fails rather
                        // than showing posts without a header.
                        if (result == null || result.getCode() != 0 || result.getData() == null) {
                            listener.onError(page);
                            return;
                        }
                        // Clearing only after the header arrived means a failed refresh leaves the
                        // old rows in place.
                        rows.clear();
                        rows.add(new FrequencyShowModel(0, result.getData(), null));
                        // The posts request starts only after the header is in rows, so for page 1
                        // the header is always row 0.
                        queryPosts(page);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        listener.onError(page);
                    }
                });
    }

    private void queryPosts(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("moduleId", moduleId);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpClient.getInstance().request(HttpClient.GET, url("api/live/module/posts"), params,
                new HttpCallback<BaseBodyDataModel<List<PostModel>>>() {
                    @Override
                    public void onSuccess(BaseBodyDataModel<List<PostModel>> result) {
                        // A refused answer reports an error but keeps the rows added so far; for
                        // page 1 the new header stays in rows.
                        if (result == null || result.getCode() != 0) {
                            listener.onError(page);
                            return;
                        }
                        // Null data counts as no posts, not as an error.
                        List<PostModel> posts = result.getData() == null ? new ArrayList<PostModel>() : result.getData();
                        for (PostModel post : posts) {
                            rows.add(new FrequencyShowModel(1, null, post));
                        }
                        // Page 1 always sends the whole list, so with no posts it is just the
                        // header. A later page with no posts sends an empty list, for example
                        // onSuccess(3, []) for page 3. Otherwise a copy of all rows goes out, such
                        // as the header plus 20 posts after two full pages.
                        listener.onSuccess(page, page > 1 && posts.isEmpty()
                                ? new ArrayList<FrequencyShowModel>() : new ArrayList<>(rows));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        listener.onError(page);
                    }
                });
    }

    private static String url(String path) {
        // The same join as ApiUrls: base URL, then the path, then faBuAppCode().
        return OnAirConsts.publicUrl() + path + OnAirConsts.faBuAppCode();
    }
}
