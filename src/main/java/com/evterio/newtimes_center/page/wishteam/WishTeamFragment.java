/*
 * Shows a paged list of wish teams loaded through TeamPresenter, in either browse mode or search
 * mode, chosen by the "search" argument that newInstance sets. initViews reads that flag, sets up
 * the list and shows either the search entry or the search input. loadData then requests page one
 * only in browse mode, while search mode waits for the user to submit a keyword. reload builds the
 * JSON query from the inherited pageIndex and the stored keyword. Results come back through
 * showTeamList or onRequestFailed, which append to or replace the shared teams list, or show the
 * empty or error view.
 */
package com.evterio.newtimes_center.page.wishteam;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.WishTeamInfo;
import com.evterio.newtimes_center.page.wishteam.contract.OnClickCallback;
import com.evterio.newtimes_center.page.wishteam.presenter.TeamPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 心愿团队列表，可切换为搜索模式
 */
public class WishTeamFragment extends BaseFragment<TeamPresenter> implements OnClickCallback.TeamView {

    /**
     * Read once from the arguments in initViews; it decides which search widget is visible and
     * whether reload adds the keyword filter.
     */
    private boolean isSearchMode;
    private TextView searchEntry;
    private EditText searchInput;
    private WishTeamAdapter adapter;
    /**
     * Backing list handed to the adapter; showTeamList appends each page to it and clears it when
     * page one arrives.
     */
    private List<WishTeamInfo> teams;
    /**
     * Last submitted search text, sent only when isSearchMode is true.
     */
    private String keyword;

    public WishTeamFragment() {

    }

    private void obtainDelegate(){

        // In browse mode the entry does not search in place; it opens the activity again in search
        // mode.
        searchEntry.setOnClickListener(view -> {
            WishTeamActivity.start(getActivity(),true);
        });

        adapter.setItemClickListener(info -> {
            WishTeamDetailsActivity.start(getActivity(), info.getTeamId());
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Enter key events count here; a null event returns false so the default
                // handling runs.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()){
                    // The key-down event is consumed without searching, so one key press triggers
                    // a single reload on its key-up event.
                    if (event.getAction() != KeyEvent.ACTION_UP){
                        return true;
                    }
                    keyword = searchInput.getText().toString();
                    // A new keyword restarts paging, so showTeamList replaces the list instead of
                    // appending to it.
                    pageIndex = 1;
                    reload();
                    return true;
                }
                return false;
            }
        });
    }

    public  static WishTeamFragment newInstance(boolean isSearch) {
        Bundle args = new Bundle();
        args.putBoolean("search", isSearch);
        WishTeamFragment fragment = new WishTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        if (!isSearchMode){
            reload();
        }
    }

    @Override
    public void reload() {
        JSONObject param = new JSONObject();
        // pageNum carries the page size of 10, the same threshold showTeamList uses to set
        // hasMore.
        param.put("pageNum", 10);
        param.put("currentPage", pageIndex);
        if (isSearchMode){
            // Search filters on the name field using the submitted keyword.
            param.put("keyWord","name");
            param.put("keyValue",keyword);
        }
        presenter.queryWishTeams(param.toString());
    }

    @Override
    public void showTeamList(List<WishTeamInfo> result) {

        // For example, a page of 10 items leaves hasMore true, while a page of 7 sets it false.
        if (result != null && result.size() > 0){
            //不足一页时没有更多数据
            if (result.size() < 10){
                hasMore = false;
            }else {
                hasMore = true;
            }

            //重新加载
            if (pageIndex == 1){
                recyclerView.scrollToPosition(0);
                teams.clear();
            }

            teams.addAll(result);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        }else {
            // An empty first page clears what the adapter shows and switches to the empty view; an
            // empty later page only ends loading and keeps the items already shown.
            if (pageIndex == 1){
                finishLoading(false);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            }else {
                finishLoading(true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragmet_news_times_center_wish;
    }

    @Override
    protected com.evterio.newtimes_center.page.wishteam.presenter.TeamPresenter createPresenter() {
        return new com.evterio.newtimes_center.page.wishteam.presenter.TeamPresenter();
    }

    @Override
    public void showMessage(String content) {

    }

    @Override
    protected void initViews(View view) {


        // Expects the arguments bundle that newInstance sets; the flag defaults to false when the
        // key is absent.
        isSearchMode = getArguments().getBoolean("search", false);

        searchEntry = view.findViewById(R.id.tv_search_wish);
        searchInput = view.findViewById(R.id.et_search_wish);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = view.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(false);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds an 8dp gap below every item.
                outRect.bottom = ScreenUtils.dp2px(8);
            }
        });


        teams = new ArrayList<>();
        adapter = new WishTeamAdapter(R.layout.item_wish_team, teams);
        recyclerView.setAdapter(adapter);


        if (isSearchMode) {
            searchEntry.setVisibility(View.GONE);
            searchInput.setVisibility(View.VISIBLE);
        }else {
            searchEntry.setVisibility(View.VISIBLE);
            searchInput.setVisibility(View.GONE);
        }

        obtainDelegate();
    }

    @Override
    public void onRequestFailed(String error) {
        super.onRequestFailed(error);
        // A first-page failure shows the error view in place of the list; later pages keep the
        // loaded items and only pass a network-error message to showMessage.
        if (pageIndex == 1){
            refreshLayout.setEnableLoadMore(true);
            adapter.setEmptyView(errorView);
        }else {
            showMessage(getString(R.string.toast_net_error));
        }
    }
}
