/*
 * Shows one live session's hot-sell products as a paged list. newInstance stores the live id in
 * the arguments, preInit reads it back, and the base fragment calls createAdapter and loadPage.
 * Each page is requested by POST and merged into the shared HotSellAdapter, with page 1 replacing
 * earlier content.
 */
package com.evterio.news.page.hotsell;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.LogUtils;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.HotSellResult;

public class HotSellFragment extends BaseRecyclerViewFragment {

    private static final String ARG_ID = "ID";

    private String liveId;

    private HotSellAdapter adapter;


    public static HotSellFragment newInstance(String id) {
        HotSellFragment fragment = new HotSellFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new HotSellAdapter();
        return adapter;
    }

    @Override
    public void preInit() {
        super.preInit();
        // Must run before loadPage, which sends this id; the arguments are only set when the
        // fragment was built through newInstance.
        liveId = this.getArguments().getString(ARG_ID);
    }

    @Override
    public void loadPage(int page) {
        String url = ApiUrls.getHotSellUrl();
        JSONObject object = new JSONObject();
        object.put("liveId",liveId);
        // Sends a fixed 10 under pageNum and the requested page under currentPage, so loading page
        // 3 sends currentPage 3.
        object.put("pageNum",10);
        object.put("currentPage",page);
        LogUtils.d("http","params: "+object.toString());
        HttpClient.getInstance().request(HttpClient.POST, url, object.toString(), new HttpCallback<String>() {

            @Override
            public void onSuccess(String s) {
                HotSellResult result = JSON.parseObject(s, HotSellResult.class);
                LogUtils.d("TAG", "data:::" + s);
                // A page counts as non-empty only if parsing worked, code is 0 and the result list
                // has at least one entry; anything else falls to the empty branch.
                if (result != null && result.getCode() == 0 && result.getData() != null && result.getData().getResults().size() > 0) {
                    // Page 1 is a refresh, so the old rows are dropped before the new ones are
                    // added.
                    if (page == 1) {
                        showList();
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();
                    }

                    // Tells the base class how many rows this page added; the empty branch below
                    // passes 0 for pages after the first.
                    insertRange(result.getData() != null ? result.getData().getResults().size() : 0, page);
                    adapter.addItems(result.getData().getResults());
                    adapter.notifyDataSetChanged();

                } else {

                    // An empty first page clears the list and shows the empty view, while an empty
                    // later page keeps the existing rows.
                    if (page == 1) {
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();
                        showEmptyView();

                    } else {
                        insertRange(0, page);

                    }

                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e("TAG", throwable.getMessage());
                throwable.printStackTrace();
            }
        });
    }


}
