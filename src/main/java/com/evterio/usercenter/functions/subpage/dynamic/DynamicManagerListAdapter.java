/*
 * Binds one DynamicInfo to a row of the dynamic list: the avatar and name (with a fallback name),
 * the formatted time, and text that collapses to three lines once it reaches ten lines. It then
 * shows either an image grid or a single video cover. The page value given at construction picks
 * the row's controls: page 0 shows a publish button, and any other value shows a more-actions icon
 * and, for topped items, a top marker. Clicks on rightBtnLayout and videoLayout are registered as
 * child clicks for the owning fragment to handle.
 */
package com.evterio.usercenter.functions.subpage.dynamic;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.usercenter.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态管理列表的Adapter
 */
public class DynamicManagerListAdapter extends BaseQuickAdapter<DynamicInfo, BaseViewHolder> {
    //当前tab的标记，待审核or已发布，值分别是0和1
    private int page;

    /**
     * page is fixed for the adapter's lifetime, so each tab needs its own adapter instance.
     */
    public DynamicManagerListAdapter(int layoutResId, @Nullable List<DynamicInfo> data, int page) {
        super(layoutResId, data);
        this.page = page;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicInfo item) {
        // Resetting the avatar to the default image first keeps a recycled row from showing the
        // previous user's avatar when this item has no user.
        ImageLoader.loadImage((ImageView) helper.getView(R.id.thumbnail), "", R.drawable.default_img);
        ImageView isTopImage = helper.getView(R.id.isTop);
        TextView expandTipView = helper.getView(R.id.expandTip);
        NineGridView nineImageView = helper.getView(R.id.nineGrid);
        FrameLayout player = helper.getView(R.id.videoLayout);
        ImageView thumbnail = helper.getView(R.id.videoImage);
        //显示用户头像和昵称
        DynamicInfo.UserBean userBean = item.getUser();
        if (userBean != null) {
            ImageLoader.loadAvatar((ImageView) helper.getView(R.id.thumbnail), userBean.getThumbnail(), R.drawable.default_img);
            helper.setText(R.id.name, userBean.getName());
        } else {
            helper.setText(R.id.name, "网友");
        }
        //显示时间
        helper.setText(R.id.time, DateUtils.formatTime(item.getCtime()));
        if (!TextUtils.isEmpty(item.getSrcontent())) {
            helper.getView(R.id.content).setVisibility(View.VISIBLE);
            helper.setText(R.id.content, item.getSrcontent());
            ((TextView) helper.getView(R.id.content)).setMaxLines(Integer.MAX_VALUE);
            // The check is posted so it runs after layout, because the line count is only known
            // once the TextView has been laid out. For example, 12 lines shows the tip and clamps
            // the text to 3 lines, while 9 lines hides the tip and keeps the full text.
            helper.getView(R.id.content).post(new Runnable() {
                @Override
                public void run() {
                    //10行以上展示展开全部
                    if (((TextView) helper.getView(R.id.content)).getLineCount() >= 10) {
                        expandTipView.setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.content)).setMaxLines(3);
                    } else {
                        expandTipView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            helper.getView(R.id.content).setVisibility(View.GONE);
        }
        int imageCount = item.getImageCount();
        int videoCount = item.getVideoCount();
        //图片和视频都没有
        if (imageCount == 0 && videoCount == 0) {
            nineImageView.setVisibility(View.GONE);
            player.setVisibility(View.GONE);
        }
        List<DynamicInfo.VideosBean> videos = item.getVideos();
        List<DynamicInfo.Image> images = item.getImages();
        //判断是否有图片，如果有图片，则显示图片
        if (images != null && images.size() > 0) {
            ArrayList<ImageInfo> nineGridImageInfos = new ArrayList<>();
            nineImageView.setVisibility(View.VISIBLE);
            player.setVisibility(View.GONE);
            for (DynamicInfo.Image image : images) {
                ImageInfo imageInfo = new ImageInfo();
                if (StringUtils.isUrl(image.getIurl())) {
                    imageInfo.setThumbnailUrl(image.getIurl());
                } else {
                    imageInfo.setThumbnailUrl(image.getIurl());
                }
                // The grid thumbnail and the full-size preview both use the same iurl.
                imageInfo.setBigImageUrl(image.getIurl());
                nineGridImageInfos.add(imageInfo);
            }

            nineImageView.setAdapter(new NineGridViewClickAdapter(helper.itemView.getContext(), nineGridImageInfos));
        } else {
            //判断是否有视频，如果有视频，则显示视频
            if (videos != null && videos.size() > 0) {
                nineImageView.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
                // The cover is half the screen wide, with height = width * 14 / 9 in integer math;
                // for example, a 1080 px screen gives 540 × 840.
                layoutParams.width = ScreenUtils.getScreenWidth(helper.itemView.getContext()) / 2;
                layoutParams.height = layoutParams.width * 14 / 9;
                thumbnail.setLayoutParams(layoutParams);
                String firstVideoUrl = "";
                // The loop takes the url of the first non-null entry that has a non-empty url and
                // stops there, so later videos never affect the cover.
                for (DynamicInfo.VideosBean item2 : videos) {
                    if (item2 != null) {
                        firstVideoUrl = item2.getVurl();
                    }
                    if (!TextUtils.isEmpty(firstVideoUrl)) {
                        break;
                    }
                }

                ImageLoader.loadVideoCover(thumbnail, firstVideoUrl, R.drawable.default_img);
            } else {
                nineImageView.setVisibility(View.GONE);
                player.setVisibility(View.GONE);
            }
        }

        TextView publishBtn = helper.getView(R.id.publishBtn);
        ImageView more = helper.getView(R.id.actions);

        // Page 0 (pending) offers a direct publish; every other page offers the more-actions menu
        // instead.
        if (page == 0) {
            publishBtn.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
        } else {
            publishBtn.setVisibility(View.GONE);
            more.setVisibility(View.VISIBLE);
        }

        // The top marker can only appear outside page 0, and only when isTop equals 1.
        if (page != 0) {
            if (item.getIsTop() == 1) {
                isTopImage.setVisibility(View.VISIBLE);
            } else {
                isTopImage.setVisibility(View.GONE);
            }
        } else {
            isTopImage.setVisibility(View.GONE);
        }

        // Both ids go to one child-click listener, and the fragment tells them apart by view id.
        helper.addOnClickListener(R.id.rightBtnLayout, R.id.videoLayout);
    }
}
