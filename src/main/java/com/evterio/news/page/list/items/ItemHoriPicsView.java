/*
 * Shows a titled strip of cards in contentLayout, built from either topic items or live rooms.
 * setTopicData renders topic cards at once and passes along the src value set earlier, so setSrc
 * must be called first. setLiveData instead asks the view-count endpoint for counts keyed by room
 * id, writes any returned counts onto the models by matching index, and then renders live cards
 * through showLiveList. A failed request, an unparseable reply or a nonzero code still renders the
 * cards, using the counts already on the models. liveData and liveIds are the state shared between
 * the request and its callback.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.utils.LogUtils;
import com.evterio.news.R;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.TopicInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemHoriPicsView extends LinearLayout {

    private TextView typeNameView;
    private LinearLayout contentLayout;
    private String category;
    private int position;
    private String src;
    private List<TopicInfoModel> topicData;
    private List<LiveInfoModel> liveData;
    /**
     * Room ids in liveData order, rebuilt on each count request; setViewCount relies on index i
     * here matching index i in liveData.
     */
    private List<String> liveIds;

    public ItemHoriPicsView(Context context) {
        this(context, null);
    }

    public ItemHoriPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.fehome_commonlist_item_horipics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        contentLayout = findViewById(R.id.horiPicsContent);
        typeNameView = findViewById(R.id.typeName);
    }

    public void setCategoryAndPosition(String category, int position) {
        this.category = category;
        this.position = position;
    }

    /**
     * Appends a comma after each id and then cuts the last character: ids a and b give "a,b,",
     * which is returned as "a,b". With no ids only "," is written, so the result is the empty
     * string, and loadViewCounts then skips the request.
     */
    private String buildIdsParam() {
        StringBuilder idParams = new StringBuilder();
        if (liveIds != null && liveIds.size() > 0) {
            for (String id : liveIds) {
                idParams.append(id);
                idParams.append(",");
            }
        } else {
            idParams.append(",");
        }

        // drop the trailing comma
        return idParams.toString().substring(0, idParams.toString().length() - 1);
    }

    /**
     * Reached only with a non-empty liveData. Rebuilds liveIds from it, sends them as beCountIds,
     * and renders the list either straight away or after the reply is handled.
     */
    private void loadViewCounts() {
        liveIds = new ArrayList<>();
        for (int i = 0; i < liveData.size(); i++) {
            liveIds.add(liveData.get(i).get_id());
        }

        String apiUrl = ApiUrls.getViewCountUrl();
        Map<String, String> params = new HashMap<>();
        params.put("token", "TOKEN");
        String ids = buildIdsParam();
        params.put("beCountIds", ids);

        // An empty id string leaves nothing to count, so the cards are shown without a request.
        if (TextUtils.isEmpty(ids)) {
            showLiveList();
        } else {
            HttpClient.getInstance().request(HttpClient.GET, apiUrl, params, new HttpCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.d("TAG", "pv uv: " + s);
                    JSONObject response = null;
                    int code = -1;
                    // A reply that fails to parse leaves code at -1 and falls through to
                    // showLiveList below.
                    try {
                        response = JSON.parseObject(s);
                        if (response != null && response.getInteger("code") != null) {
                            code = response.getInteger("code");
                        }
                    } catch (RuntimeException e) {
                        LogUtils.e("TAG", "parse pv uv error:" + e.getMessage());
                    }
                    if (response != null && code == 0) {
                        JSONObject data = response.getJSONObject("data");
                        setViewCount(data);
                    } else {
                        showLiveList();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    LogUtils.e("TAG", "query pv uv error:" + t.getMessage());
                    t.printStackTrace();
                    showLiveList();
                }
            });
        }
    }

    /**
     * Replaces every child with one live card per model, in list order, passing the loop index as
     * the card position. View type 3 gives each card the two-thirds-width sizing from
     * ItemInteractLivePicView.setViewType.
     */
    public void showLiveList() {
        typeNameView.setVisibility(View.VISIBLE);
        typeNameView.setText("直播推荐");
        contentLayout.removeAllViews();
        int index = 0;
        for (LiveInfoModel item : liveData) {
            ItemInteractLivePicView interactLivePicView = new ItemInteractLivePicView(getContext());
            interactLivePicView.bind(item, index);
            interactLivePicView.setType("list");
            interactLivePicView.setViewType(3);
            interactLivePicView.setTag(item);
            contentLayout.addView(interactLivePicView);
            index++;
        }
    }

    public void setLiveData(List<LiveInfoModel> liveData) {
        this.liveData = liveData;
        if (liveData != null && liveData.size() > 0) {
            loadViewCounts();
        }
    }

    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * Renders immediately, with no request. A null or empty list leaves the current title and
     * cards as they are. Each card receives the src value held at the moment of this call.
     */
    public void setTopicData(List<TopicInfoModel> topicData) {
        this.topicData = topicData;
        if (topicData != null && topicData.size() > 0) {
            typeNameView.setVisibility(View.VISIBLE);
            typeNameView.setText("专题推荐");
            contentLayout.removeAllViews();
            int index = 0;
            for (TopicInfoModel item : topicData) {
                ItemTopicHoriPicsView topicHoriPicsView = new ItemTopicHoriPicsView(getContext());
                topicHoriPicsView.bind(item, index);
                topicHoriPicsView.setSrc(src);
                topicHoriPicsView.setTag(item);
                contentLayout.addView(topicHoriPicsView);
                index++;
            }
        }
    }

    /**
     * Merges the reply's pvResults map, keyed by room id, into liveData by position. For example,
     * with liveIds [r1, r2] and pvResults {r2: 40}, liveData[1] gets a view count of 40 and
     * liveData[0] keeps its own. Returns without rendering when liveIds is empty.
     */
    public void setViewCount(JSONObject data) {
        if (liveIds == null || liveIds.size() <= 0) {
            return;
        }
        JSONObject pvData = data.getJSONObject("pvResults");
        // A missing or empty pvResults object renders the list with the counts already on the models.
        if (pvData == null || pvData.isEmpty()) {
            showLiveList();
            return;
        }
        for (int i = 0; i < liveIds.size(); i++) {
            if (pvData.containsKey(liveIds.get(i))) {
                int pvValue = pvData.getInteger(liveIds.get(i));
                LiveInfoModel liveInfoModel = liveData.get(i);
                liveInfoModel.setViewCount(pvValue);
                liveData.set(i, liveInfoModel);
            }
        }
        showLiveList();
    }
}
