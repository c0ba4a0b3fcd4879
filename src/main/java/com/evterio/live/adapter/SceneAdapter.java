/*
 * Binds SceneBean feed entries: the author's portrait, name, identity and formatted time, an
 * optional HTML body, and one media block. The body is parsed with a SpanTagHandler wrapping a
 * LinkSpanHandler that reports link taps to this adapter's openUrl. openUrl opens them in
 * WebViewActivity at most once per second. The media block is the video thumbnail with a play
 * overlay when a video exists, otherwise the first non-empty image. It is sized and loaded inside
 * the ImageLoader.measureImage callback, once the picture's dimensions are known.
 */
package com.evterio.live.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.live.R;
import com.evterio.live.WebViewActivity;
import com.evterio.live.model.SceneBean;
import com.evterio.live.utils.span.LinkClickListener;
import com.evterio.live.utils.span.LinkSpanHandler;
import com.evterio.live.utils.span.SpanTagHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SceneAdapter extends BaseQuickAdapter<SceneBean, BaseViewHolder> implements LinkClickListener {
    public SceneAdapter(int layoutResId, @Nullable List<SceneBean> data) {
        super(layoutResId, data);
    }

    /**
     * Time the last link was opened; because it starts at 0, the first tap always gets through.
     */
    private long lastClickTime = 0;

    /**
     * Each view gets a pair of colors or images, and TextColorUtils picks one. This runs on every bind
     * because rows are recycled.
     */
    private void applyTextColors(BaseViewHolder helper) {
        TextColorUtils.setTextColor((TextView) helper.getView(R.id.userName), R.color.color_ADADAD, R.color.color_2D2931);
        TextColorUtils.setTextColor((TextView) helper.getView(R.id.userRole), R.color.color_FFD32E, R.color.color_FF891D);
        TextColorUtils.setTextColor((TextView) helper.getView(R.id.time), R.color.color_ADADAD, R.color.color_2D2931);
        TextColorUtils.setTextColor((TextView) helper.getView(R.id.content), R.color.white, R.color.color_2D2931);
        TextColorUtils.setBackgroundColor(helper.getView(R.id.line), R.color.color_474747, R.color.color_EDEDED);
        TextColorUtils.setImageResource((ImageView) helper.getView(R.id.videoPlay), R.drawable.video_click_play_selector, R.drawable.video_click_play_selector_light);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneBean item) {
        applyTextColors(helper);
        ImageLoader.load((ImageView) helper.getView(R.id.headImage), item.getPortrait(), R.drawable.base_head_default_icon);
        helper.setText(R.id.userName, item.getName());
        helper.setText(R.id.userRole, item.getIdentity());
        helper.setText(R.id.time, DateUtils.format(item.getCtime()));
        if (!TextUtils.isEmpty(item.getHtmlContent())){
            TextView contentTV = (TextView) helper.getView(R.id.content);
            // In BaseViewHolder, setGone(id, true) makes the view visible and false sets it GONE.
            helper.setGone(R.id.content, true);
            // LinkMovementMethod lets the link spans in the parsed text respond to taps.
            contentTV.setMovementMethod(LinkMovementMethod.getInstance());
            Spanned spannedText;
            // API 24 added the overload that takes flags; older versions use the overload without
            // them. Both pass no image getter.
            if (Build.VERSION.SDK_INT >= 24) {
                spannedText = Html.fromHtml(item.getHtmlContent(), Html.FROM_HTML_MODE_COMPACT, null, new SpanTagHandler(new LinkSpanHandler(this)));
            } else {
                spannedText = Html.fromHtml(item.getHtmlContent(), null, new SpanTagHandler(new LinkSpanHandler(this)));
            }
            helper.setText(R.id.content, spannedText);
        }else {
            helper.setGone(R.id.content, false);
        }
        ImageView image = (ImageView) helper.getView(R.id.image);

        List<String> images = item.getImages();
        SceneBean.VideoBean videoBean = item.getLiveVideos();
        if (videoBean == null){
            if (images != null && images.size() > 0) {
                String imageUrl = "";
                // Takes the first non-empty URL. If every entry is empty, imageUrl stays empty and
                // the image is hidden below.
                for (String url:images){
                    if (TextUtils.isEmpty(url)){
                        continue;
                    }else {
                        imageUrl = url;
                        break;
                    }
                }
                if (!TextUtils.isEmpty(imageUrl)){
                    image.setClickable(true);
                    helper.setGone(R.id.image, true);
                    helper.setGone(R.id.videoPlay, false);
                    // The callback cannot capture imageUrl because the loop reassigns it, so the
                    // URL is copied into a variable that never changes.
                    String finalImageUrl = imageUrl;
                    ImageLoader.measureImage(image, imageUrl, new ImageLoader.ImageLoadCallback() {
                        @Override
                        public void onImageSize(int width, int height, int orientation) {
                            ViewGroup.LayoutParams linearParams = image.getLayoutParams();
                            // Portrait pictures get a width of 163dp, while landscape and square
                            // ones get 327dp. The height keeps the aspect ratio using integer
                            // division. Example: for a 1080×1920 picture whose width comes out as
                            // 326px, the height is 326 × 1920 / 1080 = 579px.
                            if (height > width) {
                                linearParams.width = ScreenUtils.dp2px(image.getContext(), 163);
                                linearParams.height = linearParams.width * height / width;
                            } else {
                                linearParams.width = ScreenUtils.dp2px(image.getContext(), 327);
                                linearParams.height = linearParams.width * height / width;
                            }
                            ImageLoader.load(image, finalImageUrl, R.drawable.base_video_default_img);
                        }
                    });
                }else {
                    helper.setGone(R.id.image, false);
                    helper.setGone(R.id.videoPlay, false);
                }
                // In the images branch the image view is made clickable and registered for child
                // clicks, even when no URL was found and the view is hidden.
                image.setClickable(true);
                helper.addOnClickListener(new int[]{R.id.image});
            }else {
                helper.setGone(R.id.image, false);
                helper.setGone(R.id.videoPlay, false);
            }
        }else {
            // With a video, the thumbnail and play button both show, but the image itself is
            // unclickable. Only the play button is registered for child clicks.
            helper.setGone(R.id.image, true);
            helper.setGone(R.id.videoPlay, true);
            ImageLoader.measureImage(image, videoBean.getThumbUrl(), new ImageLoader.ImageLoadCallback() {
                @Override
                public void onImageSize(int width, int height, int orientation) {
                    ViewGroup.LayoutParams p = image.getLayoutParams();
                    if (height > width){
                        p.width = ScreenUtils.dp2px(image.getContext(), 163);
                        p.height = p.width * height / width;
                    }else {
                        p.width = ScreenUtils.dp2px(image.getContext(), 327);
                        p.height = p.width * height / width;
                    }
                    ImageLoader.load(image, videoBean.getThumbUrl(), R.drawable.base_video_default_img);
                }
            });
            image.setClickable(false);
            helper.addOnClickListener(new int[]{R.id.videoPlay});
        }
    }

    @Override
    public void openUrl(String url) {
        long current = System.currentTimeMillis();
        // Taps within 1000 ms of the last opened link are ignored and leave lastClickTime
        // unchanged. Example: a link opens at t, a tap at t+400 is ignored, and a tap at t+1000
        // opens again.
        if (current - lastClickTime >= 1000){
            WebViewActivity.start(mContext, url);
            lastClickTime = current;
        }
    }
}
