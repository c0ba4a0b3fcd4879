/*
 * Stand-in for DanmakuFlameMaster (the library is not served): comments that fly across a video.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.Danmakus;

/** Reads comments from a data source, for a display of some density. */
public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    private Displayer displayer = new Displayer(1f);

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setDisplayer(Displayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public Displayer getDisplayer() {
        return displayer;
    }

    /**
     * Parses anew on every call, where the library parses once, keeps the result and releases the
     * data source.
     */
    public Danmakus getDanmakus() {
        return parse();
    }

    protected abstract Danmakus parse();

    /** The screen the comments fly on. */
    public static class Displayer {
        private final float density;

        public Displayer(float density) {
            this.density = density;
        }

        public float getDensity() {
            return density;
        }
    }
}
