/*
 * A single notice row: post text, time, and an optional preview that is the first image or,
 * failing that, a cover for the first video. The constructor inflates the layout into itself and
 * wires a click that opens the notice detail for the bound post. setData runs on each bind and
 * resizes the shared preview view, so the image case restores the size recorded at construction.
 */
package com.evterio.discovery.page.notice;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.discovery.R;
import com.evterio.discovery.page.noticedetail.NoticeDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class NoticeItemView extends LinearLayout {
    private TextView contentText;
    private TextView timeText;

    private FrameLayout imageLayout;
    private ImageView picView;
    /**
     * Width and height from the inflated layout, kept so an image row can undo the size a video
     * row set on this recycled view.
     */
    private int picWidth;
    private int picHeight;
    private ImageView videoIcon;
    private PostModel postModel;

    public NoticeItemView(Context context) {
        this(context, null);
    }

    public NoticeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        // Full width with wrapping height, 10 dp padding on each side and a white background.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = ScreenUtils.dp2px(10.0F);
        setPadding(padding, padding, padding, padding);

        // The layout is inflated with this view as parent, so its children sit inside this
        // horizontal LinearLayout.
        inflate(context, R.layout.dis_partcommittee_noticeitem_layout, this);

        setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews();

        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // postModel is the one from the latest setData, so a click needs setData to have
                // run first.
                NoticeDetailActivity.start(view.getContext(), postModel.getPostId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initViews() {
        contentText = (TextView) findViewById(R.id.noticeName);
        timeText = (TextView) findViewById(R.id.time);
        imageLayout = (FrameLayout) findViewById(R.id.imageLayout);
        picView = (ImageView) findViewById(R.id.icon_pic);
        // Read right after inflation, before setData changes the params.
        picWidth = picView.getLayoutParams().width;
        picHeight = picView.getLayoutParams().height;
        videoIcon = (ImageView) findViewById(R.id.icon_video);
    }

    public void setData(PostModel postModel) {
        this.postModel = postModel;
        contentText.setText(postModel.getContent());
        List<String> thumbnails = postModel.getImages();
        List<String> videos = postModel.getVideos();
        // Images win over videos: a post with both shows its first image and no video icon.
        if (thumbnails != null && thumbnails.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            videoIcon.setVisibility(View.GONE);
            ViewGroup.LayoutParams picParams = picView.getLayoutParams();
            // Restore the layout sizes in case this view last showed a video cover.
            picParams.width = picWidth;
            picParams.height = picHeight;
            picView.setLayoutParams(picParams);
            ImageLoader.loadImage(picView, thumbnails.get(0), R.drawable.default_img);
        } else if (videos != null && videos.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            videoIcon.setVisibility(View.VISIBLE);

            // video cover: half the screen width, 9:14 aspect
            ViewGroup.LayoutParams params = picView.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(getContext()) / 2;
            // Integer math with the multiply first: a 1080 px wide screen gives width 540 and
            // height 540 * 14 / 9 = 840; at 720 px it gives 360 and 560.
            params.height = params.width * 14 / 9;
            picView.setLayoutParams(params);

            ImageLoader.loadVideoCover(picView, videos.get(0), R.drawable.default_img);

        } else {
            // With no images or videos the preview area is hidden; the text and time still show.
            imageLayout.setVisibility(View.GONE);
        }
        // The time is set in every case, after the preview branch.
        timeText.setText(postModel.getCtime());
    }
}
