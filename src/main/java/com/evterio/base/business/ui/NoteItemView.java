/*
 * Renders one feed entry in a single reusable vertical layout and handles its like, share, video
 * and expand taps. The entry can be a dynamic (DynamicInfo), a post (PostModel) or a comment
 * (CommentInfo). Each bind method (setDynamicData/setDynamic, setPostData, setCommentData) sets
 * isDynamic and sourceType before touching views, and every later click handler and like callback
 * branches on those two fields to pick the model it reads and writes. Binding a dynamic or a post
 * ends with a like-status query. That reply, like the replies to like() and cancelLike(), goes
 * through boundLikeCallback, so it only reaches likeCallback while the same model is still bound.
 * The optional listeners are null-checked before each call.
 */
package com.evterio.base.business.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.evterio.base.R;
import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportCallback;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.SingleFitterImageView;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.base.utils.ViewUtil;
import com.jaeger.library.SelectableTextHelper;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one bound model at a time. Reusing the view in a list means calling a bind method again,
 * which overwrites the shared mode flags and model fields that the click handlers read later.
 */
public class NoteItemView extends LinearLayout {
    /**
     * When this is 3, setPostData hides the comment area. It is read only while binding, so it
     * must be set before setPostData to take effect.
     */
    private int labelType;

    /**
     * Share callback for posts. The share tap passes it the postModel field.
     */
    public interface ShareOnClickListener {
        void onShareClick(PostModel postModel, View view);
    }

    /**
     * Share callback for dynamics. If both share listeners are set, one tap calls both, each with
     * its own model field.
     */
    public interface ShareClickListener {
        void onShareClick(DynamicInfo detailInfo, View view);
    }

    /**
     * Called on video taps, on grid and single-image taps of a dynamic, and after a successful
     * like on a dynamic.
     */
    public interface PvAddListener {
        void onPvAdd(DynamicInfo dynamicInfo);
    }

    public interface AttentionAddListener {
        void onAttentionAdd(DynamicInfo dynamicInfo);
    }

    /**
     * Called only after a like on a dynamic succeeds, right after the page-view callback.
     */
    public interface AddLikeListener {
        void onAddLike(DynamicInfo dynamicInfo);
    }

    private AddLikeListener addLikeListener;
    private PvAddListener pvAddListener;
    private ShareClickListener shareClickListener;
    private ShareOnClickListener shareOnClickListener;
    private AttentionAddListener attentionAddListener;
    protected ImageView thumbnail;

    private FrameLayout videoLayout;
    private RelativeLayout commentLayout;
    private ImageView videoImage1;
    private ImageView videoImage2;
    private ImageView adminImage;
    private ImageView isTopImage;
    protected NineGridView nineGrid;
    private SingleFitterImageView oneImage;
    protected TextView name;
    protected TextView time;
    protected TextView content;
    protected TextView location;
    protected TextView commentSizeView;

    private TextView masterType;

    private ImageView likeImage;
    protected TextView likeView;
    protected TextView expandTip;

    /**
     * Source of the bound data. 0 enables avatar navigation, 1 makes counts use likeNum/commentNum
     * and the author thumbnail, 2 marks a comment and 3 a post. Calling setDynamic alone keeps
     * whatever value was set before.
     */
    private int sourceType;
    private PostModel postModel;
    private DynamicInfo dynamic;
    private CommentInfo commentInfo;

    /**
     * Set by the line-count check after binding. While true, the text is collapsed to three lines
     * and the next tap on expandTip expands it.
     */
    private boolean expanded = false;
    /**
     * True for DynamicInfo binds and false for posts and comments. It selects the model that the
     * like, cancel, status and video handlers read.
     */
    private boolean isDynamic = true;
    /**
     * Last like state reported by the service. The like tap cancels when this is true and likes
     * when it is false.
     */
    private boolean liked;
    private LinearLayout shareLayout;
    private RelativeLayout likeLayout;
    private View bottomLine;
    private String commentTag;

    public NoteItemView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the item layout into this view, then fills the child fields in initView before any
     * listener is attached, because the listeners below dereference those fields.
     */
    public NoteItemView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.base_common_note_item_layout, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initView();

        // Plays one video URL full screen. For dynamics, null beans are skipped and the loop stops
        // at the first non-empty vurl; for posts it stops at the first non-empty URL. If none is
        // non-empty, the last value read is used.
        videoLayout.setOnClickListener((View v)-> {
            String videoUrl = "";
            if (isDynamic) {
                for (DynamicInfo.VideosBean videosBean : dynamic.getVideos()) {
                    if (videosBean != null) {
                        videoUrl = videosBean.getVurl();
                    }
                    if (!TextUtils.isEmpty(videoUrl)) {
                        break;
                    }
                }
            } else {
                for (String url : postModel.getVideos()) {
                    videoUrl = url;
                    if (!TextUtils.isEmpty(videoUrl)) {
                        break;
                    }
                }
            }
            // These are static fields of the player class, so the values apply to every player
            // started afterwards, not only this one.
            JZVideoPlayer.FULLSCREEN_ORIENTATION = 1;
            JZVideoPlayer.NORMAL_ORIENTATION = 1;
            JZVideoPlayer.startFullscreen(v.getContext(), JZVideoPlayerStandard.class, videoUrl);
            if (pvAddListener != null) {
                pvAddListener.onPvAdd(dynamic);
            }
        });
        shareLayout.setOnClickListener((View v)-> {
            if (shareOnClickListener != null) {
                shareOnClickListener.onShareClick(postModel, v);
            }

            if (shareClickListener != null) {
                shareClickListener.onShareClick(dynamic, v);
            }
        });
        ViewUtil.setClickListener(this, R.id.likeLayout, (View v)-> {
            // Disables the clicked likeLayout so repeated taps cannot send overlapping requests.
            // onLikeSuccess, onCancelSuccess and onRequestEnd enable it again; onStatus does not.
            v.setEnabled(false);
            if (liked) {
                cancelLike();
            } else {
                like();
            }
        });

        expandTip.setOnClickListener(expandListener);

    }



    /**
     * Looks up every child once. The fields stay fixed for the view's lifetime, while the bind
     * methods only change their content and visibility.
     */
    private void initView() {
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        videoLayout = (FrameLayout) findViewById(R.id.videoLayout);
        likeLayout = (RelativeLayout) findViewById(R.id.likeLayout);
        commentLayout = (RelativeLayout) findViewById(R.id.commentLayout);
        shareLayout = (LinearLayout) findViewById(R.id.shareLayout);

        videoImage1 = (ImageView) findViewById(R.id.videoImage1);
        videoImage2 = (ImageView) findViewById(R.id.videoImage2);
        adminImage = (ImageView) findViewById(R.id.adminImage);
        likeImage = (ImageView) findViewById(R.id.likeImage);
        isTopImage = (ImageView) findViewById(R.id.isTop);
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        content = (TextView) findViewById(R.id.content);
        expandTip = (TextView) findViewById(R.id.expandTip);
        expandTip.setTextColor(ColorUtil.getThemeColor(getContext()));
        likeView = (TextView) findViewById(R.id.like);
        location = (TextView) findViewById(R.id.location);
        commentSizeView = (TextView) findViewById(R.id.comment_size);
        nineGrid = (NineGridView) findViewById(R.id.nineGrid);
        oneImage = (SingleFitterImageView) findViewById(R.id.oneImage);
        masterType = (TextView) findViewById(R.id.item_master_type);
        bottomLine = findViewById(R.id.view_bottom_line);
        bottomLine.setVisibility(VISIBLE);


        // Makes the body text selectable by long press. A plain tap on it only dismisses any
        // selection handles that are showing.
        SelectableTextHelper.setTextSelectable(content);

        content.setOnClickListener((View v) -> {
            SelectableTextHelper.hideShowingTextSelector();
        });

        // Avatar taps navigate only when sourceType is 0. They open the media detail page with the
        // dynamic's user id under both bundle keys.
        thumbnail.setOnClickListener((View v) -> {
            if (sourceType == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("MEDIA_NUM_ID", dynamic.getUserid());
                bundle.putString("FANS_ID", dynamic.getUserid());
                ActivityRouter.toMediaNumDetail(v.getContext(), bundle);
            }
        });
    }

    public void setAddLikeListener(AddLikeListener addLikeListener) {
        this.addLikeListener = addLikeListener;
    }

    public void setPvAddListener(PvAddListener pvAddListener) {
        this.pvAddListener = pvAddListener;
    }

    public void setShareOnclickListener(ShareOnClickListener shareOnClickListener) {
        this.shareOnClickListener = shareOnClickListener;
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void setAttentionAddListener(AttentionAddListener attentionAddListener) {
        this.attentionAddListener = attentionAddListener;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    /**
     * Toggles between full text and three lines. Example: a 12-line body is bound collapsed with
     * expanded true; the first tap removes the line limit, shows the collapse label and sets
     * expanded false; the next tap returns to three lines and sets it true again.
     */
    private View.OnClickListener expandListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (expanded) {
                expandTip.setText("收起");
                content.setMaxLines(Integer.MAX_VALUE);
            } else {
                expandTip.setText("展开");
                content.setMaxLines(3);
            }
            expanded = !expanded;
        }
    };

    /**
     * Sends a cancel request with the same content type and action as like(), but with no
     * parentId. The reply goes to a callback tied to the item bound right now.
     */
    private void cancelLike() {
        InteractParams params = new InteractParams();
        params.contentType = "content";
        params.actionType = "support";
        if (isDynamic) {
            params.docId = dynamic.getDocid();
            params.content = dynamic.getSrcontent();
            ServiceLocator.getService(SupportService.class).cancelSupport(params, boundLikeCallback());
        } else {
            params.docId = postModel.getPostId();
            params.content = postModel.getContent();
            ServiceLocator.getService(SupportService.class).cancelSupport(params, boundLikeCallback());
        }

    }

    /**
     * One callback serves query, like and cancel. Replies reach it through boundLikeCallback only
     * while the requested item is still bound.
     */
    private SupportCallback likeCallback = new SupportCallback() {
        @Override
        public void onStatus(boolean checked, int supportNum) {
            liked = checked;
            // Counts are stored where the bind code reads them: in likeNum for sourceType 1,
            // otherwise in the statistic bean. A missing bean is created so the count is not
            // dropped.
            if (isDynamic) {
                if (sourceType == 1) {
                    dynamic.setLikeNum(supportNum);
                } else {
                    DynamicInfo.StatisticBean bean = dynamic.getStatistic();
                    if (bean == null) {
                        bean = new DynamicInfo.StatisticBean();
                    }
                    bean.setSupport(supportNum);
                    dynamic.setStatistic(bean);
                }

            } else {
                postModel.setLikeNum(supportNum);
            }
            updateLikeView(checked);
        }

        @Override
        public void onLikeSuccess(int supportNum) {
            // Re-enables the button first, so the next tap works regardless of what the model
            // updates below do.
            likeLayout.setEnabled(true);
            liked = true;
            if (isDynamic) {
                if (sourceType == 1) {
                    dynamic.setLikeNum(supportNum);
                } else {
                    DynamicInfo.StatisticBean bean = dynamic.getStatistic();
                    if (bean == null) {
                        bean = new DynamicInfo.StatisticBean();
                    }
                    bean.setSupport(supportNum);
                    dynamic.setStatistic(bean);
                }
                // For dynamics, a successful like also counts as a page view and then notifies the
                // like listener, in that order. Posts notify neither.
                if (pvAddListener != null) {
                    pvAddListener.onPvAdd(dynamic);
                }
                if (addLikeListener != null) {
                    addLikeListener.onAddLike(dynamic);
                }
            } else {
                postModel.setLikeNum(supportNum);
            }
            updateLikeView(true);
            // Posts a type-1 LikeAnimEvent on the default EventBus after every successful like,
            // for dynamics and posts alike.
            LikeAnimEvent event = new LikeAnimEvent();
            event.type = 1;
            EventBus.getDefault().post(event);
        }

        @Override
        public void onCancelSuccess(int supportNum) {
            likeLayout.setEnabled(true);
            liked = false;
            if (isDynamic) {
                if (sourceType == 1) {
                    dynamic.setLikeNum(supportNum);
                } else {
                    DynamicInfo.StatisticBean bean = dynamic.getStatistic();
                    if (bean == null) {
                        bean = new DynamicInfo.StatisticBean();
                    }
                    bean.setSupport(supportNum);
                    dynamic.setStatistic(bean);
                }
            } else {
                postModel.setLikeNum(supportNum);
            }
            updateLikeView(false);
        }

        @Override
        public void onRequestEnd(boolean success) {
            // Runs at the end of each request, so the button is enabled again even when neither
            // success method ran.
            likeLayout.setEnabled(true);
        }
    };

    /**
     * Captures the item bound at request time. Replies are forwarded only when that same object,
     * compared by reference, is still bound, so a recycled view does not apply a late reply to
     * another item. Stale success replies still re-enable likeLayout, and onRequestEnd is always
     * forwarded because it only re-enables the button.
     */
    private SupportCallback boundLikeCallback() {
        final Object item = isDynamic ? dynamic : postModel;
        return new SupportCallback() {
            @Override
            public void onStatus(boolean checked, int supportNum) {
                // A stale status reply is dropped without touching liked or the label.
                if (item == (isDynamic ? dynamic : postModel)) {
                    likeCallback.onStatus(checked, supportNum);
                }
            }

            @Override
            public void onLikeSuccess(int supportNum) {
                if (item == (isDynamic ? dynamic : postModel)) {
                    likeCallback.onLikeSuccess(supportNum);
                } else {
                    likeLayout.setEnabled(true);
                }
            }

            @Override
            public void onCancelSuccess(int supportNum) {
                if (item == (isDynamic ? dynamic : postModel)) {
                    likeCallback.onCancelSuccess(supportNum);
                } else {
                    likeLayout.setEnabled(true);
                }
            }

            @Override
            public void onRequestEnd(boolean success) {
                likeCallback.onRequestEnd(success);
            }
        };
    }

    /**
     * Dynamics are queried by docid and posts by postId. Both replies go to likeCallback.onStatus.
     */
    private void queryLikeStatus() {
        if (isDynamic) {
            ServiceLocator.getService(SupportService.class).querySupport(dynamic.getDocid(), boundLikeCallback());
        } else {
            ServiceLocator.getService(SupportService.class).querySupport(postModel.getPostId(), boundLikeCallback());
        }
    }

    /**
     * Binds a post: switches to post mode with sourceType 3 before any view is touched, so
     * handlers fired later read postModel. It ends with a like-status query.
     */
    public void setPostData(PostModel postModel) {
        this.isDynamic = false;
        this.sourceType = 3;
        this.postModel = postModel;
        shareLayout.setVisibility(VISIBLE);
        likeLayout.setVisibility(VISIBLE);
        ImageLoader.loadAvatar(
                thumbnail,
                postModel.getReleasePortrait(),
                R.drawable.default_img);
        this.name.setText(postModel.getReleaseName());
        this.time.setText(DateUtils.formatTime(postModel.getCtime()));
        if (!TextUtils.isEmpty(postModel.getContent())) {
            this.content.setVisibility(View.VISIBLE);
            this.content.setText(postModel.getContent());
            // The line count is read in a posted runnable because a TextView reports its lines
            // only after layout. Bodies of 10 or more lines start collapsed to 3 lines with the
            // expand tip; shorter ones show in full without it.
            this.content.post(new Runnable() {
                @Override
                public void run() {
                    if (content.getLineCount() >= 10) {
                        expandTip.setVisibility(View.VISIBLE);
                        content.setMaxLines(3);
                        expanded = true;
                    } else {
                        expandTip.setVisibility(GONE);
                        content.setMaxLines(Integer.MAX_VALUE);
                        expanded = false;
                    }
                }
            });
        } else {
            this.content.setVisibility(View.GONE);
        }

        List<String> images = postModel.getImages();
        List<String> videos = postModel.getVideos();
        // Images take priority over videos: when a post has both, only the nine grid shows.
        if (images != null && images.size() > 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            nineGrid.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            oneImage.setVisibility(View.GONE);
            for (String url : images) {
                ImageInfo info = new ImageInfo();
                // Thumbnails use the resized URL from getThumbnailUrl(url, 2) unless
                // shouldUseOriginal keeps the original. The big image always uses the original
                // URL.
                if (StringUtils.shouldUseOriginal(url)) {
                    info.setThumbnailUrl(url);
                } else {
                    info.setThumbnailUrl(ImageUrlUtil.getThumbnailUrl(url, 2));
                }
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getContext(), imageInfo);
            // The click listener here does nothing, so image taps in a post report no page view.
            adapter.setClickListener(new NineGridViewClickAdapter.ClickListener() {
                @Override
                public void onClick() {
                }
            });
            nineGrid.setAdapter(adapter);
        } else if (videos != null && videos.size() > 0) {
            nineGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            videoImage1.setVisibility(View.VISIBLE);
            videoImage2.setVisibility(View.GONE);
            oneImage.setVisibility(View.GONE);
            // Post videos always use the portrait size: half the screen width and 14/9 of that as
            // height. For example, a 1080 px screen gives 540 x 840. Only the first video's cover
            // is loaded.
            ViewGroup.LayoutParams params = videoImage1.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(getContext()) / 2;
            params.height = params.width * 14 / 9;
            videoImage1.setLayoutParams(params);
            ImageLoader.loadVideoCover(
                    videoImage1,
                    postModel.getVideos().get(0),
                    R.drawable.default_img);
        } else {
            oneImage.setVisibility(View.GONE);
            nineGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }
        // Posts whose release type is "user" show the admin badge.
        if ("user".equals(postModel.getReleaseType())) {
            adminImage.setVisibility(View.VISIBLE);
        } else {
            adminImage.setVisibility(View.GONE);
        }
        String likeSize = "点赞";
        String commentSize = "评论";
        // Counts of zero or below keep the placeholder labels instead of a number. For example, a
        // likeNum of 0 shows the placeholder and 7 shows "7".
        if (postModel.getLikeNum() > 0) {
            likeSize = postModel.getLikeNum() + "";
        }
        if (postModel.getCommentNum() > 0) {
            commentSize = postModel.getCommentNum() + "";
        }
        likeView.setText(likeSize);
        commentSizeView.setText(commentSize);

        // Pinned posts have isTop equal to 1; any other value hides the badge.
        if (postModel.getIsTop() == 1) {
            isTopImage.setVisibility(View.VISIBLE);
        } else {
            isTopImage.setVisibility(View.GONE);
        }

        if (labelType == 3) {
            commentLayout.setVisibility(GONE);
        } else {
            commentLayout.setVisibility(VISIBLE);
        }

        // The reply updates liked and the like label through likeCallback.onStatus.
        queryLikeStatus();
    }

    /**
     * Sets sourceType before delegating, because setDynamic reads it for the avatar, the counts
     * and later clicks.
     */
    public void setDynamicData(DynamicInfo dynamic, int type) {
        this.isDynamic = true;
        this.dynamic = dynamic;
        this.sourceType = type;
        setDynamic(dynamic);
    }

    /**
     * Binds a dynamic in this order: author, text, media, counts and circle label. It then sets
     * the like icon from the bundled statistic and queries the current state.
     */
    public void setDynamic(final DynamicInfo dynamic) {
        this.isDynamic = true;
        this.dynamic = dynamic;
        shareLayout.setVisibility(VISIBLE);
        likeLayout.setVisibility(VISIBLE);
        // A user bean takes priority for the badge, avatar and name, and identity 1 shows the
        // admin badge. Without a user bean the author name is used. Only sourceType 1 loads the
        // author thumbnail; other sources pass an empty URL with the tx drawable as fallback.
        DynamicInfo.UserBean userBean = dynamic.getUser();
        if (userBean != null) {
            if (userBean.getIdentity() == 1) {
                adminImage.setVisibility(View.VISIBLE);
            } else {
                adminImage.setVisibility(View.GONE);
            }
            ImageLoader.loadAvatar(
                    this.thumbnail,
                    userBean.getThumbnail(),
                    R.drawable.tx);
            this.name.setText(userBean.getName());
        } else {
            adminImage.setVisibility(View.GONE);
            if (sourceType == 1) {
                ImageLoader.loadAvatar(this.thumbnail, dynamic.getAuthorThumbnail(), R.drawable.tx);
            } else {
                ImageLoader.loadAvatar(this.thumbnail, "", R.drawable.tx);
            }

            this.name.setText(dynamic.getAuthor());
        }
        this.time.setText(DateUtils.formatTime(dynamic.getCtime()));
        if (!TextUtils.isEmpty(dynamic.getSrcontent())) {
            this.content.setVisibility(View.VISIBLE);
            this.content.setText(dynamic.getSrcontent());
            // Same rule as for posts: the lines are measured after layout, and 10 or more lines
            // collapse to 3.
            this.content.post(new Runnable() {
                @Override
                public void run() {
                    if (content.getLineCount() >= 10) {
                        expandTip.setVisibility(View.VISIBLE);
                        content.setMaxLines(3);
                        expanded = true;
                    } else {
                        expandTip.setVisibility(GONE);
                        content.setMaxLines(Integer.MAX_VALUE);
                        expanded = false;
                    }
                }
            });
        } else {
            this.content.setVisibility(View.GONE);
        }

        List<DynamicInfo.Image> images = dynamic.getImages();
        List<DynamicInfo.VideosBean> videos = dynamic.getVideos();
        // Exactly one image goes to the fitted single-image view, and two or more use the nine
        // grid. With no images, the first usable video is shown; otherwise all media views are
        // hidden.
        if (images != null && images.size() == 1) {
            oneImage.setVisibility(View.VISIBLE);
            nineGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            String url = images.get(0).getIurl();
            oneImage.setImageUrl(url);
            oneImage.setClickListener(new SingleFitterImageView.OnImageClickListener() {
                @Override
                public void onImageClick() {
                    if (pvAddListener != null) {
                        pvAddListener.onPvAdd(dynamic);
                    }
                }
            });

        } else if (images != null && images.size() > 0) {
            //大于1张图片
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            nineGrid.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            oneImage.setVisibility(View.GONE);
            for (DynamicInfo.Image image : images) {
                ImageInfo info = new ImageInfo();
                if (StringUtils.shouldUseOriginal(image.getIurl())) {
                    info.setThumbnailUrl(image.getIurl());
                } else {
                    info.setThumbnailUrl(ImageUrlUtil.getThumbnailUrl(image.getIurl(), 2));
                }

                info.setBigImageUrl(image.getIurl());
                imageInfo.add(info);
            }
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getContext(), imageInfo);
            // Unlike in posts, grid taps in a dynamic report a page view.
            adapter.setClickListener(new NineGridViewClickAdapter.ClickListener() {
                @Override
                public void onClick() {
                    if (pvAddListener != null) {
                        pvAddListener.onPvAdd(dynamic);
                    }
                }
            });
            nineGrid.setAdapter(adapter);
        } else if (videos != null && videos.size() > 0) {
            nineGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            oneImage.setVisibility(View.GONE);
            String videoUrl = "";
            String thumbUrl = "";
            int width = 0;
            int height = 0;
            // Picks the first bean that has both a video URL and a thumbnail URL. If none has
            // both, the loop ends holding the last bean's values.
            for (DynamicInfo.VideosBean videosBean : videos) {
                videoUrl = videosBean.getVurl();
                thumbUrl = videosBean.getVthumburl();
                width = videosBean.getWidth();
                height = videosBean.getHeight();
                if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(thumbUrl)) {
                    break;
                }
            }
            final String finalUrl = thumbUrl;
            // With no thumbnail URL, the stored width and height choose the layout directly.
            // Otherwise measureImage supplies the size asynchronously, and setVideoThumb runs in
            // its callback.
            if (TextUtils.isEmpty(finalUrl)) {
                setVideoThumb(getContext(), videoImage1, videoImage2, finalUrl, width, height);

            } else {
                ImageLoader.measureImage(this, finalUrl, width, height, new ImageLoader.ImageSizeCallback() {
                            @Override
                            public void onSizeReady(int videoWidth, int videoHeight) {
                                setVideoThumb(getContext(), videoImage1, videoImage2, finalUrl, videoWidth, videoHeight);
                            }
                        }
                );
            }

        } else {
            oneImage.setVisibility(View.GONE);
            nineGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }
        String likeSize = "点赞";
        String commentSize = "评论";
        // sourceType 1 reads the top-level likeNum and commentNum. Other sources read the
        // statistic bean and fall back to the top-level commentNum and support when it is missing.
        if (sourceType == 1) {
            if (dynamic.getLikeNum() > 0) {
                likeSize = dynamic.getLikeNum() + "";
            }
            if (dynamic.getCommentNum() > 0) {
                commentSize = dynamic.getCommentNum() + "";
            }
            likeView.setText(likeSize);
            commentSizeView.setText(commentSize);
        } else {
            if (dynamic.getStatistic() != null) {
                if (dynamic.getStatistic().getCommentNum() > 0) {
                    commentSize = dynamic.getStatistic().getCommentNum() + "";
                }
                if (dynamic.getStatistic().getSupport() > 0) {
                    likeSize = dynamic.getStatistic().getSupport() + "";
                }
                likeView.setText(likeSize);
                commentSizeView.setText(commentSize);
            } else {
                if (dynamic.getCommentNum() > 0) {
                    commentSize = dynamic.getCommentNum() + "";
                }
                if (dynamic.getSupport() > 0) {
                    likeSize = dynamic.getSupport() + "";
                }
                likeView.setText(likeSize);
                commentSizeView.setText(commentSize);
            }
        }


        String circleName = dynamic.getCircleName();
        // The circle label shows only when the circle name is not empty.
        if (TextUtils.isEmpty(circleName)) {
            masterType.setVisibility(View.GONE);
        } else {
            masterType.setText(circleName);
            masterType.setVisibility(View.VISIBLE);
        }
        String circleId = dynamic.getCircleId();
        // the circle id may arrive wrapped as a JSON array: ["id"]
        if (!TextUtils.isEmpty(circleId)) {
            // Example: ["42"] becomes 42 after both replacements, and a plain id passes through
            // unchanged.
            circleId = circleId.replace("[\"", "");
            circleId = circleId.replace("\"]", "");
        }
        String finalCircleId = circleId;
        // The listener is attached even when the label is hidden. It opens the circle detail page
        // with the circle name, the unwrapped id and this dynamic's company id.
        masterType.setOnClickListener((View v) -> {
            Bundle bundle = new Bundle();
            bundle.putString("CIRCLE_NAME", circleName);
            bundle.putString("CIRCLE_ID", finalCircleId);
            bundle.putString("CIRCLE_COMPANYID", dynamic.getCompanyid());
            ActivityRouter.startCircleDetail(v.getContext(), bundle);
        });
        commentLayout.setVisibility(VISIBLE);
        if (isDynamic) {
            // Shows the bundled checkFlag right away, or false when there is no statistic, until
            // the queried status arrives.
            updateLikeView(dynamic.getStatistic() != null ? dynamic.getStatistic().isCheckFlag() : false);
        } else {
            updateLikeView(dynamic.getSupport() == 1 ? true : false);
        }
        // The like state is refreshed from the server after every bind. The reply arrives through
        // likeCallback.onStatus.
        queryLikeStatus();
    }

    /**
     * Binds a comment. Share and like become INVISIBLE, so they keep their space in the row, and
     * no like status is queried.
     */
    public void setCommentData(CommentInfo commentInfo, String tag) {
        this.isDynamic = false;
        this.sourceType = 2;
        this.commentInfo = commentInfo;
        this.commentTag = tag;
        shareLayout.setVisibility(INVISIBLE);
        likeLayout.setVisibility(INVISIBLE);
        ImageLoader.loadAvatar(
                thumbnail,
                commentInfo.getDoCommentPortrait(),
                R.drawable.default_img);
        this.name.setText(commentInfo.getDoCommentName());
        this.time.setText(DateUtils.formatTime(commentInfo.getCtime()));

        if (!TextUtils.isEmpty(commentInfo.getContent())) {
            this.content.setVisibility(View.VISIBLE);
            this.content.setText(commentInfo.getContent());
            this.content.post(new Runnable() {
                @Override
                public void run() {
                    if (content.getLineCount() >= 10) {
                        expandTip.setVisibility(View.VISIBLE);
                        content.setMaxLines(3);
                        expanded = true;
                    } else {
                        expandTip.setVisibility(GONE);
                        content.setMaxLines(Integer.MAX_VALUE);
                        expanded = false;
                    }
                }
            });
        } else {
            this.content.setVisibility(View.GONE);
        }

        // Comment images use the same thumbnail rule as posts, and the grid adapter gets no click
        // listener.
        List<String> images = commentInfo.getImages();
        if (images != null && images.size() > 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            nineGrid.setVisibility(View.VISIBLE);
            for (String url : images) {
                ImageInfo info = new ImageInfo();
                if (StringUtils.shouldUseOriginal(url)) {
                    info.setThumbnailUrl(url);
                } else {
                    info.setThumbnailUrl(ImageUrlUtil.getThumbnailUrl(url, 2));
                }
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getContext(), imageInfo);
            nineGrid.setAdapter(adapter);
        } else {
            nineGrid.setVisibility(View.GONE);
        }

    }

    /**
     * Both branches build the same label. For dynamics it uses the statistic's support when a
     * statistic exists and likeNum otherwise; for posts it uses postModel's likeNum. The
     * placeholder shows when the count is zero or less, and only the icon depends on liked.
     */
    private void updateLikeView(boolean liked) {
        String likeSize = "点赞";
        if (liked) {
            if (isDynamic) {
                if (dynamic.getStatistic() != null) {
                    if (dynamic.getStatistic().getSupport() > 0) {
                        likeSize = dynamic.getStatistic().getSupport() + "";
                    }
                } else {
                    if (dynamic.getLikeNum() > 0) {
                        likeSize = dynamic.getLikeNum() + "";
                    }
                }
                likeView.setText(likeSize);
            } else {
                if (postModel.getLikeNum() > 0) {
                    likeSize = postModel.getLikeNum() + "";
                }
                likeView.setText(likeSize);
            }
            likeImage.setImageResource(R.drawable.base_icon_like_select);

        } else {
            if (isDynamic) {
                if (dynamic.getStatistic() != null) {
                    if (dynamic.getStatistic().getSupport() > 0) {
                        likeSize = dynamic.getStatistic().getSupport() + "";
                    }
                } else {
                    if (dynamic.getLikeNum() > 0) {
                        likeSize = dynamic.getLikeNum() + "";
                    }
                }
                likeView.setText(likeSize);
            } else {
                if (postModel.getLikeNum() > 0) {
                    likeSize = postModel.getLikeNum() + "";
                }
                likeView.setText(likeSize);
            }
            likeImage.setImageResource(R.drawable.base_icon_like);
        }

    }

    /**
     * For dynamics, the raw circle id from getCircleId is sent as parentId, not the unwrapped id
     * shown by the label. For posts, parentId is the first entry of getParents().
     */
    private void like() {
        InteractParams params = new InteractParams();
        params.contentType = "content";
        params.actionType = "support";
        if (isDynamic) {
            params.docId = dynamic.getDocid();
            params.content = dynamic.getSrcontent();
            params.parentId = dynamic.getCircleId();
            ServiceLocator.getService(SupportService.class).addSupport(params, boundLikeCallback());
        } else {
            params.docId = postModel.getPostId();
            params.content = postModel.getContent();
            params.parentId = postModel.getParents().get(0);
            ServiceLocator.getService(SupportService.class).addSupport(params, boundLikeCallback());
        }

    }


    /**
     * Chooses the cover layout by aspect. Height >= width, which includes square and 0 x 0 sizes,
     * uses the portrait image at half the screen width and 14/9 of that as height; wider sizes use
     * the landscape image.
     */
    private void setVideoThumb(Context context, ImageView videoImage1, ImageView videoImage2, String url, int width, int height) {
        if (height >= width) {
            //竖版封面
            videoImage1.setVisibility(View.VISIBLE);
            videoImage2.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = videoImage1.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(context) / 2;
            params.height = params.width * 14 / 9;
            videoImage1.setLayoutParams(params);
            ImageLoader.loadImage(
                    videoImage1,
                    url,
                    R.drawable.default_img);
        } else {
            videoImage1.setVisibility(View.GONE);
            videoImage2.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = videoImage2.getLayoutParams();
            // Landscape width is the screen width minus 14 dp on each side, and the height is 9/16
            // of that. For example, 1080 px at 3x density gives 1080 - 84 = 996, and 996 * 9 / 16
            // = 560 with integer division.
            params.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(14.0F) * 2;
            params.height = params.width * 9 / 16;
            videoImage2.setLayoutParams(params);
            ImageLoader.loadImage(
                    videoImage2,
                    url,
                    R.drawable.default_img);

        }
    }
}
