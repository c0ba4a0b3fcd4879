/*
 * Constant codes for content source kinds and list layout kinds. Source codes are numeric strings.
 * Each layout has a String display label next to an int code, and the int codes are distinct from
 * one another, so any of them can select a case in a switch.
 */
package com.evterio.news;

public class TypeConsts {
    /**
     * These are String values, so compare them with equals. For example, SRC_LIVE.equals("2")
     * holds, but the int 2 is SCROLL_NOTICE_TYPE, an unrelated code.
     */
    public static final String SRC_TEXT = "0";//图文
    public static final String SRC_ARTICLE = "1";//文章
    public static final String SRC_LIVE = "2";//直播
    public static final String SRC_TOPIC = "3";//专题
    public static final String SRC_WORD_MARK = "4";//新闻字标
    public static final String SRC_MEDIA_NUM = "5";//媒体号推荐
    public static final String SRC_MEDIA_NUM_CONTENT = "6";//媒体号内容
    public static final String SRC_BROADCAST = "8";//直播媒体(电视广播)
    public static final String SRC_OUT_LINK = "9";//外联

    public static final String SITE_LINK_TYPE = "sitelink";   //站内H5
    public static final int ARTICLE_LIST_TYPE = 13;   //文章列表


    public static final int H5_LINK_TYPE = 15;   //h5外链


    public static final String OUT_URL_TYPE = "outerUrl";     //H5外链

    public static final String PAGE_TYPE = "page";

    /**
     * Each Chinese label sits beside the int code of the same layout, e.g. ARTICLE_LIST with
     * ARTICLE_LIST_TYPE 13, though nothing in the code links the pairs.
     */
    public static final String ARTICLE_LIST = "文章列表";

    public static final String H5_LINK = "H5外链";

    public static final String CUSTOM_PIC = "自定义图片";

    public static final int CUSTOM_PIC_TYPE = 1;    //自定义图片

    public static final String IMAGES_NEW = "imagesNew";

    public static final int IMAGES_NEW_TYPE = 16;    //多图列表NEW---画布

    public static final String MEDIA_NUM = "媒体号推荐";

    /**
     * Same numeral as SRC_OUT_LINK "9", but one is an int layout code and the other a String
     * source code, so they never compare equal.
     */
    public static final int MEDIA_NUM_TYPE = 9;    //媒体号推荐列表

    public static final String BANNER = "轮播图";

    public static final int BANNER_TYPE = 0;    //轮播图类型

    public static final String SOME_PICS = "多图列表";

    public static final int SOME_PICS_TYPE = 7;     //多图列表

    public static final String SMALL_PICS = "小图列表";

    public static final int SMALL_PICS_TYPE = 8;    //小图列表

    public static final String PICS_COLLECTION = "图集";

    public static final int PICS_COLLECTION_TYPE = 10;  //图集

    public static final String NEW_PICS_COLLECTION = "新版图集";

    public static final int NEW_PICS_COLLECTION_TYPE = 11;  //新图集

    public static final String NEW_SHORT_VIDEO = "小视频播放新";

    public static final int NEW_SHORT_VIDEO_TYPE = 12;  //小视频播放新

    public static final String BIG_PIC = "大图列表";

    public static final int BIG_PIC_TYPE = 4;       //大图

    public static final String LEFT_TEXT_RIGHT_PIC = "左文右图";

    public static final int LEFT_TEXT_RIGHT_PIC_TYPE = 5;   //左文右图

    public static final String HORI_PICS = "横版多图";

    public static final int HORI_PICS_TYPE = 3;     //横版多图

    public static final String SCROLL_NOTICE = "滚动公告区";

    public static final int SCROLL_NOTICE_TYPE = 2;   //滚动公告区

    public static final String SHORT_VIDEO = "小视频播放";

    public static final int SHORT_VIDEO_TYPE = 6;   //小视频播放

}
