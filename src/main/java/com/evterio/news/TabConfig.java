/*
 * Builds the channel tab list in two chained requests: the tab list response fills channelItems
 * and prepends a fixed "24H" tab, and only after that does the subscription request for the
 * current user append subscribed columns to the same list. compareChannels then hands the list to
 * the listener both as objects and wrapped in a JSON envelope. A failed or empty tab response ends
 * the chain with no callback. A failed subscription request still delivers the tabs already
 * loaded.
 */
package com.evterio.news;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.TabResult;
import com.evterio.news.model.TabSubcribeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the top tabs and appends the user's subscribed columns.
 */
public class TabConfig {
    /**
     * Shared by the two response callbacks: set from the tab response, then grown by the "24H"
     * item and the subscribed columns before delivery.
     */
    ArrayList<ChannelItem> channelItems;


    public void requestTabs(TabListener tabListener) {
        String url = ApiUrls.getTabListUrl();
        DefaultHttpManager.getInstance().callForJsonData(1, url, null, new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String response) {
                TabResult tabResult = JSON.parseObject(response, TabResult.class);
                Log.e("TabConfig", "success " + tabResult);
                // The chain continues only with code 0 and a non-empty data list; in every other
                // case the listener is never called.
                if (null != tabResult && tabResult.getCode() == 0 && null != tabResult.getData()) {
                    if (tabResult.getData().size() > 0) {
                        channelItems = tabResult.getData();
                        ChannelItem item = new ChannelItem();
                        item.setName("24H");
                        // Index 0 makes the name-only "24H" item the first tab, ahead of every
                        // server tab.
                        channelItems.add(0, item);
                        // The subscription request starts only here, so channelItems is already
                        // set when its callback appends to it.
                        queryBackChannels(tabListener);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                error.printStackTrace();
            }
        });
    }

    private void queryBackChannels(final TabListener tabListener) {
        String url = ApiUrls.tabSubscribeUrl();
        String openId = IService.getService(IUserData.class).getUserId();
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        // Current time in milliseconds, so each request carries a different randNum.
        params.put("randNum", "" + System.currentTimeMillis());
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String result) {
                Log.d("TAG", "/querySubscribersByOpenId: " + result);
                TabSubcribeResult subsribedResult = JSON.parseObject(result, TabSubcribeResult.class);
                // With a non-zero code or no data the tabs are delivered without subscribed columns.
                if (null != subsribedResult && subsribedResult.getCode() == 0 && null != subsribedResult.getData()) {
                    TabSubcribeResult.SubscribeData subsribedModel = subsribedResult.getData();
                    List<ChannelItem> list = subsribedModel.getPages();
                    if (null != list && list.size() > 0) {
                        channelItems.addAll(list);
                    }
                }
                compareChannels(tabListener);
            }

            @Override
            public void onResponseError(Throwable e) {
                // A failed subscription request still delivers the server tabs plus "24H".
                compareChannels(tabListener);
            }
        });
    }

    /**
     * Wraps the list as {"data": list, "code": 0, "message": fixed text}; the listener receives
     * that string and the channelItems list itself.
     */
    private void compareChannels(final TabListener listener) {
        JSONObject object = new JSONObject();
        object.put("data", channelItems);
        object.put("code", 0);
        object.put("message", "处理成功");
        String json = object.toString();
        if (listener != null) {
            listener.success(json, channelItems);
        }
    }

    public interface TabListener {
        void success(String json, ArrayList<ChannelItem> tabs);
    }


}
