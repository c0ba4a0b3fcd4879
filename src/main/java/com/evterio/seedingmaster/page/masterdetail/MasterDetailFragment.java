/*
 * Shows a label's detail page: a header with avatar, name, description and follow, post and like
 * counts, above a paged list of posts. onCreateView reads the label id, type and pinyin from the
 * arguments that newInstance stores and wires the views. For types 1 and 3 it then asks
 * PostListPresenter for page 1, and listCallback fills MasterDetailAdapter and reports each page
 * to LoadMoreHelper. loadDetail fills the header on every resume and on refresh, and it supplies
 * the name, thumbnail and count that the follow calls later send and adjust. Follow state is kept
 * in followed and followCount and shared with FollowManager, and like and refresh events arrive
 * through EventBus between onCreateView and onDestroy.
 */
package com.evterio.seedingmaster.page.masterdetail;

import android.animation.Animator;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.common.FollowManager;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.config.AppConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.firsteyerefresh.DefaultRefreshView;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.recyclerextension.AdapterBinder;
import com.evterio.base.ui.recyclerextension.LoadMoreHelper;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshComponent;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.ViewUtil;
import com.evterio.seedingmaster.R;
import com.evterio.discovery.api.ApiUrls;
import com.evterio.seedingmaster.model.LabelDetailResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements LoadMoreListener so that LoadMoreHelper can ask for further pages through
 * requestPage.
 */
public class MasterDetailFragment extends Fragment implements LoadMoreHelper.LoadMoreListener {

    private RecyclerView recyclerView;

    /**
     * The pull header is shown by the multi-purpose listener once the header starts moving.
     */
    protected DefaultRefreshView refreshView;
    protected SmartRefreshLayout refreshLayout;
    protected LottieAnimationView likeAnimView;
    protected FrameLayout likeAnimLayout;

    private MasterDetailAdapter adapter;


    private ImageView avatarView;
    private TextView nameView;
    private TextView seedButton;
    private TextView focusButton;
    private TextView descView;
    private TextView focusCountView;
    private TextView publishCountView;
    private TextView likeCountView;
    private LinearLayout focusLayout;
    private LinearLayout publishLayout;
    private LinearLayout likeLayout;

    private RelativeLayout topLayout;

    /**
     * Binds adapter to recyclerView and is handed to loadMoreHelper, so the helper works through
     * this binder rather than the adapter itself.
     */
    private AdapterBinder wrapperAdapter;
    private LoadMoreHelper loadMoreHelper;

    private PostListPresenter presenter;

    /**
     * Read from the LABEL_INFO argument. It is sent as "id" to the detail and post-list requests
     * and as beFollowedId to the three follow requests.
     */
    private String labelId;
    /**
     * Passed as moduleNamePinyin to the send-post screen. When it is empty, updateFollowButton
     * also writes the follow state into FollowManager.
     */
    private String pinyin;
    /**
     * Type 1 shows the follow UI and loads posts, and type 3 loads posts without the follow UI.
     * Any other value shows no follow UI and loads no posts, and for a logged-in user the seed
     * button then does nothing.
     */
    private int labelType;
    private String labelExtra;

    private int pendingPosition = -1;

    private String thumbnailUrl;

    /**
     * Holds "yes" until the first successful loadDetail replaces it with the server value. It is
     * then given to the adapter and to the send-post screen.
     */
    private String isCache = "yes";
    /**
     * Chooses between followUser and unfollowUser on each click, and is set by checkFollowState
     * and by the follow and unfollow responses.
     */
    private boolean followed = false;

    /**
     * Set from the server by loadDetail and moved by one on each successful follow or unfollow.
     */
    private int followCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.sm_fragment_masterdetail_layout, container, false);
        Bundle arg = getArguments();
        // Needs the arguments bundle that newInstance sets; the keys here must match the ones
        // written there.
        labelId = arg.getString("LABEL_INFO");
        labelType = arg.getInt("LABEL_TYPE");
        pinyin = arg.getString("NAME_PINYIN");


        // Must run before the type branch below, because it creates the adapter and finds the
        // buttons that the branch changes.
        initViews(layout);

        if (labelType == 1) {
            seedButton.setText("发帖");
            focusLayout.setVisibility(View.VISIBLE);
            focusButton.setVisibility(View.VISIBLE);
            // The button text is set only once the asynchronous check answers; a logged-out user
            // sees the unfollowed text straight away.
            if (ServiceLocator.getService(LoginService.class).isLogin()) {
                checkFollowState();
            } else {
                focusButton.setText("关注");
            }
        } else {
            focusLayout.setVisibility(View.GONE);
            focusButton.setVisibility(View.GONE);
            seedButton.setText("提问");
        }

        adapter.setLabelType(labelType);

        // listCallback is a field initializer, so it already exists when it is handed to the
        // presenter here.
        presenter = new PostListPresenter(labelId);
        presenter.setCallback(listCallback);

        if (labelType == 1 || labelType == 3) {
            presenter.loadPage(1);
        }

        // onCreateView can run again for the same instance when its view is rebuilt, while
        // onDestroy runs once, and EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreateView, so subscribers keep receiving events until
        // the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLikeAnimPlay(LikeAnimEvent event) {
        // Only type 1 like events play the animation.
        if (event.type == 1) {
            playLikeAnim();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        // Apply a like count that was changed on another page to the matching list item
        boolean isLiked = FansStateManager.getInstance().isLikeChanged();
        // Applies only when another screen left a type 3 like change at a valid position. For
        // example, position 2 and like count 15 with five items loaded set item 2 to 15 and redraw
        // just that row.
        if (FansStateManager.getInstance().getType() == 3 && isLiked && FansStateManager.getInstance().getPosition() > -1) {
            int pos = FansStateManager.getInstance().getPosition();

            List<PostModel> models = adapter.getModels();
            // A position past the loaded list is skipped, but the shared state is still reset
            // below, so the change is dropped.
            if (pos < models.size()) {
                PostModel currModel = models.get(pos);
                currModel.setLikeNum(FansStateManager.getInstance().getLikeNum());
                models.set(pos, currModel);
                adapter.notifyItemChanged(pos);
            }

            FansStateManager.getInstance().reset();
        }
        // Reloads the header on every resume so the counts reflect changes made on other screens.
        loadDetail();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    protected void playLikeAnim() {
        // The layout is hidden again by the animator listener when the animation ends.
        likeAnimLayout.setVisibility(View.VISIBLE);
        likeAnimView.playAnimation();
    }

    @Subscribe
    public void handleRefresh(RefreshEvent event) {
        if (event == null) {
            return;
        }
        // Type 0 reloads from page 1, and onPostsLoaded clears the old items before adding the new
        // page.
        if (event.type == 0) {
            requestPage(1);
        }
    }

    private void initViews(View layout) {
        likeAnimLayout = layout.findViewById(com.evterio.base.R.id.baseLikeAnimLayout);
        likeAnimView = layout.findViewById(com.evterio.base.R.id.lottieView);
        refreshLayout = layout.findViewById(com.evterio.base.R.id.list_root);

        refreshView = new DefaultRefreshView(getContext(), refreshLayout);
        refreshLayout.setRefreshHeader(refreshView);
        refreshLayout.setHeaderTriggerRate(1.5f);
        refreshLayout.setHeaderHeight(50f);
        refreshLayout.setFooterHeight(1f);
        // Both built-in pull actions start disabled; paging is driven by the LoadMoreHelper
        // attached below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        recyclerView = layout.findViewById(R.id.recyclerView);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);

        adapter = new MasterDetailAdapter();

        avatarView = layout.findViewById(R.id.imageView);
        nameView = layout.findViewById(R.id.name);
        focusButton = layout.findViewById(R.id.focus);
        descView = layout.findViewById(R.id.desc);

        topLayout = layout.findViewById(R.id.topLayout);

        focusLayout = layout.findViewById(R.id.focusLayout);
        publishLayout = layout.findViewById(R.id.publishLayout);
        likeLayout = layout.findViewById(R.id.likeLayout);

        focusCountView = layout.findViewById(R.id.focusCount);
        publishCountView = layout.findViewById(R.id.publishCount);
        likeCountView = layout.findViewById(R.id.likeCount);

        seedButton = layout.findViewById(R.id.seedBtn);

        topLayout.setBackgroundColor(ColorUtil.getThemeColor(getActivity()));

        // The helper is given the recycler, the binder and this fragment as listener, so reaching
        // the end of the list leads back to requestPage.
        wrapperAdapter = new AdapterBinder();
        wrapperAdapter.bind(recyclerView, adapter);
        loadMoreHelper = new LoadMoreHelper();
        loadMoreHelper.attachToRecyclerView(recyclerView);
        loadMoreHelper.setAdapterBinder(wrapperAdapter);
        loadMoreHelper.setLoadMoreListener(this);

        Toolbar toolbar = layout.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(getActivity()));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        refreshLayout.setOnMultiPurposeListener(new com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshComponent header, float percent, int offset, int headerHeight, int extendHeight) {
                refreshView.setVisibility(View.VISIBLE);
                super.onHeaderMoving(header, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onRefresh(com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh reloads both the header and the first page of posts.
                loadDetail();
                requestPage(1);
            }
        });

        // The follow button is looked up from refreshLayout. A logged-in user toggles on the
        // current followed value, and anyone else is sent to login.
        ViewUtil.setClickListener(refreshLayout, R.id.focus, new ViewUtil.ClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (ServiceLocator.getService(LoginService.class).isLogin()) {
                    if (followed) {
                        unfollowUser();
                    } else {
                        followUser();
                    }
                } else {
                    ActivityRouter.toLogin(v.getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        seedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (ServiceLocator.getService(LoginService.class).isLogin()){
                    // Only types 1 and 3 open the compose screen, passing the label id, pinyin and
                    // the latest isCache value.
                    if (labelType == 1 || labelType == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putString("id", labelId);
                        bundle.putString("isCache", isCache);
                        bundle.putString("moduleNamePinyin", pinyin);
                        ActivityRouter.toSendPost(v.getContext(), bundle);
                    }
                }else{
                    ActivityRouter.toLogin(v.getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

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
    public void requestPage(int type) {
        presenter.loadPage(type);
    }

    private PostListPresenter.PostListCallback listCallback = new PostListPresenter.PostListCallback() {
        @Override
        public void onModuleLoaded(ModuleModel data) {

        }

        @Override
        public void onPostsLoaded(int page, List<PostModel> postList) {
            // Ends the pull-refresh animation on every answer, including an empty one.
            refreshLayout.finishRefresh();
            // Page 1 with 10 posts clears the list, adds the 10 and reports (10, 1). Page 3 with
            // no posts leaves the list as is and reports (0, 3), while an empty page 1 changes
            // nothing and reports nothing.
            if (postList != null && postList.size() > 0) {
                if (page == 1) {
                    adapter.getModels().clear();
                }
                adapter.addModels(postList);
                adapter.notifyDataSetChanged();

                loadMoreHelper.onPageLoaded(postList.size(), page);
            } else {
                if (page != 1) {
                    loadMoreHelper.onPageLoaded(0, page);
                }
            }

        }

        @Override
        public void onLoadFailed(int page) {
            // A failed first page leaves the list and the helper untouched; a failed later page is
            // reported as zero items.
            if (page != 1) {
                loadMoreHelper.onPageLoaded(0, page);
            }
        }
    };

    /**
     * The column id, type and pinyin are stored under the keys that onCreateView reads back.
     */
    public static MasterDetailFragment newInstance(String columnId, int type, String moduleNamePinyin) {

        Bundle args = new Bundle();

        args.putString("LABEL_INFO", columnId);
        args.putInt("LABEL_TYPE", type);
        args.putString("NAME_PINYIN", moduleNamePinyin);

        MasterDetailFragment fragment = new MasterDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateFollowButton(boolean isFollowed) {
        // Only for a label without pinyin is the new state also published to FollowManager, as
        // changed and followed. This happens before the activity check, so it is published even
        // when the view is not updated.
        if (TextUtils.isEmpty(pinyin)) {
            FollowManager.getInstance().setChanged(true);
            FollowManager.getInstance().setFollowed(isFollowed);
        }
        // Without an attached activity the resources and theme color below cannot be read, so the
        // view is left unchanged.
        if (getActivity() == null) {
            return;
        }
        // Followed uses the selected background and main text color. Unfollowed uses the normal
        // background tinted to the theme color with SRC_IN and white text.
        if (isFollowed) {
            focusButton.setText("已关注");
            focusButton.setBackgroundResource(R.drawable.sm_masterdetail_seeding_btn_selected_bg);
            focusButton.setTextColor(getActivity().getResources().getColor(R.color.main_text_color));
        } else {
            focusButton.setBackgroundResource(R.drawable.sm_masterdetail_seeding_btn_normal_bg);
            focusButton.setText("关注");
            focusButton.setTextColor(getActivity().getResources().getColor(R.color.white));
            focusButton.getBackground().setColorFilter(ColorUtil.getThemeColor(getActivity()), PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * Posts the token, a millisecond timestamp and the label id. On code 0 it copies
     * data.checkFlag into followed and redraws the button; errors are only logged.
     */
    private void checkFollowState() {
        String url = UrlConfig.getCheckFollowUrl();

        JSONObject object = new JSONObject();
        object.put("accessToken", AppConfig.accessToken);
        object.put("timeStamp", System.currentTimeMillis());
        object.put("beFollowedId", labelId);

        LogUtils.debug("http", "url: " + url);

        HttpClient.getInstance().request(HttpClient.POST, url, object.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.debug("TAG", "" + response);
                JSONObject res = JSON.parseObject(response);
                if (res != null && res.getInteger("code") == 0) {
                    JSONObject obj = res.getJSONObject("data");
                    followed = obj.getBoolean("checkFlag");

                    updateFollowButton(followed);
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.error("TAG", "" + t.getMessage());
            }
        });
    }


    /**
     * The name and thumbnail sent come from the last successful loadDetail. On success the local
     * count goes up by one, and FollowManager is told the new count.
     */
    private void followUser() {
        JSONObject object = new JSONObject();
        object.put("accessToken", AppConfig.accessToken);
        object.put("timeStamp", "" + System.currentTimeMillis());

        object.put("beFollowedId", labelId);
        object.put("beFollowedName", nameView.getText().toString());
        // Besides the id and name, the payload carries a fixed followed type and an others object
        // that holds the MASTER type and the thumbnail.
        object.put("beFollowedType", "fans");

        JSONObject extra = new JSONObject();
        extra.put("type", "MASTER");
        extra.put("thumbnail", thumbnailUrl);
        object.put("others", extra);

        String followUrl = UrlConfig.getFollowUrl();
        LogUtils.debug("http", "url: " + followUrl);
        HttpClient.getInstance().request(HttpClient.POST, followUrl,
                object.toString(), new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.error("TAG", "" + response);
                        JSONObject res = JSON.parseObject(response);
                        if (res != null && Integer.valueOf(0).equals(res.getInteger("code"))) {
                            ToastUtils.show("关注成功");
                            followed = true;
                            // Counts up from the value that loadDetail last set, for example 41 to
                            // 42, and shows it as plain digits without NumberFormatUtils.
                            followCount++;
                            focusCountView.setText("" + followCount);
                            updateFollowButton(true);
                            // Other screens hear the new count through FollowManager as well as
                            // through the follow flag that updateFollowButton may set.
                            FollowManager.getInstance().notifyFollowCountChanged(followCount);
                        } else {
                            ToastUtils.show("关注失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.show("关注失败");
                    }
                });
    }

    /**
     * Posts the token, timestamp and label id. On code 0 it clears followed, counts down, for
     * example 42 to 41, and notifies FollowManager; any other answer leaves the state unchanged
     * and shows a failure toast.
     */
    private void unfollowUser() {
        String unfollowUrl = UrlConfig.getCancelFollowUrl();

        JSONObject object = new JSONObject();
        object.put("accessToken", AppConfig.accessToken);
        object.put("timeStamp", System.currentTimeMillis());
        object.put("beFollowedId", labelId);

        LogUtils.debug("http", "url: " + unfollowUrl);
        HttpClient.getInstance().request(HttpClient.POST, unfollowUrl, object.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.error("TAG", "" + response);
                JSONObject res = JSON.parseObject(response);
                if (res != null && Integer.valueOf(0).equals(res.getInteger("code"))) {
                    ToastUtils.show("取消关注");

                    followed = false;

                    followCount--;
                    focusCountView.setText("" + followCount);
                    updateFollowButton(followed);
                    FollowManager.getInstance().notifyFollowCountChanged(followCount);
                } else {
                    ToastUtils.show("取消关注失败");
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.show("取消关注失败");
            }
        });
    }

    /**
     * GETs the label detail by id. The raw string is parsed on an io thread and the header is
     * filled on the main thread, so the views are only touched after parsing.
     */
    private void loadDetail() {
        String url = ApiUrls.getLabelDetailUrl();
        Map<String, String> params = new HashMap<>();
        params.put("id", labelId);

        HttpClient.getInstance().requestWithParams(HttpClient.GET, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(final String response) {
                // An empty body shows a toast and skips parsing altogether.
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.show("查询详情异常");
                    return;
                }
                // Parse the response off the main thread, then update the header views
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        emitter.onNext(response);
                    }
                }).map(new Function<String, LabelDetailResult>() {
                    @Override
                    public LabelDetailResult apply(String s) throws Exception {
                        return JSON.parseObject(response, LabelDetailResult.class);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<LabelDetailResult>() {
                            @Override
                            public void accept(LabelDetailResult result) throws Exception {
                                // A null result or a nonzero code is dropped silently, keeping
                                // whatever the header already shows.
                                if (result == null || result.getCode() != 0) {
                                    return;
                                }
                                // Stored before the views are filled because the seed button and
                                // the adapter both read it.
                                isCache = result.getData().getIsCache();

                                thumbnailUrl = result.getData().getThumbnailUrl();
                                ImageLoader.load(avatarView, thumbnailUrl, R.drawable.default_img);
                                nameView.setText(result.getData().getName());
                                // An empty remark shows fixed placeholder text instead of a blank
                                // line.
                                descView.setText(TextUtils.isEmpty(result.getData().getRemark()) ? "还未设置简介..." : result.getData().getRemark());

                                // Replaces any local count changes from follow and unfollow with
                                // the server value.
                                followCount = result.getData().getBefollowNum();
                                focusCountView.setText(NumberFormatUtils.formatCount(followCount));
                                publishCountView.setText(NumberFormatUtils.formatCount(result.getData().getPostNum()));
                                likeCountView.setText(NumberFormatUtils.formatCount(result.getData().getSupportNum()));
                                adapter.setCacheFlag(isCache);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Parse failures and errors while filling the views are only
                                // logged.
                                LogUtils.error("TAG", "" + throwable.getMessage());
                            }
                        });
            }

            @Override
            public void onError(Throwable t) {
                // Network failures are only logged, so the header keeps its previous values.
                LogUtils.error("TAG", t.getMessage());
                t.printStackTrace();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Like the other instrumented overrides below, it calls super first and then reports the
        // lifecycle change to the analytics helper.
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
