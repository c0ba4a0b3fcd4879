/*
 * Runs one high-accuracy AMap location with address lookup, frees the client in its listener, and
 * passes the result on. A location, even one carrying an error code, goes to onLocationChanged,
 * and a missing location goes to onLocationFailed.
 */
package com.evterio.base.location.helper;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Locates the device once through the AMap location client, with the address (province, city,
 * district) resolved, and hands the answer to the caller.
 */
public class LocationHelper {

    public static void locate(Context context, final LocationCallback callback) {
        // The application context keeps the client from holding on to an activity.
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once mode gives a single answer, which is why the listener can release the client.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // One answer is all a once-location gives, so the client is released here.
                client.stopLocation();
                client.onDestroy();
                // A null location is reported as ERROR_CODE_UNKNOWN.
                if (location != null) {
                    callback.onLocationChanged(location);
                } else {
                    callback.onLocationFailed(AMapLocation.ERROR_CODE_UNKNOWN);
                }
            }
        });
        // Started only after the option and listener are set, so the first answer is not missed.
        client.startLocation();
    }

    /**
     * The same as locate.
     */
    public static void startLocation(Context context, LocationCallback callback) {
        locate(context, callback);
    }
}
