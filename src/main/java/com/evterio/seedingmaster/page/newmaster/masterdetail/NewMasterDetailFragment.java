/*
 * Shows one account's detail page, chosen by the "LABEL_INFO" argument: a header with avatar,
 * name, follower, publish and like counts and follow and seed buttons, above a paged list of
 * DynamicInfo items. onCreateView reads the argument and binds the views, checks the follow status
 * when logged in, and has a MasterDetailPresenter load page 1. Later pages come from
 * LoadMoreHelper calling requestPage, and the results come back through presenterCallback.
 * onResume reloads the header each time, applies like and delete changes that other screens
 * recorded in FansStateManager and ListStateManager, and decides whether the seed button shows.
 * Follow and unfollow POST JSON through HttpClient and keep followed, followCount and
 * FollowManager in step.
 */
package com.evterio.seedingmaster.page.newmaster.masterdetail;

import android.animation.Animator;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.common.ListStateManager;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.common.FollowManager;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.config.AppConfig;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.ui.firsteyerefresh.DefaultRefreshView;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.recyclerextension.AdapterBinder;
import com.evterio.base.ui.recyclerextension.LoadMoreHelper;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshComponent;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.ViewUtil;
import com.evterio.base.utils.imageShower.ImageShower;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.api.SeedingApiUrls;
import com.evterio.seedingmaster.model.MediaNumberDetailInfo;
import com.evterio.seedingmaster.model.MediaNumberDetailResult;
import com.evterio.seedingmaster.model.SpeakStatusModel;
import com.evterio.seedingmaster.model.SpeakStatusResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements LoadMoreListener so LoadMoreHelper can ask for the next page through requestPage;
 * create it with newInstance so the LABEL_INFO argument is present when onCreateView reads it.
 */
public class NewMasterDetailFragment extends Fragment implements LoadMoreHelper.LoadMoreListener {

    /**
     * Set from the detail response in loadMasterInfo and stays null until that first succeeds;
     * buildTrackInfo reads whatever value it holds at call time.
     */
    private String companyId;

    private RecyclerView recyclerView;
    private NewMasterDetailAdapter adapter;

    private ImageView avatarImage;
    private TextView nameText;
    private TextView seedButton;
    private TextView focusButton;
    private TextView descText;
    private TextView focusCountText;
    private TextView publishCountText;
    private TextView likeCountText;

    private LinearLayout focusLayout;
    private LinearLayout publishLayout;
    private LinearLayout likeLayout;
    private RelativeLayout topLayout;

    /**
     * Binds the adapter to the RecyclerView; LoadMoreHelper is then given this binder so it can
     * manage the list's loading footer.
     */
    private AdapterBinder recyclerExtension;
    private LoadMoreHelper recyclerController;

    /**
     * Id of the account shown. It is sent as "_id" for the detail request and as "attentionFansId"
     * in the follow calls, and it is compared with the logged-in user id to detect the user's own
     * page.
     */
    private String labelInfo;
    /**
     * Set by loadMasterInfo and read by the avatar click handler, which passes it as the only
     * image to the full-size viewer.
     */
    private String thumbnailUrl;

    protected FrameLayout likeAnimLayout;
    protected LottieAnimationView likeAnimView;

    private ImageView adminImage;
    /**
     * Mirrors the follow button's state; the focus click handler reads it to choose between
     * cancelFollow and followMaster. Written by updateFocusButton and by the follow callbacks.
     */
    private boolean followed = false;
    /**
     * Taken from getVolumeOfFollowed on each detail load and changed by one on follow or unfollow
     * success; for example 12 becomes 13 after following. Local changes are shown as raw digits,
     * while detail loads go through NumberFormatUtils.
     */
    private int followCount = 0;
    /**
     * Lets reportBrowse fire once per fragment instance, even though loadMasterInfo runs on every
     * onResume.
     */
    private boolean firstLoad = true;

    protected SmartRefreshLayout refreshLayout;
    protected DefaultRefreshView refreshView;

    private MasterDetailPresenter presenter;

    /**
     * Receives the results of presenter.loadPage for every page, whether it came from the first
     * load, load-more, a RefreshEvent or the refresh listener.
     */
    private MasterDetailPresenter.PresenterCallback presenterCallback = new MasterDetailPresenter.PresenterCallback() {
        @Override
        public void onDataLoaded(int page, List<DynamicInfo> data) {
            //恢复刷新控件状态
            refreshLayout.finishRefresh();
            // A null or empty result on page 1 leaves the current list untouched and does not call
            // onPageLoaded; on later pages it reports zero items so the load-more state still
            // ends.
            if (data != null && data.size() > 0) {
                // Page 1 replaces the list instead of appending, so a reload of the first page
                // does not duplicate items already shown.
                if (page == 1) {
                    adapter.getItems().clear();
                }
                adapter.addItems(data);
                // A full notify is needed here because clearing on page 1 may have removed any
                // number of rows.
                adapter.notifyDataSetChanged();
                //结束加载状态，并传递加载到的数据的数量
                recyclerController.onPageLoaded(data.size(), page);
            } else {
                if (page != 1) {
                    recyclerController.onPageLoaded(0, page);
                }
            }
        }

        @Override
        public void onLoadError(int page) {
            // A failed page 1 keeps the old items and does not tell the load-more helper; a failed
            // later page reports zero items so its loading state ends.
            if (page != 1) {
                recyclerController.onPageLoaded(0, page);
            }
        }
    };

    /**
     * Index of a list row changed on another screen, copied from FansStateManager in onResume; -1
     * means none, and updateDynamicInfo does nothing in that case.
     */
    private int clickedPosition = -1;

    /**
     * POSTs the logged-in user as fansId, the app companyId and labelInfo as attentionFansId. It
     * succeeds only when code is 0 and data is 1; then followed becomes false, the count drops by
     * one, the button resets and FollowManager is told the new count. Any other reply, or a
     * network failure, only shows a failure toast and leaves the state unchanged.
     */
    private void cancelFollow() {
        String url = UrlConfig.getCancelFollowUrl();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fansId", ServiceLocator.get(LoginService.class).getUserId());
        jsonObject.put("companyId", AppConfig.companyId);
        jsonObject.put("attentionFansId", labelInfo);
        LogUtils.d("http", "url: " + url);
        LogUtils.d("http", "params: " + jsonObject.toString());
        HttpClient.getInstance().request(HttpClient.POST, url, jsonObject.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("TAG", "/queryColorfulFansAttentionStatus: " + result);
                JSONObject rr = JSON.parseObject(result);

                // Comparing through Integer.valueOf(0).equals treats a missing "code" as failure
                // rather than unboxing null.
                if (rr != null && Integer.valueOf(0).equals(rr.getInteger("code"))) {
                    if (rr.getInteger("data") == 1) {
                        ToastUtils.show("取消关注");
                        followed = false;
                        followCount --;
                        focusCountText.setText("" + followCount);
                        updateFocusButton(false);
                        FollowManager.getInstance().notifyFollowCountChanged(followCount);
                    } else {
                        ToastUtils.show("取消关注失败");
                    }
                } else {
                    ToastUtils.show("取消关注失败");
                }
            }

            @Override public void onFailure(Throwable t) {
                LogUtils.e("TAG", t.getMessage());
                t.printStackTrace();
                ToastUtils.show("取消关注失败");
            }
        });
    }

    /**
     * Sends the same body as the follow calls. A non-null "data" object means already followed and
     * a null one means not. Failures are only logged, so the button keeps the text set in
     * onCreateView.
     */
    private void checkFollowStatus() {
        String url = SeedingApiUrls.getFollowStatusUrl();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fansId", ServiceLocator.get(LoginService.class).getUserId());
        jsonObject.put("companyId", AppConfig.companyId);
        jsonObject.put("attentionFansId", labelInfo);
        LogUtils.d("http", "url: " + url);
        LogUtils.d("http", "params: " + jsonObject.toString());
        HttpClient.getInstance().request(HttpClient.POST, url, jsonObject.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("TAG", "/queryColorfulFansAttentionStatus: " + result);
                JSONObject rr = JSON.parseObject(result);

                // Only code 0 changes the button; any other code leaves it as it was.
                if (rr != null && rr.getInteger("code") == 0) {
                    if (rr.getJSONObject("data") == null) {
                        updateFocusButton(false);
                    } else {
                        updateFocusButton(true);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e("TAG", t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Shared by reportBrowse and reportFollow. The title and targetName come from whatever
     * nameText shows at that moment, so they hold the loaded name only after loadMasterInfo has
     * filled it.
     */
    private StatisticsParams buildTrackInfo() {
        StatisticsParams params = new StatisticsParams();
        params.contentId = labelInfo;
        params.type = "official";
        params.userId = ServiceLocator.get(LoginService.class).getUserId();
        params.companyId = companyId;
        params.source = StatisticsParams.sourceOf(-3);
        params.title = nameText.getText().toString();
        params.role = "anchor";
        params.pageName = "circleHomePage";
        params.targetId = labelInfo;
        params.targetName = nameText.getText().toString();
        params.ownerCompanyId = companyId;
        params.ownerId = labelInfo;
        return params;
    }

    /**
     * The only caller of querySpeakStatus; onResume calls it only on the user's own page.
     */
    private void refreshSpeakStatus() {
        querySpeakStatus();
    }

    private void reportBrowse() {
        ServiceLocator.get(StatisticsService.class).reportBrowse(buildTrackInfo());
    }

    // 查询当前用户在圈子中的发言状态，决定是否显示发帖按钮
    private void querySpeakStatus() {
        String url = SeedingApiUrls.querySpeakStatus();
        JSONObject jsonObject = new JSONObject();
        // A fixed circleId literal; the seed button sends the same value as "id" to the publish
        // screen, so the visibility check and the publish target refer to the same circle.
        jsonObject.put("circleId", "5cff55278e36a23278c30f39");
        jsonObject.put("memberId", ServiceLocator.get(LoginService.class).getUserId());
        HttpClient.getInstance().request(HttpClient.POST, url, jsonObject.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseBodyDataModel model = JSON.parseObject(result, SpeakStatusResult.class);
                if (model != null && model.getCode() == 0 && model.getData() != null) {
                    SpeakStatusModel data = (SpeakStatusModel) model.getData();
                    if (data != null) {
                        int speakStatus = data.getSpeakStatus();
                        // The seed button shows only when both status and speakStatus are 1. For
                        // example, status 1 with speakStatus 0 hides it, and so do missing data, a
                        // non-zero code or a request failure.
                        if (data.getStatus() == 1) {
                            if (speakStatus == 1) {
                                setSeedButtonVisible(true);
                            } else {
                                setSeedButtonVisible(false);
                            }
                        } else {
                            setSeedButtonVisible(false);
                        }
                    } else {
                        setSeedButtonVisible(false);
                    }
                } else {
                    setSeedButtonVisible(false);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                setSeedButtonVisible(false);
            }
        });
    }

    /**
     * POSTs labelInfo as "_id" and parses the reply as MediaNumberDetailResult. It fills the
     * avatar, name, admin badge and the three counters, and always sets the description to a fixed
     * placeholder. It runs on every onResume and from the refresh listener's onLoadMore.
     */
    private void loadMasterInfo() {
        String url = SeedingApiUrls.getMasterDetailUrl();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("_id", labelInfo);
        LogUtils.d("http", "url: " + url);
        LogUtils.d("http", "params: " + jsonObject.toString());
        HttpClient.getInstance().request(HttpClient.POST, url, jsonObject.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("TAG", "/queryColorfulFansStatus: " + result);
                BaseBodyDataModel model = JSON.parseObject(result, MediaNumberDetailResult.class);
                if (model != null && model.getCode() == 0 && model.getData() != null) {
                    MediaNumberDetailInfo info = (MediaNumberDetailInfo) model.getData();
                    thumbnailUrl = info.getThumbnail();
                    ImageLoader.loadImage(avatarImage, thumbnailUrl, R.drawable.default_img);
                    nameText.setText(info.getColorfulCloudName());
                    descText.setText("还未设置简介...");
                    // Identity 1 shows the admin badge; every other value hides it.
                    if (info.getIdentity() == 1) {
                        adminImage.setVisibility(View.VISIBLE);
                    } else {
                        adminImage.setVisibility(View.GONE);
                    }
                    // Overwrites the locally adjusted count with the server value, so follow
                    // clicks since the last load are replaced by what the server reports.
                    followCount = info.getVolumeOfFollowed();
                    focusCountText.setText(NumberFormatUtils.format(followCount));
                    publishCountText.setText(NumberFormatUtils.format(info.getContentNum()));
                    likeCountText.setText(NumberFormatUtils.format(info.getLikeNum()));
                    // companyId is assigned before reportBrowse below, so the first browse report
                    // carries it.
                    companyId = info.getCompanyId();
                    // 首次加载到详情时上报一次浏览
                    if (firstLoad) {
                        reportBrowse();
                        firstLoad = false;
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e("TAG", t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Unlike cancelFollow, success needs only code 0, with no check of "data". It then sets
     * followed, adds one to the count, updates the button, reports the follow and notifies
     * FollowManager; other replies and failures only show a toast.
     */
    private void followMaster() {
        String url = UrlConfig.getFollowUrl();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fansId", ServiceLocator.get(LoginService.class).getUserId());
        jsonObject.put("companyId", AppConfig.companyId);
        jsonObject.put("attentionFansId", labelInfo);
        LogUtils.d("http", "url: " + url);
        LogUtils.d("http", "params: " + jsonObject.toString());
        HttpClient.getInstance().request(HttpClient.POST, url, jsonObject.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("TAG", "/queryColorfulFansAttentionStatus: " + result);
                JSONObject rr = JSON.parseObject(result);

                if (rr != null && Integer.valueOf(0).equals(rr.getInteger("code"))) {
                    ToastUtils.show("关注成功");
                    followed = true;
                    followCount ++;
                    focusCountText.setText("" + followCount);
                    updateFocusButton(true);
                    // Runs after the count and button update; buildTrackInfo reads the current
                    // name and companyId.
                    reportFollow();
                    FollowManager.getInstance().notifyFollowCountChanged(followCount);
                } else {
                    ToastUtils.show("关注失败");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e("TAG", t.getMessage());
                t.printStackTrace();
                ToastUtils.show("关注失败");
            }
        });
    }

    private void reportFollow() {
        ServiceLocator.get(StatisticsService.class).reportFollow(buildTrackInfo());
    }

    /**
     * EventBus subscriber. Type 0 reloads page 1, which presenterCallback uses to replace the
     * list; null events and other types are ignored.
     */
    @Subscribe
    public void handleRefresh(RefreshEvent event) {
        if(event != null && event.type == 0) {
            requestPage(1);
        }
    }

    /**
     * The order matters: initViews must run before checkFollowStatus and the presenter, because
     * their callbacks write to focusButton, adapter and recyclerController, and labelInfo must be
     * read before the presenter is built with it.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm_fragment_masterdetail_layout, container, false);
        // getArguments() is non-null only when the fragment was built through newInstance or
        // otherwise given arguments.
        labelInfo = getArguments().getString("LABEL_INFO");
        initViews(view);

        seedButton.setText("发帖");
        focusLayout.setVisibility(View.VISIBLE);
        focusButton.setVisibility(View.VISIBLE);

        // When logged out, no status request is made and the button just shows the unfollowed
        // label.
        if (ServiceLocator.get(LoginService.class).isLogin()) {
            checkFollowStatus();
        } else {
            focusButton.setText("关注");
        }

        presenter = new MasterDetailPresenter(labelInfo);
        presenter.setCallback(presenterCallback);
        presenter.loadPage(1);

        //注册EventBus，接收刷新和点赞动画事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard avoids registering twice when the view is created again while
            // the fragment lives on, since EventBus rejects a second registration of the same
            // subscriber.
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Ends the registration made in onCreateView; until then both subscriber methods receive
        // events.
        super.onDestroy();
        //EventBus反注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 1 plays the like animation; other types are ignored.
     */
    @Subscribe
    public void onLikeAnimPlay(LikeAnimEvent event) {
        if(event.type == 1) {
            showLikeAnimation();
        }
    }

    /**
     * Runs on every return to the page: it applies like changes, reloads the header, sets button
     * visibility, applies deletions and then reports the resume to Sensors Analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        boolean checked = FansStateManager.getInstance().isChanged();
        // Type 3 with the changed flag and a valid position means a row's like state changed on
        // another screen; it is applied once here and then cleared by reset().
        if (
            3 == FansStateManager.getInstance().getType() && checked
                && FansStateManager.getInstance().getPosition() > -1) {
            clickedPosition = FansStateManager.getInstance().getPosition();
            updateDynamicInfo(FansStateManager.getInstance().isChecked(),
                FansStateManager.getInstance().getSupportNum());

            // 重置数据
            FansStateManager.getInstance().reset();
        }

        //每次Resume都要重新获取主持人详细数据
        loadMasterInfo();

        // On the user's own page the speak status is queried and the follow button hidden;
        // otherwise the seed button is hidden at once. The query answers asynchronously, so the
        // seed button may change after onResume returns.
        if(ServiceLocator.get(LoginService.class).getUserId().equals(labelInfo)) {
            //当前登录的是本人，需要判断是否有发言权限
            refreshSpeakStatus();
            focusButton.setVisibility(View.GONE);
        } else {
            //不是本人，则不显示按钮
            setSeedButtonVisible(false);
        }

        boolean delete = ListStateManager.getInstance().isChanged();
        // Source type 2 with the changed flag and a valid position means the item was deleted
        // elsewhere. The row is removed with a single-item notify, and the state is reset so the
        // removal happens only once.
        if (
            2 == ListStateManager.getInstance().getSourceType() && delete
                && ListStateManager.getInstance().getPosition() > -1) {
            // 删除动态
            adapter.getItems().remove(ListStateManager.getInstance().getPosition());
            adapter.notifyItemRemoved(ListStateManager.getInstance().getPosition());
            // 重置数据
            ListStateManager.getInstance().reset();
        }
        // Forwards the resume to the Sensors Analytics auto-tracking helper.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * The overlay is made visible here and hidden again by the animator listener's onAnimationEnd
     * set in initViews.
     */
    protected void showLikeAnimation() {
        likeAnimLayout.setVisibility(View.VISIBLE);
        likeAnimView.playAnimation();
    }

    /**
     * Changes the item at clickedPosition in place, writes it back and calls notifyItemChanged, so
     * only that row is bound again.
     */
    private void updateDynamicInfo(boolean checked, int support) {
        if(clickedPosition > -1) {
            DynamicInfo dynamicInfo = adapter.getItems().get(clickedPosition);
            dynamicInfo.setCheckFlag(checked);
            dynamicInfo.setSupport(support);
            adapter.getItems().set(clickedPosition, dynamicInfo);
            adapter.notifyItemChanged(clickedPosition);
        }
    }

    /**
     * Stores the id under "LABEL_INFO", the key onCreateView reads.
     */
    public static NewMasterDetailFragment newInstance(String labelInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("LABEL_INFO",labelInfo);
        NewMasterDetailFragment fragment = new NewMasterDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * seedButton is null until initViews runs; a call before then does nothing.
     */
    private void setSeedButtonVisible(boolean visible) {
        if(seedButton != null) {
            if(visible) {
                seedButton.setVisibility(View.VISIBLE);
            } else {
                seedButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the flag first, so the click handler sees the new state even when the view update is
     * skipped. FollowManager is updated only when labelInfo is empty. It returns early once the
     * fragment is detached, so network callbacks arriving later do not touch resources.
     */
    private void updateFocusButton(boolean followed) {
        this.followed = followed;
        if (TextUtils.isEmpty(labelInfo)) {
            FollowManager.getInstance().setChanged(true);
            FollowManager.getInstance().setFollowed(followed);
        }
        if (getActivity() == null) {
            return;
        }
        if (followed) {
            focusButton.setText("已关注");
            focusButton.setBackgroundResource(R.drawable.sm_masterdetail_seeding_btn_selected_bg);
            focusButton.setTextColor(getActivity().getResources().getColor(R.color.main_text_color));
        } else {
            focusButton.setBackgroundResource(R.drawable.sm_masterdetail_seeding_btn_normal_bg);
            focusButton.setText("关注");
            focusButton.setTextColor(getActivity().getResources().getColor(R.color.white));
            // SRC_IN replaces the background's colours with the theme colour and keeps the
            // drawable's shape, so the unfollowed button matches the header colour.
            focusButton.getBackground().setColorFilter(ColorUtil.getThemeColor(getActivity()), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Binds every view, sets up the refresh header and the list paging, and installs the click and
     * animation listeners; onCreateView calls it before any request whose callback touches these
     * views.
     */
    private void initViews(View view) {

        likeAnimLayout = (FrameLayout) view.findViewById(com.evterio.base.R.id.baseLikeAnimLayout);
        likeAnimView = (LottieAnimationView) view.findViewById(com.evterio.base.R.id.lottieView);

        refreshLayout = (SmartRefreshLayout) view.findViewById(com.evterio.base.R.id.list_root);
        refreshView = new DefaultRefreshView(getContext(), refreshLayout);
        // The custom DefaultRefreshView becomes the header that SmartRefreshLayout moves during a
        // pull.
        refreshLayout.setRefreshHeader(refreshView);
        //设置 Header 触发刷新的比率
        refreshLayout.setHeaderTriggerRate(1.5F);
        //设置 Header 显示距离
        refreshLayout.setHeaderHeight(50.0F);
        //设置底部加载控件的高度
        refreshLayout.setFooterHeight(1.0F);
        // 关闭框架自带的刷新和加载更多
        refreshLayout.setEnableLoadMore(false);
        // Both built-in gestures are off; paging goes through LoadMoreHelper, which calls
        // requestPage(page) on this fragment.
        refreshLayout.setEnableRefresh(false);

        // A vertical LinearLayoutManager lays the items out as a single column.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewMasterDetailAdapter();

        adminImage = (ImageView) view.findViewById(R.id.adminImage);
        avatarImage = (ImageView) view.findViewById(R.id.imageView);
        nameText = (TextView) view.findViewById(R.id.name);
        focusButton = (TextView) view.findViewById(R.id.focus);
        descText = (TextView) view.findViewById(R.id.desc);
        topLayout = (RelativeLayout) view.findViewById(R.id.topLayout);
        focusLayout = (LinearLayout) view.findViewById(R.id.focusLayout);
        publishLayout = (LinearLayout) view.findViewById(R.id.publishLayout);
        likeLayout = (LinearLayout) view.findViewById(R.id.likeLayout);

        focusCountText = (TextView) view.findViewById(R.id.focusCount);
        publishCountText = (TextView) view.findViewById(R.id.publishCount);
        likeCountText = (TextView) view.findViewById(R.id.likeCount);
        seedButton = (TextView) view.findViewById(R.id.seedBtn);
        topLayout.setBackgroundColor(ColorUtil.getThemeColor(getActivity()));

        recyclerExtension = new AdapterBinder();
        recyclerExtension.bind(recyclerView, adapter);

        // LoadMoreHelper watches the RecyclerView and calls requestPage on this fragment, the
        // listener, when more items are needed; onPageLoaded in presenterCallback ends each load.
        recyclerController = new LoadMoreHelper();
        recyclerController.attach(recyclerView);
        recyclerController.setAdapterBinder(recyclerExtension);
        recyclerController.setLoadMoreListener(this);

        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Toolbar and header both take the theme colour, the same one updateFocusButton uses for
        // the unfollowed button.
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(getActivity()));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // onHeaderMoving shows the header view while it moves; onLoadMore reloads the header info
        // and page 1.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshComponent header, float percent, int offset, int headerHeight, int extendHeight) {
                // 动态的显示头部刷新的控件.
                refreshView.setVisibility(View.VISIBLE);
                super.onHeaderMoving(header, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // 同时刷新关注人数量
                loadMasterInfo();
                // Goes through the presenter, and presenterCallback then replaces the list because
                // the page is 1.
                NewMasterDetailFragment.this.requestPage(1);
            }

        });

        // ViewUtil looks up R.id.focus under refreshLayout. A logged-out user is sent to login;
        // otherwise followed picks between unfollow and follow.
        ViewUtil.setClickListener(refreshLayout, R.id.focus, new ViewUtil.ClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (ServiceLocator.get(LoginService.class).isLogin()) {
                    if (followed) {
                        cancelFollow();
                    } else {
                        followMaster();
                    }
                } else {
                    ActivityRouter.toLogin(view.getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Opens the full-size viewer on a one-item list holding thumbnailUrl, starting at index 0.
        ViewUtil.setClickListener(refreshLayout, R.id.imageView, new ViewUtil.ClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ArrayList<String> thumbnails = new ArrayList<>();
                thumbnails.add(thumbnailUrl);
                ImageShower imageShower = new ImageShower(getActivity());
                imageShower.show(thumbnails, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //管理员自己进入自己主页的时候，显示可点击的可跳发帖页面的发帖按钮
        seedButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The publish screen gets type 2, the same fixed circle id used by
                // querySpeakStatus, and isCache "no"; a logged-out user goes to login instead.
                if(ServiceLocator.get(LoginService.class).isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("id", "5cff55278e36a23278c30f39");
                    bundle.putString("isCache", "no");
                    ActivityRouter.toPublish(view.getContext(), bundle);
                } else {
                    ActivityRouter.toLogin(view.getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Only onAnimationEnd acts here, hiding the overlay that showLikeAnimation made visible.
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


    /**
     * Entry point for LoadMoreHelper, handleRefresh and the refresh listener; the presenter's
     * result comes back through presenterCallback.
     */
    @Override public void requestPage(int page) {
        presenter.loadPage(page);
    }

    /**
     * This and the two overrides below only call super and then report the lifecycle change to the
     * Sensors Analytics auto-tracking helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
