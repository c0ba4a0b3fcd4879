/*
 * Holds one DynamicInfo, a list of MediaNumFocusInfo entries and an int type, with plain getters
 * and setters that store and return values unchanged.
 */
package com.evterio.medianumber.model;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.MediaNumFocusInfo;

import java.util.List;

public class MediaNumModel {
    private DynamicInfo mediaContent;
    private List<MediaNumFocusInfo> focusMN;
    /**
     * Defaults to 0; nothing in this class ties its value to which of the other two fields is set.
     */
    private int type;

    public List<MediaNumFocusInfo> getFocusMN() {
        return focusMN;
    }

    public DynamicInfo getMediaContent() {
        return mediaContent;
    }

    public int getType() {
        return type;
    }

    public void setFocusMN(List<MediaNumFocusInfo> focusMN) {
        this.focusMN = focusMN;
    }

    public void setMediaContent(DynamicInfo mediaContent) {
        this.mediaContent = mediaContent;
    }

    public void setType(int type) {
        this.type = type;
    }
}
