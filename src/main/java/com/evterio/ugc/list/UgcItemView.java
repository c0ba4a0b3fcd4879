/*
 * Renders one user post in a list: avatar, name, time, text with a collapse control, a media area,
 * like and comment counts, and a report entry. setData picks one media layout from the model (a
 * single image, a nine-grid, a video cover or none), fills the text fields, then asks
 * SupportService whether the current user liked the post. The query answer, the like request and
 * the unlike request all report back through the shared interactionListener, which keeps the liked
 * flag, the count held in the model's type field and the like icon in step. Because the view is
 * reused for different models, the query callback applies its state only if the model it asked
 * about is still bound. Clicks on media and successful likes also send a statistics event through
 * trackClick.
 */
package com.evterio.ugc.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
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

import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.model.Image;
import com.evterio.base.business.model.Video;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.config.AppConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportCallback;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.service.report.ReportType;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.dialog.ReportDialog;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.SingleFitterImageView;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.ugc.R;
import com.evterio.ugc.model.UgcModel;
import com.jaeger.library.SelectableTextHelper;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UgcItemView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView titleView;
    private TextView introView;
    private TextView timeView;
    private ImageView avatarView;
    private ImageView videoImageView;//视频缩略图
    private ImageView likeIconView;
    private NineGridView imageGrid;
    private SingleFitterImageView singleImageView;
    private TextView contentView;
    private TextView expandTipView;
    private FrameLayout videoLayout;//视频布局
    private LinearLayout likeLayout;//点赞布局
    private TextView likeCountView;//点赞数量
    private TextView commentCountView;//评论数量
    private TextView reportView;
    private UgcModel model;
    /**
     * Read by the expand handler as "the next tap opens the text": when true, a tap removes the
     * line limit and shows 收起; when false, it limits the text to 3 lines and shows 展开. Each tap
     * flips it, and setData's measurement sets it.
     */
    private boolean expanded = false;
    /**
     * The current user's like state for the bound model; it decides whether a tap on the like area
     * sends a like or a cancel.
     */
    private boolean liked;
    private View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (expanded) {
                expandTipView.setText("收起");
                contentView.setMaxLines(Integer.MAX_VALUE);
            } else {
                expandTipView.setText("展开");
                contentView.setMaxLines(3);
            }
            expanded = !expanded;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * One callback shared by the state query, like and unlike, so a single code path updates the
     * flag, the model's count and the icon.
     */
    private SupportCallback interactionListener = new SupportCallback() {
        @Override
        public void onSupportChanged(boolean status, int support) {
            // Query result: replaces both the flag and the stored count with the values the
            // service returned.
            liked = status;
            model.setType(support);
            updateLikeView(liked);
        }

        @Override
        public void onSupportSuccess(int interactCount) {
            // Re-enables the like area that the click handler disabled to block repeated taps.
            likeLayout.setEnabled(true);
            liked = true;
            // Adds one to the local count instead of using interactCount; for example, a post at 4
            // then shows 5.
            int likeCount = model.getType() + 1;
            model.setType(likeCount);
            updateLikeView(true);
            LikeAnimEvent likeEvent = new LikeAnimEvent();
            likeEvent.type = 1;
            EventBus.getDefault().post(likeEvent);
            trackClick();
        }

        @Override
        public void onCancelSuccess(int unsupportCount) {
            likeLayout.setEnabled(true);
            liked =false;
            // Cancel takes the count the service returns rather than subtracting one locally.
            model.setType(unsupportCount);
            updateLikeView(false);
        }

        @Override
        public void onRequestEnd(boolean success) {
            // Runs at the end of every request, so the like area is enabled again even when the
            // request failed.
            likeLayout.setEnabled(true);
        }
    };

    public UgcItemView(Context context) {
        this(context, null);
    }

    public UgcItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        inflate(context, R.layout.ugc_note_item_layout, this);
        this.context = context;
        initViews();
        bindListeners();
    }

    private void queryLikeState() {
        // Captures the model at call time; if the view is rebound before the reply arrives,
        // queried no longer equals model and the stale state is dropped.
        final UgcModel queried = model;
        ServiceLocator.get(SupportService.class).querySupport(model.getRemark(), new SupportCallback() {
            @Override
            public void onSupportChanged(boolean status, int support) {
                if (queried == model) {
                    interactionListener.onSupportChanged(status, support);
                }
            }

            @Override
            public void onRequestEnd(boolean success) {
                // Forwarded even for a stale model, since it only re-enables the like area.
                interactionListener.onRequestEnd(success);
            }
        });
    }

    private void initViews() {
        titleView = findViewById(R.id.name);
        introView = findViewById(R.id.intro);
        timeView = findViewById(R.id.time);
        reportView = findViewById(R.id.tv_ugc_report);
        avatarView = findViewById(R.id.thumbnail);
        videoImageView = findViewById(R.id.videoImage3);
        likeIconView = findViewById(R.id.likeImage);
        imageGrid = findViewById(R.id.nineGrid);
        singleImageView = findViewById(R.id.oneImage);
        contentView = findViewById(R.id.comment);
        expandTipView = findViewById(R.id.expandTip);
        videoLayout = findViewById(R.id.videoLayout);
        likeLayout = findViewById(R.id.likeLayout);
        likeCountView = findViewById(R.id.like);
        commentCountView = findViewById(R.id.comment_size);
        // Makes the post text selectable by long press; a plain tap then hides any open selection
        // handles.
        SelectableTextHelper.setTextSelectable(contentView);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SelectableTextHelper.hideShowingTextSelector();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 打点上报
     */
    private void trackClick() {
        StatisticsParams params = new StatisticsParams();
        // The model's remark value serves as the content id here, in the like and unlike requests,
        // and in the report dialog.
        params.contentId = model.getRemark();
        params.module = "ugc";
        params.userId = ServiceLocator.get(LoginService.class).getUserId();
        params.shareUrl = model.getShareUrl();
        params.sourceType = StatisticsParams.getDocType(-2);
        params.createTime = model.getCreateTime();
        params.channel = "ugc";
        params.pageName = "ugcList";
        params.title = model.getTitle();
        params.ext = model.getExt();
        ServiceLocator.get(StatisticsService.class).track(params);
    }

    public void setData(UgcModel model) {
        this.model = model;
        List<Image> images = model.getImages();
        List<Video> videos = model.getVideos();
        // One image uses the fitting image view and two or more use the nine-grid; videos are
        // considered only when there are no images.
        if (images != null && images.size() == 1) {//单图
            singleImageView.setVisibility(VISIBLE);
            imageGrid.setVisibility(GONE);
            videoLayout.setVisibility(GONE);
            String url = images.get(0).getIurl();
            singleImageView.setImageUrl(url);
            singleImageView.setClickListener(new SingleFitterImageView.OnImageClickListener() {
                @Override
                public void onImageClick() {
                    trackClick();
                }
            });

        } else if (images != null && images.size() > 0) {//多图
            ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
            imageGrid.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            singleImageView.setVisibility(View.GONE);
            for (Image image : images) {
                ImageInfo info = new ImageInfo();
                // Values already in URL form are used as the thumbnail directly and others are
                // converted by ImageUrlUtil, while the full-size view always gets the raw value.
                if (StringUtils.isUrl(image.getIurl())) {
                    info.setThumbnailUrl(image.getIurl());
                } else {
                    info.setThumbnailUrl(ImageUrlUtil.getThumbnailUrl(image.getIurl(), 2));
                }
                info.setBigImageUrl(image.getIurl());
                imageInfoList.add(info);
            }
            NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(getContext(), imageInfoList);
            nineGridViewClickAdapter.setClickListener(new NineGridViewClickAdapter.ClickListener() {
                @Override
                public void onClick() {
                    trackClick();
                }
            });
            imageGrid.setAdapter(nineGridViewClickAdapter);
        } else if (videos != null && videos.size() > 0) { //视频
            imageGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            singleImageView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = videoImageView.getLayoutParams();
            // The cover is half the screen wide at a 9:14 ratio; for example, a 1080px screen
            // gives 540 wide and 540 * 14 / 9 = 840 high.
            layoutParams.width = ScreenUtils.getScreenWidth(getContext()) / 2;
            layoutParams.height = layoutParams.width * 14 / 9;
            videoImageView.setLayoutParams(layoutParams);

            // The cover loads from the first video's vh5url, with default_img as the placeholder.
            ImageLoader.load(videoImageView, model.getVideos().get(0).getVh5url(), R.drawable.default_img);
        } else {//没图片
            imageGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(GONE);
            singleImageView.setVisibility(View.GONE);

        }

        // An empty cover value and one equal to the default avatar both load
        // AppConfig.defaultAvatar, with tx as the placeholder.
        if (TextUtils.isEmpty(model.getCoverImage())) {
            ImageLoader.loadAvatar(avatarView, AppConfig.defaultAvatar, R.drawable.tx);
        } else {
            if (AppConfig.defaultAvatar.equals(model.getCoverImage())){
                ImageLoader.loadAvatar(avatarView, AppConfig.defaultAvatar, R.drawable.tx);
            }else{
                ImageLoader.loadAvatar(avatarView, model.getCoverImage(), R.drawable.tx);
            }
        }
        // The name comes from the thumbnail field, falling back to ext when that is empty; the
        // time line formats the authorName field.
        titleView.setText(TextUtils.isEmpty(model.getThumbnail()) ? model.getExt() : model.getThumbnail());
        timeView.setText(DateUtils.formatDate(model.getAuthorName()));
        if (!TextUtils.isEmpty(model.getVideoUrl())) {
            // The post text is held in the videoUrl field and is rendered as HTML.
            contentView.setText(Html.fromHtml(model.getVideoUrl()));
            // Lifts the limit first so that the posted check counts the full text; the line count
            // is known only after layout, hence the post. Ten or more lines collapse to 3 with the
            // tip shown, while fewer lines stay open and hide the tip.
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (contentView.getLineCount() >= 10) {
                        expandTipView.setVisibility(VISIBLE);
                        contentView.setMaxLines(3);
                        expanded = true;
                    } else {
                        expandTipView.setVisibility(GONE);
                        expanded = false;
                    }
                }
            });
            contentView.setVisibility(VISIBLE);

        } else {
            expandTipView.setVisibility(GONE);
            contentView.setVisibility(GONE);
        }

        String likeString = "点赞";
        String commentString = "评论";
        // A count above zero is shown as the number with a leading space, for example 12 becomes "
        // 12"; zero or less keeps the word label. The comment count comes from the position field.
        if (model.getType() > 0) {
            if (!TextUtils.isEmpty(model.getType() + "")) {
                likeString = " " + model.getType();
            }
        }
        if (model.getPosition() > 0) {
            if (!TextUtils.isEmpty(model.getPosition() + "")) {
                commentString = " " + model.getPosition();
            }
        }
        likeCountView.setText(likeString);
        commentCountView.setText(commentString);
        // Each bind sends a fresh like query, and its result can overwrite the count just shown.
        queryLikeState();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // In bindListeners, only the video area is registered with this listener.
        if (view.getId() == R.id.videoLayout) {
            String url = "";
            // Takes the first video with a non-empty vurl; if none has one, the last vurl read is
            // passed to the player, or an empty string for an empty list.
            for (Video video : model.getVideos()) {
                 url = video.getVurl();

                if (!TextUtils.isEmpty(url)){
                    break;
                }
            }
            JZVideoPlayer.startFullscreen(view.getContext(), JZVideoPlayerStandard.class,url);
            trackClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    private void updateLikeView(boolean liked) {
        if (liked) {
            // When liked, a stored count of zero or less still shows 1.
            if (model.getType() <= 0) {
                likeCountView.setText("1");
            } else {
                likeCountView.setText(model.getType() > 0 ? "" + model.getType() : "点赞");
            }
            likeIconView.setImageResource(R.drawable.base_icon_like_select);
        } else {

            likeCountView.setText(model.getType() > 0 ? "" + model.getType() : "点赞");
            likeIconView.setImageResource(R.drawable.base_icon_like);
        }
    }

    private void bindListeners() {
        videoLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!ServiceLocator.get(LoginService.class).isLoggedIn()) {
                    ActivityRouter.toLogin(view.getContext());
                } else {
                    // Stays disabled until onSupportSuccess, onCancelSuccess or onRequestEnd
                    // re-enables it, so one tap sends one request.
                    view.setEnabled(false);
                    if (liked) {
                        unlike();
                    } else {
                        like();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        expandTipView.setOnClickListener(expandClickListener);
        reportView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!ServiceLocator.get(LoginService.class).isLoggedIn()) {
                    com.evterio.base.router.ActivityRouter.toLogin(context);
                } else {
                    ReportDialog dialog = new ReportDialog(context);
                    // The report dialog receives the share URL and the remark id, and reports the
                    // post as content.
                    dialog.setData(model.getShareUrl(),model.getRemark(), ReportType.CONTENT);
                    dialog.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
    }

    private void unlike() {
        InteractParams interactParams = new InteractParams();
        interactParams.contentId = model.getRemark();
        interactParams.content = model.getVideoUrl();
        interactParams.type = "content";
        interactParams.action = "support";
        ServiceLocator.get(SupportService.class).cancelSupport(interactParams, interactionListener);
    }

    private void like() {
        InteractParams interactParams = new InteractParams();
        interactParams.contentId = model.getRemark();
        interactParams.content = model.getVideoUrl();
        interactParams.type = "content";
        interactParams.action = "support";
        // Unlike cancelSupport, the like request also sets targetId to the same id; both requests
        // use the action support.
        interactParams.targetId = model.getRemark();
        ServiceLocator.get(SupportService.class).support(interactParams, interactionListener);
    }


}
