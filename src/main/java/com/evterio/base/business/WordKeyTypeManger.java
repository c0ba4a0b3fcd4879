/*
 * Maps a few fixed page labels to the typeId values the platform uses for them.
 */
package com.evterio.base.business;

import java.util.HashMap;
import java.util.Map;

public class WordKeyTypeManger {
    public final static String PAGE_BAOLIAO_TYPE = "报料";
    public final static String PAGE_315_TYPE = "天天315";
    public final static String PAGE_ERSHOU_TYPE = "二手";
    //value值为平台侧对应的typeId
    private static Map<String, String> pageTypes = new HashMap<>();
    static {

        pageTypes.put(PAGE_BAOLIAO_TYPE, "PfpfMl");
        pageTypes.put(PAGE_315_TYPE, "I4zLKl");
        pageTypes.put(PAGE_ERSHOU_TYPE, "5lBLjN");

    }

    /**
     * Returns null for any key other than the three label constants, including a null key.
     */
    public static String getWordType(String key){
        return pageTypes.get(key);
    }
}
