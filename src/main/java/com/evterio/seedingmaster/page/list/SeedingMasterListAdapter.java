/*
 * Backs a RecyclerView that mixes label strips and post cards, choosing the row kind from each
 * SeedingMasterShowModel's type. The owning fragment fills the list through getModels or addModels
 * and calls notify itself. Tapping a post records its position and the list type 2 in
 * FansStateManager before routing to the detail screen, so the fragment can patch the like count
 * when it resumes. Sharing builds a link, thumbnail and copy action and hands them to the IShare
 * service.
 */
package com.evterio.seedingmaster.page.list;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.evterio.base.RippleApi;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.business.ui.NoteItemView;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.model.SeedingMasterShowModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SeedingMasterListAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until getModels or addModels runs, and getItemCount reports 0 while it is null.
     */
    private List<SeedingMasterShowModel> models;

    public List<SeedingMasterShowModel> getModels() {
        // Created lazily so the fragment can always call clear and addAll on the returned list.
        if (models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value becomes onCreateViewHolder's viewType: 0 gives a label strip and 1 gives a
        // post card.
        return models.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        final SeedingMasterShowModel model = models.get(position);
        // Dispatches on the view class built in onCreateViewHolder rather than on the type again.
        if (itemView instanceof SeedingMasterHoriPicsView) {
            ((SeedingMasterHoriPicsView) itemView).setModuleData(model.getModuleModels());
        } else if (itemView instanceof NoteItemView) {
            NoteItemView noteItemView = (NoteItemView) itemView;
            noteItemView.setPostData(model.getPostModel());
            final PostModel postModel = model.getPostModel();
            noteItemView.setPostData(postModel);
            // Set on every bind because the listener captures this bind's position and postModel.
            noteItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // SeedingMasterListFragment.onResume reads this position and type 2 to find
                    // the post whose like count changed.
                    FansStateManager.getInstance().setPosition(position);
                    FansStateManager.getInstance().setType(2);
                    Bundle bundle = new Bundle();
                    // The detail route receives the post as a fastjson string under "info", plus
                    // the global cache flag.
                    bundle.putString("info", JSON.toJSONString(postModel));
                    bundle.putString("isCache", RippleApi.getInstance().getCacheFlag());
                    ActivityRouter.open(v.getContext(), bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            noteItemView.setShareOnclickListener(shareListener);
        }
    }

    private NoteItemView.ShareOnClickListener shareListener = new NoteItemView.ShareOnClickListener() {
        @Override
        public void onShareClick(PostModel m, View view) {
            // For post id 42 this yields the share base URL followed by
            // "42&downloadTips=true&isCache=", the cache flag, "&stype=" and the post type.
            String shareUrl = UrlConfig.getShareBaseUrl() + m.getPostId() + "&downloadTips=true&isCache=" + RippleApi.getInstance().getCacheFlag() + "&stype=" + m.getType();
            List<String> images = m.getImages();
            String shareUrlThumb = "";
            // The first image is the thumbnail, and the thumbnail stays an empty string when there
            // are no images.
            if (images != null && images.size() > 0) {
                shareUrlThumb = images.get(0);
            }
            ShareContent content = new ShareContent();
            content.imageUrl = shareUrlThumb;
            // Empty content falls back to the app name. Null content is not equal to "", so it is
            // used as-is.
            content.title = "".equals(m.getContent()) ? view.getContext().getString(R.string.app_name) : m.getContent();
            content.description = RippleApi.getInstance().getContext().getResources().getString(com.evterio.base.R.string.app_name);
            content.url = shareUrl;
            // The listeners are set on the IShare service before each share, and the share
            // callbacks here do nothing.
            ServiceLocator.get(IShare.class).setShareListener(new IShare.ShareListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(IShare.Platform platform) {

                }

                @Override
                public void onCompleteCopy(IShare.Platform platform, ShareContent content) {

                }

                @Override
                public void onCancel() {

                }
            });
            content.copyEnabled = true;
            // The copy action copies this post's share link and shows a success toast.
            ServiceLocator.get(IShare.class).setCopyListener(new IShare.CopyListener() {
                @Override
                public void copy() {
                    ClipboardUtil.copy(RippleApi.getInstance().getContext(), shareUrl);
                    ToastUtils.show("复制成功");
                }
            });
            // The cast requires the card to be hosted in an Activity context.
            ServiceLocator.get(IShare.class).share((Activity) view.getContext(), content);
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // Any viewType other than 0 or 1 leaves v null, and RecyclerView.ViewHolder rejects a null
        // item view.
        if (viewType == 0) {
            v = new SeedingMasterHoriPicsView(parent.getContext());
        } else if (viewType == 1) {
            v = new NoteItemView(parent.getContext());
        }
        return new SeedingMasterViewHolder(v);
    }

    /**
     * The first call adopts the caller's list object itself. Neither branch calls notify.
     */
    public void addModels(List<SeedingMasterShowModel> showModels) {
        if (models == null) {
            models = showModels;
        } else {
            models.addAll(showModels);
        }
    }

    public class SeedingMasterViewHolder extends RecyclerView.ViewHolder {

        public SeedingMasterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
