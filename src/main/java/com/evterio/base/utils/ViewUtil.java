/*
 * Forwards click-listener and visibility changes to the child that findViewById finds under a
 * parent; the three click method names do the same thing.
 */
package com.evterio.base.utils;

import android.view.View;

/** Click listeners and visibility for a child view found by id. */
public class ViewUtil {

    /** A click listener; implement either onClick or onViewClick. */
    public interface ClickListener extends View.OnClickListener {
        /**
         * With both methods default, the interface has no abstract method, so it cannot be a
         * lambda target. An implementer overrides onClick, or onViewClick, to which onClick
         * forwards.
         */
        @Override
        default void onClick(View v) { onViewClick(v); }

        default void onViewClick(View v) {
        }
    }

    public static void setOnClickListener(View parent, int id, View.OnClickListener listener) {
        // A missing id gives null here, and the call then throws a NullPointerException.
        parent.findViewById(id).setOnClickListener(listener);
    }

    public static void setClickListener(View parent, int id, View.OnClickListener listener) { setOnClickListener(parent, id, listener); }

    public static void bindClick(View parent, int id, View.OnClickListener listener) { setOnClickListener(parent, id, listener); }

    public static void setVisibility(View parent, int id, int visibility) {
        parent.findViewById(id).setVisibility(visibility);
    }
}
