/*
 * Shows the head of a note detail page and drives its like button. setData picks one media layout,
 * fills in the author, time and text, and asks SupportService for the current like state. Likes
 * and unlikes go through SupportService with likeCallback, which is the only place that updates
 * isLiked, the post's like count, the like icon and the shared FansStateManager state, and the
 * place that re-enables likeLayout. The post field is shared by setData, the click handlers and
 * the callback, so setData must run before any click or callback. setHasComment takes effect only
 * on the next setData call.
 */
package com.evterio.seedingmaster.page.notedetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.evterio.base.R;
import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportCallback;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.SingleFitterImageView;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.jaeger.library.SelectableTextHelper;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 文章头部+评论标题，功能 item 点赞 评论等操作
 */
public class DetailHeaderView extends LinearLayout {
    private TextView nameText;
    private TextView likeCountText;

    private TextView timeText;

    private ImageView avatarImage;

    private ImageView adminImage;

    private ImageView videoThumbnail1;

    private ImageView videoThumbnail2;

    private ImageView likeImage;

    private NineGridView imageGrid;

    private SingleFitterImageView singleImage;

    private TextView contentText;

    private TextView commentTitleText;

    private FrameLayout videoLayout;

    /**
     * Post shown by the last setData; likeCallback writes updated like counts back into it.
     */
    private PostModel post;

    private LinearLayout likeLayout;

    /**
     * Local like state: a tap on likeLayout reads it to choose between unlike and like, and only
     * likeCallback changes it.
     */
    private boolean isLiked = false;

    /**
     * Shared by querySupport, support and cancelSupport, so every like request reports back
     * through these methods.
     */
    private SupportCallback likeCallback = new SupportCallback() {
        @Override
        public void onSupportChanged(boolean isLiked, int count) {
            // Result of the like-state query from loadLikeStatus. It updates the state and the
            // button only, without touching FansStateManager or re-enabling likeLayout.
            DetailHeaderView.this.isLiked = isLiked;
            post.setLikeNum(count);
            updateLikeView(isLiked);
        }

        @Override
        public void onLikeSuccess(int count) {
            // Re-enabling the button lets the next tap, which now reads isLiked as true, send an
            // unlike. FansStateManager then records the change and the new count, and a
            // LikeAnimEvent of type 1 is posted.
            likeLayout.setEnabled(true);
            DetailHeaderView.this.isLiked = true;
            post.setLikeNum(count);
            updateLikeView(true);
            FansStateManager.getInstance().setChanged(true);
            FansStateManager.getInstance().setLiked(true);
            FansStateManager.getInstance().setLikeCount(count);
            LikeAnimEvent event = new LikeAnimEvent();
            event.type = 1;
            EventBus.getDefault().post(event);
        }

        @Override
        public void onCancelSuccess(int count) {
            // Mirrors onLikeSuccess for an unlike, but posts no animation event.
            likeLayout.setEnabled(true);
            DetailHeaderView.this.isLiked = false;
            post.setLikeNum(count);
            updateLikeView(false);
            FansStateManager.getInstance().setChanged(true);
            FansStateManager.getInstance().setLiked(false);
            FansStateManager.getInstance().setLikeCount(count);
        }

        @Override
        public void onRequestEnd(boolean success) {
            // Re-enables the button whatever the outcome. After a failed request isLiked is
            // unchanged, so the next tap retries the same action.
            likeLayout.setEnabled(true);
        }
    };


    public DetailHeaderView(Context context) {
        this(context, null);
    }

    /**
     * Media are chosen in priority order: exactly one image uses singleImage, two or more use the
     * nine-grid, and videos are considered only when there are no images. With neither, all three
     * media views are hidden.
     */
    public void setData(PostModel post) {
        this.post = post;
        List<String> images = post.getImages();
        List<String> videos = post.getVideos();
        if (images != null && images.size() == 1) {
            singleImage.setVisibility(VISIBLE);
            imageGrid.setVisibility(GONE);
            videoLayout.setVisibility(GONE);
            String thumb = images.get(0);
            singleImage.setImageUrl(thumb);
        } else if (images != null && images.size() > 0) {
            ArrayList<ImageInfo> imageInfos = new ArrayList<>();
            imageGrid.setVisibility(VISIBLE);
            videoLayout.setVisibility(GONE);
            singleImage.setVisibility(GONE);
            // Each entry is used as both thumbnail and big image, whether or not StringUtils sees
            // it as a URL.
            for (String image : images) {
                ImageInfo imageInfo = new ImageInfo();
                if (StringUtils.isUrl(image)) {
                    imageInfo.setThumbnailUrl(image);
                } else {
                    imageInfo.setThumbnailUrl(image);
                }
                imageInfo.setBigImageUrl(image);
                imageInfos.add(imageInfo);
            }
            imageGrid.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfos));
        } else if (videos != null && videos.size() > 0) {
            singleImage.setVisibility(GONE);
            imageGrid.setVisibility(GONE);
            videoLayout.setVisibility(VISIBLE);
            // Only the first video thumbnail is used; the second one stays hidden.
            videoThumbnail1.setVisibility(VISIBLE);
            videoThumbnail2.setVisibility(GONE);
            ViewGroup.LayoutParams params = videoThumbnail1.getLayoutParams();
            //根据屏幕宽度计算长宽
            int width = ScreenUtils.getScreenWidth(getContext()) / 2;
            // Width is half the screen and height is 14/9 of that, in integer arithmetic: a
            // 1080-pixel screen gives 540 by 840.
            int height = 14 * width / 9;
            params.width = width;
            params.height = height;
            videoThumbnail1.setLayoutParams(params);
            ImageLoader.loadVideoCover(videoThumbnail1, post.getVideos().get(0), R.drawable.default_img);
        } else {
            imageGrid.setVisibility(GONE);
            videoLayout.setVisibility(GONE);
            singleImage.setVisibility(GONE);
        }
        ImageLoader.load(avatarImage, post.getReleasePortrait(), com.evterio.seedingmaster.R.drawable.tx);

        timeText.setText(DateUtils.formatTime(post.getCtime()));
        nameText.setText(post.getReleaseName());

        if (!TextUtils.isEmpty(post.getContent())) {
            contentText.setVisibility(VISIBLE);
            contentText.setText(post.getContent());
        } else {
            contentText.setVisibility(GONE);
        }

        // The badge shows only for release type "user". Calling equals on the literal also covers
        // a null type.
        if ("user".equals(post.getReleaseType())) {
            adminImage.setVisibility(VISIBLE);
        } else {
            adminImage.setVisibility(GONE);
        }

        // hasComment is read here, so setHasComment has to be called before setData for the
        // comment title to change.
        if (hasComment) {
            commentTitleText.setVisibility(VISIBLE);
        } else {
            commentTitleText.setVisibility(GONE);
        }
        // A zero count shows nothing here. Once the query in loadLikeStatus answers,
        // updateLikeView replaces it with the count or "点赞".
        likeCountText.setText(post.getLikeNum() > 0 ? "" + post.getLikeNum() : "");
        loadLikeStatus();
    }

    boolean hasComment = false;
    public void setHasComment(boolean hasComment) {
        this.hasComment = hasComment;
    }

    public DetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(com.evterio.seedingmaster.R.color.white));
        View.inflate(context, com.evterio.seedingmaster.R.layout.sm_detail_header_item, this);
        initViews();
    }

    private void loadLikeStatus() {
        // Uses the current post's id, so it can only run after post has been set.
        ServiceLocator.getService(SupportService.class).querySupport(post.getPostId(), likeCallback);
    }

    private void initViews() {
        nameText = findViewById(com.evterio.seedingmaster.R.id.name);
        likeCountText = findViewById(com.evterio.seedingmaster.R.id.like);
        timeText = findViewById(com.evterio.seedingmaster.R.id.time);
        avatarImage = findViewById(com.evterio.seedingmaster.R.id.thumbnail);
        adminImage = findViewById(com.evterio.seedingmaster.R.id.adminImage);
        videoThumbnail1 = findViewById(com.evterio.seedingmaster.R.id.videoImage1);
        videoThumbnail2 = findViewById(com.evterio.seedingmaster.R.id.videoImage2);
        likeImage = findViewById(com.evterio.seedingmaster.R.id.likeImage);
        imageGrid = findViewById(com.evterio.seedingmaster.R.id.nineGrid);
        singleImage = findViewById(com.evterio.seedingmaster.R.id.oneImage);
        contentText = findViewById(com.evterio.seedingmaster.R.id.content);
        commentTitleText = findViewById(com.evterio.seedingmaster.R.id.commentTitle);
        videoLayout = findViewById(com.evterio.seedingmaster.R.id.videoLayout);
        likeLayout = findViewById(com.evterio.seedingmaster.R.id.likeLayout);
        likeLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Logged-out users are sent to login, and no like request is made.
                boolean isLogin = ServiceLocator.getService(LoginService.class).isLogin();
                if (!isLogin) {
                    ActivityRouter.toLogin(v.getContext());
                } else {
                    // Stays disabled until likeCallback re-enables it in onLikeSuccess,
                    // onCancelSuccess or onRequestEnd.
                    likeLayout.setEnabled(false);
                    if (isLiked) {
                        unlikePost();
                    } else {
                        likePost();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        videoLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String videoUrl = "";
                // 取第一个非空地址，全为空时为最后一个
                for (String url : post.getVideos()) {
                    videoUrl = url;
                    if (!TextUtils.isEmpty(url)) {
                        break;
                    }
                }
                // These are static fields on the player, so the values set here stay in place for
                // later fullscreen starts unless something resets them.
                JZVideoPlayer.FULLSCREEN_ORIENTATION = 1;
                JZVideoPlayer.NORMAL_ORIENTATION = 1;
                JZVideoPlayer.startFullscreen(v.getContext(), JZVideoPlayerStandard.class, videoUrl, new Object[0]);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Makes the text selectable for copying; the tap handler below dismisses any open
        // selection handles.
        SelectableTextHelper.setTextSelectable(contentText);
        contentText.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SelectableTextHelper.hideShowingTextSelector();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Both states show the count when it is positive and "点赞" otherwise; only the icon differs.
     */
    private void updateLikeView(boolean isLiked) {
        String defaultLikeText = "点赞";
        if (isLiked) {
            likeCountText.setText(post.getLikeNum() > 0 ? "" + post.getLikeNum() : defaultLikeText);
            likeImage.setImageResource(R.drawable.base_icon_like_select);
        } else {
            likeCountText.setText(post.getLikeNum() > 0 ? "" + post.getLikeNum() : defaultLikeText);
            likeImage.setImageResource(R.drawable.base_icon_like);
        }
    }

    private void unlikePost() {
        // Built from the current post; the callback receives the new count in onCancelSuccess.
        InteractParams interactParams = new InteractParams();
        interactParams.targetId = post.getPostId();
        interactParams.content = post.getContent();
        interactParams.type = "content";
        interactParams.action = "support";
        interactParams.likeNum = post.getLikeNum();
        ServiceLocator.getService(SupportService.class).cancelSupport(interactParams, likeCallback);
    }

    private void likePost() {
        InteractParams interactParams = new InteractParams();
        interactParams.targetId = post.getPostId();
        interactParams.content = post.getContent();
        interactParams.type = "content";
        interactParams.action = "support";
        // Liking needs a non-empty parents list, because the first parent is taken as the column
        // id. Unliking sends no column id.
        interactParams.parentId = post.getParents().get(0);
        // likeNum carries the count from before the change, and the service reports the new count
        // through onLikeSuccess.
        interactParams.likeNum = post.getLikeNum();
        ServiceLocator.getService(SupportService.class).support(interactParams, likeCallback);
    }
}
