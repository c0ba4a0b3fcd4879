/*
 * Stand-in for DanmakuFlameMaster (the library is not served): comments that fly across a video.
 */
package master.flame.danmaku.danmaku.parser;

/** Comments' data, as a loader read it. */
public interface IDataSource<T> {
    /**
     * The library's source also has release().
     */
    T data();
}
