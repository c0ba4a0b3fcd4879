/*
 * Validates phone strings against one precompiled pattern; null is rejected before matching, and
 * both public methods always give the same answer.
 */
package com.evterio.usercenter.utils;

import java.util.regex.Pattern;

/**
 * Checks on the phone number the user typed: a mainland mobile number, 11 digits starting with 1.
 */
public class ValidationUtils {

    /**
     * Anchored at both ends, so the whole string must match: "13800000000" passes, while a leading
     * space, a twelfth digit or a first digit other than 1 fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isValidPhone(phone);
    }
}
