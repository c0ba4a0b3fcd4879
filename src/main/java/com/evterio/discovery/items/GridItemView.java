/*
 * Shows one grid cell as a vertical pair of icon and name, inflated from a layout into this
 * LinearLayout. setDatas chooses the icon from the label's business type: 1, 2 and 3 use bundled
 * icons, and every other value loads the label's image URL through ImageLoader with default_img
 * passed as the fallback drawable.
 */
package com.evterio.discovery.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.discovery.R;

public class GridItemView extends LinearLayout {

    private ImageView icon;
    private TextView nameView;

    public GridItemView(Context context) {
        this(context,null);
    }

    public GridItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Full width and content height, so the grid's column width sets the cell size.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        inflate(context,R.layout.dis_grid_itemview_layout,this);
        // Must follow inflate, because the child views only exist once the layout has been added.
        initViews();
    }

    private void initViews(){
        icon = (ImageView)findViewById(R.id.gridItemImage);
        nameView = (TextView)findViewById(R.id.gridItemName);
    }

    public void setDatas(LabelModel labelModel){
        if (labelModel.getBusiness_type() == 1) {
            icon.setImageResource(R.mipmap.dis_baoliao_icon);
        } else if (labelModel.getBusiness_type() == 3) {
            icon.setImageResource(R.mipmap.dis_lukuang_icon);
        } else if (labelModel.getBusiness_type() == 2) {
            icon.setImageResource(R.mipmap.dis_ershou_icon);
        } else {
            ImageLoader.loadImage(icon, labelModel.getLabelUrl(), R.drawable.default_img);
        }
        nameView.setText(labelModel.getLabelName());
    }
}
