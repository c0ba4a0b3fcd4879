// Stand-in for the KSY live streaming SDK (com.ksyun.media.streamer), which no registry serves and
// which drives a camera and a streaming server: only the members this app calls.
package com.ksyun.media.streamer.filter.imgtex;

/** Mixes the camera picture into the preview: each layer may be mirrored. */
public class ImgTexPreviewMixer {
    private final boolean[] mirrored = new boolean[8];

    public void setMirror(int index, boolean mirror) {
        mirrored[index] = mirror;
    }

    public boolean isMirror(int index) {
        return mirrored[index];
    }
}
