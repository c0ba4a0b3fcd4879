/*
 * Rewrites a server image address into a sized thumbnail request; every alias name gives the same
 * result as getThumbnailUrl.
 */
package com.evterio.base.image;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.utils.StringUtils;

/**
 * Thumbnail addresses for server images. The size level says how wide the picture is shown:
 * 1 a third of the screen width, 2 two thirds, 3 the full width; the server is asked for that
 * width with a "width" parameter. A path without host is an image on the app's server.
 */
public class ImageUrlUtil {

    public static String getThumbnailUrl(String url, int level) {
        // Empty and local addresses come back unchanged, with no width added.
        if (TextUtils.isEmpty(url) || StringUtils.isLocalUrl(url)) {
            return url;
        }
        // A path without a host gets SERVER_HOST and one slash, so "img/a.jpg" becomes SERVER_HOST
        // + "/img/a.jpg".
        String full = StringUtils.isUrl(url) ? url
                : OnAirConsts.SERVER_HOST + (url.startsWith("/") ? "" : "/") + url;
        // The width is multiplied before it is divided: a 1080-pixel screen gives 360 for level 1
        // and 720 for level 2. level is not checked, so 0 gives width=0.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels * level / 3;
        // Appends with & when the address already has a query, otherwise with ?.
        return full + (full.contains("?") ? "&" : "?") + "width=" + width;
    }

    public static String getSizedUrl(String url, int level) { return getThumbnailUrl(url, level); }

    public static String formatUrl(String url, int level) { return getThumbnailUrl(url, level); }

    public static String getScaledUrl(String url, int level) { return getThumbnailUrl(url, level); }

    public static String getResizedUrl(String url, int level) { return getThumbnailUrl(url, level); }

    public static String resize(String url, int level) { return getThumbnailUrl(url, level); }

    public static String getLoadedImageSize(String url, int level) { return getThumbnailUrl(url, level); }
}
