/*
 * Feeds a RecyclerView grid of picked local images for a post, followed by one "add more" tile,
 * with each square tile sized from the screen width. The caller hands over the list with
 * setImages, and getItemCount adds one slot past the images, capped by the static maxImageCount.
 * onBindViewHolder then decides per position whether a slot shows a thumbnail with a delete
 * button, the add tile, or nothing. Tapping delete removes the entry from that same list and
 * redraws the grid, tapping a thumbnail goes to the item click listener, and tapping the add tile
 * calls AddMoreListener.onAddMore.
 */
package com.evterio.ugc.createugc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.ugc.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class UploadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so a value set through setMaxImageCount or the feedback constructor applies to every
     * instance of this adapter, not only to the one that set it.
     */
    private static int maxImageCount = 9;

    /**
     * Invoked only from the add tile's click handler; the adapter itself adds nothing to the list,
     * so the listener must call setImages or change the list and refresh.
     */
    public interface AddMoreListener {

        void onAddMore();
    }

    private List<LocalMedia> images;
    private Context context;
    private AddMoreListener addMoreListener;
    protected LayoutInflater inflater;

    public UploadImageAdapter(Context context, AddMoreListener addMoreListener) {
        this.context = context;
        // Three equal square tiles across the screen after reserving 30dp; for example, a 1080px
        // screen at density 3 gives (1080 - 90) / 3 = 330px per side.
        int itemWidth = (ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dp2px(this.context, 30)) / 3;
        itemLayoutParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
        this.addMoreListener = addMoreListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 为“feedback”时使用更小的图片尺寸，并且最多只能选 3 张
     */
    public UploadImageAdapter(Context context, AddMoreListener addMoreListener, String headerType) {
        this.context = context;
        int itemWidth = (ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dp2px(this.context, 44)) / 3;
        // Feedback mode reserves 70dp instead of 44dp, which makes the tiles smaller, and lowers
        // the shared cap to 3.
        if ("feedback".equals(headerType)) {
            itemWidth = (ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dp2px(this.context, 70)) / 3;
            maxImageCount = 3;

        }
        itemLayoutParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
        // Only this constructor adds the 7dp bottom margin between rows.
        itemLayoutParams.bottomMargin = ScreenUtils.dp2px(this.context, 7);
        this.addMoreListener = addMoreListener;
        inflater = LayoutInflater.from(context);
    }

    public void setMaxImageCount(int maxImageCount) {
        UploadImageAdapter.maxImageCount = maxImageCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.feugc_item_upload, viewGroup, false);
        // Every tile gets the same LayoutParams object, so changing it changes all tiles.
        view.setLayoutParams(itemLayoutParams);
        final ViewHolder holder = new ViewHolder(view);
        holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reads the adapter position at click time rather than at creation, because
                    // this holder may since have been rebound to another position.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v, holder);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Removes from the list passed to setImages, so the caller's list shrinks too; the
                // full refresh then moves the add tile back into view.
                images.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.addMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (addMoreListener != null) {
                    addMoreListener.onAddMore();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return holder;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder flexibleHolder = (ViewHolder) holder;
            // Every position before the last slot is an image slot.
            if (position < getItemCount() - 1) {
                flexibleHolder.thumbnailView.setLayoutParams(itemLayoutParams);
                flexibleHolder.thumbnailView.setVisibility(View.VISIBLE);
                flexibleHolder.deleteView.setVisibility(View.VISIBLE);
                flexibleHolder.addMoreView.setVisibility(View.GONE);
                String path = images.get(position).getPath();
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.default_img).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // Picker paths are local files, so the file scheme is prefixed; RESOURCE keeps
                // only the decoded, transformed image in Glide's disk cache.
                Glide.with(context).load("file://" + path).apply(options).into(flexibleHolder.thumbnailView);
            } else if (position < getItemCount() && position < maxImageCount) {
                flexibleHolder.thumbnailView.setVisibility(View.GONE);
                flexibleHolder.deleteView.setVisibility(View.GONE);
                flexibleHolder.addMoreView.setLayoutParams(itemLayoutParams);
                flexibleHolder.addMoreView.setVisibility(View.VISIBLE);
            } else {
                flexibleHolder.addMoreView.setVisibility(View.GONE);
                flexibleHolder.thumbnailView.setVisibility(View.GONE);
                flexibleHolder.deleteView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // With no list set yet, the grid still shows the single add tile.
        if (images == null) {
            return 1;
        } else {
            // Above the cap, only cap plus one slots exist; for example, 12 images with cap 9 give
            // 10 slots, with positions 0 to 8 as thumbnails and position 9 hidden.
            if (images.size() > maxImageCount) {
                return maxImageCount + 1;
            } else {
                return images.size() + 1;
            }
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;
        ImageView addMoreView;
        ImageView deleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.thumbnail);
            addMoreView = itemView.findViewById(R.id.addmore);
            deleteView = itemView.findViewById(R.id.delete);

        }
    }

    private FrameLayout.LayoutParams itemLayoutParams;

    /**
     * Keeps the caller's list by reference and does not notify, so the caller must refresh the
     * adapter afterwards.
     */
    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
