// Stand-in for librestreaming (me.lake.librestreaming), the RTMP camera pusher, which no registry
// serves and which drives a camera and a streaming server: only the members this app calls; it
// pushes nothing.
package me.lake.librestreaming.core.listener;

/** Told when the stream opens (0 is success), fails to write, and closes. */
public interface RESConnectionListener {
    void onOpenConnectionResult(int result);

    void onWriteError(int errno);

    void onCloseConnectionResult(int result);
}
