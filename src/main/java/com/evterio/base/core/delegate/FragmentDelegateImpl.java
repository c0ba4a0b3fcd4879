/*
 * Runs presenter injection for a fragment and keeps nothing.
 */
package com.evterio.base.core.delegate;

import android.support.v4.app.Fragment;

/**
 * Injects the fragment's {@code @Inject} presenters on attach.
 */
public class FragmentDelegateImpl<F extends Fragment> implements FragmentDelegate {

    private final F fragment;

    public FragmentDelegateImpl(F fragment) {
        this.fragment = fragment;
    }

    @Override
    public void attach() {
        // The returned presenter list is dropped, so nothing here ever calls detachView on these
        // presenters.
        PresenterInjector.inject(fragment);
    }
}
