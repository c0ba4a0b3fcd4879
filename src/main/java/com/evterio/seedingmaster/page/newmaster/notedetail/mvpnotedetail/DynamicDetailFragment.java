/*
 * Shows one post's detail with a paged comment list, a like button, a comment composer and a share
 * menu. loadData reads the ids and calls reload. On page 1, reload requests the detail, and
 * onDetailLoaded stores contentDetail, queries the like state and then requests comments;
 * onCommentsLoaded fills commentList, which backs commentAdapter. Tapping a comment opens a
 * slide-up panel with its replies, and selectedComment and replyComment carry the reply target
 * into buildCommentArgs for the comment dialog. Like, delete and share actions go through services
 * from ServiceLocator, and the resulting counts are pushed into FansStateManager and
 * ListStateManager.
 */
package com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.CommentDialog;
import com.evterio.base.RippleApi;
import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.ContentDetailModel;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.common.ListStateManager;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.config.AppConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.model.BeComment;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.service.CommentApi;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportCallback;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.service.report.ShareTypes;
import com.evterio.base.service.login.LoginListener;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.ui.dialog.CircleShareDialog;
import com.evterio.base.ui.dialog.ConfirmDialog;
import com.evterio.base.ui.image.NumImageView;
import com.evterio.base.ui.view.StateFrameLayout;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.comment_layout.CommentListAdapter;
import com.evterio.comment_layout.CommentTreeListLayout;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.model.CircleListInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's view, receiving the detail, comment, company and failure callbacks,
 * and as the click listener for the comment input field.
 */
public class DynamicDetailFragment extends BaseFragment<DynamicDetailPresenter> implements DynamicDetailContract.DynamicDetailView, View.OnClickListener {
    private StateFrameLayout stateLayout;
    /**
     * Filled from the arguments in loadData. userId is then replaced by the post author's id in
     * onDetailLoaded and decides admin rights in the adapter and delete versus report in the share
     * menu.
     */
    private String docId, circleId, userId;
    private NewDetailHeaderView headerView;
    private CommentDialog commentDialog;
    /**
     * Creation time of the last loaded comment, sent as commentTimeStamp to fetch the next page;
     * reload empties it on page 1 so the first request carries no cursor.
     */
    private String commentTimeStamp;
    /**
     * Total comments as reported by the server, later adjusted by the reply panel and by
     * deletions; updateCommentCount clamps it to zero or more.
     */
    private int commentCount = 0;
    protected FrameLayout likeAnimLayout;
    protected LottieAnimationView likeAnimView;
    /**
     * A page shorter than this ends paging in onCommentsLoaded; it matches the pageNum of 10 sent
     * by loadComments.
     */
    private int pageSize = 10;
    private RelativeLayout likeLayout, commentLayout;
    private NumImageView commentPicView, likePicView;
    /**
     * Server-confirmed like state, set by likeListener; the like button uses it to choose between
     * cancelLike and likeContent.
     */
    private boolean liked = false;
    private List<CommentInfo> commentList;
    private CommentListAdapter commentAdapter;
    /**
     * Null until onDetailLoaded runs, so the like click and showShareDialog check it before use.
     */
    private ContentDetailModel contentDetail;
    private CommentTreeListLayout commentTreeLayout;
    private TextView commentInput;
    /**
     * selectedComment is the top-level comment whose replies the panel shows and is cleared when
     * the panel closes; replyComment is the target of the dialog about to open, and null means a
     * comment on the post itself.
     */
    private BeComment selectedComment, replyComment;
    private SlideUp slideUp;
    private View commentBg;
    private FrameLayout inputLayout;
    private ConfirmDialog postDeleteDialog, commentDeleteDialog;
    /**
     * Set by onCompanyLoaded; buildCommentArgs prefers it when non-empty and otherwise falls back
     * to the detail's company id.
     */
    private String companyId;

    private CommentDialog.CommentCallback commentDialogListener = new CommentDialog.CommentCallback() {
        @Override
        public void onDismiss() {
            // Clears the reply target when the dialog goes away, so a stale target cannot leak
            // into the next dialog.
            replyComment = null;
        }

        @Override
        public void onSuccess() {
            commentDialog.dismiss();
            // The panel is visible only while a comment's replies are shown, so a new reply
            // refreshes that list; otherwise the new comment belongs to the post, and the main
            // list scrolls to the top and refreshes.
            if (commentTreeLayout.getVisibility() == View.VISIBLE) {
                commentTreeLayout.refreshList(2);
            } else {
                scrollToTopAndRefresh();
            }
        }
    };

    /**
     * Packs the three ids under the keys that loadData reads back; any of them may be null.
     */
    public static DynamicDetailFragment newInstance(String docId, String circleId, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("docId", docId);
        bundle.putString("circleId", circleId);
        bundle.putString("userId", userId);
        DynamicDetailFragment fragment = new DynamicDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_dynamicsdetail_layout;
    }

    @Override
    protected DynamicDetailPresenter createPresenter() {
        // Registers here so onLikeAnimPlay receives LikeAnimEvent. The isRegistered check matters
        // because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return new DynamicDetailPresenter();
    }

    @Override
    protected void initViews(View rootView) {
        initTitleBar(rootView);
        inputLayout = rootView.findViewById(R.id.input_layout);
        commentBg = rootView.findViewById(R.id.comment_bg);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = rootView.findViewById(R.id.smartRefresh);
        stateLayout = rootView.findViewById(R.id.dynamics_state_layout);

        likeLayout = rootView.findViewById(R.id.like_layout);
        commentLayout = rootView.findViewById(R.id.comment_layout);
        commentPicView = rootView.findViewById(R.id.commentPic);
        likePicView = rootView.findViewById(R.id.likePic);
        commentTreeLayout = rootView.findViewById(R.id.comment_tree_layout);
        refreshLayout.setBackgroundColor(Color.WHITE);
        refreshLayout.setEnableLoadMore(true);

        // The adapter is given this same list, so the code changes commentList in place and then
        // calls notifyDataSetChanged to redraw.
        commentList = new ArrayList<>();
        commentAdapter = new CommentListAdapter(R.layout.base_comment_item_view, commentList, getActivity());
        recyclerView.setAdapter(commentAdapter);
        // The header view renders the post itself above the comment rows; it receives the detail
        // and the has-comment flag later.
        headerView = new NewDetailHeaderView(getActivity());
        commentAdapter.addHeaderView(headerView);

        // The screen width sizes the panel and sets its touch area to two thirds of the width; for
        // a 1080 px screen that is 1080 * 2 / 3 = 720 px.
        int width = ScreenUtils.getScreenWidth(getActivity());
        commentTreeLayout.setViewWH(width);
        // The panel starts invisible and hidden. Its visibility is what onClick and the dialog
        // callback test to decide whether input targets the opened comment.
        commentTreeLayout.setVisibility(View.INVISIBLE);
        commentTreeLayout.setBottomVisible(false);
        slideUp = new SlideUpBuilder(commentTreeLayout).withListeners(new SlideUp.Listener[]{new SlideUp.Listener.Events() {
            @Override
            public void onSlide(float percent) {
                LogUtils.log("TAG", "percent: " + percent);
            }

            @Override
            public void onVisibilityChanged(int state) {
                if (state == View.GONE) {
                    inputLayout.setEnabled(false);
                    commentBg.setVisibility(View.GONE);
                } else {
                    commentBg.setVisibility(View.VISIBLE);
                    inputLayout.setEnabled(true);
                }
            }
        }}).withTouchableAreaPx(width * 2 / 3)
                .withStartGravity(Gravity.BOTTOM)
                .withGesturesEnabled(true)
                .withHideSoftInputWhenDisplayed(true)
                .withStartState(SlideUp.State.HIDDEN)
                .build();

        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentInfo commentInfo = commentList.get(position);
                if (commentInfo != null) {
                    commentBg.setVisibility(View.VISIBLE);
                    inputLayout.setEnabled(true);
                    slideUp.show();
                    commentTreeLayout.setCommentsTotal(commentCount);
                    commentTreeLayout.showSecondList(commentInfo, docId, userId, true, false);
                    selectedComment = new BeComment();
                    selectedComment.setPid(commentInfo.getCommentId());
                    selectedComment.setBeCommentedId(commentInfo.getDoCommentId());
                    selectedComment.setBeCommentedName(commentInfo.getDoCommentName());
                    selectedComment.setScid(commentInfo.getCommentId());
                }
            }
        });

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                CommentInfo commentInfo = commentList.get(position);
                if (id == R.id.delete) {
                    commentInfo.setPosition(position);
                    confirmDeleteComment(commentInfo);
                }
            }
        });

        commentInput = rootView.findViewById(R.id.commentContent);
        commentInput.setOnClickListener(this);
        likeAnimLayout = rootView.findViewById(com.evterio.base.R.id.baseLikeAnimLayout);
        likeAnimView = rootView.findViewById(com.evterio.base.R.id.lottieView);
        likeAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                likeAnimLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Speaking permission is checked only for logged-in users. The callback's flag enables or
        // disables the input and swaps its hint; guests keep the default input, and tapping it
        // sends them to login.
        if (ServiceLocator.getService(LoginService.class).isLoggedIn()) {
            ServiceLocator.getService(LoginService.class).checkCanSpeak(new LoginListener() {
                @Override
                public void onLoginChanged(boolean isLogin) {
                    if (isLogin) {
                        commentInput.setEnabled(true);
                        commentInput.setHint("写评论...");
                    } else {
                        commentInput.setEnabled(false);
                        commentInput.setHint(getResources().getString(R.string.cannot_speak));
                    }
                }
            });
        }
        stateLayout.setClickLoad(new StateFrameLayout.OnClickLoadListener() {
            @Override
            public void onClickLoad() {
                pageIndex = 1;
                reload();
            }
        });
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ServiceLocator.getService(LoginService.class).isLoggedIn()) {
                    ActivityRouter.toLogin(getActivity());
                } else if (contentDetail != null) {
                    likeLayout.setEnabled(false);
                    if (liked) {
                        cancelLike();
                    } else {
                        likeContent();
                    }
                }
            }
        });

        commentBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedComment = null;
                commentBg.setVisibility(View.GONE);
                slideUp.hide();
            }
        });

        commentTreeLayout.setCommentListCallBack(new CommentTreeListLayout.CommentListCallBack() {
            @Override
            public void onReplyClicked(CommentInfo otherCommentInfo) {
                replyComment = new BeComment();
                replyComment.setPid(otherCommentInfo.getCommentId());
                replyComment.setBeCommentedId(otherCommentInfo.getDoCommentId());
                replyComment.setBeCommentedName(otherCommentInfo.getDoCommentName());
                replyComment.setScid(otherCommentInfo.getScid());
                showCommentDialog();
            }

            @Override
            public void onCountUpdated(int count, int subordinateQualifiedNum, String commentId) {
                commentCount = count;
                updateCommentCount();
                for (int i = 0; i < commentList.size(); i++) {
                    String otherId = commentList.get(i).get_id();
                    if (!TextUtils.isEmpty(otherId) && otherId.equals(commentId)) {
                        commentList.get(i).setSubordinateQualifiedNum(subordinateQualifiedNum);
                        commentAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }

            @Override
            public void onCommentDelete(CommentInfo commentInfo) {

            }
        });

        commentTreeLayout.setCloseListener(new CommentTreeListLayout.CloseListener() {
            @Override
            public void close() {
                selectedComment = null;
                commentBg.setVisibility(View.GONE);
                inputLayout.setEnabled(false);
                slideUp.hide();
            }
        });
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar(View rootView) {
        RelativeLayout titleLayout = rootView.findViewById(R.id.commonTitle);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        titleLayout.setBackgroundColor(getActivity().getColor(R.color.white));
        TextView titleTv = rootView.findViewById(R.id.title);
        titleTv.setText("详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        ImageView rightButton = rootView.findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
        rightButton.setImageResource(R.drawable.base_icon_more_black);

        ActivityHelper.setTransparentStatusBar(getActivity());
        ActivityHelper.setTitleBarPadding(getActivity(), titleLayout);
        ActivityHelper.setLightStatusBar(getActivity());
    }

    /**
     * Both views are null-checked, so this does nothing harmful if the views are gone; the refresh
     * layout's own refresh decides what is reloaded.
     */
    private void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * A new dialog is built each time from the current replyComment. The listener is attached
     * after show, so callbacks reach commentDialogListener.
     */
    private void showCommentDialog() {
        commentDialog = CommentDialog.newInstance(buildCommentArgs());
        commentDialog.show(getChildFragmentManager(), "COMMENT");
        commentDialog.setCommentListener(commentDialogListener);
    }

    /**
     * With no replyComment the comment targets the post: pid is docId, the target fields are empty
     * and secondComment is false. Otherwise commentId, scid and the target come from replyComment
     * and secondComment stays true. contentDetail is dereferenced throughout.
     */
    private Bundle buildCommentArgs() {
        Bundle args = new Bundle();
        args.putString("sid", docId);
        boolean secondComment = true;
        if (replyComment == null) {
            secondComment = false;
            args.putString("pid", docId);
            args.putString("beCommentedId", "");
            args.putString("beCommentedName", "");
        } else {
            args.putString("commentId", replyComment.getPid());
            args.putString("beCommentedId", replyComment.getBeCommentedId());
            args.putString("beCommentedName", replyComment.getBeCommentedName());
            args.putString("scid", replyComment.getScid());
        }
        args.putBoolean("secondComment", secondComment);
        args.putString("stype", "mthContent");
        args.putString("title", contentDetail.getSrcontent());
        // Built the same way as shareUrl in showShareDialog, so the comment link and the share
        // link point to the same page.
        args.putString("commentLink", UrlConfig.getBaseUrl() + docId + "&downloadTips=true&isCache=" + RippleApi.getInstance().isCache() + "&stype=mthContent");
        args.putBoolean("oldInterface", false);
        args.putString("circleId", circleId);
        if (TextUtils.isEmpty(companyId)) {
            args.putString("companyId", contentDetail.getCompanyid());
        } else {
            args.putString("companyId", companyId);
        }
        args.putString("sourceType", "1");
        args.putString("docCompanyId", contentDetail.getCompanyid());
        args.putString("docUserId", contentDetail.getUserid());
        args.putString("source", contentDetail.getContentType());
        args.putString("pageId", "dynamicDetails");
        args.putString("docType", StatisticsParams.toDocType(contentDetail.getArticleType()));
        args.putString("userName", contentDetail.getAuthor());
        return args;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.commentContent) {
            if (ServiceLocator.getService(LoginService.class).isLoggedIn()) {
                if (commentTreeLayout.getVisibility() == View.VISIBLE) {
                    replyComment = selectedComment;
                } else {
                    replyComment = null;
                }
                // Replying to oneself is refused by comparing the logged-in user id with the
                // target's beCommentedId; comments on the post skip this check.
                if (replyComment != null && ServiceLocator.getService(LoginService.class).getUserId().equals(replyComment.getBeCommentedId())) {
                    ToastUtils.show("不能回复自己~");
                } else {
                    showCommentDialog();
                }
            } else {
                ActivityRouter.toLogin(view.getContext());
            }
        }
    }

    /**
     * Sends a like with the author id and the current count; the outcome arrives through
     * likeListener, which also re-enables the button.
     */
    private void likeContent() {
        InteractParams params = new InteractParams();
        params.docId = contentDetail.getDocid();
        params.title = contentDetail.getTitle();
        params.type = "content";
        params.action = "support";
        params.authorId = contentDetail.getCuserId();
        params.likeNum = contentDetail.getLikeNum();
        ServiceLocator.getService(SupportService.class).support(params, likeListener);
    }

    /**
     * Same parameters as likeContent except the author id; the result comes back through
     * onCancelSuccess and onRequestEnd.
     */
    private void cancelLike() {
        InteractParams params = new InteractParams();
        params.docId = contentDetail.getDocid();
        params.title = contentDetail.getTitle();
        params.type = "content";
        params.action = "support";
        params.likeNum = contentDetail.getLikeNum();
        ServiceLocator.getService(SupportService.class).cancelSupport(params, likeListener);
    }

    /**
     * The server's answer arrives in onSupportChanged, which syncs liked and the count without
     * playing the animation.
     */
    private void queryLikeState() {
        ServiceLocator.getService(SupportService.class).querySupport(docId, likeListener);
    }

    /**
     * Shared by the query, like and cancel calls. Only onSupportSuccess plays the animation and
     * reports the like statistic, and both success paths publish the new state to FansStateManager
     * so other screens can pick it up.
     */
    private SupportCallback likeListener = new SupportCallback() {
        @Override
        public void onSupportChanged(boolean liked, int likeCount) {
            DynamicDetailFragment.this.liked = liked;
            contentDetail.setLikeNum(likeCount);
            updateLikeView(liked);
        }

        @Override
        public void onSupportSuccess(int largeCount) {
            likeLayout.setEnabled(true);
            liked = true;
            contentDetail.setLikeNum(largeCount);
            updateLikeView(true);
            FansStateManager.getInstance().setChanged(true);
            FansStateManager.getInstance().setLiked(true);
            FansStateManager.getInstance().setLikeNum(largeCount);
            obtainDelegate();
            reportLikeStat();
        }

        @Override
        public void onCancelSuccess(int likeCount) {
            likeLayout.setEnabled(true);
            liked = false;
            contentDetail.setLikeNum(likeCount);
            updateLikeView(false);
            FansStateManager.getInstance().setChanged(true);
            FansStateManager.getInstance().setLiked(false);
            FansStateManager.getInstance().setLikeNum(likeCount);
        }

        @Override
        public void onRequestEnd(boolean success) {
            likeLayout.setEnabled(true);
        }
    };

    /**
     * 更新评论数显示
     */
    private void updateCommentCount() {
        if (commentCount < 0) {
            commentCount = 0;
        }
        contentDetail.setCommentNum(commentCount);

        if (commentCount == 0) {
            headerView.setHasComment(false);
            commentPicView.hidePoint();
        } else {
            headerView.setHasComment(true);
            commentPicView.setPointText(commentCount + "");
        }
        FansStateManager.getInstance().setCommentChanged(true);
        FansStateManager.getInstance().setCommentCount(commentCount);
    }

    /**
     * The badge number comes from contentDetail's like count, while the icon follows the passed
     * flag; a count of 0 hides the badge.
     */
    private void updateLikeView(boolean liked) {
        if (contentDetail.getLikeNum() > 0) {
            likePicView.setPointText(contentDetail.getLikeNum() + "");
        } else {
            likePicView.hidePoint();
        }
        if (liked) {
            likePicView.setImageResource(R.drawable.base_icon_like_select);
        } else {
            likePicView.setImageResource(R.drawable.base_icon_like);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected void loadData() {
        docId = getArguments() != null ? getArguments().getString("docId") : "";
        circleId = getArguments() != null ? getArguments().getString("circleId") : "";
        userId = getArguments() != null ? getArguments().getString("userId") : "";
        pageIndex = 1;
        stateLayout.showLoadingState();
        reload();
        presenter.requestCompany(circleId);
    }

    @Override
    public void onDetailLoaded(ContentDetailModel contentDetailModel) {
        // The like query goes out as soon as the detail is stored, since likeListener writes into
        // contentDetail.
        this.contentDetail = contentDetailModel;
        queryLikeState();
        stateLayout.hideAllStates();
        headerView.setDetail(contentDetailModel);
        // The author id replaces the passed userId, falling back to cuserId when empty. The
        // adapter gets admin rights only when that id equals the logged-in user's id.
        userId = contentDetailModel.getUserid();
        if (TextUtils.isEmpty(userId)) {
            userId = contentDetailModel.getCuserId();
        }
        commentAdapter.setAdmin(!TextUtils.isEmpty(userId) && userId.equals(ServiceLocator.getService(LoginService.class).getUserId()));
        // Comments load only after the detail, so buildCommentArgs always has contentDetail.
        loadComments();
        reportDetailView();
    }

    @Override
    public void onCommentsLoaded(List<CommentInfo> comments, int sum) {
        // A full page of 10 keeps paging on, and a page of 7 ends it. Page 1 clears the old rows
        // before adding, so a refresh does not duplicate comments.
        if (comments != null && comments.size() > 0) {
            if (comments.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            if (pageIndex == 1) {
                commentList.clear();
            }
            // The last comment's creation time becomes the cursor that loadComments sends for the
            // next page.
            commentTimeStamp = comments.get(comments.size() - 1).getCtime_Long() + "";
            commentList.addAll(comments);
            commentAdapter.notifyDataSetChanged();

            commentCount = sum;
            updateCommentCount();
            finishLoading(true);
        } else {
            // An empty result on page 1 clears the list and zeroes the count; on later pages the
            // rows already loaded stay.
            finishLoading(true);
            if (pageIndex == 1) {
                commentCount = 0;
                updateCommentCount();
                commentList.clear();
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSubmitResult(String message, boolean success) {

    }

    @Override
    public void onLoadFailed(String error) {
        finishLoading(true);
        stateLayout.showNetworkErrorState();
    }

    private void loadComments() {
        // After page 1, the last loaded comment's id is sent as a cursor together with
        // commentTimeStamp. Page 1 sends neither, because reload empties the timestamp and
        // commentId stays empty.
        String commentId = "";
        if (pageIndex != 1 && commentList != null && commentList.size() > 0) {
            commentId = commentList.get(commentList.size() - 1).getCommentId();
        }
        JSONObject params = new JSONObject();
        params.put("accessToken", AppConfig.accessToken);
        params.put("timeStamp", System.currentTimeMillis());
        params.put("pageNum", 10);
        // sid and pid are both docId, so only comments placed directly on the post are requested.
        params.put("sid", docId);
        params.put("pid", docId);
        if (!TextUtils.isEmpty(commentTimeStamp)) {
            params.put("commentTimeStamp", commentTimeStamp);
        }
        if (!TextUtils.isEmpty(commentId)) {
            params.put("commentId", commentId);
        }
        params.put("currentPage", pageIndex);
        presenter.requestComments(params.toString());
    }

    private void loadDetail() {
        // The result arrives in onDetailLoaded, or in onLoadFailed on error.
        JSONObject params = new JSONObject();
        params.put("docid", docId);
        params.put("isNew", "yes");
        presenter.requestDetail(params.toString());
    }

    @Override
    public void onCompanyLoaded(CircleListInfo circleListInfo) {
        if (circleListInfo != null) {
            this.companyId = circleListInfo.getCompanyId();
        }
    }

    @Override
    public void reload() {
        if (pageIndex == 1) {
            commentTimeStamp = "";
            loadDetail();
        } else {
            loadComments();
        }
    }

    /**
     * Shows the overlay and plays the animation; the animator listener from initViews hides the
     * overlay when it ends.
     */
    protected void obtainDelegate() {
        likeAnimLayout.setVisibility(View.VISIBLE);
        likeAnimView.playAnimation();
    }

    /**
     * 显示删除帖子确认弹框
     */
    private void showDeleteContentDialog() {
        postDeleteDialog = new ConfirmDialog(getActivity());
        postDeleteDialog.setMessage("确定要删除吗？");
        postDeleteDialog.setLeftText("确定");
        postDeleteDialog.setRightText("取消");
        postDeleteDialog.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postDeleteDialog.dismiss();
                deleteContent();
            }
        });

        postDeleteDialog.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postDeleteDialog.dismiss();
            }
        });
        postDeleteDialog.show();
    }

    /**
     * Only events of type 1 play the like animation; other types are ignored.
     */
    @Subscribe
    public void onLikeAnimPlay(LikeAnimEvent event) {
        if (event.type == 1) {
            obtainDelegate();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 分享弹框
     */
    private void showShareDialog() {
        if (contentDetail == null) {
            return;
        }
        String cover = "";
        List<ContentDetailModel.ImagesBean> images = contentDetail.getImages();
        if (images != null && images.size() > 0) {
            cover = images.get(0).getIurl();
        }
        final String shareUrl = UrlConfig.getBaseUrl() + docId + "&downloadTips=true&isCache=" + RippleApi.getInstance().isCache() + "&stype=mthContent";
        ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = cover;
        shareContent.title = contentDetail.getSrcontent();
        shareContent.description = contentDetail.getFansName();
        shareContent.url = shareUrl;
        shareContent.showCopy = true;
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onError() {
                ToastUtils.show("分享失败！");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }

            @Override
            public void onComplete(IShare.Platform platform) {
                shareToPlatform(platform);
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {
                ToastUtils.show("分享成功！");
            }
        });
        shareContent.showCircle = true;
        // The author sees delete instead of report; everyone else sees report.
        if (!TextUtils.isEmpty(userId) && userId.equals(ServiceLocator.getService(LoginService.class).getUserId())) {
            shareContent.showDelete = true;
            shareContent.showReport = false;
        } else {
            shareContent.showDelete = false;
            shareContent.showReport = true;
        }
        ServiceLocator.getService(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                // Copying puts the share URL on the clipboard and also records a share statistic
                // with the COPY platform.
                ClipboardUtil.copyText(getActivity(), shareUrl);
                ToastUtils.show("复制成功");
                shareToPlatform(IShare.Platform.COPY);
            }
        });

        ServiceLocator.getService(IShare.class).setShareCompleteListener(new IShare.ShareCompleteListener() {
            @Override
            public void onResult() {
                showDeleteContentDialog();
            }
        });
        //to circle
        ServiceLocator.getService(IShare.class).setActionCallback(new IShare.ActionCallback() {
            @Override
            public void run() {
                if (!ServiceLocator.getService(LoginService.class).isLoggedIn()) {
                    ActivityRouter.toLogin(getActivity());
                } else {
                    showCircleDialog();
                }
            }
        });

        ServiceLocator.getService(IShare.class).share(getActivity(), shareContent);
    }

    /**
     * 分享到圈子
     */
    private void showCircleDialog() {
        CircleShareDialog shareDialog = new CircleShareDialog(getActivity());
        shareDialog.setShareParams(contentDetail.getCompanyid(), docId, ShareTypes.CONTENT, contentDetail.getCircleId());
        shareDialog.show();
    }

    /**
     * 删除帖子
     */
    private void deleteContent() {
        JSONObject param = new JSONObject();
        param.put("docid", docId);
        ServiceLocator.getService(CommentApi.class).deleteContent(param.toString(), new CommentApi.DeleteCallBack() {
            @Override
            public void onDeleteResult(boolean success) {
                if (success) {
                    getActivity().finish();
                    ListStateManager.getInstance().markDeleted(docId);
                    ListStateManager.getInstance().setNeedRefresh(true);
                } else {
                    ToastUtils.show("删除失败");
                }
            }
        });
    }

    /**
     * The comment is captured as final so the confirm button deletes exactly the row that was
     * tapped.
     */
    private void confirmDeleteComment(final CommentInfo commentInfo) {
        commentDeleteDialog = new ConfirmDialog(getActivity());
        commentDeleteDialog.setMessage("确定要删除吗？");
        commentDeleteDialog.setLeftText("确定");
        commentDeleteDialog.setRightText("取消");
        commentDeleteDialog.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentDeleteDialog.dismiss();
                deleteComment(commentInfo);
            }
        });

        commentDeleteDialog.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentDeleteDialog.dismiss();
            }
        });
        commentDeleteDialog.show();
    }

    /**
     * 删除评论
     */
    private void deleteComment(final CommentInfo commentInfo) {
        JSONObject param = new JSONObject();
        param.put("sid", commentInfo.getSid());
        param.put("commentId", commentInfo.getCommentId());
        ServiceLocator.getService(CommentApi.class).deleteComment(param.toString(), new CommentApi.DeleteCallBack() {
            @Override
            public void onDeleteResult(boolean success) {
                if (success) {
                    int pos = commentInfo.getPosition();
                    if (pos > -1) {
                        //需要减掉的条数，下面的子评论 + 自己
                        int deleteNum = commentInfo.getSubordinateQualifiedNum() + 1;
                        commentCount = commentCount - deleteNum;
                        updateCommentCount();
                        commentAdapter.getData().remove(pos);
                        commentAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show("删除失败");
                }
            }
        });
    }

    /**
     * Shared by the view, like and share statistics. It requires contentDetail, so it is only
     * called after the detail has loaded.
     */
    private StatisticsParams buildStatParams() {
        StatisticsParams params = new StatisticsParams();
        params.docId = contentDetail.getDocid();
        params.source = contentDetail.getContentType();
        params.userId = ServiceLocator.getService(LoginService.class).getUserId();
        params.companyId = contentDetail.getCompanyid();
        params.docType = StatisticsParams.toDocType(contentDetail.getArticleType());
        params.title = contentDetail.getTitle();
        params.stype = "mthContent";
        params.pageId = "dynamicDetails";
        params.docUserId = contentDetail.getUserid();//文章作者id
        params.userName = contentDetail.getAuthor();//文章作者名称
        return params;
    }

    /**
     * Passes the post id, the comment text and the current userId to the presenter.
     */
    private void reportComment(String comment) {
        presenter.reportComment(docId, comment, userId);
    }

    /**
     * Called once per loaded detail from onDetailLoaded.
     */
    private void reportDetailView() {
        ServiceLocator.getService(StatisticsService.class).reportView(buildStatParams());
    }

    /**
     * Called only from onSupportSuccess, so cancelling a like reports nothing.
     */
    private void reportLikeStat() {
        ServiceLocator.getService(StatisticsService.class).reportLike(buildStatParams());
    }

    /**
     * Adds the platform code to the common statistic parameters; it is called with the chosen
     * platform or with COPY.
     */
    private void shareToPlatform(IShare.Platform platform) {
        StatisticsParams params = buildStatParams();
        params.platform = StatisticsParams.toPlatformCode(platform);
        ServiceLocator.getService(StatisticsService.class).reportShare(params);
    }
}
