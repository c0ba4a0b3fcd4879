/*
 * A FrameLayout that inflates the same row layout as MyActionAdapter into itself and looks up its
 * child views once. initViews also loads the points and time icons, bounded to their minimum size,
 * so that updateStatus can reuse them. updateStatus switches the status badge. Outside the sign-up
 * type, it also updates the review line and fills the points and hours rows with fixed texts, not
 * with data from an ActionInfo.
 */
package com.evterio.newtimes_center.page.personal.myaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.view.PointTextView;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.newtimes_center.R;

public class MyActionViewHolder extends FrameLayout {

    private ImageView imageView;
    private TextView nameView;
    private TextView addressView;
    private TextView timeView;
    private TextView statusView;
    private TextView allPersonView;
    private TextView addPersonView;
    private TextView checkStatusView;
    private PointTextView pointView;


    public MyActionViewHolder(Context context) {
        this(context, null);
    }

    public MyActionViewHolder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Full parent width, with height following the inflated content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT ,LayoutParams.WRAP_CONTENT));
        // The layout is inflated into this view, which has to happen before initViews so that
        // findViewById can find the children.
        inflate(context, R.layout.item_my_action_list, this);
        initViews();
    }

    /**
     * Created once per view and reused on every updateStatus call.
     */
    private Drawable integralIcon;
    private Drawable timeIcon;

    private void initViews() {
        imageView = findViewById(R.id.item_action_image);
        nameView = findViewById(R.id.item_action_name);
        addressView = findViewById(R.id.item_action_address);
        timeView = findViewById(R.id.item_action_time);
        statusView = findViewById(R.id.item_action_status);
        allPersonView = findViewById(R.id.item_action_all_person);
        addPersonView = findViewById(R.id.item_action_add_person);
        checkStatusView = findViewById(R.id.item_action_check_status);
        pointView = findViewById(R.id.item_action_point);
        integralIcon = getResources().getDrawable(R.mipmap.item_action_integral);
        // setCompoundDrawables draws a drawable only at the bounds already set on it, so the
        // bounds are set here at the drawable's minimum size.
        integralIcon.setBounds(0,0,integralIcon.getMinimumWidth(),integralIcon.getMinimumHeight());
        timeIcon = getResources().getDrawable(R.mipmap.item_action_time);
        timeIcon.setBounds(0,0,timeIcon.getMinimumWidth(),timeIcon.getMinimumHeight());
    }

    public void updateStatus(String type, int applyStatus) {
        if ("已报名".equals(type)) {
            statusView.setText("未开始");
            statusView.setBackgroundResource(R.drawable.alphe_red_two_radius_bg);
        } else {
            // Outside the sign-up type, applyStatus 0 keeps the review line and shows a grey dot
            // with the ongoing badge. Any other value shows the ended badge and hides the review
            // text and dot. Nothing here makes them visible again, so a later call with 0 leaves
            // them hidden.
            if (applyStatus == 0) {
                statusView.setText("进行中");
                statusView.setBackgroundResource(R.drawable.alphe_orange_two_radius_bg);
                checkStatusView.setText("报名已结束");
                pointView.setBackgroundColor(Color.parseColor("#A4ABB2"));
            } else {
                statusView.setText("已结束");
                statusView.setBackgroundResource(R.drawable.alphe_gray_two_radius_bg);
                checkStatusView.setVisibility(GONE);
                pointView.setVisibility(GONE);
            }

            allPersonView.setCompoundDrawables(integralIcon, null, null, null);
            allPersonView.setCompoundDrawablePadding(ScreenUtils.dp2px(4.0F));
            allPersonView.setText("获得积分：" + "56");

            addPersonView.setCompoundDrawables(timeIcon, null, null, null);
            addPersonView.setCompoundDrawablePadding(ScreenUtils.dp2px(4.0F));
            addPersonView.setText("服务时长：" + "3.2" + "h");
        }
    }

}
