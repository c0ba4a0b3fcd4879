// Stand-in for librestreaming (me.lake.librestreaming), the RTMP camera pusher, which no registry
// serves and which drives a camera and a streaming server: only the members this app calls; it
// pushes nothing.
package me.lake.librestreaming.model;

/** A picture size in pixels. */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
