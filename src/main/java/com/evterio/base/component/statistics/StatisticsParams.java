/*
 * Carries the fields of one statistics event as plain public strings, so a caller sets only what
 * its event needs and leaves the rest null. The static helpers turn app values into event strings.
 * Every int type method funnels into getDocType, every platform method into platformOf, and both
 * date methods into formatDate, so the alias names never differ in result.
 */
package com.evterio.base.component.statistics;

import com.evterio.base.service.share.IShare;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One statistics event, as sent to the server: callers fill the fields they know, the rest stay
 * unset. The static methods turn the app's type numbers and share platforms into the names the
 * events carry.
 */
public class StatisticsParams {
    /**
     * No field has a default or a setter; an unset field stays null, and nothing in this class
     * checks or fills it.
     */
    public String userId;
    public String userName;
    public String token;
    public String companyId;
    public String productId;
    public String appId;
    public String docId;
    public String docType;
    public String docCompanyId;
    public String docUserId;
    public String contentId;
    public String contentType;
    public String contentTitle;
    public String articleType;
    public String title;
    public String type;
    public String source;
    public String sourceId;
    public String sourceType;
    public String sourceCategory;
    public String stype;
    public String pageId;
    public String pageName;
    public String pageType;
    public String page;
    public String module;
    public String moduleType;
    public String templateType;
    public String product;
    public String eventCode;
    public String status;
    public String columnName;
    public String platform;
    public String sharePlatform;
    public String shareChannel;
    public String channel;
    /** An event the app tracks itself (e.g. a feedback sent): its type, id, category and text. */
    public String eventType;
    public String eventId;
    public String category;
    public String description;
    public String appKey;
    public String authorId;
    public String authorName;
    public String authorUserId;
    public String authorCompanyId;
    public String ownerId;
    public String ownerCompanyId;
    public String targetId;
    public String targetName;
    public String role;
    public String creator;
    public String creatorId;
    public String creatorName;
    public String operator;
    public String anchorId;
    public String anchorName;
    public String liveId;
    public String roomName;
    public String province;
    public String city;
    public String district;
    public String createTime;
    public String publishTime;
    public String beginDate;
    public String endDate;
    /** The content's share link and its extra data, as a post's event carries them. */
    public String shareUrl;
    public String ext;

    /**
     * The name of a content type number: 1 article, 2 picture set, 3 video, -1 live, -4 special
     * (topic); any other number is given as its digits.
     */
    public static String getDocType(int type) {
        // Unknown numbers fall through to their digits instead of failing: getDocType(5) gives
        // "5", and getDocType(-4) gives "special".
        switch (type) {
            case 1:
                return "article";
            case 2:
                return "pictures";
            case 3:
                return "video";
            case -1:
                return "live";
            case -4:
                return "special";
            default:
                return String.valueOf(type);
        }
    }

    /**
     * Despite its name, this gives the doc type name, the same string as getDocType.
     */
    public static String toPageName(int type) {
        return getDocType(type);
    }

    public static String docTypeOf(int type) {
        return getDocType(type);
    }

    public static String toDocType(int type) {
        return getDocType(type);
    }

    public static String convertArticleType(int type) {
        return getDocType(type);
    }

    public static String toArticleType(int type) {
        return getDocType(type);
    }

    public static String typeOf(int type) {
        return getDocType(type);
    }

    /**
     * sourceOf, sourceType and codeOf also give the doc type name, not a source or code of their
     * own.
     */
    public static String sourceOf(int type) {
        return getDocType(type);
    }

    public static String sourceType(int type) {
        return getDocType(type);
    }

    public static String codeOf(int type) {
        return getDocType(type);
    }

    /** The name of a share platform, e.g. "wechat_circle"; empty for none. */
    public static String platformOf(IShare.Platform platform) {
        return platform == null ? "" : platform.name().toLowerCase(Locale.ROOT);
    }

    /**
     * All six platform names below return platformOf's string unchanged.
     */
    public static String getPlatformName(IShare.Platform platform) {
        return platformOf(platform);
    }

    public static String toChannel(IShare.Platform platform) {
        return platformOf(platform);
    }

    public static String convertPlatform(IShare.Platform platform) {
        return platformOf(platform);
    }

    public static String toPlatformCode(IShare.Platform platform) {
        return platformOf(platform);
    }

    public static String toShareChannel(IShare.Platform platform) {
        return platformOf(platform);
    }

    public static String shareChannel(IShare.Platform platform) {
        return platformOf(platform);
    }

    /** The date days days from today, as "yyyy-MM-dd" (negative days lie in the past). */
    public static String formatDate(int days) {
        // The calendar starts at the current time in the device's time zone, and add rolls over
        // month and year ends, so -1 on the first of a month gives the last day of the month
        // before.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // A new formatter is made on every call, so no SimpleDateFormat instance, which keeps
        // internal state, is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Gives the same string as formatDate for the same days.
     */
    public static String timeString(int days) {
        return formatDate(days);
    }
}
