/*
 * Shows the posts of one module as a paged list. newInstance() stores the module id in the
 * arguments. preInit() builds a FrequencyRoomApi for that id, with a listener, before the base
 * fragment calls loadPage(page). Each result comes back through that listener, which fills the
 * adapter built in createAdapter() and reports a complete, empty, error or more-data state to the
 * base class.
 */
package com.evterio.frequencyroom.page.room;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.frequencyroom.R;
import com.evterio.frequencyroom.model.FrequencyShowModel;

import java.util.List;

public class FrequencyRoomFragment extends BaseRecyclerViewFragment {


    /**
     * Built in preInit() for the module id and used by loadPage(). It is null before preInit()
     * runs.
     */
    private FrequencyRoomApi api;

    /**
     * Kept in a field so that the listener and onResume() reach the same adapter instance that the
     * base class shows.
     */
    private FrequencyRoomAdapter adapter;

    /**
     * The module id goes into the arguments under "MODULE_ID", and preInit() reads it back with
     * the same key.
     */
    public static FrequencyRoomFragment newInstance(String moduleId){
        Bundle bundle = new Bundle();
        FrequencyRoomFragment fragment = new FrequencyRoomFragment();
        bundle.putString("MODULE_ID", moduleId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after createAdapter() has run, so a resume before that skips the
        // refresh.
        if(adapter!= null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void preInit() {
        String moduleId = getArguments().getString("MODULE_ID");
        api = new FrequencyRoomApi(moduleId);
        api.setListener(new FrequencyRoomApi.FrequencyRoomListener() {
            @Override
            public void onSuccess(int page, List<FrequencyShowModel> list) {

                // For a non-empty page, page 1 first clears what the adapter held, so a refresh
                // does not keep old posts, and then the new list is handed to the adapter.
                if (list != null && list.size() > 0) {

                    if (page == 1) {
                        adapter.getShowModelList().clear();
                        adapter.notifyDataSetChanged();
                        requestComplete();
                    }
                    // Passes one less than the page's count: for example, 10 posts give
                    // hasMoreData(9, page).
                    hasMoreData(list.size() - 1, page);
                    adapter.setShowModelList(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page means the module has no posts, so the list is cleared
                    // and the empty state is shown. An empty later page only reports 0 to end
                    // paging.
                    if (page == 1) {
                        adapter.getShowModelList().clear();
                        adapter.notifyDataSetChanged();
                        requestEmpty();
                    } else {
                        hasMoreData(0, page);
                    }
                }
            }

            @Override
            public void onError(int page) {
                // Only a failed first page shows the network error state. A failed later page
                // reports 0, as an empty page does, and keeps the posts already shown.
                if (1 == page) {
                    requestNetError();
                } else {
                    hasMoreData(0, page);
                }
            }
        });


        // loadPage() uses api, so api and its listener are built before control passes to
        // super.preInit().
        super.preInit();
    }

    @Override
    public void loadPage(int page) {
        api.queryPostByModuleId(page);
    }

    @Override
    public int getTitleVisibility() {
        // Besides returning the visibility, this sets the back action to close the host activity
        // and sets the title text on titleBar.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        ((TextView) titleBar.findViewById(R.id.title)).setText("电台直播");
        // 0 is the value of View.VISIBLE.
        return 0;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new FrequencyRoomAdapter();
        return adapter;
    }
}
