// Stand-in for the KSY live streaming SDK (com.ksyun.media.streamer), which no registry serves and
// which drives a camera and a streaming server: only the members this app calls.
package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.util.gles.GLRender;

/** The beauty filter: grind (smoothing) and whiten from 0 to 1, ruddy from -1 to 1. */
public class ImgBeautyProFilter extends ImgFilterBase {
    private float grindRatio = 0.3f;
    private float whitenRatio = 0.3f;
    private float ruddyRatio = -0.3f;

    public ImgBeautyProFilter(GLRender render, Context context, int level) {
        super(render);
    }

    public float getGrindRatio() {
        return grindRatio;
    }

    public float getWhitenRatio() {
        return whitenRatio;
    }

    public float getRuddyRatio() {
        return ruddyRatio;
    }

    public void setGrindRatio(float ratio) {
        grindRatio = ratio;
    }

    public void setWhitenRatio(float ratio) {
        whitenRatio = ratio;
    }

    public void setRuddyRatio(float ratio) {
        ruddyRatio = ratio;
    }
}
