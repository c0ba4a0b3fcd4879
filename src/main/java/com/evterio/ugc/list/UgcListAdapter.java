/*
 * Supplies a RecyclerView with one UgcItemView per UgcModel, building each view in code at full
 * width. Items arrive through addItems, which adopts the first list it receives, appends later
 * lists into it, and then refreshes everything. Binding hands the model to the item view and sets
 * a row click. That click records the position in FansStateManager and opens PostingDetailActivity
 * with the model serialized to JSON, the type "content" and the fromPage value.
 */
package com.evterio.ugc.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.evterio.base.common.FansStateManager;
import com.evterio.ugc.model.UgcModel;
import com.evterio.ugc.ugcdetail.PostingDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class UgcListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String tag = "HomeCircleAdapter";
    private List<UgcModel> items;
    private Context context;
    protected LayoutInflater inflater;
    private View.OnClickListener itemClickListener;
    private String fromPage;

    public UgcListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        UgcItemView view = new UgcItemView(context);
        // Set here because the view is built in code rather than inflated against the parent.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        if (itemView instanceof UgcItemView) {
            UgcItemView ugcItemView = (UgcItemView) itemView;
            // getItemCount returns 0 while the list is null, so binding happens only after
            // addItems or getItems has supplied a list.
            final UgcModel model = items.get(position);
            ugcItemView.setData(model);
            ugcItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The position is captured at bind time, so a click records where the row was
                    // when it was last bound.
                    FansStateManager.getInstance().setPosition(position);
                    String json = JSON.toJSONString(model);
                    // Passes whatever setFromPage stored, which is null if it was never called.
                    PostingDetailActivity.open(v.getContext(),json, "content", fromPage);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public void setOnClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Creates an empty list on first access so callers can add to it directly; addItems then
     * appends to that same list.
     */
    public List<UgcModel> getItems() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        return items;
    }

    public void addItems(List<UgcModel> items) {
        if (this.items == null) {
            // The first list is kept by reference, so later addAll calls also grow the caller's
            // list.
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }


}
