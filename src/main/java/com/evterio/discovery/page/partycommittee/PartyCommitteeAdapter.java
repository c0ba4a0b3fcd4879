/*
 * Binds a list of ModuleModel entries to grid cells that show a name and a thumbnail, and opens
 * PartyCommitteeDetailActivity with the entry's id when a cell is tapped. The adapter owns the
 * list: getModules creates it on demand so callers can clear it, and setModules appends to it once
 * it exists. Callers must call notifyDataSetChanged after either change.
 */
package com.evterio.discovery.page.partycommittee;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.discovery.R;
import com.evterio.discovery.page.partycommitteedetail.PartyCommitteeDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PartyCommitteeAdapter extends RecyclerView.Adapter {

    /**
     * Caches the name and image views of one inflated item, so binding does not search the layout
     * again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;


        public ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.branchName);
            image = itemView.findViewById(R.id.branchImage);


        }
    }

    @Override
    public int getItemCount() {
        // Reports zero items until a list is set or created.
        return modules == null ? 0 : modules.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            itemViewHolder.name.setText(modules.get(position).getName());
            ImageLoader.display(itemViewHolder.image,modules.get(position).getThumbnailUrl(),R.drawable.default_img);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // position is captured when the row is bound, but the list is read at tap
                    // time, so the list must not shrink between binding and the tap unless the
                    // rows are rebound.
                    PartyCommitteeDetailActivity.start(v.getContext(),modules.get(position).get_id());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        View contactView = View.inflate(context, R.layout.dis_partycommittee_item_layout, null);
        // Inflating without a parent drops the layout's own root width and height, so the item is
        // given full width and wrap-content height here.
        contactView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        return new ItemViewHolder(contactView);
    }

    private List<ModuleModel> modules;

    public List<ModuleModel> getModules() {
        if (modules == null) {
            modules = new ArrayList<>();
        }
        return modules;
    }

    /**
     * Adopts the given list when none is held, and appends otherwise. For example, 9 held entries
     * plus a page of 9 leave 18; once a list is held it is never replaced here.
     */
    public void setModules(List<ModuleModel> modules) {
        if (this.modules == null) {
            this.modules = modules;
        } else {
            this.modules.addAll(modules);
        }
    }
}
