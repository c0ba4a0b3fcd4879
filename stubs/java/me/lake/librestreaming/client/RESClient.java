// Stand-in for librestreaming (me.lake.librestreaming), the RTMP camera pusher, which no registry
// serves and which drives a camera and a streaming server: only the members this app calls; it
// pushes nothing.
package me.lake.librestreaming.client;

import android.graphics.SurfaceTexture;
import android.net.Uri;

import me.lake.librestreaming.core.listener.RESConnectionListener;
import me.lake.librestreaming.core.listener.RESVideoChangeListener;
import me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter;
import me.lake.librestreaming.filter.softaudiofilter.BaseSoftAudioFilter;
import me.lake.librestreaming.model.RESConfig;
import me.lake.librestreaming.model.Size;

/**
 * The pusher: it keeps the settings, filters, preview and camera state it is given, and reports
 * the opening (0 with a push address, 1 without) and closing of the stream to the connection
 * listener, as the library does. It captures and sends nothing: there is no camera or RTMP server
 * here.
 */
public class RESClient {
    private RESConfig config;
    private String rtmpAddr;
    private RESConnectionListener connectionListener;
    private RESVideoChangeListener videoChangeListener;
    private BaseHardVideoFilter hardVideoFilter;
    private BaseSoftAudioFilter softAudioFilter;
    private SurfaceTexture previewTexture;
    private int previewWidth, previewHeight;
    private int cameraId;
    private float zoom;
    private boolean torch, streaming;

    /** Takes the settings; false when there are none. */
    public boolean prepare(RESConfig config) {
        if (config == null) {
            return false;
        }
        this.config = config;
        rtmpAddr = config.getRtmpAddr();
        cameraId = config.getDefaultCamera();
        return true;
    }

    public Size getVideoSize() {
        return config.getTargetVideoSize();
    }

    /**
     * A fixed text, not the library's version.
     */
    public String getVertion() {
        return "stand-in";
    }

    public void setConnectionListener(RESConnectionListener listener) {
        connectionListener = listener;
    }

    public void setVideoChangeListener(RESVideoChangeListener listener) {
        videoChangeListener = listener;
    }

    public void setHardVideoFilter(BaseHardVideoFilter filter) {
        hardVideoFilter = filter;
    }

    public void setSoftAudioFilter(BaseSoftAudioFilter filter) {
        softAudioFilter = filter;
    }

    /**
     * No lock is taken or freed here; in the library this locks the filter until
     * releaseSoftAudioFilter() is called.
     */
    public BaseSoftAudioFilter acquireSoftAudioFilter() {
        return softAudioFilter;
    }

    public void releaseSoftAudioFilter() {
    }

    public void setRtmpAddr(String rtmpAddr) {
        this.rtmpAddr = rtmpAddr;
    }

    /** Opens the stream to the push address: the listener hears 0, or 1 when there is none. */
    public void startStreaming() {
        streaming = rtmpAddr != null && !rtmpAddr.isEmpty();
        if (connectionListener != null) {
            connectionListener.onOpenConnectionResult(streaming ? 0 : 1);
        }
    }

    /** Closes an open stream; the listener hears 0. */
    public void stopStreaming() {
        if (streaming) {
            streaming = false;
            if (connectionListener != null) {
                connectionListener.onCloseConnectionResult(0);
            }
        }
    }

    /** The host of the push address, or "" before one is set. */
    public String getServerIpAddr() {
        String host = rtmpAddr == null ? null : Uri.parse(rtmpAddr).getHost();
        return host == null ? "" : host;
    }

    public void startPreview(SurfaceTexture texture, int width, int height) {
        previewTexture = texture;
        updatePreview(width, height);
    }

    public void updatePreview(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        if (videoChangeListener != null && config != null) {
            Size size = config.getTargetVideoSize();
            videoChangeListener.onVideoSizeChanged(size.getWidth(), size.getHeight());
        }
    }

    public void stopPreview(boolean releaseTexture) {
        if (releaseTexture && previewTexture != null) {
            previewTexture.release();
        }
        previewTexture = null;
    }

    /** Switches between the front (1) and back (0) camera; the torch goes off. */
    public boolean swapCamera() {
        cameraId = 1 - cameraId;
        torch = false;
        return true;
    }

    public boolean toggleFlashLight() {
        torch = !torch;
        return torch;
    }

    /** Zoom from 0 (none) to 1 (the camera's most). */
    public boolean setZoomByPercent(float percent) {
        zoom = Math.max(0f, Math.min(1f, percent));
        return true;
    }

    public void destroy() {
        stopStreaming();
        stopPreview(true);
        hardVideoFilter = null;
        softAudioFilter = null;
    }
}
