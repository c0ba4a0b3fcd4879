/*
 * Finds this process by pid among the running app processes and compares its name with the package
 * name. A process with any other name gives false.
 */
package com.evterio.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.evterio.base.RippleApi;

public class ProcessUtils {
    /** Whether this process is the app's main one, named after the package; true when the system lists no name for it. */
    public static boolean isMainProcess() {
        Context context = RippleApi.getInstance().getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // A missing service, a missing list or no entry for this pid all count as the main
        // process.
        return true;
    }
}
