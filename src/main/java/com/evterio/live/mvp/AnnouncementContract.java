/*
 * While a view is attached it always gets showAnnouncement, with null on any miss; a failed
 * request sends showMessage first.
 */
package com.evterio.live.mvp;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.live.model.AnnouncementInfo;

/** A live room's announcement. */
public interface AnnouncementContract {

    interface AnnouncementView extends BaseView {

        /** The announcement; null when the room has none or it failed. */
        void showAnnouncement(AnnouncementInfo info);

        void showMessage(String msg);
    }
}
