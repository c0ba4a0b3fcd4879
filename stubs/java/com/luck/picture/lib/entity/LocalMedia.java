// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia), which no registry
// serves in a support-library build: only the members this app calls.
package com.luck.picture.lib.entity;

import com.luck.picture.lib.config.PictureMimeType;

import java.io.Serializable;
import java.net.URLConnection;

/**
 * One picked item and where it is.
 */
public class LocalMedia implements Serializable {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The kind of the item (a PictureMimeType value), told by its file name. */
    public int getMimeType() {
        String type = URLConnection.guessContentTypeFromName(path);
        return type != null && type.startsWith("video/") ? PictureMimeType.TYPE_VIDEO : PictureMimeType.TYPE_IMAGE;
    }
}
