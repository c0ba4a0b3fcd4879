/*
 * Loads a paged, non-polling list of image-text posts for one pid using BaseRecyclerViewFragment's
 * paging hooks. The base class calls createAdapter and loadPage, and this class reports progress
 * back through updateRange, showList, showEmptyView and showNetError. Page 1 replaces the list and
 * later pages append to it. On a failure or empty response, page 1 clears the list and shows an
 * empty or network-error state, while later pages call updateRange with a count of 0.
 */
package com.evterio.news.page.imgtext;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.LogUtils;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.ImageTextInfoModel;
import com.evterio.news.model.ImageTextModel;
import com.evterio.news.model.ImageTextResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageTextOverFragment  extends BaseRecyclerViewFragment {
    private final static String ARG_ID = "ID";

    private ImageTextAdapter adapter;
    private String pid;

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new ImageTextAdapter(getContext());
        return adapter;
    }

    public static ImageTextOverFragment newInstance(String pid) {
        ImageTextOverFragment fragment = new ImageTextOverFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ID, pid);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void loadPage(final int page) {
        // The pid is read from the arguments set by newInstance on every load.
        pid = getArguments().getString(ARG_ID);
        String url = ApiUrls.getImageTextListUrl();
        Map<String, String> params = new HashMap<>();
        params.put("token", "TOKEN");
        params.put("pid", pid);
        params.put("currentPage", String.valueOf(page));
        // Requests a fixed 10 items per page.
        params.put("pageNum", String.valueOf(10));
        LogUtils.logInfo("TAG", "/queryPictextList" + page);
        HttpClient.getInstance().request(HttpClient.GET, url, params, new HttpCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.logInfo("TAG", "/queryPictextList" + result);
                BaseBodyDataModel<ImageTextModel> bodyModel = JSON.parseObject(result, ImageTextResult.class);
                // A null parse result changes nothing and makes no base-class call.
                if (bodyModel != null) {
                    // A nonzero code or missing data is handled the same as an empty result.
                    if (bodyModel.getCode() != 0 || bodyModel.getData() == null){
                        if(page == 1) {
                            adapter.getItems().clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        } else {
                            updateRange(0, page);
                        }

                    } else {
                        appendResults(bodyModel.getData().getResults(), page);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                LogUtils.logDebug("TAG", error.getMessage());
                error.printStackTrace();
                if(page == 1) {
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                    showNetError();
                } else {
                    updateRange(0, page);
                }
            }
        });
    }

    private void appendResults(List<ImageTextInfoModel> items, int page) {
        // Page 1 clears the existing rows first and shows the empty view if the batch has no
        // items.
        if(page == 1) {
            showList();
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
            if(items.size()==0) showEmptyView();
        }
        // Passes the batch size for this page to the base class before the items are added.
        updateRange(items.size(), page);
        // Because getItems has already created the list, this appends rather than replacing the
        // backing list.
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

}
