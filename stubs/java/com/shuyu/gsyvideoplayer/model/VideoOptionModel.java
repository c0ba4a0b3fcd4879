// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.model.VideoOptionModel), which no registry
// serves in a support-library build.
package com.shuyu.gsyvideoplayer.model;

/**
 * One engine option: its category, name and value.
 */
public class VideoOptionModel {
    private final int category;
    private final String name;
    private final long value;

    public VideoOptionModel(int category, String name, long value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }
}
