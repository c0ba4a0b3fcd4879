/*
 * Declares the callbacks of the past-rooms page: one page of the anchor's earlier rooms, and a
 * message when something fails.
 */
package com.evterio.live.mvp;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.live.model.LiveRoomInfo;

import java.util.List;

/**
 * What the past-rooms page is told by {@link HistoryLivePresenter}.
 */
public interface HistoryLiveContract {

    interface HistoryLiveView extends BaseView {
        /** One page of rooms; empty when there are no more. */
        void showRooms(List<LiveRoomInfo> rooms);

        void showMessage(String msg);
    }
}
