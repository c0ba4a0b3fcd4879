/*
 * Each public method turns its arguments into a JSONObject under a fixed event name and hands it
 * to send, the single path to the network. Callers get no result back.
 */
package com.evterio.maanshan.service.log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.LogUtils;

/**
 * Sends statistics events and play/click records to the server, one request each: the event's
 * fields plus "event" (its name) and "time" (milliseconds). Failures are only logged.
 */
public class LogImpl implements ILog, StatisticsService, PlayRecordService {
    private static final String TAG = "LogImpl";

    // 上报统计事件
    private static String actionLogUrl() {
        // Built on each call, so a change to OnAirConsts' base URL or app code applies to the next
        // event.
        return OnAirConsts.publicUrl() + "api/statistic/v1/addActionLog" + OnAirConsts.faBuAppCode();
    }

    @Override
    public void report(String event, StatisticsParams params) {
        // The params bean becomes a JSONObject keyed by the bean's own field names, and send then
        // writes into that object.
        send(event, (JSONObject) JSON.toJSON(params));
    }

    @Override
    public void stop() {
        JSONObject fields = new JSONObject();
        // The user id is read when stop is called, so it is whoever is signed in at that moment.
        fields.put("userId", IService.getService(IUserData.class).getUserId());
        send("stop", fields);
    }

    @Override
    public void trackBindInviteCode(String code) {
        JSONObject fields = new JSONObject();
        fields.put("code", code);
        send("bindInviteCode", fields);
    }

    @Override
    public void recordClick(String name, int position) {
        JSONObject fields = new JSONObject();
        fields.put("name", name);
        fields.put("position", position);
        send("recommendClick", fields);
    }

    @Override
    public void record(String category, String name) {
        JSONObject fields = new JSONObject();
        fields.put("category", category);
        fields.put("name", name);
        send("click", fields);
    }

    @Override
    public void saveSearchRecord(String keyword, int total) {
        JSONObject fields = new JSONObject();
        fields.put("keyword", keyword);
        fields.put("total", total);
        send("search", fields);
    }

    @Override
    public void addRecord(String docId, String title, String duration, String extra, String publishTime) {
        JSONObject fields = new JSONObject();
        fields.put("docId", docId);
        fields.put("title", title);
        fields.put("duration", duration);
        fields.put("extra", extra);
        fields.put("publishTime", publishTime);
        send("play", fields);
    }

    private static void send(final String event, JSONObject fields) {
        // These are put after the caller's fields, so they replace any field with the same name.
        // For example, a params field named time is sent as the current millis instead.
        fields.put("event", event);
        fields.put("time", System.currentTimeMillis());
        // The answer comes back through the callback, and a successful body is ignored.
        HttpClient.getInstance().request(HttpClient.POST, actionLogUrl(), fields.toJSONString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The event name, held final for this inner class, tells which report failed.
                LogUtils.e(TAG, event + " not sent: " + throwable);
            }
        });
    }
}
