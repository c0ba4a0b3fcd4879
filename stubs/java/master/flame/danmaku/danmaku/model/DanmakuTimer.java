/*
 * Stand-in for DanmakuFlameMaster (the library is not served): comments that fly across a video.
 */
package master.flame.danmaku.danmaku.model;

/** The clock the comments fly by, in milliseconds. */
public class DanmakuTimer {
    public long currMillisecond;
}
