/*
 * Shows one tab's paged list of TV items and tracks which item is playing. preInit reads the tab
 * id and current item id from the arguments, wires a TvListPresenter back to this fragment and
 * registers with EventBus. The base fragment calls loadPage, the presenter answers through
 * onTvListLoaded or onLoadFailed, and those callbacks fill or reset the adapter. Tapping a
 * different item moves the playing mark and posts the tapped model on the default EventBus.
 */
package com.evterio.tvandradio;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.tvandradio.adapter.TvListAdapter;
import com.evterio.tvandradio.model.TvItemModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeTvListFragment extends BaseRecyclerViewFragment implements TvListPresenter.TvListCallback{

    private TvListAdapter adapter;
    private TvListPresenter presenter;
    private String tabId;
    /**
     * Id of the item marked as playing; equals is called on it in the click and load paths, so
     * newInstance must be given a non-null id.
     */
    private String currentItemId;
    private static final String ARG_ITEM_ID = "item_id";
    private static final String ARG_TAB_ID = "tab_id";
    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new TvListAdapter(getActivity());
        adapter.setOnItemClickListener(new TvListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TvItemModel model, int position) {
                // Tapping the item already playing does nothing; the adapter receives the previous
                // id before the field is overwritten with the new one.
                if (!currentItemId.equals(model.get_id())) {
                    adapter.setPlayingItem(currentItemId, position);
                    currentItemId = model.get_id();
                    EventBus.getDefault().post(model);
                }
            }
        });
        return adapter;
    }

    @Override
    public void preInit() {
        ARouter.getInstance().inject(this);
        tabId = getArguments().getString(ARG_TAB_ID);
        currentItemId = getArguments().getString(ARG_ITEM_ID);
        presenter = new TvListPresenter();
        presenter.setCallback(this);
        // EventBus throws when one subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean isItemDecorationEnabled() {
        return super.isItemDecorationEnabled();
    }

    @Override
    protected void onViewReady() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    public void loadPage(int currentPage) {
        Map<String, String> params = new HashMap<>();
        // Page number and the fixed page size of 10 go out as strings, along with the tab id.
        params.put("currentPage", currentPage + "");
        params.put("pageNum", "10");
        params.put("id", tabId);
        presenter.loadTvList(params, currentPage);
    }

    @Override
    public void onTvListLoaded(int currentPage, List<TvItemModel> items) {
        // Each loaded item is flagged as playing only if its id matches currentItemId, so the mark
        // carries over to later pages.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (currentItemId.equals(items.get(i).get_id())) {
                    items.get(i).setPlay(true);
                }else {
                    items.get(i).setPlay(false);
                }
            }
            // Page 1 replaces the whole list; later pages are appended after their item count is
            // passed to updateRange.
            if (currentPage == 1) {
                showList();
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            }
            updateRange(items.size(), currentPage);
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
        } else {
            // A null or empty result clears the list and shows the empty view on page 1, and on
            // later pages just reports zero new items.
            if (currentPage == 1) {
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                updateRange(0, currentPage);
            }
        }
    }

    @Override
    public void onLoadFailed(int currentPage) {
        // Same split on failure: page 1 empties the list and shows the error view, while later
        // pages report zero items and keep what is shown.
        if (currentPage == 1) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
            showErrorView();
        } else {
            updateRange(0, currentPage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static ChangeTvListFragment newInstance(String tabId, String currentitemId) {
        ChangeTvListFragment fragment = new ChangeTvListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TAB_ID, tabId);
        args.putString(ARG_ITEM_ID, currentitemId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
    }
}
