// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.LockClickListener), which no
// registry serves in a support-library build.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * Told when the full-screen lock button locks (true) or unlocks the screen.
 */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
