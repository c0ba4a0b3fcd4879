/*
 * Routes one boolean answer through two defaults, onResult and then onLoginChanged.
 */
package com.evterio.base.service.login;

/**
 * Told a yes/no answer about the signed-in user, such as whether the user may speak (comment).
 * The service calls onResult; callers implement onResult or onLoginChanged, which onResult hands
 * on to unless overridden.
 */
public interface LoginListener {
    default void onResult(boolean result) {
        onLoginChanged(result);
    }

    /**
     * Empty by default, so a listener that overrides neither method ignores the answer.
     */
    default void onLoginChanged(boolean result) {
    }
}
