/*
 * Shows a media account's profile page: a header with avatar, background, name, counts and
 * description, a follow button, and a tabbed pager of content. Ids come from the fragment
 * arguments and go to a MediaNumberDetailPresenter, which answers through presenterListener.
 * onDetailLoaded fills the header, and onFollowStateChanged keeps the button, the fan count and
 * the shared follow state in step. Follow changes are shared three ways: through FollowManager,
 * through FansStateManager, and through FocusFansEvent posts on the default EventBus, which this
 * fragment also listens to so that changes made on other screens show here.
 */
package com.evterio.medianumber;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.business.event.CloseEvent;
import com.evterio.base.business.event.FansIdEvent;
import com.evterio.base.business.event.FocusFansEvent;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.common.FollowManager;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.fragment.PageEventListener;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.ViewUtil;
import com.evterio.base.utils.imageShower.ImageShower;
import com.evterio.medianumber.model.MediaNumberDetailInfo;
import com.evterio.medianumber.presenter.MediaNumberDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/medianum/UserMediaNumberDetailFragment")
public class UserMediaNumberDetailFragment extends Fragment {

    /**
     * Bundle keys for the arguments. onCreateView, syncFollowState, share and buildFocusRequest
     * all read the arguments, so the fragment must be given an arguments bundle before its view is
     * created.
     */
    private static final String ARG_MEDIA_NUM_ID = "MEDIA_NUM_ID";
    private static final String ARG_FANS_ID = "FANS_ID";
    private static final String ARG_DEFAULT_TAB = "DEFAULT_TAB";
    private TextView nameView;
    private TextView focusView;
    private TextView focusCountView;
    private TextView fansCountView;
    private TextView likeCountView;
    private TextView articleCountView;
    private TextView descView;
    private ImageView thumbnailView;
    private ImageView backgroundImageView;
    private ImageView adminImageView;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyMediaPagerAdapter pagerAdapter;

    private MediaNumberDetailPresenter presenter;

    /**
     * Copied from the loaded detail info. identity chooses whether the admin badge shows and is
     * passed to the pager adapter, and companyId goes into the statistics params.
     */
    private int identity;
    private String thumbnailUrl;
    private String companyId;
    private String backImgLinkUrl;

    /**
     * Last known follow state. The follow button reads it to choose between follow and unfollow,
     * and it changes only through presenter callbacks or FocusFansEvents from other sources.
     */
    private boolean followed = false;
    /**
     * Local copy of the follower count. It is reset from the server on each detail load and moved
     * by one on each follow or unfollow, never below zero.
     */
    private int fansCount = 0;

    private String mediaNumId;
    private String fansId;
    /**
     * Index of the tab selected when the pager is first built. newInstance does not set it, so it
     * is 0 unless the arguments are built elsewhere.
     */
    private int defaultTab = 0;

    /**
     * The default tab key is not stored, so fragments made here open on tab 0.
     */
    public static UserMediaNumberDetailFragment newInstance(String mediaNumId, String fansId) {
        Bundle args = new Bundle();
        UserMediaNumberDetailFragment fragment = new UserMediaNumberDetailFragment();
        args.putString(ARG_MEDIA_NUM_ID, mediaNumId);
        args.putString(ARG_FANS_ID, fansId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.mn_fragment_user_medianum_detail_layout, container, false);
        // The ids are read before the presenter is built because the presenter is constructed with
        // them.
        mediaNumId = getArguments().getString(ARG_MEDIA_NUM_ID);
        fansId = getArguments().getString(ARG_FANS_ID);
        defaultTab = getArguments().getInt(ARG_DEFAULT_TAB,0);

        presenter = new MediaNumberDetailPresenter(mediaNumId, fansId);
        presenter.setListener(presenterListener);
        initViews(mView);
        // Starts the first detail query with the flag false. onResume later queries again with the
        // flag true.
        setAutoRefresh(false);
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception, if the view is created again while the fragment object survives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFocusFansStateChange(FocusFansEvent followStateChangeEvent) {
        if(followStateChangeEvent.source == FocusFansEvent.SOURCE_OTHER){
            followed = followStateChangeEvent.focused;
            focusView.setSelected(followed);
            if (followStateChangeEvent.focused) {
                focusView.setText("已关注");
                fansCount++;
            } else {
                focusView.setText("关注");
                // Keeps the count from going negative. For example, an unfollow event arriving
                // while fansCount is 0 leaves it at 0.
                if (fansCount > 0) {
                    fansCount--;
                }
            }
            fansCountView.setText(NumberFormatUtils.format(fansCount));
        }
    }

    @Subscribe
    public void updateFansId(FansIdEvent message) {
        mediaNumId = message.fansId;
        fansId = message.fansId;
        presenter.setFansId(message.fansId);
        //刷新数据, 并检测关注状态
        presenter.queryDetail(false);
    }

    /**
     * Publishes the new state through FollowManager's singleton so that other screens can pick up
     * the change. The user id comes from the original arguments, not from the mediaNumId field
     * that updateFansId may have changed.
     */
    private void syncFollowState(boolean isFollowed) {
        FollowManager.getInstance().setUserId(getArguments().getString(ARG_MEDIA_NUM_ID));
        FollowManager.getInstance().setChanged(true);
        FollowManager.getInstance().setFollowed(isFollowed);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries the details on every resume, including the first one right after
        // onCreateView, so the counts and follow state catch up with changes made elsewhere.
        setAutoRefresh(true);
    }

    private void setAutoRefresh(boolean autoRefresh) {
        presenter.queryDetail(autoRefresh);
    }

    private MediaNumberDetailPresenter.MediaNumberListView presenterListener = new MediaNumberDetailPresenter.MediaNumberListView() {
        @Override
        public void onDetailLoaded(MediaNumberDetailInfo info, boolean refreshed) {
            thumbnailUrl = info.getThumbnail();
            ImageLoader.loadAvatar(thumbnailView, info.getThumbnail(), R.drawable.default_img);
            // Falls back to the avatar image when the account has no background image of its own.
            ImageLoader.loadImage(backgroundImageView, TextUtils.isEmpty(info.getColorfulCloudBackGround()) ? info.getThumbnail() : info.getColorfulCloudBackGround(),R.drawable.default_img);
            backImgLinkUrl = info.getBackImgLinkUrl();
            nameView.setText(info.getColorfulCloudName());
            articleCountView.setText(NumberFormatUtils.format(info.getContentNum()));
            likeCountView.setText(NumberFormatUtils.format(info.getLikeNum()));
            // Replaces any local count adjustments with the server's follower count.
            fansCount = info.getVolumeOfFollowed();
            fansCountView.setText(NumberFormatUtils.format(fansCount));
            focusCountView.setText(NumberFormatUtils.format(info.getVolumeOfAttention()));
            likeCountView.setText(NumberFormatUtils.format(info.getLikeNum()));
            // An empty description is replaced by a placeholder text inside the same "简介: %s"
            // format.
            descView.setText(String.format("简介: %s", TextUtils.isEmpty(info.getUserDesc()) ? "还没有完善简介..." : info.getUserDesc()));
            identity = info.getIdentity();
            companyId = info.getCompanyId();
            if (identity == 1) {
                adminImageView.setVisibility(View.VISIBLE);
            } else {
                adminImageView.setVisibility(View.GONE);
            }
            // When refreshed is false, the tabs are built and the visit is reported. Both come
            // after identity, companyId and the name text are set above, because setupViewPager
            // and buildFocusRequest read those values.
            if (!refreshed) {
                setupViewPager();
                reportVisit();
            }
            // When the logged-in user's id equals fansId, the profile belongs to the viewer, so
            // the follow button is hidden and no follow state is queried. Otherwise the state is
            // queried only when someone is logged in.
            if(ServiceLocator.getService(LoginService.class).getUserId().equals(fansId)){//本人的媒体号隐藏关注按钮
                focusView.setVisibility(View.GONE);
            }else {
                focusView.setVisibility(View.VISIBLE);
                if(ServiceLocator.getService(LoginService.class).isLogin()){
                    refreshDetail();
                }
            }
        }

        @Override
        public void onDynamicListLoaded(int code, List<DynamicInfo> info) {

        }

        @Override
        public void onFollowStateChanged(boolean shouldAnimator, boolean followed) {
            UserMediaNumberDetailFragment.this.followed = followed;
            // Records the state as a "yes"/"no" string in FansStateManager and through
            // FollowManager, before any views or counts are updated.
            FansStateManager.getInstance().setFollowState(UserMediaNumberDetailFragment.this.followed ? "yes" : "no");
            focusView.setSelected(followed);
            syncFollowState(followed);
            // shouldAnimator separates a change the user just made, which updates the count, shows
            // a toast, reports a follow and posts an event, from a plain state query, which only
            // sets the button label.
            if(shouldAnimator) {
                //需要取关、关注动画
                if(UserMediaNumberDetailFragment.this.followed){
                    focusView.setText("已关注");
                    fansCount ++;
                    ToastUtils.show("关注成功");
                    reportFocus();
                }else{
                    focusView.setText("关注");
                    if(fansCount > 0)
                        fansCount --;
                    ToastUtils.show("取消关注");
                }
                fansCountView.setText(NumberFormatUtils.format(fansCount));

                //发出通知
                FocusFansEvent focusEvent = new FocusFansEvent();
                focusEvent.focused = UserMediaNumberDetailFragment.this.followed;
                focusEvent.source = FocusFansEvent.SOURCE_MEDIA_DETAIL;
                EventBus.getDefault().post(focusEvent);
            }else{
                //只是设置是否已关注，不需要动画
                if (UserMediaNumberDetailFragment.this.followed) {
                    focusView.setText("已关注");
                }else{
                    focusView.setText("关注");
                }
            }
        }

        @Override
        public void onDynamicListFailed() {

        }

        @Override
        public void onFollowFailed() {
            // On failure neither followed nor fansCount changes, because they are updated only in
            // onFollowStateChanged.
            ToastUtils.show("关注失败");
        }

        @Override
        public void onUnfollowFailed() {
            ToastUtils.show("取关失败");
        }
    };

    protected PageEventListener fragmentListener = new PageEventListener() {
        @Override
        public void onPageVisible(BasePageFragment fragment) {

        }

        @Override
        public void onPageInvisible(BasePageFragment fragment) {

        }

        @Override
        public void onPageSelected(BasePageFragment fragment) {
        }

        @Override
        public void onPageDeselected(BasePageFragment fragment) {
        }
    };


    /**
     * Builds a new adapter on a child fragment manager with the current ids and identity. The tab
     * layout is linked before the default tab is selected, so the tabs match the pages.
     */
    private void setupViewPager() {
        pagerAdapter = new MyMediaPagerAdapter(getChildFragmentManager(),mediaNumId,fansId,identity);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(defaultTab);
    }


    /**
     * Sends a view report using the same params as the follow report.
     */
    private void reportVisit() {
        ServiceLocator.getService(StatisticsService.class).reportView(buildFocusRequest());
    }

    /**
     * Asks the presenter for the follow state. The answer comes back through onFollowStateChanged.
     */
    private void refreshDetail() {
        presenter.queryFollowState();
    }

    private void reportFocus() {
        ServiceLocator.getService(StatisticsService.class).reportFollow(buildFocusRequest());
    }

    private void share() {
        ShareContent content = new ShareContent();
        content.imageUrl = thumbnailUrl;
        content.title = nameView.getText().toString();
        content.description = "快来关注媒体号吧～";
        String fansId = getArguments().getString(ARG_FANS_ID);
        content.url = UrlConfig.getShareUrlPrefix() + fansId;

        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {

            @Override
            public void onSuccess(IShare.Platform platform, ShareContent shareContent) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onStart() {
            }
        });
        ServiceLocator.getService(IShare.class).share((Activity) getContext(), content);
    }

    /**
     * Builds the params for both the visit and the follow reports. The target, content and owner
     * ids all use the fansId from the arguments, and both names are taken from the name view, so
     * the result depends on onDetailLoaded having filled it in.
     */
    private StatisticsParams buildFocusRequest() {
        StatisticsParams params = new StatisticsParams();
        params.targetId = getArguments().getString(ARG_FANS_ID);//关注目标id
        params.appId = "dazzle";//应用APP
        params.userId = ServiceLocator.getService(LoginService.class).getUserId();//登录用户id
        params.companyId = companyId;//单位id
        params.type = StatisticsParams.codeOf(-3);// 关注
        params.authorName = nameView.getText().toString();// 关注发布者名称
        params.contentType = "anchor";//关注目标类型
        params.source = "officialHomePage";// 关注来源
        params.contentId = getArguments().getString(ARG_FANS_ID);// 关注目标id
        params.targetName = nameView.getText().toString();// 关注目标名称
        params.ownerCompanyId = companyId;// 关注目标所属单位Id
        params.ownerId = getArguments().getString(ARG_FANS_ID);// 关注目标所属用户Id
        return params;
    }

    private void initViews(View mView) {
        nameView = mView.findViewById(R.id.name);
        focusView = mView.findViewById(R.id.focus);
        thumbnailView = mView.findViewById(R.id.thumbnail);
        backgroundImageView = mView.findViewById(R.id.backgroudIV);
        adminImageView = mView.findViewById(R.id.adminImage);
        focusCountView = mView.findViewById(R.id.focusCount);
        likeCountView = mView.findViewById(R.id.likeCount);
        articleCountView = mView.findViewById(R.id.articleCount);
        fansCountView = mView.findViewById(R.id.fansCount);
        likeCountView = mView.findViewById(R.id.likeCount);
        descView = mView.findViewById(R.id.mediaNumDesc);

        RelativeLayout topLayout = mView.findViewById(R.id.topLayout);
        // Pads the top header to fit the status bar, and the hidden toolbar is replaced by the
        // back button in that header.
        ActivityHelper.fitStatusBar(getActivity(), topLayout);

        Toolbar toolbar = mView.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        ImageView leftButton = mView.findViewById(R.id.leftButton);
        View divderLine = mView.findViewById(R.id.line);
        divderLine.setVisibility(View.GONE);
        leftButton.setImageResource(R.drawable.base_icon_back_white);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseEvent closeEvent = new CloseEvent();
                EventBus.getDefault().post(closeEvent);
            }
        });

        focusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in go to login instead. Logged-in users follow or
                // unfollow according to the current followed flag, and the flag itself is only
                // changed when the presenter reports back.
                if(ServiceLocator.getService(LoginService.class).isLogin()){
                    // Marks the follow state as changed for the lists before the presenter call.
                    FollowManager.getInstance().setChanged(true);
                    if (!followed) {
                        presenter.follow();
                    } else {
                        presenter.unfollow();
                    }
                }else{
                    ActivityRouter.toLogin(v.getContext());
                }
            }
        });

        tabLayout = mView.findViewById(R.id.tabLayout);
        viewPager = mView.findViewById(R.id.viewPager);

        tabLayout.setSelectedTabIndicatorColor(ColorUtil.getThemeColor(getActivity()));
        // Unselected tabs use the normal tab color, and the selected tab and its indicator use the
        // activity's theme color.
        tabLayout.setTabTextColors(getActivity().getResources().getColor(R.color.tab_normal_color), ColorUtil.getThemeColor(getActivity()));

        ViewUtil.setOnClickListener(mView, R.id.thumbnail, new ViewUtil.ClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the image viewer on a one-item list holding the avatar URL, starting at
                // index 0.
                ArrayList<String> urlList = new ArrayList<>();
                urlList.add(thumbnailUrl);
                new ImageShower(getActivity()).show(urlList,0);
            }
        });

        ViewUtil.setOnClickListener(mView, R.id.backgroudIV, new ViewUtil.ClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty also treats null as empty, so tapping the background before
                // the details load, or when there is no link, does nothing.
                if(!TextUtils.isEmpty(backImgLinkUrl)){
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", backImgLinkUrl);
                    ActivityRouter.openWeb(view.getContext(), bundle, false);
                }
            }
        });
    }

}
