/*
 * Static factories for a gift row's two view animations, building a fresh instance on every call
 * so rows never share one. Neither sets fillAfter, so when its animation ends a row is drawn in
 * its place again unless its owner hides it.
 */
package com.evterio.live.anim;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/** The animations of a gift row: it slides in from the left, and later floats up and fades away. */
public final class GiftAnimations {

    private GiftAnimations() {
    }

    public static Animation createShowAnimation(Context context) {
        // Offsets are fractions of the row's own size: x goes from -1, one full width to the left,
        // to 0, and y stays 0.
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(500);
        return in;
    }

    public static AnimationSet createFloatAnimation(Context context) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        // The set was built with a shared interpolator, and its 500 ms applies to both children,
        // so the rise of 1.5 row heights and the fade end together.
        set.setDuration(500);
        return set;
    }
}
