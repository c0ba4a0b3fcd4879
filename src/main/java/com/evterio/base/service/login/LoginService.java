package com.evterio.base.service.login;

/** The signed-in user: whether someone is signed in, and who. */
public interface LoginService {

    boolean isLogin();

    default boolean isLoggedIn() {
        return isLogin();
    }

    String getUserId();

    String getNickName();

    default String getUserName() {
        return getNickName();
    }

    /** The user's avatar URL. */
    String getHeadUrl();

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
}
