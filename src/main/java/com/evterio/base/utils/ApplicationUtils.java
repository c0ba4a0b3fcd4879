/*
 * Reads the device's IMEI and the app's version name, turning a failure into an empty text or an
 * exception.
 */
package com.evterio.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class ApplicationUtils {
    /** The device's IMEI, or "" when the system does not give it. */
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            // A missing phone service, a null id and a SecurityException from a missing permission
            // all give "".
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The app's versionName from its package info. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The query is about the app's own package, so the checked exception is rethrown
            // unchecked rather than handled.
            throw new IllegalStateException(e);
        }
    }
}
