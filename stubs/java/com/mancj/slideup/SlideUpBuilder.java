// Stand-in for the SlideUp library (com.mancj.slideup.SlideUpBuilder), which no registry serves:
// only the members this app calls.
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

    /** Height in px, measured from the edge the view slides to, in which a drag can start. */
    public SlideUpBuilder withTouchableAreaPx(float area) {
        touchableArea = area;
        return this;
    }

    /** Gravity.BOTTOM or Gravity.TOP: the edge the view slides in from. */
    public SlideUpBuilder withStartGravity(int gravity) {
        startGravity = gravity;
        return this;
    }

    public SlideUpBuilder withGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
        return this;
    }

    public SlideUpBuilder withHideSoftInputWhenDisplayed(boolean hide) {
        hideSoftInput = hide;
        return this;
    }

    public SlideUpBuilder withStartState(SlideUp.State state) {
        startState = state;
        return this;
    }

    public SlideUp build() {
        return new SlideUp(sliderView, listeners, startGravity, touchableArea, gesturesEnabled, hideSoftInput, startState);
    }
}
