// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener), which no
// registry serves in a support-library build.
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

/**
 * Gets the frame a player view took with taskShotPic.
 */
public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}
