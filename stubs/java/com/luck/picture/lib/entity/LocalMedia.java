// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia), which no registry
// serves in a support-library build: only the members this app calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;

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
}
