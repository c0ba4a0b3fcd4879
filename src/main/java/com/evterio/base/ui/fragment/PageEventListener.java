/*
 * Only selection and deselection must be implemented; the visibility methods have empty defaults
 * for listeners that do not need them.
 */
package com.evterio.base.ui.fragment;

/**
 * Told by a BasePageFragment when the pager selects or deselects it and when it is shown or
 * hidden.
 */
public interface PageEventListener {

    void onPageSelected(BasePageFragment fragment);

    void onPageDeselected(BasePageFragment fragment);

    default void onPageVisible(BasePageFragment fragment) {
    }

    default void onPageInvisible(BasePageFragment fragment) {
    }
}
