/*
 * Stand-in for DanmakuFlameMaster (the library is not served): comments that fly across a video.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Flies the comments it is given from the right edge to the left, each on the next free line,
 * over a few seconds (faster with the context's speed factor); its clock runs while started and
 * not paused.
 */
public class DanmakuView extends View implements IDanmakuView {

    private static final long FLIGHT_MILLIS = 6000;
    private final List<BaseDanmaku> flying = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private DanmakuContext danmakuContext;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long startedAt;
    private long pausedTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        setLayerType(enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    /**
     * This tells prepared() before prepare() returns, on the caller's thread; the library prepares
     * on its drawing thread and tells it from there later.
     */
    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        danmakuContext = context;
        parser.setDisplayer(new BaseDanmakuParser.Displayer(getResources().getDisplayMetrics().density));
        flying.addAll(parser.getDanmakus().items);
        prepared = true;
        if (callback != null) {
            callback.prepared();
        }
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return paused ? pausedTime : SystemClock.uptimeMillis() - startedAt;
    }

    @Override
    public void addDanmaku(BaseDanmaku danmaku) {
        flying.add(danmaku);
        if (danmakuContext != null && danmakuContext.cacheStufferProxy != null) {
            danmakuContext.cacheStufferProxy.prepareDrawing(danmaku, false);
        }
        invalidate();
    }

    @Override
    public void start() {
        started = true;
        paused = false;
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    public void pause() {
        pausedTime = getCurrentTime();
        paused = true;
    }

    @Override
    public void resume() {
        if (paused) {
            startedAt = SystemClock.uptimeMillis() - pausedTime;
            paused = false;
            invalidate();
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void release() {
        started = false;
        prepared = false;
        flying.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = getCurrentTime();
        float speed = danmakuContext != null ? danmakuContext.scrollSpeedFactor : 1f;
        // A larger factor shortens the flight here, e.g. 1.5 gives 6000 / 1.5 = 4000 ms; in the
        // library a larger factor lengthens it.
        long flight = (long) (FLIGHT_MILLIS / Math.max(0.1f, speed));
        int line = 0;
        for (Iterator<BaseDanmaku> it = flying.iterator(); it.hasNext(); ) {
            BaseDanmaku danmaku = it.next();
            long age = now - danmaku.getTime();
            if (age > flight) {
                it.remove();
                if (danmakuContext != null && danmakuContext.cacheStufferProxy != null) {
                    danmakuContext.cacheStufferProxy.releaseResource(danmaku);
                }
                continue;
            }
            if (age < 0) {
                continue;
            }
            // Only text, color, size and padding are used; shadow, border, priority and the
            // context's text scale, line limits and overlap rules are ignored, unlike the library.
            paint.setColor(danmaku.textColor);
            paint.setTextSize(danmaku.textSize > 0 ? danmaku.textSize : 25);
            float x = getWidth() - (getWidth() + paint.measureText(String.valueOf(danmaku.text))) * age / flight;
            float y = (line % 5 + 1) * (paint.getTextSize() + danmaku.padding);
            canvas.drawText(String.valueOf(danmaku.text), x, y, paint);
            if (callback != null && age < 50) {
                callback.danmakuShown(danmaku);
            }
            line++;
        }
        if (started && !paused && !flying.isEmpty()) {
            postInvalidateDelayed(40);
        }
    }
}
