/*
 * Shows a topic's detail page: a collapsing toolbar with a 16:9 cover image, a back button, a
 * share button and a child content fragment. Values set in newInstance are read into fields in
 * onCreateView. initViews then wires the views and calls loadTopicInfo, whose callback overwrites
 * those fields with loaded values and adds either a TopicDetailTabFragment or a TopicListFragment.
 * The share flow and the statistics records read the same fields when the user shares, so they
 * pick up the loaded values once they have arrived.
 */
package com.evterio.news.page.topic;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evterio.base.RippleApi;
import com.evterio.base.config.AppConfig;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.persontopic.TopicListFragment;

/**
 * 新版专题详情内容
 */
public class NewTopicDetailFragment extends Fragment{
    /**
     * These fields start from the fragment arguments; companyId, userName, userId, title and desc
     * may later be overwritten by the loaded topic info, while topicId, imageUrl and isTopic keep
     * their argument values.
     */
    private String topicId;
    private String userName;
    private String userId;
    private String companyId, companyCode;
    private String title, desc, imageUrl;
    private ImageView topicImage, shareView;
    private Toolbar toolbar;
    /**
     * These keys use the same strings as the extras in TopicDetailActivity, but the activity
     * passes the values through newInstance rather than handing over its own bundle.
     */
    private static final String ARG_TOPIC_ID = "TOPIC_ID";
    private static final String ARG_TOPIC_USER_NAME = "TOPIC_USER_NAME";
    private static final String ARG_TOPIC_USER_ID = "TOPIC_USER_ID";
    private static final String ARG_TOPIC_COMPANY_ID = "TOPIC_COMPANY_ID";
    private static final String ARG_TOPIC_TITLE = "TOPIC_TITLE";
    private static final String ARG_TOPIC_DESC = "TOPIC_DESC";
    private static final String ARG_TOPIC_IMAGE = "TOPIC_IMAGE";
    private static final String ARG_IS_TOPIC = "IS_TOPIC";
    /**
     * Chooses which child fragment loadTopicInfo adds; onCreateView replaces this initializer with
     * the argument, and getBoolean yields false if the key is absent.
     */
    private boolean isTopic = true;

    /**
     * Builds a statistics record from the fields as they stand at call time, so after a successful
     * load it carries the loaded company, user and title; the login token is fetched again on each
     * call.
     */
    private StatisticsParams buildParams() {
        StatisticsParams params = new StatisticsParams();
        params.contentId = topicId;
        params.product = "dazzle";
        params.token = ServiceLocator.get(LoginService.class).getToken();
        params.companyId = companyId;
        params.source = StatisticsParams.sourceType(-4);
        params.title = title;
        params.contentType =  "special";
        params.pageName = "specialList";
        params.userId = userId;
        params.userName = userName;
        return params;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_newtopic_detail_layout, container, false);
        // Requires the bundle set by newInstance; a fragment created without arguments would fail
        // on this call.
        topicId = getArguments().getString(ARG_TOPIC_ID);
        userName = getArguments().getString(ARG_TOPIC_USER_NAME);
        userId = getArguments().getString(ARG_TOPIC_USER_ID);
        companyId = getArguments().getString(ARG_TOPIC_COMPANY_ID);
        title = getArguments().getString(ARG_TOPIC_TITLE);
        desc = getArguments().getString(ARG_TOPIC_DESC);
        imageUrl = getArguments().getString(ARG_TOPIC_IMAGE);
        isTopic = getArguments().getBoolean(ARG_IS_TOPIC);
        // Must run after the fields are read, because it uses title and imageUrl and starts the
        // load, which depends on topicId and isTopic.
        initViews(view);
        return view;
    }

    /**
     * Puts every value into the argument bundle so the framework can recreate the fragment with
     * the same inputs.
     */
    public static NewTopicDetailFragment newInstance(String topicId, String userName, String userId, String companyId,
                                  String title, String desc, String imageUrl, boolean isTopic) {
        Bundle args = new Bundle();
        NewTopicDetailFragment fragment = new NewTopicDetailFragment();
        args.putString(ARG_TOPIC_ID, topicId);
        args.putString(ARG_TOPIC_USER_NAME, userName);
        args.putString(ARG_TOPIC_USER_ID, userId);
        args.putString(ARG_TOPIC_COMPANY_ID, companyId);
        args.putString(ARG_TOPIC_TITLE, title);
        args.putString(ARG_TOPIC_DESC, desc);
        args.putString(ARG_TOPIC_IMAGE, imageUrl);
        args.putBoolean(ARG_IS_TOPIC, isTopic);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.WHITE);
        topicImage = view.findViewById(R.id.topicImage);
        shareView = view.findViewById(R.id.iv_share);
        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsingLayout);
        collapsingToolbarLayout.setContentScrimColor(Color.WHITE);
        collapsingToolbarLayout.setTitle(title);

        //设置头图
        setupCoverImage();

        // Back closes the hosting activity rather than popping a fragment back stack.
        view.findViewById(R.id.iv_navi_back).setOnClickListener(view1 -> getActivity().finish());

        shareView.setOnClickListener(v -> {
            showShareDialog();
        });
        // Started last, so the topicImage view that the callback updates is already bound.
        loadTopicInfo();

    }

    private void setupCoverImage() {
        FrameLayout.LayoutParams cover_params = (FrameLayout.LayoutParams) topicImage.getLayoutParams();
        cover_params.width = ScreenUtils.getScreenWidth(getActivity());
        // Keeps a 16:9 ratio using integer division; for example, a screen 1080 pixels wide gives
        // 1080 * 9 / 16 = 607 pixels high.
        cover_params.height = cover_params.width * 9 / 16;
        topicImage.setLayoutParams(cover_params);
        // Shows the argument image first; loadTopicInfo may later replace it with the loaded
        // thumbnail. The default drawable is passed as the placeholder.
        ImageLoader.loadImage(topicImage, ImageUrlUtil.getSizedUrl(imageUrl, 2), R.drawable.default_img);
    }

    /**
     * Submits a share interaction to SupportService; only the copy-complete callback calls it,
     * while other share completions go through reportPlatformShare.
     */
    private void reportShare() {
        // 上报分享
        InteractParams params = new InteractParams();
        params.id = topicId;
        params.title = title;
        params.type = "content";
        params.action = "share";
        params.remark = "";
        params.origin = 2;
        ServiceLocator.get(SupportService.class).submit(params, 1, null);
    }


    private void showShareDialog() {
        ShareContent content = new ShareContent();
        content.showCopy = true;
        content.imageUrl = imageUrl;
        content.title =  title;
        // A null or empty description becomes an empty string; any other description passes
        // through NumberFormatUtils.format.
        content.description =  (TextUtils.isEmpty(desc))? "" : NumberFormatUtils.format(desc);
        // The topic id is appended directly to the share base URL, with no separator added here.
        String shareUrl = UrlConfig.getShareBaseUrl() + topicId;
        content.url = shareUrl;

        // Both listeners are registered on the IShare service before share() is called, so they
        // are in place when the share dialog reports back.
        ServiceLocator.get(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(IShare.Platform platform) {
                // Normal platform completions are tracked through StatisticsService, with the
                // platform mapped to a channel.
                reportPlatformShare(platform);
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent content) {
                reportShare();
                ToastUtils.show("分享成功！");
            }
        });

        ServiceLocator.get(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                // Builds the same URL that was set as content.url.
                String urlContent = UrlConfig.getShareBaseUrl() + topicId;
                ClipboardUtil.copyText(getActivity(), urlContent);
                ToastUtils.show("复制成功");
                // A copy is tracked as the COPY platform, through the same statistics path as the
                // other platforms.
                reportPlatformShare(IShare.Platform.COPY);
            }
        });

        ServiceLocator.get(IShare.class).share(getActivity(), content);
    }


    /**
     * The callback runs whether or not a model arrived, so when topicInfoModel is null the child
     * fragment is still added using the argument values.
     */
    private void loadTopicInfo() {
        TopicInfoLoader loader = new TopicInfoLoader(topicId);
        loader.load(isTopic, new TopicInfoLoader.LoadListener() {
            @Override
            public void onTopicInfoLoaded(TopicInfoModel topicInfoModel) {
                if (topicInfoModel != null) {
                    companyId = topicInfoModel.getCompanyId();
                    userName = topicInfoModel.getUserName();
                    userId = topicInfoModel.getCuserId();
                    title = topicInfoModel.getName();
                    desc = topicInfoModel.getRemark();
                    // The loaded thumbnail replaces the cover image, but the imageUrl field is
                    // left unchanged, so sharing still sends the argument image.
                    ImageLoader.loadImage(topicImage, ImageUrlUtil.getSizedUrl(topicInfoModel.getThumbnailUrl(), 2), R.drawable.default_img);
                }
                // Derived after any overwrite of companyId, so it reflects the loaded company when
                // one is present.
                companyCode = AppConfig.getCompanyCode(companyId);
                if (isTopic){
                    // The null check keeps a single child in contentView if this callback runs
                    // again or the framework has restored the child. commitAllowingStateLoss lets
                    // the add proceed even when the callback arrives after state was saved.
                    if (getChildFragmentManager().findFragmentById(R.id.contentView) == null) {
                        getChildFragmentManager().beginTransaction().add(R.id.contentView, TopicDetailTabFragment.newInstance(topicId)).commitAllowingStateLoss();
                    }

                }else {
                    RippleApi.getInstance().setPageIndex(0);
                    if (getChildFragmentManager().findFragmentById(R.id.contentView) == null) {
                        getChildFragmentManager().beginTransaction()
                                .add(R.id.contentView, TopicListFragment.newInstance(topicId,companyId,true,false,0))
                                .commitAllowingStateLoss();
                    }
                }



            }
        });
    }

    /**
     * Adds the channel for the platform to a fresh buildParams record and sends it to
     * StatisticsService.
     */
    private void reportPlatformShare(IShare.Platform platform) {
        StatisticsParams params = buildParams();
        params.channel = StatisticsParams.shareChannel(platform);
        ServiceLocator.get(StatisticsService.class).track(params);
    }
}
