package com.evterio.base.utils;

import com.evterio.base.manager.sp.SpManager;

/** The live-room skin: the template of the room being opened is stored before its screen starts. */
public class TextColorUtils {

    private static final String KEY = "LIVE_TEMPLATE";

    public static void saveLiveTemplate(String template) {
        SpManager.getInstance().set(KEY, template);
    }

    public static void applyTemplate(String template) { saveLiveTemplate(template); }

    public static void isNewTemplate(String template) { saveLiveTemplate(template); }
}
