/*
 * Grid adapter for the recommended circles row. It shows up to seven circles and, once there are
 * at least seven, an eighth fixed "全部" tile. Taps go to CircleClickListener with either the circle
 * or the toAll flag. setCircles() replaces the data when given a non-null list.
 */
package com.evterio.seedingmaster.page.circlehome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.model.CircleListInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CircleHomeAdapter extends RecyclerView.Adapter<CircleViewHolder> {

    private Context context;
    private List<CircleListInfo> circles;
    private CircleClickListener clickListener;


    public CircleHomeAdapter(Context context) {
        this.context = context;
        circles = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // Fewer than seven circles shows just those. Seven or more shows eight cells: 10 circles
        // give 7 circles plus the tile at position 7, and exactly 7 circles give the same layout.
        if (circles.size() < 7) {
            return circles.size();
        } else {
            return 8;
        }
    }

    public void setClickListener(CircleClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public CircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recomend_masters, parent, false));
    }

    @Override
    public void onBindViewHolder(CircleViewHolder holder, final int position) {
        // Positions 0 to 6 are circle cells with the red ring and a cover. Position 7 swaps the
        // ring drawable, hides the cover and shows fixed text. Both branches set every field
        // because a recycled holder may carry the other state.
        if (position < 7) {
            CircleListInfo circle = circles.get(position);
            holder.ringLayout.setBackgroundResource(R.drawable.base_red_ring);
            holder.coverImage.setVisibility(View.VISIBLE);
            com.evterio.base.ui.image.ImageLoader.loadCircleImage(holder.coverImage, circle.getCoverPhoto(), R.drawable.tx);
            String circleName = circle.getCircleName();
            holder.nameText.setText(circleName);
        } else {
            holder.ringLayout.setBackgroundResource(R.drawable.recomend_master_all);
            holder.coverImage.setVisibility(View.GONE);
            holder.nameText.setText("全部");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != clickListener) {
                    // position is captured as a final for each bind, so position 7 is the tile and
                    // passes null with toAll set.
                    if (position == 7) {
                        clickListener.onCircleClick(null, true);
                    } else {
                        clickListener.onCircleClick(circles.get(position), false);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setCircles(List<CircleListInfo> list) {
        // A null list leaves the current circles and display untouched.
        if (list != null) {
            circles.clear();
            circles.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public interface CircleClickListener {
        void onCircleClick(CircleListInfo circle, boolean toAll);
    }
}
