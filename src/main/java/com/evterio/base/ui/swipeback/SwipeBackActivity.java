/*
 * Gives each subclass a swipe-back layout, which is made in onCreate and wraps the window's
 * content in onPostCreate.
 */
package com.evterio.base.ui.swipeback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity that can be closed by dragging its content from the left edge (see SwipeBackLayout).
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Attached here, after the subclass's onCreate has set its content, so the decor's child
        // already holds that content when it is moved.
        swipeBackLayout.attachToActivity(this);
    }

    /**
     * Subclasses use this to reach the layout, for example to call setEnabled(false).
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
