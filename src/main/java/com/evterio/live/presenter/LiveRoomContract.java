/*
 * Extends the audience room's view for the anchor and reroutes six AnchorView answers through
 * chains of defaults. They are room info, refreshed info, statistics, the anchor's profile, a
 * submitted comment and a mute, and each ends in an empty method. Overriding any link cuts off the
 * links after it: e.g. overriding onRoomLoaded means onRoomInfo is no longer called. The other
 * defaults are empty hooks, except onUserEvent and onRoomExited, which hand on to dismissFansMenu
 * and onHeaderCloseClick.
 */
package com.evterio.live.presenter;

import com.evterio.live.model.AddCommentInfo;
import com.evterio.live.model.FansInfo;
import com.evterio.live.model.LiveRoomInfo;
import com.evterio.live.model.LiveRoomStatisticsInfo;

/**
 * The anchor's room as its presenters see it: the audience room's view with what the anchor's
 * overlays answer besides. The overlays name some answers differently; each default hands on to
 * the next name, so every overlay hears the one it overrides.
 */
public interface LiveRoomContract {

    interface LiveRoomView extends AnchorContract.AnchorView {

        @Override
        default void onRoomInfoLoaded(LiveRoomInfo roomInfo) {
            // The chain runs from onRoomInfoLoaded to onRoomLoaded to onRoomInfo;
            // AudiencePresenter.queryRoomInfo enters at the top.
            onRoomLoaded(roomInfo);
        }

        default void onRoomLoaded(LiveRoomInfo roomInfo) {
            onRoomInfo(roomInfo);
        }

        default void onRoomInfo(LiveRoomInfo roomInfo) {
        }

        @Override
        default void onRoomInfoRefreshed(LiveRoomInfo roomInfo) {
            onRoomInfoUpdated(roomInfo);
        }

        default void onRoomInfoUpdated(LiveRoomInfo roomInfo) {
        }

        @Override
        default void onStatisticsLoaded(LiveRoomStatisticsInfo statistics) {
            // Also reached from LiveRoomPresenter.requestRoomStatistics, just before onRoomExited.
            onRoomStatistics(statistics);
        }

        default void onRoomStatistics(LiveRoomStatisticsInfo statistics) {
        }

        @Override
        default void onFansInfoLoaded(FansInfo fansInfo) {
            onFansLoaded(fansInfo);
        }

        default void onFansLoaded(FansInfo fansInfo) {
            onFansInfo(fansInfo);
        }

        default void onFansInfo(FansInfo fansInfo) {
        }

        @Override
        default void onCommentSubmitted(AddCommentInfo comment) {
            onCommentResult(comment);
        }

        default void onCommentResult(AddCommentInfo comment) {
            onCommentPublished(comment);
        }

        default void onCommentPublished(AddCommentInfo comment) {
        }

        @Override
        default void onCommentMuted() {
            // Reached from CommentPresenter on code 403; the chain ends in the empty
            // onCommentBanned.
            onCommentForbidden();
        }

        default void onCommentForbidden() {
            onCommentBanned();
        }

        default void onCommentBanned() {
        }

        /** A member of the audience was kicked out (1) or muted (2): the fan menu closes. */
        default void onUserEvent(int event, String userId) {
            // This default ignores the event and the user id; an override that needs them must
            // also call dismissFansMenu if the menu is still to close.
            dismissFansMenu();
        }

        default void dismissFansMenu() {
        }

        default void onUserJoined(int watchers, String message) {
        }

        default void showAnchorInfo(Integer likeNum) {
        }

        default void onFollowUpdated() {
        }

        default void onLiveStatusChanged(boolean isOn, boolean canReplay) {
        }

        default void onPlayStateChanged(boolean isPlaying, boolean isPaused) {
        }

        default void onPlayPaused() {
        }

        default void onHeaderCloseClick() {
        }

        default void onHeaderRefresh(Integer status) {
        }

        default void onLoadFinished() {
        }

        default void onLoadFailed() {
        }

        default void onRoomClosed() {
        }

        /** The anchor leaves the room (after its statistics were asked for). */
        default void onRoomExited() {
            // Leaving goes through the same hook as the header's close button, so overriding
            // onHeaderCloseClick covers both.
            onHeaderCloseClick();
        }

        default void onStreamEnded() {
        }

        default void onAnchorOffline() {
        }
    }
}
