/*
 * Hooks into the danmaku cache stuffer to give live comments a default black shadow before
 * drawing, and asks the view for a redraw when an item's cache is released.
 */
package com.evterio.mediaplayer.danmaku;

import android.view.View;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/**
 * Prepares the live room's comments for the danmaku view: a comment of the live is drawn with a
 * shadow so it reads over any picture; the view is redrawn when a comment is let go.
 */
public class DanmakuStuffer extends BaseCacheStuffer.Proxy {

    private final IDanmakuView danmakuView;

    public DanmakuStuffer(IDanmakuView danmakuView) {
        this.danmakuView = danmakuView;
    }

    @Override
    public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        // A shadow colour already set is kept; only live comments with none get the opaque black
        // default.
        if (danmaku.isLive && danmaku.textShadowColor == 0) {
            danmaku.textShadowColor = 0xff000000;
        }
    }

    @Override
    public void releaseResource(BaseDanmaku danmaku) {
        if (danmakuView instanceof View) {
            ((View) danmakuView).postInvalidate();
        }
    }
}
