/*
 * Feeds a RecyclerView with a mixed list of Model rows, where each row's getType() picks which
 * custom item view is built and how its data is bound. onCreateViewHolder maps a type to a view
 * class, and onBindViewHolder casts the holder's view back to that same class before passing it
 * data, so the two switches must stay in step case for case. Rows come in through appendItems or
 * through the live list returned by getItems, and callers then notify the adapter themselves. Both
 * switches share one flag, isGovernment, which picks the view for type 9; the finished flag is
 * handed to type 17 rows.
 */
package com.evterio.news.page.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.news.R;
import com.evterio.news.TypeConsts;
import com.evterio.news.model.ArticleInfoModel;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.ItemArticlesListView;
import com.evterio.news.page.list.items.ItemBanner;
import com.evterio.news.page.list.items.ItemBigPicView;
import com.evterio.news.page.list.items.ItemCustomPicView;
import com.evterio.news.page.list.items.ItemH5LinkView;
import com.evterio.news.page.list.items.ItemHoriPicsView;
import com.evterio.news.page.list.items.ItemLeftTextRightPicView;
import com.evterio.news.page.list.items.ItemMediaNumberView;
import com.evterio.news.page.list.items.ItemNewBanner;
import com.evterio.news.page.list.items.ItemPicsCollectionView;
import com.evterio.news.page.list.items.ItemScrollNoticeView;
import com.evterio.news.page.list.items.ItemShortVideoView;
import com.evterio.news.page.list.items.ItemSmallPicsGovernmentView;
import com.evterio.news.page.list.items.ItemSmallPicsView;
import com.evterio.news.page.list.items.ItemSomePicsView;
import com.evterio.news.page.list.items.ItemSpecialListView;
import com.evterio.news.page.list.items.ItemWaterFallView;

import java.util.ArrayList;
import java.util.List;

public class CommonListAdapter extends RecyclerView.Adapter<CommonListAdapter.ViewHolder> {

    /**
     * Stays null until the first appendItems or getItems call; getItemCount and getItemViewType
     * treat null as an empty list.
     */
    private List<Model> items;
    /**
     * Read both when views are created and when they are bound for type 9, so it must be set
     * before the first holder exists and kept unchanged afterwards; otherwise a holder built as
     * one view class would be cast to the other in onBindViewHolder.
     */
    private boolean isGovernment;

    /**
     * Adds rows without notifying the RecyclerView, so the caller must follow with a notify call.
     * When no list exists yet, the passed list itself becomes the backing list rather than a copy,
     * so later appends also grow the caller's list. With an existing list, 10 rows plus 5 appended
     * give 15 rows in arrival order.
     */
    public void appendItems(List<Model> itemModels) {
        finished = false;
        if (items == null) {
            items = itemModels;
        } else {
            items.addAll(itemModels);
        }
    }

    /**
     * 清空列表时置为true，追加数据时重置为false，传给瀑布流条目
     */
    private boolean finished = false;

    /**
     * Returns the live backing list, creating an empty one on first use so callers can clear or
     * iterate without a null check; changes made through it reach the screen only after a notify
     * call.
     */
    public List<Model> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The -1 branch is reachable only with no list, and getItemCount then reports 0, so
        // RecyclerView does not normally ask for a type.
        return items == null ? -1 : items.get(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View child;
        // Each case builds a fresh custom view from the parent's context. Two pairs of types share
        // one view class, and any type not listed falls to the placeholder layout.
        switch (viewType) {
            case TypeConsts.BANNER_TYPE:
                child = new ItemBanner(parent.getContext());
                break;
            case TypeConsts.CUSTOM_PIC_TYPE:
                child = new ItemCustomPicView(parent.getContext());
                break;
            case TypeConsts.SCROLL_NOTICE_TYPE:
                child = new ItemScrollNoticeView(parent.getContext());
                break;
            case TypeConsts.HORI_PICS_TYPE:
                child = new ItemHoriPicsView(parent.getContext());
                break;
            case TypeConsts.BIG_PIC_TYPE:
                child = new ItemBigPicView(parent.getContext());
                break;
            case TypeConsts.LEFT_TEXT_RIGHT_PIC_TYPE:
                child = new ItemLeftTextRightPicView(parent.getContext());
                break;
            case TypeConsts.SHORT_VIDEO_TYPE:
            case TypeConsts.NEW_SHORT_VIDEO_TYPE:
                child = new ItemShortVideoView(parent.getContext());
                break;
            case TypeConsts.SOME_PICS_TYPE:
                child = new ItemSomePicsView(parent.getContext());
                break;
            case TypeConsts.SMALL_PICS_TYPE:
                child = new ItemSmallPicsView(parent.getContext());
                break;
            case 9:
                // onBindViewHolder checks isGovernment again to pick the matching cast for this
                // type.
                if (isGovernment) {
                    child = new ItemSmallPicsGovernmentView(parent.getContext());
                } else {
                    child = new ItemMediaNumberView(parent.getContext());
                }
                break;
            case TypeConsts.PICS_COLLECTION_TYPE:
            case TypeConsts.NEW_PICS_COLLECTION_TYPE:
                child = new ItemPicsCollectionView(parent.getContext());
                break;
            case TypeConsts.ARTICLE_LIST_TYPE:
                child = new ItemArticlesListView(parent.getContext());
                break;
            case TypeConsts.H5_LINK_TYPE:
                child = new ItemH5LinkView(parent.getContext());
                break;
            case 16:
                child = new ItemNewBanner(parent.getContext());
                break;
            case 17:
                child = new ItemWaterFallView(parent.getContext());
                break;
            case 18:
                child = new ItemSpecialListView(parent.getContext());
                break;
            default:
                // Unknown types get a static placeholder inflated without a parent, and
                // onBindViewHolder binds nothing for them.
                child = View.inflate(parent.getContext(), R.layout.fehome_commonlist_item_none, null);
        }

        return new ViewHolder(child);
    }

    /**
     * 清空列表时设置标识
     */
    public void setFinished() {
        // Only appendItems sets it back to false, so type 17 rows bound between a clear and the
        // next append see true.
        this.finished = true;
    }

    /**
     * Holds only the item view; all per-type state lives in the custom view, which
     * onBindViewHolder reaches through itemView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Reads the row by position with no null check on items, relying on getItemCount having
        // reported a non-zero size before RecyclerView binds.
        Model data = items.get(position);
        String src = data.getSrc();
        String channelName = data.getChannelName();

        // Switches on the holder's own type, the same value onCreateViewHolder received, so every
        // cast below matches the view class built for that type.
        switch (holder.getItemViewType()) {
            case TypeConsts.BANNER_TYPE:
                // 顶部轮播图
                ArticleInfoModel info = data.getBanners();
                ItemBanner banner = (ItemBanner) holder.itemView;
                // A row with no banner data leaves the view untouched, so a recycled banner keeps
                // whatever articles it showed last.
                if (info != null) {
                    banner.setArticles(info.getResults());
                    banner.setChannelName(channelName);
                }
                break;
            case TypeConsts.CUSTOM_PIC_TYPE: {
                // 自定义图片
                ItemCustomPicView customView = (ItemCustomPicView) holder.itemView;
                customView.bindData(data.getCustomPicModel(), position);
                customView.setChannelName(channelName);
            }
            break;
            case TypeConsts.SCROLL_NOTICE_TYPE:
                // 滚动公告
                ItemScrollNoticeView noticeView = (ItemScrollNoticeView) holder.itemView;
                List<String> noticList = new ArrayList<>();
                noticeView.setSrc(src);
                // A src of "1" takes notices from the article model's results; any other value,
                // null included, uses the text model.
                if ("1".equals(src)) {
                    noticeView.setNotices(data.getScrollNoticeArticleModel().getResults());
                } else {
                    noticeView.setNotices(data.getScrollNoticeTextModel());
                }
                noticeView.setChannel(channelName, position);
                break;
            case TypeConsts.HORI_PICS_TYPE:
                ItemHoriPicsView view = (ItemHoriPicsView) holder.itemView;
                view.setSrc(src);
                // Only src "3" takes the first branch; every other value, null included, falls
                // through to getLiveModel.
                if ("3".equals(src)) {
                    // 专题
                    view.setTopicData(data.getTopicModel().getResults());
                } else {
                    // 直播
                    view.setLiveData(data.getLiveModel().getResults());
                }
                view.setCategoryAndPosition(channelName, position);
                break;
            case TypeConsts.BIG_PIC_TYPE: {
                // 直播入口 // 专题入口
                ItemBigPicView bigPicView = (ItemBigPicView) holder.itemView;
                bigPicView.setSrc(src);
                if ("3".equals(src)) {
                    bigPicView.showTopic(data.getTopicInfoModel(), position);
                } else {
                    bigPicView.showLive(data.getLiveInfoModel(), position);
                }
            }
            break;
            case TypeConsts.LEFT_TEXT_RIGHT_PIC_TYPE: {
                // 左侧文字右侧图片
                ItemLeftTextRightPicView itemV = (ItemLeftTextRightPicView) holder.itemView;
                itemV.bind(data.getArticleModel(), position);
                itemV.setChannel(channelName, position);
            }
            break;
            case TypeConsts.SHORT_VIDEO_TYPE:
            case TypeConsts.NEW_SHORT_VIDEO_TYPE:
                ItemShortVideoView itemShortVideoView = (ItemShortVideoView) holder.itemView;
                itemShortVideoView.bind(data.getShortVideoInfoModel(), position);
                itemShortVideoView.setChannel(channelName, position);
                break;
            case TypeConsts.SOME_PICS_TYPE: {
                ItemSomePicsView itemSomePicsView = (ItemSomePicsView) holder.itemView;
                itemSomePicsView.setData(data.getArticleModel());
            }
            break;
            case TypeConsts.SMALL_PICS_TYPE: {
                ItemSmallPicsView smallItemView = (ItemSmallPicsView) holder.itemView;
                // Like the type 9, H5 and type 17 rows, this view receives the whole Model rather
                // than one sub-model.
                smallItemView.setData(data);
            }
            break;
            case 9: {
                if (isGovernment) {
                    ItemSmallPicsGovernmentView view2 = (ItemSmallPicsGovernmentView) holder.itemView;
                    view2.setData(data);
                } else {
                    ItemMediaNumberView itemMediaNumberView = (ItemMediaNumberView) holder.itemView;
                    itemMediaNumberView.bindData(data, position);
                }
            }
            break;
            case TypeConsts.PICS_COLLECTION_TYPE:
            case TypeConsts.NEW_PICS_COLLECTION_TYPE: {
                ItemPicsCollectionView itemPicsCollectionView = (ItemPicsCollectionView) holder.itemView;
                itemPicsCollectionView.bindData(data.getPicsCollectionInfo(), position);
                itemPicsCollectionView.setTypeAndIndex(channelName, position);
            }
            break;
            case TypeConsts.ARTICLE_LIST_TYPE: {
                ItemArticlesListView itemView = (ItemArticlesListView) holder.itemView;
                itemView.bindData(data.getArticlesListInfo(), position);
            }
            break;
            case TypeConsts.H5_LINK_TYPE: {
                ItemH5LinkView h5LinkView = (ItemH5LinkView) holder.itemView;
                h5LinkView.setData(data);
            }
            break;
            case 16: {
                ItemNewBanner newBanner = (ItemNewBanner) holder.itemView;
                newBanner.setBanners(data.getNewBannerInfos());
            }
            break;
            case 17: {
                // 瀑布流
                ItemWaterFallView waterfall = (ItemWaterFallView) holder.itemView;
                waterfall.setSrc(data.getSrc());
                // Passes the adapter-wide finished flag, so all type 17 rows bound at the same
                // moment get the same value.
                waterfall.setData(data, finished);
            }
            break;
            case 18: {
                ItemSpecialListView itemView = (ItemSpecialListView) holder.itemView;
                // Reads the same getArticlesListInfo as ARTICLE_LIST_TYPE but renders it with a
                // different view class.
                itemView.bindData(data.getArticlesListInfo(), position);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Call before any holder exists; the fragment does so right after constructing the adapter.
     */
    public void setGovernment(boolean government) {
        isGovernment = government;
    }
}
