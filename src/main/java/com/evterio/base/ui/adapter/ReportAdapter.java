/*
 * RecyclerView adapter that shows each report's content text in a row from item_report_list and
 * passes row clicks to an optional listener. setReports replaces the whole list and redraws every
 * row. Each click is also reported to the Sensors Data auto-track helper.
 */
package com.evterio.base.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.R;
import com.evterio.base.model.ReportBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportViewHolder> {

    private Context context;

    private List<ReportBean> reports;

    private OnItemClickListener itemListener;

    public ReportAdapter(Context context) {
        this.context = context;
        // The list starts empty, so no rows show before setReports is called.
        reports = new ArrayList<ReportBean>();
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public void onBindViewHolder(final ReportViewHolder holder, final int position) {
        String contentString = reports.get(position).getContent();
        holder.textView.setText(contentString);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (itemListener != null) {
                    // Looks the report up by the position captured when the row was bound.
                    itemListener.onItemClick(reports.get(position));
                }
                // Runs whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_report_list,parent, false);
        ReportViewHolder holder = new ReportViewHolder(itemView);
        return holder;
    }

    public void setReports(List<ReportBean> reportList) {
        // Keeps the caller's list itself rather than a copy; passing null makes getItemCount
        // throw.
        this.reports = reportList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ReportBean report);
    }
}
