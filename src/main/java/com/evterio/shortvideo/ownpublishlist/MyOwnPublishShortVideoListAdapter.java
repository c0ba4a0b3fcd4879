/*
 * Binds each DynamicInfo to a card in a two-column grid and sizes the card's thumbnail so it keeps
 * the proportions of the item's first non-null video. getItemViewType and convert pick that video
 * with the same loop, so the view type and the bound size come from the same entry. RecyclerView
 * reuses holders only within one view type, so items whose rounded ratio matches share holders.
 */
package com.evterio.shortvideo.ownpublishlist;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.shortvideo.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyOwnPublishShortVideoListAdapter extends BaseQuickAdapter<DynamicInfo, BaseViewHolder> {

    public MyOwnPublishShortVideoListAdapter(int layoutResId, @Nullable List<DynamicInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public int getItemViewType(int position) {
        // When getItem yields null, a fixed type is returned and no video is looked at.
        DynamicInfo item= getItem(position);
        if( item == null) {
            return 1365;
        }else {
            List<DynamicInfo.VideosBean> videosBeans = item.getVideos();
            DynamicInfo.VideosBean videosBean = null;
            if (videosBeans != null && videosBeans.size() > 0) {
                // Null entries are skipped and the first non-null one is used; a null or empty
                // list leaves videosBean null.
                for (DynamicInfo.VideosBean videosBean1 : videosBeans) {
                    if (videosBean1 != null) {
                        videosBean = videosBean1;
                        break;
                    }
                }
            }
            // Items with no usable video fall back to the base adapter's type. Otherwise, for
            // example, height 1920 gives round(1080/1920*10) = round(5.625) = 6, and height 1080
            // gives 10.
            if (videosBean == null) {
                return super.getItemViewType(position);
            }
            // the view type is derived from the first video's height
            return Math.round(1080.0f / videosBean.getHeight() * 10);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicInfo item) {

        // Same first-non-null selection as getItemViewType, so the size applied here matches the
        // type the holder was chosen for.
        List<DynamicInfo.VideosBean> videosBeans = item.getVideos();
        DynamicInfo.VideosBean videosBean = null;
        if(videosBeans != null && videosBeans.size() > 0){
            for (DynamicInfo.VideosBean videosBean1: videosBeans) {
                if(videosBean1 != null) {
                    videosBean = videosBean1;
                    break;
                }
            }
        }
        ImageView imageView = helper.getView(R.id.imageView);
        // Without a video, the image view's size and image are left as they already were.
        if(videosBean != null){
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Each column gets half the screen width less a dp2px(2) gap. For example, a
            // 1080 screen with a 6px gap gives (1080-6)/2 = 537.
            layoutParams.width = (ScreenUtils.getScreenWidth(helper.itemView.getContext()) - ScreenUtils.dp2px(2)) / 2;
            // Height keeps the video's height/width ratio on the width less dp2px(5). For
            // example, (537-15) * 1920/1080 gives 928.
            layoutParams.height = (int)((layoutParams.width - ScreenUtils.dp2px(5)) * (videosBean.getHeight() * 1.0 / videosBean.getWidth()));
            ImageLoader.loadImage(imageView, videosBean.getVthumburl(), R.drawable.default_img);
        }
        DynamicInfo.UserBean userBean = item.getUser();
        // A nested user object wins; otherwise the item's flat author name and thumbnail are used,
        // and the picture is loaded through loadAvatar instead.
        if(userBean != null){
            helper.setText(R.id.userName, userBean.getName());
            ImageLoader.loadImage((ImageView) helper.getView(R.id.userHeader), userBean.getThumbnail(), R.drawable.tx);
        }else {
            ImageLoader.loadAvatar((ImageView) helper.getView(R.id.userHeader), item.getAuthorThumbnail(), com.evterio.base.R.drawable.default_img);
            helper.setText(R.id.userName, item.getAuthor());
        }
        TextView videoTitle = helper.getView(R.id.videoTitle);
        // Visibility is set in both branches because a reused holder may carry the other state.
        // The title is hidden only on an exact match with the fixed placeholder string.
        if("暂无标题".equals(item.getTitle())){
            videoTitle.setVisibility(View.GONE);
        }else {
            videoTitle.setVisibility(View.VISIBLE);
            videoTitle.setText(item.getTitle());
        }
        // Concatenating with "" turns the numeric play and like counts into text.
        helper.setText(R.id.playCount, item.getPv() + "").setText(R.id.likeCount, item.getLikeNum() + "");

    }
}
