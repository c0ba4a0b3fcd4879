/*
 * Maps a chosen filter name to the streamer's effect filter by that name's index in NAMES, so
 * reordering the array changes which effect each name gets. The same array also builds the list
 * shown for choosing a filter.
 */
package com.evterio.live.filter;

import android.app.Activity;

import com.evterio.live.R;
import com.evterio.live.model.FilterInfo;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautySpecialEffectsFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera filters an anchor can choose, by name: the first, 原图, is the plain picture; each
 * other is one of the streamer's colour effects.
 */
public class CameraFactory {

    private static final String[] NAMES = {"原图", "清新", "日系", "甜美", "复古", "黑白"};

    /** The filters in the order the filter list shows them. */
    public static List<FilterInfo> filters() {
        List<FilterInfo> filters = new ArrayList<>();
        for (String name : NAMES) {
            // Every entry uses the same sample drawable and starts unselected.
            filters.add(new FilterInfo(name, R.drawable.live_filter_sample));
        }
        return filters;
    }

    /** The filter of that name for the streamer's renderer; an unknown name gives the plain picture. */
    public static ImgFilterBase createFilter(Activity activity, String name, GLRender render) {
        int type = 0;
        // There is no break, so the last match wins; with unique names it is the only match. For
        // example, 甜美 is at index 3, so type is 3, while null or an unknown name leaves type at 0.
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                type = i;
            }
        }
        return new ImgBeautySpecialEffectsFilter(render, activity, type);
    }
}
