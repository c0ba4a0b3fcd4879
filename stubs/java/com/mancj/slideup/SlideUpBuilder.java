// Stand-in for the SlideUp library (com.mancj.slideup.SlideUpBuilder), which no registry serves:
// only the members this app calls. The app calls them by their short names (a, b, c); each hands
// on to the readable method it stands for.
package com.mancj.slideup;

import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects the settings for a {@link SlideUp} over one view.
 */
public class SlideUpBuilder {
    private final View sliderView;
    private final List<SlideUp.Listener> listeners = new ArrayList<>();
    private int startGravity = Gravity.BOTTOM;
    private float touchableArea;
    private boolean gesturesEnabled;
    private boolean hideSoftInput;
    private SlideUp.State startState = SlideUp.State.HIDDEN;

    public SlideUpBuilder(View sliderView) {
        this.sliderView = sliderView;
        this.touchableArea = 300 * sliderView.getResources().getDisplayMetrics().density;
    }

    public SlideUpBuilder withListeners(SlideUp.Listener... listeners) {
        this.listeners.addAll(Arrays.asList(listeners));
        return this;
    }

    /** Same as {@link #withListeners(SlideUp.Listener...)}. */
    public SlideUpBuilder a(SlideUp.Listener[] listeners) {
        return withListeners(listeners);
    }

    /** Height in px, measured from the edge the view slides to, in which a drag can start. */
    public SlideUpBuilder withTouchableAreaPx(float area) {
        touchableArea = area;
        return this;
    }

    /** Same as {@link #withTouchableAreaPx(float)}. */
    public SlideUpBuilder b(float area) {
        return withTouchableAreaPx(area);
    }

    /** Gravity.BOTTOM or Gravity.TOP: the edge the view slides in from. */
    public SlideUpBuilder withStartGravity(int gravity) {
        startGravity = gravity;
        return this;
    }

    /** Same as {@link #withStartGravity(int)}. */
    public SlideUpBuilder b(int gravity) {
        return withStartGravity(gravity);
    }

    public SlideUpBuilder withGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
        return this;
    }

    /** Same as {@link #withGesturesEnabled(boolean)}. */
    public SlideUpBuilder c(boolean enabled) {
        return withGesturesEnabled(enabled);
    }

    public SlideUpBuilder withHideSoftInputWhenDisplayed(boolean hide) {
        hideSoftInput = hide;
        return this;
    }

    /** Same as {@link #withHideSoftInputWhenDisplayed(boolean)}. */
    public SlideUpBuilder a(boolean hide) {
        return withHideSoftInputWhenDisplayed(hide);
    }

    public SlideUpBuilder withStartState(SlideUp.State state) {
        startState = state;
        return this;
    }

    /** Same as {@link #withStartState(SlideUp.State)}. */
    public SlideUpBuilder a(SlideUp.State state) {
        return withStartState(state);
    }

    public SlideUp build() {
        return new SlideUp(sliderView, listeners, startGravity, touchableArea, gesturesEnabled, hideSoftInput, startState);
    }

    /** Same as {@link #build()}. */
    public SlideUp a() {
        return build();
    }
}
