/*
 * A null password is invalid, and so is any shorter than six chars: "abc12" fails, "abc123"
 * passes.
 */
package com.evterio.usercenter.widget.timeselector.utils;

/**
 * The password rule of registration and password reset: at least 6 characters.
 */
public class PasswordValidator {

    public static boolean isInvalid(String password) {
        return password == null || password.length() < 6;
    }
}
