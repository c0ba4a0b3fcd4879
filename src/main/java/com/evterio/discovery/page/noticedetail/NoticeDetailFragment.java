/*
 * Shows one post fetched by id: the id comes from the fragment arguments set by newInstance, and
 * onCreateView starts the detail request and binds the views. A successful response with code 0 is
 * parsed into a PostResult, whose PostModel fills the text and the nine-image grid. showPost
 * writes to view fields that initViews assigns, so those views must be bound before the response
 * is handled. The lifecycle overrides at the end only call the superclass and then report the same
 * event to the Sensors analytics helper.
 */
package com.evterio.discovery.page.noticedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.discovery.R;
import com.evterio.discovery.api.ApiUrls;
import com.evterio.discovery.model.PostResult;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeDetailFragment extends Fragment {
    private NineGridView imageGrid;
    private TextView contentView;
    private FrameLayout videoLayout;
    private String postId;

    /**
     * Stores the id under the key "postId", which onCreateView reads back through getArguments, so
     * the fragment must be created here or given the same argument.
     */
    public static NoticeDetailFragment newInstance(String postId) {
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        Bundle argument = new Bundle();
        argument.putString("postId", postId);
        fragment.setArguments(argument);
        return fragment;
    }

    private void loadPost() {
        String url = ApiUrls.postDetailUrl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("postId", postId);
        // Responses whose code is not 0 are dropped without a message, and failures are only
        // logged, so in both cases the views keep their inflated content.
        HttpClient.getInstance().get(HttpClient.GET, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String t) {
                LogUtils.debug("TAG", "queryPostByPostId :" + t);
                PostResult result = JSON.parseObject(t, PostResult.class);
                if (result != null && result.getCode() == 0) {
                    showPost(result.getData());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                LogUtils.debug("TAG", "error :" + error.getMessage());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dis_fragment_noticedetail_layout, null);
        // getArguments() is used without a null check, so a fragment created without arguments
        // fails here; postId has to be set before loadPost puts it into the request parameters.
        postId = getArguments().getString("postId");
        loadPost();
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Tints the toolbar with the theme colour from ColorUtil and makes the title view visible
        // with fixed text.
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(getActivity()));
        TextView titleView = view.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("公告");

        contentView = view.findViewById(R.id.content);
        videoLayout = view.findViewById(R.id.videoLayout);
        imageGrid = view.findViewById(R.id.nineGrid);
    }

    private void showPost(PostModel postModel) {
        contentView.setText(postModel.getContent());
        List<String> images = postModel.getImages();
        List<String> videos = postModel.getVideos();

        // A null or empty image list hides the grid entirely; otherwise each entry becomes one
        // ImageInfo, so three entries give a grid of three cells.
        if (images != null && images.size() > 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            imageGrid.setVisibility(View.VISIBLE);
            for (String url : images) {
                ImageInfo info = new ImageInfo();
                // A value StringUtils accepts as a url is used as its own thumbnail; anything else
                // goes through ImageUrlUtil.getThumbnailUrl with 2, while the big image always
                // keeps the value as given.
                if (StringUtils.isUrl(url)) {
                    info.setThumbnailUrl(url);
                } else {
                    info.setThumbnailUrl(ImageUrlUtil.getThumbnailUrl(url, 2));
                }
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            // A new adapter is set on every response, replacing any list the grid held before.
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getContext(), imageInfo);
            imageGrid.setAdapter(adapter);
        } else {
            imageGrid.setVisibility(View.GONE);
        }

    }

    /**
     * Each of these overrides keeps the superclass behaviour first and only adds the Sensors
     * analytics report for the same lifecycle event.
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
