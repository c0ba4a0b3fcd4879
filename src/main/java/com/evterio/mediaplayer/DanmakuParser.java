/*
 * Turns the data source's text into danmaku items with a regular expression, one item per d
 * element, reading time, text size and colour from the p attribute.
 */
package com.evterio.mediaplayer;

import android.text.TextUtils;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a danmaku file (bili XML: &lt;d p="seconds,type,size,colour,..."&gt;text&lt;/d&gt;) into the
 * comments to fly at their times.
 */
public class DanmakuParser extends BaseDanmakuParser {

    private static final Pattern ITEM = Pattern.compile("<d p=\"([^\"]*)\">([^<]*)</d>");

    @Override
    protected Danmakus parse() {
        Danmakus danmakus = new Danmakus();
        Object data = mDataSource == null ? null : mDataSource.data();
        if (data == null || TextUtils.isEmpty(data.toString())) {
            // A missing source or empty text gives an empty set rather than an error.
            return danmakus;
        }
        Matcher matcher = ITEM.matcher(data.toString());
        while (matcher.find()) {
            // Fields are split on commas. The second field (type) is not read, and a non-numeric
            // field throws out of parse.
            String[] values = matcher.group(1).split(",");
            BaseDanmaku danmaku = new BaseDanmaku();
            // Seconds become milliseconds: p="12.5,..." starts at 12500.
            danmaku.setTime((long) (Float.parseFloat(values[0]) * 1000));
            if (values.length > 2) {
                // Example: size 25 at display density 2.0 gives 25 × 1.4 = 35.
                danmaku.textSize = Float.parseFloat(values[2]) * (getDisplayer().getDensity() - 0.6f);
            }
            if (values.length > 3) {
                // The decimal RGB value is ORed with an opaque alpha byte, so 16777215 becomes
                // 0xffffffff.
                danmaku.textColor = (int) (0xff000000L | Long.parseLong(values[3]));
            }
            danmaku.text = matcher.group(2);
            danmakus.items.add(danmaku);
        }
        return danmakus;
    }
}
