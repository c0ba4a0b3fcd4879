/*
 * Shows a paged list of circles in one of three modes, chosen by the string passed into
 * newInstance: a keyword search, the full list, or the user's own circles. initViews sets the
 * header and the initial state for the mode. reload builds a paging request and sends it to the
 * presenter, whose reply arrives in showCircleList or onLoadFailed; these fill the adapter and
 * switch the state layout. pageIndex is reset to 1 before each fresh search so the result replaces
 * the list instead of extending it. Exit-circle events on the EventBus remove rows from the
 * my-circles list without a reload.
 */
package com.evterio.seedingmaster.page.circlehome.searchcircle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.ui.view.StateFrameLayout;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.model.CircleDataUtils;
import com.evterio.seedingmaster.model.CircleListInfo;
import com.evterio.seedingmaster.page.circlehome.CircleHomeContract;
import com.evterio.seedingmaster.page.circlehome.CircleHomePresenter;
import com.evterio.seedingmaster.page.circlehome.newhotdynamic.CircleDetailsDynamicsActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchOrMineCircleFragment extends BaseFragment<CircleHomePresenter>
        implements CircleHomeContract.CircleHomeView {

    private FrameLayout topLayout;
    // title
    private RelativeLayout searchTitle;
    private TextView titleView;
    private Toolbar toolbar;
    // 搜索
    private EditText editText;
    private ImageView clearView;
    private TextView searchText;

    /**
     * Trimmed text of the search box, refreshed after every edit; in search mode reload sends it
     * as keyValue.
     */
    private String keyword; // 搜索关键字
    private StateFrameLayout stateLayout;
    private SearchCircleAdapter adapter;

    private LinearLayout searchLayout;
    /**
     * Mode string read from the arguments and compared by equality in several methods; a value
     * that matches none of the three modes takes none of the mode branches.
     */
    private String type;

    /**
     * Sent as pageNum on each request and also used to decide whether more pages exist: a reply
     * shorter than this ends paging.
     */
    private int pageSize = 10;;
    /**
     * Registers on the EventBus behind a guard, so a repeat call does not register twice, then
     * binds the views and configures the header for the mode. Search mode starts on an empty-state
     * prompt because nothing loads until a keyword is submitted. The two list modes start on a
     * loading state ahead of loadData's request.
     */
    @Override
    protected void initViews(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        searchLayout = view.findViewById(R.id.ll_search);
        topLayout = view.findViewById(R.id.topLayout);
        ActivityHelper.fitStatusBar(getActivity(), topLayout);
        ActivityHelper.setLightStatusBar(getActivity());
        ActivityHelper.setupWindow(getActivity());
        searchTitle = view.findViewById(R.id.search_title);
        titleView = view.findViewById(R.id.title);
        toolbar = view.findViewById(R.id.toolbar);
        editText = view.findViewById(R.id.editText);
        clearView = view.findViewById(R.id.clear);
        searchText = view.findViewById(R.id.searchText);

        stateLayout = view.findViewById(R.id.search_state_layout);
        refreshLayout = view.findViewById(R.id.smartRefresh);
        // refreshLayout and recyclerView are inherited from the base fragment rather than declared
        // here.
        refreshLayout.setEnableLoadMore(true);

        recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchCircleAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        Bundle bundle = getArguments();
        type = bundle.getString("NAME_PINYIN");
        if ("搜索圈子".equals(type)){
            searchLayout.setVisibility(View.VISIBLE);
            searchTitle.setVisibility(View.GONE);
            stateLayout.showEmptyState();
            stateLayout.setTvContent("搜索感兴趣的圈子～");
        }else if ("全部圈子".equals(type)){
            stateLayout.showLoadingState();
            searchLayout.setVisibility(View.GONE);
            searchTitle.setVisibility(View.VISIBLE);
            titleView.setText("全部圈子");
        }else if ("我的圈子".equals(type)){
            stateLayout.showLoadingState();
            searchLayout.setVisibility(View.GONE);
            searchTitle.setVisibility(View.VISIBLE);
            titleView.setText("我的圈子");
            // The empty text is set ahead of time here; showCircleList sets the same text again
            // when a first page comes back empty.
            stateLayout.setTvContent("您暂时还没有加入任何圈子～");
        }
        // Must run after the adapter and views are assigned, because every listener is attached to
        // one of them.
        initListeners();
    }

    private void initListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Toggles the button between the search label and the cancel label. Whitespace-only
            // input such as "  " trims to empty and shows cancel, which the click handler treats
            // as leaving the screen.
            @Override
            public void afterTextChanged(Editable s) {
                keyword = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    searchText.setText("搜索");
                } else {
                    searchText.setText("取消");
                }
            }
        });

        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The button's current label, set in afterTextChanged, decides the action. Any
                // case other than the search label with a non-empty keyword closes the activity.
                if ("搜索".equals(searchText.getText().toString())) {
                    if(!TextUtils.isEmpty(keyword)) {
                        stateLayout.showLoadingState();
                        KeyboardUtils.hideSoftInput(getActivity());
                        // 去搜索
                        pageIndex = 1;
                        // pageIndex was just reset to 1, so showCircleList replaces the rows
                        // instead of appending to a previous keyword's results.
                        reload();
                    }else {
                        getActivity().finish();
                    }
                } else {
                    getActivity().finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Handles the keyboard's search key like the button, except that an empty keyword
            // shows a toast instead of closing. Returning true consumes every editor action,
            // including ones other than search.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(getActivity());
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.show("请输入您要搜索的内容");
                    } else {
                        stateLayout.showLoadingState();
                        // 去搜索
                        pageIndex = 1;
                        reload();
                    }
                }
                return true;
            }
        });

        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which flips the button back to the
                // cancel label.
                editText.setText("");
                KeyboardUtils.showSoftInput(editText);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        adapter.setOnItemClickListener(new SearchCircleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CircleListInfo item) {
                // Rows in the my-circles list pass getCircleId as the circle's id, while the other
                // modes pass get_id, so the two list sources identify a circle through different
                // fields.
                if ("我的圈子".equals(type)){
                    CircleDetailsDynamicsActivity.launch(getActivity(), item.getCircleName(), item.getCircleId(), item.getCompanyId());
                }else {
                    CircleDetailsDynamicsActivity.launch(getActivity(), item.getCircleName(), item.get_id(), item.getCompanyId());
                }
            }
        });

    }

    public static SearchOrMineCircleFragment newInstance(String name_pinyin) {
        Bundle args = new Bundle();
        args.putString("NAME_PINYIN", name_pinyin);
        SearchOrMineCircleFragment fragment = new SearchOrMineCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Issues the first request for the mode. In search mode there is no keyword yet, so reload
     * sends nothing and the initial prompt stays.
     */
    @Override
    protected void loadData() {
        reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_search_layout;
    }

    @Override
    protected CircleHomePresenter createPresenter() {
        return new CircleHomePresenter();
    }

    /**
     * Builds the request from pageIndex and pageSize; page 2 sends currentPage "2" and pageNum
     * "10". The full list queries by circle name with an empty value. Search uses the same query
     * with the keyword and is skipped when the keyword is empty. My circles uses its own query
     * with only the paging fields.
     */
    @Override
    public void reload() {
        HashMap<String, String> request = new HashMap<>();
        request.put("currentPage", pageIndex + "");
        request.put("pageNum", pageSize + "");
        if ("全部圈子".equals(type)){
            request.put("keyWord", "circleName");
            request.put("keyValue", "");
            presenter.queryCircleList(request);
        }else if ("我的圈子".equals(type)){
            presenter.queryMyCircleList(request);
        }else if ("搜索圈子".equals(type)){
            request.put("keyWord", "circleName");
            request.put("keyValue", keyword);
            if(!TextUtils.isEmpty(keyword)) {
                presenter.queryCircleList(request);
            }
        }
    }

    /**
     * A non-empty reply sets hasMore by comparing its size to pageSize: 7 rows gives false and 10
     * gives true. It then replaces the rows on page 1 or appends them on later pages. A null or
     * empty reply on page 1 shows the empty state with mode-specific text, and the full-list mode
     * keeps whatever text the layout already has. On later pages an empty reply only finishes
     * loading with true.
     */
    @Override
    public void showCircleList(List<CircleListInfo> circleListInfo) {
        // Cleared first so the loading state shown before the request does not stay over the
        // results.
        stateLayout.hideAllStates();
        if (circleListInfo != null && circleListInfo.size()>0) {

            if (circleListInfo.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            if (pageIndex == 1) {
                adapter.replaceAll(circleListInfo);
            } else {
                adapter.addAll(circleListInfo);
            }
            finishLoading(true);
        } else {
            if (pageIndex == 1) {
                finishLoading(false);
                stateLayout.showEmptyState();
                if ("我的圈子".equals(type)){
                    stateLayout.setTvContent("您暂时还没有加入任何圈子～");
                }else if("搜索圈子".equals(type)){
                    stateLayout.setTvContent("没有搜索到相关的圈子～");
                }
            } else {
                finishLoading(true);
            }
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * A failure on page 1 replaces the screen with the network error state. On later pages the
     * rows already shown stay, and the error text goes to showMessage instead.
     */
    @Override
    public void onLoadFailed(String error) {
        super.onLoadFailed(error);
        stateLayout.hideAllStates();
        if (pageIndex == 1) {
            stateLayout.showNetworkErrorState();
        } else {
            showMessage(getString(R.string.toast_net_error));
        }
    }

    /**
     * Pairs with the registration in initViews so the bus stops delivering events to this fragment
     * once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销事件总线
        EventBus.getDefault().unregister(SearchOrMineCircleFragment.this);
    }

    /**
     * Acts only in my-circles mode and only when isExitCircle is true. It removes the first row
     * whose circle id equals the event's and then redraws. Because it edits the adapter's live
     * list directly, no reload is needed. If that leaves no rows, the empty state appears with the
     * no-circles text.
     */
    @Subscribe
    public void updateMineCircle(CircleDataUtils event) {

        LogUtils.log("===========event", event.isExitCircle() + "");
        if (recyclerView != null && adapter != null) {
            if (event != null) {
                if ("我的圈子".equals(type)) {
                    List<CircleListInfo> circleListInfos = adapter.getData();
                    if (event.isExitCircle() == true) {
                        for (int i = 0; i < circleListInfos.size(); i++) {
                            if (event.getCircleId().equals(circleListInfos.get(i).getCircleId())) {
                                circleListInfos.remove(i);
                                // Stops at the first match, so only one row is removed even if ids
                                // repeat.
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (circleListInfos.size() == 0) {
                            stateLayout.showEmptyState();
                            stateLayout.setTvContent("您暂时还没有加入任何圈子～");
                        }
                    }
                }
            }
        }
    }

}
