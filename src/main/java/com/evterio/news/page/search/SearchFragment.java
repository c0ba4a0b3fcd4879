/*
 * Runs a keyword search screen whose results come back one page at a time. The search button or
 * the keyboard's search action calls loadPage(1). loadPage sends a GET request with the keyword,
 * page number and page size. A successful reply is parsed into SearchResult, its total is stored
 * through PlayRecordService, and showResults turns the articles into list models that are appended
 * to the adapter. LoadMoreHelper asks for later pages through requestPage. The adapter, the helper
 * and the listeners all depend on views that bindViews looks up first.
 */
package com.evterio.news.page.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.ui.recyclerextension.AdapterBinder;
import com.evterio.base.ui.recyclerextension.LoadMoreHelper;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.LogUtils;
import com.evterio.news.R;
import com.evterio.news.TypeConsts;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.ArticleInfoModel;
import com.evterio.news.model.Model;
import com.evterio.news.model.SearchResult;
import com.evterio.news.page.list.CommonListAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页
 */
public class SearchFragment extends Fragment implements LoadMoreHelper.LoadMoreListener {
    /**
     * Sent as pageNum on every request, so each page asks the server for at most ten results.
     */
    private static final int PAGE_SIZE = 10;
    private EditText searchInput;
    private TextView searchButton;
    private LinearLayout initLayout;
    private LinearLayout emptyView;
    private LinearLayout netErrorView;
    private RelativeLayout loadingLayout;

    private ImageView clearButton;
    private RecyclerView recyclerView;
    private CommonListAdapter listAdapter;
    private AdapterBinder recyclerHelper;
    private LoadMoreHelper recyclerPresenter;

    /**
     * Page 1 starts a new search: it hides the initial layout, empties the adapter and shows the
     * loading layout. Higher pages append to what is already shown. The keyword is read fresh from
     * the input on every call, so a load-more request uses whatever text the box holds at that
     * moment.
     */
    private void loadPage(final int page) {
        if (page == 1) {
            initLayout.setVisibility(View.GONE);
            listAdapter.getItems().clear();
            listAdapter.notifyDataSetChanged();
            loadingLayout.setVisibility(View.VISIBLE);
        }
        String url = ApiUrls.getSearchUrl();
        final String keyword = searchInput.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("keywords", keyword);
        params.put("currentPage", String.valueOf(page));
        params.put("pageNum", String.valueOf(PAGE_SIZE));
        // Three outcomes: a reply that parses and has code 0 shows the list; a reply that fails to
        // parse or has a nonzero code shows the network error view; a transport failure goes to
        // onError, which also shows the network error view.
        HttpClient.getInstance().request(HttpClient.GET, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String string) {
                SearchResult searchResult = JSON.parseObject(string, SearchResult.class);
                LogUtils.debug("TAG", "111" + string);
                if (searchResult != null) {
                    if (searchResult.getCode() == 0) {
                        // The raw reply string is passed along as well as the parsed object,
                        // because saveSearchTotal reads the total straight from the JSON text.
                        saveSearchTotal(keyword, string);
                        initLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                        netErrorView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        showResults(searchResult, page);
                    } else {
                        netErrorView.setVisibility(View.VISIBLE);
                    }
                } else {
                    netErrorView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onError(Throwable e) {
                LogUtils.error("TAG", "search error :" + e.getMessage());
                e.printStackTrace();
                netErrorView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The text watcher's three callbacks have empty bodies, so typing alone never starts a search.
     */
    private void bindListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The button's current label decides what it does. When the label equals "搜索" and
                // the trimmed keyword is not empty, the keyboard is hidden and page 1 is loaded.
                // Any other case, including an empty keyword, finishes the hosting activity.
                String searchFlag = searchButton.getText().toString();
                String keyword = searchInput.getText().toString().trim();
                if ("搜索".equals(searchFlag) && !TextUtils.isEmpty(keyword)) {
                    initLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideSoftInput(getActivity());
                    loadPage(1);
                } else {
                    getActivity().finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The search action loads page 1 without the empty-keyword check the button makes. The
        // listener returns true for every action id, so every editor action is consumed here.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadPage(1);
                }
                return true;
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clearing the text leaves the current results in place and opens the soft
                // keyboard again so a new keyword can be typed.
                searchInput.setText("");
                KeyboardUtils.showSoftInput(searchInput);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindViews must run before bindListeners, because the listeners read the view fields it
        // assigns.
        View view = inflater.inflate(R.layout.fehome_fragment_search_layout, container, false);
        bindViews(view);
        bindListeners();
        return view;
    }

    @Override
    public void requestPage(int page) {
        loadPage(page);
    }

    /**
     * Reads data.total from the raw JSON with org.json and records it together with the keyword.
     * For example, a reply {"code":0,"data":{"total":37}} leads to saveSearchRecord(keyword, 37).
     * If data or total is missing, JSONException is printed and no record is saved.
     */
    private void saveSearchTotal(String keyword, String searchJson) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(searchJson).getJSONObject("data");
            int total = jsonObject.getInt("total");
            ServiceLocator.getService(PlayRecordService.class).saveSearchRecord(keyword, total);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When data or results is null, page 1 clears the items and shows the error view, while later
     * pages report 0 items to the helper. Otherwise page 1 clears the adapter first. The empty
     * view appears only when page 1 returns no results. Each article is wrapped in a Model of the
     * left-text, right-picture type. Its src is set to "6" on both the model and the article when
     * the content type is "official", and to "1" otherwise.
     */
    private void showResults(SearchResult searchResult, final int page){
        KeyboardUtils.hideSoftInput(getActivity());
        List<Model> modelList = new ArrayList<>();
        ArticleInfoModel articleInfoModel = searchResult.getData();
        List<ArticleInfo> articleInfoList = articleInfoModel != null ? articleInfoModel.getResults() : null;
        if (articleInfoModel == null || articleInfoList == null) {
            if (page == 1) {
                listAdapter.getItems().clear();
                netErrorView.setVisibility(View.VISIBLE);
            } else {
                recyclerPresenter.onPageLoaded(0, page);
            }
            return;
        }
        if (page == 1) {
            listAdapter.getItems().clear();
            listAdapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(page == 1 && articleInfoList.isEmpty() ? View.VISIBLE : View.GONE);

        for (ArticleInfo articleInfo : articleInfoList) {
            Model model = new Model();
            if ("official".equals(articleInfo.getContentType())) {
                model.setSrc("6");
                articleInfo.setSrc("6");
            } else {
                model.setSrc("1");
                articleInfo.setSrc("1");
            }
            model.setType(TypeConsts.LEFT_TEXT_RIGHT_PIC_TYPE);
            model.setArticleModel(articleInfo);
            modelList.add(model);
        }
        // The helper is told how many items this page returned before the new items are appended
        // and the adapter is refreshed.
        recyclerPresenter.onPageLoaded(articleInfoList.size(), page);
        listAdapter.appendItems(modelList);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the adapter and ties it to the recycler view, then connects LoadMoreHelper to the
     * view, the AdapterBinder and this fragment as listener.
     */
    private void bindViews(View view) {
        searchInput = view.findViewById(R.id.editText);
        clearButton = view.findViewById(R.id.clear);
        searchButton = view.findViewById(R.id.searchText);
        initLayout = view.findViewById(R.id.initLayout);
        emptyView = view.findViewById(R.id.empty_view);
        netErrorView = view.findViewById(R.id.net_error_view);
        loadingLayout = view.findViewById(R.id.rip2_loading_layout);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new CommonListAdapter();
        recyclerView.setAdapter(listAdapter);

        recyclerHelper = new AdapterBinder();
        recyclerHelper.bind(recyclerView, listAdapter);
        recyclerPresenter = new LoadMoreHelper();
        recyclerPresenter.attachToRecyclerView(recyclerView);
        recyclerPresenter.setAdapterBinder(recyclerHelper);
        recyclerPresenter.setLoadMoreListener(this);
    }

    /**
     * Each lifecycle override below calls super first and then reports the event to the Sensors
     * Data auto-track helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
