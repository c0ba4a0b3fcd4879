/*
 * Shows one network image whose on-screen size and scale type come from ImageLoader.measureImage.
 * A click opens that image in ImagePreviewActivity. setImageUrl stores the URL, which onClick
 * later reads to build the preview list. Only the constructor that takes attributes records
 * hostContext and registers the click handler, so a view made with just a Context does not open
 * the preview.
 */
package com.evterio.base.ui.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evterio.base.R;
import com.evterio.base.ui.image.roundedimageview.RoundedImageView;
import com.evterio.base.utils.StringUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class SingleFitterImageView extends RoundedImageView implements View.OnClickListener {

    private String imageUrl;
    private ArrayList<ImageInfo> imageInfoList;
    private Context hostContext;
    private OnImageClickListener clickListener;
    /**
     * One ImageInfo is reused on every click and refilled with the current URL, instead of
     * building a new one each time.
     */
    ImageInfo imageInfo = new ImageInfo();


    public SingleFitterImageView(Context context) {
        super(context);
    }

    public SingleFitterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;

        this.setOnClickListener(this);
    }

    /**
     * The callback writes into getLayoutParams(), so by then the view must have layout params from
     * a parent. Orientation 1 gets CENTER_CROP, any other value FIT_XY. GIFs then go through
     * loadGif and other URLs through loadImage, both with default_img as the placeholder.
     */
    public void setImageUrl(final String url) {
        imageUrl = url;

        ImageLoader.measureImage(this, url, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onImageSize(int imageW, int imageH, int orientation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = imageW;
                params.height = imageH;
                setLayoutParams(params);
                if (orientation == 1) {
                    setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    setScaleType(ScaleType.FIT_XY);
                }

                if (StringUtils.isGif(url)) {
                    ImageLoader.loadGif(SingleFitterImageView.this, url, R.drawable.default_img);
                } else {
                    ImageLoader.loadImage(SingleFitterImageView.this, url, R.drawable.default_img);
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The external listener is told before the preview starts.
        if (clickListener != null) {

            clickListener.onImageClick();
        }
        // The list is cleared or created each time, so it always holds just the current image and
        // the preview opens it at index 0.
        if (imageInfoList == null) {
            imageInfoList = new ArrayList<>();
        } else {
            imageInfoList.clear();
        }

        if (StringUtils.isGif(imageUrl)) {
            imageInfo.setThumbnailUrl(imageUrl);
        } else {
            imageInfo.setThumbnailUrl(imageUrl);
        }
        imageInfo.setBigImageUrl(imageUrl);
        imageInfoList.add(imageInfo);

        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE_INFO", imageInfoList);
        bundle.putInt("CURRENT_ITEM", 0);
        intent.putExtras(bundle);
        // hostContext is cast to Activity here, so the view must be inflated with an Activity
        // context; overridePendingTransition(0, 0) turns off the opening animation.
        hostContext.startActivity(intent);
        ((Activity) hostContext).overridePendingTransition(0, 0);
        // Reports the click to the Sensors Data analytics SDK, as the @SensorsDataInstrumented
        // annotation on this method expects.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setClickListener(OnImageClickListener l) {
        clickListener = l;
    }

    public interface OnImageClickListener {
        void onImageClick();
    }
}
