/*
 * Defines the like and interaction calls. Each answer comes through a SupportCallback or
 * PvCallback rather than a return value. The default methods are second names that forward
 * unchanged to support, querySupport or one of the two report overloads.
 */
package com.evterio.base.component.support;

/**
 * Likes (supports) on contents and the other interactions the server counts: a like, its cancel,
 * the like state, a counted interaction such as a share, and a view of a live room.
 */
public interface SupportService {

    /** Likes the content params.docId; answers onSupportSuccess, or onLikeFailure and onFailure. */
    void support(InteractParams params, SupportCallback callback);

    /**
     * addSupport is support under another name.
     */
    default void addSupport(InteractParams params, SupportCallback callback) {
        support(params, callback);
    }

    /** Takes back the like on params.docId; answers onCancelSuccess or onFailure. */
    void cancelSupport(InteractParams params, SupportCallback callback);

    /** Loads the like state of the content docId; answers onStatus or onFailure. */
    void querySupport(String docId, SupportCallback callback);

    default void querySupportStatus(String docId, SupportCallback callback) {
        querySupport(docId, callback);
    }

    /**
     * Counts count interactions of the kind params names (such as a share); the callback, which
     * may be null, gets onSupportSuccess(count) or onFailure.
     */
    void report(InteractParams params, int count, SupportCallback callback);

    /**
     * addInteraction and submit both forward to report(InteractParams, int, SupportCallback) with
     * the same count.
     */
    default void addInteraction(InteractParams params, int count, SupportCallback callback) {
        report(params, count, callback);
    }

    default void submit(InteractParams params, int count, SupportCallback callback) {
        report(params, count, callback);
    }

    /** Counts a view of a live room. */
    void report(PvParams params, PvCallback callback);

    /**
     * getPv makes the same view-count call as report(PvParams, PvCallback) and adds nothing of its
     * own.
     */
    default void getPv(PvParams params, PvCallback callback) {
        report(params, callback);
    }
}
