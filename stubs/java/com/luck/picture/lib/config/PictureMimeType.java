// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType), which no registry
// serves in a support-library build: only the members this app calls.
package com.luck.picture.lib.config;

/**
 * The kinds of media the picker can offer.
 */
public final class PictureMimeType {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private PictureMimeType() {
    }

    public static int ofAll() {
        return TYPE_ALL;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }
}
