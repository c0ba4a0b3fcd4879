/*
 * Shows a heading above a horizontal row of label tiles, plus a "more" button that opens the full
 * master list. The constructor inflates the layout and wires the button. setModuleData rebuilds
 * one tile per LabelModel and stores each model as its tile's tag, so the shared onClick can read
 * it back and open that label's detail page. Every click passing through either listener is
 * reported to the analytics helper after it is handled.
 */
package com.evterio.seedingmaster.page.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.allmaster.AllMasterListActivity;
import com.evterio.seedingmaster.page.masterdetail.MasterDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SeedingMasterHoriPicsView extends LinearLayout implements View.OnClickListener {

    private LinearLayout contentLayout;
    private TextView typeName;
    private TextView moreButton;
    private List<LabelModel> models;

    public SeedingMasterHoriPicsView(Context context) {
        this(context, null);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only views with the itemView id open a detail page. The tag is the LabelModel set in
        // setModuleData, so any other tag just shows a toast.
        if (v.getId() == R.id.itemView) {
            Object tag = v.getTag();
            if (tag instanceof LabelModel) {
                LabelModel model = (LabelModel) tag;
                MasterDetailActivity.start(v.getContext(), model.getLabelId(), 1, "zhuboquan");
            } else {
                ToastUtils.show("未知类型");
            }
        }
        // This runs for every click routed here, including views whose id is not itemView.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public SeedingMasterHoriPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        // The layout is inflated into this view itself, so the findViewById calls below must come
        // after this line.
        View.inflate(context, R.layout.sm_listitem_horipics, this);
        setBackgroundColor(context.getResources().getColor(R.color.mc_color_ffeeeeee));
        contentLayout = findViewById(R.id.horiPicsContent);
        typeName = findViewById(R.id.typeName);
        moreButton = findViewById(R.id.moreMaster);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AllMasterListActivity.start(v.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setModuleData(List<LabelModel> models) {
        this.models = models;
        // Null or empty input returns before removeAllViews, so the previous tiles and heading
        // stay on screen.
        if (models == null || models.size() <= 0) {
            return;
        }
        typeName.setVisibility(VISIBLE);
        typeName.setText("当红主播");
        // A recycled row keeps its old tiles, so they are cleared first to avoid stacking a second
        // set.
        contentLayout.removeAllViews();
        int index = 0;
        for (LabelModel labelModel : models) {
            View itemView = View.inflate(getContext(), R.layout.sm_horipic_item_layout, null);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ScreenUtils.dp2px(70.0F), LayoutParams.WRAP_CONTENT);
            int margin = ScreenUtils.dp2px(10.0F);
            // Each tile gets a 70dp width and a 10dp left margin, because index stays below
            // models.size() throughout the loop. For example, three labels give three tiles, each
            // 10dp from the one before.
            if (index == 0) {
                layoutParams.setMargins(margin, 0, 0, 0);
            } else if (index > 0 && index < models.size()) {
                layoutParams.setMargins(margin, 0, 0, 0);
            } else {
                layoutParams.setMargins(margin, 0, margin, 0);
            }
            itemView.setLayoutParams(layoutParams);
            ImageView imageView = itemView.findViewById(R.id.image);
            TextView textView = itemView.findViewById(R.id.name);
            // The label URL goes through getSizedUrl with argument 2, and default_img is passed to
            // the loader.
            ImageLoader.load(imageView, ImageUrlUtil.getSizedUrl(labelModel.getLabelUrl(), 2), R.drawable.default_img);
            textView.setText(labelModel.getLabelName());
            // onClick reads this tag back to get the label id for MasterDetailActivity.
            itemView.setTag(labelModel);
            contentLayout.addView(itemView);
            itemView.setOnClickListener(this);
            index++;
        }
    }
}
