// Stand-in for the KSY live streaming SDK (com.ksyun.media.streamer), which no registry serves and
// which drives a camera and a streaming server: only the members this app calls.
package com.ksyun.media.streamer.util.device;

import android.os.Build;

/** What is known of this device for encoding; encode_method 1 is hardware encoding. */
public class DeviceInfo {
    public int encode_method;

    public String printDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " encode_method=" + encode_method;
    }
}
