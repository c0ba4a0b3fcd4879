// Shim for JiaoZiVideoPlayer 6.2 (served): the short name cn.jzvd.c_2 under which the app reaches
// cn.jzvd.JZMediaManager. It hands on to that class.
package cn.jzvd;

/**
 * The short name of {@link JZMediaManager}.
 */
public final class c_2 {
    private c_2() {
    }

    /** Same as {@link JZMediaManager#getCurrentDataSource()}. */
    public static Object c() {
        return JZMediaManager.getCurrentDataSource();
    }

    /**
     * The short name of {@link JZMediaManager#textureView}: its measured size, read where the
     * app reads c_2.k.getMeasuredWidth() and c_2.k.getMeasuredHeight().
     */
    public static final class k {
        private k() {
        }

        public static int getMeasuredWidth() {
            return JZMediaManager.textureView.getMeasuredWidth();
        }

        public static int getMeasuredHeight() {
            return JZMediaManager.textureView.getMeasuredHeight();
        }
    }
}
