/*
 * Shows one circle's posts as a paged, refreshable list and handles likes, sharing, video playback
 * and navigation from it. initViews builds the adapter over the showModels list and wires the
 * click handlers. initData then reads the circle arguments and asks the presenter for page 1,
 * whose result returns through queryDynamicsSuccess. Likes go through the interact service with
 * supportCallback, which rewrites the row at currentPosition and redraws it with a payload.
 * Opening a post records its position in the ViewCountApi and DynamicDeleteUtils singletons, and
 * onResume reads them back to sync the like state or drop a deleted post.
 */
package com.evterio.seedingmaster.page.newmaster.notelist.mvplist;

import android.animation.Animator;
import android.content.pm.ActivityInfo;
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
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.DynamicDeleteUtils;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportCallback;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.log.StatisticsInfo;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.CopyUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.newmaster.masterdetail.NewMasterDetailActivity;
import com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail.DynamicDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MasterDynamicsFragment extends BaseFragment<MasterDynamicsPresenterImpl> implements MasterDynamicsConstant.MasterDynamicView {


    /**
     * Overlay that holds the like animation; it is made visible when the animation plays and
     * hidden when the animation ends.
     */
    protected FrameLayout baseLikeAnimLayout;
    protected LottieAnimationView lottieView;

    /**
     * Backing list handed to the adapter; the click handlers and callbacks read rows from it by
     * position.
     */
    private List<DynamicInfo> showModels;
    private MasterDynamicsAdapter dynamicsAdapter;
    /**
     * Expected page size; a shorter page means the last page has been reached.
     */
    private int pageNum = 10;
    /**
     * Index of the row last acted on. At -1 nothing is selected, and updateItemLikeStatus does
     * nothing.
     */
    private int currentPosition = -1;
    private String circleId;
    /**
     * Key compared with the values stored in ViewCountApi and DynamicDeleteUtils, so this fragment
     * only applies updates meant for its own list.
     */
    private String pinYin;

    /**
     * initData reads the arguments back under the same two keys.
     */
    public static MasterDynamicsFragment newInstance(String circleId, String pinYin) {
        MasterDynamicsFragment fragment = new MasterDynamicsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("circleId", circleId);
        bundle.putString("pinYin", pinYin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MasterDynamicsPresenterImpl createPresenter() {
        return new MasterDynamicsPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_list_layout;
    }

    @Override
    protected void initData() {
        // Missing arguments fall back to empty strings. This method uses the adapter and recycler
        // view, which only initViews creates, so initViews must run first.
        circleId = getArguments() != null ? getArguments().getString("circleId") : "";
        pinYin = getArguments() != null ? getArguments().getString("pinYin") : "";
        // The loading layout serves as the empty view until the first page arrives.
        dynamicsAdapter.setEmptyView(R.layout.febase_loading_view, (ViewGroup) mRecyclerView.getParent());
        pageNo = 1;
        requestData();
    }

    @Override
    protected void initViews(View rootView) {
        baseLikeAnimLayout = rootView.findViewById(R.id.baseLikeAnimLayout);
        lottieView = rootView.findViewById(R.id.lottieView);
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSmartRefreshLayout = rootView.findViewById(R.id.smartRefresh);
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        showModels = new ArrayList<>();
        dynamicsAdapter = new MasterDynamicsAdapter(R.layout.base_common_note_item_layout, showModels);
        mRecyclerView.setAdapter(dynamicsAdapter);
        dynamicsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records which row and circle are being opened so onResume can apply like or
                // delete changes made on the detail screen back to this row; page 1 marks this
                // list as the delete target.
                ViewCountApi.getInstance().setItemPosition(position);
                ViewCountApi.getInstance().setPinYin(pinYin);
                DynamicDeleteUtils.getInstance().setPosition(position);
                DynamicDeleteUtils.getInstance().setPage(1);
                DynamicDeleteUtils.getInstance().setCirclePage(pinYin);
                DynamicInfo dynamicInfo = showModels.get(position);
                if (dynamicInfo != null) {
                    DynamicDetailActivity.launch(view.getContext(), dynamicInfo.getDocid(), dynamicInfo.getUserid());
                }
            }
        });

        // Adds 10 dp below every row and no other spacing.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = ScreenUtils.dp2px(10);
                outRect.right = 0;
                outRect.left = 0;
                outRect.top = 0;
            }
        });

        dynamicsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position is kept so the asynchronous like callbacks know which row to update.
            currentPosition = position;
            DynamicInfo dynamicInfo = showModels.get(position);
            int i = view.getId();
            if (i == R.id.likeLayout) {
                //喜欢
                long time = SpManager.getInstance().get("single_click_time", 0l);
                if (System.currentTimeMillis() - time >= 1000) {
                    SpManager.getInstance().set("single_click_time", System.currentTimeMillis());
                    switchLike(dynamicInfo);
                }

            } else if (i == R.id.shareLayout) {
                //分享
                doShare(dynamicInfo);

            } else if (i == R.id.videoLayout) {
                //视频点击全屏
/*
竖屏
 */
                JZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                // Uses the first video with a non-empty URL. If none has one, the last entry's
                // value is passed on, and a missing or empty list leaves the empty string.
                String videoUrl = "";
                List<DynamicInfo.VideosBean> videosBeanList = dynamicInfo.getVideos();
                if (videosBeanList != null && videosBeanList.size() > 0) {
                    for (DynamicInfo.VideosBean videosBean : videosBeanList) {
                        videoUrl = videosBean.getVurl();
                        if (!TextUtils.isEmpty(videoUrl)) {
                            break;
                        }
                    }
                }
                JZVideoPlayerStandard.startFullscreen(view.getContext(), JZVideoPlayerStandard.class, videoUrl);
                // Opening a video counts as a page view in statistics.
                pvUploadLog(dynamicInfo);

            } else if (i == R.id.thumbnail) {
                NewMasterDetailActivity.launch(getActivity(),dynamicInfo.getUserid(),circleId);
            }
        });
        // Image taps in a row also count as page views.
        dynamicsAdapter.setImageClick(new MasterDynamicsAdapter.ImageClick() {
            @Override
            public void onClick(DynamicInfo dynamicInfo) {
                pvUploadLog(dynamicInfo);
            }
        });


        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                baseLikeAnimLayout.setVisibility(View.GONE);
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
    public void showToast(String message) {
        ToastUtils.show(message);
    }


    @Override
    public void requestData() {
        // Request body: currentPage from pageNo, a fixed size of 10, and a filter on released
        // posts of article type 0 in this circle. The presenter answers through
        // queryDynamicsSuccess.
        JSONObject params = new JSONObject();
        params.put("currentPage", pageNo);
        params.put("pageNum", 10);
        JSONObject conditionParam = new JSONObject();
        conditionParam.put("isRelease", "yes");
        conditionParam.put("articleType", 0);
        conditionParam.put("circleId", circleId);
        params.put("conditionParam", conditionParam);
        mPresenter.getDynamicsOfCircleByOrder(params.toString());
    }

    @Override
    public void queryDynamicsSuccess(ArrayList<DynamicInfo> list) {

        // A non-empty page decides whether more pages exist, e.g. 7 items against a size of 10
        // means this was the last page. Page 1 replaces the list, and later pages append to it.
        if (list != null && list.size() > 0) {

            if (list.size() < pageNum) {
                isNextPage = false;
            } else {
                isNextPage = true;
            }
            if (pageNo == 1) {
                showModels.clear();
            }

            showModels.addAll(list);
            dynamicsAdapter.notifyDataSetChanged();

            //通过此方法设置状态
            showFinish(true);
            finishRefresh();
        } else {
            // An empty first page clears the list and swaps in the no-data view; an empty later
            // page only ends loading.
            if (pageNo == 1) {
                showFinish(false);
                dynamicsAdapter.getData().clear();
                dynamicsAdapter.notifyDataSetChanged();
                dynamicsAdapter.setEmptyView(notDataView);
            } else {
                showFinish(true);
            }

        }
    }

    /**
     * Builds the statistics record shared by the share, page-view and like logs. The type and page
     * id are fixed for this list, and the viewer id comes from the user-data service.
     */
    private StatisticsInfo getInfo(DynamicInfo item) {
        StatisticsInfo info = new StatisticsInfo();
        info.docId = item.getDocid();
        info.source = item.getContentType();
        info.userId = IService.getService(IUserData.class).getUserId();
        info.docCompanyId = item.getCompanyid();
        info.docType = StatisticsInfo.getDocType(item.getArticleType());
        info.title = item.getTitle();
        info.type = "mthContent";
        info.pageId = "circleShowList";
        info.docUserId = item.getUserid();
        info.userName = item.getAuthor();
        return info;
    }

    private void shareUploadLog(DynamicInfo item, IShare.Platform platform) {
        StatisticsInfo info = getInfo(item);
        info.shareChannel = StatisticsInfo.getShareChannel(platform);
        IService.getService(ILog.class).addActionLogByShare(info);
    }

    private void pvUploadLog(DynamicInfo item) {
        StatisticsInfo info = getInfo(item);
        IService.getService(ILog.class).addActionLogByPv(info);
    }

    private void likeUploadLog(DynamicInfo item) {
        StatisticsInfo info = getInfo(item);
        IService.getService(ILog.class).addActionLogByLike(info);
    }

    /**
     * Toggles on the current check flag: a liked post is unliked, and any other post is liked.
     */
    private void switchLike(DynamicInfo dynamicInfo) {
        if (dynamicInfo.isCheckFlag()) {
            cancelLike(dynamicInfo);
        } else {
            addLike(dynamicInfo);
        }

    }

    /**
     * One callback serves both like and unlike, and its update branches all work on the row at
     * currentPosition, so that field must still point at the toggled row when the service answers.
     */
    private SupportCallback supportCallback = new SupportCallback() {
        @Override
        public void supportStatus(boolean isLiked, int count) {
            updateItemLikeStatus(isLiked, count);
        }

        /**
         * 添加点赞成功
         * @param count
         */
        @Override
        public void addSupportSuccess(int count) {
            // A successful like also plays the animation and logs both a page view and a like.
            DynamicInfo topicModel = showModels.get(currentPosition);
            if (topicModel != null) {
                updateItemLikeStatus(true, count);
                showLikeAnim();
            }
            pvUploadLog(topicModel);
            likeUploadLog(topicModel);
        }

        @Override
        public void cancelSupportSuccess(int count) {
            //取消点赞要更新dynamicItem对象
            updateItemLikeStatus(false, count);
        }

        @Override
        public void failed(boolean isCancel) {
        }
    };

    private void addLike(DynamicInfo dynamicInfo) {
        // Like and unlike requests identify the post by its doc id and use the post text as its
        // name.
        SupportInfo supportinfo = new SupportInfo();
        supportinfo.id = dynamicInfo.getDocid();
        supportinfo.name = dynamicInfo.getSrcontent();
        supportinfo.type = "content";
        supportinfo.countType = "support";
        IService.getService(IInteract.class).addSupportNew(supportinfo, supportCallback);

    }

    private void cancelLike(DynamicInfo dynamicInfo) {
        SupportInfo supportinfo = new SupportInfo();
        supportinfo.id = dynamicInfo.getDocid();
        supportinfo.name = dynamicInfo.getSrcontent();
        supportinfo.type = "content";
        supportinfo.countType = "support";
        IService.getService(IInteract.class).cancelSupportNew(supportinfo, supportCallback);
    }


    /**
     * Updates the item in place and notifies with a payload, so the adapter's partial bind only
     * rewrites the like count instead of running convert.
     */
    private void updateItemLikeStatus(boolean isLiked, int count) {
        if (currentPosition > -1) {
            DynamicInfo currentModel = showModels.get(currentPosition);
            currentModel.setCheckFlag(isLiked);
            currentModel.setSupport(count);
            showModels.set(currentPosition, currentModel);
            dynamicsAdapter.notifyItemChanged(currentPosition, 1);
        }
    }


    private void doShare(final DynamicInfo dynamicInfo) {
        // The share link is the detail H5 base URL plus the doc id and fixed query flags, with the
        // cache flag taken from the comment type.
        String urlInfo =
                CommonApi.getDynamicDetailH5Url() +
                        dynamicInfo.getDocid()
                        + "&downloadTips=true&isCache=" + RippleApi.getInstance().getCommentType()
                        + "&stype=mthContent";
        // The share image is the first image's URL, or empty when the post has no images.
        String imgUrl = "";
        List<DynamicInfo.Image> images = dynamicInfo.getImages();
        if (images != null && images.size() > 0) {
            imgUrl = images.get(0).getIurl();
        }
        ShareInfo info = new ShareInfo();
        info.imgUrl = imgUrl;
        info.title = dynamicInfo.getSrcontent();
        // The description prefers the user's display name and falls back to the author field.
        if (dynamicInfo.getUser() == null) {
            info.description = dynamicInfo.getAuthor();
        } else {
            info.description = dynamicInfo.getUser().getName();
        }
        info.pathUrl = urlInfo;
        info.isDynamic = true;
        // Starting a share logs the share channel and a page view; success, error and cancel do
        // nothing.
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
            @Override
            public void start(IShare.Platform platform) {
                shareUploadLog(dynamicInfo, platform);
                //分享的时候也上传一次点击
                pvUploadLog(dynamicInfo);
            }
            @Override
            public void onSuccess(IShare.Platform platform, ShareInfo info) {
            }
            @Override
            public void onError() {
            }
            @Override
            public void onCancel() {
            }

        });
        // Turns on the copy action. Copying takes the same link, shows a toast and logs a copy
        // share plus a page view.
        info.copyShow = true;
        IService.getService(IShare.class).addActionListener(new IShare.IActionListener() {
            @Override
            public void copy() {
                String url = urlInfo;
                CopyUtils.copy(RippleApi.getInstance().getContext(), url);
                ToastUtils.show("复制成功");
                shareUploadLog(dynamicInfo, IShare.Platform.COPY);
                //复制的时候也上传一次点击
                pvUploadLog(dynamicInfo);
            }

        });
        IService.getService(IShare.class).share(getActivity(), info);
    }

    protected void showLikeAnim() {
        baseLikeAnimLayout.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies results from the detail screen only when they were recorded for this circle and
        // flagged for refresh. The stored position becomes currentPosition, its like state and
        // count are written back, and the shared state is then reset so it applies only once.
        boolean isRefreshItem = ViewCountApi.getInstance().isRefreshItem();
        if (pinYin.equals(ViewCountApi.getInstance().getPinYin()) && isRefreshItem) {
            if (ViewCountApi.getInstance().getItemPosition() > -1) {
                currentPosition = ViewCountApi.getInstance().getItemPosition();
                updateItemLikeStatus(ViewCountApi.getInstance().isLiked(), ViewCountApi.getInstance().getViewCount());
                ViewCountApi.getInstance().reset();
            }
        }
        // A post deleted on the detail screen is removed here only if the record targets page 1,
        // has a valid position and names this circle; the reset afterwards prevents a second
        // removal on the next resume.
        boolean isDelete = DynamicDeleteUtils.getInstance().isDelete();
        if (1 == DynamicDeleteUtils.getInstance().getPage()) {
            if (isDelete) {
                if (DynamicDeleteUtils.getInstance().getPosition() > -1) {
                    if (!TextUtils.isEmpty(DynamicDeleteUtils.getInstance().getCirclePage()) && pinYin.equals(DynamicDeleteUtils.getInstance().getCirclePage())) {
                        showModels.remove(DynamicDeleteUtils.getInstance().getPosition());
                        dynamicsAdapter.notifyItemRemoved(DynamicDeleteUtils.getInstance().getPosition());
                        DynamicDeleteUtils.getInstance().reset();
                    }
                }
            }
        }


    }

}
