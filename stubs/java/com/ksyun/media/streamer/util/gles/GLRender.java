// Stand-in for the KSY live streaming SDK (com.ksyun.media.streamer), which no registry serves and
// which drives a camera and a streaming server: only the members this app calls.
package com.ksyun.media.streamer.util.gles;

/** The streamer's GL renderer, which the filters draw with; this stand-in draws nothing. */
public class GLRender {
}
