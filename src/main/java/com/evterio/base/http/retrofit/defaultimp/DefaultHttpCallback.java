/*
 * Renames HttpCallback's two answers so subclasses implement handleResponse and onResponseError.
 */
package com.evterio.base.http.retrofit.defaultimp;

import com.evterio.base.network.http.client.HttpCallback;

/** The HttpCallback under the names that DefaultHttpManager's callers use. */
public abstract class DefaultHttpCallback<T> extends HttpCallback<T> {
    public abstract void handleResponse(T response);

    public abstract void onResponseError(Throwable throwable);

    /**
     * A subclass that overrides onSuccess or onError without calling super bypasses the renamed
     * methods.
     */
    @Override
    public void onSuccess(T result) {
        handleResponse(result);
    }

    @Override
    public void onError(Throwable throwable) {
        onResponseError(throwable);
    }
}
