/*
 * Keeps the presenters returned by injection so that detach can release each one's view.
 */
package com.evterio.base.core.delegate;

import android.app.Activity;

import com.evterio.base.core.presenter.BasePresenter;

import java.util.Collections;
import java.util.List;

/**
 * Injects the activity's {@code @Inject} presenters on attach and detaches them on detach.
 */
public class ActivityDelegateImpl<A extends Activity> implements ActivityDelegate {

    private final A activity;
    /**
     * Starts empty, so a detach before attach loops over nothing.
     */
    private List<BasePresenter> presenters = Collections.emptyList();

    public ActivityDelegateImpl(A activity) {
        this.activity = activity;
    }

    @Override
    public void attach() {
        presenters = PresenterInjector.inject(activity);
    }

    @Override
    public void detach() {
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        // Cleared so that a second detach does nothing and the presenters are no longer held.
        presenters = Collections.emptyList();
    }
}
