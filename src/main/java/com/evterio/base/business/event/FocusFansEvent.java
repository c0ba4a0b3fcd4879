/*
 * Carries a follow toggle; source takes one of the SOURCE_ constants and is 0, SOURCE_OTHER, when
 * left unset.
 */
package com.evterio.base.business.event;

/**
 * A fan was followed (focused true) or unfollowed; source tells which screen posted it.
 */
public class FocusFansEvent {
    public static final int SOURCE_OTHER = 0;
    public static final int SOURCE_SHORT_VIDEO_DETAIL = 1;
    public static final int SOURCE_MEDIA_DETAIL = 2;

    public int source;

    public boolean focused;
}
