/*
 * Shows a circle's latest posts in a list and handles liking, sharing, video playback and opening
 * author pages for each entry, while telling an embedding page about the circle's join and
 * membership state through DynamicsListener. Loading runs as a chain of presenter callbacks:
 * reload on page 1 asks for circle info, then onCircleInfoLoaded checks membership, then
 * onMemberStateLoaded calls obtainDelegate, and onMembersLoaded requests the posts only while
 * pendingInitLoad is true. selectedIndex is shared state: child taps and onResume set it, and
 * likeCallback and the count updates write to the entry at that index. Changes made on the detail
 * page come back through FansStateManager and ListStateManager, which onResume applies and then
 * clears.
 */
package com.evterio.seedingmaster.page.circlehome.newhotdynamic;

import android.animation.Animator;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.business.event.DynamicRefreshEvent;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.content.ContentType;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportCallback;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.common.ListStateManager;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.ui.dialog.SendCommentDialog;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.model.CircleListInfo;
import com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail.DynamicDetailActivity;
import com.evterio.seedingmaster.page.newmaster.notelist.MasterDynamicsAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 圈子最新动态
 */
public class CircleDynamicsFragment extends BaseFragment<CircleDynamicsPresenter> implements CircleDynamicsContract.View2 {




    /**
     * Circle whose info, members and posts are requested; loadData reads it from the CIRCLE_ID
     * argument and uses an empty string when there are no arguments.
     */
    private String circleId;

    /**
     * Backing list shared with the adapter; indexes into it are data positions, so every adapter
     * notification adds getHeaderLayoutCount to reach the adapter position.
     */
    private List<DynamicInfo> dynamicList;
    private MasterDynamicsAdapter adapter;

    /**
     * A page shorter than this is taken as the last one in onDynamicsLoaded; it matches the
     * pageNum of 10 sent by requestCircleDynamics.
     */
    private int pageSize = 10;
    //记录被点击的位置，接收返回信息的回调需要用到
    private int selectedIndex = -1;


    /**
     * playLikeAnimation shows the overlay and plays the animation, and the animator listener added
     * in initViews hides the overlay again when the animation ends.
     */
    protected LottieAnimationView lottieView;
    protected FrameLayout likeAnimLayout;

    /**
     * Result handler given to SupportService for both adding and cancelling a like; each branch
     * writes to the entry at selectedIndex, so that index must still point at the tapped entry
     * when the result arrives.
     */
    private SupportCallback likeCallback = new SupportCallback() {
        @Override
        public void onStateChanged(boolean favored, int likeNumCount) {

            updateLikeState(favored, likeNumCount);
        }

        @Override
        public void onSupportSuccess(int likeNumCount) {
            // On a successful like the tapped entry is marked liked with the returned count, the
            // heart animation plays, and both a view and a like statistic are reported for it.
            DynamicInfo info = dynamicList.get(selectedIndex);
            if (info != null) {

                updateLikeState(true, likeNumCount);
                playLikeAnimation();
            }
            reportView(info);
            reportUnlike(info);
        }

        @Override
        public void onCancelSuccess(int likeNumCount) {


            // A cancelled like keeps the count returned by the service and clears the liked flag.
            updateLikeState(false, likeNumCount);
        }

        @Override
        public void onStateChanged(boolean favored) {

        }
    };

    protected void playLikeAnimation() {
        likeAnimLayout.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
    }



    private void updateLikeState(boolean favored, int likeNumCount) {


        // -1 means no entry is selected yet; onResume can set selectedIndex from FansStateManager
        // just before calling this.
        if (selectedIndex > -1) {
            DynamicInfo info = dynamicList.get(selectedIndex);
            info.setCheckFlag(favored);
            info.setSupport(likeNumCount);
            dynamicList.set(selectedIndex, info);
            // The list index is shifted by adapter.getHeaderLayoutCount() to give the adapter position. Payload 1 is
            // sent for a like update; updateCommentNum sends 2 for the comment count.
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + selectedIndex, Integer.valueOf(1));
        }
    }

    // 是否允许加入
    private boolean joinEnabled = true;



    /**
     * The id is stored under CIRCLE_ID, the key loadData reads back.
     */
    public static CircleDynamicsFragment newInstance(String circleId) {
        CircleDynamicsFragment fragment = new CircleDynamicsFragment();
        Bundle args = new Bundle();
        args.putString("CIRCLE_ID", circleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CircleDynamicsPresenter createPresenter() {
        return new CircleDynamicsPresenter();
    }


    /**
     * Sends the same params as likeDynamic except circleId. supportNum is the support count before the
     * change.
     */
    private void unlikeDynamic(DynamicInfo info) {

        InteractParams params = new InteractParams();
        params.docId = info.getDocid();
        params.title = info.getSrcontent();
        params.type = "content";
        params.action = "support";
        params.supportNum = info.getSupport();
        ServiceLocator.getService(SupportService.class).cancelSupport(params, likeCallback);
    }


    /**
     * The request carries the entry's current support count and circle id; the outcome arrives in
     * likeCallback, which updates the same entry through selectedIndex.
     */
    private void likeDynamic(DynamicInfo info) {
        InteractParams params = new InteractParams();
        params.docId = info.getDocid();
        params.title = info.getSrcontent();
        params.type = "content";
        params.action = "support";
        params.circleId = info.getCircleId();
        params.supportNum = info.getSupport();
        ServiceLocator.getService(SupportService.class).addSupport(params, likeCallback);
    }


    @Override
    protected void initViews(View view) {
        // EventBus throws when one subscriber registers twice, so registration is skipped if
        // initViews runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        likeAnimLayout = view.findViewById(R.id.baseLikeAnimLayout);
        lottieView = view.findViewById(R.id.lottieView);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = view.findViewById(R.id.smartRefresh);
        // Pull refresh and load more start disabled; a page 1 result or failure enables load more
        // later.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        dynamicList = new ArrayList<>();
        adapter = new MasterDynamicsAdapter(R.layout.base_common_note_item_layout,dynamicList,2,false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position and source type 1 are recorded so onResume can apply like
                // and comment changes, or remove the entry, when the detail page returns; the
                // position is used directly as an index into dynamicList.
                FansStateManager.getInstance().setPosition(position);
                ListStateManager.getInstance().setPosition(position);
                ListStateManager.getInstance().setSourceType(1);
                DynamicInfo info = dynamicList.get(position);
                if (info != null) {
                    String brandId = info.getCircleId();
                    if (!TextUtils.isEmpty(brandId)) {
                        // Strips JSON array brackets from the circle id before it is passed as the
                        // brand id, so ["abc"] becomes abc.
                        brandId = brandId.replace("[\"", "");
                        brandId = brandId.replace("\"]", "");
                    }
                    DynamicDetailActivity.start(view.getContext(),info.getDocid(),brandId,info.getUserid());
                }


            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets an 8 dp gap below it and no spacing on other sides.
                outRect.bottom = ScreenUtils.dpToPx(8.0F);
                outRect.right = 0;
                outRect.left = 0;
                outRect.top = 0;

            }
        });

        adapter.setOnItemChildClickListener((adapter, childView, position) -> {
            // Remembered before branching so likeCallback and updateLikeState later target this
            // entry.
            selectedIndex = position;
            DynamicInfo info = dynamicList.get(position);
            int id = childView.getId();
            if (id == R.id.likeLayout) {
                if (!ServiceLocator.getService(LoginService.class).isLogin()) {
                    ActivityRouter.toLogin(getActivity());
                    return;
                }
                // Like taps are debounced through a time stored in AppPreferences: if the last
                // accepted tap was at 5000 ms, a tap at 5600 ms gives 600 < 1000 and is ignored,
                // while one at 6000 ms passes and stores 6000.
                long lastTime = AppPreferences.getInstance().getLong("single_click_time", 0L);
                if ((System.currentTimeMillis() - lastTime) >= 1000) {
                    AppPreferences.getInstance().putLong("single_click_time", System.currentTimeMillis());
                    toggleLike(info);
                }
            } else if (id == R.id.shareLayout) {
                showShareOptions(info);
            } else if (id == R.id.videoLayout) {
                // Both fullscreen and normal orientation are set to 1 before the player opens.
                JZVideoPlayer.FULLSCREEN_ORIENTATION = 1;
                JZVideoPlayer.NORMAL_ORIENTATION = 1;
                String videoUrl = "";
                List<DynamicInfo.VideosBean> videoList = info.getVideos();
                if (videoList != null && videoList.size() > 0) {
                    // Picks the first video with a non-empty vurl; if none has one, videoUrl keeps
                    // the last entry's value, or the empty string when the list is null or empty.
                    Iterator iterator = videoList.iterator();
                    while (iterator.hasNext()) {
                        DynamicInfo.VideosBean bean = (DynamicInfo.VideosBean) iterator.next();
                        videoUrl = bean.getVurl();
                        if (!TextUtils.isEmpty(videoUrl)) {
                            break;
                        }
                    }
                }
                JZVideoPlayer.startFullscreen(childView.getContext(), JZVideoPlayerStandard.class, videoUrl);
                reportView(info);
            } else if (id == R.id.thumbnail) {
                if (info != null) {
                    Bundle args = new Bundle();
                    // The author's user id is passed as both the media number id and the fans id.
                    args.putString("MEDIA_NUM_ID", info.getUserid());
                    args.putString("FANS_ID", info.getUserid());
                    ActivityRouter.toMediaNumDetail(childView.getContext(), args);
                }
            }
        });

        adapter.setOnDynamicClickListener(new MasterDynamicsAdapter.DynamicClickListener() {
            @Override
            public void onDynamicClick(DynamicInfo info) {
                // Taps on the post content are reported as views.
                reportView(info);
            }
        });

        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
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


    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_list_layout;
    }

    @Override
    protected void loadData() {
        // Reading the id here rather than in initViews keeps it available before the first request
        // chain starts.
        circleId = getArguments() != null ? getArguments().getString("CIRCLE_ID") : "";
        //先去获得圈子信息
        pageIndex =1;
        reload();
    }


    @Override
    public void reload() {
        // Page 1 restarts the whole chain (circle info, membership, members, then posts) and sets
        // pendingInitLoad so onMembersLoaded requests the posts; any other page requests posts
        // straight away.
        if (pageIndex == 1) {
            pendingInitLoad = true;
            presenter.requestCircleInfo(circleId);
        } else {
            requestCircleDynamics();
        }
    }

    /**
     * Loads the list again from page 1, as a pull on the embedding page asks.
     */
    public void refreshData() {
        pageIndex = 1;
        reload();
    }

    /**
     * 获取圈子最新动态
     */
    private void requestCircleDynamics() {

        // Asks for page pageIndex with 10 items, limited to released posts with articleType 0 in
        // this circle; the result arrives in onDynamicsLoaded or onLoadFailed.
        JSONObject object = new JSONObject();
        object.put("currentPage", pageIndex);
        object.put("pageNum", 10);
        JSONObject conditionParam = new JSONObject();
        conditionParam.put("isRelease", "yes");
        conditionParam.put("articleType", 0);
        conditionParam.put("circleId", circleId);
        object.put("conditionParam", conditionParam);
        presenter.requestDynamics(object.toString());
    }

    /**
     * Requests the first 21 members of this circle with status "1", with a sort of fanCount set to
     * -1; the result arrives in onMembersLoaded, and onMemberStateLoaded is what calls this.
     */
    public void obtainDelegate() {
        JSONObject object = new JSONObject();
        object.put("currentPage", 1);
        object.put("pageNum", 21);
        JSONObject conditionParam = new JSONObject();
        conditionParam.put("status", "1");
        conditionParam.put("circleId", circleId);
        object.put("conditionParam", conditionParam);
        JSONObject sort = new JSONObject();
        sort.put("fanCount", -1);
        object.put("sort", sort);
        presenter.requestMembers(object.toString());
    }


    /**
     * Set by reload on page 1 and cleared only by a join or quit result with code 0; while true,
     * every onMembersLoaded also requests the posts, including those triggered by onResume.
     */
    private boolean pendingInitLoad = true;
    /**
     * Holds the last enable value from onMemberStateLoaded; onMembersLoaded passes it to the
     * listener as the notify flag.
     */
    private boolean notifyFlag = true;

    @Override
    public void onQuitResult(int state) {
        // On state 0 the listener is told with notify false and pendingInitLoad is cleared, so the
        // membership refresh that follows does not reload the posts; other states only notify with
        // true.
        if (state == 0) {
            notifyListener(joinEnabled, false);
            pendingInitLoad = false;

            presenter.checkMember(circleId);
        } else {
            notifyListener(joinEnabled, true);
        }
    }

    /**
     * true asks to join and false to quit; a logged-out user is sent to login instead, and results
     * come back in onJoinResult or onQuitResult.
     */
    public void toggleJoin(boolean join) {
        if (ServiceLocator.getService(LoginService.class).isLogin() == false) {
            ActivityRouter.toLogin(getActivity());
            return;
        }
        JSONObject object = new JSONObject();
        object.put("circleId", circleId);
        object.put("memberId", ServiceLocator.getService(LoginService.class).getUserId());

        if (join) {
            presenter.joinCircle(object.toString());
        } else {
            presenter.quitCircle(object.toString());
        }
    }

    @Override
    public void showMessage(String errorTips) {
        ToastUtils.show(errorTips);
    }

    @Override
    public void onJoinResult(int tag) {
        // Only tag 0 acts: it notifies with true and refreshes membership without reloading the
        // posts; other tags change nothing.
        if (tag == 0) {
            notifyListener(joinEnabled, true);
            pendingInitLoad = false;
            presenter.checkMember(circleId);
        }
    }

    /**
     * Forwards the join permission and notify flag to the listener; does nothing when no listener
     * is set.
     */
    private void notifyListener(boolean joinEnabled, boolean notify) {
        if (listener != null) {
            listener.onJoinStateChanged(joinEnabled, notify);
        }
    }


    /**
     * Adds the share platform to the common statistics payload before reporting.
     */
    private void reportShare(DynamicInfo model, IShare.Platform platform) {
        StatisticsParams statParams = buildStatInfo(model);
        statParams.platform = StatisticsParams.platformOf(platform);
        ServiceLocator.getService(StatisticsService.class).reportShare(statParams);
    }

    /**
     * 显示 分享框
     */
    private void showShareOptions(DynamicInfo dynamicInfo) {
        // Share link built from the share base URL, the doc id and query flags including the
        // current cache flag; the copy action puts this same link on the clipboard.
        String describeUrl = UrlConfig.getShareBaseUrl()
                + dynamicInfo.getDocid() +
                "&downloadTips=true&isCache=" + RippleApi.getInstance().getCacheFlag() + "&stype=mthContent";


        String url = "";
        List<DynamicInfo.Image> listImages = dynamicInfo.getImages();
        if (listImages != null && listImages.size() > 0) {
            // The first image becomes the share image; with no images the share carries an empty
            // image URL.
            url = listImages.get(0).getIurl();
        }


        ShareContent shareParams = new ShareContent();
        shareParams.imageUrl = url;
        shareParams.title = dynamicInfo.getSrcontent();
        // The author shown in the share is the user's name when a user object is present,
        // otherwise the entry's author field.
        if (dynamicInfo.getUser() == null) {
            shareParams.author = dynamicInfo.getAuthor();
        } else {
            shareParams.author = dynamicInfo.getUser().getName();
        }
        shareParams.url = describeUrl;
        shareParams.webPage = true;
        // The listeners and action callback for this entry are set on the share service before
        // share is called, so they capture this entry's data.
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(IShare.Platform platform) {

                // A completed share is reported both as a share and as a view.
                reportShare(dynamicInfo, platform);
                reportView(dynamicInfo);
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {
                ToastUtils.show("分享成功！");
            }
        });
        shareParams.showMore = true;
        ServiceLocator.getService(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                ClipboardUtil.copy(RippleApi.getInstance().getContext(), describeUrl);
                ToastUtils.show("复制成功");
                reportShare(dynamicInfo, IShare.Platform.COPY);
            }
        });
        ServiceLocator.getService(IShare.class).setActionCallback(new IShare.ActionCallback() {
            @Override
            public void run() {
                // The extra action opens a comment dialog for this post as CIRCLE content, and
                // needs a logged-in user.
                if (ServiceLocator.getService(LoginService.class).isLogin() == false) {
                    ActivityRouter.toLogin(getActivity());
                    return;
                }

                SendCommentDialog sendCommentDialog = new SendCommentDialog(getActivity());
                sendCommentDialog.setData(dynamicInfo.getCompanyid(), dynamicInfo.getDocid(), ContentType.CIRCLE, dynamicInfo.getCircleId());
                sendCommentDialog.show();
            }
        });
        ServiceLocator.getService(IShare.class).share(getActivity(), shareParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onRefresh(DynamicRefreshEvent event) {
        if (event == null) {
            return;
        }
        // Only type 0 events act; after a one second delay the list reloads from page 1, and
        // nothing happens if the views were never created.
        if (event.type == 0) {

            if (recyclerView == null) {
                return;
            }
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageIndex = 1;
                    reload();
                }
            }, 1000);

        }
    }

    private void reportUnlike(DynamicInfo dynamicInfo) {
        // Reports a like statistic built by buildStatInfo; onSupportSuccess calls it after a
        // successful like.
        ServiceLocator.getService(StatisticsService.class).reportLike(buildStatInfo(dynamicInfo));
    }



    @Override
    public void onResume() {
        super.onResume();

        // 更新点赞 点赞后的状态
        if (FansStateManager.getInstance().isLikeChanged() == true && FansStateManager.getInstance().getPosition() > -1) {
            selectedIndex = FansStateManager.getInstance().getPosition();
            updateLikeState(FansStateManager.getInstance().isLiked(), FansStateManager.getInstance().getLikeNum());
        }

        // 更新评论数
        if (FansStateManager.getInstance().getPosition() > -1 && FansStateManager.getInstance().isCommentChanged() && FansStateManager.getInstance().getCommentNum() > -1) {
            selectedIndex = FansStateManager.getInstance().getPosition();
            updateCommentNum(FansStateManager.getInstance().getCommentNum());
        }

        // Clearing prevents the same change from being applied again on the next resume.
        FansStateManager.getInstance().clear(); //点击状态、更新数据之后，销毁数据


        boolean join = ListStateManager.getInstance().isChanged();


        // Source type 1 is set by this fragment's item tap; when the detail page flags a change,
        // the entry at the recorded position is removed, the adapter is told with the header
        // offset, and the state is reset.
        if (1 == ListStateManager.getInstance().getSourceType()) {
            if (join) {
                if (ListStateManager.getInstance().getPosition() > -1) {
                    dynamicList.remove(ListStateManager.getInstance().getPosition());
                    adapter.notifyItemRemoved(ListStateManager.getInstance().getPosition() + adapter.getHeaderLayoutCount());
                    ListStateManager.getInstance().reset();
                }
            }
        }
        // Membership is refreshed on every resume, which also reloads the posts through
        // onMembersLoaded while pendingInitLoad is still true.
        presenter.checkMember(circleId);

    }

    /**
     * 修改评论数
     */
    private void updateCommentNum(int commentNum) {
        // Nothing changes unless selectedIndex is inside the current list.
        if (selectedIndex > -1) {
            if (dynamicList.size() > 0 && selectedIndex < dynamicList.size()) {
                LogUtils.log("======cir", FansStateManager.getInstance().isCommentChanged() + ";;" + FansStateManager.getInstance().getCommentNum());
                DynamicInfo info = dynamicList.get(selectedIndex);
                info.setCommentNum(commentNum);
                dynamicList.set(selectedIndex, info);
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + selectedIndex, Integer.valueOf(2));
            }
        }
    }

    private void toggleLike(DynamicInfo contentInfo) {
        // isCheckFlag true means the entry is already liked, so the tap cancels the like;
        // otherwise it adds one.
        if (contentInfo.isCheckFlag()) {// 已点赞
            unlikeDynamic(contentInfo);
        } else {
            likeDynamic(contentInfo);
        }
    }


    /**
     * Common statistics payload: userId is the logged-in user, authorId and authorName come from
     * the post, and sourceType and pageName are fixed to this list.
     */
    private StatisticsParams buildStatInfo(DynamicInfo dynamicInfo) {
        StatisticsParams statInfo = new StatisticsParams();
        statInfo.docId = dynamicInfo.getDocid();
        statInfo.contentType = dynamicInfo.getContentType();
        statInfo.userId = ServiceLocator.getService(LoginService.class).getUserId();
        statInfo.companyId = dynamicInfo.getCompanyid();
        statInfo.articleType = StatisticsParams.toArticleType(dynamicInfo.getArticleType());
        statInfo.title = dynamicInfo.getTitle();
        statInfo.sourceType = "mthContent";
        statInfo.pageName = "circleShowList";
        statInfo.authorId = dynamicInfo.getUserid();
        statInfo.authorName = dynamicInfo.getAuthor();
        return statInfo;
    }

    private void reportView(DynamicInfo info) {
        ServiceLocator.getService(StatisticsService.class).reportView(buildStatInfo(info));
    }



    @Override
    public void onCircleInfoLoaded(CircleListInfo info) {
        if (info != null) {
            // enableJoin "0" allows joining; any other value, null included, disables it.
            if ("0".equals(info.getEnableJoin())) {
                joinEnabled = true;
            } else {
                joinEnabled = false;
            }


            // The circle's company id goes to the listener, which can use it for requests of its
            // own.
            if (listener != null)
                listener.onCompanyId(info.getCompanyId());
        }

        // Membership is checked even when the info is null, so the chain goes on to members and
        // posts.
        presenter.checkMember(circleId); // 是否为会员
    }





    // 加载会员数据
    @Override
    public void onMembersLoaded(List<MemberModel> dataList) {
        if (listener != null)
            listener.onMembersLoaded(dataList);
        notifyListener(joinEnabled, notifyFlag);
        // Posts are requested only on the initial chain, not after a join or quit.
        if (pendingInitLoad) {
            requestCircleDynamics();
        }
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        super.onLoadFailed(errorMsg);
        // A failure on page 1 shows the error view inside the list; failures on later pages only
        // show a toast.
        if (pageIndex == 1) {
            //显示错误提示 刷新控件的状态
            refreshLayout.setEnableLoadMore(true);
            adapter.setEmptyView(errorView);
        } else {
            showMessage(getString(R.string.toast_net_error));
        }
    }

    // 加载圈子最新动态
    @Override
    public void onDynamicsLoaded(ArrayList<DynamicInfo> dynamicInfos) {
        // Reaching page 1 enables load more for the pages after it.
        if (pageIndex == 1) {
            refreshLayout.setEnableLoadMore(true);
        }

        if (dynamicInfos != null && dynamicInfos.size() > 0) {
            //有数据
            if (dynamicInfos.size() < pageSize) {
                    hasMore = false;
            } else {
                hasMore = true;
            }


            // Page 1 replaces the list and scrolls to the top; later pages append to it.
            if (pageIndex == 1) { //清掉旧数据
                recyclerView.scrollToPosition(0);
                dynamicList.clear();
            }

            //加载新数据
            dynamicList.addAll(dynamicInfos);
            adapter.notifyDataSetChanged();
            finishLoading(true);
            if (pageListener != null) {
                pageListener.onPageLoaded(pageIndex, true);
            }
        } else {// 空页面 加载错误的情况
            // An empty page 1 clears the list, shows the empty view and reports no valid data; an
            // empty later page ends loading normally and reports valid data.
            if (pageIndex == 1) {
                finishLoading(false);
                if (pageListener != null) {
                    pageListener.onPageLoaded(pageIndex, false);
                }
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            } else {
                finishLoading(true);
                if (pageListener != null) {
                    pageListener.onPageLoaded(pageIndex, true);
                }
            }
        }
    }

    @Override
    public void onMemberStateLoaded(boolean isMember, boolean enable, int hasMemberState) {
        // enable is kept as notifyFlag and passed to the listener in onMembersLoaded, after the
        // first load and after each join or quit.
        notifyFlag = enable;
        if (listener != null)
            listener.onLikeChanged(isMember, hasMemberState);
        obtainDelegate();
    }

    /**
     * Callbacks to the embedding page: membership state, the member list, join permission with a
     * notify flag, and the circle's company id.
     */
    public interface DynamicsListener {
        void onLikeChanged(boolean isMember, int hasMemberState);

        void onMembersLoaded(List<MemberModel> dataList);

        void onJoinStateChanged(boolean join, boolean enable);

        void onCompanyId(String companyId);
    }

    /**
     * Optional; every call site checks it for null first.
     */
    private DynamicsListener listener;


    public void setListener(DynamicsListener listener) {
        this.listener = listener;
    }

    /**
     * Told after each posts response which page loaded and whether it held valid data.
     */
    public interface PageListener {
        void onPageLoaded(int pageIndex, boolean hasValidData);
    }

    /**
     * Optional; onDynamicsLoaded checks it for null before calling.
     */
    private PageListener pageListener;

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

}
