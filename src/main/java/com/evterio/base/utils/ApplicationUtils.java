package com.evterio.base.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class ApplicationUtils {
    /** The device's IMEI, or "" when the system does not give it. */
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
