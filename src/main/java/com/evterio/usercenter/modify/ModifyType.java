/*
 * Groups string constants that name user-profile fields; each constant's value is identical to its
 * own field name, so it can be compared or logged as is.
 */
package com.evterio.usercenter.modify;

public class ModifyType {
    public static String MODIFYSEX = "MODIFYSEX";
    public static String MODIFYBIRTHDAY = "MODIFYBIRTHDAY";
    public static String MODIFYNICKNAME = "MODIFYNICKNAME";
    public static String MODIFYLOGINNAME = "MODIFYLOGINNAME";
    public static String MODIFYEMAIL = "MODIFYEMAIL";
    public static String MODIFYPHONE = "MODIFYPHONE";
    /**
     * Unprefixed names for the same fields, plus DESC and BIND.
     */
    public static String NICKNAME = "NICKNAME";
    public static String DESC = "DESC";
    public static String SEX = "SEX";
    public static String BIRTHDAY = "BIRTHDAY";
    public static String PHONE = "PHONE";
    public static String EMAIL = "EMAIL";
    public static String BIND = "BIND";
}
