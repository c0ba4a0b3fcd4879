/*
 * Immutable holder: isFollow is final and set once by the constructor, so receivers can't alter
 * it.
 */
package com.evterio.base.business.event;

/**
 * The follow state ("yes"/"no") brought back from a short video's page.
 */
public class ShortVideoEvent {
    public final String isFollow;

    public ShortVideoEvent(String isFollow) {
        this.isFollow = isFollow;
    }
}
