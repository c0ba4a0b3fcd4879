/*
 * Loads paged article lists for one topic or block and shows them in a recycler list backed by
 * CommonListAdapter. loadPage picks an endpoint from the isTopic and isTotal arguments, wraps each
 * returned article in a Model and hands the page to showResult, while request errors and non-zero
 * result codes go to handleEmptyResult. EventBus events, and shared state read from
 * FansStateManager in onResume, patch single rows in place using the partial-update payloads
 * "like" and "attention". A child-detach listener releases video playback when the row holding the
 * currently playing source leaves the window.
 */
package com.evterio.news.page.persontopic;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZMediaManager;

import com.alibaba.fastjson.JSON;
import com.evterio.base.RippleApi;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.config.AppConfig;
import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.event.AttentionEvent;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.R;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.ArticlesListInfo;
import com.evterio.news.model.ArticlesListModel;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicItemResult;
import com.evterio.news.page.list.CommonListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Instances should come from newInstance, because preInit reads every argument field from the
 * bundle it builds.
 */
public class TopicListFragment extends BaseRecyclerViewFragment {
    private static final String ARG_TOPIC_ID = "TOPIC_ID";
    private static final String ARG_COMPANY_ID = "TOPIC_COMPANYID";
    private static final String ARG_IS_TOTAL = "IS_TOTAL";
    private static final String ARG_IS_TOPIC = "IS_TOPIC";
    private static final String ARG_TAB_POSITION = "tab_position";
    private CommonListAdapter adapter;
    /**
     * Scratch list, cleared and refilled from each successful response before being passed to
     * showResult.
     */
    private List<Model> items;
    private String topicId;
    private boolean isTotal;
    private boolean isTopic;
    private String token;
    private String companyId;
    private int tabPosition;
    /**
     * Stays -1 until onResume copies a row position from FansStateManager.
     */
    private int likePosition = -1;

    public static TopicListFragment newInstance(String topicId, String companyId, boolean isTotal, boolean isTopic, int tabPosition) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TOPIC_ID, topicId);
        bundle.putString(ARG_COMPANY_ID, companyId);
        bundle.putBoolean(ARG_IS_TOTAL, isTotal);
        bundle.putBoolean(ARG_IS_TOPIC, isTopic);
        bundle.putInt(ARG_TAB_POSITION, tabPosition);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Page 1 with data replaces the list and later pages append. The inserted range comes from the
     * adapter size before and after appendItems: for example, 10 rows present and 10 new ones
     * gives notifyItemRangeInserted(10, 10). An empty page 1 clears the rows and shows the empty
     * view, while an empty later page only reports zero to insertRange.
     */
    private void showResult(int page, List<Model> data) {
        if (data != null && data.size() > 0) {
            if (page == 1) {
                showList();
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            }
            // insertRange gets the count and page number before the rows are actually appended.
            insertRange(data.size(), page);
            int curSize = 0;
            if (adapter.getItems().size() > 0) {
                curSize = adapter.getItems().size();
            }
            adapter.appendItems(data);

            int newSize = 0;
            if (adapter.getItems().size() > 0) {
                newSize = adapter.getItems().size();
            }
            // A full refresh happens only if the adapter is still empty after appending.
            if (newSize > 0) {
                adapter.notifyItemRangeInserted(curSize, newSize - curSize);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (page == 1) {
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                insertRange(0, page);
            }
        }
    }

    /**
     * Called for request errors and non-zero result codes. Page 1 switches to the error view,
     * while later pages only report zero new items, so existing rows stay visible.
     */
    private void handleEmptyResult(int page) {
        if (page == 1) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
            showErrorView();
        } else {
            insertRange(0, page);
        }
    }

    /**
     * When a row scrolls out, it is checked for a video player. Playback is released only if that
     * row's default URL contains the source JZMediaManager is currently playing, so detaching
     * other rows leaves the player running.
     */
    @Override
    protected void onViewReady() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                VideoPlayerStandard jzvd = view.findViewById(R.id.jz_video);
                Object[] objects = null;
                if (jzvd != null) {
                    objects = jzvd.dataSourceObjects;
                }
                LinkedHashMap tags = null;
                if (objects != null) {
                    // The first data source object is expected to be the map of URLs keyed by
                    // name.
                    tags = (LinkedHashMap) objects[0];
                }
                String url = "";
                if (tags != null) {
                    url = (String) tags.get("URL_KEY_DEFAULT");
                }
                String curUrl = (String) JZMediaManager.getCurrentDataSource();
                // String.contains with an empty argument is always true, so an empty current
                // source is swapped for a fixed literal before the test rather than matching every
                // row.
                if (jzvd != null && !TextUtils.isEmpty(url)
                        && url.contains(TextUtils.isEmpty(curUrl) ? "111" : curUrl)) {
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        });
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new CommonListAdapter();
        return adapter;
    }

    /**
     * Registers with EventBus only once, even if preInit runs again; onDestroy unregisters. When
     * an argument is absent, isTopic defaults to true and isTotal to false, and the token for the
     * request URLs is looked up per companyId.
     */
    @Override
    public void preInit() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        topicId = getArguments().getString(ARG_TOPIC_ID);
        companyId = getArguments().getString(ARG_COMPANY_ID);
        isTotal = getArguments().getBoolean(ARG_IS_TOTAL, false);
        isTopic = getArguments().getBoolean(ARG_IS_TOPIC, true);
        tabPosition = getArguments().getInt(ARG_TAB_POSITION);
        token = AppConfig.getToken(companyId);
        items = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events with type 1 start the like animation; all others are ignored.
     */
    @Subscribe
    public void onLikeAnimPlay(LikeAnimEvent event) {
        if (event.type == 1) {
            showLikeAnimation();
        }
    }

    /**
     * A pending global refresh flag redraws every row and is then reset. When FansStateManager is
     * in state 12, holds a non-negative position, and this fragment's tab is the current one, the
     * row at that position is updated only if its docid matches. The like count and isPushUp
     * ("yes" or "no") are copied only when the like changed. The row is then rebound with the
     * "like" payload and the shared state is cleared.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (RippleApi.getInstance().isNeedRefresh()) {
            adapter.notifyDataSetChanged();
            RippleApi.getInstance().setNeedRefresh(false);
        }
        if (FansStateManager.getInstance().getState() == 12) {
            if (FansStateManager.getInstance().getPosition() > -1) {
                if (tabPosition == RippleApi.getInstance().getCurrentTabPosition()) {
                    likePosition = FansStateManager.getInstance().getPosition();
                    List<Model> modelList = adapter.getItems();
                    // Positions beyond this list are skipped; for example, position 12 with 10
                    // rows changes nothing.
                    if (modelList != null && !modelList.isEmpty() && modelList.size() > likePosition) {
                        Model model = modelList.get(likePosition);
                        ArticlesListInfo articlesListInfo = model.getArticlesListInfo();
                        if (articlesListInfo != null) {
                            if (articlesListInfo.getDocid().equals(FansStateManager.getInstance().getDocId())) {
                                String isPushUp = "no";
                                if (FansStateManager.getInstance().isLikeChanged()) {
                                    isPushUp = FansStateManager.getInstance().isLiked() ? "yes" : "no";
                                    articlesListInfo.setLikeNum((FansStateManager.getInstance().getLikeNum()));
                                    articlesListInfo.setIsPushUp(isPushUp);
                                }
                                adapter.notifyItemChanged(likePosition, "like");
                                FansStateManager.getInstance().clear();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests 10 articles per page. Topic mode uses the all-articles or topic URL depending on
     * isTotal and sends the id as "id"; block mode sends it as "cbid". Page 1 is treated by
     * showResult and handleEmptyResult as a fresh list.
     */
    @Override
    public void loadPage(final int page) {
        String url = null;
        Map<String, String> params = new HashMap<>();
        if (isTopic) {
            if (isTotal) {
                url = ApiUrls.topicAllArticlesUrl(companyId, token);
            } else {
                url = ApiUrls.topicArticlesUrl(companyId, token);
            }
            params.put("id", topicId);
        } else {
            url = ApiUrls.blockArticlesUrl(companyId, token);
            params.put("cbid", topicId);
        }
        params.put("currentPage", String.valueOf(page));
        params.put("pageNum", String.valueOf(10));
        HttpClient.getInstance().requestWithParams(HttpClient.GET, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(final String data) {
                TopicItemResult result = JSON.parseObject(data, TopicItemResult.class);
                if (result == null || result.getCode() != 0) {
                    handleEmptyResult(page);
                    return;
                }

                ArticlesListModel listData = result.getData();
                List<ArticlesListInfo> listInfo = listData.getResults();
                items.clear();
                if (listInfo != null && listInfo.size() > 0) {
                    for (ArticlesListInfo info : listInfo) {
                        Model m = new Model();
                        // Every article becomes a Model of type 18 carrying its ArticlesListInfo.
                        m.setType(18);
                        m.setArticlesListInfo(info);
                        items.add(m);
                    }
                }
                showResult(page, items);
            }

            @Override
            public void onError(final Throwable ex) {
                // Appending an empty string means the log call gets a string even when the
                // exception has no message.
                Log.e("TAG", ex.getMessage() + "");
                ex.printStackTrace();
                handleEmptyResult(page);
            }
        });
    }

    /**
     * Every row written by the user in the event gets the new follow status, so several articles
     * by one author all change together, and each changed row is rebound with the "attention"
     * payload. Events with an empty status are ignored.
     */
    @Subscribe
    public void updateAttentionStatus(AttentionEvent event) {
        if (event != null && !TextUtils.isEmpty(event.followStatus)) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                Model model = adapter.getItems().get(i);
                ArticlesListInfo articlesListInfo = model.getArticlesListInfo();
                if (articlesListInfo != null && event.userId.equals(articlesListInfo.getUserid())) {
                    articlesListInfo.setIsFollow(event.followStatus);
                    adapter.notifyItemChanged(i, "attention");
                }
            }
        }
    }
}
