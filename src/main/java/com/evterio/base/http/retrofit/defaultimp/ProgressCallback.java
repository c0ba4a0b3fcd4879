/*
 * A single-method listener given a running byte count and the total size.
 */
package com.evterio.base.http.retrofit.defaultimp;

/** Progress of an upload: bytes sent so far of the whole size. */
public interface ProgressCallback {
    void transferred(long seen, long size);
}
