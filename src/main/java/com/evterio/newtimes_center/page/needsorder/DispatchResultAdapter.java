/*
 * Binds each dispatch order to a list row showing the orderer, the service, the place and the
 * time, plus an optional reply block with text and up to three thumbnails. Rows are recycled, so
 * convert sets the visibility and corner radii of the reply views on each branch it takes, and it
 * re-attaches the click listeners for each bind. A tapped thumbnail reaches the host only through
 * the ImageClickListener given to setImageClickListener. The listener gets the order's full reply
 * image list and the tapped slot index.
 */
package com.evterio.newtimes_center.page.needsorder;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.roundedimageview.RoundedImageView;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.DispatchOrderInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DispatchResultAdapter extends BaseQuickAdapter<DispatchOrderInfo, BaseViewHolder> {

    /**
     * Stays null until setImageClickListener is called; showImages checks for null, so taps before
     * then only record the tracking event.
     */
    private ImageClickListener imageClickListener;

    public DispatchResultAdapter(int layoutResId, @Nullable List<DispatchOrderInfo> data) {
        super(layoutResId, data);
    }

    /**
     * BaseQuickAdapter calls this for each bound row, with the holder and the order at that
     * position.
     */
    @Override
    protected void convert(BaseViewHolder helper, final DispatchOrderInfo item) {
        TextView tvName = (TextView) helper.getView(R.id.item_dispatch_name);
        TextView tvType = (TextView) helper.getView(R.id.item_dispatch_service);
        TextView tvAddress = (TextView) helper.getView(R.id.item_dispatch_area);
        TextView tvTime = (TextView) helper.getView(R.id.item_dispatch_time);
        RelativeLayout tvContentLayout = (RelativeLayout) helper.getView(R.id.rl_item_content);
        TextView tvContent = (TextView) helper.getView(R.id.item_dispatch_content);
        LinearLayout imageLayout = (LinearLayout) helper.getView(R.id.imageLayout);
        final RoundedImageView ivPhote1 = (RoundedImageView) helper.getView(R.id.pic1);
        final RoundedImageView ivPhote2 = (RoundedImageView) helper.getView(R.id.pic2);
        final RoundedImageView ivPhote3 = (RoundedImageView) helper.getView(R.id.pic3);

        tvName.setText("点单人：" + item.getUserName());
        tvType.setText("所需服务：" + item.getServeType());
        // Locality and address are joined with no separator between them.
        tvAddress.setText("所在地点：" + item.getLocality() + item.getAddress());
        // The operation time is used when it is non-null; the creation time is used only when it
        // is null, so an empty operation time is still shown.
        if (item.getOperationTime() != null) {
            tvTime.setText("点单时间：" + item.getOperationTime());
        } else {
            tvTime.setText("点单时间：" + item.getCtime());
        }

        // The reply block is hidden only when the message is empty and the image list is null or
        // has no entries.
        if (TextUtils.isEmpty(item.getReplyMessage()) && (item.getReplyImages() == null||item.getReplyImages().size() == 0)) {
            tvContentLayout.setVisibility(View.GONE);
        } else {
            tvContentLayout.setVisibility(View.VISIBLE);
            List<String> images = item.getReplyImages();
            if (images != null && images.size() > 0) {
                //根据图片张数设置不同的圆角
                if (images.size() == 1) {
                    // With one image, all four corners get the 2dp radius, and the second and
                    // third views are hidden.
                    ivPhote1.setCornerRadius(ScreenUtils.dp2px(2.0F));
                    ivPhote2.setVisibility(View.GONE);
                    ivPhote3.setVisibility(View.GONE);
                } else if (images.size() == 2) {
                    // With two images, the first gets the radius in the first and third corner
                    // slots and the second in the other two, so the images round on opposite
                    // sides.
                    ivPhote1.setCornerRadii(ScreenUtils.dp2px(2.0F), 0.0F, ScreenUtils.dp2px(2.0F), 0.0F);
                    ivPhote2.setCornerRadii(0.0F, ScreenUtils.dp2px(2.0F), 0.0F, ScreenUtils.dp2px(2.0F));
                    ivPhote2.setVisibility(View.VISIBLE);
                    ivPhote3.setVisibility(View.GONE);
                } else {
                    // Three or more images land here: the middle view gets square corners and the
                    // outer two mirror the two-image case.
                    ivPhote1.setCornerRadii(ScreenUtils.dp2px(2.0F), 0.0F, ScreenUtils.dp2px(2.0F), 0.0F);
                    ivPhote2.setCornerRadius(0.0F);
                    ivPhote3.setCornerRadii(0.0F, ScreenUtils.dp2px(2.0F), 0.0F, ScreenUtils.dp2px(2.0F));
                    ivPhote2.setVisibility(View.VISIBLE);
                    ivPhote3.setVisibility(View.VISIBLE);
                }
                imageLayout.setVisibility(View.VISIBLE);
                // Index 0 loads into the first view, index 1 into the second, and every index from
                // 2 up into the third. Each image loads as a thumbnail URL, with default_img as
                // the placeholder.
                for (int index = 0; index < images.size(); index++) {
                    String imageUrl = images.get(index);
                    if (index == 0) {
                        ImageLoader.loadImage(ivPhote1, ImageUrlUtil.getThumbnailUrl(imageUrl, 2), com.evterio.news.R.drawable.default_img);
                    } else if (index == 1) {
                        ImageLoader.loadImage(ivPhote2, ImageUrlUtil.getThumbnailUrl(imageUrl, 2), com.evterio.news.R.drawable.default_img);
                    } else {
                        ImageLoader.loadImage(ivPhote3, ImageUrlUtil.getThumbnailUrl(imageUrl, 2), com.evterio.news.R.drawable.default_img);
                    }
                }
            } else {
                imageLayout.setVisibility(View.GONE);
            }
            // Text shows only when the message is non-empty, so a reply with images alone keeps
            // just the image strip.
            if (!TextUtils.isEmpty(item.getReplyMessage())) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(item.getReplyMessage());

            } else {
                tvContent.setVisibility(View.GONE);
            }
            // The listeners are re-set on every bind and capture this row's item, so a recycled
            // view opens the current order's images; the indexes 0, 1 and 2 match the view slots.
            ivPhote1.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    showImages(item.getReplyImages(), 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            ivPhote2.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    showImages(item.getReplyImages(), 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            ivPhote3.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    showImages(item.getReplyImages(), 2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Forwards the tap to the host; it does nothing when no listener has been set.
     */
    private void showImages(List<String> imagesUrl, int currentIndex) {
        if (imageClickListener != null) {
            imageClickListener.onImageClick(imagesUrl, currentIndex);
        }
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * Gets the whole reply image list and the tapped position, so the host can page through all
     * the images.
     */
    public interface ImageClickListener {

        void onImageClick(List<String> imagesUrl, int currentIndex);
    }
}
