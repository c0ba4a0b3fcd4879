/*
 * Shows the posts of one label as a paged list. newInstance stores the label id in the arguments,
 * preInit reads it to build a NoticePresenter, and loadPage asks that presenter for each page. The
 * listener feeds the results into NoticeAdapter: page 1 replaces the rows or shows the empty view,
 * and later pages append.
 */
package com.evterio.discovery.page.notice;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;

import java.util.ArrayList;

public class NoticeFragment extends BaseRecyclerViewFragment {
    private NoticePresenter presenter;
    private NoticeAdapter adapter;

    private String labelId;

    /**
     * The fragment is meant to be created here, since preInit reads "labelId" from the arguments
     * set below.
     */
    public static NoticeFragment newInstance(String labelId) {
        NoticeFragment fragment = new NoticeFragment();
        Bundle args = new Bundle();
        args.putString("labelId", labelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new NoticeAdapter();
        return adapter;
    }

    @Override
    public void preInit() {
        super.preInit();
        labelId = getArguments().getString("labelId");
        presenter = new NoticePresenter(labelId);
        presenter.setNoticeListener(new NoticePresenter.NoticeListener() {
            @Override
            public void onLoaded(int page, ArrayList<PostModel> items) {
                if (items != null && items.size() > 0) {
                    // A first page with results clears the old rows and shows the list before
                    // adding the new ones.
                    if (page == 1) {
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();
                        showList();
                    }
                    adapter.addItems(items);
                    // Here insertRange is called after the posts are added, with the count of
                    // posts on this page.
                    insertRange(items.size(), page);
                    adapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();
                        showEmptyView();
                    } else {
                        // An empty later page leaves the rows as they are and passes a count of 0
                        // to insertRange.
                        insertRange(0, page);
                    }
                }
            }

            @Override
            public void onError(int statusCode) {}
        });
    }

    @Override
    public void loadPage(int page) {
        presenter.load(page);
    }

    @Override
    public boolean isItemDecorationEnabled() {
        return true;
    }
}
