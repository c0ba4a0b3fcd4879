package com.evterio.base.location.helper;

import com.amap.api.location.AMapLocation;

/** The answer of one {@link LocationHelper#locate} request. */
public interface LocationCallback {

    /** The location service answered; check {@link AMapLocation#getErrorCode()} (0 = located). */
    void onLocationChanged(AMapLocation location);

    /** The location service gave no location at all. */
    void onLocationFailed(int errorCode);
}
