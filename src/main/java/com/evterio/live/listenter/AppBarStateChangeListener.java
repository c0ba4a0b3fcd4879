/*
 * Turns the app bar's continuous offset callbacks into three coarse states (fully expanded, fully
 * collapsed, in between) and notifies subclasses only when the state changes. The last state
 * reported is kept in currentState. It starts as IDLE, so a first callback in the middle range
 * reports nothing.
 */
package com.evterio.live.listenter;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Never read; the offset passed to onOffsetChanged is a parameter that hides this field.
     */
    private int offset = 0;
    /**
     * Last state reported; it suppresses repeat calls to onStateChanged while the bar stays in one
     * state.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            currentState = State.IDLE;
        }
    }

    /**
     * Notifies when collapsing state is changed
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
