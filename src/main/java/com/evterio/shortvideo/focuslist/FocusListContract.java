/*
 * Declares the two outcomes FocusListPresenter reports: a list of videos, or a message.
 */
package com.evterio.shortvideo.focuslist;

import com.evterio.base.business.model.DynamicInfo;

import java.util.List;

/**
 * What a short-video list page is told by {@link FocusListPresenter}.
 */
public interface FocusListContract {

    interface FocusListCallback {
        void onLoadSuccess(List<DynamicInfo> dynamicInfos);

        void onLoadError(String resultMsg);
    }
}
