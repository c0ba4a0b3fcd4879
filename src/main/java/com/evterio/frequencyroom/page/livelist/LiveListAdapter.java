/*
 * Feeds a RecyclerView from a list of LiveShowModel rows, where each row's getType() picks one of
 * four item views: 0 a horizontal strip of modules, 1 a four-column grid of live rooms, 2 one big
 * picture, 3 a title. onCreateViewHolder builds the view for a type number, and onBindViewHolder
 * casts holder.itemView back to the class built for that same number before pushing the row's data
 * into it. Both switches must therefore keep the same numbering. Any other type gets a plain empty
 * View and no binding.
 */
package com.evterio.frequencyroom.page.livelist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.frequencyroom.model.LiveShowModel;
import com.evterio.frequencyroom.page.livelist.items.ItemLiveBigPicView;
import com.evterio.frequencyroom.page.livelist.items.ItemLiveGridView;
import com.evterio.frequencyroom.page.livelist.items.ItemLiveHoriPicsView;
import com.evterio.frequencyroom.page.livelist.items.ItemLiveTitleView;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.ViewHolder> {
    /**
     * Stays null until getModels or setModels is first called; the lazy creation in getModels lets
     * callers clear or add rows before any page has arrived.
     */
    private List<LiveShowModel> models;

    public List<LiveShowModel> getModels() {
        if (models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    /**
     * The first call keeps the caller's list itself, and every later call appends to it.
     * Successive pages therefore pile up in one list, and clears or adds made through getModels()
     * act on that same list.
     */
    public void setModels(List<LiveShowModel> models) {
        if (this.models == null) {
            this.models = models;
        } else {
            this.models.addAll(models);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = new ItemLiveHoriPicsView(parent.getContext());
                break;
            case 1:
                view = new ItemLiveGridView(parent.getContext());
                break;
            case 2:
                view = new ItemLiveBigPicView(parent.getContext());
                break;
            case 3:
                view = new ItemLiveTitleView(parent.getContext());
                break;
            default:
                view = new View(parent.getContext());
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveShowModel model = models.get(position);
        // Each cast relies on the view having been created in onCreateViewHolder for this same
        // type number.
        switch (holder.getItemViewType()) {
            case 0:
                ((ItemLiveHoriPicsView) (holder.itemView)).setModuleData(model.getModuleModels());
                break;
            case 1:
                ((ItemLiveGridView) (holder.itemView)).setLiveData(model.getLiveInfoModels());
                break;
            case 2:
                ((ItemLiveBigPicView) (holder.itemView)).setLiveData(model.getLiveInfoModel());
                break;
            case 3:
                ((ItemLiveTitleView) (holder.itemView)).setLiveTitleData();
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no list this returns -1, but getItemCount is 0 then, so no row asks for a type.
        if (models != null) {
            return models.get(position).getType();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
