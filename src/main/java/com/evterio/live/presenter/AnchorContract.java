/*
 * Several presenters share this one view. AudiencePresenter feeds it the room info, the heartbeat,
 * the counters, the anchor's profile, the follow state and likes. CommentPresenter feeds it
 * comment results, token expiry and muting. LiveRoomContract extends it and reroutes some of these
 * answers under other names for the anchor's overlays.
 */
package com.evterio.live.presenter;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.live.model.AddCommentInfo;
import com.evterio.live.model.ChatMsg;
import com.evterio.live.model.FansInfo;
import com.evterio.live.model.LiveRoomInfo;
import com.evterio.live.model.LiveRoomStatisticsInfo;

import java.util.List;

/**
 * The live room as its presenters see it (the audience rooms and the anchor's overlays alike):
 * what the room, its counters, its anchor and its comments answered. Every method does nothing
 * unless the room overrides it.
 */
public interface AnchorContract {

    interface AnchorView extends BaseView {

        /** The room's info arrived (queryRoomInfo). */
        default void onRoomInfoLoaded(LiveRoomInfo roomInfo) {
        }

        /** The room's notice (its chat rules), shown once when the room is entered. */
        default void onNoticeReceived(String notice) {
        }

        /** The room's info as the heartbeat answered it. */
        default void onRoomInfoRefreshed(LiveRoomInfo roomInfo) {
        }

        /** The room's info with its duration, asked for when the live has ended. */
        default void onLiveDurationLoaded(LiveRoomInfo roomInfo) {
        }

        /**
         * Filled from the statistics data of AudiencePresenter.queryStatistics and, for the
         * anchor, of LiveRoomPresenter.requestRoomStatistics.
         */
        default void onStatisticsLoaded(LiveRoomStatisticsInfo statisticsInfo) {
        }

        /**
         * Called just before setTotalFans with the same answer, so a room that overrides both sees
         * the profile first.
         */
        default void onFansInfoLoaded(FansInfo fansInfo) {
        }

        /** How many follow the anchor. */
        default void setTotalFans(Integer totalFans) {
        }

        /** Whether the user follows the anchor; animate after a follow or unfollow the user made. */
        default void setFollowState(boolean followed, boolean animate) {
        }

        /** The follow state is known: the follow button may be used. */
        default void enableFocusButton() {
        }

        /** A like went through. */
        default void onSupportSuccess() {
        }

        /** A page of the room's comments (queryComments), newest first. */
        default void onCommentsLoaded(List<ChatMsg> comments) {
        }

        /**
         * Called on code 0 from CommentPresenter; it gets an empty AddCommentInfo when the answer
         * carries no data, never null.
         */
        default void onCommentSubmitted(AddCommentInfo comment) {
        }

        /**
         * Code -1 marks a request that failed, with the error text; any other value is a server
         * code other than 0, 401 or 403.
         */
        default void onCommentError(int code, String message) {
        }

        /** The user may not comment in this room. */
        default void onCommentMuted() {
        }

        default void onTokenInvalid() {
        }

        /**
         * CommentPresenter calls this on code 401.
         */
        default void onTokenExpired() {
        }
    }
}
