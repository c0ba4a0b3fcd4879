package com.evterio.base.helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Encodes a text that goes into a request, such as a topic name, as UTF-8 URL encoding. */
public class ParamUtils {

    public static String encode(String value) {
        try {
            return value == null ? null : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
