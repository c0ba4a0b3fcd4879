/*
 * Builds request headers in two shapes. getHeaders pairs a millisecond time stamp with a random
 * nonce that has no dashes. signHeaders pairs the caller's time stamp with the digest that sign
 * computes over the sorted params, so the same time stamp must be passed to both for the header
 * and the signature to match.
 */
package com.evterio.base.utils;

import com.evterio.base.onair.OnAirConsts;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Signs a request: the MD5 of its params sorted by name ("k1=v1&k2=v2"), the time stamp and the
 * token salt. The signature goes with the time stamp in the request's headers.
 */
public class SignUtils {

    public static String sign(Map<String, String> params, long timeStamp) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap orders the keys by natural String order, whatever order the
        // caller's map has, so {b=2, a=1} with time stamp 1000 becomes "a=1&b=2&timeStamp=1000&"
        // followed by the salt. A null key makes the TreeMap throw, a null value is appended as
        // "null", and empty params start the string at "timeStamp=".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("timeStamp=").append(timeStamp).append('&').append(OnAirConsts.TOKEN_SALT);
        return EncryptUtils.md5(sb.toString());
    }

    /** The time stamp a request's headers carry, in milliseconds. */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /** A random one-time string for a request's headers. */
    public static String getNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The headers of an unsigned request: "XY-Timestamp" and "XY-Nonce". */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("XY-Timestamp", String.valueOf(getTimestamp()));
        headers.put("XY-Nonce", getNonce());
        return headers;
    }

    /** The headers of a signed request: "timeStamp" and "sign". */
    public static Map<String, String> signHeaders(Map<String, String> params, long timeStamp) {
        Map<String, String> headers = new HashMap<>();
        headers.put("timeStamp", String.valueOf(timeStamp));
        headers.put("sign", sign(params, timeStamp));
        return headers;
    }
}
