/*
 * Stand-in for DanmakuFlameMaster (the library is not served): comments that fly across a video.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Makes comments of a type (1: flying right to left); null for a type it does not know. */
public class DanmakuFactory {
    public static final int TYPE_SCROLL_RL = 1;

    /**
     * The library also makes the other types; only 1 here.
     */
    public BaseDanmaku createDanmaku(int type) {
        return type == TYPE_SCROLL_RL ? new BaseDanmaku() : null;
    }
}
