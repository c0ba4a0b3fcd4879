// Stand-in for the KSY live streaming SDK (com.ksyun.media.streamer), which no registry serves and
// which drives a camera and a streaming server: only the members this app calls.
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.ksyun.media.streamer.capture.CameraCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.filter.imgtex.ImgTexPreviewMixer;
import com.ksyun.media.streamer.util.gles.GLRender;

import sdk.media.live.camera.callback.Callback;

/**
 * The camera streamer: it keeps the settings it is given, turns the camera preview and the stream
 * on and off, and reports each start to the info listener (1000 when the camera is ready, 0 when
 * the stream is open), as the SDK does. It captures and pushes nothing: there is no camera or
 * streaming server here.
 */
public class KSYStreamer implements Callback {
    public static final int INFO_STREAM_OPENED = 0;
    public static final int INFO_CAMERA_READY = 1000;
    public static final int ENCODE_METHOD_SOFTWARE_COMPAT = 1;
    public static final int ENCODE_METHOD_HARDWARE = 2;
    public static final int ENCODE_METHOD_SOFTWARE = 3;

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    private final GLRender glRender = new GLRender();
    private final CameraCapture cameraCapture = new CameraCapture();
    private final ImgTexFilterMgt filterMgt = new ImgTexFilterMgt();
    private final ImgTexPreviewMixer previewMixer = new ImgTexPreviewMixer();
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private GLSurfaceView displayPreview;
    private String url;
    private String bgPicture;
    private int encodeMethod = ENCODE_METHOD_SOFTWARE;
    private int previewResolution;
    private int targetResolution;
    private int rotateDegrees;
    private int encodeProfile;
    private int videoInitBitrate, videoMaxBitrate, videoMinBitrate;
    private int audioBitrate;
    private float previewFps, targetFps;
    private boolean frontMirror, muteAudio, dummyAudio, torch, autoRestart = true, paused, streaming;

    public KSYStreamer(Context context) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDisplayPreview(GLSurfaceView view) {
        displayPreview = view;
    }

    public void setPreviewResolution(int resolution) {
        previewResolution = resolution;
    }

    public void setTargetResolution(int resolution) {
        targetResolution = resolution;
    }

    public void setEncodeMethod(int method) {
        encodeMethod = method;
    }

    public int getVideoEncodeMethod() {
        return encodeMethod;
    }

    public void setVideoEncodeProfile(int profile) {
        encodeProfile = profile;
    }

    public void setPreviewFps(float fps) {
        previewFps = fps;
    }

    public void setTargetFps(float fps) {
        targetFps = fps;
    }

    public void setVideoKBitrate(int init, int max, int min) {
        videoInitBitrate = init;
        videoMaxBitrate = max;
        videoMinBitrate = min;
    }

    public void setAudioKBitrate(int kbps) {
        audioBitrate = kbps;
    }

    public void setRotateDegrees(int degrees) {
        rotateDegrees = degrees;
    }

    public void setCameraFacing(int facing) {
        cameraCapture.facing = facing;
    }

    public boolean isFrontCamera() {
        return cameraCapture.facing == CameraCapture.FACING_FRONT;
    }

    public void switchCamera() {
        cameraCapture.facing = isFrontCamera() ? CameraCapture.FACING_BACK : CameraCapture.FACING_FRONT;
    }

    public void setFrontCameraMirror(boolean mirror) {
        frontMirror = mirror;
    }

    public void setMuteAudio(boolean mute) {
        muteAudio = mute;
    }

    public void setUseDummyAudioCapture(boolean dummy) {
        dummyAudio = dummy;
    }

    public void toggleTorch(boolean on) {
        torch = on;
    }

    public void setEnableAutoRestart(boolean enable) {
        autoRestart = enable;
    }

    public void showBgPicture(String url) {
        bgPicture = url;
    }

    public void hideBgPicture() {
        bgPicture = null;
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public CameraCapture getCameraCapture() {
        return cameraCapture;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return filterMgt;
    }

    public ImgTexPreviewMixer getImgTexPreviewMixer() {
        return previewMixer;
    }

    public void startCameraPreview() {
        cameraCapture.previewing = true;
        if (infoListener != null) {
            infoListener.onInfo(INFO_CAMERA_READY, 0, 0);
        }
    }

    public void stopCameraPreview() {
        cameraCapture.previewing = false;
    }

    /** Opens the stream to the url set; with none there is nothing to open. */
    public void startStream() {
        if (url == null || url.isEmpty()) {
            return;
        }
        streaming = true;
        if (infoListener != null) {
            infoListener.onInfo(INFO_STREAM_OPENED, 0, 0);
        }
    }

    public void stopStream() {
        streaming = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void release() {
        stopStream();
        stopCameraPreview();
        infoListener = null;
        errorListener = null;
    }
}
