// Stand-in for the NineGridView library (com.lzy.ninegrid.ImageInfo), which no registry serves:
// only the members this app calls.
package com.lzy.ninegrid;

import java.io.Serializable;

/**
 * One picture of a grid: the small picture shown in the grid and the big one shown in preview.
 */
public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
