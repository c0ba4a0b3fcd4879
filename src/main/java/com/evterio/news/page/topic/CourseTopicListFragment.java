/*
 * Shows a paged list of articles for a course topic or column, with an introduction item always at
 * the top. newInstance packs the arguments, and preInit reads them back and builds the
 * introduction model. loadPage picks the endpoint from isTopic and isTotal and keeps only articles
 * whose type is 3. showList or showEmptyOrError then places the introduction item first on page 1.
 * The fragment registers with EventBus in preInit and unregisters in onDestroy; in between, events
 * update like animations and follow states. onResume applies like changes recorded in
 * FansStateManager to a single item.
 */
package com.evterio.news.page.topic;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.evterio.base.RippleApi;
import com.evterio.base.business.event.AttentionEvent;
import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.config.AppConfig;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.R;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.ArticlesListInfo;
import com.evterio.news.model.CourseSpecialIntroductionBean;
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

public class CourseTopicListFragment extends BaseRecyclerViewFragment {
    /**
     * Argument keys shared by newInstance, which writes them, and preInit, which reads them.
     */
    private static final String KEY_TOPIC_ID = "TOPIC_ID";
    private static final String KEY_TOPIC_COMPANY_ID = "TOPIC_COMPANYID";
    private static final String KEY_IS_TOTAL = "IS_TOTAL";
    private static final String KEY_IS_TOPIC = "IS_TOPIC";
    private static final String KEY_TAB_POSITION = "tab_position";
    private static final String KEY_INTRODUCTION_NAME = "introductionName";
    private static final String KEY_LIST_NAME = "listName";
    private static final String KEY_COURSE_DESCRIPTION = "courseDescription";
    private String topicId;
    private String companyId;
    private boolean isTotal;
    private boolean isTopic;
    private int tabPosition;
    /**
     * Scratch list reused on every load: loadPage clears and refills it, and showList may insert
     * the introduction model into it.
     */
    private List<Model> models;

    private String companyName;
    private CommonListAdapter adapter;

    /**
     * Holds the adapter position last updated from FansStateManager; it stays -1 until onResume
     * applies a change.
     */
    private int likePosition = -1;

    private String introductionName;
    private String courseDescription;
    private String listName;
    private Model introModel;

    /**
     * Paging logic for the list. An empty page 1 leaves only the introduction item, while an empty
     * later page calls insertRange(0, page). On a non-empty page 1 the introduction model is put
     * at index 0, so the count passed to insertRange includes it. Example: page 1 with 10 articles
     * gives a size of 11, insertRange(11, 1) and, since the adapter was cleared,
     * notifyItemRangeInserted(0, 11). Page 2 with 10 more gives positionStart 11 and
     * notifyItemRangeInserted(11, 10).
     */
    private void showList(int page, List<Model> newsList) {
        if (newsList == null || newsList.size() <= 0) {
            if (page == 1) {
                adapter.getItems().clear();
                List<Model> mModels = new ArrayList<>();
                mModels.add(0, introModel);
                adapter.appendItems(mModels);
                adapter.notifyDataSetChanged();

                showList();
            } else {
                insertRange(0, page);
            }
        } else {
            if (page == 1) {
                showList();
                newsList.add(0, introModel);
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            }

            insertRange(newsList.size(), page);

            int positionStart = (adapter.getItems().size() > 0) ? adapter.getItems().size() : 0;
            adapter.appendItems(newsList);
            int itemCount = (adapter.getItems().size() > 0) ? adapter.getItems().size() : 0;
            if (itemCount > 0)
                adapter.notifyItemRangeInserted(positionStart, itemCount - positionStart);
            else
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Used for a failed request or a nonzero result code. Page 1 resets the list to just the
     * introduction item, and later pages report zero new items.
     */
    private void showEmptyOrError(int page) {
        if (page == 1) {
            adapter.getItems().clear();
            models.clear();
            models.add(0, introModel);
            adapter.appendItems(models);
            adapter.notifyDataSetChanged();
            showList();
        } else {
            insertRange(0, page);
        }
    }

    @Override
    protected void onViewReady() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            // Releases playback when the item holding the currently playing video leaves the window
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // findViewById returns null for rows without a video view, so url falls back to ""
                // and nothing is released. Playback is released only when the row's default
                // data-source URL contains the URL currently playing.
                VideoPlayerStandard jzvd = view.findViewById(R.id.jz_video);
                JZVideoPlayer player = jzvd;
                Object[] objects = player != null ? player.dataSourceObjects : null;
                LinkedHashMap map = objects != null ? (LinkedHashMap) objects[0] : null;
                String url = map != null ? (String) map.get("URL_KEY_DEFAULT") : "";
                String player_url = (String) cn.jzvd.JZMediaManager.getCurrentDataSource();
                if (jzvd != null && !TextUtils.isEmpty(url) && url.contains(TextUtils.isEmpty(player_url) ? "111" : player_url)) {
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

    @Override
    public void preInit() {
        // The isRegistered guard stops a second preInit call from registering twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getArguments();
        topicId = bundle.getString(KEY_TOPIC_ID);
        companyId = bundle.getString(KEY_TOPIC_COMPANY_ID);
        isTotal = bundle.getBoolean(KEY_IS_TOTAL, false);
        // isTopic defaults to true and isTotal to false when the arguments lack them.
        isTopic = bundle.getBoolean(KEY_IS_TOPIC, true);
        tabPosition = bundle.getInt(KEY_TAB_POSITION);
        companyName = AppConfig.getCompanyName(companyId);

        introductionName = bundle.getString(KEY_INTRODUCTION_NAME);
        courseDescription = bundle.getString(KEY_COURSE_DESCRIPTION);
        listName = bundle.getString(KEY_LIST_NAME);
        models = new ArrayList<>();

        // The introduction model is built once, from the course title, list name and description
        // arguments, and reused as the first item on every page-1 load.
        introModel = new Model();
        CourseSpecialIntroductionBean courseSpecialIntroductionBean = new CourseSpecialIntroductionBean();
        courseSpecialIntroductionBean.setCourseDescription(courseDescription);
        courseSpecialIntroductionBean.setCourseListName(listName);
        courseSpecialIntroductionBean.setCourseTitle(introductionName);
        introModel.setType(22);
        introModel.setCourseSpecialIntroductionBean(courseSpecialIntroductionBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLikeAnimPlay(LikeAnimEvent event) {
        // Only events of type 1 play the like animation here.
        if (event.type == 1) {
            showLikeAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global refresh flag redraws every row once and is then cleared, so the next resume
        // does not redraw again.
        if (RippleApi.getInstance().isNeedRefresh()) {
            adapter.notifyDataSetChanged();
            RippleApi.getInstance().setNeedRefresh(false);
        }

        // Applies a like change only when the recorded position is valid, the recorded tab is this
        // fragment's tab, and the item at that position has the same doc id. Any failed check
        // returns early and leaves FansStateManager untouched. Once all checks pass, the like
        // count and push-up flag are copied if they changed, the row gets a "like" payload update,
        // and the manager is reset.
        if (FansStateManager.getInstance().getType() == 12) {
            if (FansStateManager.getInstance().getPosition() <= -1) {
                return;
            }
            if (tabPosition != RippleApi.getInstance().getCurrentTabPosition()) {
                return;
            }
            likePosition = FansStateManager.getInstance().getPosition();
            Model model = adapter.getItems().get(likePosition);
            ArticlesListInfo articlesListInfo = model.getArticlesListInfo();
            if (articlesListInfo == null || !articlesListInfo.getDocid().equals(FansStateManager.getInstance().getDocId())) {
                return;
            }
            if (FansStateManager.getInstance().isLikeChanged()) {
                boolean isPushUp = FansStateManager.getInstance().isPushUp();
                articlesListInfo.setLikeNum(FansStateManager.getInstance().getLikeNum());
                articlesListInfo.setIsPushUp(isPushUp ? "yes" : "no");
            }
            adapter.notifyItemChanged(likePosition, "like");
            FansStateManager.getInstance().reset();
        }
    }

    @Override
    public void loadPage(final int page) {
        String url;
        Map<String, String> params = new HashMap<>();
        // Topic lists send the id as "id", with isTotal choosing between two topic endpoints.
        // Column lists use the column endpoint and send the id as "cbid". Every request asks for
        // 10 items per page.
        if (isTopic) {
            if (isTotal) {
                url = ApiUrls.getTopicTotalListUrl(companyId, companyName);
            } else {
                url = ApiUrls.getTopicListUrl(companyId, companyName);
            }
            params.put("id", topicId);
        } else {
            url = ApiUrls.getColumnListUrl(companyId, companyName);
            params.put("cbid", topicId);
        }
        params.put("currentPage", String.valueOf(page));
        params.put("pageNum", String.valueOf(10));
        HttpClient.getInstance().request(HttpClient.GET, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String string) {
                TopicItemResult topicItemResult = JSON.parseObject(string, TopicItemResult.class);
                if (topicItemResult == null || topicItemResult.getCode() != 0) {
                    showEmptyOrError(page);
                    return;
                }
                List<ArticlesListInfo> articlesListInfos = topicItemResult.getData().getResults();
                // models is cleared before filtering, so it never carries items from an earlier
                // page. Results of other article types are dropped, which can make a non-empty
                // reply count as an empty page.
                models.clear();
                if (articlesListInfos != null && articlesListInfos.size() > 0) {
                    for (ArticlesListInfo articlesListInfo : articlesListInfos) {
                        if (3 == articlesListInfo.getArticleType()) {
                            Model model = new Model();
                            model.setType(21);
                            model.setArticlesListInfo(articlesListInfo);
                            models.add(model);
                        }
                    }
                }
                showList(page, models);
            }
            @Override
            public void onError(Throwable e) {
                Log.e("TAG", String.valueOf(e.getMessage()));
                e.printStackTrace();
                showEmptyOrError(page);
            }
        });
    }

    @Subscribe
    public void updateAttentionStatus(AttentionEvent attentionEvent) {
        if (attentionEvent != null && !TextUtils.isEmpty(attentionEvent.followStatus)) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                Model model = adapter.getItems().get(i);
                ArticlesListInfo articlesListInfo = model.getArticlesListInfo();
                if (articlesListInfo != null && attentionEvent.userId.equals(articlesListInfo.getUserid())) {
                    articlesListInfo.setIsFollow(attentionEvent.followStatus);
                    adapter.notifyItemChanged(i, "attention");
                }
            }
        }
    }

    /**
     * Builds the fragment with its arguments in a Bundle; the Bundle is what preInit reads, rather
     * than constructor state.
     */
    public static CourseTopicListFragment newInstance(String topicId, String companyId,
                                                      boolean isTotal, boolean isTopic,
                                                      int position,
                                                      String introductionName, String listName, String courseDescription) {
        CourseTopicListFragment fragment = new CourseTopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOPIC_ID, topicId);
        bundle.putString(KEY_TOPIC_COMPANY_ID, companyId);
        bundle.putBoolean(KEY_IS_TOTAL, isTotal);
        bundle.putBoolean(KEY_IS_TOPIC, isTopic);
        bundle.putInt(KEY_TAB_POSITION, position);

        bundle.putString(KEY_COURSE_DESCRIPTION, courseDescription);
        bundle.putString(KEY_INTRODUCTION_NAME, introductionName);
        bundle.putString(KEY_LIST_NAME, listName);
        fragment.setArguments(bundle);
        return fragment;
    }
}
