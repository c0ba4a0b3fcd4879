// Stand-in for the KSY live streaming SDK (com.ksyun.media.streamer), which no registry serves and
// which drives a camera and a streaming server: only the members this app calls.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

/** An image filter of the camera picture. */
public class ImgFilterBase {
    private final GLRender render;

    public ImgFilterBase(GLRender render) {
        this.render = render;
    }

    public GLRender getGLRender() {
        return render;
    }
}
