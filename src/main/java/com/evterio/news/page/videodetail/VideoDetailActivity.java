/*
 * Shows one video item picked by the document id in the launching intent: it asks the presenter
 * for the content detail, statistics and like/collect state, then fills the player, the author
 * header and a comment page from the presenter's callbacks. Like, collect, follow, share and
 * comment actions build JSON strings or parameter objects and send them through the presenter, and
 * the matching callbacks update the flags, icons and analytics reports. A slide-up panel shows
 * second-level comment threads; pendingReply is set when a thread opens, replyTo is chosen when
 * the input is tapped, and the comment dialog's dismiss clears it. initViews sends requests keyed
 * by docId, which initData reads from the intent, and the EventBus registration made in initData
 * is undone in onDestroy.
 */
package com.evterio.news.page.videodetail;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.CommentDialog;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.ContentDetailModel;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.common.FollowManager;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.model.BeComment;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.service.login.LoginListener;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.config.AppConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.ui.dialog.LoadingDialog;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.player.PlayerStandardShowBack;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.comment_layout.CommentTreeListLayout;
import com.evterio.news.R;
import com.evterio.news.event.CommentRefreshEvent;
import com.evterio.news.model.StatisticsModel;
import com.evterio.news.page.videodetail.VideoDetailContract.VideoDetailView;
import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered as a route under this path; start() below offers a direct Intent launch carrying the
 * same DOC_ID extra.
 */
@Route(path = "/news/page/videodetail/VideoDetailActivity")
public class VideoDetailActivity extends BaseActivity<VideoDetailPresenter>
        implements VideoDetailView, View.OnClickListener {

    protected FrameLayout videoInfoLayout;
    protected LottieAnimationView likeAnimView;
    protected FrameLayout likeAnimLayout;
    private LoadingDialog loadingDialog;

    /**
     * These four flags mirror server state and change only in presenter callbacks or
     * onContentDetail, never in the click handlers, so a tap shows its effect only after the
     * matching callback arrives.
     */
    private boolean isCollected = false;
    private boolean isLiked = false;
    private boolean isMediaAccount = false;
    private boolean isFollowed = false;
    private String docId;
    /**
     * Stays empty until onContentDetail handles media-account content; for other content it
     * remains empty, and onResume skips the relation query while it is empty.
     */
    private String authorId = "";
    /**
     * Holds the description of the video bean where the search for a playable URL stopped, and is
     * reused as the share description.
     */
    private String descText = "";
    private ContentDetailModel contentDetail;
    /**
     * Seeded from the followed volume in onContentDetail and then shifted by the deltas passed to
     * onFansCountChanged.
     */
    private int fansCount;
    //评论总数
    private int commentsTotal = 0;
    //评论回复
    private BeComment replyTo;

    private View rootView;
    private PlayerStandardShowBack playerView;
    private ImageView headView;
    private ImageView adminImage;
    private TextView nameView;
    private TextView fansCountView;
    private TextView playCountView;
    private TextView descView;
    private TextView focusView;
    private TextView titleView;
    private TextView publishTimeView;
    private TextView sourceNameView;
    private LinearLayout mediaNumLayout;

    private EditText commentEditView;
    private ImageView likeView;
    private ImageView collectView;
    private ImageView shareView;
    private ImageView descToggleView;

    private boolean descExpanded = false;

    private RelativeLayout likeLayout;
    private TextView likeCountView;

    private VideoDetailPageAdapter pageAdapter;
    private ViewPager viewPager;
    private VideoCommentFragment commentFragment;
    private CommentDialog commentDialog;

    private SlideUp slideUp;
    private CommentTreeListLayout commentTreeLayout;
    /**
     * Set when a comment thread is opened in the slide-up panel and cleared when it closes; a tap
     * on the input copies it into replyTo only while the panel is visible.
     */
    private BeComment pendingReply;
    private View commentBg;
    private FrameLayout inputLayout;
    /**
     * Kept as a field because its 16:9 height is also handed to the comment thread panel as the
     * player height.
     */
    ViewGroup.LayoutParams playerLayoutParams;


    /**
     * Shared by every comment dialog this screen opens; onSuccess decides which list to refresh,
     * and onDismiss resets replyTo so the next plain tap on the input is not sent as a reply.
     */
    private CommentDialog.CommentCallback commentCallback = new CommentDialog.CommentCallback() {
        @Override
        public void onSuccess() {
            commentDialog.dismiss();
            //新发表二级评论
            if (commentTreeLayout.getVisibility() == View.VISIBLE) {
                // A visible panel means the comment was posted inside an open thread, so only that
                // thread reloads.
                commentTreeLayout.refreshList(2);
            } else {
                //发表一级评论
                CommentRefreshEvent event = new CommentRefreshEvent();
                event.type = 1;
                EventBus.getDefault().post(event);
            }

        }

        @Override
        public void onDismiss() {
            replyTo = null;
        }
    };


    @Override
    public void onBackPressed() {
        // JZVideoPlayer.backPress() returns true when the player used the press itself, such as
        // leaving fullscreen; only otherwise does the activity handle back normally.
        if (JZVideoPlayer.backPress()) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == commentEditView) {
            //评论
            if (ServiceLocator.getService(LoginService.class).isLogin()) {
                //评论回复
                if (commentTreeLayout.getVisibility() == View.VISIBLE) {
                    // The reply target is decided at tap time: with the thread panel open the tap
                    // replies to that thread's comment, otherwise it posts a first-level comment.
                    replyTo = pendingReply;
                } else {
                    replyTo = null;
                }
                // Replying to a comment whose commented user id equals the current user id is
                // refused with a toast and no dialog opens.
                if (replyTo != null && ServiceLocator.getService(LoginService.class).getUserId().equals(replyTo.getBeCommentedId())) {
                    ToastUtils.show("不能回复自己~");
                } else {
                    showCommentDialog();
                }
            } else {
                ActivityRouter.toLogin(view.getContext());
            }
        } else if (view == likeView) {
            //点赞
            if (isLiked) {
                removeLike();
            } else {
                addLike();
            }
        } else if (view == collectView) {
            //收藏
            if (ServiceLocator.getService(LoginService.class).isLogin()) {
                if (isCollected) {
                    cancelCollect();
                } else {
                    addCollect("collection");
                }
            } else {
                ActivityRouter.toLogin(view.getContext());
                // This branch returns early and skips the tracking call at the end of the method,
                // so the click is tracked here.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        } else if (view == shareView) {
            //分享
            shareContent(view);
        } else if (view == playerView.backView) {
            //返回
            finish();
        } else if (view == focusView) {
            //关注
            if (!ServiceLocator.getService(LoginService.class).isLogin()) {
                ActivityRouter.toLogin(view.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (isFollowed) {
                unfollowUser();
            } else {
                followUser();
            }
        } else if (view == headView) {
            Bundle bundle = new Bundle();
            // Both keys carry the same author id to the media account detail page.
            bundle.putString("MEDIA_NUM_ID", authorId);
            bundle.putString("FANS_ID", authorId);
            ActivityRouter.toMediaNumDetail(view.getContext(), bundle);
        } else if (view == descToggleView) {
            //简介展开和回收
            descExpanded = !descExpanded;
            if (descExpanded) {
                // Rotating the toggle icon 180 degrees marks the expanded state; the second tap
                // rotates it back and hides the description.
                descToggleView.setRotation(180);
                descView.setVisibility(View.VISIBLE);
            } else {
                descToggleView.setRotation(0);
                descView.setVisibility(View.GONE);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the destroyed activity stops receiving reply
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every JZ player whenever the screen is paused, so the video does not keep
        // playing in the background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries the follow relation again on every resume once an author id is known, so the
        // follow button reflects changes made on other screens.
        if (!TextUtils.isEmpty(authorId)) {
            reportFansRelation(authorId);
        }
    }

    /**
     * EventBus subscriber for reply requests posted as BeComment objects; unlike the onClick path
     * it stores the target first and then clears it again when the user would be replying to
     * themselves.
     */
    @Subscribe
    public void replayComment(BeComment replay) {
        replyTo = replay;
        if (ServiceLocator.getService(LoginService.class).getUserId().equals(replay.getBeCommentedId())) {
            ToastUtils.show("不能回复自己～");
            replyTo = null;
            return;
        }
        showCommentDialog();
    }

    @Override
    public void showLikeAnim() {
        // The overlay is shown before playing; the animator listener added in initData hides it
        // again when the animation ends.
        likeAnimLayout.setVisibility(View.VISIBLE);
        likeAnimView.setAnimation("like_anim.json");
        likeAnimView.playAnimation();
    }

    @Override
    protected int getLayoutId() {
        // When the stored gray flag is set, a color matrix with saturation 0 is applied as the
        // layer paint of the decor view's hardware layer, so the whole window renders in
        // grayscale.
        boolean isGray = AppPreferences.getInstance().getBoolean("PUT_GRAY", false);
        if (isGray) {
            //全局置灰
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        return R.layout.news_activity_video_detail_layout;
    }

    @Override
    protected void initViews() {
        JSONObject object = new JSONObject();
        // The detail request carries the doc id and an isNew marker; its result comes back in
        // onContentDetail.
        object.put("docid", docId);
        object.put("isNew", "yes");
        presenter.queryContentDetail(object.toString());

        presenter.queryStatistics(docId);
        // Collect state is queried only for a logged-in user, since the request carries the access
        // token.
        if (ServiceLocator.getService(LoginService.class).isLogin()) {//已登录时查询收藏状态
            JSONObject collectObj = new JSONObject();
            collectObj.put("accessToken", AppConfig.accessToken);
            collectObj.put("timeStamp", System.currentTimeMillis());
            collectObj.put("beFollowedId", docId);
            presenter.queryCollectState(collectObj.toString());//查询是否已收藏
        }
        // The like query takes a list of ids, here holding just this document, and runs whether or
        // not the user is logged in.
        List<String> docIds = new ArrayList();
        docIds.add(docId);
        JSONObject likeObj = new JSONObject();
        likeObj.put("docids", docIds);
        presenter.queryLikeState(likeObj.toString());//查询点赞数量，是否已点赞
    }

    @Override
    protected void initData() {
        // Falls back to an empty id only when there is no intent; getStringExtra returns null when
        // the extra is absent.
        docId = getIntent() != null ? getIntent().getStringExtra("DOC_ID") : "";
        rootView = findViewById(R.id.rootView);

        playerView = findViewById(R.id.jz_video);
        playerLayoutParams = playerView.getLayoutParams();
        playerLayoutParams.width = ScreenUtils.getScreenWidth(this);
        // Height is width times 9/16 truncated to int; for example a 1080 px wide screen gives
        // 1080 * 9 / 16.0 = 607.5, stored as 607.
        playerLayoutParams.height = (int) (playerLayoutParams.width * 9 / 16.0);
        ActivityHelper.adaptStatusBar(this, playerView);

        // Both dimensions are WRAP_CONTENT. The top padding is 0, so only the left, right and
        // bottom sides get 10 dp.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        playerView.backView.setLayoutParams(backParams);
        int backPadding = ScreenUtils.dp2px(10);
        // setPadding takes left, top, right and bottom in that order, so left, top and right get
        // 10 dp and the bottom gets none.
        playerView.backView.setPadding(backPadding, backPadding, backPadding, 0);


        publishTimeView = findViewById(R.id.videoPublishTime);

        playCountView = findViewById(R.id.videoPlayCount);
        // Hidden until onPlayCount or onStatistics reveals it, so no empty count flashes before
        // data arrives.
        playCountView.setVisibility(View.INVISIBLE);
        nameView = findViewById(R.id.name);
        fansCountView = findViewById(R.id.fansCount);
        focusView = findViewById(R.id.focus);
        headView = findViewById(R.id.headThumbnail);
        adminImage = findViewById(R.id.adminImage);
        descToggleView = findViewById(R.id.descOpenOrClose);
        titleView = findViewById(R.id.videoTitle);
        descView = findViewById(R.id.videoDesc);
        viewPager = findViewById(R.id.viewPager);
        mediaNumLayout = findViewById(R.id.mediaNumLayout);
        sourceNameView = findViewById(R.id.sourceName);
        inputLayout = findViewById(R.id.input_layout);
        commentBg = findViewById(R.id.comment_bg);
        commentTreeLayout = findViewById(R.id.comment_tree_layout);
        // Second-level thread panel; its bottom area is hidden because this screen keeps its own
        // comment input below.
        commentTreeLayout.setBottomVisible(false);

        commentEditView = findViewById(R.id.editview1);
        likeView = findViewById(R.id.likePic);
        collectView = findViewById(R.id.focusPic);
        shareView = findViewById(R.id.sharePic);
        likeLayout = findViewById(R.id.like_layout);
        likeCountView = findViewById(R.id.likeSize);

        focusView.setOnClickListener(this);
        descToggleView.setOnClickListener(this);
        commentEditView.setOnClickListener(this);
        likeView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        headView.setOnClickListener(this);
        playerView.backView.setOnClickListener(this);

        videoInfoLayout = findViewById(R.id.videoInfoLayout);
        likeAnimLayout = findViewById(R.id.baseLikeAnimLayout);
        likeAnimView = findViewById(R.id.lottieView);
        // Only onAnimationEnd does work: it hides the overlay after either the like or the collect
        // animation finishes.
        likeAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                likeAnimLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        loadingDialog = new LoadingDialog(this);
        // Non-cancelable, so it stays until onPublishError or other code dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("发布中...");

        // Registered after all views are bound because replayComment opens the comment dialog as
        // soon as an event arrives.
        EventBus.getDefault().register(this);


        // Despite its name this holds the full screen height; the panel is sized to it minus the
        // status bar, and the whole height is also used as the touchable area for the slide
        // gesture.
        int stateHeight = ScreenUtils.getScreenHeight(this);
        commentTreeLayout.setViewHeight(stateHeight - ActivityHelper.getStatusBarHeight(this), playerLayoutParams.height);
        commentTreeLayout.setVisibility(View.INVISIBLE);

        slideUp = new SlideUpBuilder(commentTreeLayout).withListeners(new SlideUp.Listener[]{new SlideUp.Listener.Events() {
            @Override
            public void onSlide(float percent) {
                LogUtils.debug("TAG", "percent: " + percent);
            }

            @Override
            public void onVisibilityChanged(int state) {
                // 8 is the value of View.GONE; once the panel is hidden the input layout is
                // disabled and the dimmed background removed, and any other state turns them back
                // on.
                if (state == 8) {
                    inputLayout.setEnabled(false);
                    commentBg.setVisibility(View.GONE);
                } else {
                    commentBg.setVisibility(View.VISIBLE);
                    inputLayout.setEnabled(true);
                }
            }
        }}).withTouchableAreaPx(stateHeight).withStartGravity(Gravity.BOTTOM).withGesturesEnabled(true).withHideSoftInputWhenDisplayed(true).withStartState(SlideUp.State.HIDDEN).build();

        commentTreeLayout.setCommentListCallBack(new CommentTreeListLayout.CommentListCallBack() {

            @Override
            public void onCountUpdated(int index, int count, String id) {
                // Sub-comment counts changed in the panel are pushed back to the first-level list,
                // which exists only after onContentDetail created the fragment.
                if (commentFragment != null) {
                    commentFragment.updateSubCount(index, count, id);
                }
            }

            @Override
            public void onReplyClicked(CommentInfo info) {
                //发表二级评论
                replyTo = new BeComment();
                replyTo.setPid(info.getCommentId());
                replyTo.setBeCommentedId(info.getDoCommentId());
                replyTo.setBeCommentedName(info.getDoCommentName());
                replyTo.setScid(info.getScid());
                showCommentDialog();
            }

            @Override
            public void onCommentDelete(CommentInfo info) {

            }
        });

        commentTreeLayout.setCloseListener(new CommentTreeListLayout.CloseListener() {
            @Override
            public void close() {
                //关闭二级评论
                pendingReply = null;
                commentBg.setVisibility(View.GONE);
                inputLayout.setEnabled(false);
                slideUp.hide();
            }
        });

        //监听禁言状态
        if (ServiceLocator.getService(LoginService.class).isLogin()) {
            // Asked only for logged-in users; a true result enables the input with the normal
            // hint, and false disables it and shows the cannot-speak text.
            ServiceLocator.getService(LoginService.class).checkCanSpeak(new LoginListener() {
                @Override
                public void onResult(boolean isLogin) {
                    if (isLogin) {
                        commentEditView.setEnabled(true);
                        commentEditView.setHint("写评论...");
                    } else {
                        commentEditView.setEnabled(false);
                        commentEditView.setHint(getResources().getString(R.string.cannot_speak));
                    }
                }
            });
        }

        playerView.setPlayLisenter(new PlayerStandardShowBack.PlayListener() {
            @Override
            public void onPlay() {
                // Orientations are set when playback starts, so fullscreen plays in landscape and
                // normal mode returns to portrait.
                JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                // Adds the play record two seconds after playback starts, using the player's
                // duration at that moment converted to a string; contentDetail must already be
                // set.
                playerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ServiceLocator.getService(PlayRecordService.class).addRecord(contentDetail.getDocid(), contentDetail.getTitle(),
                                playerView.getDuration() + "",
                                "", contentDetail.getPushtime());
                    }
                }, 2000);
            }

            @Override
            public void onReady() {
                // The top bar of the player is shown only once the player reports it is ready.
                playerView.topContainer.setVisibility(View.VISIBLE);
            }


            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * followUser and unfollowUser send the same payload, the current user as fan and the author as
     * the followed id, and differ only in the presenter call; the result arrives in onFollowState.
     */
    public void followUser() {
        JSONObject object = new JSONObject();
        object.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
        object.put("companyId", AppConfig.companyId);
        object.put("attentionFansId", authorId);
        presenter.follow(object.toString());
    }

    public void unfollowUser() {
        JSONObject object = new JSONObject();
        object.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
        object.put("companyId", AppConfig.companyId);
        object.put("attentionFansId", authorId);
        presenter.unfollow(object.toString());
    }

    /**
     * Collect payload carries the token, a timestamp as a string (the cancel request and the state
     * query send it as a number) and a nested others object describing the item for the collection
     * list.
     */
    private void addCollect(String beFollowedType) {
        JSONObject likeObj = new JSONObject();
        likeObj.put("accessToken", AppConfig.accessToken);
        likeObj.put("timeStamp", System.currentTimeMillis() + "");
        likeObj.put("beFollowedId", docId);
        likeObj.put("beFollowedName", contentDetail.getTitle());
        likeObj.put("beFollowedType", beFollowedType);
        JSONObject json = new JSONObject();
        json.put("thumbnail", contentDetail.getThumbnail());
        // The link uses the media-account share base for media content and the general content
        // base otherwise, the same choice made in buildCommentArgs and shareContent.
        json.put("url", isMediaAccount ? UrlConfig.getMediaNumShareUrl() + docId + "&isNew=yes&downloadTips=true" : UrlConfig.getContentShareUrl() + docId + "&isNew=yes&downloadTips=true");
        json.put("type", "VIDEO");
        json.put("author", nameView.getText().toString());
        json.put("isNew", "yes");
        likeObj.put("others", json);
        presenter.collect(likeObj.toString(), beFollowedType);//收藏


    }

    /**
     * The like request names the content's creator as target user; removeLike sends the same
     * fields without it.
     */
    private void addLike() {
        InteractParams interactParams = new InteractParams();
        interactParams.targetId = docId;
        interactParams.targetName = contentDetail.getTitle();
        interactParams.targetType = "content";
        interactParams.category = "support";
        interactParams.targetUserId = contentDetail.getCuserId();
        presenter.like(interactParams);
    }

    private void removeLike() {
        InteractParams interactParams = new InteractParams();
        interactParams.targetId = docId;
        interactParams.targetName = contentDetail.getTitle();
        interactParams.targetType = "content";
        interactParams.category = "support";
        presenter.cancelLike(interactParams);
    }

    /**
     * Cancelling needs only the token, a timestamp and the document id; the new state returns
     * through onCollectState.
     */
    private void cancelCollect() {
        JSONObject likeObj = new JSONObject();
        likeObj.put("accessToken", AppConfig.accessToken);
        likeObj.put("timeStamp", System.currentTimeMillis());
        likeObj.put("beFollowedId", docId);
        presenter.cancelCollect(likeObj.toString());
    }

    /**
     * Here the given id is sent as fansId and the current user as attentionFansId, the reverse of
     * the follow payload; onContentDetail may call it with an empty author id for non-media
     * content.
     */
    private void reportFansRelation(String fansId) {
        JSONObject object = new JSONObject();
        object.put("docid", docId);
        object.put("fansId", fansId);
        object.put("attentionFansId", ServiceLocator.getService(LoginService.class).getUserId());
        presenter.queryFansRelation(object.toString());
    }

    private StatisticsParams buildStatisticsParams() {
        // Returns empty params when detail has not arrived, so the track methods can run before or
        // without content data.
        if (contentDetail != null) {
            StatisticsParams statisticsParams = new StatisticsParams();
            statisticsParams.docId = contentDetail.getDocid();
            statisticsParams.contentType = contentDetail.getContentType();
            statisticsParams.userId = ServiceLocator.getService(LoginService.class).getUserId();
            statisticsParams.companyId = contentDetail.getCompanyid();
            statisticsParams.docType = StatisticsParams.docTypeOf(contentDetail.getArticleType());
            statisticsParams.title = contentDetail.getTitle();
            statisticsParams.sourceType = isMediaAccount ? "mthContent" : "content";
            statisticsParams.pageId = "videoDetails";
            statisticsParams.ownerId = contentDetail.getUserid();
            statisticsParams.userName = contentDetail.getAuthor();
            statisticsParams.docCompanyId = contentDetail.getCompanyid();
            statisticsParams.docUserId = contentDetail.getUserid();
            return statisticsParams;
        }
        return new StatisticsParams();
    }

    private void trackView() {
        ServiceLocator.getService(StatisticsService.class).reportView(buildStatisticsParams());
    }

    private void trackFollow() {
        ServiceLocator.getService(StatisticsService.class).reportFollow(buildStatisticsParams());
    }

    private void trackCollect() {
        ServiceLocator.getService(StatisticsService.class).reportCollect(buildStatisticsParams());
    }

    private void trackLike() {
        ServiceLocator.getService(StatisticsService.class).reportLike(buildStatisticsParams());
    }

    private void bindCommentFragment() {
        // Called at the end of onContentDetail, after the fragment is created there; with no
        // fragment nothing is bound.
        if (commentFragment != null) {
            commentFragment.setListener(new VideoCommentFragment.OnCommentActionListener() {
                @Override
                public void onCommentCountChanged(int count) {
                    commentsTotal = count;
                    // Negative counts are clamped to zero before being stored and handed to
                    // FansStateManager.
                    if (commentsTotal < 0) {
                        commentsTotal = 0;
                    }
                    FansStateManager.getInstance().setCommentChanged(true);
                    FansStateManager.getInstance().setCommentCount(commentsTotal);
                }


                @Override
                public void onCommentClick(CommentInfo commentInfo) {
                    // Opening a thread enables the input, slides the panel up, hands it the
                    // current total and prepares pendingReply from the tapped comment, with scid
                    // set to the comment id.
                    commentBg.setVisibility(View.VISIBLE);
                    inputLayout.setEnabled(true);
                    slideUp.show();
                    commentTreeLayout.setCommentsTotal(commentsTotal);
                    commentTreeLayout.showSecondList(commentInfo, docId, authorId, true, false);
                    pendingReply = new BeComment();
                    pendingReply.setPid(commentInfo.getCommentId());
                    pendingReply.setBeCommentedId(commentInfo.getDoCommentId());
                    pendingReply.setBeCommentedName(commentInfo.getDoCommentName());
                    pendingReply.setScid(commentInfo.getCommentId());

                }


            });
        }
    }

    private void showCommentDialog() {
        // A new dialog is created for each comment from the arguments built now, so it always
        // reflects the current replyTo.
        commentDialog = CommentDialog.newInstance(buildCommentArgs());
        commentDialog.show(getSupportFragmentManager(), "COMMENT");
        commentDialog.setCommentListener(commentCallback);
    }

    private Bundle buildCommentArgs() {
        Bundle bundle = new Bundle();
        bundle.putString("sid", docId);
        boolean secondComment;
        String stype;
        // Two bundle shapes: with no replyTo it is a first-level comment, with stype mthContent,
        // pid set to the doc id and empty commented fields; with a replyTo it is second-level,
        // with stype comment and commentId taken from the reply's pid.
        if (replyTo == null) {
            secondComment = false;
            stype = "mthContent";
            bundle.putString("pid", docId);
            bundle.putString("beCommentedId", "");
            bundle.putString("beCommentedName", "");
        } else {
            secondComment = true;
            stype = "comment";
            bundle.putString("commentId", replyTo.getPid());
            bundle.putString("beCommentedId", replyTo.getBeCommentedId());
            bundle.putString("beCommentedName", replyTo.getBeCommentedName());
        }
        bundle.putBoolean("secondComment", secondComment);//针对一级评论，和二级评论
        bundle.putString("stype", stype);
        // Reads contentDetail directly, so the dialog can open only after onContentDetail
        // delivered a model.
        bundle.putString("title", contentDetail.getTitle());
        bundle.putString("commentLink", isMediaAccount ? UrlConfig.getMediaNumShareUrl() + docId + "&isNew=yes&downloadTips=true" : UrlConfig.getContentShareUrl() + docId + "&isNew=yes&downloadTips=true");
        bundle.putBoolean("oldInterface", false);
        bundle.putString("companyId", contentDetail.getCompanyid());
        bundle.putInt("sourceType", 0);

        bundle.putString("docCompanyId", contentDetail.getCompanyid());
        bundle.putString("docUserId", contentDetail.getUserid());
        bundle.putString("source", contentDetail.getContentType());
        bundle.putString("pageId", "videoDetails");
        bundle.putString("docType", StatisticsParams.docTypeOf(contentDetail.getArticleType()));
        bundle.putString("userName", contentDetail.getAuthor());
        return bundle;
    }

    //分享
    private void shareContent(View v) {
        ShareContent shareContent = new ShareContent();
        shareContent.thumbnail = contentDetail.getThumbnail();
        shareContent.shareLink = true;
        shareContent.shareImage = false;
        shareContent.title = contentDetail.getTitle();
        shareContent.description = descText;
        String shareUrl = "";
        if (isMediaAccount) {
            shareUrl = UrlConfig.getMediaNumShareUrl() + docId + "&isNew=yes&downloadTips=true";
        } else {
            shareUrl = UrlConfig.getContentShareUrl() + docId + "&isNew=yes&downloadTips=true";
        }
        shareContent.url = shareUrl;
        // Listeners are set on the shared share service before share() runs; each completed share
        // or copy is reported through shareToPlatform.
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(IShare.Platform platform) {
                shareToPlatform(platform);
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent content) {

            }

            @Override
            public void onCancel() {

            }
        });
        // The anonymous copy listener can capture only an effectively final local, so the
        // reassigned shareUrl is copied first.
        String finalShareUrl = shareUrl;
        ServiceLocator.getService(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                ClipboardUtil.copy(VideoDetailActivity.this, finalShareUrl);
                ToastUtils.show("复制成功");
                shareToPlatform(IShare.Platform.COPY);
            }
        });
        // The clicked view's context is cast to Activity, which the share service receives.
        ServiceLocator.getService(IShare.class).share((Activity) v.getContext(), shareContent);
    }

    private void shareToPlatform(IShare.Platform platform) {

        // Share reports reuse the common statistics params and add the platform mapped from the
        // share target.
        StatisticsParams statisticsParams = buildStatisticsParams();
        statisticsParams.platform = StatisticsParams.platformOf(platform);
        ServiceLocator.getService(StatisticsService.class).reportShare(statisticsParams);
    }


    @Override
    protected VideoDetailPresenter createPresenter() {
        return new VideoDetailPresenter();
    }

    /**
     * Launch helper; the id is placed under DOC_ID, the key initData reads.
     */
    public static void start(Context context, String docId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("DOC_ID", docId);
        context.startActivity(intent);
    }

    @Override
    public void onPlayCount(int size) {
        playCountView.setVisibility(View.VISIBLE);
        // Shows the reported count plus one, so a reported 41 displays as 42 plays, and stores the
        // same value in FansStateManager.
        playCountView.setText(String.format("%s次播放", size + 1));


        FansStateManager.getInstance().setPlayCount(size + 1);
    }

    @Override
    public void onPublishError(String message) {
        // Dismisses the publishing dialog before showing the error text.
        loadingDialog.dismiss();
        ToastUtils.show(message);
    }

    @Override
    public void onStatistics(StatisticsModel statisticsModel) {
        if (statisticsModel != null) {
            playCountView.setVisibility(View.VISIBLE);
            // An attention value of 0 maps to followed and any other value to not followed;
            // onFollowState then updates the button and FollowManager.
            isFollowed = statisticsModel.getAttention() == 0;
            onFollowState(isFollowed);
        }
    }

    @Override
    public void onCommentEnabled(boolean isLiked) {
        // The parameter, despite its name, says whether commenting is allowed; false disables the
        // input and shows a closed hint.
        if (!isLiked) {
            commentEditView.setHint("评论已关闭");
            commentEditView.setEnabled(false);
        } else {
            commentEditView.setHint(R.string.comment_hint);
            commentEditView.setEnabled(true);
        }
    }

    @Override
    public void onLikeState(boolean isLiked, int size) {
        this.isLiked = isLiked;
        if (isLiked) {
            likeView.setImageResource(R.drawable.base_icon_like_select);
            // An analytics like is reported every time this callback reports a liked state,
            // including the first state query.
            trackLike();
        } else {
            likeView.setImageResource(R.drawable.base_icon_like);
        }
        // Counts of zero or less leave the label empty; a count of 5 shows 5.
        likeCountView.setText(size > 0 ? "" + size : "");
    }

    @Override
    public void onCollectState(boolean isCollected) {
        this.isCollected = isCollected;
        if (isCollected) {
            collectView.setImageResource(R.drawable.news_icon_collection_s);
            // As with likes, every collected state from the presenter sends a collect report.
            trackCollect();
        } else {
            collectView.setImageResource(R.drawable.base_icon_save);
        }
    }

    @Override
    public void showCollectAnim() {
        likeAnimLayout.setVisibility(View.VISIBLE);
        likeAnimView.setAnimation("collect_anim.json");
        likeAnimView.playAnimation();
    }

    @Override
    public void onFansCountChanged(int follow) {
        // Applies a delta to the stored count; with 100 fans a delta of 1 shows 101, and -1 shows
        // 99.
        fansCount = fansCount + follow;
        fansCountView.setText(fansCount + "粉丝");
    }

    @Override
    public void onFollowState(boolean isFollowed) {
        this.isFollowed = isFollowed;
        // FollowManager receives the author id, a refresh flag and the new state on every call,
        // whatever the state.
        FollowManager.getInstance().setFollowUserId(authorId);
        FollowManager.getInstance().setNeedRefresh(true);
        FollowManager.getInstance().setFollowed(isFollowed);
        if (isFollowed) {
            trackFollow();
            focusView.setSelected(true);
            focusView.setText("已关注");
            focusView.setTextColor(getResources().getColor(R.color.main_gray_color));
        } else {
            focusView.setSelected(false);
            focusView.setText("关注");
            focusView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onContentDetail(ContentDetailModel contentDetailModel) {
        // Stored even when null; later share, comment and like actions read it directly.
        contentDetail = contentDetailModel;
        if (contentDetailModel != null) {
            String sourceName = contentDetailModel.getTitle();
            String src = contentDetailModel.getSrc();
            String contentType = contentDetailModel.getContentType();
            titleView.setText(sourceName);

            // The fragment's second argument tells whether the current user is the author: for
            // media content it compares with the creator id directly, since authorId is assigned
            // only further below.
            commentFragment = VideoCommentFragment.newInstance(docId, ServiceLocator.getService(LoginService.class).getUserId().equals(("媒体号".equals(src) || "official".equals(contentType)) ? contentDetailModel.getCuserId() : authorId));
            pageAdapter = new VideoDetailPageAdapter(getSupportFragmentManager(), commentFragment);
            viewPager.setAdapter(pageAdapter);

            // Media-account content, matched by the source label or the official content type,
            // shows the author header, fan count and follow button; other content shows only the
            // source name when one is present.
            if ("媒体号".equals(src) || "official".equals(contentType)) {
                isMediaAccount = true;
                videoInfoLayout.setVisibility(View.VISIBLE);
                mediaNumLayout.setVisibility(View.VISIBLE);
                sourceNameView.setVisibility(View.GONE);
                authorId = contentDetailModel.getCuserId();
                ImageLoader.load(headView, contentDetailModel.getFansThumbnail(), R.drawable.tx);
                nameView.setText(contentDetailModel.getFansName());
                fansCount = contentDetailModel.getVolumeOfFollowed();
                fansCountView.setText(fansCount + "粉丝");
                if (ServiceLocator.getService(LoginService.class).getUserId().equals(authorId)) {
                    // The follow button is hidden when the current user is the author.
                    focusView.setVisibility(View.GONE);
                } else {
                    focusView.setVisibility(View.VISIBLE);
                }
            } else {
                videoInfoLayout.setVisibility(View.GONE);
                isMediaAccount = false;
                sourceNameView.setVisibility(View.VISIBLE);
                mediaNumLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(contentDetailModel.getSource())) {
                    sourceNameView.setText(contentDetailModel.getSource());
                } else {
                    sourceNameView.setVisibility(View.GONE);
                }
            }

            // Sent for both branches; for non-media content the author id is whatever authorId
            // already holds, initially empty.
            reportFansRelation(authorId);
            publishTimeView.setText(DateUtils.format(contentDetailModel.getUtime()));
            ImageLoader.load(playerView.thumbImageView, contentDetailModel.getThumbnail(), R.drawable.default_img);

            //取第一个有效的视频地址
            List<ContentDetailModel.VideosBean> videos = contentDetailModel.getVideos();
            if (videos != null && videos.size() > 0) {
                String vUrl = "";
                // Scans videos in order and stops at the first non-empty URL; a null bean leaves
                // vUrl unchanged. For beans [url empty with desc A, url u with empty desc] the
                // loop ends with url u and an empty description.
                for (ContentDetailModel.VideosBean bean : videos) {
                    if (bean != null) {
                        vUrl = bean.getVurl();
                        descText = bean.getDescribe();
                    }
                    if (!TextUtils.isEmpty(vUrl)) {
                        break;
                    }
                }
                // With an empty description both the toggle and the text are hidden, so the
                // collapsed state cannot be expanded.
                if (!TextUtils.isEmpty(descText)) {
                    descView.setText(descText);
                } else {
                    descToggleView.setVisibility(View.GONE);
                    descView.setVisibility(View.GONE);
                }
                playerView.setUp(vUrl, 1, "");
                // Clicking the start button programmatically starts playback as soon as the detail
                // loads.
                playerView.startButton.performClick();
            }
        }

        // Browse reporting, view tracking and fragment binding run even when the model is null.
        presenter.reportBrowse(docId);
        trackView();
        bindCommentFragment();
    }

    @Override
    public void showError(String message) {
    }
}
