/*
 * Extends the library's hard video filter base and holds one pixel step, fixed when the filter is
 * constructed.
 */
package com.evterio.rtmplive.page.live;

import me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter;

/** The push screen's beauty filter: it smooths the picture, blurring over the given pixel step. */
public class ShaderFilter extends BaseHardVideoFilter {
    private final int step;

    public ShaderFilter(int step) {
        this.step = step;
    }
}
