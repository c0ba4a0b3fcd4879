package com.evterio.base.manager.sp;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences, one SharedPreferences file; init must run before getInstance. */
public class SpManager {
    private static final String FILE_NAME = "app_preferences";
    private static SpManager instance;
    private final SharedPreferences preferences;

    private SpManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new SpManager(context);
    }

    public static SpManager getInstance() {
        return instance;
    }

    public void set(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void set(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void set(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Writes at once, before returning. */
    public void setCommit(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long get(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public String get(String key) {
        return preferences.getString(key, "");
    }
}
