/*
 * Adds nothing to LiveRoomView; its implementers receive every routing that LiveRoomView defines.
 */
package com.evterio.live.presenter;

/** The live room's view under the name the anchor's overlays give it. */
public interface CommentView {

    interface LiveView extends LiveRoomContract.LiveRoomView {
    }
}
