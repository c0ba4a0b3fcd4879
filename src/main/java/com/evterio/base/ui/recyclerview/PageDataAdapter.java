/*
 * Adapts a DataSource to RippleAdapter. Item count and models come from the source, and each new
 * ItemHolder receives the same source. The observer registered in setDataSource turns ADD, REMOVE
 * and REFRESH changes into RecyclerView notifications. Attaching the last item's view posts a
 * non-refresh load to the source, and release unregisters the observer and drops the source.
 */
package com.evterio.base.ui.recyclerview;

import android.os.Handler;

import com.evterio.base.model.Model;
import com.evterio.base.ui.item.ItemHolder;
import com.evterio.base.ui.page.DataObserver;
import com.evterio.base.ui.page.DataSource;

public class PageDataAdapter extends RippleAdapter {
    private DataSource dataSource;

    @Override
    public int getItemCount() {
        // With no source yet, the list reports 0 items.
        return dataSource != null ? dataSource.size() : 0;
    }

    @Override
    public void onViewAttachedToWindow(RippleViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        autoLoadMore(holder.getAdapterPosition(), getItemCount());
    }

    @Override
    public void release() {
        super.release();
        if (dataSource != null) {
            dataSource.removeObserver(dataObserver);
        }
        dataSource = null;
    }

    @Override
    public Model getModel(int position) {
        return dataSource != null ? dataSource.get(position) : null;
    }

    @Override
    public void bindPresenter(ItemHolder holder) {
        holder.setDataSource(dataSource);
    }

    public void setDataSource(DataSource dataSource) {
        // The observer registered here is the same instance that release removes.
        this.dataSource = dataSource;
        this.dataSource.addObserver(dataObserver);
    }
    private DataObserver dataObserver = new DataObserver() {
        @Override
        protected void onPageLoaded(DataChange change) {

        }

        @Override
        public void onDataChanged(DataChange change) {
            switch (change.operate) {
                case ADD:
                    // An ADD at index 0 is treated as a first page and redraws everything; a later
                    // page with index 20 and count 10 inserts rows 20 to 29.
                    if(change.index == 0) {
                        notifyDataSetChanged();
                    }else {
                        notifyItemRangeInserted(change.index, change.count);
                    }
                    break;
                case REMOVE:
                    notifyItemRemoved(change.index);
                    break;
                case REFRESH:
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Bound to the looper of the thread that constructs the adapter, so posted loads run on that
     * thread.
     */
    private final Handler handler = new Handler();

    // Requests the next page once the last item is attached.
    private void autoLoadMore(int position, int count) {
        // With 10 items, attaching position 9 gives 9 + 1 >= 10 and a load is posted; the deferred
        // run rechecks dataSource because release may have cleared it first.
        if (position + 1 >= count) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(dataSource != null) {
                        dataSource.load(false, "adapterAutoLoad");
                    }
                }
            });
        }
    }

}
