/*
 * Holds one public, mutable int height, fixed by the constructor.
 */
package com.evterio.news.event;

public class HeightEvent {
    public int height;

    public HeightEvent(int height) {
        this.height = height;
    }

}
