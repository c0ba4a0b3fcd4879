/*
 * Binds rows inflated from the smallpics_government layout for three kinds of model src: topics
 * ("3"), live rooms ("2") and MediaNumInfo entries ("5"). onBindViewHolder chooses the info object
 * by src, loads a thumbnail, sets the title and type label, and installs a click listener. That
 * listener opens the matching screen and records a per-kind type click with PlayRecordService. In
 * the 推荐 channel it also records a recommend click with the row position. SmallViewHolder tints
 * the label background with the theme colour, and getLiveStatusText supplies the live label.
 */
package com.evterio.news.page.list.items.adapter;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.MediaNumInfo;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 *@describe 小图文的适配器
 */
public class SmallPicsGovernmentAdapter extends RecyclerView.Adapter<SmallPicsGovernmentAdapter.SmallViewHolder> {
    /**
     * Null until getModels or setModels first runs, and getItemCount treats that as an empty list.
     */
    List<Model> models;

    public List<Model> getModels() {
        if (models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    @Override
    public int getItemCount() {
        return models != null ? models.size() : 0;
    }

    @Override
    public SmallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.fehome_commonlist_smallpics_government_item, null);
        return new SmallViewHolder(view);
    }

    /**
     * The first call adopts the caller's list object and later calls append to it, so two calls
     * with 6 and 4 models give 10 rows.
     */
    public void setModels(List<Model> models) {
        if (this.models == null) {
            this.models = models;
        } else {
            this.models.addAll(models);
        }
    }

    @Override
    public void onBindViewHolder(SmallViewHolder holder, final int position) {
        final Model model = models.get(position);
        final String src = model.getSrc();
        final String channelName = model.getChannelName();
        // Other src values, "4" included, bind nothing here, so a reused holder keeps the image,
        // title, label and listener of its last row.
        if ("3".equals(src)) {
            final TopicInfoModel topicInfo = model.getTopicInfoModel();
            // Only a lowercase or all-caps .gif ending counts as a GIF here, so a URL ending in
            // .Gif takes the resized loadThumbnail path; empty URLs also take that path.
            if (!TextUtils.isEmpty(topicInfo.getThumbnailUrl()) && (topicInfo.getThumbnailUrl().endsWith(".gif") || topicInfo.getThumbnailUrl().endsWith(".GIF"))) {
                ImageLoader.loadGif(holder.image, topicInfo.getThumbnailUrl(), R.drawable.default_img);
            } else {
                ImageLoader.loadThumbnail(holder.image, ImageUrlUtil.getResizedUrl(topicInfo.getThumbnailUrl(), 2), R.drawable.default_img);
            }
            holder.title.setText(topicInfo.getName());
            // Topic rows hide the label, and the live branch turns it back on, which matters when
            // a holder is reused.
            holder.typeLabel.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String outerUrl = topicInfo.getOuterUrl();
                    // Topics without an outer URL open TopicDetailActivity.startBrief, and those
                    // with one open in WebViewActivity. The last startBrief argument is always
                    // true because this branch runs only for src "3".
                    if (TextUtils.isEmpty(outerUrl)) {
                        TopicDetailActivity.startBrief(v.getContext(), topicInfo.get_id(),
                                topicInfo.getName(), topicInfo.getRemark(), topicInfo.getThumbnailUrl(), "3".equals(src));
                    } else {
                        WebViewActivity.launch(v.getContext(), outerUrl, topicInfo.getName(), false);
                    }
                    if ("推荐".equals(channelName)) {
                        ServiceLocator.getService(PlayRecordService.class).recordRecommendClick(topicInfo.getName(), position);
                    }
                    // Recorded on every topic click whatever the channel, after the optional
                    // recommend record.
                    ServiceLocator.getService(PlayRecordService.class).recordTypeClick("专题");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if ("2".equals(src)) {
            final LiveInfoModel liveInfo = model.getLiveInfoModel();
            if (!TextUtils.isEmpty(liveInfo.getListImg()) && (liveInfo.getListImg().endsWith(".gif") || liveInfo.getListImg().endsWith(".GIF"))) {
                ImageLoader.loadGif(holder.image, liveInfo.getListImg(), R.drawable.default_img);
            } else {
                ImageLoader.loadThumbnail(holder.image, ImageUrlUtil.getResizedUrl(liveInfo.getListImg(), 2), R.drawable.default_img);
            }
            holder.title.setText(liveInfo.getRoomName());
            // Set explicitly because a topic row bound earlier to this holder may have hidden it.
            holder.typeLabel.setVisibility(View.VISIBLE);
            holder.typeLabel.setText(getLiveStatusText(liveInfo.getStartTime(), liveInfo.getEndTime()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String roomType = liveInfo.getType();
                    String template = liveInfo.getLiveTemplate();
                    String viewType = liveInfo.getViewType();
                    // Saved before launching, even when roomType matches no branch; in that case
                    // nothing opens, but both records below are still written.
                    TextColorUtils.saveLiveTemplate(template);
                    Bundle bundle = new Bundle();
                    bundle.putString("roomId", liveInfo.get_id());
                    bundle.putString("roomName", liveInfo.getRoomName());
                    bundle.putString("IS_OPEN", liveInfo.getIsOpen());
                    bundle.putString("LIVE_STATUS", liveInfo.getLiveStatus());
                    bundle.putString("START_TIME", liveInfo.getStartTime());
                    // stream rooms split on viewType and open landscape only for exactly
                    // "landscape". H5 rooms additionally receive WEB_URL in the bundle.
                    if ("stream".equals(roomType)) {
                        if ("landscape".equals(viewType)) {
                            ActivityRouter.startLandscapeLive(v.getContext(), bundle, false);
                        } else {
                            ActivityRouter.startPortraitLive(v.getContext(), bundle, false);
                        }
                    } else if ("H5".equals(roomType)) {
                        bundle.putString("WEB_URL", liveInfo.getH5url());
                        ActivityRouter.startH5Live(v.getContext(), bundle, false);
                    } else if ("imgText".equals(roomType)) {
                        ActivityRouter.startImageTextLive(v.getContext(), bundle, false);
                    }
                    if ("推荐".equals(channelName)) {
                        // The recommend record for live rooms is keyed by the room description
                        // rather than its name, plus the bound position.
                        ServiceLocator.getService(PlayRecordService.class).recordRecommendClick(liveInfo.getDesc(), position);
                    }
                    ServiceLocator.getService(PlayRecordService.class).recordTypeClick("直播");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if ("5".equals(src)) {
            final MediaNumInfo mediaInfo = model.getMediaNumInfo();
            if (!TextUtils.isEmpty(mediaInfo.getThumbnail()) && (mediaInfo.getThumbnail().endsWith(".gif") || mediaInfo.getThumbnail().endsWith(".GIF"))) {
                ImageLoader.loadGif(holder.image, mediaInfo.getThumbnail(), R.drawable.default_img);
            } else {
                ImageLoader.loadThumbnail(holder.image, ImageUrlUtil.getResizedUrl(mediaInfo.getThumbnail(), 2), R.drawable.default_img);
            }
            // Media rows leave typeLabel's visibility untouched, so it shows or hides as the last
            // row bound to this holder left it.
            holder.title.setText(mediaInfo.getNickname());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("MEDIA_NUM_ID", mediaInfo.get_id());
                    bundle.putString("FANS_ID", mediaInfo.getFansId());
                    ActivityRouter.startMediaNumHome(v.getContext(), bundle);
                    if ("推荐".equals(channelName)) {
                        ServiceLocator.getService(PlayRecordService.class).recordRecommendClick(mediaInfo.getNickname(), position);
                    }
                    // Navigation comes first and the records follow; the 媒体号 type click is written
                    // for every channel.
                    ServiceLocator.getService(PlayRecordService.class).recordTypeClick("媒体号");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    //根据返回的开始和结束时间自己判断状态
    private String getLiveStatusText(String startTime, String endTime) {
        // Checks isBefore(now, start) first for 预告, then isBefore(end, now) for 回看, and otherwise
        // returns 直播中. If now is not before a 10:00 start and an 11:00 end is not before now, for
        // example at 10:30, the label reads 直播中. It is evaluated only when a row is bound.
        String currentTime = NumberFormatUtils.getCurrentTime();
        if (NumberFormatUtils.isBefore(currentTime, startTime)) {//预告
            return "预告";
        } else if (NumberFormatUtils.isBefore(endTime, currentTime)) {//回看
            return "回看";
        } else {//直播中
            return "直播中";
        }
    }

    /**
     * Looks up the row views once per inflated layout. The type view must have a background
     * drawable, because its colour filter is set in the constructor.
     */
    public class SmallViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView typeLabel;
        private View emptyView;

        public SmallViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.bigPicImage);
            title = (TextView) itemView.findViewById(R.id.itemTitle);
            typeLabel = itemView.findViewById(R.id.type);
            emptyView = itemView.findViewById(R.id.emptyView);
            // SRC_IN keeps the background drawable's shape and alpha but paints it entirely in the
            // theme colour from ColorUtil. The tint is applied once per holder, so it persists
            // across every reuse.
            typeLabel.getBackground().setColorFilter(ColorUtil.getThemeColor(itemView.getContext()), PorterDuff.Mode.SRC_IN);
        }
    }
}
