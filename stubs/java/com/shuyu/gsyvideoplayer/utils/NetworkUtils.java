// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils.NetworkUtils), which no registry
// serves in a support-library build: only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * What the device's active network is: any, Wi-Fi, or mobile data.
 */
public class NetworkUtils {
    public static boolean isAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        return isAvailable(context) && active(context).getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean is4G(Context context) {
        return isAvailable(context) && active(context).getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
