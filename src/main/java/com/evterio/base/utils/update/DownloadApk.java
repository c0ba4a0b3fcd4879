/*
 * download enqueues one request with the system DownloadManager, saving it as update.apk in the
 * app's external Downloads folder, and stores its id. A receiver registered by an activity
 * compares the id of each completed download with the stored one, clears it and hands it to
 * install, which opens the package installer on the finished file. RECEIVERS tracks one receiver
 * per activity so that each can be unregistered later.
 */
package com.evterio.base.utils.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads a new version of the app through the system DownloadManager and opens the installer
 * when it is done. The id of the running download is kept under "DOWNLOAD_ID_KEY" (the
 * application resets it to 0 on every start), so a second request while it runs starts none.
 * The completion is heard by a receiver that the home screen registers while it lives.
 */
public class DownloadApk {
    private static final String DOWNLOAD_ID_KEY = "DOWNLOAD_ID_KEY";
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    /**
     * Each registered activity is held here until unregisterBroadcast removes it, so every
     * register needs a matching unregister.
     */
    private static final Map<Activity, BroadcastReceiver> RECEIVERS = new HashMap<>();

    public static void download(Context context, String url, String title) {
        // A nonzero stored id marks a download in progress. It is cleared only when a registered
        // receiver sees that download complete, so without a receiver any further call only shows
        // the toast until the next start.
        if (SpManager.getInstance().get(DOWNLOAD_ID_KEY, 0L) != 0L) {
            ToastUtils.show("新版本正在下载");
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setMimeType(APK_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id that completion broadcasts carry, and storing it ties this
        // request to the receiver.
        SpManager.getInstance().set(DOWNLOAD_ID_KEY, manager.enqueue(request));
    }

    /** A second call for the same activity replaces its receiver. */
    public static void registerBroadcast(Activity activity) {
        // Dropping any earlier receiver first stops one activity from installing twice on a single
        // completion.
        unregisterBroadcast(activity);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the stored id passes; a missing extra reads as -1 and never matches the
                // stored 0 that means no download is pending.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                if (id != SpManager.getInstance().get(DOWNLOAD_ID_KEY, 0L)) {
                    return;
                }
                // The id is cleared before install, so a failed download also frees the way for
                // the next request.
                SpManager.getInstance().set(DOWNLOAD_ID_KEY, 0L);
                install(context, id);
            }
        };
        RECEIVERS.put(activity, receiver);
        activity.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /** Does nothing for an activity that registered none (the check runs only with permission). */
    public static void unregisterBroadcast(Activity activity) {
        BroadcastReceiver receiver = RECEIVERS.remove(activity);
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    public static void register(Activity activity) { registerBroadcast(activity); }

    public static void unregister(Activity activity) { unregisterBroadcast(activity); }

    private static void install(Context context, long id) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Null unless the download succeeded.
        Uri apk = manager.getUriForDownloadedFile(id);
        if (apk == null) {
            ToastUtils.show("新版本下载失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apk, APK_TYPE);
        // NEW_TASK lets the receiver's Context start an activity, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
