/*
 * Binds small-picture rows whose content depends on the model's src: topic entries for "3" and
 * "4", live rooms for "2" and MediaNumInfo entries for "5". onBindViewHolder picks the info object
 * for that src, loads its image, fills the title and type label, and installs a click listener.
 * That listener routes to the matching screen and, depending on the channel name, records the
 * click with PlayRecordService. getLiveStatusText supplies the live-room label, and setModels
 * appends after its first call.
 */
package com.evterio.news.page.list.items.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.MediaNumInfo;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.nav.ArticleNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 *@describe 小图文的适配器
 */
public class SmallPicsAdapter extends RecyclerView.Adapter<SmallPicsAdapter.SmallViewHolder> {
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
        View view = View.inflate(parent.getContext(), R.layout.fehome_commonlist_smallpics_item, null);
        return new SmallViewHolder(view);
    }

    /**
     * The first call keeps the caller's list object, and later calls append to it, so setModels(a)
     * followed by setModels(b) shows a's rows and then b's.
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
        // position is fixed at bind time and is later passed to recordRecommendClick as the row
        // index.
        final Model model = models.get(position);
        final String src = model.getSrc();
        final String channelName = model.getChannelName();
        // Reset on every bind because the src "5" branch hides the label and RecyclerView reuses
        // holders across rows.
        holder.typeLabel.setVisibility(View.VISIBLE);
        // Only src values "2" to "5" are handled. For any other src nothing further is set, so a
        // reused holder keeps its previous image, title, label text and click listener.
        if ("3".equals(src) || "4".equals(src)) {
            final TopicInfoModel topicInfo = model.getTopicInfoModel();
            // A non-empty GIF URL is loaded as is through loadGif so it animates. Anything else,
            // an empty URL included, is passed through ImageUrlUtil.getResizedUrl with argument 2
            // and loaded as a still image.
            if (!TextUtils.isEmpty(topicInfo.getThumbnailUrl()) && StringUtils.isGif(topicInfo.getThumbnailUrl())) {
                ImageLoader.loadGif(holder.image, topicInfo.getThumbnailUrl(), R.drawable.default_img);
            } else {
                ImageLoader.loadImage(holder.image, ImageUrlUtil.getResizedUrl(topicInfo.getThumbnailUrl(), 2), R.drawable.default_img);
            }
            // Only "3" and "4" reach this branch, so the label reads 专题 for "3" and 栏目 for "4".
            if ("3".equals(src)) {
                holder.typeLabel.setText("专题");
            } else {
                holder.typeLabel.setText("栏目");
            }
            holder.title.setText(topicInfo.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // src is forwarded to openTopic along with the topic. The recommend-click
                    // record is written only for rows whose channel is 推荐, keyed by topic name and
                    // bound position.
                    ArticleNavigator.openTopic(v.getContext(), topicInfo, src);
                    if ("推荐".equals(channelName)) {
                        ServiceLocator.getService(PlayRecordService.class).recordRecommendClick(topicInfo.getName(), position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if ("2".equals(src)) {
            final LiveInfoModel liveInfo = model.getLiveInfoModel();
            if (!TextUtils.isEmpty(liveInfo.getListImg()) && StringUtils.isGif(liveInfo.getListImg())) {
                ImageLoader.loadGif(holder.image, liveInfo.getListImg(), R.drawable.default_img);
            } else {
                ImageLoader.loadImage(holder.image, ImageUrlUtil.getResizedUrl(liveInfo.getListImg(), 2), R.drawable.default_img);
            }
            holder.title.setText(liveInfo.getRoomName());
            // Computed once at bind time, so a row bound before a room starts keeps showing 预告
            // until it is rebound.
            holder.typeLabel.setText(getLiveStatusText(liveInfo.getStartTime(), liveInfo.getEndTime()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String roomType = liveInfo.getType();
                    String template = liveInfo.getLiveTemplate();
                    String viewType = liveInfo.getViewType();
                    // Stored before the bundle is built. It runs even when roomType matches none
                    // of the branches below and nothing is launched.
                    TextColorUtils.saveLiveTemplate(template);
                    Bundle bundle = new Bundle();
                    bundle.putString("roomId",  liveInfo.get_id());
                    bundle.putString("roomName",  liveInfo.getRoomName());
                    bundle.putString("IS_OPEN",  liveInfo.getIsOpen());
                    bundle.putString("LIVE_STATUS",  liveInfo.getLiveStatus());
                    bundle.putString("START_TIME",  liveInfo.getStartTime());
                    bundle.putString("shareImg", liveInfo.getListImg());
                    bundle.putString("WEB_TITLE",  liveInfo.getRoomName());
                    // stream rooms open landscape only when viewType is exactly "landscape", and
                    // portrait otherwise. H5 rooms also get WEB_URL. An unknown roomType opens
                    // nothing, but the click is still tracked.
                    if ("stream".equals(roomType)) {
                        if ("landscape".equals(viewType)) {
                            ActivityRouter.startLandscapeLive(v.getContext(), bundle, false);
                        } else {
                            ActivityRouter.startPortraitLive(v.getContext(), bundle, false);
                        }
                    } else if ("H5".equals(roomType)) {
                        bundle.putString("WEB_URL",  liveInfo.getH5url());
                        ActivityRouter.startH5Live(v.getContext(), bundle, false);
                    } else if ("imgText".equals(roomType))  {
                        ActivityRouter.startImageTextLive(v.getContext(), bundle, false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if ("5".equals(src)) {
            final MediaNumInfo mediaInfo = model.getMediaNumInfo();
            if (!TextUtils.isEmpty(mediaInfo.getThumbnail()) && StringUtils.isGif(mediaInfo.getThumbnail())) {
                ImageLoader.loadGif(holder.image, mediaInfo.getThumbnail(), R.drawable.default_img);
            } else {
                ImageLoader.loadImage(holder.image, ImageUrlUtil.getResizedUrl(mediaInfo.getThumbnail(), 2), R.drawable.default_img);
            }
            // Media rows show no type label; it is made visible again at the start of the next
            // bind.
            holder.typeLabel.setVisibility(View.GONE);
            holder.title.setText(mediaInfo.getNickname());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("MEDIA_NUM_ID", mediaInfo.get_id());
                    bundle.putString("FANS_ID", mediaInfo.getFansId());
                    ActivityRouter.startMediaNumHome(v.getContext(), bundle);
                    // 推荐 records a recommend click with the row position, while 县区 records a
                    // county click and also toasts the nickname. Other channels only navigate.
                    // Concatenating with an empty string makes a null nickname display as the text
                    // null.
                    if ("推荐".equals(channelName)) {
                        ServiceLocator.getService(PlayRecordService.class).recordRecommendClick(mediaInfo.getNickname(), position);
                    } else if ("县区".equals(channelName)) {
                        ServiceLocator.getService(PlayRecordService.class).recordCountyClick(mediaInfo.getNickname());
                        ToastUtils.show("" + mediaInfo.getNickname());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    //根据返回的开始和结束时间自己判断状态
    private String getLiveStatusText(String startTime, String endTime) {
        // Checks isBefore(now, start) first for 预告, then isBefore(end, now) for 回看, and otherwise
        // returns 直播中. If now is not before a 10:00 start and an 11:00 end is not before now, for
        // example at 10:30, the label is 直播中.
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
     * Looks up the three row views once per inflated layout. onBindViewHolder uses typeLabel,
     * image and title unconditionally, so the layout must contain all three ids.
     */
    public class SmallViewHolder extends RecyclerView.ViewHolder{
        private ImageView image;
        private TextView title;
        private TextView typeLabel;
        public SmallViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.bigPicImage);
            title = (TextView) itemView.findViewById(R.id.itemTitle);
            typeLabel = itemView.findViewById(R.id.type);
        }
    }
}
