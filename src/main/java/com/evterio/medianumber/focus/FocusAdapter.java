/*
 * Feeds a RecyclerView of DynamicInfo items, using the article type as the view type to choose
 * among a horizontal media strip, note, picture collection, short video and
 * left-text-right-picture views. Type -1 is a real type here, and its view receives the item's
 * getResults() rather than the item. Tapping a note records the position and type 1 in
 * FansStateManager, plus source type 3 and the position in ShortVideoDataManager, before routing
 * to the dynamic detail screen. The note share button goes to share(), which builds a media-number
 * share link and hands it to the IShare service.
 */
package com.evterio.medianumber.focus;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.RippleApi;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.ui.NoteItemView;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.manager.ShortVideoDataManager;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.ToastUtils;
import com.evterio.medianumber.LeftTextRightPicView;
import com.evterio.medianumber.PicsCollectionView;
import com.evterio.medianumber.ShortVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FocusAdapter extends RecyclerView.Adapter {

    /**
     * Null until first set or read. setDataList adopts the first list object itself and appends
     * later lists into it.
     */
    private List<DynamicInfo> dataList;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList != null) {
            // An item whose article type is -1 gets ItemMediaHoriPicsView. The fallback -1 is
            // returned only with no list, when the count is 0.
            return dataList.get(position).getArticleType();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        // The horizontal strip binds the item's nested results, not the item itself.
        if (itemView instanceof ItemMediaHoriPicsView) {
            ((ItemMediaHoriPicsView) itemView).setMediaNumberData(dataList.get(position).getResults());
        } else if (itemView instanceof LeftTextRightPicView) {
            ((LeftTextRightPicView) itemView).setData(dataList.get(position));
        } else if (itemView instanceof ShortVideoView) {
            ((ShortVideoView) itemView).setData(dataList.get(position));
        } else if (itemView instanceof NoteItemView) {
            NoteItemView noteItemView = (NoteItemView) itemView;
            // Bound with setDynamic, without the identity stamp or extra argument used by
            // MediaNumberDetailAdapter.
            noteItemView.setDynamic(dataList.get(position));
            noteItemView.setShareClickListener(new NoteItemView.ShareClickListener() {
                @Override
                public void onShareClick(DynamicInfo info, View view) {     //分享
                    share(view, info);
                }
            });
            noteItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The position and type 1 are recorded in FansStateManager, and source type 3
                    // in ShortVideoDataManager, before the detail page opens. Each click overwrites
                    // the previous values.
                    FansStateManager.getInstance().setPosition(position);
                    FansStateManager.getInstance().setType(1);
                    // There is no null check, so a null element at this position throws
                    // NullPointerException at getCircleId.
                    DynamicInfo info = dataList.get(position);
                    ShortVideoDataManager.getInstance().setSourceType(3);       //设置动态来源类型
                    ShortVideoDataManager.getInstance().setPosition(position);
                    // The bracket unwrapping turns ["c1"] into c1, and a null or empty value is
                    // left as it is.
                    String circleId = info.getCircleId();
                    if(!TextUtils.isEmpty(circleId)) {
                        circleId = circleId.replace("[\"", "");
                        circleId = circleId.replace("\"]", "");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("docId", info.getDocid());
                    bundle.putString("circleId", circleId);
                    bundle.putString("userId", info.getUserid());
                    ActivityRouter.toDynamicDetail(view.getContext(), bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else if (itemView instanceof PicsCollectionView) {
            ((PicsCollectionView) itemView).setPicsColl(dataList.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        switch (viewType) {
            // -1 gets its own view rather than the default. Every other type outside 0, 2 and 3,
            // for example 4, gets LeftTextRightPicView.
            case -1: {
                itemView = new ItemMediaHoriPicsView(parent.getContext());
                viewHolder = new FocusAdapter.ViewHolder(itemView);
                break;
            }
            case 0: {
                itemView = new NoteItemView(parent.getContext());
                viewHolder = new ViewHolder(itemView);
                break;
            }
            case 2: {
                itemView = new PicsCollectionView(parent.getContext());
                viewHolder = new ViewHolder(itemView);
                break;
            }
            case 3: {
                itemView = new ShortVideoView(parent.getContext());
                viewHolder = new ViewHolder(itemView);
                break;
            }
            default: {
                itemView = new LeftTextRightPicView(parent.getContext());
                viewHolder = new ViewHolder(itemView);
                break;
            }
        }
        return viewHolder;
    }

    public List<DynamicInfo> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    /**
     * A null argument does not clear the list. With no list yet, null is stored and the count
     * stays 0; once a list exists, passing null makes addAll throw NullPointerException.
     */
    public void setDataList(List<DynamicInfo> dataList) {
        if (this.dataList == null) {
            this.dataList = dataList;
        } else {
            this.dataList.addAll(dataList);
        }

    }

    /**
     * 分享
     */
    private void share(View view, DynamicInfo dynamicInfo) {
        if (dynamicInfo == null) {
            return;
        }
        // Uses the media-number share base URL followed by the docid, with the same query string
        // as the note share link.
        final String shareUrl = UrlConfig.getMediaNumShareUrl() + dynamicInfo.getDocid() + "&downloadTips=true&isCache=" + RippleApi.getInstance().isCache() + "&stype=" + "mthContent";
        String shareImageUrl = "";
        List<DynamicInfo.Image> imageUrls = dynamicInfo.getImages();
        // The first image becomes the preview, and the URL stays empty when there are no images.
        if (null != imageUrls && imageUrls.size() > 0) {
            shareImageUrl = imageUrls.get(0).getIurl();
        }
        ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = shareImageUrl;
        shareContent.title = dynamicInfo.getSrcontent();
        // Falls back to the author field when the item has no user object.
        if (dynamicInfo.getUser() == null) {
            shareContent.author = dynamicInfo.getAuthor();
        } else {
            shareContent.author = dynamicInfo.getUser().getName();
        }
        shareContent.url = shareUrl;
        shareContent.dynamicShare = true;
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(IShare.Platform platform) {
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {

            }

            @Override
            public void onCancel() {
            }
        });

        shareContent.showCopy = true;
        ServiceLocator.getService(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                ClipboardUtil.copy(RippleApi.getInstance().getContext(), shareUrl);
                ToastUtils.show("复制成功");
            }
        });
        // Throws ClassCastException if the item view's context is not an Activity.
        ServiceLocator.getService(IShare.class).share((Activity) view.getContext(), shareContent);
    }
}
