/*
 * Hosts the discovery screen: it styles the toolbar, attaches a DiscoveryAdapter to a vertical
 * RecyclerView, then asks a BranchRepository for labels. When they arrive, the callback builds two
 * rows, a type-1 header model and a type-3 grid model holding the labels with three built-in
 * entries in front, appends both to the adapter and refreshes it. The lifecycle overrides each
 * call super first and then pass the same event to the SensorsData tracking helper.
 */
package com.evterio.discovery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.discovery.api.BranchRepository;
import com.evterio.discovery.model.DiscoveryShowModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

//发现
public class DiscoveryFragment extends Fragment {

    private RecyclerView recyclerView;
    private DiscoveryAdapter adapter;
    private BranchRepository loader;

    /**
     * Must run before the load starts, because the callback writes into the adapter created here.
     */
    private void initRecyclerView(View view){
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DiscoveryAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Inserts three fixed labels at the front of the list, changing it in place. Tracing the
     * indexes: type 1 goes to 0, type 2 to 1, then type 3 is inserted at 1 and pushes type 2 to 2,
     * so a list [A] ends as [type 1, type 3, type 2, A].
     */
    private void addDefaultLabels(List<LabelModel> models){
        LabelModel labelModel = new LabelModel();
        labelModel.setBusiness_type(1);
        labelModel.setLabelName("报料");
        models.add(0,labelModel);

        labelModel = new LabelModel();
        labelModel.setBusiness_type(2);
        labelModel.setLabelName("二手交易");
        models.add(1,labelModel);


        labelModel = new LabelModel();
        labelModel.setBusiness_type(3);
        labelModel.setLabelName("实时路况");
        models.add(1,labelModel);
    }

    private BranchRepository.LoadCallback callback = new BranchRepository.LoadCallback() {
        @Override
        public void onLabelsLoaded(int requestId, List<LabelModel> labelModels) {
            // Rows built here are appended, not swapped in, so each further callback adds another
            // header and grid below the ones already shown.
            List<DiscoveryShowModel> models = new ArrayList<>();
            DiscoveryShowModel showModel = new DiscoveryShowModel();
            showModel.setType(1);
            models.add(showModel);

            // A null result still yields a grid holding the three built-in labels.
            if (labelModels == null){
                labelModels = new ArrayList<>();
            }
            addDefaultLabels(labelModels);

            showModel = new DiscoveryShowModel();
            showModel.setType(3);
            showModel.setModuleModels(labelModels);
            models.add(showModel);

            adapter.appendModels(models);
            // Needed because appendModels changes the data without telling the RecyclerView.
            adapter.notifyDataSetChanged();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the fragment manager, not the inflater, adds the view to the
        // container.
        View view = inflater.inflate(R.layout.dis_fragment_discovery_layout,container,false);
        initToolbar(view);
        initRecyclerView(view);
        loader = new BranchRepository();
        // The callback is set before loadLabels so the result has a receiver.
        loader.setLoadCallback(callback);
        loader.loadLabels("便民服务",1);

        return view;
    }

    private void initToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The toolbar color comes from the hosting activity's theme, so getActivity() must be
        // non-null at this point.
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(getActivity()));
        toolbar.setNavigationIcon(R.drawable.trans_bg);
        ImageView leftButton = (ImageView) view.findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.base_title_left_image);
        // The left button becomes 30 dp square with a 20 dp left margin; the cast requires its
        // parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
        params.width = ScreenUtils.dp2px(30.0F);
        params.leftMargin = ScreenUtils.dp2px(20.0F);
        params.height = ScreenUtils.dp2px(30.0F);
        leftButton.setLayoutParams(params);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("便民区");
        // The title is pinned to the parent's left edge 60 dp in, which clears the 20 dp margin
        // plus the 30 dp button with 10 dp to spare.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = ScreenUtils.dp2px(60.0F);
        title.setLayoutParams(layoutParams);

        leftButton.setPadding(ScreenUtils.dp2px(2.0F),0,0,0);
    }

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
