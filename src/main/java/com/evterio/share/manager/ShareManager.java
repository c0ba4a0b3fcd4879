/*
 * Implements both the share and the third-party sign-in interfaces with what the platform offers.
 * share builds a plain-text send intent from the content's title and url and opens the system
 * chooser, while authorize at once reports an error to the login listener. The only state is the
 * two listeners, set by their setters and cleared by release; the other listener setters and the
 * dismiss and result hooks keep nothing.
 */
package com.evterio.share.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.service.thirdlogin.IThirdLogin;

/**
 * Stand-in for the third-party share and sign-in SDKs, which can't be had: a share goes to the
 * system's share sheet as text, and no third-party account is ever signed in.
 */
public class ShareManager implements IShare, IThirdLogin {
    private ShareListener shareListener;
    private LoginListener loginListener;

    @Override
    public void share(Activity activity, ShareContent shareContent) {
        // onStart is the only event share sends; onCancel is sent only when cancel is called.
        if (shareListener != null) {
            shareListener.onStart();
        }
        StringBuilder text = new StringBuilder();
        if (shareContent.title != null) {
            text.append(shareContent.title);
        }
        // Title and url are joined by a newline only when both are present: title "News" with url
        // "u" gives "News\nu", and a url alone gives just "u".
        if (shareContent.url != null) {
            text.append(text.length() > 0 ? "\n" : "").append(shareContent.url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The title also serves as the subject and the chooser's heading; if it is null, the text
        // still carries the url.
        intent.putExtra(Intent.EXTRA_SUBJECT, shareContent.title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, shareContent.title));
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void cancel() {
        if (shareListener != null) {
            shareListener.onCancel();
        }
    }

    @Override
    public void release() {
        // After release, later share, cancel or authorize calls tell no one.
        shareListener = null;
        loginListener = null;
    }

    /** No third-party account can be signed in here, so the listener hears that it is not. */
    @Override
    public void authorize(Activity activity, Platform platform) {
        if (loginListener != null) {
            // The listener gets an error with a fixed message at once, whatever platform is asked
            // for; activity and platform are not read.
            loginListener.error("未登录");
        }
    }

    @Override
    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setCopyListener(CopyListener copyListener) {
    }

    @Override
    public void setShareCompleteListener(ShareCompleteListener shareCompleteListener) {
    }

    @Override
    public void setActionCallback(ActionCallback actionCallback) {
    }

    @Override
    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }
}
