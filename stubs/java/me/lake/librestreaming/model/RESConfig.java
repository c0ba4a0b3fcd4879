// Stand-in for librestreaming (me.lake.librestreaming), the RTMP camera pusher, which no registry
// serves and which drives a camera and a streaming server: only the members this app calls; it
// pushes nothing.
package me.lake.librestreaming.model;

/** The pusher's settings: filter and rendering modes, size, bit rate, frame rate, cameras and address. */
public class RESConfig {
    private int filterMode;
    private Size targetVideoSize;
    private int bitRate;
    private int videoFPS;
    private int videoGOP;
    private int renderingMode;
    private int defaultCamera;
    private int frontCameraDirectionMode;
    private int backCameraDirectionMode;
    private String rtmpAddr;

    /**
     * Every setting starts at zero or null, so the target size stays null until set; the library's
     * obtain fills in defaults.
     */
    public static RESConfig obtain() {
        return new RESConfig();
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public void setTargetVideoSize(Size size) {
        targetVideoSize = size;
    }

    public Size getTargetVideoSize() {
        return targetVideoSize;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setVideoFPS(int fps) {
        videoFPS = fps;
    }

    public void setVideoGOP(int gop) {
        videoGOP = gop;
    }

    public void setRenderingMode(int renderingMode) {
        this.renderingMode = renderingMode;
    }

    public void setDefaultCamera(int camera) {
        defaultCamera = camera;
    }

    public int getDefaultCamera() {
        return defaultCamera;
    }

    public void setFrontCameraDirectionMode(int mode) {
        frontCameraDirectionMode = mode;
    }

    public void setBackCameraDirectionMode(int mode) {
        backCameraDirectionMode = mode;
    }

    public void setRtmpAddr(String rtmpAddr) {
        this.rtmpAddr = rtmpAddr;
    }

    public String getRtmpAddr() {
        return rtmpAddr;
    }
}
