/*
 * Funnels many caller names into three abstract recorders: recordClick, record(category, name) and
 * the five-argument addRecord.
 */
package com.evterio.base.service.record;

/**
 * Records what the user opens and plays: taps in the recommend channel, taps on a kind of entry,
 * searches and video plays.
 */
public interface PlayRecordService {

    /** A tap on the named item at this list position in the recommend channel. */
    void recordClick(String name, int position);

    /**
     * This alias and the next three pass name and position unchanged to recordClick.
     */
    default void addRecord(String name, int position) {
        recordClick(name, position);
    }

    default void record(String name, int position) {
        recordClick(name, position);
    }

    default void recordPosition(String name, int position) {
        recordClick(name, position);
    }

    default void recordRecommendClick(String name, int position) {
        recordClick(name, position);
    }

    /** A tap on the named entry of a category, such as "便民服务". */
    void record(String category, String name);

    /**
     * Files the tap under the category "type"; recordCountyClick does the same under "county".
     */
    default void recordTypeClick(String type) {
        record("type", type);
    }

    default void recordCountyClick(String name) {
        record("county", name);
    }

    /** The way the user has just signed in, such as "手机号" or "微信". */
    default void setSource(String source) {
        // Routed through record(category, name), so the sign-in way is filed beside taps under
        // loginSource.
        record("loginSource", source);
    }

    /** A new user has registered with this phone number. */
    default void onUserRegistered(String phone) {
        record("register", phone);
    }

    /** A search for keyword that found total results. */
    void saveSearchRecord(String keyword, int total);

    /** A play of the content docId, with its title, the played duration and its publish time. */
    void addRecord(String docId, String title, String duration, String extra, String publishTime);

    /** A play of the live room docId with its title. */
    default void addRecord(String docId, String title) {
        // Java picks this overload when the second argument is a String, so addRecord(id, "title")
        // lands here while addRecord(name, 3) goes to recordClick. The three missing fields become
        // empty strings.
        addRecord(docId, title, "", "", "");
    }
}
