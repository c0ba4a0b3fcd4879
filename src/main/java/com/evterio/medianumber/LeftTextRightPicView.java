/*
 * List item view showing an article, with the title and metadata on the left and an optional
 * thumbnail on the right. setData binds a DynamicInfo, sizes the row from the app font size and
 * colours the title from ReadRecordUtils. A click opens the article detail by its doc id and
 * records it as read, both on the item and in ReadRecordUtils. setData and onClick share the bound
 * item through a field, so setData must receive a non-null item before the view is clicked.
 */
package com.evterio.medianumber;

import android.content.Context;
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

import com.evterio.base.RippleApi;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.base.utils.ReadRecordUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LeftTextRightPicView extends LinearLayout implements View.OnClickListener {
    private TextView titleText, viewCountText, authorText, timeText;
    private ImageView picIcon;
    private FrameLayout imageFrame;
    private LinearLayout itemLayout;
    private DynamicInfo dynamicInfo;

    public LeftTextRightPicView(Context context) {
        this(context, null);
    }

    public LeftTextRightPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The layout is inflated before the lookups below, which need its children. The whole view
        // is its own click target.
        inflate(context, R.layout.mn_detail_item_lefttextrightpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        titleText = findViewById(R.id.title);
        viewCountText = findViewById(R.id.viewCount);
        authorText = findViewById(R.id.creator);
        timeText = findViewById(R.id.time);
        picIcon = findViewById(R.id.icon_pic);
        imageFrame = findViewById(R.id.imageLayout);
        itemLayout = findViewById(R.id.item_layout);
        setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Reads the item stored by the last setData, so that item must be non-null when the row is
        // clicked.
        Bundle bundle = new Bundle();
        bundle.putString("DOC_ID", dynamicInfo.getDocid());
        ActivityRouter.toArticleDetail(view.getContext(), bundle, false);
        //标记为已点击
        dynamicInfo.setScan(true);
        //修改标题颜色
        titleText.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
        // Storing the doc id lets setData restore the grey title when this row is bound again
        // later.
        ReadRecordUtils.getInstance().markRead(dynamicInfo.getDocid());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setData(DynamicInfo item) {
        this.dynamicInfo = item;
        // A null item leaves every view as it was last bound.
        if (dynamicInfo != null) {
            //标题
            titleText.setText(item.getTitle());
            int textSize = RippleApi.getInstance().getFontSize();
            titleText.setTextSize(textSize);
            //点击状态
            if (!TextUtils.isEmpty(item.getDocid())) {
                boolean scan = ReadRecordUtils.getInstance().isRead(item.getDocid());
                item.setScan(scan);
                if (scan) {
                    titleText.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
                } else {
                    titleText.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
                }
            }
            LinearLayout.LayoutParams itemParam = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
            int height;
            // Font sizes 15 and 17 give a 70dp row; any other size gives 80dp.
            if (textSize == 15 || textSize == 17) {
                height = ScreenUtils.dp2px(70.0F);
            } else {
                height = ScreenUtils.dp2px(80.0F);
            }
            itemParam.height = height;
            itemLayout.setLayoutParams(itemParam);
            LinearLayout.LayoutParams rightPicParmas = (LinearLayout.LayoutParams) imageFrame.getLayoutParams();
            // The thumbnail width keeps a 110:70 ratio to the row height. For example, a 210px row
            // gives 210*110/70 = 330px, with integer division truncating any remainder.
            rightPicParmas.width = height * 110 / 70;
            imageFrame.setLayoutParams(rightPicParmas);
            if (TextUtils.isEmpty(item.getThumbnail())) {
                imageFrame.setVisibility(View.GONE);
            } else {
                imageFrame.setVisibility(View.VISIBLE);
                // URLs that shouldUseOriginal accepts load as given; all others load through
                // getSizedUrl with argument 2.
                if (!TextUtils.isEmpty(item.getThumbnail()) && StringUtils.shouldUseOriginal(item.getThumbnail()))
                    ImageLoader.loadImage(picIcon, item.getThumbnail(), R.drawable.default_img);
                else
                    ImageLoader.loadImage(picIcon, ImageUrlUtil.getSizedUrl(item.getThumbnail(), 2), R.drawable.default_img);
            }
            //作者
            if (TextUtils.isEmpty(item.getAuthor())) {
                authorText.setVisibility(View.GONE);
            } else {
                authorText.setVisibility(View.VISIBLE);
                authorText.setText(item.getAuthor());
            }
            //时间
            timeText.setText(DateUtils.formatTime(item.getPushtime()));
        }
    }
}
