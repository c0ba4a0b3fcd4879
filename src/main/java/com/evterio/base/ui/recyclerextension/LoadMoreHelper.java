/*
 * Tracks paging for one RecyclerView with a few flags: the scroll listener calls loadNext on a
 * downward scroll that reaches the bottom, and loadNext requests currentPage + 1 only when no
 * request is in flight, paging is not paused and the last page was not empty. The owner must
 * answer with onPageLoaded (or one of its aliases) or with complete, since loading stays true
 * until then and blocks every further request. The adapter binder is used only to forward in-place
 * item changes.
 */
package com.evterio.base.ui.recyclerextension;

import android.support.v7.widget.RecyclerView;

/**
 * Pages a RecyclerView: when the list is scrolled to its end, it asks its listener for the page
 * after the last one reported, once at a time. The owner reports each loaded page with
 * onPageLoaded(count, page); a page with no items ends paging until page 1 is loaded again.
 */
public class LoadMoreHelper {

    /**
     * Asked for the next page.
     */
    public interface LoadMoreListener {
        void requestPage(int page);
    }

    private AdapterBinder adapterBinder;
    private LoadMoreListener listener;
    /**
     * Starts at 1, so the first scroll to the end asks for page 2.
     */
    private int currentPage = 1;
    private boolean hasMore = true;
    private boolean loading;
    private boolean paused;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy > 0 limits this to downward scrolls; canScrollVertically(1) being false means the
            // list cannot scroll further down.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                loadNext();
            }
        }
    };

    public void attach(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        attach(recyclerView);
    }

    public void setAdapterBinder(AdapterBinder adapterBinder) {
        this.adapterBinder = adapterBinder;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    private void loadNext() {
        if (loading || paused || !hasMore) {
            return;
        }
        // Set before the request so further scroll events during it return early.
        loading = true;
        listener.requestPage(currentPage + 1);
    }

    /**
     * A page has arrived with count new items (0 for an empty page).
     */
    public void onPageLoaded(int count, int page) {
        loading = false;
        // Takes the reported page rather than incrementing, so reporting page 1 after a refresh
        // restarts paging there and the next request is page 2.
        currentPage = page;
        // A count of 0 sets hasMore false and stops requests until start or a later nonempty
        // report.
        hasMore = count > 0;
    }

    public void onItemRangeInserted(int count, int page) {
        onPageLoaded(count, page);
    }

    public void setPageState(int count, int page) {
        onPageLoaded(count, page);
    }

    /**
     * The running request is over, whatever its result; the next scroll to the end may ask again.
     */
    public void complete() {
        loading = false;
    }

    public void stop() {
        complete();
    }

    /**
     * Items changed in place; the bound adapter redraws them.
     */
    public void onItemRangeChanged(int positionStart, int itemCount) {
        adapterBinder.getAdapter().notifyItemRangeChanged(positionStart, itemCount);
    }

    /**
     * Scrolling to the end asks for no page until resume or start.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Starts paging afresh: not paused, and more pages expected.
     */
    public void start() {
        // Leaves currentPage unchanged; only onPageLoaded moves it.
        paused = false;
        hasMore = true;
        loading = false;
    }
}
