/*
 * Shows the goods attached to one live room in a vertical list, and reports clicks on them. The
 * room id comes from the fragment arguments and is read in getLayoutId. loadData and reload send
 * that id to the presenter, and the answer arrives in showGoods. showGoods fills goodsList, the
 * same list the adapter was built on, so a notify call is enough to redraw the rows. Tapping an
 * item opens the goods address in a web page and sends a statistics event, and the close button
 * hands off to whatever CloseListener was set.
 */
package com.evterio.live.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.live.R;
import com.evterio.live.adapter.HotGoodsAdapter;
import com.evterio.live.model.GoodsInfo;
import com.evterio.live.mvp.HotGoodsContract;
import com.evterio.live.mvp.HotGoodsPresenter;
import com.evterio.base.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotGoodsFragment extends BaseFragment<HotGoodsPresenter> implements HotGoodsContract.HotGoodsView, View.OnClickListener {
    /**
     * Bundle key shared by newInstance, which writes the room id, and getLayoutId, which reads it
     * back.
     */
    private static final String ROOM_ID_KEY = "ROOM_ID";
    private String roomId;
    /**
     * Backing list handed to the adapter in initViews; the item click handler also indexes it
     * directly, so both views of the data must stay in step.
     */
    private List<GoodsInfo> goodsList;
    private HotGoodsAdapter adapter;
    private View divider;
    private TextView goodCountText;
    private ImageView closeButton;
    private CloseListener closeListener;
    private ImageView emptyPicView;
    protected View emptyLayout = null;

    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }

    @Override
    protected void loadData() {
        // Resets the base page counter to the first page, though showGoods replaces the whole list
        // on every reply rather than paging.
        pageIndex = 1;
        emptyView.setVisibility(View.GONE);
        reload();
    }

    @Override
    public void reload() {
        Map<String, String> map = new HashMap<>();
        // roomId is null until getLayoutId has run, and it becomes an empty string when the
        // fragment has no arguments.
        map.put("roomId", roomId);
        presenter.loadGoods(map);
    }

    public static HotGoodsFragment newInstance(String roomId) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence(ROOM_ID_KEY, roomId);
        HotGoodsFragment fragment = new HotGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(getActivity(), message);
    }

    @Override
    public void showGoods(List<GoodsInfo> modelList) {
        // For a null or empty result the count label reads zero, the rows are emptied and the
        // empty view is shown in place of the list.
        if (modelList == null || modelList.size() <= 0) {
            goodCountText.setText("共0件商品");
            finishLoading(false);
            // The adapter was built on goodsList, so clearing its data empties the shared list as
            // well.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);

        goodsList.clear();
        adapter.notifyDataSetChanged();

        // Null entries are dropped so the label counts only shown rows: a reply of [a, null, b]
        // leaves two items and the label reads 共2件商品.
        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i) != null) {
                goodsList.add(modelList.get(i));
            }
        }
        goodCountText.setText(String.format("共%d件商品", goodsList.size()));
        adapter.notifyDataSetChanged();
        finishLoading(true);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the close button does anything here; the tracking call below runs for any view that
        // uses this listener.
        if (v == closeButton) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        // Reading the arguments here sets roomId before any load; without arguments it falls back
        // to an empty string.
        roomId = getArguments() != null ? getArguments().getString(ROOM_ID_KEY) : "";
        return R.layout.fragment_hot_goods;
    }

    @Override
    protected HotGoodsPresenter createPresenter() {
        return new HotGoodsPresenter();
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        // Pull-to-refresh and load-more are both turned off, leaving only the over-scroll drag
        // effect.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);

        divider = view.findViewById(R.id.line);
        closeButton = (ImageView) view.findViewById(R.id.close);
        goodCountText = (TextView) view.findViewById(R.id.goodCount);

        emptyView = view.findViewById(R.id.emptyView);

        /**设置空页面属性**/
        emptyLayout = view.findViewById(R.id.emptyLayout);
        emptyPicView = view.findViewById(R.id.empty_pic);
        emptyLayout.setOnClickListener(v -> {
            // Sets the base lazy-load flag before reloading, so tapping the empty page retries the
            // request.
            lazyLoadEnabled = true;
            loadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        goodsList = new ArrayList<>();
        adapter = new HotGoodsAdapter(R.layout.hot_goods_item_layout, goodsList, true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes goodsList directly, which matches the rows because the adapter
                // shows that same list.
                GoodsInfo goodsInfo = goodsList.get(position);
                if (goodsInfo != null) {
                    Bundle web = new Bundle();
                    // The goods address goes to the web page under the WEB_URL key, and the
                    // statistics report is sent after navigation starts.
                    web.putString("WEB_URL", goodsInfo.getAddress());
                    ActivityRouter.openWeb(getActivity(), web, false);
                    reportGoodsClick(goodsInfo);
                }
            }
        });


        closeButton.setOnClickListener(this);

        // Each TextColorUtils call takes a pair of resources and picks one of them; the close icon
        // tint is chosen inline, white in night mode and black otherwise.
        TextColorUtils.setTextColor(goodCountText, R.color.white, R.color.color_2D2931);
        closeButton.setColorFilter(ContextCompat.getColor(view.getContext(), TextColorUtils.isNightMode() ? R.color.white : R.color.black));
        TextColorUtils.setBackgroundResource(divider, R.color.color_474747, R.color.transparent);
        TextColorUtils.setBackgroundResource(refreshLayout, R.color.transparent, R.color.color_F8F8F8);
        TextColorUtils.setImageResource(emptyPicView, R.drawable.febase_error_empty, R.drawable.base_error_empty_light);
    }

    private void reportGoodsClick(GoodsInfo goodsInfo) {
        if (goodsInfo == null) {
            return;
        }
        // Builds the click event from fixed source, category and page name, the goods id, company
        // and name, and the signed-in user's id and name from LoginService.
        StatisticsParams statisticsParams = new StatisticsParams();
        statisticsParams.contentId = goodsInfo.getCommodityId();
        statisticsParams.source = "dazzle";
        statisticsParams.userId = ServiceLocator.getService(LoginService.class).getUserId();
        statisticsParams.companyId = goodsInfo.getCompanyId();
        statisticsParams.sourceType = StatisticsParams.getDocType(-5);
        statisticsParams.title = goodsInfo.getName();
        statisticsParams.category = "commodity";
        statisticsParams.pageName = "roomDetail";
        statisticsParams.userName = ServiceLocator.getService(LoginService.class).getUserName();
        ServiceLocator.getService(StatisticsService.class).report(statisticsParams);
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public void scrollToTop() {
        //刷新时，滚动至顶部
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    /**
     * Implemented by the host to react to the close button; until setCloseListener is called it is
     * unset, and onClick then skips it.
     */
    public interface CloseListener {
        void onClose();
    }
}
