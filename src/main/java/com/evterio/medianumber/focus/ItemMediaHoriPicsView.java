/*
 * Builds a horizontal row of tiles, one per MediaNumFocusInfo, inside an inflated layout with a
 * white background. setMediaNumberData inflates a tile for each entry, loads its thumbnail, shows
 * the admin badge by identity and tags the tile's container with its entry. When exactly ten
 * entries are given, a fixed "更多" tile is added at the end, tagged with this view. onClick reads
 * the tag to choose between opening that entry's detail page and opening the full list.
 */
package com.evterio.medianumber.focus;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.MediaNumFocusInfo;
import com.evterio.base.common.FollowManager;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.roundedimageview.RoundedImageView;
import com.evterio.base.utils.StringUtils;
import com.evterio.medianumber.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ItemMediaHoriPicsView extends LinearLayout implements View.OnClickListener {

    private LinearLayout picsContainer;
    private List<MediaNumFocusInfo> mediaNumberData;

    private String src;

    public ItemMediaHoriPicsView(Context context) {
        this(context, null);
    }

    public ItemMediaHoriPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation stacks the inflated layout's children inside this view.
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(context, R.layout.mn_meida_hz_item_horipics, this);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));

        // Every call to setMediaNumberData adds its tiles to this container.
        picsContainer = (LinearLayout) findViewById(R.id.horiPicsContent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Entry tiles and the more tile both use the containerLayout id, so both reach this
        // branch; the tag tells them apart.
        if (v.getId() == R.id.containerLayout) {
            Object tag = v.getTag();
            if (tag instanceof MediaNumFocusInfo) {
                MediaNumFocusInfo sourceInfo = (MediaNumFocusInfo) tag;

                Bundle bundle = new Bundle();
                // The detail page receives the entry's id and fans id under these two keys.
                bundle.putString("MEDIA_NUM_ID", sourceInfo.get_id());
                bundle.putString("FANS_ID", sourceInfo.getFansId());
                ActivityRouter.toMediaNumDetail(v.getContext(), bundle);
                // Opening a detail page from here sets the follow-refresh flag to false.
                FollowManager.getInstance().setNeedRefresh(false);
            } else {//更多页面跳转
                ActivityRouter.openMediaNumberList(v.getContext(), new Bundle());
            }
        }
        // The click is reported to the tracking helper whatever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setMediaNumberData(List<MediaNumFocusInfo> mediaNumberData) {
        this.mediaNumberData = mediaNumberData;
        // A null or empty list leaves the tiles that were already built in place; only a non-empty
        // list clears and rebuilds them.
        if (mediaNumberData != null && mediaNumberData.size() > 0) {
            picsContainer.removeAllViews();
            for (MediaNumFocusInfo sourceBean : mediaNumberData) {
                View sourceView = View.inflate(getContext(), R.layout.mn_media_item_hz_layout, null);
                LinearLayout containerLayout = (LinearLayout) sourceView.findViewById(R.id.containerLayout);
                RoundedImageView picView = (RoundedImageView) sourceView.findViewById(R.id.picView);
                TextView nameTextView = (TextView) sourceView.findViewById(R.id.topicTitle);
                ImageView imageView = sourceView.findViewById(R.id.adminImage);
                //显示图片
                if (!TextUtils.isEmpty(sourceBean.getThumbnail()) && StringUtils.shouldUseOriginal(sourceBean.getThumbnail())) {
                    ImageLoader.loadImage(picView, sourceBean.getThumbnail(), R.drawable.default_img);
                } else {
                    ImageLoader.loadImage(picView, ImageUrlUtil.getScaledUrl(sourceBean.getThumbnail(), 2), R.drawable.default_img);
                }
                // Only identity 1 shows the admin badge; any other value hides it.
                if (sourceBean.getIdentity() == 1) {
                    imageView.setVisibility(VISIBLE);
                } else {
                    imageView.setVisibility(GONE);
                }
                nameTextView.setText(sourceBean.getColorfulCloudName());

                // The tag is the entry itself, which onClick needs to build the detail Bundle.
                containerLayout.setTag(sourceBean);
                picsContainer.addView(sourceView);
                containerLayout.setOnClickListener(this);
            }
            //更多

            if (mediaNumberData.size() == 10) {
                View sourceView = View.inflate(getContext(), R.layout.mn_media_item_more_layout, null);
                LinearLayout containerLayout = (LinearLayout) sourceView.findViewById(R.id.containerLayout);
                RoundedImageView picView = (RoundedImageView) sourceView.findViewById(R.id.picView);
                TextView nameTextView = (TextView) sourceView.findViewById(R.id.topicTitle);
                //显示图片
                picView.setImageResource(R.drawable.mn_focus_medianum_more);
                nameTextView.setText("更多");

                // Tagging with this view rather than an entry sends clicks to the list page.
                containerLayout.setTag(this);
                picsContainer.addView(sourceView);
                containerLayout.setOnClickListener(this);
            }


        }
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
