// Stand-in for the live camera SDK's callback type (sdk.media.live), which no registry serves: the
// app hands its streamer on under this type only.
package sdk.media.live.camera.callback;

/** What the anchor overlay is handed of the camera streamer. */
public interface Callback {
}
