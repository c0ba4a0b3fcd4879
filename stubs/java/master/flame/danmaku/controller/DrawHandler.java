/*
 * Stand-in for DanmakuFlameMaster (the library is not served): comments that fly across a video.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/** What a comments view tells while it runs. */
public class DrawHandler {

    public interface Callback {
        /** The view is prepared: it may start. */
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
