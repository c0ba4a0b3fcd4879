/*
 * Declares the signed-in user's profile, token and sign-out, plus many default aliases. An
 * implementation supplies only the abstract getters, checkCanSpeak and logout, and every alias
 * follows them.
 */
package com.evterio.base.service.login;

/** The signed-in user: whether someone is signed in, and who. */
public interface LoginService {

    boolean isLogin();

    /**
     * Gives the same answer as isLogin() unless overridden.
     */
    default boolean isLoggedIn() {
        return isLogin();
    }

    String getUserId();

    /** The user's own media account, whose follower id is the user's id. */
    default String getMediaNumberId() {
        return getUserId();
    }

    String getNickName();

    default String getUserName() {
        return getNickName();
    }

    /** The user's avatar URL. */
    String getHeadUrl();

    /**
     * getHeadImgUrl, getAvatarUrl, getPortrait and getUserPortrait below all return getHeadUrl(),
     * and so do getThumbnail and getImgPath further down.
     */
    default String getHeadImgUrl() {
        return getHeadUrl();
    }

    default String getAvatarUrl() {
        return getHeadUrl();
    }

    default String getPortrait() {
        return getHeadUrl();
    }

    default String getUserPortrait() {
        return getHeadUrl();
    }

    String getPhone();

    /** The access token the app sends with its requests. */
    String getToken();

    /** Asks the server whether the user may speak (comment); the listener gets the answer. */
    void checkCanSpeak(LoginListener listener);

    /**
     * Both speak-check aliases call checkCanSpeak with the same listener.
     */
    default void checkSpeakState(LoginListener listener) {
        checkCanSpeak(listener);
    }

    default void checkSpeakPermission(LoginListener listener) {
        checkCanSpeak(listener);
    }

    default String getThumbnail() {
        return getHeadUrl();
    }

    default String getImgPath() {
        return getHeadUrl();
    }

    /**
     * Returns the nickname, the same value as getUserName().
     */
    default String getTitle() {
        return getNickName();
    }

    String getSex();

    String getBirthday();

    String getEmail();

    /** The user's short self-description. */
    String getUserDesc();

    /** The bound QQ, Sina and WeChat accounts, each as the JSON its binding returned; empty when none. */
    String getQqId();

    String getSinaId();

    String getWechatId();

    /** Signs the user out: the stored user is cleared and isLogin() answers false. */
    void logout();
}
