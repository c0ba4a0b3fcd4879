/*
 * Feeds a waterfall-style list in which each row is one of two custom item views, chosen by the
 * model's src. getItemViewType maps src to a view type and onCreateViewHolder builds the matching
 * view for that type. onBindViewHolder then casts the holder's itemView back to that view class to
 * bind it, so the three methods must stay in step.
 */
package com.evterio.news.page.list.items.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.WaterFallShortVideoViewHolder;
import com.evterio.news.page.list.items.WaterFallTopicViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *@describe 复用瀑布流样式的适配器
 */
public class ItemWaterFallAdapter extends RecyclerView.Adapter<ItemWaterFallAdapter.ViewHoler> {
    private List<Model> models;

    public List<Model> getModels() {
        if (models ==  null) {
            models = new ArrayList<>();
        }
        return models;
    }

    @Override
    public int getItemCount() {
        return models == null?0:models.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (models != null) {
            // src "3" gives type 3 (WaterFallTopicViewHolder), and every other src, null included,
            // gives type 1; -1 is returned only while models is null.
            if("3".equals(models.get(position).getSrc())) {
                return 3;
            }
            return 1;
        }
        return -1;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View child = null;
        switch (viewType) {
            case 1:
                child =  new WaterFallShortVideoViewHolder(parent.getContext());
                break;
            case 3:
                child =  new WaterFallTopicViewHolder(parent.getContext());
                break;
            // Any other type, such as the -1 from a null list, gets a plain placeholder layout
            // that onBindViewHolder leaves unbound.
            default:
                child = View.inflate(parent.getContext(), R.layout.fehome_commonlist_item_none, null);
                break;
        }
        return new ViewHoler(child);
    }

    /**
     * Replaces the list outright, keeping the caller's list object rather than appending to the
     * current one.
     */
    public void setModels(List<Model> models) {
        this.models = models;
    }

    @Override
    public void onBindViewHolder(ViewHoler holer, int position) {
        Model model = models.get(position);
        int type = holer.getItemViewType();
        switch (type) {
            case 1:
                ((WaterFallShortVideoViewHolder)holer.itemView).bind(model, models, position);
                break;
            case 3:
                ((WaterFallTopicViewHolder)holer.itemView).bind(model, position);
                break;
        }
    }

    public class ViewHoler extends RecyclerView.ViewHolder{
        public ViewHoler(View itemView) {
            super(itemView);
        }
    }
}
