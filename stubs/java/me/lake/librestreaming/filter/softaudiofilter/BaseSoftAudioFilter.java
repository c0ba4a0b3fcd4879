// Stand-in for librestreaming (me.lake.librestreaming), the RTMP camera pusher, which no registry
// serves and which drives a camera and a streaming server: only the members this app calls; it
// pushes nothing.
package me.lake.librestreaming.filter.softaudiofilter;

/** A filter of the microphone sound; this stand-in hears nothing. */
public class BaseSoftAudioFilter {
}
