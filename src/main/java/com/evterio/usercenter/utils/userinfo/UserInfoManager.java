/*
 * Stores the current user's profile, bound third-party login data and font size as key-value pairs
 * through SpManager, with a getter and setter per key. String writes go through setCommit, while
 * int, long and boolean writes use set. Getters supply a default when a key is absent, mostly the
 * empty string. clearUserInfo resets the profile keys to blank values.
 */
package com.evterio.usercenter.utils.userinfo;

import android.content.Context;
import android.support.annotation.Nullable;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;

public class UserInfoManager {
    /**
     * Each constant is the storage key for one field; all keys share one SpManager store, so they
     * must stay distinct.
     */
    private static final String USERID = "USERID"; //用户ID
    private static final String HEADPIC = "HEADPIC"; //用户头像
    private static final String NICKNAME = "NICKNAME"; //用户名
    private static final String PHONE = "PHONE"; //用户手机号码
    private static final String FONTSIZE = "FONTSIZE"; //user设置字体大小
    /**
     * These three keys hold a whole JSON object as text, written by
     * SaveUserInfoUtils.saveThirdPlatformInfo.
     */
    private static final String QQLOGIN = "QQLOGIN"; //QQ登录所绑的信息
    private static final String SINALOGIN = "SINALOGIN"; //sina登录所绑的信息
    private static final String WXLOGIN = "WXLOGIN"; //wx登录所绑的信息
    private static final String BIRTHDAY = "BIRTHDAY"; //生日
    private static final String SEX = "SEX"; //性别
    private static final String IDENTITY = "IDENTITY"; //人员标识
    private static final String EMAIL = "EMAIL"; //邮箱
    private static final String ROLE = "ROLE"; //角色
    private static final String LEVEL = "LEVEL"; //用户等级
    private static final String CLUELEVEL = "CLUELEVEL"; //线索等级
    private static final String USERDESC = "USERDESC"; //个人简介
    /**
     * Set only by init, to the application context; no method in this class reads it, since the
     * accessors go through SpManager instead.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static String getFontsize() {
        return getString(FONTSIZE, "");
    }

    public static void saveFontsize(String fontsize) {
        saveString(FONTSIZE, fontsize);
    }

    public static String getPhone() {
        return getString(PHONE, "");
    }

    public static void savePhone(String phone) {saveString(PHONE, phone);}

    public static void saveQQLoginInfo(String qQLoginInfo) {
        saveString(QQLOGIN, qQLoginInfo);
    }

    public static String getQQLoginInfo() {
        return getString(QQLOGIN, "");
    }

    public static void saveWXLoginInfo(String wXLoginInfo) {
        saveString(WXLOGIN, wXLoginInfo);
    }

    public static String getWXLoginInfo() {
        return getString(WXLOGIN, "");
    }

    public static void saveSinaLoginInfo(String sinaLoginInfo) {
        saveString(SINALOGIN, sinaLoginInfo);
    }

    public static String getSinaLoginInfo() {
        return getString(SINALOGIN, "");
    }

    public static String getUserId() {
        return getString(USERID, "");
    }

    public static void saveUserId(String userId) {
        saveString(USERID, userId);
    }

    public static String getHeadpic() {
        // An unset head picture falls back to OnAirConsts.defaultHeadUrl rather than empty, the
        // same value clearUserInfo writes.
        return getString(HEADPIC, OnAirConsts.defaultHeadUrl);
    }

    public static void saveHeadpic(String headpic) {
        saveString(HEADPIC, headpic);
    }

    public static String getNickName() {
        // An unset nickname reads as the literal "123456", not empty; after clearUserInfo the
        // stored value is "", so this default no longer applies.
        return getString(NICKNAME, "123456");
    }

    public static void saveNickName(String nickName) {
        saveString(NICKNAME, nickName);
    }

    public static String getBirthday() {
        return getString(BIRTHDAY, "");
    }

    public static void saveBirthday(String Birthday) {
        saveString(BIRTHDAY, Birthday);
    }

    public static String getSex() {
        return getString(SEX, "");
    }

    public static void saveSex(String sex) {
        saveString(SEX, sex);
    }

    /**
     * Identity is the only profile value kept as an int; it reads as 0 when absent, and
     * clearUserInfo does not reset it.
     */
    public static int getIdentity() {
        return getInt(IDENTITY, 0);
    }

    public static void saveIdentity(int identity) {
        saveInt(IDENTITY, identity);
    }

    public static String getEmail() {
        return getString(EMAIL, "");
    }

    public static void saveEmail(String email) {
        saveString(EMAIL, email);
    }

    public static void saveRole(String role) {
        saveString(ROLE, role);
    }

    public static String getRole() {
        return getString(ROLE, "");
    }
    public static void saveLevel(String level) {

        saveString(LEVEL, level);
    }

    public static String getLevel() {

        return getString(LEVEL, "");
    }

    public static void saveClueLevel(String clueLevel){
        saveString(CLUELEVEL,clueLevel);
    }

    public static String getClueLevel() {
        return getString(CLUELEVEL, "");
    }

    public static String getUserDesc() {
        return getString(USERDESC, "");
    }

    public static void saveUserDesc(String userDesc) {
        saveString(USERDESC, userDesc);
    }

    private static boolean getBoolean(String key, boolean defaultValue) {
        return SpManager.getInstance().get(key, defaultValue);
    }

    private static void saveBoolean(String key, boolean value) {
        SpManager.getInstance().set(key, value);
    }

    private static int getInt(String key, int defaultValue) {
        return SpManager.getInstance().get(key, defaultValue);
    }

    private static void saveInt(String key, int value) {
        SpManager.getInstance().set(key, value);
    }

    /**
     * Public, unlike the boolean and int helpers, so callers can use arbitrary keys in the same
     * store as the named fields.
     */
    public static long getLong(String key, long defaultValue) {
        return SpManager.getInstance().get(key, defaultValue);
    }

    public static void saveLong(String key, long value) {
        SpManager.getInstance().set(key, value);
    }

    /**
     * Reads a string under any key; the default, which may be null, is handed to SpManager
     * unchanged.
     */
    public static String getString(String key, @Nullable String defaultValue) {
        return SpManager.getInstance().get(key, defaultValue);
    }

    /**
     * Uses setCommit, unlike the other typed setters; the annotation allows a null value.
     */
    public static void saveString(String key, @Nullable String value) {
        SpManager.getInstance().setCommit(key, value);
    }

    /**
     * Writes blank values rather than removing keys, so getters then return "" instead of their
     * defaults, except headpic, which gets the default URL; identity and font size are left as
     * they were.
     */
    public static void clearUserInfo() {
         saveHeadpic(OnAirConsts.defaultHeadUrl);
         savePhone("");
         saveBirthday("");
         saveEmail("");
         saveNickName("");
         saveSex("");
         saveUserId("");
         saveQQLoginInfo("");
         saveWXLoginInfo("");
         saveSinaLoginInfo("");
         saveRole("");
         saveLevel("");
         saveClueLevel("");
         saveUserDesc("");
    }

}
