/*
 * Wraps SpManager's get and set overloads under typed getter and putter names. Nothing is stored
 * here, and every call reaches SpManager.getInstance() afresh.
 */
package com.evterio.base.storage.prefs;

import com.evterio.base.manager.sp.SpManager;

/** The app's preferences under the names most callers use; each hands on to {@link SpManager}. */
public class AppPreferences {
    /**
     * Created eagerly when the class loads; it has no fields of its own.
     */
    private static final AppPreferences INSTANCE = new AppPreferences();

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    /**
     * The type of the default picks the SpManager overload, so getInt and getLong reach different
     * get methods even though both take a number.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return SpManager.getInstance().get(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return SpManager.getInstance().get(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return SpManager.getInstance().get(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return SpManager.getInstance().get(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SpManager.getInstance().set(key, value);
    }

    public void putInt(String key, int value) {
        SpManager.getInstance().set(key, value);
    }

    public void putLong(String key, long value) {
        SpManager.getInstance().set(key, value);
    }

    public void putString(String key, String value) {
        SpManager.getInstance().set(key, value);
    }

    public void put(String key, String value) { putString(key, value); }

    public void save(String key, String value) { putString(key, value); }

    /**
     * Overloaded on the value: save(key, true) goes to putBoolean and save(key, "x") goes to
     * putString.
     */
    public void save(String key, boolean value) { putBoolean(key, value); }
}
