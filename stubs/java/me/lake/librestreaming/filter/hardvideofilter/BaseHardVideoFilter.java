// Stand-in for librestreaming (me.lake.librestreaming), the RTMP camera pusher, which no registry
// serves and which drives a camera and a streaming server: only the members this app calls; it
// pushes nothing.
package me.lake.librestreaming.filter.hardvideofilter;

/** A filter of the camera picture, drawn on the GPU; this stand-in draws nothing. */
public class BaseHardVideoFilter {
}
