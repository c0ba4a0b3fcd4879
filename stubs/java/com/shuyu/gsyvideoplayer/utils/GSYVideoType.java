/*
 * Stand-in for GSYVideoPlayer's display settings (the library is not served): how a video is
 * scaled into its player. The stand-in's players read the show type; it has no other renderers.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    /** The stand-in's players draw on a TextureView. */
    public static final int TEXTURE = 1;

    /** Scaled to fit the player, keeping its proportions. */
    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int showType = SCREEN_TYPE_DEFAULT;

    public static void setShowType(int type) {
        showType = type;
    }

    /**
     * The stub always returns TEXTURE; the library returns whatever setRenderType set.
     */
    public static int getRenderType() {
        return TEXTURE;
    }

}
