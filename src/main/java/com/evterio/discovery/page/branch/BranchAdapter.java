/*
 * RecyclerView adapter that shows label models as BranchItemView rows. It keeps one list, created
 * lazily by getItems, which BranchFragment clears for a first-page result and extends through
 * addItems. Telling the RecyclerView about changes is left to the caller.
 */
package com.evterio.discovery.page.branch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.model.LabelModel;

import java.util.ArrayList;
import java.util.List;

public class BranchAdapter extends RecyclerView.Adapter {
	private List<LabelModel> items;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every row is the same kind, so viewType is not consulted and each holder wraps a fresh
		// BranchItemView.
		BranchItemView branchItemView = new BranchItemView(parent.getContext());
		return new BranchItemViewHolder(branchItemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		LabelModel labelModel = items.get(position);
		View itemView = holder.itemView;
		if (itemView instanceof BranchItemView) {
			((BranchItemView) itemView).setData(labelModel);
		}
	}

	@Override
	public int getItemCount() {
		// A list that was never created counts as empty.
		return items == null ? 0 : items.size();
	}

	public List<LabelModel> getItems() {
		if (items == null) {
			items = new ArrayList<>();
		}
		return items;
	}

	public void addItems(List<LabelModel> items) {
		// A null argument replaces the stored list with null. After that, getItemCount reports 0
		// and getItems builds a new empty list.
		if (items == null) {
			this.items = items;
		}
		else {
			this.items.addAll(items);
		}
	}

	public class BranchItemViewHolder extends RecyclerView.ViewHolder {

		public BranchItemViewHolder(View itemView) {
			super(itemView);
		}
	}
}
