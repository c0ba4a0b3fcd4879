/*
 * A fixed name-to-id table filled once in a static block; getIdByName returns the id for a listed
 * name and null for any other name, including null.
 */
package com.evterio.base.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The kinds of label the backend sorts a module's labels into, by name, each with the id that the
 * label lists are asked for by.
 */
public class LabelConfig {
    private static final Map<String, String> IDS = new HashMap<>();

    static {
        IDS.put("机构贴", "2");
    }

    public static String getIdByName(String name) {
        return IDS.get(name);
    }
}
