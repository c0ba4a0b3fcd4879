/*
 * Binds live rooms into the cells of the grid in ItemLiveGridView. Each cell shows a rounded
 * thumbnail and the room name, and a tap opens the live detail screen with the room's id under
 * "LIVE_ID". The cell image size is worked out once in the constructor from the screen width.
 */
package com.evterio.frequencyroom.page.livelist.items;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.frequencyroom.R;
import com.evterio.news.model.LiveInfoModel;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
    private List<LiveInfoModel> liveInfoModels;
    private int heigth;
    private int width;
    public GridAdapter(int screenWidth) {
        // Four columns share the screen width less two 5 dp gaps, at a 16:9 ratio. For example,
        // 1080 px with dp2px(5)=15 gives (1080-30)/4=262 px wide and 262*9/16=147 px high.
        width = (screenWidth - ScreenUtils.dp2px(5) * 2) / 4;
        heigth = width * 9 / 16;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.fr_videolivelist_horipic_item_layout, null);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // Reads from the list given to setDatas. The caller must notify the adapter after changing
        // that list.
        final LiveInfoModel liveInfoModel = liveInfoModels.get(position);
        ImageLoader.bindRoundImage(holder.image,  ImageUrlUtil.getLoadedImageSize(
                liveInfoModel.getListImg(), 2),
                R.drawable.default_img, 3);
        holder.name.setText(liveInfoModel.getRoomName());
        // New params on every bind give each cell image the same computed size, whatever the
        // inflated layout specified.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, heigth);
        holder.image.setLayoutParams(params);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("LIVE_ID", liveInfoModel.get_id());
                Router.launchLiveDetailActivity(v.getContext(), bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return liveInfoModels == null ? 0 : liveInfoModels.size();
    }

    /**
     * Keeps the caller's list reference; a null list makes the grid empty. ItemLiveGridView calls
     * notifyDataSetChanged right after this.
     */
    public void setDatas(List<LiveInfoModel> liveInfoModels) {
        this.liveInfoModels = liveInfoModels;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        public GridViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
        }
    }
}
