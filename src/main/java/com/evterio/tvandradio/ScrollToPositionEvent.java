package com.evterio.tvandradio;

/**
 * Asks the schedule list to scroll the programme at position, the live or picked one, to its centre.
 */
public class ScrollToPositionEvent {
    public int position;
    public String tag;
}
