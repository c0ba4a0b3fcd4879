/*
 * Binds a list of DynamicInfo posts into RecyclerView rows: convert fills each row with author,
 * time, text, media, like and comment counts, while onBindViewHolder with a non-empty payload only
 * refreshes the like count text. Media is picked in a fixed order: exactly one image goes to a
 * single fitted image view, several images to a nine-grid, otherwise the first video's thumbnail,
 * which bindVideoThumb sizes as portrait or landscape. The viewType and useLikedState fields are
 * fixed at construction; they decide whether the title strip, the pinned marker or the circle
 * label show, and which flag drives the like icon. Image taps go to the listener set through
 * setOnDynamicClickListener, and other child taps are registered with the base adapter.
 */
package com.evterio.seedingmaster.page.newmaster.notelist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.SingleFitterImageView;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.seedingmaster.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.SelectableTextHelper;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MasterDynamicsAdapter extends BaseQuickAdapter<DynamicInfo, BaseViewHolder> {
    /**
     * Values 1 and 2 hide the title strip on every row, and 1 also swaps the pinned marker for the
     * circle name label; any other value shows the title only on the first data row.
     */
    private int viewType = 0;
    private DynamicClickListener clickListener;

    /**
     * When true the like icon follows isLiked(); when false it follows isCheckFlag().
     */
    private boolean useLikedState = true;

    /**
     * Both mode flags are set only here and have no setters, so a different mode needs a new
     * adapter.
     */
    public MasterDynamicsAdapter(int layoutResId,
                                 @Nullable List<DynamicInfo> data, int viewType, boolean useLikedState) {
        super(layoutResId, data);
        this.viewType = viewType;
        this.useLikedState = useLikedState;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        // An empty payload list means a full rebind; a non-empty one, as sent by a payload notify,
        // only rewrites the like count.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 进行局部刷新
            DynamicInfo dynamicInfo = null;
            // header, footer, empty and loading views carry no item
            switch (holder.getItemViewType()) {
                case 273:
                    break;
                case 819:
                    break;
                case 1365:
                    break;
                case 546:
                    break;
                default:
                    // Adapter positions count header rows, so the header count is subtracted to
                    // index the data list; with one header, position 3 maps to item 2.
                    dynamicInfo = getItem(position - getHeaderLayoutCount());
                    break;
            }
            if (dynamicInfo != null) {
                // A count of zero or less shows a fixed text label instead of a number, the same
                // rule convert uses, so partial and full binds agree; 0 gives the label, 12 gives
                // "12".
                String like = dynamicInfo.getSupport() <= 0 ? "点赞" : dynamicInfo.getSupport() + "";
                holder.setText(R.id.like, like);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicInfo info) {
        if (viewType == 1 || viewType == 2) {
            holder.getView(R.id.item_ll_title).setVisibility(View.GONE);
        } else {
            // Subtracting headers makes only the first data item show the title, and visibility is
            // set in both branches so a recycled row never keeps an earlier state.
            if (holder.getAdapterPosition() - getHeaderLayoutCount() == 0) {
                holder.getView(R.id.item_ll_title).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.item_ll_title).setVisibility(View.GONE);
            }
        }

        View adminImage = holder.getView(R.id.adminImage);

        DynamicInfo.UserBean userBean = info.getUser();
        // With no user object the author fields on the post itself are used, and the admin badge
        // is hidden; identity 1 is the only value that shows it.
        if (userBean != null) {
            if (userBean.getIdentity() == 1) {
                adminImage.setVisibility(View.VISIBLE);
            } else {
                adminImage.setVisibility(View.GONE);
            }

            ImageLoader.loadAvatar((ImageView) holder.getView(R.id.thumbnail), userBean.getThumbnail(), R.drawable.tx);
            holder.setText(R.id.name, userBean.getName());
        } else {
            ImageLoader.loadAvatar((ImageView) holder.getView(R.id.thumbnail), info.getAuthorThumbnail(), R.drawable.tx);
            holder.setText(R.id.name, info.getAuthor());

            adminImage.setVisibility(View.GONE);
        }

        holder.setText(R.id.time, DateUtils.formatTime(info.getPushtime()));
        final TextView expandTip = holder.getView(R.id.expandTip);
        final NineGridView nineGrid = holder.getView(R.id.nineGrid);
        final View videoLayout = holder.getView(R.id.videoLayout);
        final ImageView videoImage1 = holder.getView(R.id.videoImage1);
        final ImageView videoImage2 = holder.getView(R.id.videoImage2);
        final SingleFitterImageView oneImage = holder.getView(R.id.oneImage);

        // This is a static player setting, so it applies to every player, not only this row, and
        // is reapplied on each bind.
        JZVideoPlayer.setVideoImageDisplayType(0);

        if (!TextUtils.isEmpty(info.getSrcontent())) {
            holder.getView(R.id.content).setVisibility(View.VISIBLE);
            holder.setText(R.id.content, info.getSrcontent());
            ((TextView) holder.getView(R.id.content)).setMaxLines(Integer.MAX_VALUE);
            // Max lines are reset to unlimited first because a recycled view may still be folded
            // to 3; the line count is known only after layout, so the check is posted to run
            // later. Ten or more lines fold to 3 and show the expand tip: 9 lines stay whole, 10
            // collapse.
            holder.getView(R.id.content).post(new Runnable() {
                @Override
                public void run() {
                    if (((TextView) holder.getView(R.id.content)).getLineCount() >= 10) {
                        expandTip.setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.content)).setMaxLines(3);
                    } else {
                        expandTip.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            holder.getView(R.id.content).setVisibility(View.GONE);
        }

        int imageCount = info.getImageCount();
        int videoCount = info.getVideoCount();
        // When both counts are zero all media views are hidden; the branches below also set each
        // media view's visibility themselves.
        if (imageCount == 0 && videoCount == 0) {
            nineGrid.setVisibility(View.GONE);
            oneImage.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }

        final List<DynamicInfo.VideosBean> videos;
        final List<DynamicInfo.Image> images;
        videos = info.getVideos();
        images = info.getImages();
        // Images are checked before videos, so a post carrying both shows only its images.
        if (images != null && images.size() == 1) {
            oneImage.setVisibility(View.VISIBLE);
            nineGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            oneImage.setImageUrl(images.get(0).getIurl());
            oneImage.setClickListener(new SingleFitterImageView.OnImageClickListener() {
                @Override
                public void onImageClick() {
                    if (clickListener != null) {
                        clickListener.onDynamicClick(info);
                    }
                }
            });
        } else if (images != null && images.size() > 0) {
            // Each image's URL is used as both the thumbnail and the large preview.
            final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            nineGrid.setVisibility(View.VISIBLE);
            oneImage.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);

            for (DynamicInfo.Image image : images) {
                ImageInfo imageInfo1 = new ImageInfo();
                if (StringUtils.isEmpty(image.getIurl())) {
                    imageInfo1.setThumbnailUrl(image.getIurl());
                } else {
                    imageInfo1.setThumbnailUrl(image.getIurl());
                }
                imageInfo1.setBigImageUrl(image.getIurl());
                imageInfo.add(imageInfo1);
            }

            // A new grid adapter is built on every bind so the click callback captures this row's
            // post.
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(holder.itemView.getContext(), imageInfo);
            adapter.setClickListener(new NineGridViewClickAdapter.ClickListener() {
                @Override
                public void onClick() {
                    if (clickListener != null) {
                        clickListener.onDynamicClick(info);
                    }
                }
            });
            nineGrid.setAdapter(adapter);
        } else if (videos != null && videos.size() > 0) {
            nineGrid.setVisibility(View.GONE);
            oneImage.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);

            // Only the first video is shown, and its reported width and height feed the size
            // choice.
            final String thumbUrl = info.getVideos().get(0).getVthumburl();
            int width = info.getVideos().get(0).getWidth();
            int height = info.getVideos().get(0).getHeight();
            // With an empty thumbnail URL the reported size is used directly; otherwise
            // ImageLoader resolves a size and the thumbnail is bound in its callback.
            if (TextUtils.isEmpty(thumbUrl)) {
                bindVideoThumb(holder.itemView.getContext(), videoImage1, videoImage2, thumbUrl, width, height);
            } else {
                ImageLoader.resolveImageSize(holder.itemView, thumbUrl, width, height, new ImageLoader.ImageSizeCallback() {
                    @Override
                    public void onSizeReady(int thumbWidth, int thumbHeight) {
                        bindVideoThumb(holder.itemView.getContext(), videoImage1, videoImage2, thumbUrl, thumbWidth, thumbHeight);
                    }
                });
            }
        } else {
            nineGrid.setVisibility(View.GONE);
            oneImage.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }
        String like = info.getSupport() <= 0 ? "点赞" : info.getSupport() + "";
        // Comment count follows the same rule: zero or less shows a fixed label.
        String comment = info.getCommentNum() <= 0 ? "评论" : info.getCommentNum() + "";
        holder.setText(R.id.like, like);
        holder.setText(R.id.comment_size, comment);
        boolean likeState = info.isCheckFlag();

        if (useLikedState) {
            likeState = info.isLiked();
        }
        if (likeState) {
            holder.setImageResource(R.id.likeImage, R.drawable.base_icon_like_select);
        } else {
            holder.setImageResource(R.id.likeImage, R.drawable.base_icon_like);
        }
        //是否置顶
        View isTop = holder.getView(R.id.isTop);
        TextView masterType = holder.getView(R.id.item_master_type);
        String circleName = info.getCircleName();

        // Mode 1 shows the circle label when a name exists and never the pinned marker; other
        // modes show the marker only when getIsTop() is 1.
        if (viewType == 1) {
            isTop.setVisibility(View.GONE);
            if (TextUtils.isEmpty(circleName)) {
                masterType.setVisibility(View.GONE);
            } else {
                masterType.setVisibility(View.VISIBLE);
                masterType.setText(circleName + "");
            }
        } else {
            masterType.setVisibility(View.GONE);
            if (info.getIsTop() == 1) {
                isTop.setVisibility(View.VISIBLE);
            } else {
                isTop.setVisibility(View.GONE);
            }
        }

        // These child taps go to the base adapter's child-click callback, not to
        // DynamicClickListener.
        holder.addOnClickListener(R.id.likeLayout, R.id.shareLayout, R.id.videoLayout, R.id.thumbnail, R.id.item_master_type);
        SelectableTextHelper.setTextSelectable((TextView) holder.getView(R.id.content));
        // Tapping the text closes any open selection handles from the selectable-text helper and
        // reports the tap to the analytics tracker.
        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                SelectableTextHelper.hideShowingTextSelector();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void bindVideoThumb(Context context,
                                ImageView videoImage1,
                                ImageView videoImage2,
                                String url,
                                int width, int height) {
        // A square thumbnail counts as portrait. Portrait is half the screen wide at 9:14; on a
        // 1080 px screen that gives 540 by 840.
        if (height >= width) {
            videoImage1.setVisibility(View.VISIBLE);
            videoImage2.setVisibility(View.GONE);

            ViewGroup.LayoutParams layoutParams = videoImage1.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(context) / 2;
            layoutParams.height = layoutParams.width * 14 / 9;
            videoImage1.setLayoutParams(layoutParams);
            ImageLoader.loadImage(videoImage1, url, R.drawable.default_img);
        } else {
            videoImage1.setVisibility(View.GONE);
            videoImage2.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = videoImage2.getLayoutParams();
            // Landscape is full width minus 14 dp per side at 16:9; at 3x density that gives 1080
            // - 84 = 996 wide and 996 * 9 / 16 = 560 high after integer division.
            layoutParams.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(14.0F) * 2;
            layoutParams.height = layoutParams.width * 9 / 16;
            videoImage2.setLayoutParams(layoutParams);
            ImageLoader.loadImage(videoImage2, url, R.drawable.default_img);
        }
    }

    /**
     * Receives taps on a post's single image or nine-grid images, with the tapped row's post.
     */
    public interface DynamicClickListener {
        public void onDynamicClick(DynamicInfo dynamicInfo);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding, since each image click handler
     * checks for null first.
     */
    public void setOnDynamicClickListener(DynamicClickListener listener) {
        this.clickListener = listener;
    }
}
