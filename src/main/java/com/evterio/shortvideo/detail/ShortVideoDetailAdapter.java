/*
 * Binds each DynamicInfo to a video detail row. It picks a playable video and its cover, fills in
 * the author area, decides whether to show the follow button, shows the liked or not-liked state,
 * and sets the counts and title. Taps on the love view are told apart: a single tap is forwarded
 * as an item child click, and a double tap goes to the OnDoubleClickListener together with the
 * item. Other clickable children are registered through addOnClickListener, so their taps also
 * reach the item child click listener.
 */
package com.evterio.shortvideo.detail;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.shortvideo.R;
import com.evterio.shortvideo.widget.AddLoveView;
import com.evterio.shortvideo.widget.OnLoveClickListener;
import com.evterio.shortvideo.widget.SmallVideoPlayer;
import com.evterio.shortvideo.widget.likebutton.LikeAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 视频详情Adapter
 */
public class ShortVideoDetailAdapter extends BaseQuickAdapter<DynamicInfo,
        BaseViewHolder> {

    /**
     * Optional; when it is null a double tap does nothing.
     */
    private OnDoubleClickListener onDoubleClickListener;

    public ShortVideoDetailAdapter(int layoutResId, @Nullable List<DynamicInfo> data) {
        super(layoutResId, data);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicInfo item) {

        String videoUrl = null;
        String videoImageUrl = null;
        List<DynamicInfo.VideosBean> videoList = item.getVideos();
        if (videoList != null && videoList.size() > 0) {
            // Stops at the first video with a non-empty h5 url and keeps that entry's thumbnail.
            // If no entry has one, the last entry's values remain, and the empty url skips the
            // player setup.
            for (DynamicInfo.VideosBean bb : videoList) {
                videoUrl = bb.getVh5url();
                videoImageUrl = bb.getVthumburl();
                if (!TextUtils.isEmpty(videoUrl)) {
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            SmallVideoPlayer videoPlayer = (SmallVideoPlayer) helper.getView(R.id.videoPlayer);
            videoPlayer.setUpLazy(videoUrl, true, null,
                    null, "shortvideo");
            //增加封面
            ImageView imageView = new ImageView(helper.itemView.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A new ImageView is made on each bind and set as the player's thumbnail, then loaded
            // with the cover url.
            videoPlayer.setThumbImageView(imageView);
            ImageLoader.loadImage(imageView, videoImageUrl, 0);
        }
        final AddLoveView loveView = (AddLoveView) helper.getView(R.id.loveView);
        loveView.setOnClickListener(new OnLoveClickListener() {
            @Override
            public void onSingleClick() {
                // Forwarded as a child click, with the love view as the view and the row's current
                // adapter position.
                getOnItemChildClickListener().onItemChildClick(ShortVideoDetailAdapter.this, loveView, helper.getAdapterPosition());
            }

            @Override
            public void onDoubleClick() {
                if (onDoubleClickListener != null) {
                    onDoubleClickListener.onDoubleClick(item);
                }
            }
        });

        final DynamicInfo.UserBean userBean = item.getUser();
        final ImageView focusButton = (ImageView) helper.getView(R.id.focusButton);

        // With a user object, the name and avatar come from it. Otherwise the item's own author
        // fields are used, with a different default image.
        if (userBean != null) {
            helper.setText(R.id.userName, userBean.getName());
            ImageLoader.loadImage((ImageView) helper.getView(R.id.userHeaderImage)
                    , userBean.getThumbnail(), R.drawable.tx);
        } else {
            ImageLoader.loadHeadImage((ImageView) helper.getView(R.id.userHeaderImage),
                    item.getAuthorThumbnail(), com.evterio.base.R.drawable.default_img);
            helper.setText(R.id.userName, item.getAuthor());
        }

        // && binds tighter than ||, so the button hides when the post is the logged-in user's own
        // (a non-empty id equal to the current user id) or when isFollow is "yes". For example,
        // someone else's post with isFollow "no" shows the button.
        boolean isShowFocusButton = true;
        //自己发布的或已关注时不显示关注按钮
        if (!TextUtils.isEmpty(item.getUserid()) && item.getUserid().equals(ServiceLocator
                .getService(LoginService.class).getUserId()) || "yes".equals(item.getIsFollow())) {
            isShowFocusButton = false;
        }
        if (isShowFocusButton) {
            focusButton.setImageResource(R.drawable.sv_shortvideo_add_focus_icon);
        } else {
            // Resource 0 clears the image, leaving the view in place but empty, and it is still
            // registered as clickable below.
            focusButton.setImageResource(0);
        }

        String pushUp = item.getIsPushUp();
        ImageView unLikeView = (ImageView) helper.getView(R.id.unLikeView);
        LikeAnimationView addLikeView = (LikeAnimationView) helper.getView(R.id.addLikeView);
        // Liked items show the animated view playing and hide the static icon. Any other value,
        // including null, shows the unlike icon instead.
        if ("yes".equals(pushUp)) {
            addLikeView.setVisibility(View.VISIBLE);
            addLikeView.playAnimation();
            unLikeView.setVisibility(View.GONE);
        } else {
            addLikeView.setVisibility(View.GONE);
            unLikeView.setVisibility(View.VISIBLE);
            unLikeView.setImageResource(R.drawable.sv_shortvideo_unlike_icon);
        }

        // Concatenating with an empty string passes the counts as text.
        helper.setText(R.id.likeCount, "" + item.getLikeNum());
        helper.setText(R.id.commentsCount, "" + item.getCommentNum());
        TextView titleTV = (TextView) helper.getView(R.id.title);
        // A title equal to this placeholder literal hides the title view. Any other value,
        // including null, is shown.
        if ("暂无标题".equals(item.getTitle())) {
            titleTV.setVisibility(View.GONE);
        } else {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(item.getTitle());
        }
        // Registering these children sends their taps to the item child click listener with the
        // view id. This includes the focus button even when its image has been cleared.
        helper.addOnClickListener(R.id.userHeaderImage, R.id.unLikeView, R.id.addLikeView, R.id.addComment, R.id.commentsIV
                , R.id.commentsCount, R.id.shareIV, R.id.shareTV, R.id.focusButton);
    }


    public interface OnDoubleClickListener {
        void onDoubleClick(DynamicInfo dynamicInfo);
    }

}
