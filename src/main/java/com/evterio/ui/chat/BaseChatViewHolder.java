/*
 * Base ViewHolder that caches findViewById results per id in a SparseArray, so subclasses can call
 * getView repeatedly while binding without searching the item's view tree again.
 */
package com.evterio.ui.chat;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Description: 自定义item 样式ViewHolder ，用于{@link BaseChatAdapter}
 */


public abstract class BaseChatViewHolder extends RecyclerView.ViewHolder implements ViewFinder {

    @NonNull
    private SparseArray<View> viewCache = new SparseArray<>();

    protected View getView(@IdRes int viewId) {
        return findViewInCache(viewId);
    }

    public BaseChatViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * A missing id stores null, and a null entry looks like a miss, so that id is searched again
     * on every call.
     */
    private View findViewInCache(@IdRes int viewId) {
        View v = viewCache.get( viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            viewCache.put( viewId, v);
        }
        return v;
    }
}
