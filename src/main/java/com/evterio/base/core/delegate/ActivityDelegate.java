/*
 * A pair of lifecycle hooks for activities; ActivityDelegateImpl pairs presenter injection with
 * detachment.
 */
package com.evterio.base.core.delegate;

/**
 * Work an activity hands off at creation (attach) and destruction (detach).
 */
public interface ActivityDelegate {

    void attach();

    void detach();
}
