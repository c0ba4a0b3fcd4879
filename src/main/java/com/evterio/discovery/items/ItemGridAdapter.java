/*
 * Backs the label grid inside a grid row: every item becomes a GridItemView, and a click sends the
 * user on according to the label's business type. Types 1 and 2 open the publish page with a
 * different WORD_TYPE, type 3 opens the road condition screen, and type 0 shows a shared loading
 * dialog while it fetches the label's detail, then opens the outer web page or shows a toast. Each
 * click is first recorded with PlayRecordService and ends with a SensorsData click event.
 */
package com.evterio.discovery.items;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.model.LabelModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.ui.dialog.LoadingDialog;
import com.evterio.base.utils.ToastUtils;
import com.evterio.discovery.api.ApiUrls;
import com.evterio.seedingmaster.model.LabelDetailModel;
import com.evterio.seedingmaster.model.LabelDetailResult;
import com.evterio.discovery.page.roadcondition.RoadConditionActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemGridAdapter extends RecyclerView.Adapter {

    private List<LabelModel> items;
    /**
     * One dialog per adapter, built with the constructor's context and shown and dismissed across
     * the click and the request callbacks.
     */
    private LoadingDialog loadingDialog;

    public ItemGridAdapter(Context context) {
        super();
        this.loadingDialog = new LoadingDialog(context);
        this.loadingDialog.setMessage("加载中...");
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        View view = viewHolder.itemView;
        if (viewHolder.itemView instanceof GridItemView) {
            final LabelModel label = items.get(i);
            GridItemView gridItemView = (GridItemView) view;
            gridItemView.setDatas(label);
            // A new listener is set on every bind, replacing the one from the cell's previous
            // position, so a recycled cell always acts on the label now bound to it.
            gridItemView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ServiceLocator.getService(PlayRecordService.class).record("便民服务", label.getLabelName());
                    int business_type = label.getBusiness_type();

                    // Types outside 0 to 3 open nothing, yet the click is still recorded and
                    // tracked.
                    if (business_type == 0) {
                        loadingDialog.show();
                        requestLabelDetail(v.getContext(), label);
                    } else if (business_type == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("WORD_TYPE", "报料");
                        ActivityRouter.openPublishPage(v.getContext(), bundle);
                    } else if (business_type == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("WORD_TYPE", "二手");
                        ActivityRouter.openPublishPage(v.getContext(), bundle);
                    } else if (business_type == 3) {
                        RoadConditionActivity.launch(v.getContext());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        GridItemView itemView = new GridItemView(viewGroup.getContext());
        return new GridViewHolder(itemView);
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        public GridViewHolder(View itemView) {
            super(itemView);
        }
    }

    public List<LabelModel> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }


    /**
     * As in DiscoveryAdapter, the first call keeps the caller's list itself, and no notify happens
     * here.
     */
    public void appendItems(List<LabelModel> newItems) {
        if (items == null) {
            items = newItems;
        } else {
            items.addAll(newItems);
        }
    }

    private void requestLabelDetail(final Context context, final LabelModel labelModel) {
        String url = ApiUrls.getLabelDetailUrl();
        Map<String, String> parameter = new HashMap<>();
        parameter.put("id", labelModel.getLabelId());
        // The dialog shown before this call is dismissed in both callbacks.
        HttpClient.getInstance().request(HttpClient.GET, url, parameter, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                LabelDetailResult result = JSON.parseObject(s, LabelDetailResult.class);
                // These start empty so that a null parse result or a nonzero code falls through to
                // the toast below.
                String outerUrl = "";
                String outerStatus = "";
                if (result != null && result.getCode() == 0) {
                    LabelDetailModel detailModel = result.getData();
                    outerUrl = detailModel.getOuterUrl();
                    outerStatus = detailModel.getOuterStatus();
                }
                // The web page opens only when status is the string "1" and the URL is non-empty;
                // for example status "0", or "1" with an empty URL, shows the toast instead.
                if ("1".equals(outerStatus) && !TextUtils.isEmpty(outerUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", outerUrl);
                    bundle.putString("WEB_TITLE", labelModel.getLabelName());
                    ActivityRouter.openWebPage(context, bundle, false);
                } else {
                    ToastUtils.show("该服务已下线！");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On a network error a web page is still opened, with an empty URL and no title.
                loadingDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", "");
                ActivityRouter.openWebPage(context, bundle, false);
            }
        });
    }

}
