/*
 * Shows a paged list of UgcModel items for one page type taken from the fragment arguments. Pages
 * are loaded through UgcPageLoader, and its callback feeds the results into UgcListAdapter. Setup
 * happens in isCacheEnabled, which registers with EventBus, reads the page type and builds the
 * loader; createAdapter, the title code and loadPage all read that page type, so they depend on it
 * having run first. Page 1 replaces the list and later pages append to it. EventBus events reload
 * page 1 or play the like animation, and onResume applies a pending item state kept in
 * FansStateManager.
 */
package com.evterio.ugc.list;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.ugc.R;
import com.evterio.ugc.model.UgcModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The route path lets ARouter look up and create this fragment by that string.
 */
@Route(path = "/ugc/list/UgcListFragment")
public class UgcListFragment extends BaseRecyclerViewFragment {

    /**
     * Argument key under which newInstance stores the page type and isCacheEnabled reads it back.
     */
    public static final String PAGE_TYPE_KEY = "PAGE_TYPE";

    /**
     * Created in createAdapter; the load callback and onResume both use it, so both need
     * createAdapter to have run.
     */
    private UgcListAdapter adapter;

    /**
     * Read from the arguments in isCacheEnabled. It chooses the title text, whether the title bar
     * shows ("myugc" and "culture" hide it) and which loader method loadPage calls.
     */
    private String pageType;

    /**
     * Built in isCacheEnabled for the current page type; its callback is where loaded pages reach
     * the adapter.
     */
    private UgcPageLoader loader;

    /**
     * Optional: while it is null, scroll changes are simply ignored. The scroll callback reads it
     * on every change, so setListener takes effect at any time.
     */
    private ScrollStateListener listener;

    /**
     * Any fragment created another way needs the same string argument, since isCacheEnabled reads
     * it from getArguments().
     */
    public static UgcListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(PAGE_TYPE_KEY, type);
        UgcListFragment fragment = new UgcListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public RecyclerView.Adapter createAdapter() {
        // The adapter is handed pageType here, so that field must already be set by isCacheEnabled
        // or the adapter receives null.
        adapter = new UgcListAdapter(getActivity());
        adapter.setFromPage(pageType);
        // Both dragging and settling count as scrolling; only the idle state reports onScrollIdle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState != RecyclerView.SCROLL_STATE_IDLE) {
                    if(listener != null) {
                        listener.onScrolling();
                    }
                } else {
                    if(listener != null) {
                        listener.onScrollIdle();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Movement distances are not used; only the state changes above matter.
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return adapter;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets 10 dp, converted by ScreenUtils.dpToPx, of space below it and
                // none on the other three sides.
                outRect.bottom = ScreenUtils.dpToPx(10.0F);
                outRect.right = 0;
                outRect.left = 0;
                outRect.top = 0;
            }

        };
    }

    @Override
    public int getTitleVisibility() {
        // Besides returning a visibility, this call installs the back handler and fills the title
        // text. The click finishes the host activity and then reports the click to Sensors
        // tracking.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView title = (TextView) titleBar.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        // The one page type compared here, ignoring case, gets a fixed suffix added to its title;
        // every other type is shown unchanged.
        if("二手".equalsIgnoreCase(pageType)) {
            title.setText(pageType + "交易");
        } else {
            title.setText(pageType);
        }
        // The title text is still set for these two types even though the bar is then hidden.
        if("myugc".equals(pageType)) return View.GONE;
        if("culture".equals(pageType)) return View.GONE;
        return View.VISIBLE;
    }

    @Override
    protected boolean isCacheEnabled() {
        // The base result is ignored and caching is always disabled. The method also serves as the
        // setup point for event registration, the page type and the loader.
        super.isCacheEnabled();

        // Registration must happen before onLikeAnimPlay and onRefresh can receive events;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        pageType = getArguments().getString(PAGE_TYPE_KEY);
        loader = new UgcPageLoader(pageType);
        loader.setLoadCallback(new UgcPageLoader.LoadCallback() {
            @Override
            public void onSuccess(int currentPage, List<UgcModel> result) {
                // A null result takes the same path as an empty list.
                if(result != null && result.size() > 0) {
                    // A successful page 1 first drops and redraws the old items, so a reload never
                    // shows old and new items mixed.
                    if(currentPage == 1) {
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();

                        showList();
                    }

                    // insertRange gets the count and page number before addItems runs; a later
                    // page with 20 items gives insertRange(20, page).
                    insertRange(result.size(), currentPage);
                    adapter.addItems(result);
                } else {
                    // An empty page 1 clears the list and shows the empty view; an empty later
                    // page reports zero items for that page.
                    if(currentPage == 1) {
                        adapter.getItems().clear();
                        adapter.notifyDataSetChanged();

                        showEmptyView();
                    } else {
                        insertRange(0, currentPage);
                    }
                }
            }

            @Override
            public void onError(int currentPage, String message) {
                // A failure on page 1 shows the network error view; on later pages startLoading is
                // called, and this callback leaves the items as they were.
                if(currentPage == 1) {
                    showNetError();
                } else {
                    startLoading();
                }
            }
        });

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLikeAnimPlay(LikeAnimEvent msg) {
        // Only type 1 plays the animation; other types are ignored.
        if(msg.type == 1) {
            showLikeAnimation();
        }
    }

    @Subscribe
    public void onRefresh(RefreshEvent msg) {
        // Only type 0 reloads. It goes through loadPage(1), so the success callback clears and
        // refills the list.
        if(msg != null && msg.type == 0) {
            loadPage(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Apply a state change recorded for one list item while this page was hidden
        if(FansStateManager.getInstance().isChanged()) {
            // A position of -1 or below means there is nothing to apply.
            if (FansStateManager.getInstance().getPosition() > -1) {
                int position = FansStateManager.getInstance().getPosition();
                List<UgcModel> items = adapter.getItems();
                // If the position is past the current items, reset is skipped. The change then
                // stays pending and is checked again on the next onResume.
                if (position < items.size()) {
                    UgcModel mUgcModel = items.get(position);
                    // The stored state overwrites the item's type field, and the whole list is
                    // redrawn.
                    mUgcModel.setType(FansStateManager.getInstance().getState());
                    items.set(position, mUgcModel);
                    adapter.notifyDataSetChanged();
                    // The reset happens only after applying, so each recorded change is applied
                    // once.
                    FansStateManager.getInstance().reset();
                }
            }
        }
    }

    @Override
    public void loadPage(int page) {
        // The "myugc" page uses loadMyPage and every other type uses loadPage; both report through
        // the callback set in isCacheEnabled.
        if("myugc".equals(pageType)) {
            loader.loadMyPage(page);
        } else {
            loader.loadPage(page);
        }
    }

    public void setListener(ScrollStateListener listener) {
        this.listener = listener;
    }

    /**
     * Gets onScrolling on each change into dragging or settling, and onScrollIdle when the list
     * stops.
     */
    public interface ScrollStateListener {
        void onScrolling();
        void onScrollIdle();
    }

    @Override
    public boolean isItemDecorationEnabled() {
        return true;
    }


}
