/*
 * Renders each dynamic post as a list row for a BaseQuickAdapter-driven RecyclerView. convert
 * fills in the author, time, text, media, like and comment counts and the pin badge, and registers
 * child clicks for the hosting screen. A bind that carries a payload skips convert and only
 * rewrites the like count; the fragment triggers this after a like toggles. Image taps are
 * forwarded through the ImageClick callback, which stays null until setImageClick is called, so
 * taps do nothing before then.
 */
package com.evterio.seedingmaster.page.newmaster.notelist.mvplist;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.SingleFitterImageView;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.seedingmaster.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.SelectableTextHelper;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MasterDynamicsAdapter extends BaseQuickAdapter<DynamicInfo, BaseViewHolder> {

    private ImageClick imageClick;

    /**
     * Callback the host implements to react when a row's images are tapped; it receives the whole
     * post, not the tapped image.
     */
    public interface ImageClick {
        void onClick(DynamicInfo dynamicInfo);
    }

    public MasterDynamicsAdapter(int layoutResId, @Nullable List<DynamicInfo> data) {
        super(layoutResId, data);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list means a full rebind through convert. A non-empty one, as sent by
        // notifyItemChanged with a payload, only refreshes the like text.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only item rows carry data. Case 0 and default both map the adapter position to a
            // data index by subtracting the header count, e.g. position 3 with one header reads
            // item 2.
            int viewType = holder.getItemViewType();
            DynamicInfo item = null;
            // header, loading, footer and empty views have no item
            switch (viewType) {
                case 0:
                    item = getItem(position - getHeaderLayoutCount());
                    break;
                case 273:
                    break;
                case 546:
                    break;
                case 819:
                    break;
                case 1365:
                    break;
                default:
                    item = getItem(position - getHeaderLayoutCount());
                    break;
            }

            if (item != null) {
                String likeStr = "点赞";
                // The number replaces the fixed label only when it is positive, e.g. support 5
                // shows 5 and support 0 keeps the label.
                if (item.getSupport() > 0) {
                    likeStr = item.getSupport() + "";
                }
                holder.setText(R.id.like, likeStr);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicInfo item) {
        View adminImage = helper.getView(R.id.adminImage);

        DynamicInfo.UserBean user = item.getUser();
        if (user != null) {
            // Identity 1 shows the admin badge. Any other identity, or no user at all, hides it,
            // which also clears state left over from a recycled row.
            if (user.getIdentity() == 1) {
                adminImage.setVisibility(View.VISIBLE);
            } else {
                adminImage.setVisibility(View.GONE);
            }
            ImageLoader.bindCircleImage((ImageView) helper.getView(R.id.thumbnail), user.getThumbnail(), R.drawable.default_img);
            helper.setText(R.id.name, user.getName());
        } else {
            adminImage.setVisibility(View.GONE);
        }

        helper.setText(R.id.time, DateUtils.format(item.getPushtime()));
        TextView expandTip = (TextView) helper.getView(R.id.expandTip);

        NineGridView nineGridView = helper.getView(R.id.nineGrid);
        View videoLayout = helper.getView(R.id.videoLayout);
        ImageView videoImage = helper.getView(R.id.videoImage);


        if (!TextUtils.isEmpty(item.getSrcontent())) {
            helper.getView(R.id.content).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.content)).setMaxLines(Integer.MAX_VALUE);
            helper.setText(R.id.content, item.getSrcontent());
            // The line count is only valid after layout, so the check is posted to run after
            // measuring. Ten or more lines collapse to three and show the expand tip, e.g. 12
            // lines shows 3 plus the tip, while 9 lines shows all nine with no tip.
            helper.getView(R.id.content).post(new Runnable() {
                @Override
                public void run() {
                    if (((TextView) helper.getView(R.id.content)).getLineCount() >= 10) {
                        expandTip.setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.content)).setMaxLines(3);
                    } else {
                        expandTip.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            helper.getView(R.id.content).setVisibility(View.GONE);
        }

        int imageCount = item.getImageCount();
        int videoCount = item.getVideoCount();
        // The counts hide media first; the list-based branches below then set the final visibility
        // of every media view.
        if (imageCount == 0 && videoCount == 0) {
            nineGridView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }
        List<DynamicInfo.VideosBean> videosBeanList = item.getVideos();
        List<DynamicInfo.Image> sampleImages = item.getImages();
        SingleFitterImageView oneImage = helper.getView(R.id.oneImage);
        // Media priority: exactly one image uses the size-fitting single view, two or more use the
        // nine-grid, and videos are shown only when there are no images. The last branch hides all
        // three.
        if (sampleImages != null && sampleImages.size() == 1) {
            oneImage.setVisibility(View.VISIBLE);
            nineGridView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            oneImage.updateWH(sampleImages.get(0).getIurl());
            oneImage.setClickListener(new SingleFitterImageView.ClickListener() {

                @Override
                public void onClick() {
                    if (imageClick != null) {
                        imageClick.onClick(item);
                    }
                }
            });
        } else if (sampleImages != null && sampleImages.size() > 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            nineGridView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            oneImage.setVisibility(View.GONE);
            // Every image uses the same URL for its thumbnail and its full-size view, whether or
            // not it is a GIF.
            for (DynamicInfo.Image tempImage : sampleImages) {
                ImageInfo info = new ImageInfo();
                if (UrlUtils.isGif(tempImage.getIurl())) {
                    info.setThumbnailUrl(tempImage.getIurl());
                } else {
                    info.setThumbnailUrl(tempImage.getIurl());
                }
                info.setBigImageUrl(tempImage.getIurl());
                imageInfo.add(info);
            }
            // A new grid adapter is built on each bind so its click listener captures this row's
            // item.
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(helper.itemView.getContext(), imageInfo);
            adapter.setClickListener(new NineGridViewClickAdapter.ClickListener() {
                @Override
                public void onClick() {
                    if (imageClick != null) {
                        imageClick.onClick(item);
                    }
                }
            });
            nineGridView.setAdapter(adapter);
        } else if (videosBeanList != null && videosBeanList.size() > 0) {
            nineGridView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            oneImage.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = videoImage.getLayoutParams();
            // The video cover is half the screen wide with a 9:14 portrait ratio; multiplying
            // before dividing keeps integer precision, e.g. a 1080 px screen gives 540 wide and
            // 540 * 14 / 9 = 840 tall.
            lp.width = ScreenUtils.getScreenWidth(helper.itemView.getContext()) / 2;
            lp.height = lp.width * 14 / 9;
            videoImage.setLayoutParams(lp);

            // The cover frame comes from the first video's URL only.
            ImageLoader.bindThumbFromVideo(videoImage, item.getVideos().get(0).getVurl(), R.drawable.default_img);


        } else {
            nineGridView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            oneImage.setVisibility(View.GONE);
        }

        String likeStr = "点赞";
        String commentSizeStr = "评论";
        if (item.getSupport() > 0) {
            likeStr = item.getSupport() + "";
        }

        // The comment count follows the same rule as likes: a positive number replaces the label.
        if (item.getCommentNum() > 0) {
            commentSizeStr = item.getCommentNum() + "";
        }
        helper.setText(R.id.like, likeStr);
        helper.setText(R.id.comment_size, commentSizeStr);
        // The like icon follows the item's check flag, which the fragment writes in
        // updateItemLikeStatus.
        if (item.isCheckFlag()) {
            helper.setImageResource(R.id.likeImage, R.drawable.base_icon_like_select);
        } else {
            helper.setImageResource(R.id.likeImage, R.drawable.base_icon_like);
        }

        View isTop = helper.getView(R.id.isTop);
        if (item.getIsTop() == 1) {
            isTop.setVisibility(View.VISIBLE);
        } else {
            isTop.setVisibility(View.GONE);
        }
        // Clicks on these child views are not handled here; they reach the fragment's item-child
        // click listener, keyed by view id.
        helper.addOnClickListener(R.id.likeLayout, R.id.shareLayout, R.id.videoLayout, R.id.thumbnail);
        // The content text can be selected for copying, and a plain tap on it dismisses any open
        // selection handles.
        SelectableTextHelper.setTextSelectable((TextView) helper.getView(R.id.content));
        helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectableTextHelper.hideShowingTextSelector();
            }
        });

    }

    public void setImageClick(ImageClick imageClick) {
        this.imageClick = imageClick;
    }
}
