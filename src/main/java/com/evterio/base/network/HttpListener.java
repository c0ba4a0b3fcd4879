package com.evterio.base.network;

import com.yolanda.nohttp.rest.Response;

/**
 * <p>Http response listener.</p>
 */
public interface HttpListener<T> {

    /**
     * Response succeed.
     *
     * @param what     identify request.
     * @param response response object.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * Response failed.
     *
     * @param what         identify request.
     * @param url          request url.
     * @param tag          tag.
     * @param exception    exception.
     * @param responseCode response code, if have.
     * @param networkMillis request used time.
     */
    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);
}
