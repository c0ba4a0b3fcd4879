package com.evterio.base.core.presenter;

/**
 * Base of the MVP presenters: holds the view it is attached to between attachView and detachView.
 *
 * @param <V> the view the presenter drives
 */
public abstract class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * Null before attachView and after detachView.
     */
    public V getView() {
        return view;
    }
}
