/*
 * Shows a paged list of DynamicInfo rows and keeps single rows in step with changes made
 * elsewhere. isCacheEnabled builds the FocusListLoader, whose callback fills the FocusAdapter page
 * by page, and registers the fragment with EventBus. loadPage then drives that loader. On resume,
 * shared singleton managers report a like change or a removal at a recorded row; the fragment
 * applies it to that row and resets the manager so it is applied once. FollowManager's changed
 * flag decides whether the list reloads on resume, and each load clears it.
 */
package com.evterio.medianumber.focus;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.common.ListStateManager;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.common.FollowManager;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.medianumber.loader.FocusListLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/medianum/FocusFragment")
public class FocusFragment extends BaseRecyclerViewFragment {
    protected FocusAdapter adapter;

    private FocusListLoader loader;

    /**
     * Row that updateItem writes to; -1 means none is chosen, and updateItem then does nothing.
     */
    private int selectedPosition = -1;

    /**
     * Writes the checked flag and like count into the stored row object and redraws only that row;
     * e.g. with selectedPosition 2, item 2 is updated and notifyItemChanged(2) is called.
     */
    private void updateItem(boolean checked, int support) {
        if (selectedPosition > -1) {
            DynamicInfo dynamicInfo = adapter.getDataList().get(selectedPosition);
            dynamicInfo.setCheckFlag(checked);
            dynamicInfo.setSupport(support);
            adapter.getDataList().set(selectedPosition, dynamicInfo);
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new FocusAdapter();
        return adapter;
    }

    @Override
    protected boolean isCacheEnabled() {
        // loadPage calls into loader, so it relies on this method having run first.
        loader = new FocusListLoader();
        loader.setCallback(new FocusListLoader.ListCallback() {
            @Override
            public void onDataLoaded(int requestPage, List<DynamicInfo> results) {
                // Clearing the flag makes shouldLoadOnResume return false until other code sets it
                // again.
                FollowManager.getInstance().setChanged(false);
                if (results != null && results.size() > 0) {
                    // A fresh first page drops the old rows before the new results go to the
                    // adapter.
                    if (requestPage == 1) {
                        showList();
                        adapter.getDataList().clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setDataList(results);
                    insertRange(results.size(), requestPage);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page shows the empty-follow view; an empty later page still
                    // reports zero new items for that page.
                    if (requestPage == 1) {
                        adapter.getDataList().clear();
                        adapter.notifyDataSetChanged();
                        showEmptyFollowView();
                    } else {
                        insertRange(0, requestPage);
                    }
                }
            }
        });
        // Unregistering first keeps a repeated call from registering the same subscriber twice,
        // which EventBus rejects.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        return false;
    }

    @Override
    public boolean shouldLoadOnResume(){
        return FollowManager.getInstance().isChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in isCacheEnabled, so no events reach the fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLikeAnimPlay(LikeAnimEvent event) {
        // Only events of type 1 play the animation; any other type is ignored.
        if (event.type == 1) {
            showLikeAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean hasUpdate = FansStateManager.getInstance().isChanged();
        // Applies only when the type is 1, a change is pending and a row was recorded; the reset
        // keeps the next resume from applying it again.
        if (1 == FansStateManager.getInstance().getType() && hasUpdate && FansStateManager.getInstance().getPosition() > -1) {
            selectedPosition = FansStateManager.getInstance().getPosition();
            updateItem(FansStateManager.getInstance().isChecked(), FansStateManager.getInstance().getLikeNum());
            FansStateManager.getInstance().reset();
        }
        boolean hasPendingRemove = ListStateManager.getInstance().isChanged();
        // Removals follow the same rule with source type 3: the recorded row is removed and
        // animated out, then the manager is reset.
        if (3 == ListStateManager.getInstance().getSourceType() && hasPendingRemove && ListStateManager.getInstance().getPosition() > -1) {
            adapter.getDataList().remove(ListStateManager.getInstance().getPosition());
            adapter.notifyItemRemoved(ListStateManager.getInstance().getPosition());
            ListStateManager.getInstance().reset();
        }
    }

    @Override
    public void loadPage(int page) {
        // Page 1 empties the list before the refresh so old rows are not shown while it loads.
        if (page == 1) {
            adapter.getDataList().clear();
            adapter.notifyDataSetChanged();
            loader.refresh(page);
        } else {
            loader.loadMore(page);
        }
    }

}
