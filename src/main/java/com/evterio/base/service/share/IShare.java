/*
 * Declares what a share service offers: share sends ShareContent from an activity, dismiss, cancel
 * and release end or free it, and onActivityResult hands an activity result back. Hosts hear about
 * the outcome through the listeners and the callback given to the four setters, and Platform names
 * the targets a share can go to.
 */
package com.evterio.base.service.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IShare {

    void share(Activity activity , ShareContent shareContent);

    void dismiss();

    void cancel();


    void release();

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void setCopyListener(CopyListener copyListener);

    void setShareCompleteListener(ShareCompleteListener shareCompleteListener);

    void setActionCallback(ActionCallback actionCallback);

    void setShareListener(ShareListener shareListener);

    public interface ShareCompleteListener {
         void onResult();
    }


    /**
     * Hosts implement the methods they need; onComplete and onCompleteCopy hand on to
     * onPlatformClick and onSuccess, and onError to onFailure, which listeners may implement
     * instead.
     */
    public interface ShareListener {
         default void onStart() {
         }

         default void onComplete(Platform platform) {
             onPlatformClick(platform);
         }

         default void onCompleteCopy(Platform platform, ShareContent shareContent) {
             onSuccess(platform, shareContent);
         }

         /**
          * This is the only method without a default body, so a host can supply a ShareListener as
          * a lambda that handles cancel alone.
          */
         void onCancel();

         default void onError() {
             onFailure();
         }

         default void onPlatformClick(Platform platform) {
         }

         default void onSuccess(Platform platform, ShareContent shareContent) {
         }

         default void onFailure() {
         }
    }

    public interface CopyListener {
         void copy();
    }

    public interface ActionCallback {

         void run();
    }

    enum Platform {
        WECHAT,
        WECHAT_CIRCLE,
        QQ,
        SINA,
        COPY,
        DELETE,
        NONE;


        @Override
        public String toString() {
            // Returns the constant's declared name, for example WECHAT_CIRCLE.
            return super.toString();
        }
    }

}
