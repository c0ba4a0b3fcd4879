// Stand-in for MPAndroidChart 3.1, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.utils;

/** The chart's drawing area; formatters are handed it and this app reads nothing of it. */
public class ViewPortHandler {
}
