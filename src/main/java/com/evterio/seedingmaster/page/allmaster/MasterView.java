/*
 * Card view for one LabelModel. It inflates sm_masterview_layout into itself and looks up the
 * image, name and two count views once. setData() then fills them, loading the cover through
 * ImageLoader with default_img as the placeholder.
 */
package com.evterio.seedingmaster.page.allmaster;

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
import com.evterio.seedingmaster.R;

public class MasterView extends FrameLayout {
    private LabelModel label;
    private ImageView image;
    private TextView nameView;
    private TextView viewCountView;
    private TextView focusCountView;


    public MasterView(@NonNull Context context) {
        // Delegates to the two-argument constructor, which does the inflation, so both
        // constructors end with bound child views.
        this(context,null);
    }

    private void bindViews(){
        image=findViewById(R.id.masterImage);
        nameView=findViewById(R.id.masterName);
        viewCountView=findViewById(R.id.viewCount);
        focusCountView=findViewById(R.id.focusCount);
    }

    public void setData(LabelModel data) {
        this.label = data;
        com.evterio.base.ui.image.ImageLoader.loadImage(image, data.getLabelUrl(),R.drawable.default_img);
        nameView.setText(data.getLabelName());
        // Counts are plain numbers joined to a fixed suffix; for example, pv 42 gives "42来过".
        viewCountView.setText(data.getPv()+"来过");
        focusCountView.setText(data.getBefollowNum()+"订阅");
    }

    public MasterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Full width and wrap height, so the card fills its grid column and grows with its
        // content. bindViews runs after inflate because the ids only exist once the layout is
        // added to this frame.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.sm_masterview_layout,this);
        bindViews();
    }
}
