// Stand-in for the KSY live streaming SDK (com.ksyun.media.streamer), which no registry serves and
// which drives a camera and a streaming server: only the members this app calls.
package com.ksyun.media.streamer.util.device;

/**
 * The device info the SDK looks up on its server; this stand-in knows only the device itself and
 * so proposes software encoding.
 */
public class DeviceInfoTools {
    private static final DeviceInfoTools INSTANCE = new DeviceInfoTools();

    public static DeviceInfoTools getInstance() {
        return INSTANCE;
    }

    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo();
    }
}
