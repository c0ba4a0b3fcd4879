/*
 * The message arrives as Object, so an implementation casts it to the type it shows.
 */
package com.evterio.ui.chat;

/** A chat row's view holder: it shows one message of the list. */
public interface ViewFinder {

    void bindData(Object message, int position);
}
