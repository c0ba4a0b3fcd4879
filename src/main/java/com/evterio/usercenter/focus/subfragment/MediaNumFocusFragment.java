/*
 * Media-number follow list page. requestPage posts a paged query for the logged-in user's followed
 * bloggers and parses the reply into MediaNumFocusResult. It feeds the results to
 * MediaNumFocusListAdapter and to LoadMoreHelper, which calls requestPage again for later pages.
 * onResume copies a follow change from the opened detail page into the stored row when
 * FollowManager's source is "medianum".
 */
package com.evterio.usercenter.focus.subfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.common.FollowManager;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.recyclerextension.AdapterBinder;
import com.evterio.base.ui.recyclerextension.LoadMoreHelper;
import com.evterio.base.utils.LogUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.api.UserInfoApi;
import com.evterio.usercenter.model.MediaNumFocusInfo;
import com.evterio.usercenter.model.MediaNumFocusResult;

public class MediaNumFocusFragment extends BasePageFragment implements LoadMoreHelper.LoadMoreListener {
    private RecyclerView recyclerView;
    private MediaNumFocusListAdapter adapter;
    private AdapterBinder wrapperAdapter;
    private LoadMoreHelper loadHelper;
    private String sourceTag = "medianum";

    @Override
    public void requestPage(final int page) {
        String url = UserInfoApi.queryAttentionBloggerListUrl();
        JSONObject finalParams = new JSONObject();
        // currentPage carries the requested page number, and pageNum carries the page size of 10.
        finalParams.put("currentPage", page);
        finalParams.put("pageNum", 10);
        JSONObject sort = new JSONObject();
        sort.put("volumeOfFollowed", -1);
        finalParams.put("sort", sort);
        JSONObject params = new JSONObject();
        // fansId is the logged-in user's id from LoginService; the server filters the list by it.
        params.put("fansId", ServiceLocator.get(LoginService.class).getUserId());
        finalParams.put("conditionParam", params);
        LogUtils.debug("http", "url: "+url);
        LogUtils.debug("http", "params: "+finalParams.toString());
        HttpClient.getInstance().request(HttpClient.POST, url, finalParams.toString(), new HttpCallback<String>(){

            @Override
            public void onSuccess(String s) {
                LogUtils.debug("TAG", "/queryAttentionBloggerList: "+s);
                MediaNumFocusResult response = JSON.parseObject(s, MediaNumFocusResult.class);
                // The page is applied only when the body parses, code is 0, and data and results
                // are present and non-empty. Example: page 1 with 10 results clears the list,
                // reports 10, appends and redraws. A failed or empty later page reports 0.
                if (response != null && response.getCode() == 0
                        && response.getData()!= null && response.getData().getResults()!=null && response.getData().getResults().size()>0){
                    if (page == 1) {
                        adapter.getItems().clear();
                    }
                    loadHelper.onPageLoaded(response.getData().getResults().size(), page);
                    adapter.addItems(response.getData().getResults());
                    adapter.notifyDataSetChanged();
                }else if(page != 1){
                    loadHelper.onPageLoaded(0, page);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("TAG", "/queryAttentionBloggerList error:"+e.getMessage());
                e.printStackTrace();
                // A failed page 1 leaves the list as it was. A failed later page reports an empty
                // page to the helper, the same as an empty reply.
                if(page != 1){
                    loadHelper.onPageLoaded(0, page);
                }
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.uc_fragment_myfocus_listfragment_layout, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // sync the focus state changed on the detail page back into the list
        if (FollowManager.getInstance().isChanged() && sourceTag.equals(FollowManager.getInstance().getSource())) {
            FollowManager.getInstance().setChanged(false);
            // The saved position indexes the adapter list directly, and notifyItemChanged rebinds
            // just that row.
            adapter.getItems().get(FollowManager.getInstance().getPosition()).setFocus(FollowManager.getInstance().isFollowed());
            adapter.notifyItemChanged(FollowManager.getInstance().getPosition());
        }
    }

    private void initViews(View v){
        recyclerView = v.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MediaNumFocusListAdapter();
        wrapperAdapter = new AdapterBinder();
        wrapperAdapter.bind(recyclerView, adapter);
        loadHelper = new LoadMoreHelper();
        loadHelper.attach(recyclerView);
        loadHelper.setAdapterBinder(wrapperAdapter);
        loadHelper.setLoadMoreListener(this);
        // The first request comes last because the callback uses adapter and loadHelper, which are
        // assigned above.
        requestPage(1);
    }
}
