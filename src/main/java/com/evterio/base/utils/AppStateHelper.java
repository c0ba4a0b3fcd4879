/*
 * A single, lazily made instance counts the activities between onStarted and onStopped once init
 * has registered it on the application. isForeground is true while that count is above zero.
 */
package com.evterio.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evterio.base.RippleApi;

/** Tracks whether the app is in the foreground, from the activities started and stopped. */
public class AppStateHelper implements Application.ActivityLifecycleCallbacks {

    private static AppStateHelper instance;

    private boolean registered;
    private int startedActivities;

    /**
     * Synchronized so that two threads calling it first cannot make two instances.
     */
    public static synchronized AppStateHelper getInstance() {
        if (instance == null) {
            instance = new AppStateHelper();
        }
        return instance;
    }

    /** Starts tracking; later calls do nothing. */
    public void init() {
        // The flag stops a second registration, which would deliver every callback twice and
        // double the count.
        if (registered) {
            return;
        }
        registered = true;
        ((Application) RippleApi.getInstance().getContext().getApplicationContext())
                .registerActivityLifecycleCallbacks(this);
    }

    public boolean isForeground() {
        // Above zero means some activity has been started and not yet stopped.
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
