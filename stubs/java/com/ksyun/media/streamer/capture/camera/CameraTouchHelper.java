// Stand-in for the KSY live streaming SDK (com.ksyun.media.streamer), which no registry serves and
// which drives a camera and a streaming server: only the members this app calls.
package com.ksyun.media.streamer.capture.camera;

import android.view.MotionEvent;
import android.view.View;

import com.ksyun.media.streamer.capture.CameraCapture;

/**
 * Turns touches on the preview into focus and zoom of the camera; with no camera to drive, a touch
 * shows the hint view where it was made.
 */
public class CameraTouchHelper implements View.OnTouchListener {
    private CameraCapture cameraCapture;
    private View hintView;

    public void setCameraCapture(CameraCapture cameraCapture) {
        this.cameraCapture = cameraCapture;
    }

    public void setCameraHintView(View hintView) {
        this.hintView = hintView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (hintView != null && event.getAction() == MotionEvent.ACTION_UP) {
            hintView.setX(event.getX() - hintView.getWidth() / 2f);
            hintView.setY(event.getY() - hintView.getHeight() / 2f);
            hintView.setVisibility(View.VISIBLE);
        }
        return cameraCapture != null;
    }
}
