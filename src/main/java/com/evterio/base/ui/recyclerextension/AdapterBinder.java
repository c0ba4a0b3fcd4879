/*
 * Remembers the adapter for later notifications and calls setAdapter only when the RecyclerView
 * does not already hold that same instance, so binding it again makes no redundant call.
 */
package com.evterio.base.ui.recyclerextension;

import android.support.v7.widget.RecyclerView;

/**
 * Binds an adapter to a RecyclerView and keeps it for the LoadMoreHelper that notifies it.
 */
public class AdapterBinder {

    private RecyclerView.Adapter adapter;

    public void bind(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }
}
