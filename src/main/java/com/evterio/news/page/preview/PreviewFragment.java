/*
 * Shows preview items for one live room in a paged list. loadPage posts the room id as JSON,
 * parses a PreviewResult, and adds its data to PreviewAdapter. Only page 1 clears the existing
 * rows; later pages append.
 */
package com.evterio.news.page.preview;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.LogUtils;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.PreviewResult;

public class PreviewFragment extends BaseRecyclerViewFragment {
    private static final String ARG_ID = "ID";
    private String id;
    private PreviewAdapter adapter;

    public static PreviewFragment newInstance(String id) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new PreviewAdapter();
        return adapter;
    }

    @Override
    public void preInit() {
        super.preInit();
        id = getArguments().getString(ARG_ID);
    }

    /**
     * Every call posts the same body, {"liveRoomId": id}, whatever the page number. The page only
     * decides whether rows are cleared and what insertRange receives.
     */
    @Override
    public void loadPage(final int page) {
        String url = ApiUrls.previewListUrl();
        JSONObject object = new JSONObject();
        object.put("liveRoomId", id);
        LogUtils.debug("http", "params: " + object.toString());
        HttpClient.getInstance().request(HttpClient.POST, url, object.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(final String data) {
                PreviewResult result = JSON.parseObject(data, PreviewResult.class);
                LogUtils.debug("TAG", "data:::" + data);
                // A null result or a non-zero code returns without any view change, leaving the
                // list as it was.
                if (result == null || result.getCode() != 0) {
                    return;
                }

                if (page == 1) {
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                    showList();
                    pauseLoading();
                }
                if (result.getData() != null) {
                    adapter.addItems(result.getData());
                }

                // A null data list counts as zero new items.
                insertRange(result.getData() == null ? 0 : result.getData().size(), page);

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(final Throwable ex) {
                // Errors are only logged; no error or empty view is shown.
                LogUtils.error("TAG", ex.getMessage());
                ex.printStackTrace();
            }
        });
    }
}
