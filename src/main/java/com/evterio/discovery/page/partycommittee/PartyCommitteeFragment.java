/*
 * Pages ModuleModel entries into a three-column grid on top of the base recycler fragment.
 * loadPage asks the PartyCommitteeLoader for a page, and the callback registered in preInit merges
 * the result into the adapter built by createAdapter. Page 1 resets the list and later pages
 * append to it. An empty result either shows the empty view or reports a zero-size range.
 */
package com.evterio.discovery.page.partycommittee;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.discovery.R;
import com.evterio.discovery.api.PartyCommitteeLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PartyCommitteeFragment extends BaseRecyclerViewFragment {


    private PartyCommitteeLoader moduleLoader;
    private PartyCommitteeAdapter adapter;

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new PartyCommitteeAdapter();
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    /**
     * Besides returning VISIBLE for the title bar, this sets the back action to finish the
     * activity and shows the fixed title text, so it can only run once titleBar exists.
     */
    @Override
    public int getTitleVisibility() {
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        TextView title = titleBar.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("党委会");
        return View.VISIBLE;
    }


    @Override
    public void preInit() {
        moduleLoader = new PartyCommitteeLoader();
        moduleLoader.setCallback(new PartyCommitteeLoader.LoadCallback() {
            @Override
            public void onLoaded(int currentPage, List<ModuleModel> posts) {
                // On page 1 the old rows are cleared before the new ones are added, because
                // setModules only appends to a list the adapter already holds.
                if (posts != null && posts.size() > 0) {
                    if (currentPage == 1) {
                        adapter.getModules().clear();
                        adapter.notifyDataSetChanged();
                        showList();
                    }
                    // The base class receives the row count and the page number through
                    // insertRange; an empty later page passes 0.
                    insertRange(posts.size(), currentPage);
                    adapter.setModules(posts);
                    adapter.notifyDataSetChanged();
                } else if (currentPage == 1) {
                    adapter.getModules().clear();
                    adapter.notifyDataSetChanged();
                    showEmptyView();
                } else {
                    insertRange(0, currentPage);
                }
            }
        });
    }

    @Override
    public void loadPage(int page) {
        moduleLoader.load(page);
    }
}
