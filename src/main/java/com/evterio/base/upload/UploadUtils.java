/*
 * Builds the upload address from the public base url, the fixed path and the app code. It then
 * hands the file, its tag, the answer callback and the progress callback to the shared HttpClient.
 */
package com.evterio.base.upload;

import com.evterio.base.http.retrofit.defaultimp.ProgressCallback;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;

import java.io.File;

/** Uploads one local file; the answer carries the uploaded file's url. */
public class UploadUtils {
    public static String uploadUrl() {
        return OnAirConsts.publicUrl() + "api/upload/file" + OnAirConsts.faBuAppCode();
    }

    public static void uploadFile(String tag, String filePath, HttpCallback<?> callback, ProgressCallback progressCallback) {
        HttpClient.getInstance().upload(tag, uploadUrl(), new File(filePath), callback, progressCallback);
    }
}
