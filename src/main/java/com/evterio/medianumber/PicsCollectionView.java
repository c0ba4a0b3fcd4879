/*
 * Renders one picture-collection item as a vertical card with its cover image, time, title, image
 * count and author. The constructor inflates the layout, caches the child views and sets the cover
 * click listener once. setPicsColl then stores the item and fills the views, and it can be called
 * again to rebind. A click on the cover reads whichever item was bound last, collects its image
 * URLs and descriptions, and opens the picture viewer through ActivityRouter.
 */
package com.evterio.medianumber;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PicsCollectionView extends LinearLayout {

    private ImageView coverImage;

    private ImageView playImage;

    private TextView timeText;

    private TextView titleText;

    private TextView countText;

    private TextView authorText;

    private DynamicInfo info;

    public PicsCollectionView(Context context) {
        // Delegates so that both constructors share the inflation and view lookup.
        this(context, null);
    }

    /**
     * A null item clears the stored reference, which turns the cover click into a no-op, but the
     * views keep showing what was bound before.
     */
    public void setPicsColl(DynamicInfo info) {
        this.info = info;
        if (info != null) {
            // The play icon is part of the shared layout and is hidden on every non-null bind.
            playImage.setVisibility(GONE);
            timeText.setText(DateUtils.formatTime(info.getPushtime()));
            titleText.setText(info.getTitle());
            int textSize = RippleApi.getInstance().getFontSize();
            // Font size is read from RippleApi on every bind, so a changed setting shows on the
            // next bind.
            titleText.setTextSize(textSize);
            ImageLoader.loadImage(coverImage, info.getThumbnail(), R.drawable.default_img);
            // Appends a fixed suffix to the count, so 12 becomes "12图".
            countText.setText(info.getImageCount() + "图");
            authorText.setText(info.getAuthor());
        }
    }

    public PicsCollectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.mn_commonlist_item_picscollection, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        coverImage = findViewById(R.id.bigPicImage);
        playImage = findViewById(R.id.videoPlayImage);
        timeText = findViewById(R.id.time);
        titleText = findViewById(R.id.title);
        countText = findViewById(R.id.picsCount);
        authorText = findViewById(R.id.author);
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set before any bind, so info can still be null when a click
                // arrives.
                if (info == null) {
                    return;
                }
                List<DynamicInfo.Image> images = info.getImages();
                // Nothing opens when the item has no images. Both lists are filled in the same
                // loop, so index i of descs describes index i of images.
                if (images != null && images.size() > 0) {
                    ArrayList<String> imageList = new ArrayList<>();
                    ArrayList<String> descList = new ArrayList<>();
                    for (DynamicInfo.Image image : images) {
                        imageList.add(image.getIurl());
                        descList.add(image.getDescribe());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("docid", info.getDocid());
                    bundle.putStringArrayList("images", imageList);
                    bundle.putStringArrayList("descs", descList);
                    bundle.putString("companyId", info.getCompanyid());
                    ActivityRouter.launchPicsCollection(v.getContext(), bundle, false);
                }
            }
        });
    }
}
