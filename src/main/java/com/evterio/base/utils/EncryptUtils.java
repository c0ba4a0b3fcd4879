/*
 * md5 hashes the UTF-8 bytes and writes each of the 16 digest bytes as two hex digits; encrypt
 * returns the same value.
 */
package com.evterio.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests the app sends instead of plain values: the password as its MD5, and the access token
 * as the MD5 of the token salt joined with the time in seconds.
 */
public class EncryptUtils {

    /** The MD5 of text's UTF-8 bytes as 32 lower-case hex digits. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits, so 0x0a prints as "0a" and the result always
                // has 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text) {
        return md5(text);
    }
}
