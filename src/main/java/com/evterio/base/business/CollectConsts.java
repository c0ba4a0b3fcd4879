/*
 * Type names used to tag content when it is referred to: live, article, video, gallery and
 * all-media.
 */
package com.evterio.base.business;

public class CollectConsts {
    /**
     * 频道-直播引用
     */
    public static final String LIVE = "LIVETYPE";
    /**
     * 频道-点播-图文引用
     */
    public static final String NEWS = "CLOUDTYPE";
    /**
     * 频道-点播-视频引用
     */
    public static final String VIDEO = "VIDEO";
    /**
     * 频道-点播-图集引用
     */
    public static final String COLLECTION = "collection";
    /**
     * 频道-点播-全媒体
     */
    public static final String BROWSE = "browse";

    /**
     * 不允许外部实例化
     */
    public CollectConsts() {
        // The constructor is public, so calling it compiles, but it always throws
        // IllegalStateException at run time.
        throw new IllegalStateException("CollectConsts class");
    }
}
