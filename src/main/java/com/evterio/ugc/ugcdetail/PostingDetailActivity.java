/*
 * Shows one UGC post in PostingDetailFragment, with a bottom bar for liking and commenting and a
 * slide-up CommentTreeListLayout for a single comment thread. onCreate parses the post from the
 * "info" extra, builds the views, starts a like-status query, then finds or adds the fragment
 * before setupCallbacks links fragment, tree and activity. Like requests go through
 * SupportService, and their results return through likeListener, which updates the count kept in
 * ugcModel's type field and the icon. Comments are written in a CommentDialog whose arguments
 * depend on replyTarget: null means a top-level comment on the post, otherwise a reply inside a
 * thread.
 */
package com.evterio.ugc.ugcdetail;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.evterio.add_comment.CommentDialog;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.model.BeComment;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportCallback;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.service.login.LoginListener;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.ui.image.NumImageView;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.comment_layout.CommentTreeListLayout;
import com.evterio.ugc.R;
import com.evterio.ugc.model.UgcModel;
import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/ugc/ugcdetail/PostingDetailActivity")
public class PostingDetailActivity extends BaseActivity {
    /**
     * Parsed from the intent's JSON. Its remark value is used as the post id, and its type field
     * holds the current like count, which likeListener overwrites.
     */
    private UgcModel ugcModel;
    /**
     * Comment type read from the intent; it is sent as stype only for top-level comments.
     */
    private String type;
    private String pageType;
    private PostingDetailFragment detailFragment;
    private FrameLayout inputLayout;
    private View commentBgView;
    private RelativeLayout likeLayout;
    private RelativeLayout commentLayout;
    private NumImageView commentPicView;
    private NumImageView likePicView;
    protected FrameLayout likeAnimLayout;
    protected LottieAnimationView likeAnimView;
    private CommentTreeListLayout commentTreeLayout;
    private TextView commentContentView;
    private com.mancj.slideup.SlideUp slideUp;
    private CommentDialog commentDialog;
    /**
     * Target of the next comment dialog, where null means a top-level comment. It is set just
     * before showCommentDialog and cleared when the dialog is dismissed or when the target is the
     * current user.
     */
    private BeComment replyTarget;
    /**
     * Comment whose thread is open in the slide-up panel; while the panel is visible, the comment
     * bar replies to it. It is cleared when the panel closes.
     */
    private BeComment selectedComment;
    // 是否已经点赞
    private boolean liked = false;
    // 评论总数
    private int commentCount = 0;
    /**
     * Attached to each new dialog that showCommentDialog creates.
     */
    private CommentDialog.CommentCallback commentDialogListener = new CommentDialog.CommentCallback(){
        @Override
        public void onDismiss() {
            // Clearing this makes the next dialog default to a top-level comment unless a target
            // is chosen again.
            replyTarget = null;
        }

        @Override
        public void onSuccess() {
            commentDialog.dismiss();
            // A successful post refreshes whichever list is in view: the open thread if there is
            // one, or else the fragment's main content.
            if(commentTreeLayout.getVisibility() == View.VISIBLE){
                commentTreeLayout.refreshList(2);
            }else if(detailFragment != null){
                detailFragment.initViews();
            }
        }
    };
    /**
     * One callback serves the query, like and cancel requests, so every result path updates the
     * same liked flag and ugcModel count.
     */
    private SupportCallback likeListener = new SupportCallback() {
        @Override
        public void onSupportChanged(boolean liked, int supportTotal) {
            // Receives the result of loadLikeStatus. It only sets state and the icon, with no
            // animation and no FansStateManager update.
            PostingDetailActivity.this.liked = liked;
            // 更新点赞总计
            ugcModel.setType(supportTotal);
            updateLikeState(liked);
        }

        @Override
        public void onSupportSuccess(int supportTotal) {
            // Re-enables the button that the click handler disabled to block a second request
            // while one is pending.
            likeLayout.setEnabled(true);
            // 更新状态
            liked = true;
            ugcModel.setType(supportTotal);
            updateLikeState(true);
            FansStateManager.getInstance().setLikeChanged(true);
            FansStateManager.getInstance().setLikeCount(supportTotal);
            // The overlay is shown here and hidden again by the animator listener from initViews
            // once the animation ends.
            likeAnimLayout.setVisibility(View.VISIBLE);
            // Lottie动画效果
            likeAnimView.playAnimation();
            // Only a new like is reported to statistics; a cancel is not.
            sendTrackData();
        }

        @Override
        public void onCancelSuccess(int supportTotal) {
            likeLayout.setEnabled(true);
            // 更新状态
            liked = false;
            ugcModel.setType(supportTotal);
            updateLikeState(false);
            FansStateManager.getInstance().setLikeChanged(true);
            FansStateManager.getInstance().setLikeCount(supportTotal);
        }

        @Override
        public void onFailure(boolean liked) {
            // On failure the state and count stay as they were, and only the button becomes
            // tappable again.
            likeLayout.setEnabled(true);
        }
    };

    /**
     * The post travels as a JSON string that readIntentExtras parses back into a UgcModel with
     * fastjson; docSource becomes pageType.
     */
    public static void open(Context context, String ugcModelString, String type, String docSource) {
        Intent intent = new Intent(context, PostingDetailActivity.class);
        intent.putExtra("info", ugcModelString);
        intent.putExtra("type", type);
        intent.putExtra("pageType", docSource);
        context.startActivity(intent);
    }

    /**
     * Sends a like request carrying the current count; the response comes back through
     * likeListener.
     */
    private void like() {
        InteractParams params = new InteractParams();

        // getRemark serves as both docId and targetId, and the same value identifies the post
        // in the query, cancel, comment and tracking calls.
        params.docId = ugcModel.getRemark();//id
        params.title = ugcModel.getVideoUrl();//标题
        params.type = "content";//类型
        params.action = "support";//二级类型
        params.targetId = ugcModel.getRemark();
        params.likeNum = ugcModel.getType();
        ServiceLocator.getService(SupportService.class).support(params, likeListener);
    }

    /**
     * Builds the CommentDialog arguments from ugcModel and replyTarget, so replyTarget must be set
     * before this runs. For a top-level comment, pid is the post id and the replied-to fields are
     * empty. For a reply, stype becomes "comment", secondComment is true, and commentId, the
     * replied-to user and scid come from replyTarget.
     */
    private Bundle buildCommentBundle() {
        Bundle args = new Bundle();

        args.putString("sid", ugcModel.getRemark());
        String stype;
        boolean secondComment;

        if(replyTarget == null) {// 一级评论
            stype = this.type;
            secondComment = false;
            args.putString("pid", ugcModel.getRemark());

            args.putString("beCommentedId", "");

            args.putString("beCommentedName", "");
        } else {
            stype = "comment";
            secondComment = true;
            args.putString("commentId", replyTarget.getPid());

            args.putString("beCommentedId", replyTarget.getBeCommentedId());

            args.putString("beCommentedName", replyTarget.getBeCommentedName());

            args.putString("scid", replyTarget.getScid());

        }
        args.putBoolean("secondComment", secondComment);

        args.putString("stype", stype);

        args.putString("title", ugcModel.getVideoUrl());
        args.putString("commentLink", "");
        args.putBoolean("oldInterface", false);
        args.putString("companyId", ugcModel.getShareUrl());
        args.putString("sourceType", "3");
        args.putString("docCompanyId", ugcModel.getShareUrl());
        args.putString("docUserId", ugcModel.getTitle());
        args.putString("source", "ugc");
        args.putString("pageId", "ugcDetails");
        args.putString("docType", StatisticsParams.getDocType(-2));
        args.putString("userName", ugcModel.getExt());

        return args;
    }

    /**
     * Mirrors like() to withdraw a like; its results also come back through likeListener.
     */
    private void cancelLike() {
        InteractParams params = new InteractParams();

        params.docId = ugcModel.getRemark();
        params.title = ugcModel.getVideoUrl();
        params.type = "content";//类型名称
        params.action = "support";//类型名称
        params.likeNum = ugcModel.getType();


        ServiceLocator.getService(SupportService.class).cancelSupport(params, likeListener);
    }

    /**
     * Asks the support service for the post's current like state; the answer arrives through
     * likeListener.
     */
    private void loadLikeStatus() {
        ServiceLocator.getService(SupportService.class).querySupport(ugcModel.getRemark(), likeListener);
    }

    /**
     * Must run before initViews, because loadLikeStatus and every builder in this class read
     * ugcModel.
     */
    private void readIntentExtras() {
        String info = getIntent().getStringExtra("info");
        type = getIntent().getStringExtra("type");
        pageType = getIntent().getStringExtra("pageType");
        ugcModel = JSON.parseObject(info, UgcModel.class);
    }

    /**
     * Statistics payload for a new like. It is built from the same ugcModel fields that
     * buildCommentBundle sends as docCompanyId, docUserId and userName.
     */
    private StatisticsParams buildTrackData() {
        StatisticsParams params = new StatisticsParams();
        params.docId = ugcModel.getRemark();
        params.contentType = "ugc";
        params.userId = ServiceLocator.getService(LoginService.class).getUserId();
        //docCompanyId
        params.docCompanyId = ugcModel.getShareUrl();
        params.docType = StatisticsParams.getDocType(-2);
        params.createTime = ugcModel.getCreateTime();
        params.source = "ugc";
        //pageId
        params.pageId = "ugcDetails";
        //docUserId
        params.docUserId = ugcModel.getTitle();
        //userName
        params.userName = ugcModel.getExt();
        return params;
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("详情");
    }

    /**
     * Binds the bottom bar, the like animation and the comment tree, configures the slide-up
     * panel, wires the click handlers, and ends by querying the like status. All of this needs
     * ugcModel from readIntentExtras.
     */
    private void initViews() {
        inputLayout = (FrameLayout) findViewById(R.id.input_layout);
        commentBgView = findViewById(R.id.comment_bg);
        likeLayout = findViewById(R.id.like_layout);
        commentLayout = findViewById(R.id.comment_layout);
        commentPicView = findViewById(R.id.commentPic);
        likePicView = findViewById(R.id.likePic);

        likeAnimLayout = findViewById(com.evterio.base.R.id.baseLikeAnimLayout);
        likeAnimView = findViewById(com.evterio.base.R.id.lottieView);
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

        commentTreeLayout = findViewById(R.id.comment_tree_layout);
        commentContentView = findViewById(R.id.commentContent);
        // The panel's touchable area is two thirds of the screen width, for example 720 px on a
        // screen 1080 px wide.
        int width = ScreenUtils.getScreenWidth(this);
        commentTreeLayout.setViewWH(width);
        // The tree starts invisible and SlideUp starts HIDDEN, so the tree's visibility tells the
        // handlers below whether a thread is open.
        commentTreeLayout.setVisibility(View.INVISIBLE);
        commentTreeLayout.setBottomVisible(false);
        slideUp = new SlideUpBuilder(commentTreeLayout).withListeners(new com.mancj.slideup.SlideUp.Listener[]{new com.mancj.slideup.SlideUp.Listener.Events() {

            @Override
            public void onSlide(float percent) {
                LogUtils.d("TAG", "percent: " + percent);
            }

            @Override
            public void onVisibilityChanged(int visibility) {
                // Keeps the dim background and the input bar in step with the panel, including
                // when the panel is swiped away by a gesture rather than closed by a handler.
                if (visibility == View.GONE) {
                    inputLayout.setEnabled(false);
                    commentBgView.setVisibility(View.GONE);
                } else {
                    commentBgView.setVisibility(View.VISIBLE);
                    inputLayout.setEnabled(true);
                }
            }
        }}).withTouchableAreaPx(width * 2 / 3).withStartGravity(Gravity.BOTTOM).withGesturesEnabled(true).withHideSoftInputWhenDisplayed(true).withStartState(com.mancj.slideup.SlideUp.State.HIDDEN).build();





        commentContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login. Otherwise an open thread makes the new
                // comment a reply to selectedComment, a closed panel makes it top-level, and a
                // reply to oneself is refused.
                if(ServiceLocator.getService(LoginService.class).isLogin()) {
                    if(commentTreeLayout.getVisibility() == View.VISIBLE) {
                        replyTarget = selectedComment;
                    }else {
                        replyTarget = null;
                    }
                    if(replyTarget != null && ServiceLocator.getService(LoginService.class).getUserId().equals(replyTarget.getBeCommentedId())) {
                        ToastUtils.show("不能回复自己~");
                    }else {
                        showCommentDialog();
                    }
                } else {
                    ActivityRouter.toLogin(v.getContext());
                }
            }
        });

        commentBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dim background closes the thread and forgets the selected comment,
                // so the next tap on the comment bar posts a top-level comment.
                selectedComment = null;
                commentBgView.setVisibility(View.GONE);
                slideUp.hide();

            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ServiceLocator.getService(LoginService.class).isLogin()) {
                    ActivityRouter.toLogin(v.getContext());//转入登录界面
                } else {
                    // Stays disabled until likeListener reports success or failure, which keeps
                    // like and cancel requests from overlapping.
                    likeLayout.setEnabled(false);
                    if(liked) {
                        cancelLike();
                    } else {
                        like();
                    }
                }
            }
        });

        loadLikeStatus();
    }

    private void sendTrackData() {
        StatisticsService statisticsService = ServiceLocator.getService(StatisticsService.class);
        statisticsService.report(buildTrackData());
    }

    /**
     * A count of 0 or less hides the badge instead of showing a number, and every call also
     * publishes the count to FansStateManager.
     */
    private void updateCommentCount() {
        if (commentCount > 0) {
            commentPicView.setNum(commentCount + "");
        } else {
            commentPicView.hideNum();
        }
        FansStateManager.getInstance().setCommentChanged(true);
        FansStateManager.getInstance().setCommentCount(commentCount);
    }

    /**
     * Needs detailFragment and the views from initViews, so onCreate calls it last.
     */
    private void setupCallbacks() {
        if (detailFragment != null) {
            detailFragment.setCommentActionListener(new PostingDetailFragment.CommentActionListener() {
                @Override
                public void onCommentCountChanged(int totalCount) {
                    commentCount = totalCount;
                    updateCommentCount();
                }

                @Override
                public void onCommentClick(CommentInfo commentInfo) {
                    // Opens the thread panel for the tapped comment and shows the total held in
                    // commentCount.
                    commentBgView.setVisibility(View.VISIBLE);
                    inputLayout.setEnabled(true);
                    slideUp.show();
                    commentTreeLayout.setCommentsTotal(commentCount);
                    commentTreeLayout.showSecondList(commentInfo, ugcModel.getRemark(), ugcModel.getTitle(), true, false);
                    // Remembered so the comment bar can reply to this thread. scid here is the
                    // tapped comment's own id, while onReplyClicked uses the comment's scid.
                    selectedComment = new BeComment();
                    selectedComment.setPid(commentInfo.getCommentId());
                    selectedComment.setBeCommentedId(commentInfo.getDoCommentId());
                    selectedComment.setBeCommentedName(commentInfo.getDoCommentName());
                    selectedComment.setScid(commentInfo.getCommentId());
                }
            });
        }
        // The tree's callbacks are set even without a fragment; count updates are forwarded only
        // when the fragment exists.
        commentTreeLayout.setCommentListCallBack(new CommentTreeListLayout.CommentListCallBack() {
            @Override
            public void onReplyClicked(CommentInfo commentInfo) {
                // A reply to a comment inside the thread builds the target from that comment and
                // opens the dialog at once.
                replyTarget = new BeComment();
                replyTarget.setPid(commentInfo.getCommentId());
                replyTarget.setBeCommentedId(commentInfo.getDoCommentId());
                replyTarget.setBeCommentedName(commentInfo.getDoCommentName());
                replyTarget.setScid(commentInfo.getScid());
                showCommentDialog();

            }

            @Override
            public void onCommentDelete(CommentInfo commentInfo) {

            }

            @Override
            public void onCountUpdated(int sum, int count, String commentId) {
                // Forwards reply count changes from the thread so the fragment can update the
                // matching comment in its list.
                if(detailFragment != null) {
                    detailFragment.updateReplyCount(sum, count, commentId);
                }
            }
        });
        commentTreeLayout.setCloseListener(new CommentTreeListLayout.CloseListener() {
            @Override
            public void close() {
                // Does the same reset as tapping the dim background and also disables the input
                // bar.
                selectedComment = null;
                commentBgView.setVisibility(View.GONE);
                inputLayout.setEnabled(false);
                slideUp.hide();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Lets the video player handle the press first, for example to leave full screen.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers first so replayComment can receive the BeComment events that CommentView rows
        // post; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.ugc_activity_posting_detail_layout);
        initStatusBar(false, getColor(R.color.white));
        ActivityHelper.applyStatusBarStyle(this);
        readIntentExtras();
        initToolbar();
        initViews();
        // For a logged-in user, checkCanSpeak enables or disables the comment bar and sets the
        // matching hint. When logged out, the bar keeps its layout state, and taps on it lead to
        // login.
        if(ServiceLocator.getService(LoginService.class).isLogin()) {
            ServiceLocator.getService(LoginService.class).checkCanSpeak(new LoginListener() {
                @Override
                public void onLoginChanged(boolean login) {
                    if(login) {
                        commentContentView.setEnabled(true);
                        commentContentView.setHint("写个评论吧～");
                    }else {
                        commentContentView.setEnabled(false);
                        commentContentView.setHint(getResources().getString(R.string.cannot_speak));
                    }
                }
            });
        }
        // After recreation the fragment manager has restored the fragment, so it is reused instead
        // of a second one being added.
        detailFragment = (PostingDetailFragment) getSupportFragmentManager().findFragmentById(R.id.detailContent);
        if (detailFragment == null) {
            detailFragment = PostingDetailFragment.newInstance(ugcModel, type,pageType);
            getSupportFragmentManager().beginTransaction().add(R.id.detailContent, detailFragment).commitAllowingStateLoss();
        }
        setupCallbacks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all players so video stops when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are static settings shared by every player, so they are reset each time this
        // screen resumes.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = 1;
        JZVideoPlayer.NORMAL_ORIENTATION = 1;
    }

    /**
     * Receives the BeComment that CommentView posts when its reply icon is tapped. If the target
     * is the current user, it warns and clears replyTarget.
     */
    @Subscribe
    public void replayComment(BeComment comment) {
        if(ServiceLocator.getService(LoginService.class).getUserId().equals(comment.getBeCommentedId())) {
            ToastUtils.show("不能回复自己～");
            replyTarget = null;
        }
    }

    /**
     * Creates a new dialog on each call from the current replyTarget, and attaches the listener
     * after show().
     */
    private void showCommentDialog(){
        commentDialog = CommentDialog.newInstance(buildCommentBundle());
        commentDialog.show(getSupportFragmentManager(), "COMMENT");
        commentDialog.setCommentListener(commentDialogListener);
    }

    /**
     * Reads the count from ugcModel's type field, so callers store the new total there first; a
     * count of 0 hides the badge.
     */
    private void updateLikeState(boolean liked) {
        if(ugcModel.getType() > 0) {
            likePicView.setNum(ugcModel.getType() + "");
        } else {
            likePicView.hideNum();
        }
        if (liked) {
            likePicView.setImageResource(R.drawable.base_icon_like_select);
        } else {
            likePicView.setImageResource(R.drawable.base_icon_like);
        }
    }
}
