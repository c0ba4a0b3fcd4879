/*
 * Shows road-condition posts as RecyclerView rows and opens a detail screen when a row is tapped.
 * RoadConditionFragment fills it through addPosts and getPosts, which share one lazily created
 * list, and calls notifyDataSetChanged itself. A tap converts the post to a UgcModel and sends it
 * as JSON, with the post type, through ActivityRouter. It also stores the row position in
 * FansStateManager so the fragment can later write a changed like count back to the same post.
 */
package com.evterio.discovery.page.roadcondition;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.business.model.UgcModel;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.utils.DateUtils;
import com.evterio.discovery.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RoadConditionAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until addPosts or getPosts first runs, and getItemCount reports 0 in that state;
     * addPosts may store the caller's own list object here.
     */
    private List<PostModel> posts;

    @Override
    public int getItemCount() {
        return posts == null ? 0 : posts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates this holder type, so the check always passes for
        // holders this adapter makes.
        if (holder instanceof RoadConditionViewHolder) {
            final PostModel post = posts.get(position);
            RoadConditionViewHolder viewHolder = (RoadConditionViewHolder) holder;
            viewHolder.descView.setText(post.getContent());
            viewHolder.timeView.setText(DateUtils.formatTime(post.getCtime()));
            // Holders are recycled, so both branches are needed. Without the GONE branch, a row
            // with a null or empty remark would keep the status label shown by an earlier row.
            if (!TextUtils.isEmpty(post.getRemark())) {
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText(post.getRemark());
            } else {
                viewHolder.statusView.setVisibility(View.GONE);
            }
            // A new listener is set on every bind and captures this row's post and its bind-time
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("info", JSON.toJSONString(toUgcModel(post)));
                    bundle.putString("type", post.getType());
                    ActivityRouter.startDetailActivity(v.getContext(), bundle);
                    // Read back in RoadConditionFragment.onResume to find the post whose like
                    // count changed on the detail screen.
                    FansStateManager.getInstance().setPosition(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root gets no layout params from its parent; the
        // explicit MATCH_PARENT width and WRAP_CONTENT height below supply them.
        View itemView = View.inflate(parent.getContext(), R.layout.dis_roadcondition_item_layout, null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return new RoadConditionViewHolder(itemView);
    }

    /**
     * Creates the backing list on first use so callers can clear or read it without a null check;
     * the returned list is the adapter's own.
     */
    public List<PostModel> getPosts() {
        if (posts == null) {
            posts = new ArrayList<>();
        }
        return posts;
    }

    /**
     * On the first call the passed list becomes the backing list itself, so later addAll calls
     * grow that same object; passing null first leaves posts null.
     */
    public void addPosts(List<PostModel> items) {
        if (posts == null) {
            posts = items;
        } else {
            posts.addAll(items);
        }
    }

    /**
     * Copies post fields into the model the detail screen reads. The later setLikeNum call wins,
     * so the like count comes from the post.
     */
    private UgcModel toUgcModel(PostModel model) {
        UgcModel ugcModel = new UgcModel();
        ugcModel.setDocid(model.getPostId());
        ugcModel.setUgc_headimgurl(model.getReleasePortrait());
        ugcModel.setLikeNum(0);
        ugcModel.setCtime(model.getCtime());
        ugcModel.setUgc_userId(model.getUserId());
        ugcModel.setSrcontent(model.getContent());
        ugcModel.setReleaseName(model.getReleaseName());
        ugcModel.setLikeNum(model.getLikeNum());
        return ugcModel;
    }

    public class RoadConditionViewHolder extends RecyclerView.ViewHolder {

        public TextView descView;
        public TextView timeView;
        public TextView statusView;


        public RoadConditionViewHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.desc);
            timeView = itemView.findViewById(R.id.time);
            statusView = itemView.findViewById(R.id.status);

            // SRC_IN keeps the shape of the label's background drawable but paints it in the theme
            // colour.
            statusView.getBackground().setColorFilter(ColorUtil.getThemeColor(itemView.getContext()), PorterDuff.Mode.SRC_IN);
        }
    }
}
