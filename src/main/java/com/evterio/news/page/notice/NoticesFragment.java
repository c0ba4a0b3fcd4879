/*
 * Loads the notices of one live room page by page and feeds them into a NoticesAdapter.
 * newInstance stores the room id in the arguments, and preInit reads it back before any load.
 * loadPage sends a GET request for ten items, parses the JSON into NoticesResult and, on code 0,
 * reports the item count to the base class. A first page also clears the list before the new items
 * are appended. Errors are only logged, so the list keeps what it had.
 */
package com.evterio.news.page.notice;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.LogUtils;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.NoticesResult;

import java.util.HashMap;
import java.util.Map;

public class NoticesFragment extends BaseRecyclerViewFragment {

    private static final String ARG_ID = "ID";
    private NoticesAdapter adapter;
    private String liveRoomId;

    public static NoticesFragment newInstance(String liveRoomId) {
        NoticesFragment fragment = new NoticesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, liveRoomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new NoticesAdapter();
        return adapter;
    }

    @Override
    public void preInit() {
        super.preInit();
        Bundle bundle = getArguments();
        // getArguments is null unless the fragment was built through newInstance, and this line
        // would then throw.
        liveRoomId = bundle.getString(ARG_ID);
    }


    @Override
    public void loadPage(final int page) {
        String url = ApiUrls.getNoticesUrl();
        Map<String, String> params = new HashMap<>();
        params.put("liveRoomId", liveRoomId);
        // The page number is sent as text, for example page 3 becomes "3".
        params.put("currentPage", "" + page);
        params.put("pageNum", "" + 10);
        LogUtils.debug("http", "params: " + params.toString());
        HttpClient.getInstance().request(HttpClient.GET, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                NoticesResult result = JSON.parseObject(s, NoticesResult.class);
                LogUtils.debug("TAG", "data:::" + s);
                // Any non-zero code is ignored. getData is assumed to be non-null whenever the
                // code is 0.
                if (result != null && result.getCode() == 0) {
                    // A null result list is counted as 0 items, so the base class still hears
                    // about every successful page.
                    insertRange(result.getData().getResults() == null ? 0 : result.getData().getResults().size(), page);

                    // Page 1 means a refresh, so old notices are removed before this page is
                    // appended, and the page replaces the list.
                    if (page == 1) {
                        adapter.getNotices().clear();
                        adapter.notifyDataSetChanged();
                        showList();
                        pauseLoading();
                    }
                    // addNotices skips a null list, so a page with no results leaves the adapter
                    // unchanged.
                    adapter.addNotices(result.getData().getResults());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.error("TAG", e.getMessage());
                e.printStackTrace();
            }
        });

    }
}
