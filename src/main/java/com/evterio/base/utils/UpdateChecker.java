/*
 * Sends a GET with platform=android to the version URL and reads data only from an answer whose
 * code is 0, then compares data.versionCode with the installed one. A newer version opens a dialog
 * whose download button hands the URL and title to DownloadApk, while every other outcome only
 * shows a toast, and only on a manual check. The activity serves the dialog, the package lookup
 * and the download.
 */
package com.evterio.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.utils.update.DownloadApk;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the newest version of the app. When its versionCode is above the installed
 * one, a dialog offers the download, which {@link DownloadApk} runs.
 */
public class UpdateChecker {
    /**
     * This activity must still be alive when the answer arrives for the dialog to appear.
     */
    private final Activity activity;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /** A manual check (the user asked) also tells when the app is up to date or the check failed. */
    public void checkUpdate(final boolean manual) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        HttpClient.getInstance().request(HttpClient.GET, UrlConfig.getAppVersionUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject response = JSON.parseObject(result);
                // A body that does not parse to an object, a nonzero code or a missing data field
                // all leave version null, which counts as a failed check.
                JSONObject version = response == null || response.getIntValue("code") != 0 ? null : response.getJSONObject("data");
                // For example, a server versionCode of 12 against an installed 11 shows the
                // dialog, while 11 against 11 gives the up-to-date toast on a manual check.
                if (version != null && version.getIntValue("versionCode") > installedVersionCode()) {
                    // A dialog needs a live activity window, so for a finishing activity the offer
                    // is skipped without any toast.
                    if (!activity.isFinishing()) {
                        showUpdateDialog(version);
                    }
                } else if (manual) {
                    // Picks the failure text when no version data came back and the up-to-date
                    // text otherwise.
                    ToastUtils.show(version == null ? "检查更新失败" : "已是最新版本");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (manual) {
                    ToastUtils.show("检查更新失败");
                }
            }
        });
    }

    public void checkVersion(boolean manual) { checkUpdate(manual); }

    public void CheckUpdateVersion(boolean manual) { checkUpdate(manual); }

    private void showUpdateDialog(JSONObject version) {
        final String downloadUrl = version.getString("downloadUrl");
        // The same title also labels the download notification.
        final String title = "发现新版本 " + version.getString("versionName");
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(version.getString("description"))
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadApk.download(activity, downloadUrl, title);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private int installedVersionCode() {
        try {
            // The lookup names this app's own package, so NameNotFoundException is rethrown
            // unchecked rather than handled.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
