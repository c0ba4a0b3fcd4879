/*
 * Builds a person's topic page: a header with a back button, a share button, an avatar, a name and
 * a bio, and below it the tabbed PersonTopicHomeFragment. The header values come from the
 * arguments set by newInstance. loadTopicInfo then fetches the topic asynchronously and fills the
 * share title, image and description, the creator id, and new values for userName and companyId.
 * The share button builds a ShareContent from those fields and registers callbacks on the IShare
 * service. Those callbacks send statistics per platform, or record a share interaction after a
 * copy. Until the fetch completes, the share fields are still null.
 */
package com.evterio.news.page.persontopic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.common.UrlConfig;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.topic.TopicInfoLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PersonTopicDetailsFragment extends Fragment {
    private Toolbar toolbar;
    private View line;
    private TextView title;
    private ImageView leftButton;
    private ImageView rightButton;
    private static final String ARG_TOPIC_ID = "TOPIC_ID";
    private static final String ARG_TOPIC_USER_HEAD = "TOPIC_USER_HEAD";
    private static final String ARG_TOPIC_USER_NAME = "TOPIC_USER_NAME";
    private static final String ARG_TOPIC_USER_BIO = "TOPIC_USER_BIO";
    private static final String ARG_TOPIC_USER_DES = "TOPIC_USER_DES";
    private static final String ARG_TOPIC_COMPANYID = "TOPIC_COMPANYID";

    private ImageView headView;
    private TextView nameView;
    private TextView descView;

    /**
     * These start from the arguments. The topic loader later overwrites userName and companyId.
     */
    private String userName;
    private String userBio;
    private String userDes;
    private String topicId;
    private String companyId;

    /**
     * Filled only by loadTopicInfo, so they are null until its callback runs with a model.
     */
    private String cuserId;
    private String shareTitle;
    private String shareImage;
    private String shareDesc;
    private String shareTag;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fehome_fragment_person_topic_detail_layout,container, false);
        initViews(view);
        return view;
    }

    public static PersonTopicDetailsFragment newInstance(String topicId, String userHead, String userName, String userBio, String userDes, String companyId) {
        Bundle bundle = new Bundle();
        PersonTopicDetailsFragment fragment = new PersonTopicDetailsFragment();
        bundle.putString(ARG_TOPIC_ID, topicId);
        bundle.putString(ARG_TOPIC_USER_HEAD, userHead);
        bundle.putString(ARG_TOPIC_USER_NAME, userName);
        bundle.putString(ARG_TOPIC_USER_BIO, userBio);
        bundle.putString(ARG_TOPIC_USER_DES, userDes);
        bundle.putString(ARG_TOPIC_COMPANYID, companyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs from onCreateView, so it runs again whenever the view is recreated. Each run rebinds
     * listeners, rereads arguments and starts a new topic load.
     */
    private void initViews(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The toolbar and divider are hidden, while the title and both buttons found in the same
        // layout are shown.
        toolbar.setVisibility(View.GONE);
        line = (View) view.findViewById(R.id.line);
        line.setVisibility(View.GONE);
        title = (TextView) view.findViewById(R.id.title);
        leftButton = (ImageView) view.findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        rightButton = (ImageView) view.findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        headView = view.findViewById(R.id.iv_person_head);
        nameView = view.findViewById(R.id.tv_person_name);
        descView = view.findViewById(R.id.tv_person_desc);
        rightButton.setImageResource(R.drawable.base_icon_more_black);
        title.setText("人物主页");
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Back closes the whole host activity, not only this fragment.
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showShareDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // getArguments must be non-null, which holds when the fragment was built through
        // newInstance.
        String userHead = getArguments().getString(ARG_TOPIC_USER_HEAD);
        userName = getArguments().getString(ARG_TOPIC_USER_NAME);
        userBio = getArguments().getString(ARG_TOPIC_USER_BIO);
        userDes = getArguments().getString(ARG_TOPIC_USER_DES);
        topicId =getArguments().getString(ARG_TOPIC_ID);
        companyId = getArguments().getString(ARG_TOPIC_COMPANYID);

        ImageLoader.displayImage(headView, userHead, R.drawable.tx);
        // String concatenation turns a null name into the text "null".
        nameView.setText(""+userName);
        // A null or empty bio hides the line completely instead of leaving a blank row.
        if (TextUtils.isEmpty(userBio)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText("" + userBio);
        }
        // The child manager restores its fragments after a recreation, so the tab host is added
        // only when the slot is empty.
        if (getChildFragmentManager().findFragmentById(R.id.contentView) == null) {
            // userDes is handed on as the intro text of the second tab. companyId is the argument
            // value, not the one loaded later.
            getChildFragmentManager().beginTransaction().add(R.id.contentView, PersonTopicHomeFragment.newInstance(topicId, userDes, companyId)).commitAllowingStateLoss();
        }
        // The load is asynchronous. A share started before it finishes uses null title, image and
        // description.
        loadTopicInfo();
    }

    /**
     * The listeners are registered on the IShare service just before share is called, so the
     * callbacks of this dialog reach this fragment.
     */
    private void showShareDialog() {
        ShareContent shareContent = new ShareContent();
        shareContent.showCopy = true;
        shareContent.imageUrl = shareImage;
        shareContent.shareLink = true;
        shareContent.showDelete = false;
        shareContent.title = shareTitle;
        shareContent.description = shareDesc;
        // The link is buildShareUrl's result with topicId appended, for example a base ending in
        // "/" plus id "42".
        shareContent.url = UrlConfig.buildShareUrl(true, companyId, shareTag) + topicId;
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(IShare.Platform platform) {
                // A completed share to a platform is reported to statistics, with that platform as
                // the channel.
                shareToPlatform(platform);
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {
                // A completed copy submits a share interaction instead of a statistics report.
                reportShare();
            }

            @Override
            public void onCancel() {
            }
        });
        ServiceLocator.getService(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                // Builds the same URL as shareContent.url, so the copied text matches the link
                // that gets shared.
                String shareUrl = UrlConfig.buildShareUrl(true, companyId, shareTag) + topicId;
                ClipboardUtil.copyText(getActivity(), shareUrl);
                ToastUtils.show("复制成功");
                // A copy is also reported to statistics, with COPY as the channel.
                shareToPlatform(IShare.Platform.COPY);
            }
        });
        ServiceLocator.getService(IShare.class).share(getActivity(), shareContent);
    }

    /**
     * Collects the statistics fields of a share. companyId, userName and cuserId reflect the
     * loaded topic once loadTopicInfo has completed.
     */
    private StatisticsParams createShareRequest() {
        StatisticsParams params = new StatisticsParams();
        params.contentId = topicId;
        params.module = "dazzle";
        params.userId = ServiceLocator.getService(LoginService.class).getUserId();
        params.companyId = companyId;
        params.page = StatisticsParams.toPageName(-4);
        // The bio is preferred. When it is null or empty, the description falls back to userDes;
        // for example, bio "" with des "Editor" gives "Editor".
        params.description = TextUtils.isEmpty(userBio) ? userDes : userBio;
        params.contentType = "special";
        params.source = "specialList";
        params.creatorId = cuserId;
        params.userName = userName;
        return params;
    }

    /**
     * Builds an interaction record for a share of this topic's content, with an empty sourceId,
     * and submits it through SupportService.
     */
    private void reportShare() {
        InteractParams params = new InteractParams();
        params.contentId = topicId;
        params.userName = userName;
        params.type = "content";
        params.action = "share";
        params.sourceId = "";
        params.targetType = "2";
        ServiceLocator.getService(SupportService.class).submit(params, 1, null);
    }

    /**
     * Starts from createShareRequest, so every platform report carries the same fields and differs
     * only in channel.
     */
    private void shareToPlatform(IShare.Platform platform) {
        StatisticsParams params = createShareRequest();
        params.channel = StatisticsParams.toChannel(platform);
        ServiceLocator.getService(StatisticsService.class).report(params);
    }

    private void loadTopicInfo() {
        new TopicInfoLoader(topicId).load(true, new TopicInfoLoader.Callback() {
            @Override
            public void onLoaded(TopicInfoModel model) {
                // A null model leaves every field as it was, including the share fields.
                if (model != null) {
                    // Overwrites the companyId from the arguments, which changes the later share
                    // URLs and reports but not the tab fragment already created.
                    companyId = model.getCompanyId();
                    userName = model.getUserName();
                    cuserId = model.getCuserId();
                    shareTitle = model.getName();
                    shareImage = model.getThumbnailUrl();
                    shareDesc = model.getRemark();
                }
            }

        });
    }

    /**
     * These overrides call super first and then pass the same lifecycle event to the analytics
     * helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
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
