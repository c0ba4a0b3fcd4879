/*
 * Builds a horizontal strip of tiles and rebuilds its children from scratch on each call.
 * setModuleData makes one circular-image tile per module under "电台直播", and setLiveData makes one
 * rounded 16:9 tile per live room under "精选电视". Each tile is tagged with its model and uses this
 * view's onClick, which opens the frequency screen with "MODULE_ID" for a module or the live
 * detail screen with "LIVE_ID" for a live room. Any other tag shows a toast. A null or empty list
 * leaves the existing tiles and header untouched.
 */
package com.evterio.frequencyroom.page.livelist.items;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.frequencyroom.R;
import com.evterio.news.model.LiveInfoModel;

import java.util.List;

public class ItemLiveHoriPicsView extends LinearLayout implements View.OnClickListener {

    private TextView typeName;
    private LinearLayout horiPicsContent;
    private List<ModuleModel> moduleModels;
    private List<LiveInfoModel> liveInfoModels;

    public ItemLiveHoriPicsView(Context context) {
        this(context, null);
    }

    public ItemLiveHoriPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.fr_listitem_horipics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        horiPicsContent = (LinearLayout)findViewById(R.id.horiPicsContent);
        typeName = (TextView)findViewById(R.id.typeName);
    }

    public void setModuleData(List<ModuleModel> moduleModels) {
        this.moduleModels = moduleModels;
        if (moduleModels != null && moduleModels.size() > 0) {
            typeName.setVisibility(VISIBLE);
            typeName.setText("电台直播");
            // Clears earlier tiles so that rebinding a recycled row does not stack a second set.
            horiPicsContent.removeAllViews();
            int index = 0;
            for (ModuleModel model : moduleModels) {
                View view = View.inflate(getContext(), R.layout.fr_audiolivelist_horipic_item_layout, null);
                int leftRightPadding = ScreenUtils.dp2px(6);
                int pageLeftRightPadding = ScreenUtils.dp2px(10);//每个页面的左右距离
                int imagePadding = ScreenUtils.dp2px(15);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                // Three tiles fit across the screen after two 10 dp page margins and two 6 dp
                // gaps. At 1080 px with dp2px(6)=18 and dp2px(10)=30, the width is
                // (1080-36-60)/3=328 px, and 3*328 plus those margins fills exactly 1080.
                layoutParams.width = (ScreenUtils.getScreenWidth(getContext()) -
                        leftRightPadding * 2 - pageLeftRightPadding * 2) / 3;
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                // The first tile gets the page margin on its left, the last gets a gap on the left
                // and the page margin on the right, and the others get only a left gap. A single
                // tile matches index 0, so it has no right margin.
                if (index == 0) {//第一个
                    layoutParams.setMargins(pageLeftRightPadding, 0,0, 0);
                } else if (index == moduleModels.size() - 1) {//最后一个
                    layoutParams.setMargins(leftRightPadding, 0,pageLeftRightPadding, 0);
                } else {
                    layoutParams.setMargins(leftRightPadding, 0,0, 0);
                }
                view.setLayoutParams(layoutParams);
                ImageView image = (ImageView)view.findViewById(R.id.image);
                ViewGroup.LayoutParams imageParams = image.getLayoutParams();
                // Square image: its height equals the tile width (328 px in the example above),
                // with 15 dp padding inside on every side.
                imageParams.height = layoutParams.width;
                image.setPadding(imagePadding,imagePadding,imagePadding,imagePadding);
                image.setLayoutParams(imageParams);
                TextView name = (TextView) view.findViewById(R.id.name);
                ImageLoader.bindCircleImage(image, ImageUrlUtil.getLoadedImageSize(
                        model.getThumbnailUrl(), 2),
                        R.drawable.default_img);
                name.setText(model.getName());
                // onClick reads this tag back to decide which screen to open.
                view.setTag(model);
                horiPicsContent.addView(view);
                view.setOnClickListener(this);
                index++;
            }
        }
    }

    public void setLiveData(List<LiveInfoModel> liveInfoModels) {
        this.liveInfoModels = liveInfoModels;
        if (liveInfoModels != null && liveInfoModels.size() > 0) {
            typeName.setVisibility(VISIBLE);
            typeName.setText("精选电视");
            horiPicsContent.removeAllViews();
            int index = 0;
            for (LiveInfoModel model : liveInfoModels) {
                View view = View.inflate(getContext(), R.layout.fr_videolivelist_horipic_item_layout, null);
                int leftRightPadding = ScreenUtils.dp2px(6);
                int pageLeftRightPadding = ScreenUtils.dp2px(10);//每个页面的左右距离
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.width = (ScreenUtils.getScreenWidth(getContext()) -
                        leftRightPadding * 2 - pageLeftRightPadding * 2) / 3;
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                if (index == 0) {//第一个
                    layoutParams.setMargins(pageLeftRightPadding, 0,0, 0);
                } else if (index == liveInfoModels.size() - 1) {//最后一个
                    layoutParams.setMargins(leftRightPadding, 0,pageLeftRightPadding, 0);
                } else {
                    layoutParams.setMargins(leftRightPadding, 0,0, 0);
                }
                view.setLayoutParams(layoutParams);
                ImageView image = (ImageView) view.findViewById(R.id.image);
                ViewGroup.LayoutParams imageParams = image.getLayoutParams();
                imageParams.width = layoutParams.width;
                // A 16:9 image: a 328 px width gives 328*9/16=184 px high.
                imageParams.height = imageParams.width * 9/16;
                image.setLayoutParams(imageParams);
                TextView name = (TextView) view.findViewById(R.id.name);
                ImageLoader.bindRoundImage(image, ImageUrlUtil.getLoadedImageSize(
                        model.getListImg(), 2),
                        R.drawable.default_img, 3);
                name.setText(model.getRoomName());
                horiPicsContent.addView(view);
                // The tag carries the LiveInfoModel for onClick.
                view.setTag(model);
                view.setOnClickListener(this);
                index++;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only a tile whose root view has the id itemView is handled; the tag's type then picks
        // the target screen.
        if (v.getId() == R.id.itemView) {
            Object object = v.getTag();
            if (object instanceof ModuleModel) {
                ModuleModel model = (ModuleModel)object;
                Bundle bundle = new Bundle();
                bundle.putString("MODULE_ID", model.get_id());
                Router.launchFrequencyActivity(v.getContext(), bundle);
            } else if (object instanceof LiveInfoModel) {
                LiveInfoModel liveInfoModel = (LiveInfoModel)object;
                Bundle bundle = new Bundle();
                bundle.putString("LIVE_ID", liveInfoModel.get_id());
                Router.launchLiveDetailActivity(v.getContext(), bundle);
            } else {
                // Reached for a tag that is neither a ModuleModel nor a LiveInfoModel, including a
                // missing tag.
                ToastUtils.show("未知类型");
            }
        }
    }
}
