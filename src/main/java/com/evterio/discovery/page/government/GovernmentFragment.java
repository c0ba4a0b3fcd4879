/*
 * Lists labels in a paged RecyclerView provided by BaseRecyclerViewFragment. loadPage asks
 * BranchRepository for a page of labels under a fixed name, and the callback set in preInit wraps
 * each label as a type 2 row and hands it to GovernmentAdapter. Page 1 replaces the list or shows
 * the empty view, while later pages append and report their size through insertRange. The callback
 * relies on createAdapter having set adapter, and loadPage relies on preInit having created the
 * repository.
 */
package com.evterio.discovery.page.government;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.discovery.R;
import com.evterio.discovery.api.BranchRepository;
import com.evterio.discovery.model.GovernmentShowModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GovernmentFragment extends BaseRecyclerViewFragment {
    private BranchRepository repository;
    private GovernmentAdapter adapter;

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 0;
                outRect.left =0;
                outRect.top = 0;
                outRect.bottom = ScreenUtils.dp2px(1.0F);
            }
        };
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new GovernmentAdapter();
        return adapter;
    }

    @Override
    public void preInit() {
        repository = new BranchRepository();
        repository.setLoadCallback(new BranchRepository.LoadCallback(){

            @Override
            public void onLabelsLoaded(int page, List<LabelModel> labelModels) {
                if (labelModels != null && labelModels.size() > 0){
                    List<GovernmentShowModel> governmentShowModels = new ArrayList<>();
                    for (int i = 0; i < labelModels.size(); i++) {
                        GovernmentShowModel model = new GovernmentShowModel();
                        // Type 2 selects the label-row layout in GovernmentAdapter.
                        model.setType(2);
                        model.setLabelModel(labelModels.get(i));
                        governmentShowModels.add(model);
                    }
                    // A first page replaces whatever is shown: the old rows are cleared and the
                    // list view is shown before the new rows are added.
                    if (page == 1){
                        adapter.getModels().clear();
                        adapter.notifyDataSetChanged();
                        showList();
                    }
                    // insertRange gets the number of labels on this page before the rows are added
                    // to the adapter.
                    insertRange(labelModels.size(), page);
                    adapter.addModels(governmentShowModels);
                    adapter.notifyDataSetChanged();
                }else{
                    // An empty first page clears the list and shows the empty view; an empty later
                    // page keeps the rows and passes a count of 0 to insertRange.
                    if (page == 1) {
                        adapter.getModels().clear();
                        adapter.notifyDataSetChanged();
                        showEmptyView();
                    }else{
                        insertRange(0, page);
                    }
                }
            }
        });
    }

    @Override
    public int getTitleVisibility() {
        // Besides returning the visibility, this sets up the title bar: the back button finishes
        // the hosting activity, and the title shows the same literal that loadPage passes to the
        // repository.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView title = (TextView)titleBar.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("\u653f\u98ce\u884c\u98ce");
        // 0 equals View.VISIBLE.
        return 0;
    }

    @Override
    public void loadPage(int page) {
        // Every page is requested with the same label name literal shown in the title; only the
        // page number changes.
        repository.loadLabels("\u653f\u98ce\u884c\u98ce", page);
    }

    @Override
    public boolean isItemDecorationEnabled() {
        return true;
    }
}
