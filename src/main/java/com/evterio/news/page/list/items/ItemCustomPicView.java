/*
 * Shows one full-width custom picture and opens its link in a web view when tapped. bindData
 * stores the model and list position that onClick later uses for navigation and click recording.
 * setChannelName controls whether the click is also recorded.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.StringUtils;
import com.evterio.news.R;
import com.evterio.news.model.CustomPicModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.widget.ResizableImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemCustomPicView extends FrameLayout implements View.OnClickListener {

    private ResizableImageView picView;

    private CustomPicModel picModel;

    /**
     * List position from the last bind, sent along with the link when the click is recorded.
     */
    private int position;

    private String channelName;

    public ItemCustomPicView(@NonNull Context context) {
        this(context, null);
    }

    public ItemCustomPicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_custompic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        picView = (ResizableImageView) findViewById(R.id.customPic);
        setOnClickListener(this);
    }

    public void bindData(CustomPicModel custom, int position) {
        this.picModel = custom;
        this.position = position;
        if (picModel != null) {
            // If this recycled view last showed a different position, its pending image load is
            // cleared so the old picture is not shown in this row.
            Object obj = picView.getTag(R.id.news_image_tag);
            if (obj != null && (int) obj != position) {
                ImageLoader.clear(picView);
            }
            // Only a non-empty local path goes to loadLocal; everything else, including an empty
            // URL, goes to load with the default image, and remote URLs are not resized here.
            if(!TextUtils.isEmpty(picModel.getImgUrl()) && StringUtils.isLocalUrl(picModel.getImgUrl())) {
                ImageLoader.loadLocal(picView, picModel.getImgUrl(), R.drawable.default_img);
            } else {
                ImageLoader.load(picView, picModel.getImgUrl(), R.drawable.default_img);
            }

            // Recording the position after loading lets the next bind tell whether the row has
            // changed.
            picView.setTag(R.id.news_image_tag, position);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap does nothing unless a model is bound and it has a non-empty link; the web view
        // opens with an empty title.
        if (picModel != null && !TextUtils.isEmpty(picModel.getImgLink())) {
            WebViewActivity.launch(v.getContext(), picModel.getImgLink(),"", false);
            if ("推荐".equals(channelName)) {
                // Records the link and the position from the last bind, only in the channel whose
                // name equals this literal.
                ServiceLocator.get(PlayRecordService.class).recordClick(picModel.getImgLink(), position);
            }
        }
        // Tracking runs on every tap, even when no link opens.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
