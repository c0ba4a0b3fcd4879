// Stand-in for librestreaming (me.lake.librestreaming), the RTMP camera pusher, which no registry
// serves and which drives a camera and a streaming server: only the members this app calls; it
// pushes nothing.
package me.lake.librestreaming.core.listener;

/** Told the size of the pushed picture. */
public interface RESVideoChangeListener {
    void onVideoSizeChanged(int width, int height);
}
