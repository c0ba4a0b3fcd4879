/*
 * Feeds a RecyclerView from a list of DiscoveryShowModel rows, where each model's getType() picks
 * the row view: 1 makes an ItemHotPlatformView, 2 or 3 an ItemGridView that receives the whole
 * model, and any other value a plain TextView styled as a fallback row. Rows are added through
 * appendModels, and callers must call a notify method afterwards, since neither appendModels nor
 * getModels does so.
 */
package com.evterio.discovery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.discovery.items.ItemGridView;
import com.evterio.discovery.items.ItemHotPlatformView;
import com.evterio.discovery.model.DiscoveryShowModel;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends RecyclerView.Adapter {

    /**
     * Null until getModels or appendModels first runs; getItemCount reports 0 while it is null.
     */
    private List<DiscoveryShowModel> models;

    public List<DiscoveryShowModel> getModels() {
        if (models == null){
            models = new ArrayList<>();
        }
        return models;
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return models == null ? -1 : models.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        View itemView = viewHolder.itemView;
        if (itemView instanceof ItemHotPlatformView){
            ItemHotPlatformView hotView = (ItemHotPlatformView)itemView;
        }else if (itemView instanceof ItemGridView){
            ItemGridView gridView = (ItemGridView)itemView;
            // The grid view gets the full show model and reads its type and module list itself.
            gridView.setDatas(models.get(i));
        }else if (itemView instanceof TextView){
            TextView textView = (TextView)itemView;
            textView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.mc_color_ffeeeeee));
            textView.setTextColor(itemView.getContext().getResources().getColor(R.color.mc_color_1A1A1A));
            // setTextSize takes scaled pixels with this overload, so 100 gives very large text in
            // the fallback row.
            textView.setTextSize(100);
            textView.setText("未知类型");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // The int passed here is the value getItemViewType returned, that is, the model's type.
        if (i == 1){
            view = new ItemHotPlatformView(viewGroup.getContext());
        }else if (i == 2 || i == 3){
            view = new ItemGridView(viewGroup.getContext());
        }else {
            view = new TextView(viewGroup.getContext());
        }

        return new DiscoveryViewHolder(view);
    }

    public class DiscoveryViewHolder extends RecyclerView.ViewHolder{

        public DiscoveryViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The first call keeps the caller's list object as the backing list, so later appends add into
     * that same list.
     */
    public void appendModels(List<DiscoveryShowModel> newModels){
        if (models == null){
            models = newModels;
        }else {
            models.addAll(newModels);
        }
    }
}
