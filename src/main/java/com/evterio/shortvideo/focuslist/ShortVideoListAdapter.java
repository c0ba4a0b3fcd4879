/*
 * Binds DynamicInfo items to two-column cards. Each card's image is sized from the first non-null
 * video's height-to-width ratio and loaded from that video's thumbnail URL. The user or author,
 * title and counts are then filled in. getItemViewType gives items with different video heights
 * different view types, so views are recycled only among cards with the same rounded value.
 */
package com.evterio.shortvideo.focuslist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.shortvideo.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Iterator;
import java.util.List;

public class ShortVideoListAdapter extends BaseQuickAdapter<DynamicInfo, BaseViewHolder> {

    private int itemWidth;

    public ShortVideoListAdapter(Context context, int layoutResId, @Nullable List<DynamicInfo> data) {
        super(layoutResId, data);
        int padding = ScreenUtils.dp2px(2.0F);
        // Half the screen width after subtracting a 2 dp gap: a 1080 px screen with a 6 px gap
        // gives 537 px per column.
        itemWidth = (ScreenUtils.getScreenWidth(context) - padding)/2;
    }

    public int getItemViewType(int position) {
        DynamicInfo dynamic = (DynamicInfo) this.getItem(position);
        if(dynamic == null) {
            // A null item gets a fixed view type of its own.
            return 0x555;
        }
        List<DynamicInfo.VideosBean> pics = dynamic.getVideos();
        DynamicInfo.VideosBean video = null;
        if(pics != null && pics.size() > 0) {
            Iterator iterator = pics.iterator();

            while(iterator.hasNext()) {
                video = (DynamicInfo.VideosBean)iterator.next();

                if(video != null) {
                    break;
                }
            }
        }

        if(video == null) {
            // An item with no non-null video falls back to the base adapter's type.
            return super.getItemViewType(position);
        }
        // Turns the first video's height into a view type: a height of 1920 gives 1080/1920*10 =
        // 5.625, which rounds to 6.
        return Math.round(1080/(float) video.getHeight() * 10);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicInfo item) {
        List<DynamicInfo.VideosBean> pics = item.getVideos();
        DynamicInfo.VideosBean picture = null;
        if(pics != null && pics.size() > 0) {
            Iterator iterator = pics.iterator();

            while(iterator.hasNext()) {
                picture = (DynamicInfo.VideosBean)iterator.next();

                if(picture != null) {
                    break;
                }
            }
        }
        ImageView firstImage = helper.getView(R.id.imageView);
        if(picture != null) {
            ViewGroup.LayoutParams layoutParams = firstImage.getLayoutParams();
            layoutParams.width = itemWidth;
            // The height keeps the video's aspect ratio, applied to the width minus 5 dp. A width
            // of 537, 5 dp as 15 px and a 1080x1920 video give 522*1920/1080 = 928 px.
            layoutParams.height = (int)((layoutParams.width - ScreenUtils.dp2px(5.0F)) * (picture.getHeight() * 1.0/picture.getWidth()));
            ImageLoader.load(firstImage, picture.getVthumburl(), R.drawable.default_img);


        }

        DynamicInfo.UserBean user = item.getUser();
        // With a user object, its name and thumbnail are shown with the tx placeholder. Otherwise
        // the item's own author fields are used with the base module's default image.
        if(user != null) {
            helper.setText(R.id.userName, user.getName());
            ImageView iv1 = helper.getView(R.id.userHeader);
            ImageLoader.load(iv1, user.getThumbnail(), R.drawable.tx);
        } else {
            ImageView iv = helper.getView(R.id.userHeader);
            ImageLoader.loadImage(iv, item.getAuthorThumbnail(), com.evterio.base.R.drawable.default_img);
            helper.setText(R.id.userName, item.getAuthor());
        }
        TextView tv = helper.getView(R.id.videoTitle);
        // A title equal to this fixed placeholder text hides the title view. Visibility is set in
        // both branches because view holders are reused.
        if("暂无标题".equals(item.getTitle())) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.getTitle());
        }
        helper.setText(R.id.playCount, item.getPv()+"");
        helper.setText(R.id.likeCount, item.getLikeNum()+"");
    }
}
