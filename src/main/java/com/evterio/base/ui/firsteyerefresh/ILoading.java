/*
 * Lets callers switch a loading view between the three Visible states through setVisibilityCustom.
 */
package com.evterio.base.ui.firsteyerefresh;

/**
 * A loading indicator that can be shown and hidden through its own visibility values.
 */
public interface ILoading {

    enum Visible {
        Visible, Gone, inVisible
    }

    void setVisibilityCustom(Visible visibility);
}
