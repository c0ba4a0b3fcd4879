/*
 * Hosts the seeding-master list in the base recycler fragment. It asks SeedingMasterListLoader for
 * pages of the module named in its arguments and merges each result into the adapter inside the
 * loader callback. It subscribes to EventBus for like animations. On resume it copies a like count
 * changed on the detail page back into the tapped post, using the position stored in
 * FansStateManager.
 */
package com.evterio.seedingmaster.page.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.seedingmaster.model.SeedingMasterShowModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SeedingMasterListFragment extends BaseRecyclerViewFragment {

    private static final String MODULE_NAME_KEY = "MODULE_NAME_PINYIN";

    private SeedingMasterListLoader loader;
    private SeedingMasterListAdapter adapter;
    private String moduleName;

    /**
     * preInit reads the name back from these arguments, so instances should be created through
     * this factory.
     */
    public static SeedingMasterListFragment newInstance(String name) {
        SeedingMasterListFragment fragment = new SeedingMasterListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MODULE_NAME_KEY, name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new SeedingMasterListAdapter();
        return adapter;
    }

    @Override
    public void preInit() {
        super.preInit();
        // getArguments is dereferenced directly, so a fragment created without newInstance would
        // fail here.
        moduleName = getArguments().getString(MODULE_NAME_KEY);
    }

    /**
     * Used as the setup hook: it builds the loader and registers for EventBus once, since EventBus
     * throws if the same subscriber registers twice. Returning false turns caching off, and
     * onDestroy undoes the registration.
     */
    @Override
    protected boolean isCacheEnabled() {
        super.isCacheEnabled();
        loader = new SeedingMasterListLoader();
        loader.setCallback(loaderCallback);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return false;
    }

    private SeedingMasterListLoader.Callback loaderCallback = new SeedingMasterListLoader.Callback(){

        @Override
        public void onLoaded(int page, List<SeedingMasterShowModel> models) {
            // A non-empty page 1 clears old rows and shows the list, while later pages only
            // append. An empty page 1 clears the rows and shows the empty view, and an empty later
            // page reports 0 to insertRange.
            if (models != null && models.size() > 0) {
                if (page == 1) {
                    adapter.getModels().clear();
                    adapter.notifyDataSetChanged();
                    showList();
                }
                // The base class is given the new item count and page number before the models are
                // appended and notified.
                insertRange(models.size(), page);
                adapter.getModels().addAll(models);
                adapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    adapter.getModels().clear();
                    adapter.notifyDataSetChanged();
                    showEmptyView();
                } else {
                    insertRange(0, page);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in isCacheEnabled.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLikeAnimPlay(LikeAnimEvent event) {
        // Only type 1 events play the like animation.
        if (event.type == 1) {
            showLikeAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Carry a like count changed on the detail page back into this list
        boolean hasPendingLike = FansStateManager.getInstance().isLikeChanged();
        // Type 2 is what SeedingMasterListAdapter records on a tap, so taps made in other lists
        // are ignored here. The range check skips a position that no longer exists in the current
        // list.
        if (2 == FansStateManager.getInstance().getType() && hasPendingLike && FansStateManager.getInstance().getPosition() > -1
                && FansStateManager.getInstance().getPosition() < adapter.getModels().size()) {
            int position = FansStateManager.getInstance().getPosition();
            List<SeedingMasterShowModel> models = adapter.getModels();
            SeedingMasterShowModel model = models.get(position);
            PostModel postModel = model.getPostModel();
            postModel.setLikeNum(FansStateManager.getInstance().getLikeNum());
            model.setPostModel(postModel);
            models.set(position, model);
            adapter.notifyItemChanged(position);
            // Reached only when a change was applied here, so a resume with nothing pending leaves
            // the shared state as it was.
            FansStateManager.getInstance().reset();
        }
    }

    @Override
    public void loadPage(int page) {
        // Relies on loader having been built in isCacheEnabled.
        loader.load(page, moduleName);
    }
}
