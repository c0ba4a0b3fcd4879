/*
 * Shows one live room as a full-width white card: a big picture, the room name and a status label.
 * The label comes from comparing the current time with the room's start and end times. setLiveData
 * fills the card and keeps the model, so the picture's click handler can open the live detail
 * screen with that room's id under "LIVE_ID".
 */
package com.evterio.frequencyroom.page.livelist.items;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.frequencyroom.R;
import com.evterio.news.model.LiveInfoModel;

public class ItemLiveBigPicView extends LinearLayout {
    private ImageView bigPicImage;
    private RelativeLayout bottomLayout;
    private TextView itemTitle;
    private TextView viewCount;
    private TextView liveStatus;
    private ImageView videoPlayImage;
    private LiveInfoModel liveData;
    public ItemLiveBigPicView(Context context) {
        this(context, null);
    }

    public ItemLiveBigPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // MATCH_PARENT width lets the card span the list row, while the height follows the
        // inflated content.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        View.inflate(context, R.layout.fr_listitem_bigpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        bigPicImage = (ImageView)findViewById(R.id.bigPicImage);
        videoPlayImage = (ImageView)findViewById(R.id.videoPlayImage);
        bottomLayout = (RelativeLayout)findViewById(R.id.bottomLayout);
        itemTitle = (TextView)findViewById(R.id.itemTitle);
        liveStatus = (TextView)findViewById(R.id.liveStatus);
        viewCount = (TextView)findViewById(R.id.viewCount);
        bigPicImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap made before setLiveData, or after it was given null, does nothing.
                if (liveData == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("LIVE_ID", liveData.get_id());
                Router.launchLiveDetailActivity(v.getContext(), bundle);
            }
        });
    }

    public void setLiveData(LiveInfoModel liveData) {
        this.liveData = liveData;
        // For null the field is cleared, but the views keep whatever they showed before.
        if (liveData != null) {
            bottomLayout.setVisibility(VISIBLE);
            liveStatus.setVisibility(VISIBLE);
            // The play icon is hidden for every live room bound here.
            videoPlayImage.setVisibility(GONE);
            ImageLoader.bind(bigPicImage,  ImageUrlUtil.getLoadedImageSize(
                    liveData.getListImg(), 3), R.drawable.default_img);
            itemTitle.setText(liveData.getRoomName());
            String liveStatusTitle = getLiveStatus(liveData.getStartTime(), liveData.getEndTime());
            if (!TextUtils.isEmpty(liveStatusTitle)) {
                liveStatus.setVisibility(VISIBLE);
                liveStatus.setText(liveStatusTitle);
            } else {
                liveStatus.setVisibility(GONE);
            }
        }
    }

    /**
     * 回看-当前时间的时间戳>结束时间
     * 预告-当前时间的时间戳<开始时间
     * 直播-其它
     */
    private String getLiveStatus(String startTime, String endTime) {
        // Checks in order: if compareTwoTime(current, start) holds, the result is "预告"; otherwise,
        // if compareTwoTime(end, current) holds, it is "回看"; otherwise it is "直播". Which label
        // appears depends on how DateUtils compares these time strings.
        String currentTime = DateUtils.getCurrentTime();
        if (DateUtils.compareTwoTime(currentTime, startTime)) {
            return "预告";
        } else if (DateUtils.compareTwoTime(endTime, currentTime)) {
            return "回看";
        } else {
            return "直播";
        }
    }
}
