/*
 * Shows the dispatch-results tab: it asks the presenter for orders with status "3" for the stored
 * company ID, lists them through a DispatchResultAdapter, and opens a full-screen preview when a
 * reply image is tapped. loadData calls reload, which builds the JSON request; the presenter
 * answers through showOrders or onLoadFailed. Both of these update the orders list that the
 * adapter holds by reference. initViews creates that list and the adapter, so it must run before
 * any result arrives.
 */
package com.evterio.newtimes_center.page.needsorder;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.DispatchOrderInfo;
import com.evterio.newtimes_center.page.needsorder.contract.DispatchResultContract;
import com.evterio.newtimes_center.page.needsorder.presenter.DispatchResultPresenter;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DispatchResultFragment extends BaseFragment<DispatchResultPresenter> implements DispatchResultContract.DispatchResultView {

    /**
     * Backing list handed to the adapter; showOrders changes it in place and then notifies, so the
     * reference must not be replaced.
     */
    private List<DispatchOrderInfo> orders;
    private DispatchResultAdapter adapter;

    @Override
    protected void loadData() {
        reload();
    }

    @Override
    public void reload() {
        JSONObject object = new JSONObject();
        // The 10 here matches the page-full threshold that showOrders uses for hasMore;
        // currentPage comes from pageIndex.
        object.put("pageNum", 10);
        object.put("currentPage", pageIndex);
        JSONObject param = new JSONObject();
        // The filter fields are nested under conditionParam rather than set at the top level.
        param.put("status", "3");
        param.put("companyId", AppPreferences.getInstance().getString("NEW_TIMES_CENTER_COMPANYID", ""));
        object.put("conditionParam", param);
        presenter.requestOrders(object.toString());
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    protected void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        // Load-more starts disabled; a first-page failure in onLoadFailed turns it back on.
        refreshLayout.setEnableLoadMore(false);
        orders = new ArrayList<>();
        adapter = new DispatchResultAdapter(R.layout.item_dispatch_list, orders);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                final int itemPosition = parent.getLayoutManager().getPosition(view);
                //只对上下设置间距，避免ItemDecoration重叠导致间距累加
                int spaceDp = ScreenUtils.dp2px(16.0F);
                //top等于零，上下边距累加
                if (itemPosition == 0) {
                    outRect.top = spaceDp;
                } else {
                    outRect.top = 0;
                }
                // Example with 16dp spacing: the first row gets 16 above and 16 below, and later
                // rows get 0 above and 16 below, so the gap between rows is 16dp and not 32.
                outRect.bottom = spaceDp;
            }
        });

        adapter.setImageClickListener(new DispatchResultAdapter.ImageClickListener() {
            @Override
            public void onImageClick(List<String> imagesUrl, int currentIndex) {
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                // Builds one ImageInfo per URL. Both branches set the same thumbnail, and the
                // full-size URL is the same string.
                for (int index = 0; index < imagesUrl.size(); index++) {
                    ImageInfo info = new ImageInfo();
                    String imageUrl = imagesUrl.get(index);
                    if (StringUtils.isUrl(imageUrl)) {
                        //网络图片路径
                        info.setThumbnailUrl(imageUrl);
                    } else {
                        //本地文件路径
                        info.setThumbnailUrl(imageUrl);
                    }
                    info.setBigImageUrl(imageUrl);
                    imageInfo.add(info);
                }

                Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                // The preview reads the image list under "IMAGE_INFO" and the starting page under
                // "CURRENT_ITEM".
                bundle.putSerializable("IMAGE_INFO", imageInfo);
                bundle.putInt("CURRENT_ITEM", currentIndex);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                //去除动画
                getActivity().overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void showOrders(List<DispatchOrderInfo> data) {
        if (data != null && data.size() > 0) {
            // A full page of 10 means more may follow. For example, 7 results set hasMore to
            // false.
            hasMore = data.size() < 10 ? false : true;
            // Page 1 clears the list first, so a refresh replaces the rows; later pages append.
            if (pageIndex == 1) {
                orders.clear();
            }
            orders.addAll(data);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        } else {
            // An empty first page clears the rows and shows the empty view; an empty later page
            // only ends the loading state.
            if (pageIndex == 1){
                finishLoading(false);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            } else {
                finishLoading(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_recyclerview_layout;
    }

    @Override
    protected DispatchResultPresenter createPresenter() {
        return new DispatchResultPresenter();
    }

    @Override
    public void onLoadFailed(String message) {
        super.onLoadFailed(message);
        // A first-page failure shows the error view in the list; later pages keep their rows and
        // pass the network-error text to showMessage.
        if (pageIndex == 1){
            refreshLayout.setEnableLoadMore(true);
            adapter.setEmptyView(errorView);
        } else {
            showMessage(getString(R.string.toast_net_error));
        }
    }
}
