/*
 * Stand-in for DanmakuFlameMaster (the library is not served): comments that fly across a video.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** A view that flies comments. */
public interface IDanmakuView {
    void setCallback(DrawHandler.Callback callback);

    void enableDanmakuDrawingCache(boolean enable);

    void prepare(BaseDanmakuParser parser, DanmakuContext context);

    boolean isPrepared();

    boolean isPaused();

    boolean isShown();

    long getCurrentTime();

    void addDanmaku(BaseDanmaku danmaku);

    void start();

    void pause();

    void resume();

    void show();

    void hide();

    void release();

    void setVisibility(int visibility);
}
