/*
 * Shows a list of TvItemModel rows in a RecyclerView, each with a thumbnail, a name and an
 * optional introduction, and colours the row whose model is flagged as playing. Callers fill the
 * list through addItems or getItems, then call setPlayingItem to move the playing flag from one
 * row to another. Each click goes to a single OnItemClickListener, together with the row position
 * captured when the row was bound.
 */
package com.evterio.tvandradio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.tvandradio.R;
import com.evterio.tvandradio.model.TvItemModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TvListAdapter extends RecyclerView.Adapter<TvListAdapter.TvListViewHolder> {

    /**
     * Created lazily by getItems or addItems; while it is null the adapter reports zero rows.
     */
    private List<TvItemModel> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the live backing list, creating it first if needed, so changes made through it are
     * drawn only after the caller notifies the adapter.
     */
    public List<TvItemModel> getItems() {
        if (items == null){
            items = new ArrayList<>();
        }
        return items;
    }

    private Context context;

    public TvListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TvListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TvListViewHolder(LayoutInflater.from(context).inflate(R.layout.tv_list_item_leftpicrighttext,parent,false));
    }

    /**
     * Appends to the backing list without notifying the adapter, so the caller must call a notify
     * method afterwards for the new rows to appear.
     */
    public void addItems(List<TvItemModel> items){
        if (this.items == null){
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    @Override
    public void onBindViewHolder(TvListViewHolder holder, final int position) {
        // items is non-null here because getItemCount stays zero until a list exists.
        final TvItemModel item = items.get(position);
        ImageLoader.loadImage(holder.picture, item.getThumbUrl(), R.drawable.default_img);
        holder.title.setText(item.getName());
        // An empty or null introduction hides the intro view, and the explicit VISIBLE branch
        // makes a recycled holder show the view again after it was hidden.
        if (TextUtils.isEmpty(item.getIntroduce())){
            holder.intro.setVisibility(View.GONE);
        }else {
            holder.intro.setVisibility(View.VISIBLE);
            holder.intro.setText(item.getIntroduce());
        }
        // The eight-digit colour strings put an alpha byte first, so the playing row's intro text
        // is a translucent form of its title colour.
        if (item.isPlay()){
            holder.title.setTextColor(Color.parseColor("#18AAF5"));
            holder.intro.setTextColor(Color.parseColor("#8018AAF5"));
        }else {
            holder.title.setTextColor(Color.parseColor("#333333"));
            holder.intro.setTextColor(Color.parseColor("#999999"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // With no listener set, a click is only reported to the analytics helper.
                if (itemClickListener != null){
                    itemClickListener.onItemClick(item,position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**设置播放的view**/
    public void setPlayingItem(String _id,int indexPlay){
        // Clears the flag on the first row whose id equals _id, then sets it on indexPlay, so _id
        // must be non-null and indexPlay must be in range. Example: with row 2 playing and
        // indexPlay 5, rows 2 and 5 are rebound; if both are the same row, it ends up flagged.
        for (int i =0;i<items.size();i++){
            if (_id.equals(items.get(i).get_id())){
                items.get(i).setPlay(false);
                // Only the two-argument bind is overridden, so the "stop" and "play" payloads do
                // not narrow the update and the whole row is rebound.
                notifyItemChanged(i,"stop");
                break;
            }
        }
        items.get(indexPlay).setPlay(true);
        notifyItemChanged(indexPlay, "play");
    }

    /**
     * Looks up the three views once per inflated row, so binding does not search the layout again.
     */
    public class TvListViewHolder extends RecyclerView.ViewHolder{

        public ImageView picture;
        public TextView title;
        public TextView intro;

        public TvListViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.item_pic);
            title = itemView.findViewById(R.id.item_title);
            intro = itemView.findViewById(R.id.item_intro);
        }
    }

    private TvListAdapter.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(TvListAdapter.OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(TvItemModel model,int position);
    }
}
