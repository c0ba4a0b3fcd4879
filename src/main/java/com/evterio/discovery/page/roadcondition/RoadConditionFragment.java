/*
 * Shows a paged list of road-condition posts under a title bar. RoadConditionLoader fetches the
 * pages and RoadConditionAdapter displays them. Each loaded page comes back through the loader
 * callback: page 1 replaces the list or shows the empty view, and later pages append. onResume
 * writes a like count changed elsewhere back into the list. It finds the post by the position the
 * adapter's click handler stored in FansStateManager.
 */
package com.evterio.discovery.page.roadcondition;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.discovery.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RoadConditionFragment extends BaseRecyclerViewFragment {

    private RoadConditionAdapter adapter;
    private RoadConditionLoader loader;


    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new RoadConditionAdapter();
        return adapter;
    }

    @Override
    public void preInit() {
        loader = new RoadConditionLoader();
        // The callback uses the adapter field, so createAdapter must have run before the first
        // page is delivered.
        loader.setPageLoadCallback(new RoadConditionLoader.PageLoadCallback() {

            @Override
            public void onPageLoaded(int page, List<PostModel> list) {
                if (list != null && list.size() >0) {
                    // Page 1 acts as a refresh: old posts are cleared before the new ones are
                    // appended, and showList replaces any empty view left from an earlier load.
                    if (page == 1) {
                        adapter.getPosts().clear();
                        adapter.notifyDataSetChanged();
                        showList();
                    }
                    // Tells the base class how many items this page brings before they are added.
                    // For example, 20 posts on page 2 report (20, 2).
                    insertRange(list.size(), page);
                    adapter.addPosts(list);
                    adapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        adapter.getPosts().clear();
                        adapter.notifyDataSetChanged();
                        showEmptyView();
                    } else {
                        // An empty later page reports zero new items and leaves the rows already
                        // shown in place.
                        insertRange(0, page);
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Only rows after the first get a 10dp top offset, so space appears between rows
                // but not above the list.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = ScreenUtils.dp2px(10.0F);
                }
            }
        };
    }

    @Override
    public int getTitleVisibility() {
        // Besides returning VISIBLE, this hook wires the back arrow to finish the host activity
        // and sets the title text.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView titleView = titleBar.findViewById(R.id.title);
        titleView.setText("实时路况");
        return View.VISIBLE;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A position of -1 means no row was recorded. For example, a recorded position 3 with like
        // count 12 sets post 3's likeNum to 12, and clear then resets the shared state so the
        // change is applied only once.
        if (FansStateManager.getInstance().isLikeChanged() && FansStateManager.getInstance().getPosition() > -1) {
            int position = FansStateManager.getInstance().getPosition();
            List<PostModel> list = adapter.getPosts();
            PostModel model = list.get(position);
            model.setLikeNum(FansStateManager.getInstance().getLikeNum());
            list.set(position, model);
            FansStateManager.getInstance().clear();
        }
    }

    @Override
    public void loadPage(int page) {
        // Results return through the callback installed in preInit, not through this call.
        loader.loadPage(page);
    }

    @Override
    public boolean isItemDecorationEnabled() {
        return true;
    }
}
