/*
 * Shows short videos as a vertically paged list: the page on screen plays, the page scrolled away
 * is released, and each page offers like, follow, share and comment actions. initViews takes the
 * list and start position from ShortVideoDataManager, then wires the listeners; page selection
 * sets currentPosition, which every action handler then reads to pick its DynamicInfo. Likes go
 * through SupportService, and likeListener updates the row saved in likePosition. Comments open in
 * a bottom sheet holding CommentTreeListLayout, and targetComment and selectedComment carry the
 * reply target into buildCommentBundle. EventBus is registered in getLayoutId and unregistered in
 * onDestroy, and it delivers back-press, play/pause and follow-state events.
 */
package com.evterio.shortvideo.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.NoPicCommentDialog;
import com.evterio.base.business.event.FansIdEvent;
import com.evterio.base.business.event.FocusFansEvent;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.manager.ShortVideoDataManager;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.config.AppConfig;
import com.evterio.base.inject.annotation.Inject;
import com.evterio.base.model.BeComment;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportCallback;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.comment_layout.CommentTreeListLayout;
import com.evterio.shortvideo.R;
import com.evterio.shortvideo.event.BackPressedEvent;
import com.evterio.shortvideo.event.PlayOrPauseEvent;
import com.evterio.shortvideo.event.SwitchPagerEvent;
import com.evterio.shortvideo.focuslist.FocusListContract;
import com.evterio.shortvideo.focuslist.FocusListPresenter;
import com.evterio.shortvideo.widget.SmallVideoPlayer;
import com.evterio.shortvideo.widget.likebutton.LikeAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShortVideoDetailFragment extends BaseFragment<ShortVideoDetailPresenter> implements ShortVideoDetailContract.ShortVideoDetailView, FocusListContract.FocusListCallback {


    /**
     * Assigned from ShortVideoDataManager.getList() in initViews and given to the adapter;
     * currentPosition and likePosition index into it, and onLoadSuccess notifies the adapter after
     * changing it.
     */
    private List<DynamicInfo> dynamicList;
    private ShortVideoDetailAdapter adapter;
    /**
     * Pager-style layout manager whose OnViewPagerListener reports page release and page
     * selection; those two callbacks drive playback.
     */
    private CustomViewPagerLayoutManager layoutManager;

    /**
     * Issues the page requests in reload; createPresenter also assigns it.
     */
    @Inject
    private FocusListPresenter focusListPresenter;
    /**
     * Hidden at start; it is expanded to show comments and hidden by overlay tap, close button,
     * back press or swipe.
     */
    private BottomSheetBehavior<View> bottomSheetBehavior;
    /**
     * The view with id emptyView, shown behind the expanded sheet; tapping it hides the sheet.
     */
    private View commentOverlay;
    private CommentTreeListLayout commentTreeListLayout;

    /**
     * 当前要回复的评论
     */
    private BeComment targetComment;

    /**
     * 评论列表中选中的评论
     */
    private BeComment selectedComment;
    /**
     * The most recently opened comment dialog; commentSuccessListener dismisses it after a
     * successful post.
     */
    private NoPicCommentDialog commentDialog;
    /**
     * A loaded page with fewer items than this sets hasMore to false.
     */
    private int pageSize = 10;


    /**
     * 当前播放的位置
     */
    private int currentPosition = -1;
    /**
     * 上次释放的位置
     */
    private int releasedPosition = -1;
    /**
     * 点赞或取消点赞请求发出时的位置
     */
    private int likePosition = -1;

    /**
     * 关注
     */
    private void obtainDelegate() {
        // Users who are not logged in are sent to login, and no request is made.
        if (!ServiceLocator.getService(LoginService.class).isLogin()) {
            ActivityRouter.toLogin(getActivity());
            return;
        }
        // The follow statistic is recorded before the request, so it is counted even if the
        // request then fails.
        recordFavorite(dynamicList.get(currentPosition));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
        jsonObject.put("companyId", AppConfig.COMPANY_ID);
        DynamicInfo dynamicInfo = dynamicList.get(currentPosition);
        jsonObject.put("attentionFansId", dynamicInfo != null ? dynamicInfo.getUserid() : "");
        // The JSON holds the logged-in user as fansId, the app's company id and the author of the
        // current video as attentionFansId.
        presenter.focusAuthor(jsonObject.toString());
    }

    /**
     * 点赞
     */
    private void like() {
        // Debounce kept in preferences under "single_click_time": a tap within 1000 ms of the last
        // stamp is dropped but still restamps. Taps at 0, 600 and 1300 ms: 600 is dropped and
        // stamps 600, and 1300 is 700 ms later, so it is dropped too.
        long lastClickTime = AppPreferences.getInstance().getLong("single_click_time", 0L);
        if (System.currentTimeMillis() - lastClickTime < 1000)//快速点击
        {
            AppPreferences.getInstance().putLong("single_click_time", System.currentTimeMillis());
            return;
        }
        AppPreferences.getInstance().putLong("single_click_time", System.currentTimeMillis());
        if (!ServiceLocator.getService(LoginService.class).isLogin()) {
            ActivityRouter.toLogin(getActivity());
            return;
        }
        // Relies on currentPosition having been set by onPageSelected; it is -1 before the first
        // selection.
        DynamicInfo contentInfo = dynamicList.get(currentPosition);
        InteractParams interactParams = new InteractParams();
        interactParams.docId = contentInfo.getDocid();
        interactParams.title = contentInfo.getTitle();
        interactParams.sourceType = "content";
        interactParams.actionType = "support";
        interactParams.authorId = contentInfo.getUserid();
        // Saved so the callback updates the video that was liked even if the user swipes to
        // another page before the response arrives.
        likePosition = currentPosition;
        ServiceLocator.getService(SupportService.class).addSupport(interactParams, likeListener);
    }

    /**
     * 取消点赞或者点赞的回调
     */
    private SupportCallback likeListener = new SupportCallback() {

        // Both callbacks act on the position recorded when the request was sent, not on the
        // position argument. Views are updated only if that row is laid out.
        @Override
        public void onCancelSuccess(int position) {
            // The count drops by one and is clamped at zero: a likeNum of 0 gives -1, which is
            // stored as 0.
            DynamicInfo contentInfo = dynamicList.get(likePosition);
            int likeNum = contentInfo.getLikeNum() - 1;
            dynamicList.set(likePosition, contentInfo);
            contentInfo.setLikeNum(likeNum < 0 ? 0 : likeNum);
            // "no" is the value the double-tap handler checks before it likes again.
            contentInfo.setIsPushUp("no");
            // A null holder means the row is not laid out; the model has already been changed, so
            // only the visible views are skipped.
            BaseViewHolder viewHolder = getViewHolder(likePosition);
            if (viewHolder == null) {
                return;
            }
            TextView likeTextView = (TextView) viewHolder.getView(R.id.likeCount);
            likeTextView.setText(contentInfo.getLikeNum() + "");
            ImageView unLikeView = (ImageView) viewHolder.getView(R.id.unLikeView);
            LikeAnimationView addLikeLayout = (LikeAnimationView) viewHolder.getView(R.id.addLikeView);
            // The not-liked icon comes back; tapping unLikeView likes and tapping addLikeView
            // unlikes, so which one is visible decides the next action.
            unLikeView.setVisibility(View.VISIBLE);
            addLikeLayout.setVisibility(View.GONE);
        }

        @Override
        public void onSupportSuccess(int position) {
            // On success the count goes up by one and the support statistic is recorded; a failed
            // request changes neither.
            DynamicInfo contentInfo = dynamicList.get(likePosition);
            contentInfo.setLikeNum(contentInfo.getLikeNum() + 1);
            dynamicList.set(likePosition, contentInfo);
            contentInfo.setIsPushUp("yes");
            recordSupport(contentInfo);
            BaseViewHolder viewHolder = getViewHolder(likePosition);
            if (viewHolder == null) {
                return;
            }
            TextView likeTextView = (TextView) viewHolder.getView(R.id.likeCount);
            likeTextView.setText(contentInfo.getLikeNum() + "");
            ImageView unLikeView = (ImageView) viewHolder.getView(R.id.unLikeView);

            LikeAnimationView addLikeLayout = (LikeAnimationView) viewHolder.getView(R.id.addLikeView);
            unLikeView.setVisibility(View.GONE);
            addLikeLayout.setVisibility(View.VISIBLE);
            // Swaps to the liked view and plays its animation; an off-screen row returned earlier,
            // with only its model updated.
            addLikeLayout.playAnimation();
        }

        @Override
        public void onStateChanged(boolean isFirst) {
        }

        @Override
        public void onStateChanged(boolean isFirst, int position) {
        }
    };

    /**
     * 构造评论所需要的bundle
     *
     * @return
     */
    private Bundle buildCommentBundle() {
        // Builds the arguments for NoPicCommentDialog; it holds a top-level comment when
        // targetComment is null and a reply otherwise.
        DynamicInfo contentInfo = dynamicList.get(currentPosition);
        if (contentInfo == null)
            return null;
        Bundle bundle = new Bundle();
        bundle.putString("sid", contentInfo.getDocid());
        boolean secondComment = false;
        // A top-level comment uses the video's docid as pid and blank target fields. A reply
        // instead sends the target's pid as commentId and names the user being answered.
        if (targetComment == null) {
            bundle.putString("pid", contentInfo.getDocid());
            bundle.putString("beCommentedId", "");
            bundle.putString("beCommentedName", "");
        } else {
            secondComment = true;
            bundle.putString("commentId", targetComment.getPid());
            bundle.putString("beCommentedId", targetComment.getBeCommentedId());
            bundle.putString("beCommentedName", targetComment.getBeCommentedName());
        }
        bundle.putBoolean("secondComment", secondComment);
        bundle.putString("stype", "mthContent");
        bundle.putString("title", contentInfo.getTitle());
        // Link is the comment link prefix followed by the docid.
        bundle.putString("commentLink", UrlConfig.getCommentLinkPrefix() + contentInfo.getDocid());
        bundle.putBoolean("oldInterface", false);
        bundle.putString("docCompanyId", contentInfo.getCompanyid());
        bundle.putString("docUserId", contentInfo.getUserid());
        bundle.putString("source", contentInfo.getContentType());

        // Same page id as buildStatisticsInfo; docType here is always
        // StatisticsParams.getDocType(0), not the article type.
        bundle.putString("pageId", "shortVideoDetial");
        bundle.putString("docType", StatisticsParams.getDocType(0));
        bundle.putString("userName", contentInfo.getAuthor());
        return bundle;
    }

    /**
     * 取消点赞
     */
    private void unlike() {
        // Unlike the like path, this has no debounce, no login check and no authorId; the result
        // still goes to likeListener through likePosition.
        DynamicInfo contentInfo = dynamicList.get(currentPosition);
        InteractParams interactParams = new InteractParams();
        interactParams.docId = contentInfo.getDocid();
        interactParams.title = contentInfo.getTitle();
        interactParams.sourceType = "content";
        interactParams.actionType = "support";
        likePosition = currentPosition;
        ServiceLocator.getService(SupportService.class).cancelSupport(interactParams, likeListener);
    }


    /**
     * 分享
     */
    private void showShareDialog() {
        // A new share listener is set on every share; onComplete records the share for the video
        // current at completion time.
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {
            }

            @Override
            public void onComplete(IShare.Platform platform) {
                recordShare(dynamicList.get(currentPosition));
            }

            @Override
            public void onCancel() {
            }
        });
        // The current video, shared as the accounts' short-video items share it.
        DynamicInfo dynamicInfo = dynamicList.get(currentPosition);
        ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = dynamicInfo.getThumbnail();
        shareContent.title = dynamicInfo.getTitle();
        // Share URL is the content share prefix plus the docid and two fixed query flags.
        shareContent.url = UrlConfig.getContentShareUrl() + dynamicInfo.getDocid() + "&isNew=yes&downloadTips=true";
        ServiceLocator.getService(IShare.class).share(getActivity(), shareContent);
    }

    private void initListeners() {

        /**
         * 页面滑动监听
         */
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                LogUtils.info("管理器监听：", "onPageRelease 释放位置:" + position + " 下一页:" + isNext);
                // Saving the released position lets onPageSelected replay a page that was released
                // and then selected again.
                releasedPosition = position;
                releasePlayer(position);
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                LogUtils.info("管理器监听：", "onPageSelected 选择位置:" + position + " 到底部:" + bottom);
                // Skips a repeat selection of the page already playing. With currentPosition 3 and
                // releasedPosition 2, selecting 3 again does nothing; if 3 itself had been
                // released, it plays again.
                if (currentPosition == position && releasedPosition != position)
                    return;
                // Plays before currentPosition changes, so the new position is passed in directly.
                playVideo(position);
                currentPosition = position;
                //浏览次数+1
                recordView(dynamicList.get(currentPosition));
                //记录当前位置
                ShortVideoDataManager.getInstance().setPosition(position);
                FansIdEvent fansIdEvent = new FansIdEvent();
                fansIdEvent.fansId = dynamicList.get(currentPosition).getUserid();
                // Broadcasts the author id of the newly selected video.
                EventBus.getDefault().post(fansIdEvent);

            }
        });

        /**
         * 页面点击监听
         */
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every branch acts on currentPosition, the page on screen, not on the adapter's
                // position argument.
                int id = view.getId();
                if (id == R.id.loveView) {
                    // Tapping loveView calls startPlay on the current page's player, if that row
                    // is laid out.
                    SmallVideoPlayer videoPlayer = getVideoPlayer(currentPosition);
                    if (videoPlayer != null) {
                        videoPlayer.startPlay();
                    }
                } else if (id == R.id.userHeaderImage) {
                    SwitchPagerEvent switchPagerEvent = new SwitchPagerEvent();
                    // Posts a SwitchPagerEvent with position 1 when the author avatar is tapped.
                    switchPagerEvent.position = 1;
                    EventBus.getDefault().post(switchPagerEvent);
                } else if (id == R.id.unLikeView) {
                    like();
                } else if (id == R.id.addLikeView) {
                    unlike();
                } else if (id == R.id.addComment) {
                    showCommentDialog();
                } else if (id == R.id.commentsIV || id == R.id.commentsCount) {
                    //加载当前视频的评论
                    DynamicInfo currentDynamic = dynamicList.get(currentPosition);
                    // Loads the first-level comments of the current video, expands the sheet with
                    // its overlay, refreshes with argument 1 and seeds the total from the model's
                    // comment count.
                    commentTreeListLayout.showFirstList(currentDynamic.getDocid(), currentDynamic.getUserid(), true);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    commentOverlay.setVisibility(View.VISIBLE);
                    commentTreeListLayout.refreshList(1);
                    commentTreeListLayout.setCommentsTotal(currentDynamic.getCommentNum());
                } else if (id == R.id.shareIV || id == R.id.shareTV) {
                    showShareDialog();
                } else if (id == R.id.focusButton) {
                    obtainDelegate();
                }
            }
        });

        /**
         * 双击点赞
         */
        adapter.setOnDoubleClickListener(new ShortVideoDetailAdapter.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(DynamicInfo contentInfo) {

                // Double tap only ever likes, never unlikes; like() still applies its debounce and
                // login check.
                if ("no".equals(contentInfo.getIsPushUp())) {
                    like();
                }
            }
        });

        /**
         * 空白区域：点击关闭
         */
        commentOverlay.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Overlay tap only hides the sheet; the sheet callback below then clears reply
                // state and the overlay.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /**
         * 评论区域滑动监听：滑动关闭
         */
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Once hidden, both reply targets are cleared, so the next comment opened from the
                // page is top-level.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    //关闭空白区域和评论
                    targetComment = null;
                    selectedComment = null;
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    commentOverlay.setVisibility(View.GONE);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Re-shows the overlay that onSlide hid while the sheet was being dragged.
                    commentOverlay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Any drag hides the overlay; it only comes back when the sheet settles in
                // STATE_EXPANDED.
                commentOverlay.setVisibility(View.GONE);
            }
        });

        /**
         * 评论底部点击关闭
         */
        commentTreeListLayout.setCloseListener(new CommentTreeListLayout.CloseListener() {
            @Override
            public void close() {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });


        /**
         * 评论列表返回
         */
        commentTreeListLayout.setResetBeComment(new CommentTreeListLayout.ResetBeCommentListener() {
            @Override
            public void onBackToFirstList() {
                // Going back to the first-level list drops the selected comment, so a later add or
                // post uses the top-level path.
                selectedComment = null;
            }
        });

        commentTreeListLayout.setAddCommentOrRecallListener(new CommentTreeListLayout.AddCommentOrRecallListener() {
            @Override
            public void onAddCommentClick() {
                // The reply target is the comment picked in the list, or null for a top-level
                // comment. Replying to a comment whose beCommentedId is the logged-in user's id
                // shows a toast instead of the dialog.
                targetComment = selectedComment;
                //如果不是评论自己的信息的话，才能回复
                if (targetComment != null && ServiceLocator.getService(LoginService.class).getUserId().equals(targetComment.getBeCommentedId())) {
                    ToastUtils.show("不能回复自己~");
                    return;
                }
                showCommentDialog();
            }
        });

        /**
         *评论列表监听：回复点击监听、删除点击监听、评论总数改变监听
         */
        commentTreeListLayout.setCommentListCallBack(new CommentTreeListLayout.CommentListCallBack() {
            @Override
            public void onReplyClicked(CommentInfo reply) {
                // Builds the reply target straight from the tapped reply and opens the dialog; no
                // self-reply check is made on this path.
                targetComment = new BeComment();
                targetComment.setPid(reply.getCommentId());
                targetComment.setBeCommentedId(reply.getDoCommentId());
                targetComment.setBeCommentedName(reply.getDoCommentName());
                targetComment.setScid(reply.getScid());
                showCommentDialog();
            }

            @Override
            public void onCommentDelete(CommentInfo reply) {
                // Records the comment as selectedComment only. onAddCommentClick later turns it
                // into the reply target, and a successful post then refreshes with argument 2.
                selectedComment = new BeComment();
                selectedComment.setPid(reply.getCommentId());
                selectedComment.setBeCommentedId(reply.getDoCommentId());
                selectedComment.setBeCommentedName(reply.getDoCommentName());
                selectedComment.setScid(reply.getScid());
            }

            @Override
            public void onCountUpdated(int count, int type, String id) {
                // Forwards the list's new total to the current page's counter.
                updateCommentCount(count);
            }
        });
    }

    private void showCommentDialog() {
        // Makes a new dialog on each call from a fresh bundle, so the reply target in force at
        // this moment is used.
        commentDialog = NoPicCommentDialog.newInstance(buildCommentBundle());
        commentDialog.show(getChildFragmentManager(), "COMMENT");
        commentDialog.setListener(commentSuccessListener);
    }

    private NoPicCommentDialog.CommentSuccessListener commentSuccessListener = new NoPicCommentDialog.CommentSuccessListener() {
        @Override
        public void onSuccess() {
            commentDialog.dismiss();
            // Refreshes with 2 while a comment is selected in the list, otherwise with 1, the
            // value also used when the sheet first opens.
            if (selectedComment != null) {
                commentTreeListLayout.refreshList(2);
            } else {
                commentTreeListLayout.refreshList(1);
            }
        }
    };

    /**
     * 获取到播放器
     *
     * @param position
     * @return
     */
    private SmallVideoPlayer getVideoPlayer(int position) {
        // Null when the row is not laid out; callers check for this, except playVideo and
        // toggleVideoPlayback.
        BaseViewHolder holder = getViewHolder(position);
        if (holder == null) {
            return null;
        }
        return (SmallVideoPlayer) holder.getView(R.id.videoPlayer);
    }

    /**
     * 获取RecyclerView的ViewHolder
     *
     * @param position
     * @return
     */
    private BaseViewHolder getViewHolder(int position) {
        // Looks the holder up by layout position, so only rows that are currently laid out are
        // found.
        if (position >= 0 && position <= dynamicList.size()) {
            BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (viewHolder == null) {
                return null;
            }
            return viewHolder;
        }
        return null;
    }

    /**
     * 播放视频
     *
     * @param position
     */
    private void playVideo(int position) {
        // Sets a callback that restarts playback on completion, so the video loops, and then
        // starts it.
        final SmallVideoPlayer player = getVideoPlayer(position);
        player.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                player.startPlayLogic();
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);

                // Logs the first two extra callback arguments.
                LogUtils.debug("视频播放器监听：", "onStartPrepared: 视频标题：" + objects[0] + "当前所处播放器：" + objects[1]);
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                LogUtils.debug("视频播放器监听：", "onPrepared: 视频标题：" + objects[0] + "当前所处播放器：" + objects[1]);
            }
        });
        player.startPlayLogic();
    }


    /**
     * 释放掉播放器的资源
     *
     * @param position
     */
    private void releasePlayer(int position) {
        // Rows that are no longer laid out are skipped.
        SmallVideoPlayer videoView = getVideoPlayer(position);
        if (videoView == null) {
            return;
        }
        videoView.release();
    }

    /**
     * 更新评论总数
     *
     * @param count
     */
    private void updateCommentCount(int count) {
        // The count is stored in the model only while the current row is laid out; otherwise the
        // update is dropped.
        BaseViewHolder viewHolder = getViewHolder(currentPosition);
        if (viewHolder == null) {
            return;
        }
        dynamicList.get(currentPosition).setCommentNum(count);
        TextView commentCount = (TextView) viewHolder.getView(R.id.commentsCount);
        commentCount.setText(count + "");
    }

    @Override
    protected void loadData() {
        // Only copies the page index from the manager; requests are made in reload.
        pageIndex = ShortVideoDataManager.getInstance().getPageIndex();
    }

    @Override
    public void reload() {
        // Source type 1 sends the page request as JSON and type 2 as a map, with the same fields;
        // any other type sends nothing. Page size is fixed at 10.
        if (ShortVideoDataManager.getInstance().getSourceType() == 1) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currentPage", String.valueOf(pageIndex));
            jsonObject.put("pageNum", String.valueOf(10));
            jsonObject.put("articleType", "4");
            focusListPresenter.loadListByJson(jsonObject.toString());
            return;
        } else if (ShortVideoDataManager.getInstance().getSourceType() == 2) {
            Map<String, String> params = new HashMap<>();
            params.put("currentPage", String.valueOf(pageIndex));//页面
            params.put("pageNum", String.valueOf(10));//每页的条数
            params.put("articleType", "4");//文章类型
            focusListPresenter.loadListByMap(params);
            return;
        }

    }

    @Subscribe
    public void onBackPressed(BackPressedEvent itemClickEvent) {
        //如果底部弹框没有隐藏就隐藏掉底部弹框，如果已经隐藏则关闭当前页面
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current player, then all players in the video manager, then stops receiving
        // events.
        releasePlayer(currentPosition);
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFocusFansStateChange(FocusFansEvent event) {
        // Events this fragment posts carry SOURCE_SHORT_VIDEO_DETAIL and are ignored here.
        // Followed elsewhere clears the button's image after 300 ms; unfollowed shows the
        // add-follow icon.
        if (event.source == FocusFansEvent.SOURCE_OTHER) {
            ImageView focusButton = (ImageView) getViewHolder(currentPosition).getView(R.id.focusButton);
            if (event.focused) {
                focusButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        focusButton.setImageResource(0);
                    }
                }, 300);
            } else {
                focusButton.setImageResource(R.drawable.sv_shortvideo_add_focus_icon);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume act only on the current page's player.
        SmallVideoPlayer player = getVideoPlayer(currentPosition);
        if (player != null) {
            player.onVideoPause();
        }
    }

    @Subscribe
    public void onPlayOrPause(PlayOrPauseEvent event) {
        // Any PlayOrPauseEvent calls startPlay on the current player.
        SmallVideoPlayer playVideo = getVideoPlayer(currentPosition);
        if (playVideo != null) {
            playVideo.startPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SmallVideoPlayer player = getVideoPlayer(currentPosition);
        if (player != null) {
            player.onVideoResume();
        }
    }

    @Override
    protected int getLayoutId() {
        // EventBus registration is tied to layout creation and paired with unregistration in
        // onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.sv_fragment_shortvideodetail_layout;
    }

    private void toggleVideoPlayback(boolean pause) {
        // true pauses the current player and false resumes it.
        SmallVideoPlayer player = getVideoPlayer(currentPosition);
        if (pause) {
            player.onVideoPause();
        } else {
            player.onVideoResume();
        }
    }

    @Override
    public void showFocusAnimation() {
        //关注视频作者
        final ImageView focusButton = (ImageView) getViewHolder(currentPosition).getView(R.id.focusButton);
        // Spins the follow button once around its centre for 300 ms, then shows the followed icon
        // and clears it 300 ms later.
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);

        animation.setDuration(300);//设置动画持续时间
        animation.setRepeatCount(0);//设置重复次数
        animation.setFillAfter(true);//动画执行完后是否停留在执行完的状态

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                focusButton.setImageResource(R.drawable.sv_shortvideo_focused_icon);
                focusButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        focusButton.setImageResource(0);
                    }
                }, 300);
            }
        });
        focusButton.startAnimation(animation);
        // 发送关注的事件
        FocusFansEvent focusFansEvent = new FocusFansEvent();
        focusFansEvent.focused = true;
        focusFansEvent.source = FocusFansEvent.SOURCE_SHORT_VIDEO_DETAIL;
        EventBus.getDefault().post(focusFansEvent);
    }

    @Override
    protected ShortVideoDetailPresenter createPresenter() {
        // Both presenters are created here, the focus list one as a side step before returning the
        // detail presenter.
        focusListPresenter = new FocusListPresenter();
        return new ShortVideoDetailPresenter();
    }

    /**
     * 记录浏览数
     *
     * @param contentInfo
     */
    private void recordView(DynamicInfo contentInfo) {
        ServiceLocator.getService(StatisticsService.class).statView(buildStatisticsInfo(contentInfo));
    }

    /**
     * 记录分享数
     *
     * @param contentInfo
     */
    private void recordShare(DynamicInfo contentInfo) {
        ServiceLocator.getService(StatisticsService.class).statShare(buildStatisticsInfo(contentInfo));
    }

    /**
     * 记录点赞数
     *
     * @param contentInfo
     */
    private void recordSupport(DynamicInfo contentInfo) {
        ServiceLocator.getService(StatisticsService.class).statSupport(buildStatisticsInfo(contentInfo));
    }

    private StatisticsParams buildStatisticsInfo(DynamicInfo contentInfo) {
        // Shared by the view, share, support and follow statistics; it carries the logged-in user
        // id and the same stype and pageId as the comment bundle.
        StatisticsParams info = new StatisticsParams();
        info.docId = contentInfo.getDocid();
        info.source = contentInfo.getContentType();
        info.userId = ServiceLocator.getService(LoginService.class).getUserId();
        info.docCompanyId = contentInfo.getCompanyid();
        info.docType = StatisticsParams.getDocType(contentInfo.getArticleType());
        info.title = contentInfo.getTitle();
        info.stype = "mthContent";
        info.pageId = "shortVideoDetial";
        info.docUserId = contentInfo.getUserid();
        info.userName = contentInfo.getAuthor();

        return info;
    }

    @Override
    protected void initViews(View contentView) {
        /**
         * 调整状态栏
         */
        RelativeLayout toolLayout = (RelativeLayout) contentView.findViewById(R.id.commonTitle);
        View line = contentView.findViewById(R.id.line);
        line.setVisibility(View.GONE);
        Toolbar toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.base_icon_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ActivityHelper.initStatusBar(getActivity());
        ActivityHelper.fitTitleLayout(getActivity(), toolLayout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        layoutManager = new CustomViewPagerLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.smartRefresh);
        // Refresh and load-more are disabled, so the pager shows the list it was opened with.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadMore(false);
        dynamicList = new ArrayList<>();

        // The list comes from ShortVideoDataManager, replacing the empty list made just above, and
        // the pager starts at the cached position.
        dynamicList = ShortVideoDataManager.getInstance().getList();

        // Adapter and layout manager are set before scrolling, so the pager opens at the position
        // saved in the manager.
        adapter = new ShortVideoDetailAdapter(R.layout.sv_item_view_pager_layout, dynamicList);
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPosition(ShortVideoDataManager.getInstance().getPosition());
        commentTreeListLayout = (CommentTreeListLayout) contentView.findViewById(R.id.commentTreeListLayout);
        bottomSheetBehavior = BottomSheetBehavior.from(contentView.findViewById(R.id.bottomSheetView));
        // The sheet and its overlay start hidden until a comment icon is tapped.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        commentOverlay = contentView.findViewById(R.id.emptyView);
        commentOverlay.setVisibility(View.GONE);
        // Must run last: the listeners use layoutManager, adapter, commentOverlay, bottomSheetBehavior
        // and commentTreeListLayout, all assigned above.
        initListeners();
    }

    @Override
    public void onLoadSuccess(List<DynamicInfo> dynamicInfos) {
        // Ten items with a pageSize of 10 set hasMore to true, and seven set it to false. Page 1
        // replaces the list, while later pages are appended: ten items added to ten existing ones
        // notify an insert of ten at index 10.
        if (dynamicInfos != null && dynamicInfos.size() > 0) {
            if (dynamicInfos.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            if (pageIndex == 1) {
                dynamicList.clear();
            }
            dynamicList.addAll(dynamicInfos);
            if (pageIndex == 1) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(dynamicList.size() - dynamicInfos.size(), dynamicInfos.size());
            }
            finishLoading(true);
        } else {
            // An empty first page clears the list and shows the empty view; an empty later page
            // only ends loading.
            if (pageIndex == 1) {
                finishLoading(false);
                dynamicList.clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            } else {
                finishLoading(true);
            }
        }
    }

    private void recordFavorite(DynamicInfo contentInfo) {
        // Records the follow statistic for the given video.
        ServiceLocator.getService(StatisticsService.class).statFocus(buildStatisticsInfo(contentInfo));
    }

    @Override
    public void onLoadError(String resultMsg) {

    }
}
