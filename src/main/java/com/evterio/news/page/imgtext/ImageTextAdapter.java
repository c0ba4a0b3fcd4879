/*
 * Binds each image-text post to a row showing avatar, name, time and optional text, then at most
 * one media area. The media area is picked in this order: a single image, a multi-image grid, a
 * video thumbnail that opens a fullscreen player, or nothing. The fragments fill the list through
 * addItems or by changing getItems() directly, then call notifyDataSetChanged. ImageTextViewHolder
 * looks up the row's views once so each bind only sets their content.
 */
package com.evterio.news.page.imgtext;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.SingleFitterImageView;
import com.evterio.base.ui.image.roundedimageview.RoundedImageView;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.news.R;
import com.evterio.news.model.ImageTextInfoModel;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ImageTextAdapter extends RecyclerView.Adapter<ImageTextAdapter.ImageTextViewHolder> {

    /**
     * Stays null until addItems or getItems is called, and getItemCount reports 0 in that case.
     * The first addItems call keeps the caller's own list as this backing list.
     */
    private List<ImageTextInfoModel> models;
    /**
     * Used to measure the screen width for the video thumbnail and to start the fullscreen player.
     */
    private Context context;

    public ImageTextAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return models != null ? models.size() : 0;
    }

    @Override
    public void onBindViewHolder(ImageTextViewHolder holder, final int position) {
        // The row is only bound when getItemCount is above 0, so models is non-null here.
        final ImageTextInfoModel model = models.get(position);
        ImageLoader.loadCircleImage(holder.userPic, model.getPortrait(), R.drawable.febase_user_head);
        holder.userName.setText(model.getName());
        holder.updateTime.setText(model.getCtime());
        // Visibility is set in both branches because holders are recycled and may still carry the
        // previous row's state.
        if (TextUtils.isEmpty(model.getContent())){
            holder.content.setVisibility(View.GONE);
        }else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(model.getContent());
        }
        // This is a static player setting, so it is set again on every bind.
        JZVideoPlayer.setVideoImageDisplayType(0);
        List<String> images = model.getImages();
        ArrayList<ImageInfo> imageList = new ArrayList<>();
        // Every branch sets all three media containers, so a recycled holder never keeps media
        // from the row it showed before.
        if (images != null && images.size() == 1) {
            holder.videoContainer.setVisibility(View.GONE);
            holder.nineGrid.setVisibility(View.GONE);
            holder.oneImage.setVisibility(View.VISIBLE);
            holder.oneImage.setImageUrl(images.get(0));
        } else if (images != null && images.size() > 0) {
            holder.nineGrid.setVisibility(View.VISIBLE);
            holder.videoContainer.setVisibility(View.GONE);
            holder.oneImage.setVisibility(View.GONE);
            for (String url : images) {
                ImageInfo imageInfo = new ImageInfo();
                // Full URLs are used unchanged as thumbnails, and anything else goes through
                // ImageUrlUtil.getSizedUrl with argument 2. The big image is always the raw
                // string.
                if(StringUtils.isUrl(url)) {
                    imageInfo.setThumbnailUrl(url);
                } else {
                    imageInfo.setThumbnailUrl(ImageUrlUtil.getSizedUrl(url, 2));
                }
                imageInfo.setBigImageUrl(url);
                imageList.add(imageInfo);
            }
            // A new click adapter is built on every bind from the freshly built imageList.
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(holder.itemView.getContext(), imageList);
            holder.nineGrid.setAdapter(adapter);
        } else if (model.getLiveVideos() != null && !TextUtils.isEmpty(model.getLiveVideos().getThumbUrl())){
            holder.videoContainer.setVisibility(View.VISIBLE);
            holder.nineGrid.setVisibility(View.GONE);
            holder.oneImage.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = holder.videoImage.getLayoutParams();
            // Width is the screen width minus two 16dp margins and 48dp, and height is 9/16 of
            // that using integer math. With a 1080px screen where 16dp is 48px and 48dp is 144px,
            // the width is 1080-96-144=840 and the height is 840*9/16=472.
            params.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(16) * 2 - ScreenUtils.dp2px(48);
            params.height = params.width * 9 / 16;
            holder.videoImage.setLayoutParams(params);
            ImageLoader.loadImage(holder.videoImage, model.getLiveVideos().getThumbUrl(), R.drawable.default_img);
            holder.videoImage.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Any playing video is released and both orientations are fixed to portrait
                    // before fullscreen starts. The final model captured at bind time supplies the
                    // video URL.
                    JZVideoPlayer.releaseAllVideos();
                    JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    JZVideoPlayer.startFullscreen(context, JZVideoPlayerStandard.class, model.getLiveVideos().getUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.videoContainer.setVisibility(View.GONE);
            holder.nineGrid.setVisibility(View.GONE);
            holder.oneImage.setVisibility(View.GONE);
        }

    }

    @Override
    public ImageTextAdapter.ImageTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent loses the root's layout params, so the next line sets full
        // width and wrap-content height explicitly.
        View itemViiew = View.inflate(parent.getContext(), R.layout.fehome_live_detail_pictext_item, null);
        itemViiew.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ImageTextViewHolder(itemViiew);
    }

    /**
     * Creates the list on first use, so callers can clear or add to it before any data has
     * arrived.
     */
    public List<ImageTextInfoModel> getItems() {
        if(models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    /**
     * The first call adopts the passed list itself, and later calls append to the existing list.
     */
    public void addItems(List<ImageTextInfoModel> models) {
        if(this.models == null) {
            this.models = models;
        } else {
            this.models.addAll(models);
        }
    }

    public class ImageTextViewHolder extends RecyclerView.ViewHolder{

        TextView userName;
        TextView content;
        TextView updateTime;
        ImageView userPic;
        NineGridView nineGrid;
        SingleFitterImageView oneImage;
        //视频
        FrameLayout videoContainer;
        RoundedImageView videoImage;

        public ImageTextViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            content = (TextView) itemView.findViewById(R.id.content);
            updateTime = (TextView) itemView.findViewById(R.id.update_time);
            userPic = (ImageView) itemView.findViewById(R.id.user_pic);
            nineGrid = (NineGridView) itemView.findViewById(R.id.nineGrid);
            oneImage = (SingleFitterImageView) itemView.findViewById(R.id.oneImage);

            videoContainer = (FrameLayout) itemView.findViewById(R.id.fl_video);
            videoImage = (RoundedImageView) itemView.findViewById(R.id.videoImage);
        }
    }
}
