/*
 * The default onItemShow forwards to onTextViewCreated, so an implementer needs only that one
 * method.
 */
package com.evterio.base.ui.view.rotatingtext;

import android.widget.TextView;

/** Told by {@link ADTextView} each time a text is put on screen, with its index in the list. */
public interface ActionDialog {

    void onTextViewCreated(TextView view, int position);

    default void onItemShow(TextView view, int position) {
        onTextViewCreated(view, position);
    }
}
