/*
 * Shows the feedback tags as selectable text items and reports taps to one OnTagClickListener. It
 * keeps no selection state of its own. On bind, each TagInfoModel's select flag sets the view's
 * selected state, and the listener changes those flags and asks for a redraw.
 */
package com.evterio.usercenter.feedback;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.usercenter.R;
import com.evterio.usercenter.bean.TagInfoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FeedBackTagAdapter extends RecyclerView.Adapter<TagViewHolder> {

    private Context context;
    private List<TagInfoModel> tags;

    public FeedBackTagAdapter(Context context) {
        this.context = context;
        // Starts empty, so the list is not null before setTags is called.
        tags = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder viewHolder, int position) {
        final TagInfoModel model = tags.get(position);
        boolean isSelect = model.isSelect();
        // The selected state is applied again on every bind, because views are recycled.
        viewHolder.tagText.setSelected(isSelect);
        viewHolder.tagText.setText("" + model.getTagName());
        Log.e("======", model.getTagName() + "----" + model.isSelect());
        // A new listener on each bind captures the model at this position. With no listener set, a
        // tap is only tracked.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null){
                    listener.onTagClick(model);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feed_back_tag, viewGroup, false);
        return new TagViewHolder(view);
    }

    public void setTags(List<TagInfoModel> tags) {
        // Keeps the given list itself, and getTags returns that same list, so changes made through
        // it show after a notify.
        this.tags = tags;
        notifyDataSetChanged();
    }

    public List<TagInfoModel> getTags(){
        return this.tags;
    }

    private OnTagClickListener listener;

    public interface OnTagClickListener {
        void onTagClick(TagInfoModel tagInfoModel);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }
}
