/*
 * Each public load posts to one of two URLs and passes an anonymous subclass of StatsCallback or
 * TrendCallback. The base class does the view and reply checks; the subclass only picks the view
 * method. The callbacks are inner classes, not static ones, so they can reach this presenter's
 * getView().
 */
package com.evterio.live.mvp;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.live.model.StatsInfo;
import com.evterio.live.model.TrendInfo;

/**
 * Loads the anchor's room statistics: the totals, those of a range of days, and the daily trends
 * of viewers and new fans. The ranges and trends are asked with a JSON body of startTime and
 * endTime (yyyy-MM-dd).
 */
public class DataCenterPresenter extends BasePresenter<DataCenterContract.DataCenterView> {

    // 直播统计：总计，或 type 指定的时间段
    private static String statsUrl() {
        return OnAirConsts.publicUrl() + "api/live/anchor/statistics" + OnAirConsts.faBuAppCode();
    }

    // 每日趋势：访问量或新增粉丝
    private static String trendUrl(String kind) {
        // kind is "viewers" or "fans", set by the loads below; like type, it follows faBuAppCode()
        // with '&'.
        return OnAirConsts.publicUrl() + "api/live/anchor/trend" + OnAirConsts.faBuAppCode() + "&kind=" + kind;
    }

    public void loadTotalStats() {
        // Totals need no dates, so the body is an empty JSON object.
        HttpClient.getInstance().request(HttpClient.POST, statsUrl() + "&type=total", "{}", new StatsCallback() {
            @Override
            void show(StatsInfo stats) {
                // show runs only after onSuccess found a view attached, so getView() needs no
                // check here.
                getView().showTotalStats(stats);
            }
        });
    }

    public void loadRangeStats(final int range, String json) {
        // range goes into the URL as type and, being final, is captured for the reply. For
        // example, loadRangeStats(2, json) asks for ...&type=2 and answers with showRangeStats(2,
        // stats).
        HttpClient.getInstance().request(HttpClient.POST, statsUrl() + "&type=" + range, json, new StatsCallback() {
            @Override
            void show(StatsInfo stats) {
                getView().showRangeStats(range, stats);
            }
        });
    }

    public void loadViewersTrend(String json) {
        HttpClient.getInstance().request(HttpClient.POST, trendUrl("viewers"), json, new TrendCallback() {
            @Override
            void show(TrendInfo trend) {
                getView().showViewersTrend(trend);
            }
        });
    }

    public void loadNewFansTrend(String json) {
        HttpClient.getInstance().request(HttpClient.POST, trendUrl("fans"), json, new TrendCallback() {
            @Override
            void show(TrendInfo trend) {
                getView().showNewFansTrend(trend);
            }
        });
    }

    private abstract class StatsCallback extends HttpCallback<BaseBodyDataModel<StatsInfo>> {
        abstract void show(StatsInfo stats);

        @Override
        public void onSuccess(BaseBodyDataModel<StatsInfo> result) {
            if (getView() == null) {
                return;
            }
            // A reply without data counts as a failure: a null reply sends empty text, and any
            // other failure sends the server's message.
            if (result != null && result.getCode() == 0 && result.getData() != null) {
                show(result.getData());
            } else {
                getView().showMessage(result == null ? "" : result.getMessage());
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (getView() != null) {
                // String.valueOf gives the text "null" for an exception without a message.
                getView().showMessage(String.valueOf(throwable.getMessage()));
            }
        }
    }

    private abstract class TrendCallback extends HttpCallback<BaseBodyDataModel<TrendInfo>> {
        abstract void show(TrendInfo trend);

        @Override
        public void onSuccess(BaseBodyDataModel<TrendInfo> result) {
            // Unlike StatsCallback, a nonzero code here is dropped without any message.
            if (getView() != null && result != null && result.getCode() == 0) {
                show(result.getData());
            }
        }
    }
}
