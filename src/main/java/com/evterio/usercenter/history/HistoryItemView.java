/*
 * Displays one history row and reports checkbox changes to an ItemSelectListener. bind fills in
 * the title, an optional thumbnail, the author or else the source, and the formatted time, then
 * sets the checkbox from the item's select flag. Checking sends the item id with the bound
 * position, and unchecking sends only the id.
 */
package com.evterio.usercenter.history;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.model.CollectionModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HistoryItemView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set by the last bind call and reported on checkbox changes, so a reused view always reports
     * its newest binding.
     */
    private int position;
    private CollectionModel item;

    private FrameLayout imageLayout;
    private ImageView picImage, videoImage;
    private TextView titleView;
    private CheckBox checkbox;
    private TextView timeView;
    private TextView creatorView;

    private ItemSelectListener selectedListener;

    /**
     * Delegates to the two-argument constructor, which inflates the layout and looks up the child
     * views.
     */
    public HistoryItemView(Context context) {
        this(context, null);
    }

    /**
     * CheckBox calls its change listener only when the state actually changes, so a call here can
     * report a selection to the listener.
     */
    public void setChecked(boolean checked) {
        checkbox.setChecked(checked);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches need a listener and a bound item, so nothing is reported before the first
        // bind.
        if(isChecked){
            if(selectedListener != null && item != null){
                selectedListener.onItemSelected(item.get_id(), position);
            }
        }else{
            if(selectedListener != null && item != null){
                selectedListener.onItemDeselected(item.get_id());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Implemented by HistoryFragment to keep its selected ids keyed to row positions.
     */
    public interface ItemSelectListener {
        void onItemSelected(String id, int position);

        void onItemDeselected(String id);
    }

    public void setCheckboxVisibility(boolean editMode) {
        checkbox.setVisibility(editMode ? VISIBLE : GONE);
    }

    public void setNewsSelectedListener(ItemSelectListener listener) {
        this.selectedListener = listener;
    }

    /**
     * Inflates the row layout into this vertical, full-width view and registers itself as the
     * checkbox listener, so every later change reaches onCheckedChanged.
     */
    public HistoryItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        inflate(context, R.layout.feuc_history_item_layout, this);

        setBackgroundColor(context.getResources().getColor(R.color.white));

        checkbox = (CheckBox) findViewById(R.id.checkbox);
        titleView = (TextView) findViewById(R.id.title);
        timeView = (TextView) findViewById(R.id.time);
        creatorView = (TextView) findViewById(R.id.creator);

        picImage = (ImageView) findViewById(R.id.icon_pic);
        videoImage = (ImageView) findViewById(R.id.icon_video);
        imageLayout = (FrameLayout) findViewById(R.id.imageLayout);

        checkbox.setOnCheckedChangeListener(this);
    }

    public void bind(CollectionModel item, int position) {
        this.item = item;
        this.position = position;

        if (this.item != null) {
            titleView.setText(item.getBeFollowedName());

            // An empty or null thumbnail hides the whole image frame. Otherwise a scaled URL is
            // loaded, with a default image as the placeholder.
            if (TextUtils.isEmpty(item.getThumbnail())) {
                imageLayout.setVisibility(View.GONE);
            } else {
                imageLayout.setVisibility(View.VISIBLE);
                ImageLoader.load(picImage, ImageUrlUtil.getScaledUrl(item.getThumbnail(), 2),
                        R.drawable.default_img);
            }

            if (!TextUtils.isEmpty(item.getAuthor())) {
                creatorView.setText(item.getAuthor());
            } else {
                creatorView.setText(item.getSource());
            }
            // getCtime is trimmed directly, so bind expects a non-null time string.
            timeView.setText(DateUtils.formatTime(item.getCtime().trim()));

            // Restores the stored selection. If it differs from the current checkbox state, the
            // listener is called for this item.
            setChecked(item.isSelect());
        }
    }
}
