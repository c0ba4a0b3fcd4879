/*
 * Card view that inflates a layout with an image, a name and two counters, then fills them from
 * either a LabelModel or a MemberModel. Each setData overload keeps its model in its own field and
 * leaves the other field untouched.
 */
package com.evterio.seedingmaster.page.newmaster.allmaster;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.seedingmaster.R;

public class NewMasterView extends FrameLayout {
    private LabelModel labelModel;
    private ImageView masterImage;
    private TextView masterName;
    private TextView viewCount;
    private TextView focusCount;

    private MemberModel memberModel;
    public NewMasterView(@NonNull Context context) {
        this(context, null);
    }

    public NewMasterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // By default the card spans the full width and wraps its height; a parent that adds it
        // with its own params overrides this.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The layout is inflated into this view itself, so bindViews can only find the children
        // after this call.
        View.inflate(context, R.layout.sm_masterview_layout, this);
        bindViews();
    }

    private void bindViews() {
        masterImage = (ImageView) findViewById(R.id.masterImage);
        masterName = (TextView) findViewById(R.id.masterName);
        viewCount = (TextView) findViewById(R.id.viewCount);
        focusCount = (TextView) findViewById(R.id.focusCount);
    }

    /**
     * Expects a non-null model; the image falls back to default_img, and the counts get a text
     * suffix, so a pv of 12 shows as "12来过".
     */
    public void setData(LabelModel model) {
        this.labelModel = model;
        ImageLoader.load(masterImage, model.getLabelUrl(), R.drawable.default_img);
        masterName.setText(model.getLabelName());
        viewCount.setText(model.getPv() + "来过");
        focusCount.setText(model.getBefollowNum() + "订阅");
    }

    /**
     * Member variant of the same binding, using pvCount and fanCount; for example, a fanCount of 5
     * shows as "5订阅".
     */
    public void setData(MemberModel model) {
        this.memberModel = model;
        ImageLoader.load(masterImage, model.getMemberPhoto(), R.drawable.default_img);
        masterName.setText(model.getMemberName());
        viewCount.setText(model.getPvCount() + "来过");
        focusCount.setText(model.getFanCount() + "订阅");
    }
}
