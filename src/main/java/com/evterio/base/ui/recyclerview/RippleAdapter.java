/*
 * Base adapter in which each row is rendered by an ItemHolder presenter. View types come from the
 * template registry, keyed by the model's template. createPresenter builds each presenter and lets
 * the subclass inject data through bindPresenter. Attach, detach and recycle callbacks are passed
 * on to the presenter. Each holder that gets bound is remembered, so release can run the recycle
 * path for all of them.
 */
package com.evterio.base.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evterio.base.RippleApi;
import com.evterio.base.model.Model;
import com.evterio.base.ui.item.ItemHolder;
import com.evterio.base.ui.item.ItemTypes;
import com.evterio.base.utils.Logger;

import java.util.HashSet;
import java.util.Set;

public abstract class RippleAdapter extends RecyclerView.Adapter<RippleViewHolder> {

	/**
	 * Being a set, a holder that is rebound many times is recorded once.
	 */
	private final Set<RippleViewHolder> boundHolders = new HashSet<>();

	public abstract Model getModel(int position);

	public abstract void bindPresenter(ItemHolder presenter);

	@Override
	public final int getItemViewType(int position) {
		// A position with no model falls back to DEFAULT_TYPE; the method is final, so subclasses
		// cannot get around the registry.
		Model model = getModel(position);
		if (model != null) {
			return RippleApi.getInstance().getTemplateRegistry().getViewType(model.getTemplate());
		}
		return ItemTypes.DEFAULT_TYPE;
	}

	@Override
	public RippleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final ItemHolder presenter = createPresenter(parent, viewType);
		return new RippleViewHolder(presenter);
	}

	@Override
	public void onBindViewHolder(RippleViewHolder holder, int position) {
		boundHolders.add(holder);
		Model model = getModel(position);
		ItemHolder presenter = holder.presenter;
		if (presenter != null) {
			// The model may be null here and is passed to the presenter as it is.
			presenter.bind(model);
		}else{
			Logger.error("onBindViewHolder error, presenter is null, position=" + position);
		}
	}

	@Override
	public void onViewDetachedFromWindow(RippleViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		if (holder != null && holder.presenter != null) {
			holder.presenter.onDetached();
		}
	}

	@Override
	public void onViewRecycled(RippleViewHolder holder) {
		super.onViewRecycled(holder);
		if ( holder != null && holder.presenter != null) {
            holder.presenter.onRecycled();
        } else {
			// A missing holder or presenter is logged only in debug builds.
			if(RippleApi.getInstance().isDebug()) {
				Logger.error("onViewRecycled error, " + (holder == null ? "holder" : "holder.presenter is null"));
			}
		}
	}

	@Override
	public void onViewAttachedToWindow(RippleViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		if (holder != null && holder.presenter != null) {
			holder.presenter.onAttached();
		}
	}

	/**
	 * Recycles every remembered holder, including ones still on screen, and then empties the set;
	 * PageDataAdapter extends this to also detach its data source.
	 */
	public void release() {
		for (RippleViewHolder p : boundHolders) {
			onViewRecycled(p);
		}
		boundHolders.clear();
	}

	protected ItemHolder createPresenter(ViewGroup parent, int viewType) {
		ItemHolder presenter = RippleApi.getInstance().getTemplateRegistry().createPresenter(parent, viewType);
		// The presenter receives its subclass data before it is wrapped in a RippleViewHolder.
		bindPresenter(presenter);
		return presenter;
	}

	@Override
	public int getItemCount() {
		return 0;
	}
}
