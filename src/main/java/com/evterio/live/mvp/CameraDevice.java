package com.evterio.live.mvp;

/** The camera the preview shows, as the preview screen is handed it; it holds nothing of its own. */
public class CameraDevice {
}
