/*
 * Lists a label's posts as NoteItemView cards. The owner sets labelType and cacheFlag and fills
 * the list through getModels or addModels; each bind pushes labelType into its card and wires tap
 * and share. A tap records its position and type 3 in FansStateManager, then opens the detail
 * route with the label type, the post as JSON and the cache flag. The share link is built with the
 * same cacheFlag.
 */
package com.evterio.seedingmaster.page.masterdetail;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MasterDetailAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until getModels or addModels runs, and getItemCount reports 0 while it is null.
     */
    private List<PostModel> models;
    private int labelType;

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates NoteItemView.
        NoteItemView itemView = (NoteItemView) holder.itemView;
        final PostModel postModel = models.get(position);
        itemView.setLabelType(labelType);
        itemView.setPostData(postModel);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                FansStateManager.getInstance().setPosition(position);
                // Type 3 differs from the seeding list's type 2, so
                // SeedingMasterListFragment.onResume does not act on taps made here.
                FansStateManager.getInstance().setType(3);
                Bundle bundle = new Bundle();
                bundle.putInt("type", labelType);
                bundle.putString("info", JSON.toJSONString(postModel));
                bundle.putString("isCache", cacheFlag);
                ActivityRouter.open(v.getContext(), bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        itemView.setShareOnclickListener(shareListener);
    }

    private NoteItemView.ShareOnClickListener shareListener = new NoteItemView.ShareOnClickListener() {
        @Override
        public void onShareClick(PostModel m, View view) {
            // cacheFlag is read when sharing. If it was never set, string concatenation writes
            // "isCache=null" into the link.
            String shareUrl = UrlConfig.getShareBaseUrl() + m.getPostId() + "&downloadTips=true&isCache=" + cacheFlag + "&stype=" + m.getType();
            List<String> images = m.getImages();
            String shareUrlThumb = "";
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
            // Enables the copy entry, whose action copies this link and shows a success toast.
            content.showCopy = true;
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
        // viewType is ignored because every row is a post card.
        View v = new NoteItemView(parent.getContext());
        return new MasterDetailViewHolder(v);
    }

    public List<PostModel> getModels() {
        if (models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    /**
     * Read at tap and share time rather than at bind, so setting it later still affects cards
     * already on screen.
     */
    private String cacheFlag;

    public void setCacheFlag(String cacheFlag) {
        this.cacheFlag = cacheFlag;
    }

    /**
     * The first call adopts the caller's list object itself. The caller must notify the adapter
     * afterwards.
     */
    public void addModels(List<PostModel> postModels) {
        if (models == null) {
            models = postModels;
        } else {
            models.addAll(postModels);
        }
    }

    public class MasterDetailViewHolder extends RecyclerView.ViewHolder {
        public MasterDetailViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Read during bind and on tap, so cards already bound keep the old value on screen until they
     * are rebound.
     */
    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }
}
