/*
 * When set, it replaces the controller's own showing, hiding and wording of the label.
 */
package com.evterio.ui.chat;

/** Shows on the chat's new-messages label whether messages arrived below what is on screen, and how many. */
public interface TextViewBinder {

    void bind(boolean hasNew, String text);
}
