/*
 * Declares third-party sign-in: authorize starts it, the set listener hears the start and the
 * outcome, and release drops the listener.
 */
package com.evterio.base.service.thirdlogin;

import android.app.Activity;

import com.evterio.base.service.share.IShare;

/**
 * Signing in with a WeChat, Weibo or QQ account. The answer of {@link #authorize} goes to the
 * listener set with {@link #setLoginListener}.
 */
public interface IThirdLogin {

    /** Starts signing in with the account of platform (WECHAT, SINA or QQ). */
    void authorize(Activity activity, IShare.Platform platform);

    void setLoginListener(LoginListener listener);

    /** Forgets the listener; called when the screen that set it goes away. */
    void release();

    /**
     * Not the yes/no LoginListener in com.evterio.base.service.login; this one gets the profile
     * JSON or an error text.
     */
    interface LoginListener {

        /** Signing in has started. */
        void start();

        /** Signed in; info is the account's profile as JSON with name, iconurl and sex. */
        void onComplete(String info);

        void onCancel();

        /** Signing in failed, for the reason given in message. */
        void error(String message);
    }
}
