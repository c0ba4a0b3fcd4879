// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils.OrientationUtils), which no registry
// serves in a support-library build: only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Turns the activity between portrait and landscape for a player: on the full-screen button, and,
 * while enabled, when the device is turned.
 */
public class OrientationUtils {
    private final Activity activity;
    private final OrientationEventListener listener;
    /** 0 portrait, 1 landscape. */
    private int isLand;

    public OrientationUtils(final Activity activity, GSYVideoPlayer player) {
        this.activity = activity;
        // In this stub the listener stays off until setEnable(true), so turning the device does
        // nothing; the library enables it when constructed.
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                boolean landscape = (degrees >= 60 && degrees <= 120) || (degrees >= 240 && degrees <= 300);
                boolean portrait = degrees >= 0 && (degrees <= 30 || degrees >= 330);
                if ((landscape && isLand == 0) || (portrait && isLand == 1)) {
                    resolveByClick();
                }
            }
        };
    }

    /** Turns to landscape when portrait, else back to portrait. */
    public void resolveByClick() {
        isLand = isLand == 0 ? 1 : 0;
        // Both landscape tilts request plain landscape in this stub; the library requests reverse
        // landscape for one of them.
        activity.setRequestedOrientation(isLand == 1
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait, if landscape. */
    public void backToProtVideo() {
        if (isLand > 0) {
            resolveByClick();
        }
    }

    public int getIsLand() {
        return isLand;
    }

    /** Whether turning the device turns the activity. */
    public void setEnable(boolean enable) {
        if (enable) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    public void releaseListener() {
        listener.disable();
    }
}
