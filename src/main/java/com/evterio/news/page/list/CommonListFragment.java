/*
 * Shows one channel tab as a list of CommonListAdapter rows, fetched page by page through a
 * ChannelListPresenter that answers via onLoadSuccess and onLoadFailed. newInstance stores the tab
 * model and index as arguments; preInit reads them, builds the presenter and sets government mode,
 * which createAdapter hands to the adapter. The fragment is registered with EventBus from onResume
 * to onStop, and each resume copies follow, like and comment changes held in shared singletons
 * into the cached short-video models. Refresh events and the like/comment sync check tabPosition
 * against the current tab, so only the visible tab acts on them.
 */
package com.evterio.news.page.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.RippleApi;
import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.business.event.ShortVideoEvent;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.business.model.ShortVideoInfoModel;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.common.FollowManager;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.R;
import com.evterio.news.presenter.ChannelListPresenter;
import com.evterio.news.model.Model;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 文稿列表Fragment
 */
public class CommonListFragment extends BaseRecyclerViewFragment implements ChannelListPresenter.ChannelListCallback {
    private static final String TAG = "CommonListFragment";

    private static final String TAB_MODEL_KEY = "tab_model";
    private static final String TAB_POSITION_KEY = "tab_position";

    private CommonListAdapter adapter;
    private ChannelListPresenter presenter;
    /**
     * Compared with RippleApi's current tab position so that refresh events and pending like state
     * reach only the fragment whose tab is showing.
     */
    private int tabPosition;

    private boolean governmentMode = false;

    /**
     * Keeps the tab model and index as arguments so they outlive fragment re-creation; preInit
     * reads them back.
     */
    public static CommonListFragment newInstance(ChannelItem tabModel, int position) {
        CommonListFragment f = new CommonListFragment();
        Bundle b = new Bundle();
        b.putParcelable(TAB_MODEL_KEY, tabModel);
        b.putInt(TAB_POSITION_KEY, position);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void onViewReady() {
        // When a row scrolls off screen, checks whether its player holds the source currently
        // reported by JZMediaManager.getCurrentDataSource(), and only then calls
        // JZVideoPlayer.releaseAllVideos().
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                VideoPlayerStandard jzVideoPlayerStandard = (VideoPlayerStandard) view.findViewById(R.id.jz_video);
                Object[] objects = jzVideoPlayerStandard != null ? jzVideoPlayerStandard.dataSourceObjects : null;

                // The first data-source entry is cast to a string map; with no player, no data
                // source or no default URL entry, the path is empty or null and no release
                // happens.
                LinkedHashMap<String, String> linkedHashMap = objects != null ? (LinkedHashMap<String, String>) objects[0] : null;

                String sourcePath = linkedHashMap != null ? linkedHashMap.get("URL_KEY_DEFAULT") : "";

                String current = (String) cn.jzvd.JZMediaManager.getCurrentDataSource();
                //如果页面中有正在播放的视频，且滑出屏幕的视频正在播放
                if (jzVideoPlayerStandard != null && !TextUtils.isEmpty(sourcePath) && sourcePath.contains(TextUtils.isEmpty(current) ? "111" : current)) {
                    // An empty or null current source is swapped for a fixed string before
                    // contains(), since contains("") is true for every path and contains(null)
                    // throws; a release therefore needs a reported source that the detached
                    // player's URL contains.
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        });
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new CommonListAdapter();
        // Reads governmentMode, so the adapter reflects the tab name only if preInit has already
        // run.
        adapter.setGovernment(governmentMode);
        return adapter;
    }

    @Override
    public void preInit() {
        ChannelItem tabModel = getArguments().getParcelable(TAB_MODEL_KEY);

        // Government mode turns on only when the tab name exactly equals this literal, and nothing
        // here turns it back off.
        if ("政务".equals(tabModel.getName())) {
            governmentMode = true;
        }
        tabPosition = getArguments().getInt(TAB_POSITION_KEY);
        presenter = new ChannelListPresenter(tabModel);
        presenter.setCallback(this);

    }

    @Override
    public boolean isItemDecorationEnabled() {
        if (governmentMode) {
            return false;
        } else {
            return super.isItemDecorationEnabled();
        }
    }

    @Override
    public void onLoadFailed(int pageIndex) {
        // A failed first page empties the list and shows the empty view; a failed later page keeps
        // the rows already shown and reports zero new items for that page.
        if (pageIndex == 1) {
            // 清空列表
            adapter.getItems().clear();
            adapter.setFinished();
            adapter.notifyDataSetChanged();
            showEmptyView();
        } else {
            updateRange(0, pageIndex);
        }
    }

    @Subscribe
    public void onLikeAnimPlay(LikeAnimEvent event) {
        if (event.type == 1) {
            showLikeAnimation();
        }
    }

    @Override
    public void onLoadSuccess(int pageIndex, ArrayList<Model> data) {
        // 检查是否有数据
        if (data != null && data.size() > 0) {
            // A non-empty first page replaces the list: it is cleared and notified first, then
            // refilled below. For example, 10 models on page 1 leave exactly 10 rows, and 10 more
            // on page 2 make 20.
            if (pageIndex == 1) {
                showList();
                adapter.getItems().clear();
                adapter.setFinished();
                adapter.notifyDataSetChanged();
            }
            // updateRange gets the page's item count before the rows are appended; appendItems
            // then clears the finished flag that the reset above set.
            updateRange(data.size(), pageIndex);
            adapter.appendItems(data);
            adapter.notifyDataSetChanged();
        } else {
            if (pageIndex == 1) {
                // 新闻列表为空
                adapter.getItems().clear();
                adapter.setFinished();
                adapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                updateRange(0, pageIndex);
            }
        }
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        // Only the tab currently showing reacts: it jumps to the top when it has rows and ends the
        // refresh either way.
        if (tabPosition == RippleApi.getInstance().getCurrentTabPosition()) {
            if (recyclerView != null && adapter.getItemCount() > 0) {
                recyclerView.scrollToPosition(0);
            }
            endRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unregistering first means register never finds this fragment already subscribed, which
        // EventBus rejects; it pairs with the unregister in onStop.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        // This global flag is consumed here: the first resumed fragment that sees it rebinds its
        // rows and clears it, so other tabs skip the rebind.
        if (RippleApi.getInstance().isNeedRefresh()) {
            adapter.notifyDataSetChanged();
            RippleApi.getInstance().setNeedRefresh(false);
        }
        // Marks every short video from the affected user with the new follow state and sends an
        // "attention" payload per row, then rebinds everything anyway.
        if (FollowManager.getInstance().isFollowChanged() && !TextUtils.isEmpty(FollowManager.getInstance().getUserId())) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                ShortVideoInfoModel shortVideoInfoModel = adapter.getItems().get(i).getShortVideoInfoModel();
                if (shortVideoInfoModel != null && FollowManager.getInstance().getUserId().equals(shortVideoInfoModel.getUserid())) {
                    shortVideoInfoModel.setIsFollow(FollowManager.getInstance().isFollowed() ? "yes" : "no");
                    adapter.notifyItemChanged(i, "attention");
                }
            }
            adapter.notifyDataSetChanged();
        }
        //点赞，评论，关注结束回调 短视频频道
        if (FansStateManager.getInstance().getType() == 12) {
            //短视频
            if (FansStateManager.getInstance().getPosition() > -1 && tabPosition == RippleApi.getInstance().getCurrentTabPosition()) {
                // viewType holds the row position recorded in FansStateManager and is used
                // directly as the list index.
                int viewType = FansStateManager.getInstance().getPosition();
                ShortVideoInfoModel shortVideoInfoModel = adapter.getItems().get(viewType).getShortVideoInfoModel();
                // Changes apply only while the row at that position still holds the same document;
                // otherwise the shared state is left unreset for a later resume.
                if (shortVideoInfoModel != null && shortVideoInfoModel.getDocid().equals(FansStateManager.getInstance().getDocId())) {
                    if (FansStateManager.getInstance().isLikeChanged()) {
                        boolean isPushUp = FansStateManager.getInstance().isPushUp();
                        shortVideoInfoModel.setLikeNum(FansStateManager.getInstance().getLikeNum());
                        shortVideoInfoModel.setIsPushUp(isPushUp ? "yes" : "no");
                    }
                    // A view count of -1 or a comment count below 0 means no new value, so that
                    // field stays as it was.
                    if (FansStateManager.getInstance().getViewCount() != -1) {
                        shortVideoInfoModel.setViewCount(FansStateManager.getInstance().getViewCount());
                    }
                    if (FansStateManager.getInstance().isCommentChanged() && FansStateManager.getInstance().getCommentNum() > -1) {
                        shortVideoInfoModel.setCommentNum(FansStateManager.getInstance().getCommentNum());
                    }
                    adapter.notifyItemChanged(viewType, "like");
                    FansStateManager.getInstance().reset();
                }
            }
        }
        // For type 9 the fragment's own rows are left alone: the follow state is broadcast as a
        // ShortVideoEvent when a document id is present, and the shared state is reset either way.
        if (FansStateManager.getInstance().getType() == 9) {
            if (FansStateManager.getInstance().getPosition() > -1 && tabPosition == RippleApi.getInstance().getCurrentTabPosition()) {
                if (!TextUtils.isEmpty(FansStateManager.getInstance().getDocId())) {
                    EventBus.getDefault().post(new ShortVideoEvent(FansStateManager.getInstance().getFollowState()));
                }
                FansStateManager.getInstance().reset();
            }
        }
    }


    @Subscribe
    public void refreshList(FollowEvent callback) {
        // Mirrors the follow loop in onResume for type 1 events, but here the full rebind happens
        // even when no follow change is pending.
        if (callback.type == 1) {
            if (FollowManager.getInstance().isFollowChanged() && !TextUtils.isEmpty(FollowManager.getInstance().getUserId())) {
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    ShortVideoInfoModel shortVideoInfoModel = adapter.getItems().get(i).getShortVideoInfoModel();
                    if (shortVideoInfoModel != null && FollowManager.getInstance().getUserId().equals(shortVideoInfoModel.getUserid())) {
                        shortVideoInfoModel.setIsFollow(FollowManager.getInstance().isFollowed() ? "yes" : "no");
                        adapter.notifyItemChanged(i, "attention");
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadPage(int pageIndex) {
        // The shared FollowManager is reset before every page request, the first page included;
        // the presenter then answers through the callbacks above.
        FollowManager.getInstance().reset();
        presenter.loadData(pageIndex);
    }
}
