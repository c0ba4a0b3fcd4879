/*
 * Shows filter choices as image tiles and marks one as selected while binding: the row whose name
 * equals selectedFilterName, or row 0 when no name is set. The decision is written into the
 * FilterInfo through setSelected and then drives the border and text colours. The listener is told
 * the selected position each time that row is bound, not only when the choice changes.
 */
package com.evterio.live.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.roundedimageview.RoundedImageView;
import com.evterio.live.R;
import com.evterio.live.model.FilterInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FiltersListAdpater extends BaseQuickAdapter<FilterInfo,BaseViewHolder> {

    private OnFilterSelectListener selectListener;
    private String selectedFilterName;

    public FiltersListAdpater(int layoutResId, @Nullable List<FilterInfo> data) {
        super(layoutResId, data);
    }

    public void setSelectedFilterName(String selectedFilterName){
        // Does not refresh the list; rows pick up the new name only when they are next bound.
        this.selectedFilterName = selectedFilterName;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterInfo item) {
        int position = helper.getAdapterPosition();

        // Example: with selectedFilterName empty, row 0 is selected and reported and every other
        // row is cleared; with a name set, row 0 gets no special case, so if no name matches, no
        // row is selected.
        if (!TextUtils.isEmpty(selectedFilterName) && selectedFilterName.equals(item.getFilterName())) {
            item.setSelected(true);
            if(selectListener != null){
                selectListener.onFilterSelected(position);
            }
        } else if (TextUtils.isEmpty(selectedFilterName) && position == 0) {
            if(selectListener != null){
                selectListener.onFilterSelected(position);
            }
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }

        RoundedImageView filterImage = helper.getView(R.id.filterImage);

        TextView channeName = helper.getView(R.id.filterName);

        // Row 0 is centred without cropping, while the other thumbnails are cropped to fill the
        // tile.
        if(position == 0){
            filterImage.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            filterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if(item.isSelected()){
                filterImage.setBorderColor(helper.itemView.getContext().getResources().getColor(R.color.color_61F2F7));
            filterImage.setBorderWidth(R.dimen.live_channel_img_border_width);
                channeName.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_61F2F7));
        } else {
            filterImage.setBorderColor(helper.itemView.getContext().getResources().getColor(R.color.translucence));
            filterImage.setBorderWidth(R.dimen.live_channel_img_border_width);
            channeName.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.color_FFFFFF));
        }

        filterImage.setImageResource(item.getFilterImageSource());
        helper.setText(R.id.filterName,item.getFilterName());

    }

    public void setOnFilterSelectListener(OnFilterSelectListener selectListener){
        this.selectListener = selectListener;
    }

    public interface OnFilterSelectListener{
        void onFilterSelected(int position);
    }
}
