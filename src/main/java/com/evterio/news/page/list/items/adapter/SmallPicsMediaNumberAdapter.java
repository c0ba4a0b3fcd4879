/*
 * Binds a list of Model entries to tiles about a third of the screen wide, each showing the
 * thumbnail and nickname of the entry's MediaNumInfo plus a subscription button. Data arrives
 * through addModels or by filling the list from getModels. onBindViewHolder sizes each tile and
 * wires two clicks to the host's OnItemClickListener. After a subscription changes,
 * updateFollowState writes "yes" or "no" into the model and rebinds that row, so the button is
 * always drawn from the stored isFollow value.
 */
package com.evterio.news.page.list.items.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.news.R;
import com.evterio.news.model.MediaNumInfo;
import com.evterio.news.model.Model;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SmallPicsMediaNumberAdapter extends RecyclerView.Adapter<SmallPicsMediaNumberAdapter.SmallViewHolder> {


    /**
     * Null until the first addModels or getModels call; the adapter reads and changes this list in
     * place.
     */
    List<Model> models;

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been supplied, so no bind runs against a null list.
        return models != null ? models.size() : 0;
    }

    public List<Model> getModels() {

        // Creates the list lazily so callers can add to it directly; they must then notify the
        // adapter themselves.
        if (models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    @Override
    public SmallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root view's own layout_ attributes are dropped; the tile
        // is sized through itemLayout in onBindViewHolder instead.
        View view = View.inflate(parent.getContext(), R.layout.fehome_commonlist_smallpics_medianumber_item, null);


        return new SmallViewHolder(view);
    }

    /**
     * 追加
     *
     * @param models
     */
    public void addModels(List<Model> models) {
        // The first list is kept by reference, not copied, so later appends also grow the caller's
        // list. Nothing is notified here.
        if (this.models == null) {
            this.models = models;
        } else {
            this.models.addAll(models);
        }
    }

    @Override

    public void onBindViewHolder(SmallViewHolder holder, final int position) {
        int screenWidth = ScreenUtils.getScreenWidth(holder.itemView.getContext());


        // The cast requires item_ll_media to sit inside a LinearLayout. These params are reused
        // across binds, so every branch below sets both margins.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();

        // With a single item, position 0 wins, so that tile gets no 16dp trailing margin.
        if (position == 0) {
            layoutParams.leftMargin = ScreenUtils.dp2px(16f);
            layoutParams.rightMargin = 0;
        } else if (models.size() - 1 == position) {
            layoutParams.leftMargin = ScreenUtils.dp2px(10f);
            layoutParams.rightMargin = ScreenUtils.dp2px(16f);
        } else {
            layoutParams.leftMargin = ScreenUtils.dp2px(10f);
            layoutParams.rightMargin = 0;
        }


        //算出图片的宽度
        int width = (screenWidth - ScreenUtils.dp2px(55f)) / 3;


        // Example: on a 1080px screen where dp2px(55f) gives 165px, each tile is (1080 - 165) / 3
        // = 305px wide, with integer division dropping any remainder.
        layoutParams.width = width;
        holder.itemLayout.setLayoutParams(layoutParams);


        final Model model = models.get(position);
        final MediaNumInfo mediaNumInfo = model.getMediaNumInfo();

        //绑定图片
        if (StringUtils.isEmpty(mediaNumInfo.getThumbnail())) {
            //缺省图
            ImageLoader.displayImage(holder.bigPicImage,
                    mediaNumInfo.getThumbnail(), R.drawable.tx);
        } else {
            // Non-empty thumbnails are rewritten by ImageUrlUtil.formatUrl with argument 2 before
            // loading; empty ones go to displayImage so the tx placeholder shows.
            ImageLoader.loadImage(holder.bigPicImage,
                    ImageUrlUtil.formatUrl(mediaNumInfo.getThumbnail(), 2), R.drawable.tx);
        }
        holder.titleView.setText(mediaNumInfo.getNickname());

        // A new listener is set on every bind so it captures this row's mediaNumInfo and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMediaNumberClick(mediaNumInfo, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only the exact string "yes" counts as subscribed; null or any other value shows the
        // unsubscribed label and style.
        if ("yes".equals(mediaNumInfo.getIsFollow())) {
            //已经关注了的
            holder.attentionButton.setText("已订阅");
            holder.attentionButton.setTextColor(Color.parseColor("#CCCCCC"));
            holder.attentionButton.setBackgroundResource(R.drawable.medianumber_focus_btn_selected_bg);
        } else {
            holder.attentionButton.setText("订阅");
            holder.attentionButton.setTextColor(Color.WHITE);
            holder.attentionButton.setBackgroundResource(R.drawable.medianumber_focus_btn_normal_bg);
        }


        // The button changes nothing itself; the host must call updateFollowState to flip its
        // label.
        holder.attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onModelClick(model, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 更新position对应的订阅状态
     *
     * @param isFocused
     * @param position
     */
    public void updateFollowState(boolean isFocused,

                                  int position) {
        Model model = models.get(position);
        model.getMediaNumInfo().setIsFollow(isFocused ? "yes" : "no");

        // Rebinding redraws the button from the updated isFollow string; position must be inside
        // the list.
        notifyItemChanged(position);
    }

    public class SmallViewHolder extends RecyclerView.ViewHolder {

        private ImageView bigPicImage;
        private TextView titleView;
        private TextView attentionButton;
        private LinearLayout itemLayout;

        public SmallViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_ll_media);
            bigPicImage = itemView.findViewById(R.id.bigPicImage);
            titleView = itemView.findViewById(R.id.itemTitle);
            attentionButton = itemView.findViewById(R.id.itemAttention);

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * While null, both click handlers only send the analytics event.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * 栏目号点击事件
         *
         * @param mediaNumInfo
         * @param position
         */
        void onMediaNumberClick(MediaNumInfo mediaNumInfo, int position);

        /**
         * 订阅按钮点击事件
         *
         * @param model
         * @param position
         */
        void onModelClick(Model model, int position);

    }
}
