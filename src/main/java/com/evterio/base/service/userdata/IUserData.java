/*
 * Declares the signed-in user's state, profile getters, sign-out and refresh.
 */
package com.evterio.base.service.userdata;

/** The signed-in user's data. */
public interface IUserData {
    boolean isLogined();

    void loginOut();

    void updateUserInfo();

    boolean isAdmin();

    String getUserId();

    String getLevel();

    String getClueLevel();

    int getIdentity();

    String getUserHead();

    String getNickName();

    String getEmail();

    String getSexy();

    String getBirthday();

    String getPhoneNum();

    String getSinaLoginInfo();

    String getWXLoginInfo();

    String getQQLoginInfo();

    /**
     * Answers through CallBack.status with a boolean, not through a return value.
     */
    void querySpeakStatus(CallBack callBack);
}
