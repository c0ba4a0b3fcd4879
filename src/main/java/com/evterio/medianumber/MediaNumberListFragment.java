/*
 * Shows one tab's paged list of DynamicInfo items for a media number. preInit reads the media
 * number id, fans id, tab title and identity from the arguments that newInstance stored, and
 * attaches a MediaNumberDetailPresenter. The presenter's results come back through onListLoaded
 * into the MediaNumberDetailAdapter built in createAdapter. On resume the fragment applies pending
 * like changes from the shared FansStateManager and item removals from ListStateManager, then
 * resets whichever state it used.
 */
package com.evterio.medianumber;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.common.ListStateManager;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.medianumber.presenter.MediaNumberDetailPresenter;
import com.evterio.medianumber.model.MediaNumberDetailInfo;

import java.util.List;

public class MediaNumberListFragment extends BaseRecyclerViewFragment implements MediaNumberDetailPresenter.MediaNumberListView {

    private static final String TAG = "MediaNumberListFragment";

    private static final String KEY_MEDIA_NUM_ID = "MEDIA_NUM_ID";

    private static final String KEY_FANS_ID = "FANS_ID";

    private static final String KEY_PAGE_TYPE = "PAGE_TYPE";

    private static final String KEY_IDENTITY = "IDENTITY";

    private MediaNumberDetailPresenter presenter;

    private MediaNumberDetailAdapter adapter;

    private int identity;

    public MediaNumberListFragment() {

    }

    /**
     * Packs all four values into the argument Bundle so they survive fragment re-creation, which
     * is also why the empty public constructor above is required.
     */
    public static MediaNumberListFragment newInstance(String mediaNumId, String fansId, String pageType, int identity) {
        MediaNumberListFragment fragment = new MediaNumberListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MEDIA_NUM_ID, mediaNumId);
        args.putString(KEY_FANS_ID, fansId);
        args.putString(KEY_PAGE_TYPE, pageType);
        args.putInt(KEY_IDENTITY, identity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps a tab title to the adapter's source type. The five titles checked map to 1 through 5 in
     * that order; any other value, including null or the first tab title from MyMediaPagerAdapter,
     * maps to 0.
     */
    private int parsePageType(String pageType) {
        int declareType = 0;
        if ("动态".equals(pageType)) {
            declareType = 1;
        } else if ("文章".equals(pageType)) {
            declareType = 2;
        } else if ("视频".equals(pageType)) {
            declareType = 3;
        } else if ("图集".equals(pageType)) {
            declareType = 4;
        } else if ("小视频".equals(pageType)) {
            declareType = 5;
        }
        return declareType;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        String type = getArguments().getString(KEY_PAGE_TYPE);
        int declareType = parsePageType(type);
        adapter = new MediaNumberDetailAdapter(identity);
        adapter.setSourceType(declareType);
        return adapter;
    }

    @Override
    public void preInit() {
        String mediaNumId = getArguments().getString(KEY_MEDIA_NUM_ID);
        String fansId = getArguments().getString(KEY_FANS_ID);
        String pageType = getArguments().getString(KEY_PAGE_TYPE);
        identity = getArguments().getInt(KEY_IDENTITY);
        // The presenter gets the raw title, not the number from parsePageType.
        presenter = new MediaNumberDetailPresenter(mediaNumId, fansId, pageType);
        presenter.attachView(this);
    }

    @Override
    public boolean isItemDecorationEnabled() {
        return super.isItemDecorationEnabled();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadPage(int page) {
        presenter.loadPage(page);
    }

    @Override
    public void onListLoaded(int loadPage, List<DynamicInfo> data) {
        if (data != null && data.size() > 0) {
            if (loadPage == 1) {
                showList();
                adapter.getDataList().clear();
                adapter.notifyDataSetChanged();
            }
            insertRange(data.size(), loadPage);
            adapter.setDataList(data);
            adapter.notifyDataSetChanged();
        } else {
            if (loadPage == 1) {
                adapter.getDataList().clear();
                adapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                insertRange(0, loadPage);
            }
        }
    }

    @Override
    public void onStateChanged(boolean successFlag, boolean supportFlag) {

    }

    @Override
    public void onDetailInfo(MediaNumberDetailInfo detailInfo, boolean ownFlag) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a like change from another screen only when the stored position indexes an
        // existing row. For example, position 3 with 10 rows is applied, while -1 or 10 leaves the
        // state pending.
        if (FansStateManager.getInstance().isChanged() && FansStateManager.getInstance().getPosition() > -1
                && FansStateManager.getInstance().getPosition() < adapter.getDataList().size()) {
            int  index = FansStateManager.getInstance().getPosition();
            DynamicInfo info = adapter.getDataList().get(index);
            info.setLikeNum(FansStateManager.getInstance().getLikeNum());
            info.setSupport(FansStateManager.getInstance().isLiked() ? 1 : 0);
            adapter.getDataList().set(index, info);
            adapter.notifyItemChanged(index);
            // Reset only after the change is applied, so the next resume does not apply it again.
            FansStateManager.getInstance().reset();
        }
        // The removal below runs only for the first tab (type 0) with source type 4, or the second
        // tab (type 1) with source type 5. In every other case the deletion state is left unreset,
        // because reset runs only after a removal.
        boolean delete = ListStateManager.getInstance().isChanged();
        String type = getArguments().getString(KEY_PAGE_TYPE);
        int declareType = parsePageType(type);
        // drop an item that was deleted elsewhere
        if (((declareType == 0 && 4 == ListStateManager.getInstance().getSourceType()) ||
                (declareType == 1 && 5 == ListStateManager.getInstance().getSourceType())) &&
                delete && ListStateManager.getInstance().getPosition() > -1) {
            adapter.getDataList().remove(ListStateManager.getInstance().getPosition());
            // The position is read again here, so reset has to come after this call.
            adapter.notifyItemRemoved(ListStateManager.getInstance().getPosition());
            ListStateManager.getInstance().reset();
        }
    }
}
