/*
 * Anchor follow list page. initViews connects a vertical RecyclerView to MasterFocusListAdapter
 * through AdapterBinder and attaches a LoadMoreHelper, which calls requestPage for further pages.
 * It then starts page 1, which CollectionLoader fetches with TYPE_MASTER and reports to
 * loadListener. onResume copies a follow change made on the opened label page back into the stored
 * row when FollowManager's source is "master".
 */
package com.evterio.usercenter.focus.subfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.common.FollowManager;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.recyclerextension.AdapterBinder;
import com.evterio.base.ui.recyclerextension.LoadMoreHelper;
import com.evterio.usercenter.R;
import com.evterio.usercenter.collection.CollectionLoader;
import com.evterio.usercenter.model.CollectionModel;

import java.util.ArrayList;

public class MasterFocusFragment extends BasePageFragment implements LoadMoreHelper.LoadMoreListener {
    private RecyclerView recyclerView;
    private MasterFocusListAdapter adapter;
    private AdapterBinder wrapperAdapter;
    private LoadMoreHelper loadHelper;
    private CollectionLoader collectionApi;
    /**
     * Must equal the source MastItemView stores in FollowManager on click, or onResume never
     * applies the change.
     */
    private String sourceTag = "master";

    @Override
    public void requestPage(int page) {
        collectionApi.load(page, CollectionLoader.TYPE_MASTER);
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
            // The flag is cleared before applying, so each recorded change is applied once.
            FollowManager.getInstance().setChanged(false);
            // The saved position indexes the adapter list directly. notifyItemChanged rebinds only
            // that row, and setData redraws its button from the updated model.
            adapter.getItems().get(FollowManager.getInstance().getPosition()).setFocus(FollowManager.getInstance().isFollowed());
            adapter.notifyItemChanged(FollowManager.getInstance().getPosition());
        }
    }

    private void initViews(View v){
        recyclerView = v.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MasterFocusListAdapter();
        wrapperAdapter = new AdapterBinder();
        wrapperAdapter.bind(recyclerView, adapter);
        loadHelper = new LoadMoreHelper();
        loadHelper.attach(recyclerView);
        loadHelper.setAdapterBinder(wrapperAdapter);
        // loadListener uses both adapter and loadHelper, so they are assigned before
        // requestPage(1) below.
        loadHelper.setLoadMoreListener(this);
        collectionApi = new CollectionLoader();
        // loadListener is a field initializer, so it is already non-null when initViews runs.
        collectionApi.setOnLoadListener(loadListener);
        requestPage(1);
    }

    private CollectionLoader.OnLoadListener loadListener = new CollectionLoader.OnLoadListener(){

        @Override
        public void onLoaded(int pageNum, ArrayList<CollectionModel> items) {
            // Example: page 1 with 10 items clears the list, reports 10 to the helper, appends the
            // items and redraws. An empty page 1 changes nothing on screen. An empty page 3
            // reports 0 items for page 3.
            if (items!=null && items.size() > 0) {
                if (pageNum == 1) {
                    adapter.getItems().clear();
                }
                loadHelper.onPageLoaded(items.size(), pageNum);
                adapter.addItems(items);
                adapter.notifyDataSetChanged();
            }else if(pageNum != 1){
                loadHelper.onPageLoaded(0, pageNum);
            }
        }
    };
}
