/*
 * Builds one row of the collection list by inflating its layout into a vertical LinearLayout and
 * filling the title, thumbnail, creator and time views from a CollectionModel. The constructor
 * must run first, because setData writes into the views it looks up.
 */
package com.evterio.usercenter.collection;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.model.CollectionModel;

public class CollectionItemView extends LinearLayout {

    private TextView titleView;
    private TextView timeView;
    private ImageView iconPic;
    private TextView creatorView;
    private ImageView iconVideo;
    private CollectionModel data;
    private FrameLayout imageLayout;

    public CollectionItemView(Context context) {
        this(context, null);
    }

    public void setData(CollectionModel data) {
        this.data = data;
        // A null model is only stored, and the previous row's text and image stay in place.
        if(data != null){
            titleView.setText(data.getBeFollowedName());
            // Rows without a thumbnail hide the whole image frame. Otherwise the thumbnail URL is
            // built and loaded, with a default drawable as the placeholder.
            if (TextUtils.isEmpty(data.getThumbnail())) {
                imageLayout.setVisibility(GONE);
            } else {
                imageLayout.setVisibility(VISIBLE);
                ImageLoader.loadImage(iconPic, ImageUrlUtil.getThumbnailUrl(data.getThumbnail(), 2), R.drawable.default_img);
            }

            // The author is preferred, and an empty author falls back to the source name.
            if (!TextUtils.isEmpty(data.getAuthor())){
                creatorView.setText(data.getAuthor());
            } else{
                creatorView.setText(data.getSource());
            }
            timeView.setText(DateUtils.format(data.getCtime().trim()));
        }
    }

    public CollectionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Full width and content height, so each row spans the width of the list.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.feuc_collection_item_layout, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        titleView = findViewById(R.id.title);
        timeView = findViewById(R.id.time);
        creatorView = findViewById(R.id.creator);
        iconPic = findViewById(R.id.icon_pic);
        iconVideo = findViewById(R.id.icon_video);
        imageLayout = findViewById(R.id.imageLayout);
    }

}
