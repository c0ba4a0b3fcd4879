/*
 * Pages through the user's collections of one type and shows them with CollectionAdapter inside
 * the shared recycler-view fragment. The title and type come from the arguments written by
 * newInstance and read in preInit. isCacheEnabled builds the CollectionLoader and its listener, so
 * loadPage only works after that call. Each result either restarts the list for page 1 or appends
 * to it for later pages, and an empty first page shows the empty view instead of the list.
 */
package com.evterio.usercenter.collection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.usercenter.R;
import com.evterio.usercenter.model.CollectionModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class CollectionFragment extends BaseRecyclerViewFragment {

    private CollectionAdapter adapter;
    private String title;
    private String type;
    private CollectionLoader loader;

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new CollectionAdapter();
        return adapter;
    }

    @Override
    public void preInit() {
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        type = bundle.getString("type");
    }

    @Override
    public int getTitleVisibility() {
        // The title bar's back button finishes the host activity; the method returns 0, which
        // equals View.VISIBLE.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView textView = titleBar.findViewById(R.id.title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(title);
        return 0;
    }

    @Override
    protected boolean isCacheEnabled() {
        loader = new CollectionLoader();
        loader.setOnLoadListener(new CollectionLoader.OnLoadListener() {
            @Override
            public void onLoaded(int page, ArrayList<CollectionModel> collections) {
                if (collections != null && collections.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // Page 1 means a reload, so the old rows are dropped before the new ones are
                    // appended. Clearing through getItems also creates the list, so addItems then
                    // appends to it.
                    if (page == 1) {
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();
                        showList();
                    }
                    adapter.addItems(collections);
                    insertRange(collections.size(), page);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page hides the list, while an empty later page only reports
                    // zero new rows for that page number.
                    if(page == 1){
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();
                        showEmptyView();
                        recyclerView.setVisibility(View.GONE);
                    }else{
                        insertRange(0, page);
                    }
                }
            }
        });
        return super.isCacheEnabled();
    }

    @Override
    public void loadPage(int page) {
        // type is passed on unchanged from the arguments; loader stays null until isCacheEnabled
        // has run.
        loader.loadData(page, type);
    }

    public static Fragment newInstance(String title, String type) {
        Fragment fragment = new CollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
