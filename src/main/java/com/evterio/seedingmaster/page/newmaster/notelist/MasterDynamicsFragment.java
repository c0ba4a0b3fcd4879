/*
 * Shows a circle's feed as a list of posts under a header row of the top members, loading both
 * from the presenter and handling likes, shares, video playback and navigation for each row.
 * `loadData` reads the circle id and calls `reload`. On page 1 that requests the members, and
 * `showMemberList` then chains the first post-page request whose result lands in
 * `showDynamicList`. `clickPosition` is shared state: tap handlers set it, and the like callbacks
 * and `onResume` use it to pick the row to update. `ListStateManager` and `FansStateManager` carry
 * a row position, recorded on tap, so changes reported for that row are applied or the row removed
 * when the fragment resumes.
 */
package com.evterio.seedingmaster.page.newmaster.notelist;

import android.animation.Animator;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportCallback;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.common.ListStateManager;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.newmaster.masterdetail.NewMasterDetailActivity;
import com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail.DynamicDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MasterDynamicsFragment extends BaseFragment<NoteListPresenter> implements NoteListContract.NoteListView {

    private MasterDynamicsAdapter adapter;
    private List<MemberModel> memberList;
    private List<DynamicInfo> dynamicList;
    /**
     * A returned page smaller than this means no further pages; it matches the page size sent in
     * `requestNoteList`.
     */
    private int pageSize = 10;
    private String circleId;
    /**
     * Row index of the last tapped child view, or -1 before any tap; asynchronous like callbacks
     * use it to find the row they refer to.
     */
    private int clickPosition = -1;
    protected FrameLayout likeAnimLayout;
    protected LottieAnimationView likeAnimView;

    /**
     * Requests the header members for this circle: 21 records filtered by status "1", sorted by
     * `fanCount` descending (-1). The reply arrives in `showMemberList`, which then starts the
     * post request.
     */
    private void requestHotDynamics() {
        JSONObject paramsObj = new JSONObject();
        paramsObj.put("currentPage", 1);
        paramsObj.put("pageNum", 21);
        JSONObject condition = new JSONObject();
        condition.put("status", "1");
        condition.put("circleId", circleId);
        paramsObj.put("conditionParam", condition);
        JSONObject sort = new JSONObject();
        sort.put("fanCount", -1);
        paramsObj.put("sort", sort);
        presenter.getMasterList(paramsObj.toString());
    }

    /**
     * Requests the post page given by `pageIndex`, 10 per page, filtered to released items of
     * article type 0 in this circle; the reply arrives in `showDynamicList`.
     */
    private void requestNoteList() {
        JSONObject paramsObj = new JSONObject();
        paramsObj.put("currentPage", pageIndex);
        paramsObj.put("pageNum", 10);
        JSONObject condition = new JSONObject();
        condition.put("isRelease", "yes");
        condition.put("articleType", 0);
        condition.put("circleId", circleId);
        paramsObj.put("conditionParam", condition);
        presenter.getDynamicList(paramsObj.toString());
    }

    /**
     * Creates and attaches the header only on the first call, so repeated refreshes update the
     * same view instead of stacking headers; the circle id is set first so the header's "all"
     * entry opens the right circle.
     */
    private void updateHeader(List<MemberModel> list) {
        if (headerView == null) {
            headerView = new MasterHeaderView(getActivity());
            headerView.setCircleId(circleId);
            headerView.setModuleData(list);
            adapter.addHeaderView(headerView);
        } else {
            headerView.setModuleData(list);
        }
    }

    private MasterHeaderView headerView;

    /**
     * The circle id travels in the arguments bundle and is read back in `loadData`.
     */
    public static MasterDynamicsFragment newInstance(String circleId) {
        MasterDynamicsFragment fragment = new MasterDynamicsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("circleId", circleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_list_layout;
    }

    @Override
    protected NoteListPresenter createPresenter() {
        return new NoteListPresenter();
    }

    @Override
    protected void initViews(View rootView) {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // `initViews` runs again; `onDestroy` undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        likeAnimLayout = rootView.findViewById(R.id.baseLikeAnimLayout);
        likeAnimView = rootView.findViewById(R.id.lottieView);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        refreshLayout = rootView.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(true);
        dynamicList = new ArrayList<>();
        // The adapter is backed by `dynamicList` itself, so every change to that list must be
        // followed by a notify call to reach the screen.
        adapter = new MasterDynamicsAdapter(R.layout.base_common_note_item_layout, dynamicList, 0, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both managers remember the tapped row so that `onResume` can apply a like change
                // or a removal reported from the detail page to this row.
                FansStateManager.getInstance().setPosition(position);
                ListStateManager.getInstance().setPosition(position);
                ListStateManager.getInstance().setActionType(1);
                DynamicInfo dynamicInfo = dynamicList.get(position);
                if (dynamicInfo != null) {
                    String listId = dynamicInfo.getCircleId();
                    // the circle id arrives wrapped as a JSON array, e.g. ["id"]
                    if (!TextUtils.isEmpty(listId)) {
                        // For example `["abc"]` becomes `abc`; an id without the brackets passes
                        // through unchanged.
                        listId = listId.replace("[\"", "");
                        listId = listId.replace("\"]", "");
                    }
                    DynamicDetailActivity.start(view.getContext(), dynamicInfo.getDocid(), listId, dynamicInfo.getUserid());
                }
            }
        });

        adapter.setOnDynamicClickListener(new MasterDynamicsAdapter.DynamicClickListener() {
            @Override
            public void onDynamicClick(DynamicInfo dynamicInfo) {
                trackDynamic(dynamicInfo);
            }
        });

        // Gives each row a 5dp gap below it and no other spacing.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = ScreenUtils.dp2px(5);
                outRect.right = 0;
                outRect.left = 0;
                outRect.top = 0;

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before branching so the like callbacks, which arrive later, update this
                // row.
                clickPosition = position;
                DynamicInfo dynamicInfo = dynamicList.get(position);
                int viewId = view.getId();
                if (viewId == R.id.likeLayout) {
                    // Taps within 1000 ms of the last accepted one are dropped: last accept at t,
                    // a tap at t+600 is ignored, one at t+1000 goes through and stores the new
                    // time.
                    long lastTime = AppPreferences.getInstance()
                            .getLong("single_click_time", 0L);
                    if (System.currentTimeMillis() - lastTime >= 1000) {
                        AppPreferences.getInstance().putLong("single_click_time", System.currentTimeMillis());
                        toggleLike(dynamicInfo);
                    }
                } else if (viewId == R.id.shareLayout) {
                    share(dynamicInfo);
                } else if (viewId == R.id.videoLayout) {
                    JZVideoPlayer.FULLSCREEN_ORIENTATION = 1;
                    JZVideoPlayer.NORMAL_ORIENTATION = 1;
                    List<DynamicInfo.VideosBean> vList = dynamicInfo.getVideos();
                    // Takes the first non-empty video URL; if every entry is empty, the last
                    // entry's value remains, and with no videos the empty string is passed.
                    String videoUrl = "";
                    if (vList != null && vList.size() > 0) {
                        for (DynamicInfo.VideosBean video : vList) {
                            videoUrl = video.getVurl();
                            if (!TextUtils.isEmpty(videoUrl)) {
                                break;
                            }
                        }
                    }
                    JZVideoPlayer.startFullscreen(view.getContext(), JZVideoPlayerStandard.class, videoUrl);
                } else if (viewId == R.id.thumbnail) {
                    NewMasterDetailActivity.start(getContext(), dynamicInfo.getUserid(), circleId);
                }
            }
        });


        likeAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Hides the overlay that `obtainDelegate` made visible, once the animation finishes.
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


    }

    @Override
    protected void loadData() {
        // The circle id must be set here, before `reload`, because both request builders and the
        // header use it; without arguments it falls back to an empty string.
        if (getArguments() != null) {
            circleId = getArguments().getString("circleId");
        } else {
            circleId = "";
        }
        // The loading layout stands in as the empty view until the first post page answers.
        adapter.setEmptyView(R.layout.febase_loading_view, (ViewGroup) recyclerView.getParent());
        pageIndex = 1;
        reload();
    }

    @Override
    public void reload() {
        // Page 1 starts with the member request, which then chains the posts; any later page, as
        // for load-more, asks for posts only.
        if (pageIndex == 1) {
            requestHotDynamics();
        } else {
            requestNoteList();
        }
    }

    /**
     * 展示获取的大师头像数据
     */
    @Override
    public void showMemberList(List<MemberModel> list) {
        // The post request is made first and regardless of the result, so the feed loads even when
        // no members come back; an empty member list clears `memberList` but leaves any existing
        // header unchanged.
        requestNoteList();
        if (memberList == null) {
            memberList = new ArrayList<>();
        } else {
            memberList.clear();
        }
        if (list != null && list.size() > 0) {
            memberList.addAll(list);
            updateHeader(list);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 展示内容列表
     */
    @Override
    public void showDynamicList(ArrayList<DynamicInfo> list) {
        LogUtils.info("yzp", "---- " + list);
        if (list != null && list.size() > 0) {
            // A full page of 10 sets `hasMore` true; a page of 7 marks the end.
            if (list.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            // Page 1 replaces the list and scrolls to the top; later pages append.
            if (pageIndex == 1) {
                recyclerView.scrollToPosition(0);
                dynamicList.clear();
            }
            dynamicList.addAll(list);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        } else {
            // An empty first page swaps the loading view for a blank one and keeps the header
            // visible; an empty later page just ends the load.
            if (pageIndex == 1) {
                finishLoading(false);
                adapter.setEmptyView(new View(getActivity()));
                adapter.setHeaderAndEmpty(true);
            } else {
                finishLoading(true);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Shows the like overlay and starts its animation; the listener added in `initViews` hides it
     * again at the end.
     */
    protected void obtainDelegate() {
        likeAnimLayout.setVisibility(View.VISIBLE);
        likeAnimView.playAnimation();
    }

    /**
     * If the check flag is set (already liked), the support is cancelled; otherwise a support is
     * added.
     */
    private void toggleLike(DynamicInfo dynamicInfo) {
        // Called only after the one-second tap throttle has passed.
        if (dynamicInfo.isCheckFlag()) {
            cancelLike(dynamicInfo);
        } else {
            likeDynamic(dynamicInfo);
        }
    }

    /**
     * One callback serves both adding and cancelling a like; each method acts on the row at
     * `clickPosition`, so tapping another row before a reply redirects that reply.
     */
    private SupportCallback actionListener = new SupportCallback() {
        @Override
        public void onCheckChange(boolean isLike) {

        }

        @Override
        public void onSupportChange(boolean isLike, int supportNum) {
            updateItemSupport(isLike, supportNum);
        }

        @Override
        public void onLikeSuccess(int supportNum) {
            // The statistic for this post is revoked and then reported again after a successful
            // like.
            DynamicInfo dynamicInfo = dynamicList.get(clickPosition);
            if (dynamicInfo != null) {
                updateItemSupport(true, supportNum);
                obtainDelegate();
                untrackDynamic(dynamicInfo);
                trackDynamic(dynamicInfo);
            }
        }

        @Override
        public void onLikeFailure(int supportNum) {
            updateItemSupport(false, supportNum);

        }
    };

    /**
     * Sends the post's current support count along with the like; the result returns through
     * `actionListener`.
     */
    private void likeDynamic(DynamicInfo dynamicInfo) {
        InteractParams params = new InteractParams();
        params.docId = dynamicInfo.getDocid();
        params.content = dynamicInfo.getSrcontent();
        params.contentType = "content";
        params.operation = "support";
        params.supportNum = dynamicInfo.getSupport();
        ServiceLocator.getService(SupportService.class).addSupport(params, actionListener);
    }

    private void cancelLike(DynamicInfo dynamicInfo) {
        InteractParams params = new InteractParams();
        params.docId = dynamicInfo.getDocid();
        params.content = dynamicInfo.getSrcontent();
        params.contentType = "content";
        params.operation = "support";
        // Unlike the like request, the cancel also sends the circle id, in its raw bracketed form.
        params.circleId = dynamicInfo.getCircleId();
        params.supportNum = dynamicInfo.getSupport();
        ServiceLocator.getService(SupportService.class).cancelSupport(params, actionListener);
    }

    private void updateItemSupport(boolean isChecked, int supportNum) {
        // Ignores -1 and indexes past the end, which can occur after the list is reloaded or
        // shortened.
        if (clickPosition > -1 && clickPosition < dynamicList.size()) {
            DynamicInfo DynamicInfo = dynamicList.get(clickPosition);
            DynamicInfo.setCheckFlag(isChecked);
            DynamicInfo.setSupport(supportNum);
            dynamicList.set(clickPosition, DynamicInfo);
            // The notified position is the list index offset by adapter.getHeaderLayoutCount().
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + clickPosition, 1);
        }
    }

    private void share(DynamicInfo DynamicInfo) {
        // The share link appends the document id and query flags, including the API cache flag, to
        // the configured share URL.
        String baseUrl = UrlConfig.getNoteShareUrl() + DynamicInfo.getDocid() + "&downloadTips=true&isCache=" + RippleApi.getInstance()
                .getCacheFlag()
                + "&stype=mthContent";
        List<DynamicInfo.Image> images = DynamicInfo.getImages();
        String imgUrl = "";
        if (images != null && images.size() > 0) {
            // Only the first image is used as the share thumbnail; with no images the URL stays
            // empty.
            imgUrl = images.get(0).getIurl();
        }
        ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = imgUrl;
        shareContent.title = DynamicInfo.getSrcontent();
        // The user's name is preferred; the author field is used when no user object is present.
        if (DynamicInfo.getUser() == null) {
            shareContent.author = DynamicInfo.getAuthor();
        } else {
            shareContent.author = DynamicInfo.getUser().getName();
        }
        shareContent.url = baseUrl;
        // The listeners are registered on the share service before `share` is called, so they are
        // in place when the share UI reports a result.
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onComplete(IShare.Platform platform) {
                reportShare(DynamicInfo, platform);
                trackDynamic(DynamicInfo);
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {
                ToastUtils.show("分享成功！");
            }

            @Override
            public void onStart() {
            }
        });
        shareContent.copyEnabled = true;
        ServiceLocator.getService(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                // The copy option puts the same share link on the clipboard and counts as a share
                // on the copy channel.
                ClipboardUtil.copy(RippleApi.getInstance().getContext(), baseUrl);
                ToastUtils.show("复制成功");
                reportShare(DynamicInfo, IShare.Platform.COPY);
                trackDynamic(DynamicInfo);
            }


        });
        ServiceLocator.getService(IShare.class).share(getActivity(), shareContent);
    }

    /**
     * Records a share of the post together with the channel it went through.
     */
    private void reportShare(DynamicInfo DynamicInfo, IShare.Platform platform) {
        StatisticsParams params = buildEventParam(DynamicInfo);
        params.shareChannel = StatisticsParams.toShareChannel(platform);
        ServiceLocator.getService(StatisticsService.class).reportShare(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initViews`.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onRefresh(RefreshEvent event) {
        // Only refresh events of type 0 are handled; the reload runs 1000 ms later and restarts
        // from page 1. If the views do not exist yet, the event is ignored.
        if (event != null && event.type == 0) {
            if (recyclerView != null) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        reload();
                    }
                }, 1000l);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a like state and count reported for the remembered row, then resets the manager
        // so the change is applied only once.
        if (FansStateManager.getInstance().isChanged() && FansStateManager.getInstance().getPosition() > -1) {
            clickPosition = FansStateManager.getInstance().getPosition();
            updateItemSupport(FansStateManager.getInstance().isChecked(), FansStateManager.getInstance().getSupportNum());
            FansStateManager.getInstance().reset();
        }

        boolean needUpdate = ListStateManager.getInstance().isNeedUpdate();
        int actionType = ListStateManager.getInstance().getActionType();
        // Action type 1 is set on item click. The flagged item is removed from the list, and the
        // notified position is offset by the header count.
        if (1 == actionType && needUpdate && ListStateManager.getInstance().getPosition() > -1) {
            dynamicList.remove(ListStateManager.getInstance().getPosition());
            adapter.notifyItemRemoved(ListStateManager.getInstance().getPosition() + adapter.getHeaderLayoutCount());
            ListStateManager.getInstance().reset();
        }
    }

    /**
     * Common statistics fields for a post; the source type and page name are fixed, and the user
     * id comes from the login service.
     */
    private StatisticsParams buildEventParam(DynamicInfo DynamicInfo) {
        StatisticsParams params = new StatisticsParams();
        params.docId = DynamicInfo.getDocid();
        params.contentType = DynamicInfo.getContentType();
        params.userId = ServiceLocator.getService(LoginService.class).getUserId();
        params.companyId = DynamicInfo.getCompanyid();
        params.articleType = StatisticsParams.toArticleType(DynamicInfo.getArticleType());
        params.title = DynamicInfo.getTitle();
        params.sourceType = "mthContent";
        params.pageName = "circleShowList";
        params.authorId = DynamicInfo.getUserid();
        params.authorName = DynamicInfo.getAuthor();
        return params;
    }

    /**
     * Reports the post to the statistics service; `untrackDynamic` sends the same fields as a
     * revoke.
     */
    private void trackDynamic(DynamicInfo DynamicInfo) {
        StatisticsParams params = buildEventParam(DynamicInfo);
        ServiceLocator.getService(StatisticsService.class).report(params);
    }

    private void untrackDynamic(DynamicInfo DynamicInfo) {
        StatisticsParams params = buildEventParam(DynamicInfo);
        ServiceLocator.getService(StatisticsService.class).revoke(params);
    }
}
