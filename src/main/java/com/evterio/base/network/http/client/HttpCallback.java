package com.evterio.base.network.http.client;

/**
 * The answer of one HttpClient request, delivered on the main thread. The result is parsed into
 * the type argument T of the caller's subclass; a String type gets the raw response body.
 * A failure goes to onError, which hands on to onFailure unless overridden.
 */
public abstract class HttpCallback<T> {
    public abstract void onSuccess(T result);

    public void onError(Throwable throwable) {
        onFailure(throwable);
    }

    public void onFailure(Throwable throwable) {
    }
}
