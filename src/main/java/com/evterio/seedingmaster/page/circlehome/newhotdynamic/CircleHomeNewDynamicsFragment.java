/*
 * Shows a paged list of dynamics (posts) loaded through NoteListPresenter, with like, share,
 * video, author and circle actions on each row. loadData or a refresh resets to page 1, and reload
 * builds the JSON query. The presenter answers through showDynamicList or onLoadFailed, which fill
 * or replace the dynamics list that backs the adapter. currentPosition records the row last
 * touched, so like callbacks and onResume know which item to update. Detail screens report changes
 * back through the FansStateManager and ListStateManager singletons, which onResume reads, and an
 * EventBus RefreshEvent of type 0 triggers a delayed reload of page 1.
 */
package com.evterio.seedingmaster.page.circlehome.newhotdynamic;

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
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.report.ReportType;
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
import com.evterio.base.ui.dialog.ReportDialog;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.newmaster.masterdetail.NewMasterDetailActivity;
import com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail.DynamicDetailActivity;
import com.evterio.seedingmaster.page.newmaster.notelist.MasterDynamicsAdapter;
import com.evterio.seedingmaster.page.newmaster.notelist.NoteListContract;
import com.evterio.seedingmaster.page.newmaster.notelist.NoteListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CircleHomeNewDynamicsFragment extends BaseFragment<NoteListPresenter> implements NoteListContract.NoteListView {

    /**
     * The same list object is handed to the adapter, so changing it and then calling a notify
     * method updates the rows. Indexes into it do not count header views.
     */
    private List<DynamicInfo> dynamics;

    private MasterDynamicsAdapter adapter;
    /**
     * Overlay holding the like animation. It is made visible by playLikeAnimation and hidden again
     * when the animation ends.
     */
    protected FrameLayout likeAnimLayout;
    protected LottieAnimationView likeAnimView;
    /**
     * Also the threshold in showDynamicList for deciding whether more pages exist.
     */
    private int pageSize = 10;
    /**
     * -1 means no row has been chosen yet. A child click or onResume sets it, and updateLikeState
     * and updateCommentCount do nothing while it is -1.
     */
    private int currentPosition = -1;
    /**
     * Stays false until the first reload, so the listener is not notified for the initial load,
     * only for later reloads of page 1.
     */
    private boolean loaded = false;
    private LoadListener listener;

    public static CircleHomeNewDynamicsFragment newInstance() {
        CircleHomeNewDynamicsFragment fragment = new CircleHomeNewDynamicsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_list_layout;
    }

    @Override
    protected void initViews(View rootView) {
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated initViews from failing. onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        likeAnimLayout = rootView.findViewById(R.id.baseLikeAnimLayout);
        likeAnimView = rootView.findViewById(R.id.lottieView);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = rootView.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(true);
        dynamics = new ArrayList<>();
        adapter = new MasterDynamicsAdapter(R.layout.base_common_note_item_layout, dynamics, 1, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the row and source type 1 before opening the detail screen, so onResume
                // can apply the detail screen's like, comment or delete changes to this row.
                FansStateManager.getInstance().setPosition(position);
                ListStateManager.getInstance().setPosition(position);
                ListStateManager.getInstance().setSourceType(1);
                DynamicInfo info = dynamics.get(position);
                if (info != null) {
                    String circleId = info.getCircleId();
                    if (!TextUtils.isEmpty(circleId)) {
                        // A circle id stored as JSON array text loses its bracket and quote pairs,
                        // so ["c1"] becomes c1 before it is passed to the detail screen.
                        circleId = circleId.replace("[\"", "").replace("\"]", "");
                    }
                    DynamicDetailActivity.start(view.getContext(), info.getDocid(), circleId, info.getUserid());
                }
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds an 8 dp gap below every row and no spacing on the other sides.
                outRect.bottom = ScreenUtils.dp2px(8);
                outRect.right = 0;
                outRect.left = 0;
                outRect.top = 0;
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Set before branching, so the like callbacks and updateLikeState act on the row whose
            // child view was tapped.
            currentPosition = position;
            DynamicInfo info = dynamics.get(position);
            int id = view.getId();
            if (id == R.id.likeLayout) {
                if (!ServiceLocator.getService(LoginService.class).isLogin()) {
                    ActivityRouter.toLogin(getActivity());
                } else {
                    // 防止重复点击
                    long lastClickTime = AppPreferences.getInstance().getLong("single_click_time", 0L);
                    if (System.currentTimeMillis() - lastClickTime < 1000) {
                        return;
                    } else {
                        AppPreferences.getInstance().putLong("single_click_time", System.currentTimeMillis());
                    }
                    toggleLike(info);
                }
            } else if (id == R.id.shareLayout) {
                shareDynamic(info);
            } else if (id == R.id.videoLayout) {
                // These are static fields, so the orientation values apply to every JZVideoPlayer,
                // not only this one.
                JZVideoPlayer.FULLSCREEN_ORIENTATION = 1;
                JZVideoPlayer.NORMAL_ORIENTATION = 1;
                String videoUrl = "";
                List<DynamicInfo.VideosBean> videos = info.getVideos();
                if (videos != null && videos.size() > 0) {
                    // Takes the first non-empty vurl. If every entry is empty, the loop ends
                    // holding the last entry's value, and with no videos the url stays "".
                    for (DynamicInfo.VideosBean videosBean : videos) {
                        videoUrl = videosBean.getVurl();
                        if (!TextUtils.isEmpty(videoUrl)) {
                            break;
                        }
                    }
                }
                JZVideoPlayer.startFullscreen(view.getContext(), JZVideoPlayerStandard.class, videoUrl);
                // Opening a row's video counts as an exposure for statistics.
                reportExposure(info);
            } else if (id == R.id.thumbnail) {
                String circleId = info.getCircleId();
                if (!TextUtils.isEmpty(circleId)) {
                    circleId = circleId.replace("[\"", "").replace("\"]", "");
                }
                NewMasterDetailActivity.start(getContext(), info.getUserid(), circleId);
            } else if (id == R.id.item_master_type) {
                CircleDetailsDynamicsActivity.launch(getActivity(), info.getCircleName(), info.getCircleId(), info.getCompanyid());
            }
        });
        // Hides the overlay once the animation finishes, so it does not keep covering the list.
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
    }

    @Override
    protected NoteListPresenter createPresenter() {
        return new NoteListPresenter();
    }

    @Override
    protected void loadData() {
        // A loading view fills the empty list until showDynamicList or onLoadFailed replaces it.
        adapter.setEmptyView(R.layout.febase_loading_view, (ViewGroup) recyclerView.getParent());
        pageIndex = 1;
        reload();
    }

    @Override
    public void reload() {
        // The query asks for page pageIndex of pageSize items, released entries with articleType 0
        // only, sorted on pushtime with -1.
        JSONObject param = new JSONObject();
        param.put("currentPage", pageIndex);
        param.put("pageNum", pageSize);

        JSONObject conditionParam = new JSONObject();
        conditionParam.put("isRelease", "yes");
        conditionParam.put("articleType", 0);
        param.put("conditionParam", conditionParam);

        JSONObject sort = new JSONObject();
        sort.put("pushtime", -1);
        param.put("sort", sort);

        // The request is asynchronous. Its result arrives later in showDynamicList or
        // onLoadFailed, so the list is not updated here.
        presenter.getDynamicList(param.toString());
        // Only reloads of page 1 after the first load notify the listener. Examples are a
        // RefreshEvent or another reset to page 1. The initial load and later pages do not notify
        // it.
        if (loaded && listener != null && pageIndex == 1) {
            listener.onLoadNextPage();
        }
        loaded = true;
    }

    @Override
    public void showDynamicList(ArrayList<DynamicInfo> dynamicInfoArrayList) {
        if (dynamicInfoArrayList != null && dynamicInfoArrayList.size() > 0) {
            // A page shorter than pageSize is taken as the last one: 7 items set hasMore false. A
            // full page of 10 assumes more, and if the next page comes back empty, the else branch
            // below just ends loading.
            if (dynamicInfoArrayList.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            // Page 1 replaces the current rows, and any later page is appended after them.
            if (pageIndex == 1) {
                dynamics.clear();
            }
            dynamics.addAll(dynamicInfoArrayList);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        } else {
            // An empty first page clears the rows and shows emptyView. An empty later page only
            // ends loading and leaves hasMore as it was.
            if (pageIndex == 1) {
                finishLoading(false);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            } else {
                finishLoading(true);
            }
        }
    }

    @Override
    public void showMemberList(List<MemberModel> members) {
    }

    @Override
    public void onLoadFailed(String msg) {
        super.onLoadFailed(msg);
        // If the first page fails, the error view replaces the list. A later page failure keeps
        // the rows already shown and only shows a toast.
        if (pageIndex == 1) {
            adapter.setEmptyView(errorView);
        } else {
            showToast(getString(R.string.toast_net_error));
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Scrolls the list back to its first row.
     */
    public void obtainDelegate() {
        recyclerView.smoothScrollToPosition(0);
    }

    private void shareDynamic(final DynamicInfo info) {
        // The docid is appended directly after the base share url, followed by fixed query
        // parameters and the cache flag from RippleApi.
        String shareUrl = UrlConfig.getNoteShareUrl() + info.getDocid() + "&downloadTips=true&isCache=" + RippleApi.getInstance().getCacheFlag() + "&stype=mthContent";
        String imgUrl = "";
        List<DynamicInfo.Image> imgs = info.getImages();
        if (imgs != null && imgs.size() > 0) {
            // The first image becomes the share picture. With no images the picture url is an
            // empty string.
            imgUrl = imgs.get(0).getIurl();
        }
        final ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = imgUrl;
        shareContent.title = info.getSrcontent();
        // Uses the embedded user's name when a user object exists, otherwise the plain author
        // field.
        if (info.getUser() == null) {
            shareContent.author = info.getAuthor();
        } else {
            shareContent.author = info.getUser().getName();
        }
        shareContent.url = shareUrl;
        shareContent.showReport = true;
        // The listeners and callbacks are set on the share service before share is called, so the
        // share sheet that share opens uses the ones bound to this item.
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(IShare.Platform platform) {
                // A completed share is reported once with its platform and once as an exposure.
                reportShareResult(info, platform);
                reportExposure(info);
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {
                ToastUtils.show("分享成功！");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }
        });
        // Enables the copy option. The copy listener below places the same share url on the
        // clipboard and reports it with the COPY platform.
        shareContent.showCopy = true;
        ServiceLocator.getService(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                String url = shareUrl;
                ClipboardUtil.copyText(RippleApi.getInstance().getContext(), url);
                ToastUtils.show("复制成功");
                reportShareResult(info, IShare.Platform.COPY);
            }
        });
        // The action callback handles the report entry enabled by showReport. It sends the user to
        // login first when signed out, otherwise it opens a ReportDialog for this dynamic.
        ServiceLocator.getService(IShare.class).setActionCallback(new IShare.ActionCallback() {
            @Override
            public void run() {
                if (!ServiceLocator.getService(LoginService.class).isLogin()) {
                    ActivityRouter.toLogin(getActivity());
                } else {
                    ReportDialog dialog = new ReportDialog(getActivity());
                    dialog.setData(info.getCompanyid(), info.getDocid(), ReportType.DYNAMIC);
                    dialog.show();
                }
            }
        });
        ServiceLocator.getService(IShare.class).share(getActivity(), shareContent);
    }

    /**
     * Fills the statistics fields shared by the click, exposure and share reports. sourceType and
     * pageName are fixed for this list, and userId is the logged-in user rather than the author.
     */
    private StatisticsParams buildReportModel(DynamicInfo dynamicInfo) {
        StatisticsParams params = new StatisticsParams();
        params.docId = dynamicInfo.getDocid();
        params.contentType = dynamicInfo.getContentType();
        LoginService loginService = ServiceLocator.getService(LoginService.class);
        params.userId = loginService.getUserId();
        params.companyId = dynamicInfo.getCompanyid();
        params.articleType = StatisticsParams.toArticleType(dynamicInfo.getArticleType());
        params.title = dynamicInfo.getTitle();
        params.sourceType = "mthContent";
        params.pageName = "circleShowList";
        params.authorId = dynamicInfo.getUserid();
        params.authorName = dynamicInfo.getAuthor();
        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initViews, so events stop reaching this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        // Only type 0 events reload, and only after initViews has set recyclerView. The 1000 ms
        // delay posts the reload of page 1 through the view's handler.
        if (event != null && event.type == 0 && recyclerView != null) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageIndex = 1;
                    reload();
                }
            }, 1000);
        }
    }

    public void setLoadListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * Lets a host react when this list reloads its first page after the initial load, as triggered
     * from reload.
     */
    public interface LoadListener {
        void onLoadNextPage();
    }

    private void reportClick(DynamicInfo dynamicInfo) {
        ServiceLocator.getService(StatisticsService.class).report("click", buildReportModel(dynamicInfo));
    }

    private void reportExposure(DynamicInfo dynamicInfo) {
        ServiceLocator.getService(StatisticsService.class).report("exposure", buildReportModel(dynamicInfo));
    }

    private void reportShareResult(DynamicInfo dynamicInfo, IShare.Platform platform) {
        StatisticsParams params = buildReportModel(dynamicInfo);
        params.platform = StatisticsParams.platformOf(platform);
        ServiceLocator.getService(StatisticsService.class).reportShare(params);
    }

    /**
     * Sends an unlike or a like depending on the row's current isLiked flag. The row itself only
     * changes later through likeListener.
     */
    private void toggleLike(final DynamicInfo dynamicInfo) {
        if (dynamicInfo.isLiked()) {
            unlikeDynamic(dynamicInfo);
        } else {
            likeDynamic(dynamicInfo);
        }
    }

    private void likeDynamic(DynamicInfo dynamicInfo) {
        InteractParams params = new InteractParams();
        params.docId = dynamicInfo.getDocid();
        params.content = dynamicInfo.getSrcontent();
        params.type = "content";
        params.actionType = "support";
        params.supportNum = dynamicInfo.getSupport();
        // The result comes back through likeListener, which updates the row at currentPosition,
        // not a row tied to this request.
        ServiceLocator.getService(SupportService.class).support(params, likeListener);
    }

    private void unlikeDynamic(final DynamicInfo dynamicInfo) {
        InteractParams params = new InteractParams();
        params.docId = dynamicInfo.getDocid();
        params.content = dynamicInfo.getSrcontent();
        params.type = "content";
        params.actionType = "support";
        // Unlike also sends the circle id, which the like request does not set.
        params.circleId = dynamicInfo.getCircleId();
        params.supportNum = dynamicInfo.getSupport();
        ServiceLocator.getService(SupportService.class).cancelSupport(params, likeListener);
    }

    private void updateLikeState(boolean isLike, int support) {
        // Adapter positions include header views, so the header count is added. With one header,
        // list row 3 is adapter item 4. The payload 1 asks for a partial rebind of that row.
        if (currentPosition > -1) {
            DynamicInfo info = dynamics.get(currentPosition);
            info.setLiked(isLike);
            info.setSupport(support);
            dynamics.set(currentPosition, info);
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + currentPosition, 1);
        }
    }

    /**
     * Same pattern as updateLikeState, but only the comment count changes.
     */
    private void updateCommentCount(int count) {
        if (currentPosition > -1) {
            DynamicInfo info = dynamics.get(currentPosition);
            info.setCommentNum(count);
            dynamics.set(currentPosition, info);
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + currentPosition, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从本列表进入详情后返回时，同步点赞、评论与删除状态
        boolean isLikeChanged = FansStateManager.getInstance().isLikeChanged();
        boolean isDeleted = ListStateManager.getInstance().isChanged();
        int sourceType = ListStateManager.getInstance().getSourceType();
        int deletedPosition = ListStateManager.getInstance().getPosition();
        // sourceType 1 is set when an item in this list is clicked, so state from the detail screen
        // is only applied to the position recorded at that time. Both managers are cleared
        // afterwards so the same change is not applied again on the next resume.
        if (1 == ListStateManager.getInstance().getSourceType() && FansStateManager.getInstance().getPosition() > -1) {
            currentPosition = FansStateManager.getInstance().getPosition();
            if (isLikeChanged) {
                updateLikeState(FansStateManager.getInstance().isLiked(), FansStateManager.getInstance().getLikeNum());
            }
            if (FansStateManager.getInstance().isCommentChanged() && FansStateManager.getInstance().getCommentNum() > -1) {
                updateCommentCount(FansStateManager.getInstance().getCommentNum());
            }
            FansStateManager.getInstance().clear();
            ListStateManager.getInstance().reset();
        }

        // Uses sourceType, isDeleted and deletedPosition captured before the reset above. Reading
        // the managers again here would see the cleared state and miss a deletion made on the
        // detail screen.
        if (1 == sourceType && isDeleted && deletedPosition > -1) {
            dynamics.remove(deletedPosition);
            // Removes the deleted row with the header offset, so only that row animates out
            // instead of the whole list refreshing.
            adapter.notifyItemRemoved(deletedPosition + adapter.getHeaderLayoutCount());
            ListStateManager.getInstance().reset();
        }
    }

    protected void playLikeAnimation() {
        likeAnimLayout.setVisibility(View.VISIBLE);
        likeAnimView.playAnimation();
    }

    /**
     * Shared by the like and unlike requests. onSupportChange and onLikeFailure write the given
     * state and count into the row. onSupportSuccess marks the row liked, plays the animation and
     * reports an exposure and a click.
     */
    private SupportCallback likeListener = new SupportCallback() {
        @Override
        public void onRequestEnd(boolean loading) {
        }

        @Override
        public void onSupportChange(boolean isSupported, int count) {
            updateLikeState(isSupported, count);
        }

        @Override
        public void onSupportSuccess(int count) {
            // The row is read from currentPosition at the moment the callback arrives. The null
            // check skips the update, animation and reports when that entry is null.
            DynamicInfo info = dynamics.get(currentPosition);
            if (info != null) {
                updateLikeState(true, count);
                playLikeAnimation();
                reportExposure(info);
                reportClick(info);
            }
        }

        @Override
        public void onLikeFailure(int count) {
            updateLikeState(false, count);
        }
    };
}
