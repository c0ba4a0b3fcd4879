/*
 * Each load ends in its own show method or in showMessage. range is echoed back, so replies to
 * several ranges asked for at once can be told apart.
 */
package com.evterio.live.mvp;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.live.model.StatsInfo;
import com.evterio.live.model.TrendInfo;

/**
 * What the data centre page is told by {@link DataCenterPresenter}.
 */
public interface DataCenterContract {

    interface DataCenterView extends BaseView {
        void showTotalStats(StatsInfo statsInfo);

        /** range is the code the page asked with. */
        void showRangeStats(int range, StatsInfo statsInfo);

        void showViewersTrend(TrendInfo trendInfo);

        void showNewFansTrend(TrendInfo trendInfo);

        void showMessage(String message);
    }
}
