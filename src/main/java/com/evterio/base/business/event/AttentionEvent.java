/*
 * Carries a follow change as two public strings, with no checks or defaults.
 */
package com.evterio.base.business.event;

/**
 * A user was followed or unfollowed: userId and the new followStatus.
 */
public class AttentionEvent {
    public String userId;

    public String followStatus;
}
