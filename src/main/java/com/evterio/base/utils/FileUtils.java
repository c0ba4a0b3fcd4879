/*
 * Resolves and creates a folder under the external storage root, returning its path with a
 * trailing separator, or "" on failure.
 */
package com.evterio.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {
    /**
     * The folder appName/name on external storage, created if needed, with a trailing separator;
     * empty when external storage is not mounted or the folder can't be made.
     */
    public static String getExternalContentDirectory(Context context, String appName, String name) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = new File(new File(Environment.getExternalStorageDirectory(), appName), name);
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        // appName "A" and name "img" give the root path followed by /A/img/.
        return dir.getPath() + File.separator;
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
