/*
 * Fans the like service's few answers out to many optional listener methods. onStatus calls nine
 * of them, onSupportSuccess calls onLikeSuccess, onCancelSuccess calls onSupportChange, and
 * onFailure calls onRequestEnd(false). Overriding an entry method cuts off the listeners it would
 * have called.
 */
package com.evterio.base.component.support;

/**
 * Answers of the like service. The service calls onStatus, onSupportSuccess, onCancelSuccess,
 * onLikeFailure and onFailure; the other methods are the same answers under the names some callers
 * implement, and the service's method hands on to them unless overridden. Every method does
 * nothing unless overridden.
 */
public interface SupportCallback {

    /** The like state the server has: whether the user likes the content, and its like count. */
    default void onStatus(boolean liked, int count) {
        // The order matters when several are overridden. For example, onStatus(true, 12) calls
        // onSupportChanged(true, 12) first, then the other two-argument ones, then
        // onStateChanged(true), onStateLoaded and onCheckChange, and last onCountLoaded(12) and
        // onCountChanged(12).
        onSupportChanged(liked, count);
        onSupportChange(liked, count);
        onSupportResult(liked, count);
        onStateChanged(liked, count);
        onStateChanged(liked);
        onStateLoaded(liked);
        onCheckChange(liked);
        onCountLoaded(count);
        onCountChanged(count);
    }

    default void onSupportChanged(boolean liked, int count) {
    }

    default void onSupportChange(boolean liked, int count) {
    }

    default void onSupportResult(boolean liked, int count) {
    }

    default void onStateChanged(boolean liked, int count) {
    }

    default void onStateChanged(boolean liked) {
    }

    default void onStateLoaded(boolean liked) {
    }

    default void onCheckChange(boolean liked) {
    }

    default void onCountLoaded(int count) {
    }

    default void onCountChanged(int count) {
    }

    /** The like went through; count is the new like count. */
    default void onSupportSuccess(int count) {
        onLikeSuccess(count);
    }

    default void onLikeSuccess(int count) {
    }

    /** The like was taken back; count is the new like count. */
    default void onCancelSuccess(int count) {
        // Only onSupportChange hears of the cancel; onStatus and its other listeners are not
        // called.
        onSupportChange(false, count);
    }

    /** A like request failed; count is the like count it started from. */
    default void onLikeFailure(int count) {
    }

    /** A request failed; liked is the like state it started from, which stays. */
    default void onFailure(boolean liked) {
        // No default method calls onRequestEnd(true), so a success reaches it only if an
        // implementation calls it.
        onRequestEnd(false);
    }

    default void onRequestEnd(boolean success) {
    }
}
