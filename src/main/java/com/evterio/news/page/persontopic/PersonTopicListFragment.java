/*
 * Shows the articles of a topic page by page in a CommonListAdapter. loadPage sends a GET request
 * for ten items by topic id, wraps each ArticlesListInfo in a Model of the article type and passes
 * the batch to renderPage. Page 1 replaces the list and shows either the list or the empty view;
 * later pages append items and report their count to the base class through updateRange. A failed
 * page 1 clears the list and shows the error view, while a failed later page keeps its items and
 * reports zero. preInit must run before loading, because it creates the shared models buffer.
 */
package com.evterio.news.page.persontopic;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.TypeConsts;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.ArticlesListInfo;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicItemResult;
import com.evterio.news.page.list.CommonListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最新报道
 */
public class PersonTopicListFragment extends BaseRecyclerViewFragment {
    private CommonListAdapter adapter;
    /**
     * One buffer is reused for every response and cleared before it is refilled.
     */
    private List<Model> models;

    private static final String ARG_TOPIC_ID = "TOPIC_ID";
    private static final String ARG_COMPANY_ID = "TOPIC_COMPANYID";

    private  String topicId;
    private String companyId;

    /**
     * start is the item count before appending and size is the count after, so only the new rows
     * are announced. For example, with 10 items and 10 more, start is 10 and size is 20, giving
     * the range 10 to 19. On page 1 the list was just cleared, so start is 0.
     */
    private void renderPage(int page, List<Model> items) {
        // A null or empty batch ends here: on page 1 the list becomes empty and the empty view is
        // shown; on later pages zero new items are reported.
        if (items == null || items.size() <= 0) {
            if (page == 1) {
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                updateRange(0, page);
            }
            return;
        }
        // Page 1 is a refresh, so old items are removed before the new ones are appended.
        if (page == 1) {
            showList();
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }

        updateRange(items.size(), page);

        int start = 0;
        int size = 0;

        if (adapter.getItems().size() > 0) {
            start = adapter.getItems().size();
        }
        adapter.appendItems(items);
        if (adapter.getItems().size() > 0) {
            size = adapter.getItems().size();
        }
        // A range insert is used when there are items; otherwise the whole list is refreshed.
        if (size > 0) {
            adapter.notifyItemRangeInserted(start, size - start);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Page 1 failures leave an empty finished list behind the error view. Later failures keep the
     * items already loaded and report zero.
     */
    private void handleLoadFailure(int page) {
        if (page == 1) {
            adapter.getItems().clear();
            adapter.setFinished();
            adapter.notifyDataSetChanged();
            showErrorView();
        }else {
            updateRange(0, page);
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new CommonListAdapter();
        return adapter;
    }

    @Override
    public void preInit() {
        topicId = getArguments().getString(ARG_TOPIC_ID);
        companyId = getArguments().getString(ARG_COMPANY_ID);
        // loadPage clears and fills this list, so it must exist before the first request.
        models = new ArrayList<>();
    }


    @Override
    public void loadPage(final int page) {
        Map<String, String> params = new HashMap<>();

        String url = ApiUrls.getTopicArticlesUrl();
        params.put("id", topicId);
        params.put("currentPage", String.valueOf(page));
        // Ten items per page. With fewer items the base class gets a count below ten through
        // updateRange.
        params.put("pageNum", String.valueOf(10));
        HttpClient.getInstance().request(HttpClient.GET, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                TopicItemResult result = JSON.parseObject(s, TopicItemResult.class);
                // A non-zero code is handled like a transport error. getData is assumed to be
                // non-null when the code is 0.
                if (result != null && result.getCode() == 0) {
                    List<ArticlesListInfo> ret = result.getData().getResults();
                    // Clearing first stops items of an earlier response from leaking into this
                    // page.
                    models.clear();
                    if (ret != null && ret.size() > 0) {
                        for (ArticlesListInfo articlesListInfo : ret) {
                            Model model = new Model();
                            // Every article uses the same item type, ARTICLE_LIST_TYPE, in CommonListAdapter.
                            model.setType(TypeConsts.ARTICLE_LIST_TYPE);
                            model.setArticlesListInfo(articlesListInfo);
                            models.add(model);
                        }
                    }
                    // With no articles the buffer is empty, so renderPage takes its empty path.
                    renderPage(page, models);
                } else {
                    handleLoadFailure(page);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Transport errors are handled like any other failed load, then logged.
                handleLoadFailure(page);
                // Concatenation keeps the log call from getting a null message; a null message is
                // logged as "null".
                Log.e("TAG", throwable.getMessage() + "");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Stores both ids under the keys that preInit reads back.
     */
    public static PersonTopicListFragment newInstance(String topicId, String companyId) {
        PersonTopicListFragment fragment = new PersonTopicListFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARG_TOPIC_ID, topicId);
        bundle.putString(ARG_COMPANY_ID, companyId);
        fragment.setArguments(bundle);
        return fragment;
    }


}
