/*
 * Passes elapsed fraction through unchanged, giving animators constant-speed timing.
 */
package com.evterio.shortvideo.widget

import android.animation.TimeInterpolator

internal object IdentityInterpolator : TimeInterpolator { override fun getInterpolation(i: Float) = i }
