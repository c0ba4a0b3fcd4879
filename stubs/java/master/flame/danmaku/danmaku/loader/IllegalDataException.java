/*
 * Stand-in for DanmakuFlameMaster (the library is not served): comments that fly across a video.
 */
package master.flame.danmaku.danmaku.loader;

/** Comments' data that cannot be read. */
public class IllegalDataException extends Exception {
    public IllegalDataException(String message) {
        super(message);
    }
}
