/*
 * Extends the library's soft audio filter base and holds one volume value, starting at 1.0, which
 * setVolume replaces without a range check.
 */
package com.evterio.rtmplive.page.live;

import me.lake.librestreaming.filter.softaudiofilter.BaseSoftAudioFilter;

/** The push screen's sound filter: the volume its sound is sent at, 0 (muted) to 1 (as heard). */
public class BeautyFilter extends BaseSoftAudioFilter {
    private float volume = 1.0f;

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
