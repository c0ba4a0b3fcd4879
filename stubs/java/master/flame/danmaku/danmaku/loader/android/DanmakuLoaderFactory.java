/*
 * Stand-in for DanmakuFlameMaster (the library is not served): comments that fly across a video.
 */
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.parser.IDataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Makes the loader of a data format; "bili" is XML, kept as its text. */
public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    /**
     * Only "bili" gets a loader here; its source gives the whole stream as UTF-8 text, where the
     * library's gives the stream itself.
     */
    public static ILoader create(String tag) {
        if (!TAG_BILI.equals(tag)) {
            return null;
        }
        return new ILoader() {
            private String text;

            @Override
            public void load(InputStream stream) throws IllegalDataException {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    text = out.toString("UTF-8");
                } catch (IOException e) {
                    throw new IllegalDataException(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public IDataSource<?> getDataSource() {
                return () -> text;
            }
        };
    }
}
