/*
 * Extends ChatMessage with public fields describing one live-room chat entry, such as sender,
 * content, reply target, gift, online count and product details. The int field type selects the
 * kind of entry from the TYPE_ constants. HEAD_LIGHT_ values and DEFAULT_CONTENT are shared
 * constants for other code to use.
 */
package com.evterio.live.model;

import com.evterio.ui.chat.ChatMessage;

public class ChatMsg extends ChatMessage {
    public String time;

    public String name;
    public String content;
    public String address;
    public String beCommentedId;
    public String beCommentedName;
    public String beCommentedIdentity;
    public String doCommentName;
    public String doCommentId;
    public String userId;
    /**
     * Holds one of the TYPE_ codes below; no code here checks that the value is a known code.
     */
    public int type;
    public String commentId;
    public String userName;

    /**
     * Stays 0 unless set, as do the other int fields.
     */
    public int onlineCount;

    public int giftRes;

    public String identity;

    public int platform;

    public String groupId;

    public String giftName;
    /**
     * Kept as a String, like price, so numeric checks are left to the caller.
     */
    public String giftNum;

    public String thumbnail;
    public String price;
    public String taobaoToken;


    /**
     * Fixed welcome and conduct notice text. It is static but not final, so it can be reassigned
     * at runtime for every instance.
     */
    public static String DEFAULT_CONTENT = "欢迎来到直播间！我们依法对直播内容进行24小时巡查，禁止传播违法违规、封建迷信、暴力血腥、低俗色情、招嫖诈骗、违禁品等不良信息，坚决维护青少年群体精神文明健康。请勿轻信各类招聘征婚、代练代抽、刷钻、购买礼包码、游戏币、电商贩卖等广告信息，以免上当受骗。";

    public static final int HEAD_LIGHT_VIP = 1;
    public static final int HEAD_LIGHT_DIAMOND = 2;

    /**
     * Type codes run from 0 to 12, then skip to 19 and 20; codes 13 to 18 have no constant here.
     */
    public static final int TYPE_ADMIN_TEXT = 0;
    public static final int TYPE_NORMAL_TEXT = 1;
    public static final int TYPE_USERJOIN_TEXT = 2;
    public static final int TYPE_USEREXIT_TEXT = 3;
    public static final int TYPE_SYSTEM_NEWS = 4;
    public static final int TYPE_GIFT_MSG = 5;
    public static final int TYPE_GROUPFORBIDDEN_MSG = 6;
    public static final int TYPE_EXIT_GROUPFORBIDDEN_MSG = 7;
    public static final int TYPE_FOCUS_ANCHOR_MSG = 8;
    public static final int TYPE_PAUSE_LIVE_MSG = 9;
    public static final int TYPE_START_LIVE_MSG = 10;
    public static final int TYPE_LIVE_RESUME_MSG = 11;
    public static final int TYPE_PUSH_GOOD_MSG = 12;
    public static final int TYPE_END_LIVE_MSG = 19;
    public static final int TYPE_OFF_LIVE_MSG = 20;

}
