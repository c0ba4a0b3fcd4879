/*
 * Header block of a post detail page: a white, vertical LinearLayout that inflates
 * sm_detail_header_item, caches its children and fills them from a ContentDetailModel in
 * setDetail. Media is shown in exactly one of four modes: single image, nine-grid of images, one
 * video thumbnail, or none. They are checked in that order, so images take priority over videos.
 * setHasComment and the avatar click handler read the model that setDetail stores, so setDetail
 * must run first.
 */
package com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.evterio.base.business.model.ContentDetailModel;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.ui.image.SingleFitterImageView;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.seedingmaster.R;
import com.jaeger.library.SelectableTextHelper;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewDetailHeaderView extends LinearLayout {
    private ImageView thumbnail;
    private TextView nameText;
    private TextView masterTypeText;
    private TextView emptySofaText;
    private TextView contentText;
    private SingleFitterImageView singleImage;
    private TextView timeText;
    private FrameLayout videoLayout;
    private ImageView firstVideoImage;
    private ImageView secondVideoImage;
    private NineGridView imageGrid;
    private TextView commentTitle;

    /**
     * Stored by setDetail and read later by setHasComment and the click handlers set up in
     * initViews.
     */
    private ContentDetailModel detail;
    /**
     * Parsed in setDetail from the model's bracketed form and passed on by the circle-tag click
     * handler.
     */
    private String circleId;
    private String circleName;
    private ImageView adminImage;

    /**
     * Delegates to the two-argument constructor, which inflates the layout and looks up the child
     * views.
     */
    public NewDetailHeaderView(Context context) {
        this(context, null);
    }

    /**
     * Replaces the stored model and re-sets visibility on every media view in each branch, so the
     * header can be rebound with different content.
     */
    public void setDetail(ContentDetailModel detail) {
        this.detail = detail;
        List<ContentDetailModel.ImagesBean> imageUrls = detail.getImages();
        List<ContentDetailModel.VideosBean> videoUrls = detail.getVideos();
        // Exactly one image uses the single fitted image view instead of the grid.
        if (null != imageUrls && imageUrls.size() == 1) {
            singleImage.setVisibility(View.VISIBLE);
            imageGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            String iurl = imageUrls.get(0).getIurl();
            singleImage.setImageUrl(iurl);
        } else if (null != imageUrls && imageUrls.size() > 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            singleImage.setVisibility(View.GONE);
            imageGrid.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            for (ContentDetailModel.ImagesBean bean : imageUrls) {
                ImageInfo info = new ImageInfo();
                if (StringUtils.shouldUseOriginal(bean.getIurl())) {
                    info.setThumbnailUrl(bean.getIurl());
                } else {
                    info.setThumbnailUrl(ImageUrlUtil.getSizedUrl(bean.getIurl(), 2));
                }
                info.setBigImageUrl(bean.getIurl());
                imageInfo.add(info);
            }
            imageGrid.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
        } else if (null != videoUrls && videoUrls.size() > 0) {
            imageGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            singleImage.setVisibility(View.GONE);
            String vurl = "";
            String thumbUrl = "";
            int width = 0;
            int height = 0;
            // Takes the first video with both a URL and a thumbnail. If none has both, the values
            // of the last video remain. For [{vurl "", thumb "a"}, {vurl "b", thumb "c"}] the loop
            // stops at the second entry.
            for (ContentDetailModel.VideosBean bean : videoUrls) {
                vurl = bean.getVurl();
                thumbUrl = bean.getVthumburl();
                width = bean.getWidth();
                height = bean.getHeight();
                if (!TextUtils.isEmpty(vurl) && !TextUtils.isEmpty(thumbUrl)) {
                    break;
                }
            }
            final String finalVideoUrl = vurl;
            // With no thumbnail URL there is nothing to measure, so the model's width and height
            // decide the layout directly.
            if (TextUtils.isEmpty(thumbUrl)) {
                bindVideoThumbnail(getContext(), firstVideoImage, secondVideoImage, thumbUrl, width, height);
            } else {
                final String capturedThumbUrl = thumbUrl;
                // Otherwise the thumbnail is measured asynchronously, and the view is laid out
                // with the resolved size once the callback fires. The URL is copied into a final
                // local so the callback can use it.
                ImageLoader.measureImage(this, thumbUrl, width, height, new ImageLoader.ImageSizeCallback() {
                    @Override
                    public void onSizeResolved(int resolvedWidth, int resolvedHeight) {
                        bindVideoThumbnail(getContext(), firstVideoImage, secondVideoImage, capturedThumbUrl, resolvedWidth, resolvedHeight);
                    }
                });
            }
            // A tap anywhere on the video area opens the fullscreen JZ player with the URL chosen
            // above.
            videoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JZVideoPlayer.startFullscreen(v.getContext(), JZVideoPlayerStandard.class, finalVideoUrl, new Object[]{});
                }
            });
        } else {
            imageGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            singleImage.setVisibility(View.GONE);
        }
        ImageLoader.loadAvatar(thumbnail, detail.getFansThumbnail(), R.drawable.tx);
        timeText.setText(DateUtils.formatTime(detail.getCtime()));
        nameText.setText(detail.getFansName());

        // srcontent 为原文字段 即文案
        if(!TextUtils.isEmpty(detail.getSrcontent())){
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(detail.getSrcontent());
        }else {
            contentText.setVisibility(View.GONE);
        }
        if(detail.getIdentity()==1){
            adminImage.setVisibility(View.VISIBLE);
        }else {
            adminImage.setVisibility(View.GONE);
        }
        // The title is always shown; setHasComment sets its text.
        commentTitle.setVisibility(View.VISIBLE);

        // The circle tag is hidden whatever circle the post belongs to.
        masterTypeText.setVisibility(View.GONE);
        circleId = detail.getCircleId();
        // For example, ["abc"] becomes abc. Only the exact sequences [" and "] are removed, so
        // ["a","b"] becomes a","b.
        if (!TextUtils.isEmpty(circleId)) {
            // strip the JSON array brackets around the id
            circleId = circleId.replace("[\"", "");
            circleId = circleId.replace("\"]", "");
        }

    }

    /**
     * Reads the count from the model stored by setDetail. false forces a count of 0 and shows the
     * empty-sofa hint instead. Both use full-width parentheses.
     */
    public void setHasComment(boolean hasComment) {
        if (hasComment) {
            commentTitle.setText("全部评论（" + detail.getCommentNum() + "）");
            emptySofaText.setVisibility(View.GONE);
        } else {
            commentTitle.setText("全部评论（0）");
            emptySofaText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Orientation and background are set before inflating. inflate attaches the layout's children
     * to this view, which initViews then searches by id, so inflation must come first.
     */
    public NewDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        inflate(context, R.layout.sm_detail_header_item, this);

        initViews();
    }

    private void initViews() {
        nameText = findViewById(R.id.name);
        timeText = findViewById(R.id.time);
        thumbnail = findViewById(R.id.thumbnail);
        adminImage = findViewById(R.id.adminImage);
        firstVideoImage = findViewById(R.id.videoImage1);
        secondVideoImage = findViewById(R.id.videoImage2);
        imageGrid = findViewById(R.id.nineGrid);
        singleImage = findViewById(R.id.oneImage);
        masterTypeText = findViewById(R.id.item_master_type);
        emptySofaText = findViewById(R.id.tv_empty_sofa);
        contentText = findViewById(R.id.content);
        commentTitle = findViewById(R.id.commentTitle);
        videoLayout = findViewById(R.id.videoLayout);

        // The body text supports long-press selection, and a plain tap dismisses any open
        // selection popup.
        SelectableTextHelper.setTextSelectable(contentText);
        contentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectableTextHelper.hideShowingTextSelector();
            }
        });
        // A tap on a non-empty avatar opens ImagePreviewActivity with a one-item list at index 0.
        // Both branches set the same URL. The Activity cast requires the view's context to be an
        // Activity, or it throws ClassCastException. The (0, 0) transition turns off the open
        // animation.
        thumbnail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(detail.getFansThumbnail())) {
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    ImageInfo info = new ImageInfo();
                    if (StringUtils.shouldUseOriginal(detail.getFansThumbnail())) {
                        info.setThumbnailUrl(detail.getFansThumbnail());
                    } else {
                        info.setThumbnailUrl(detail.getFansThumbnail());
                    }
                    info.setBigImageUrl(detail.getFansThumbnail());
                    imageInfo.add(info);
                    Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("IMAGE_INFO", imageInfo);
                    bundle.putInt("CURRENT_ITEM", 0);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    Activity activity = (Activity) getContext();
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
        // Passes the circle name, the parsed circle id and the model's company id to the circle
        // detail page.
        masterTypeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("CIRCLE_NAME", circleName);
                bundle.putString("CIRCLE_ID", circleId);
                bundle.putString("CIRCLE_COMPANYID", detail.getCompanyid());
                ActivityRouter.startCircleDetail(v.getContext(), bundle);

            }
        });
    }

    /**
     * The parameters shadow the fields of the same name. height >= width, which covers square and
     * 0×0, uses the first view at half the screen width with height width*14/9: a 1080 px screen
     * gives 540×840. Otherwise the second view spans the screen minus 14 dp on each side at 16:9:
     * with dp2px(14)=42, width 996 and height 996*9/16=560 after integer division.
     */
    private void bindVideoThumbnail(Context context, ImageView firstVideoImage, ImageView secondVideoImage,
                                    String thumbUrl, int width, int height) {
        if (height >= width) {
            firstVideoImage.setVisibility(View.VISIBLE);
            secondVideoImage.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = firstVideoImage.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(context) / 2;
            layoutParams.height = layoutParams.width * 14 / 9;
            firstVideoImage.setLayoutParams(layoutParams);
            ImageLoader.loadImage(firstVideoImage, thumbUrl, R.drawable.default_img);
        } else {
            firstVideoImage.setVisibility(View.GONE);
            secondVideoImage.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = secondVideoImage.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(14.0F) * 2;
            layoutParams.height = layoutParams.width * 9 / 16;
            secondVideoImage.setLayoutParams(layoutParams);
            ImageLoader.loadImage(secondVideoImage, thumbUrl, R.drawable.default_img);
        }
    }
}
