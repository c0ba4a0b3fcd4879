/*
 * Declares the one callback through which the live rooms list receives each page its presenter
 * loads.
 */
package com.evterio.live.mvp;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.live.model.LiveRoomInfo;

import java.util.List;

/** A page of the live rooms list. */
public interface LiveListContract {

    interface LiveListView extends BaseView {

        /** A page of rooms; null when it failed. */
        void onRoomsLoaded(List<LiveRoomInfo> rooms);
    }
}
