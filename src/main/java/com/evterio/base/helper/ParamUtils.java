/*
 * UTF-8 URL encoding and decoding, with null passed through.
 */
package com.evterio.base.helper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/** URL-encodes (UTF-8) a text that goes into a request, such as a topic name, and decodes it. */
public class ParamUtils {

    public static String encode(String value) {
        try {
            // Spaces become "+", so "a b" gives "a+b", and decode turns "+" back into a space.
            return value == null ? null : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime has the UTF-8 charset, so this throw is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String value) {
        try {
            return value == null ? null : URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
