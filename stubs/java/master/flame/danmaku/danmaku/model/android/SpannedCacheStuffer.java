/*
 * Stand-in for DanmakuFlameMaster (the library is not served): comments that fly across a video.
 */
package master.flame.danmaku.danmaku.model.android;

/** Draws a comment's text with its spans. */
public class SpannedCacheStuffer extends BaseCacheStuffer {
}
