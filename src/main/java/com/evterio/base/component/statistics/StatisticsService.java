/*
 * Defines the statistics sender. Every default method fills in a fixed event name and funnels into
 * report(String, StatisticsParams), so an implementation supplies only that method, stop and
 * trackBindInviteCode. Alias names such as statView, reportBrowse and trackShare reach the same
 * event as their main method.
 */
package com.evterio.base.component.statistics;

/**
 * Sends the app's statistics events to the server: views, likes, shares, follows, comments and
 * the other user actions, and when a reported page stops being shown.
 */
public interface StatisticsService {

    /** Sends one event named event with the fields of params. */
    void report(String event, StatisticsParams params);

    /**
     * The event name is the literal "report", not a value taken from params.
     */
    default void report(StatisticsParams params) {
        report("report", params);
    }

    default void revoke(StatisticsParams params) {
        report("revoke", params);
    }

    default void reportView(StatisticsParams params) {
        report("view", params);
    }

    /**
     * reportBrowse and statView both send a "view" event through reportView.
     */
    default void reportBrowse(StatisticsParams params) {
        reportView(params);
    }

    default void statView(StatisticsParams params) {
        reportView(params);
    }

    default void reportLike(StatisticsParams params) {
        report("like", params);
    }

    /**
     * statSupport sends a "like" event, the same as reportLike.
     */
    default void statSupport(StatisticsParams params) {
        reportLike(params);
    }

    default void reportShare(StatisticsParams params) {
        report("share", params);
    }

    default void trackShare(StatisticsParams params) {
        reportShare(params);
    }

    default void statShare(StatisticsParams params) {
        reportShare(params);
    }

    default void reportFollow(StatisticsParams params) {
        report("follow", params);
    }

    /**
     * statFocus sends a "follow" event, the same as reportFollow.
     */
    default void statFocus(StatisticsParams params) {
        reportFollow(params);
    }

    default void reportCollect(StatisticsParams params) {
        report("collect", params);
    }

    default void trackComment(StatisticsParams params) {
        report("comment", params);
    }

    default void reportLocation(StatisticsParams params) {
        report("location", params);
    }

    default void track(StatisticsParams params) {
        report("track", params);
    }

    /**
     * Tells the server that the page the user's last report or track named is no longer shown, so
     * the time between the two events is how long it was shown.
     */
    void stop();

    /** A new user has registered, invited with inviteCode (empty when none). */
    default void onRegister(String inviteCode) {
        // Fresh params with only sourceId set; every other field stays null, and a null inviteCode
        // is passed on as it is.
        StatisticsParams params = new StatisticsParams();
        params.sourceId = inviteCode;
        report("register", params);
    }

    /** Sends the invite code the user has just bound. */
    void trackBindInviteCode(String code);
}
