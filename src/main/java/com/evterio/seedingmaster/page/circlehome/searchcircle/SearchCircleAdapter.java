/*
 * Feeds circle rows into a RecyclerView, where each row shows a circle's cover image, name, a
 * shortened description and its member count. A click on a row hands that row's CircleListInfo to
 * the registered listener. The adapter owns its backing list. Callers either swap the whole list
 * with replaceAll for a first page or extend it with addAll for later pages, and both calls redraw
 * every row.
 */
package com.evterio.seedingmaster.page.circlehome.searchcircle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.model.CircleListInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SearchCircleAdapter extends RecyclerView.Adapter<SearchCircleViewHolder> {

    private Context context;
    /**
     * Created once in the constructor and only cleared or appended afterwards, so the list handed
     * out by getData stays the same object the adapter renders.
     */
    private List<CircleListInfo> data;

    private OnItemClickListener listener;

    public SearchCircleAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    /**
     * Copies the given element references into the adapter's own list rather than keeping the
     * caller's list, so later changes to the caller's list do not reach the adapter; a null
     * argument fails in addAll.
     */
    public void replaceAll(List<CircleListInfo> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener =  listener;
    }

    @Override
    public SearchCircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sm_search_circle_view_layout, parent, false);
        return new SearchCircleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchCircleViewHolder holder, int position) {
        CircleListInfo info = data.get(position);

        String imgUrl = info.getCoverPhoto();
        holder.nameText.setText(info.getCircleName());
        String content = info.getDescription();
        // A null or empty description shows placeholder text. One longer than 15 characters is
        // cut: a 20-character description shows its first 15 characters followed by "..", while
        // one of exactly 15 is shown whole.
        if (TextUtils.isEmpty(info.getDescription())) {
            holder.descriptionText.setText("暂无简介");
        } else {
            if (content.length() > 15) {
                content = content.substring(0, 15) + "..";
                holder.descriptionText.setText(content);
            } else {
                content = "" + content;
                holder.descriptionText.setText(content);
            }

        }

        ImageLoader.loadImage(holder.coverImage, imgUrl, R.drawable.default_img);

        int count = info.getMemberCount();
        // Negative counts from the data are shown as 0, so -3 displays as 0 members.
        if (count < 0) count = 0;
        holder.memberCountText.setText(count + "个成员");
        // The listener field is read at click time rather than bind time, so a listener set after
        // rows are bound still receives clicks; the captured info is the row's item as of this
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(info);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Appends a further page without removing earlier rows; the full-set notification redraws
     * everything, not only the new range.
     */
    public void addAll(List<CircleListInfo> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so edits made through it appear only after a notify call, as
     * the fragment's exit-circle handler does.
     */
    public List<CircleListInfo> getData() {
        return data;
    }

    public interface OnItemClickListener {
        void onItemClick(CircleListInfo item);
    }
}
