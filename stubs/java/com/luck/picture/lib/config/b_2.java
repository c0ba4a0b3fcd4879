// Stand-in for PictureSelector 2.x: the short name config.b_2 under which the app also reaches
// com.luck.picture.lib.config.PictureMimeType. It hands on to that class.
package com.luck.picture.lib.config;

/**
 * The short name of {@link PictureMimeType}.
 */
public final class b_2 {
    private b_2() {
    }

    /** Same as {@link PictureMimeType#ofImage()}. */
    public static int c() {
        return PictureMimeType.ofImage();
    }
}
