/*
 * Static facade that stores the user's profile fields and third-party login JSON as strings under
 * fixed keys in the SpManager singleton. Each field has a saver and a getter with its own default,
 * and all of them go through the generic typed get and set wrappers at the end. clearUserInfo
 * resets the profile, login, role and level keys, writing the default head picture back instead of
 * an empty string. The font size key is not touched by clearing.
 */
package com.evterio.base.manager.userinfo;

import android.content.Context;
import android.support.annotation.Nullable;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;

public class UserInfoManager {

    private static final String QQLOGIN = "QQLOGIN";
    private static final String WXLOGIN = "WXLOGIN";
    private static final String SINALOGIN = "SINALOGIN";
    private static final String PHONE = "PHONE";
    private static final String USERID = "USERID";
    private static final String HEADPIC = "HEADPIC";
    private static final String NICKNAME = "NICKNAME";
    private static final String BIRTHDAY = "BIRTHDAY";
    private static final String SEX = "SEX";
    private static final String EMAIL = "EMAIL";
    private static final String FONTSIZE = "FONTSIZE";
    private static final String ROLE="ROLE";
    private static final String LEVEL="LEVEL";
    private static final String CLUELEVEL="CLUELEVEL";
    private static Context sContext;

    /**
     * Keeps the application context rather than the passed one, so the static reference does not
     * hold on to an activity.
     */
    public static void init(Context context){
        sContext = context.getApplicationContext();
    }

    public static String getFontsize(){
        return getString(FONTSIZE, "");
    }

    public static void saveFontsize(String fontsize) {
        saveString(FONTSIZE, fontsize);
    }

    public static String getPhone() {
        return getString(PHONE, "");
    }

    public static void savePhone(String phone) {
        saveString(PHONE, phone);
    }

    public static void saveQQLoginInfo(String info) {
        saveString(QQLOGIN, info);
    }

    public static String getQQLoginInfo() {
        return getString(QQLOGIN, "");
    }

    public static void saveWXLoginInfo(String info) {
        saveString(WXLOGIN, info);
    }

    public static String getWXLoginInfo() {
        return getString(WXLOGIN, "");
    }

    public static void saveSinaLoginInfo(String info) {
        saveString(SINALOGIN, info);
    }

    public static String getSinaLoginInfo() {
        return getString(SINALOGIN, "");
    }

    public static String getUserId() {
        return getString(USERID, "");
    }

    public static void saveUserId(String id) {
        saveString(USERID, id);
    }

    public static String getHeadpic() {
        // With nothing stored, this falls back to the shared default head URL, the same value
        // clearUserInfo writes back.
        return getString(HEADPIC, OnAirConsts.defaultHeadUrl);
    }

    public static void saveHeadpic(String headpic) {
        saveString(HEADPIC, headpic);
    }

    public static String getNickName() {
        // Falls back to "123456" only when no value is found. clearUserInfo saves an empty string
        // here rather than this default.
        return getString(NICKNAME, "123456");
    }

    public static void saveNickName(String nickName) {
        saveString(NICKNAME, nickName);
    }

    public static String getBirthday() {
        return getString(BIRTHDAY, "");
    }

    public static void saveBirthday(String birthday) {
        saveString(BIRTHDAY, birthday);
    }

    public static String getSex() {
        return getString(SEX, "");
    }

    public static void saveSex(String sex) {
        saveString(SEX, sex);
    }

    public static String getEmail() {
        return getString(EMAIL, "");
    }

    public static void saveEmail(String email) {
        saveString(EMAIL, email);
    }
    public static void saveRole(String roleCode) {
        saveString(ROLE, roleCode);
    }
    public static String getRole(){
        return getString(ROLE, "");
    }
    public static void saveLevel(String level) {
        saveString(LEVEL, level);
    }
    public static String getLevel(){
        return getString(LEVEL, "");
    }
    public static void saveClueLevel(String level) {
        saveString(CLUELEVEL, level);
    }
    public static String getClueLevel(){
        return getString(CLUELEVEL, "");
    }

    /**
     * The argument type selects which SpManager get or set overload is called.
     */
    private static boolean getBoolean(String key, boolean defValue) {
        return SpManager.getInstance().get(key, defValue);
    }

    private static void saveBoolean(String key, boolean value) {
        SpManager.getInstance().set(key, value);
    }

    private static int getInt(String key, int defValue) {
        return SpManager.getInstance().get(key, defValue);
    }

    private static void saveInt(String key, int value) {
        SpManager.getInstance().set(key, value);
    }

    /**
     * The long and string accessors are public, so other code can read and write arbitrary keys in
     * the same store, including the keys used above.
     */
    public static long getLong(String key, long defValue) {
        return SpManager.getInstance().get(key, defValue);
    }

    public static void saveLong(String key, long value) {
        SpManager.getInstance().set(key, value);
    }

    /**
     * Passes the nullable default straight through. The profile getters above pass "" or a fixed
     * default.
     */
    public static String getString(String key, @Nullable String defValue) {
        return SpManager.getInstance().get(key, defValue);
    }

    public static void saveString(String key, @Nullable String value) {
        SpManager.getInstance().set(key, value);
    }

    /**
     * Resets each key that SaveUserInfoUtils and the role and level savers write. FONTSIZE is left
     * as it is, so the font size survives clearing. OnAirConsts.COMPANY_ID is not reset here
     * either.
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
    }
}
