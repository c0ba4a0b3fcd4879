/*
 * Feeds a list of live items, each a thumbnail view 130dp wide with a video icon that is hidden on
 * the selected item. Clicking an item clears the selection on every item, selects the clicked one,
 * redraws the list and passes its position and bean to the listener. setItems keeps the first list
 * it is given and appends later lists to it.
 */
package com.evterio.news.page.livedetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;

import java.util.ArrayList;
import java.util.List;

public class LivesAdapter extends RecyclerView.Adapter<LivesAdapter.LiveViewHolder> {

	private List<LiveInfoModel.LivesBean> items;

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return items != null ? items.size() : 0;
	}

	private OnLiveClickListener listener;

	public void setListener(OnLiveClickListener listener) {
		this.listener = listener;
	}

	public List<LiveInfoModel.LivesBean> getItems() {
		// Lazily creates an empty list so callers can always add to the returned list.
		if (items == null) {
			items = new ArrayList<>();
		}
		return items;
	}

	@Override
	public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = View.inflate(parent.getContext(), R.layout.fehome_livedetail_live_item_layout, null);
		// The width is 130dp converted to pixels, and the height fills the parent.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ScreenUtils.dp2px(130.0F), ViewGroup.LayoutParams.MATCH_PARENT);
		v.setLayoutParams(lp);
		return new LiveViewHolder(v);
	}

	public void setItems(List<LiveInfoModel.LivesBean> items) {
		// The first call keeps the caller's list reference; later calls append to it. Neither path
		// notifies, so redrawing is left to the caller.
		if (this.items == null) {
			this.items = items;
		} else {
			this.items.addAll(items);
		}

	}

	@Override
	public void onBindViewHolder(LiveViewHolder holder, final int position) {
		final LiveInfoModel.LivesBean item = items.get(position);
		if (item.isSelected()) {
			holder.videoIcon.setVisibility(View.GONE);
		} else {
			holder.videoIcon.setVisibility(View.VISIBLE);
		}
		ImageLoader.loadImage(holder.picView, item.getThumbnail(), R.drawable.default_img);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing every flag first keeps at most one item selected.
				for (LiveInfoModel.LivesBean t : items) {
					t.setSelected(false);
				}
				item.setSelected(true);
				notifyDataSetChanged();
				if (listener != null) {
					listener.onItemClick(position, item);
				}
			}
		});
	}

	public interface OnLiveClickListener {
		void onItemClick(int position, LiveInfoModel.LivesBean bean);
	}

	public class LiveViewHolder extends RecyclerView.ViewHolder {
		private ImageView picView, videoIcon;

		public LiveViewHolder(View itemView) {
			super(itemView);
			picView = itemView.findViewById(R.id.picView);
			videoIcon = itemView.findViewById(R.id.icon_video);
		}
	}
}
