/*
 * Shows the article list of one topic or column, with pull-to-refresh, paging and sharing.
 * onCreateView reads the arguments packed by newInstance, and initViews wires up the list and
 * requests page 1. Each page response is turned into list models whose doc ids are indexed in
 * countIdIndexMap, then handed to loadPvUv. loadPvUv asks for view counts, patches them in through
 * applyPvResults, and only then appends the page and reports it to the page loader.
 * countIdIndexMap, topicModels, userId and source are overwritten by each non-empty page and read
 * later by the view-count and share-statistics code.
 */
package com.evterio.news.page.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.config.AppConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.recyclerextension.AdapterBinder;
import com.evterio.base.ui.recyclerextension.LoadMoreHelper;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshComponent;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.TypeConsts;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.ArticlesListInfo;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicItemResult;
import com.evterio.news.page.list.CommonListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own LoadMoreListener, so the page loader attached in initViews calls back into
 * requestPage for further pages.
 */
public class TopicDetailFragment extends Fragment implements LoadMoreHelper.LoadMoreListener {

    /**
     * Argument keys written by newInstance and read back in onCreateView; both sides must use
     * these same constants.
     */
    private static final String TOPIC_ID_KEY = "TOPIC_ID";
    private static final String TOPIC_TITLE_KEY = "TOPIC_TITLE";
    private static final String TOPIC_DESC_KEY = "TOPIC_DESC";
    private static final String TOPIC_IMAGE_KEY = "TOPIC_IMAGE";
    private static final String IS_TOPIC_KEY = "IS_TOPIC";
    private static final String IS_JPUSH_KEY = "IS_JPUSH";
    private TextView topicNameView, titleView;
    private Toolbar toolbar;
    private ImageView topicImageView;
    private ImageView shareView;
    private RecyclerView recyclerView;
    private CommonListAdapter listAdapter;
    private AdapterBinder recyclerExtension;
    private LoadMoreHelper pageLoader;
    protected SmartRefreshLayout refreshLayout;
    private List<Model> topicModels;
    private String topicId;
    private String topicTitle;
    private String topicDesc;
    private String topicImageUrl;
    /**
     * Author id and source of the first article in the latest non-empty page, sent as docUserId
     * and source in share statistics; null until such a page has loaded.
     */
    private String userId;
    private String source;
    private boolean isJpush;
    /**
     * Chooses the topic endpoint with an id parameter or the column endpoint with a cbid
     * parameter. The field default is replaced in onCreateView by the argument, which reads as
     * false when absent.
     */
    private boolean isTopic = true;

    /**
     * key:countId
     * value:index of item list
     */
    private Map<String, Integer> countIdIndexMap;

    /**
     * Empties the adapter only for page 1, so a refresh replaces the list while later pages are
     * added after it. Callers run this before the new page is appended, so old rows never mix with
     * fresh ones.
     */
    private void clearListOnRefresh(int currentPageNum) {
        if (currentPageNum == 1) {
            listAdapter.getItems().clear();
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Records a share interaction for this topic with fixed category, action and origin values;
     * called only from the share listener's onCompleteCopy callback.
     */
    private void reportShare() {
        InteractParams params = new InteractParams();
        params.docId = topicId;
        params.title = topicTitle;
        params.category = "content";
        params.action = "share";
        params.remark = "";
        params.origin = 2;
        ServiceLocator.get(SupportService.class).addInteraction(params, 1, null);
    }

    /**
     * 将countIdIndexMap的key拼接,传给后台,用于查询pv,uv
     */
    private String joinCountIds() {
        // Appends each key followed by a comma, then drops the last character. Keys d1 and d2 give
        // d1,d2, and then d1,d2, in HashMap iteration order, which is unspecified. An empty map
        // appends a lone comma, so the trim yields an empty string, which loadPvUv treats as
        // nothing to query. The map must already exist, since it is only created in requestPage.
        StringBuilder beCountIdsSB = new StringBuilder();
        Set<Map.Entry<String, Integer>> set = countIdIndexMap.entrySet();
        if (set != null && set.size() > 0) {
            for (Map.Entry<String, Integer> m : set) {
                String beCountId = m.getKey();
                beCountIdsSB.append(beCountId).append(",");
            }
        } else {
            beCountIdsSB.append(",");
        }
        return beCountIdsSB.toString().substring(0, beCountIdsSB.toString().length() - 1);
    }

    /**
     * Collects share statistics for this topic. The user id is read from the login service at call
     * time, while docUserId and source come from the latest loaded page.
     */
    private StatisticsParams buildStatParams() {
        StatisticsParams params = new StatisticsParams();
        params.contentId = topicId;
        params.product = "dazzle";
        params.userId = ServiceLocator.get(LoginService.class).getUserId();
        params.companyId = AppConfig.COMPANY_ID;
        params.docType = StatisticsParams.getDocType(-4);
        params.title = topicTitle;
        params.contentType = "special";
        params.pageName = "specialList";
        // 被点击人 id 和来源
        params.docUserId = userId;
        params.source = source;

        return params;
    }

    @Override
    public void requestPage(int pageNum) {
        // Asks for page pageNum with a fixed page size of 10, using the endpoint and id parameter
        // chosen by isTopic.
        String url;
        Map<String, String> requestParams = new HashMap<>();
        if (isTopic) {
            url = ApiUrls.getTopicArticlesUrl();
            requestParams.put("id", topicId);

        } else {
            url = ApiUrls.getColumnContentUrl();
            requestParams.put("cbid", topicId);
        }

        requestParams.put("currentPage", String.valueOf(pageNum));
        requestParams.put("pageNum", String.valueOf(10));
        HttpClient.getInstance().request(HttpClient.GET, url, requestParams,
                new HttpCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        TopicItemResult topicItemResult = JSON.parseObject(response, TopicItemResult.class);
                        LogUtils.d("TAG" ,"dddd:" + response);
                        // Only a parsed result with code 0 is used; any other result just ends the
                        // refresh when it was page 1 and leaves the list as it is.
                        if (topicItemResult != null && topicItemResult.getCode() == 0) {
                            List<ArticlesListInfo> articlesListInfoList =
                                    topicItemResult.getData().getResults();
                            // An empty page still clears the list on refresh and reports zero
                            // items to the page loader, then stops without asking for view counts.
                            if (articlesListInfoList == null || articlesListInfoList.size() <= 0) {
                                clearListOnRefresh(pageNum);
                                pageLoader.onPageLoaded(0, pageNum);
                                if (pageNum == 1) {
                                    refreshLayout.finishRefresh();
                                }
                                return;
                            }
                            // userId and source are taken from the first article of the page only.
                            userId = articlesListInfoList.get(0).getUserid();
                            source = articlesListInfoList.get(0).getSource();
                            // The map and model list are rebuilt for this page alone, so each doc
                            // id maps to its row within the page, not within the whole adapter.
                            // For example, articles d1, d2 and d3 give d1→0, d2→1 and d3→2. A
                            // repeated doc id keeps the later index.
                            countIdIndexMap = new HashMap<>();
                            topicModels = new ArrayList<>();
                            clearListOnRefresh(pageNum);
                            for (ArticlesListInfo articlesListInfo : articlesListInfoList) {
                                Model topicListModel = new Model();
                                topicListModel.setType(TypeConsts.ARTICLE_LIST_TYPE);
                                topicListModel.setArticlesListInfo(articlesListInfo);
                                topicModels.add(topicListModel);
                                countIdIndexMap.put(articlesListInfo.getDocid(), topicModels.size() - 1);
                            }
                            // The page is not appended here; loadPvUv appends it once view counts
                            // are known, so rows arrive with their counts already set.
                            loadPvUv(pageNum, topicModels);
                        } else if (pageNum == 1) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        LogUtils.e("TAG", error.getMessage());
                        error.printStackTrace();
                        // The refresh layout is only finished for page 1, the page that initViews
                        // and onRefresh request.
                        if (pageNum == 1) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_topic_detail_layout, container, false);
        // Arguments must have been set through newInstance, since getArguments is used without a
        // null check.
        this.topicId = getArguments().getString(TOPIC_ID_KEY);
        this.topicTitle = getArguments().getString(TOPIC_TITLE_KEY);
        this.topicDesc = getArguments().getString(TOPIC_DESC_KEY);
        this.topicImageUrl = getArguments().getString(TOPIC_IMAGE_KEY);
        isTopic = getArguments().getBoolean(IS_TOPIC_KEY);
        isJpush = getArguments().getBoolean(IS_JPUSH_KEY);
        initViews(view);
        return view;
    }

    /**
     * 查询pv,uv
     */
    private void loadPvUv(int pageNum, List<Model> models) {
        // However it ends, the page is appended and reported to the page loader exactly once. View
        // counts are patched in only when the count service answers with code 0, so a failed or
        // unexpected reply still shows the page, just without counts.
        String url = ApiUrls.getViewCountUrl();
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("token", "TOKEN");
        String beCountIds = joinCountIds();
        requestParams.put("beCountIds", beCountIds);
        // No ids means nothing to count, so the page is shown straight away without a network
        // call.
        if (TextUtils.isEmpty(beCountIds)) {
            if (pageNum == 1) {
                refreshLayout.finishRefresh();
            }
            pageLoader.onPageLoaded(models.size(), pageNum);
            listAdapter.appendItems(models);
            listAdapter.notifyDataSetChanged();
        } else {
            HttpClient.getInstance().request(HttpClient.GET, url, requestParams, new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    LogUtils.d("TAG", "pv uv: " + response);
                    JSONObject responseObj = JSON.parseObject(response);
                    if (pageNum == 1) {
                        refreshLayout.finishRefresh();
                    }
                    if (responseObj != null) {
                        // Integer.valueOf(0).equals avoids unboxing a missing code, which
                        // getInteger returns as null.
                        if (Integer.valueOf(0).equals(responseObj.getInteger("code"))) {
                            JSONObject dataObj = responseObj.getJSONObject("data");
                            // applyPvResults edits this page's models in place before appendItems
                            // below, so the adapter receives them with their counts.
                            applyPvResults(dataObj);
                        }
                        pageLoader.onPageLoaded(models.size(), pageNum);
                        listAdapter.appendItems(models);
                        listAdapter.notifyDataSetChanged();
                    } else {
                        LogUtils.e("TAG", "query pv uv failed ");
                        pageLoader.onPageLoaded(models.size(), pageNum);
                        listAdapter.appendItems(models);
                        listAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    LogUtils.e("TAG", "query pv uv error:" + error.getMessage());
                    if (pageNum == 1) {
                        refreshLayout.finishRefresh();
                    }
                    error.printStackTrace();
                    pageLoader.onPageLoaded(models.size(), pageNum);
                    listAdapter.appendItems(models);
                    listAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(com.evterio.base.R.id.list_root);
        topicNameView = view.findViewById(R.id.topicName);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getActivity().getColor(R.color.white));
        titleView = view.findViewById(R.id.title);
        topicImageView = view.findViewById(R.id.topicImage);
        shareView = view.findViewById(R.id.iv_share);
        recyclerView = view.findViewById(R.id.recyclerView);
        listAdapter = new CommonListAdapter();
        recyclerView.setAdapter(listAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerExtension = new AdapterBinder();
        recyclerExtension.bind(recyclerView, listAdapter);
        // The page loader is linked to the recycler view and adapter binder and given this
        // fragment as listener before page 1 is requested.
        pageLoader = new LoadMoreHelper();
        pageLoader.attachToRecyclerView(recyclerView);
        pageLoader.setAdapterBinder(recyclerExtension);
        pageLoader.setLoadMoreListener(this);
        // The first load starts here, inside onCreateView, before the toolbar, refresh and share
        // listeners are set.
        requestPage(1);
        topicNameView.setText(topicTitle);
        ImageLoader.load(topicImageView, topicImageUrl, R.drawable.default_img);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the push flag set, the home screen is opened before this activity finishes;
                // otherwise the activity simply finishes.
                if (isJpush) {
                    ActivityRouter.openHome(getActivity(), new Bundle());
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
            }
        });

        // onRefresh reloads page 1, which clears the list through clearListOnRefresh.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshComponent header, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, percent, offset, headerHeight, maxDragHeight);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                requestPage(1);
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTopic(view);
            }
        });
    }

    /**
     * Packs all six values into the arguments Bundle under the key constants so that onCreateView
     * can read them back.
     */
    public static TopicDetailFragment newInstance(String topicId, String title, String desc, String imageUrl,
                                                  boolean isTopic, boolean isJpush) {
        Bundle dataBundle = new Bundle();
        TopicDetailFragment fragment = new TopicDetailFragment();
        dataBundle.putString(TOPIC_ID_KEY, topicId);
        dataBundle.putString(TOPIC_TITLE_KEY, title);
        dataBundle.putString(TOPIC_DESC_KEY, desc);
        dataBundle.putString(TOPIC_IMAGE_KEY, imageUrl);
        dataBundle.putBoolean(IS_TOPIC_KEY, isTopic);
        dataBundle.putBoolean(IS_JPUSH_KEY, isJpush);
        fragment.setArguments(dataBundle);
        return fragment;
    }

    /**
     * For each doc id of the current page found in pvResults, writes the count onto both the
     * article info and the model at the stored index. Example: countIdIndexMap {d2=1} with
     * pvResults {d2: 37} sets view count 37 on topicModels[1]. Ids absent from pvResults keep
     * their counts unchanged.
     */
    public void applyPvResults(JSONObject dataObj) {
        Set<Map.Entry<String, Integer>> set = countIdIndexMap.entrySet();
        if (set != null && set.size() > 0) {
            JSONObject pvResultsObj = dataObj.getJSONObject("pvResults");
            for (Map.Entry<String, Integer> m : set) {
                String beCountId = m.getKey();
                if (pvResultsObj.containsKey(beCountId)) {
                    int viewCount = pvResultsObj.getInteger(beCountId);
                    int index = m.getValue();
                    Model model = topicModels.get(index);
                    ArticlesListInfo articlesListInfo = model.getArticlesListInfo();
                    articlesListInfo.setViewCount(viewCount);
                    model.setArticlesListInfo(articlesListInfo);
                    model.setViewCount(viewCount);
                    topicModels.set(index, model);
                }
            }
        }
    }

    private void shareTopic(View v) {
        // The shared link is the share base URL followed by the topic id, the same string the copy
        // listener puts on the clipboard.
        ShareContent shareContent =new ShareContent();
        shareContent.showShare= true;
        shareContent.imageUrl =topicImageUrl ;
        shareContent.copyEnabled = true;
        shareContent.shareImage = false;
        shareContent.title =topicTitle;
        shareContent.description = NumberFormatUtils.format(topicDesc);
        shareContent.url = UrlConfig.getShareBaseUrl()+ topicId ;
        LogUtils.e("----share", "title:"+topicTitle+";;;;des："+topicDesc);
        // Listeners are set on the share service before share is called so they are in place for
        // its callbacks. onComplete and copy send share statistics, while onCompleteCopy reports
        // the interaction and shows a toast.
        ServiceLocator.get(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }

            @Override
            public void onComplete(IShare.Platform platform) {
                onSharePlatform(platform);
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {
                reportShare();
                ToastUtils.show("分享成功！");
            }

            @Override
            public void onStart() {
            }
        });
        ServiceLocator.get(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                String path = UrlConfig.getShareBaseUrl()+ topicId ;
                ClipboardUtil.copyText(getActivity(), path);
                ToastUtils.show("复制成功");
                onSharePlatform(IShare.Platform.COPY);
            }
        });
        ServiceLocator.get(IShare.class).share(getActivity(),shareContent);
    }


    /**
     * Adds the chosen platform to the statistics parameters and tracks the share; the copy action
     * passes IShare.Platform.COPY.
     */
    private void onSharePlatform(IShare.Platform platform) {
        StatisticsParams params = buildStatParams();
        params.platform = StatisticsParams.platformOf(platform);
        ServiceLocator.get(StatisticsService.class).trackShare(params);
    }




}
