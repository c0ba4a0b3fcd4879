/*
 * Shows a paged list of TV items for one tab and opens the watch screen when an item is tapped.
 * preInit reads the tab id, type name and tab position that newInstance put into the arguments,
 * creates a TvListPresenter with this fragment as its callback, and registers on EventBus.
 * loadPage hands the presenter a request map, and results come back through onTvListLoaded and
 * onLoadFailed. These stamp each item with typeName, replace the adapter contents on page 1 and
 * append on later pages, reporting counts through updateRange. onRefresh ends the refresh only for
 * the fragment whose tab position is the current one.
 */
package com.evterio.tvandradio;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.RippleApi;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.tvandradio.adapter.TvListAdapter;
import com.evterio.tvandradio.model.TvItemModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电视列表页
 */
public class TvListFragment extends BaseRecyclerViewFragment implements TvListPresenter.TvListCallback{

    /**
     * Bundle keys shared by newInstance and preInit; changing one side alone leaves the matching
     * field null or 0.
     */
    private static final String ARG_TAB_ID = "tab_id";
    private static final String ARG_TYPE_NAME = "type_name";
    private static final String ARG_TAB_POSITION = "tab_position";


    private TvListAdapter adapter;
    private String typeName;
    private int tabPosition;
    private String tabId;
    private TvListPresenter presenter;
    private OnFirstItemListener firstItemListener;

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Kept in a field because the load callbacks clear and refill this adapter's items.
        adapter = new TvListAdapter(getActivity());
        adapter.setOnItemClickListener(new TvListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TvItemModel itemModel, int position) {
                // The tab id travels with the item so the watch screen can build its own tabs for
                // the same tab.
                WatchTvActivity.start(getContext(), itemModel, tabId);
            }
        });
        return adapter;
    }

    @Override
    public void preInit() {
        ARouter.getInstance().inject(this);
        // getArguments is used without a null check, so the fragment must be built through
        // newInstance.
        tabId = getArguments().getString(ARG_TAB_ID);
        typeName = getArguments().getString(ARG_TYPE_NAME);
        tabPosition = getArguments().getInt(ARG_TAB_POSITION);
        presenter = new TvListPresenter();
        presenter.setCallback(this);

        EventBus eventBus = EventBus.getDefault();
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // preInit from failing.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    protected void onViewReady() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

    }

    @Override
    public boolean isItemDecorationEnabled() {
        return super.isItemDecorationEnabled();
    }

    public static TvListFragment newInstance(String typeName, String tabId, int tabPosition) {
        TvListFragment fragment = new TvListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE_NAME, typeName);
        args.putString(ARG_TAB_ID, tabId);
        args.putInt(ARG_TAB_POSITION, tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFirstItemListener(OnFirstItemListener listener) {
        firstItemListener = listener;
    }

    @Override
    public void loadPage(int page) {
        Map<String, String> params = new HashMap<>();
        // Page number and size go as strings; for page 2 the map holds currentPage "2", pageNum
        // "10" and id set to tabId.
        params.put("currentPage", page + "");
        params.put("pageNum", "10");
        params.put("id", tabId);
        // The page is passed along so the callback knows whether to replace or append.
        presenter.loadTvList(params, page);
    }

    @Override
    public void onTvListLoaded(int page, List<TvItemModel> dataList) {
        if(dataList!=null && dataList.size()>0){
            for(int i=0; i<dataList.size(); i++){
                // WatchTvActivity later reads this type name to choose between the TV and radio
                // titles.
                dataList.get(i).setTypeName(typeName);
            }
            // Page 1 replaces whatever was shown, so the old items are cleared first.
            if(page==1){
                showList();
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            }
            // The base class is told how many items this page brought, e.g. 10 for a full page.
            updateRange(dataList.size(), page);
            adapter.addItems(dataList);
            adapter.notifyDataSetChanged();
            // Fires with the first item of every non-empty page, not only page 1.
            if(firstItemListener!=null){
                firstItemListener.onFirstItem(dataList.get(0));
            }
        } else {
            // An empty first page shows the empty view; an empty later page just reports zero
            // items so paging can stop.
            if(page==1){
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                updateRange(0, page);
            }
        }
    }

    @Override
    public void onLoadFailed(int page) {
        // A failed first page clears the list and shows the error view; a failed later page keeps
        // the loaded items and reports zero.
        if(page==1){
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
            showErrorView();
        } else {
            updateRange(0, page);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in preInit.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefresh(RefreshEvent event){
        // Every registered list fragment receives the event, but only the one on the current tab
        // ends its refresh.
        if(tabPosition== RippleApi.getInstance().getCurrentTabPosition()){
            endRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface OnFirstItemListener {
        void onFirstItem(TvItemModel model);
    }
}
