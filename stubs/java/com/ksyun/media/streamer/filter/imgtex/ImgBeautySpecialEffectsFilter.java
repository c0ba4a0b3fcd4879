// Stand-in for the KSY live streaming SDK (com.ksyun.media.streamer), which no registry serves and
// which drives a camera and a streaming server: only the members this app calls.
package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.util.gles.GLRender;

/** One of the SDK's built-in colour effects, by its type number. */
public class ImgBeautySpecialEffectsFilter extends ImgFilterBase {
    private final int type;

    public ImgBeautySpecialEffectsFilter(GLRender render, Context context, int type) {
        super(render);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
