/*
 * Plays a 400 ms pop on a view: both scales jump to 1.6, dip to 0.9 and settle at 1, together,
 * using a new set on every call.
 */
package com.evterio.live.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Makes a gift row's count bounce when it grows. */
public class GiftAnimator {

    public void bounce(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.6f, 0.9f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1.6f, 0.9f, 1f));
        set.setDuration(400);
        set.start();
    }
}
