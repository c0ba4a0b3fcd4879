/*
 * Feeds a RecyclerView of DynamicInfo items, using each item's article type as the view type to
 * pick one custom item view, then binding the item into that view. dataList is shared by
 * getItemCount, getItemViewType and onBindViewHolder, and setDataList appends later pages into it.
 * Tapping a note or a short-video dynamic writes the position and a source type into the
 * ShortVideoDataManager singleton (and FansStateManager for notes) before routing to a detail
 * screen. The share button on a note goes to share(), which builds a share link and hands it to
 * the IShare service.
 */
package com.evterio.medianumber;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体号详情页
 */

public class MediaNumberDetailAdapter extends RecyclerView.Adapter {

    /**
     * Null until the first setDataList or getDataList call. The list object passed in is kept
     * rather than rebuilt, so a caller holding it sees later appends.
     */
    private List<DynamicInfo> dataList;
    /**
     * On note clicks, 0 selects source type 4 and any other value selects 5. It stays 0 if
     * setSourceType is never called.
     */
    private int sourceType;

    /**
     * Stamped onto each note item's DynamicInfo at bind time, before the item reaches
     * NoteItemView.
     */
    private int identity;

    public MediaNumberDetailAdapter(int identity) {
        this.identity = identity;
    }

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
            // The article type doubles as the view type and is mapped to a view class in
            // onCreateViewHolder. With no list the count is 0, so no position is ever asked for.
            return dataList.get(position).getArticleType();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        // Dispatch goes by the class of the created view rather than the view type, so it matches
        // whatever onCreateViewHolder built for that type.
        if (itemView instanceof LeftTextRightPicView) {
            ((LeftTextRightPicView) itemView).setData(dataList.get(position));
        } else if (itemView instanceof ShortVideoView) {
            ((ShortVideoView) itemView).setData(dataList.get(position));
        } else if (itemView instanceof NoteItemView) {
            NoteItemView noteItemView = (NoteItemView) itemView;
            DynamicInfo info = dataList.get(position);
            if(info != null) {
                // This changes the list element itself, so the identity stays on the item in
                // dataList after binding.
                info.setIdentity(identity);
            }
            noteItemView.setDynamicData(dataList.get(position), 1);
            noteItemView.setShareClickListener(new NoteItemView.ShareClickListener() {
                @Override
                public void onShareClick(DynamicInfo info, View view) {
                    share(view, info);
                }
            });
            noteItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Reads the item at the position captured when this row was bound, not the
                    // holder's current adapter position.
                    DynamicInfo info = dataList.get(position);
                    if (info != null) {
                        FansStateManager.getInstance().setPosition(position);
                        ShortVideoDataManager.getInstance().setPosition(position);
                        // For example, sourceType 0 records 4 and sourceType 1 records 5.
                        ShortVideoDataManager.getInstance().setSourceType((sourceType == 0) ? 4 : 5);
                        String circleId = info.getCircleId();
                        if(!TextUtils.isEmpty(circleId)) {
                            // Strips an array-style wrapper, so a stored value of ["abc"] becomes
                            // abc. Values without the brackets pass through unchanged, and a null
                            // or empty value skips both replace calls.
                            circleId = circleId.replace("[\"", "");
                            circleId = circleId.replace("\"]", "");
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("docId", info.getDocid());
                        bundle.putString("circleId", circleId);
                        bundle.putString("userId", info.getUserid());
                        ActivityRouter.toDynamicDetail(view.getContext(), bundle);
                    }
                    // Runs whether or not info was null, so every tap is reported to the analytics
                    // SDK.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else if (itemView instanceof PicsCollectionView) {
            ((PicsCollectionView) itemView).setPicsColl(dataList.get(position));
        } else if (itemView instanceof ShortVideoDynamicView) {
            ShortVideoDynamicView shortVideoDynamicView = (ShortVideoDynamicView) itemView;
            shortVideoDynamicView.setShortVideo(dataList.get(position));
            shortVideoDynamicView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Replaces the manager's list with just the tapped item. Source type 5 is set
                    // here regardless of sourceType.
                    List<DynamicInfo> remainList = new ArrayList<>();
                    remainList.add(dataList.get(position));
                    ShortVideoDataManager.getInstance().setDataList(remainList);
                    ShortVideoDataManager.getInstance().setSourceType(5);
                    ShortVideoDataManager.getInstance().setPosition(position);
                    ActivityRouter.navigate("/shortvideo/ShortVideoDetailActivity", null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView = null;
        // Types 0, 2, 3 and 4 get their own views. Any other value, including -1, falls to
        // LeftTextRightPicView.
        switch (viewType) {
            case 0:
                itemView = new NoteItemView(parent.getContext());
                viewHolder = new MediaNumberDetailAdapter.ViewHolder(itemView);
                break;
            case 2:
                itemView = new PicsCollectionView(parent.getContext());
                viewHolder = new MediaNumberDetailAdapter.ViewHolder(itemView);
                break;
            case 3:
                itemView = new ShortVideoView(parent.getContext());
                viewHolder = new MediaNumberDetailAdapter.ViewHolder(itemView);
                break;
            case 4:
                itemView = new ShortVideoDynamicView(parent.getContext());
                viewHolder = new MediaNumberDetailAdapter.ViewHolder(itemView);
                break;
            default:
                itemView = new LeftTextRightPicView(parent.getContext());
                viewHolder = new MediaNumberDetailAdapter.ViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    /**
     * Lazily creates an empty list so callers can add to it without a null check. The list
     * returned is the adapter's own backing list.
     */
    public List<DynamicInfo> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void setDataList(List<DynamicInfo> dataList) {
        // A null argument clears the list (count becomes 0), and the first non-null list is
        // adopted as is. Later lists are appended, so 10 items and then 10 more gives 20. None of
        // the notify methods is called here, so the caller must refresh the view.
        if (dataList == null || this.dataList == null) {
            this.dataList = dataList;
        } else {
            this.dataList.addAll(dataList);
        }
    }

    public void setSourceType(int type) {
        this.sourceType = type;
    }

    private void share(View view, DynamicInfo dynamicInfo) {
        if (dynamicInfo == null) {
            return;
        }
        // The link is the note share base URL followed directly by the docid, then fixed query
        // parameters carrying the API cache flag and stype mthContent.
        final String shareUrl = UrlConfig.getNoteShareUrl() + dynamicInfo.getDocid() + "&downloadTips=true&isCache=" + RippleApi.getInstance().isCache() + "&stype=" + "mthContent";
        String shareImageUrl = "";
        List<DynamicInfo.Image> imageUrls = dynamicInfo.getImages();
        // The first image becomes the preview. With no images the preview URL stays an empty
        // string.
        if (null != imageUrls && imageUrls.size() > 0) {
            shareImageUrl = imageUrls.get(0).getIurl();
        }
        ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = shareImageUrl;
        shareContent.title = dynamicInfo.getSrcontent();
        // Prefers the attached user's name and falls back to the author field when there is no
        // user object.
        if (dynamicInfo.getUser() == null) {
            shareContent.author = dynamicInfo.getAuthor();
        } else {
            shareContent.author = dynamicInfo.getUser().getName();
        }
        shareContent.url = shareUrl;
        shareContent.dynamicShare = true;
        // Every callback of this listener is empty, so share progress triggers nothing here.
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
        // The copy action puts the same share URL on the clipboard and shows a success toast.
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
