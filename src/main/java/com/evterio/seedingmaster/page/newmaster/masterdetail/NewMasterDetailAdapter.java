/*
 * Shows a list of DynamicInfo notes as NoteItemView rows in a RecyclerView. For each row it sets
 * handlers that send view and like statistics, open a share sheet, or open the note's detail page.
 * A tap saves the row position in the shared FansStateManager and ListStateManager singletons
 * before DynamicDetailActivity starts. Sharing builds a ShareContent, registers share and copy
 * listeners on the IShare service, and then calls share. Every statistics report starts from the
 * same buildStatInfo parameters.
 */
package com.evterio.seedingmaster.page.newmaster.masterdetail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.RippleApi;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.ui.NoteItemView;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.common.ListStateManager;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail.DynamicDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NewMasterDetailAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until addItems or getItems runs, so getItemCount and the click handler must allow
     * for an empty or missing list.
     */
    private List<DynamicInfo> items;
    private String circleId;
    private int labelType = 1;
    public NewMasterDetailAdapter(){}

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public List<DynamicInfo> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    /**
     * The first call keeps the caller's list object itself, so later changes to that list show up
     * here, while later calls append to it. Nothing here notifies the RecyclerView, so the caller
     * must refresh the display.
     */
    public void addItems(List<DynamicInfo> items) {
        if (this.items == null) this.items = items;
        else this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast only works because onCreateViewHolder always builds a NoteItemView, whatever
        // the view type.
        NoteItemView itemView = (NoteItemView) holder.itemView;
        final DynamicInfo item = items.get(position);
        itemView.setLabelType(labelType);
        itemView.setDynamic(item);
        itemView.setPvAddListener(new NoteItemView.PvAddListener() {
            @Override
            public void onPvAdd(DynamicInfo dynamic) {
                reportView(dynamic);
            }
        });
        itemView.setAddLikeListener(new NoteItemView.AddLikeListener() {
            @Override
            public void onAddLike(DynamicInfo dynamic) {
                sendLike(dynamic);
            }
        });
        itemView.setShareClickListener(new NoteItemView.ShareClickListener() {
            @Override
            public void onShareClick(DynamicInfo dynamic, View view) {
                NewMasterDetailAdapter.this.share(view, dynamic);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler keeps the position from bind time and reads the item again on click.
                // If the list changed without a rebind, it may read a different item.
                FansStateManager.getInstance().setPosition(position);
                FansStateManager.getInstance().setType(3);
                DynamicInfo dynamicInfo = items.get(position);
                ListStateManager.getInstance().setSourceType(2);
                ListStateManager.getInstance().setPosition(position);
                // A null entry skips navigation, but the shared managers have already been
                // updated.
                if (dynamicInfo != null) {
                    String circleId = dynamicInfo.getCircleId();
                    // circle id may arrive as a JSON array string like ["id"]
                    if(!TextUtils.isEmpty(circleId)){
                        // For example, ["c1"] becomes c1. A plain id has neither pattern, so it
                        // passes through unchanged.
                        circleId = circleId.replace("[\"","").replace("\"]","");
                    }
                    // The detail page gets the doc id, the cleaned circle id and the author's user
                    // id.
                    DynamicDetailActivity.start(view.getContext(), dynamicInfo.getDocid(),circleId,dynamicInfo.getUserid());
                }
            }
        });
        itemView.setShareClickListener(new NoteItemView.ShareClickListener() {
            @Override
            public void onShareClick(DynamicInfo dynamic, View view) {
                NewMasterDetailAdapter.this.share(view, dynamic);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NoteItemView view = new NoteItemView(parent.getContext());
        return new MasterDetailViewHolder(view);
    }

    private void reportView(DynamicInfo dynamic) {
        ServiceLocator.getService(StatisticsService.class).reportView(buildStatInfo(dynamic));
    }

    private void sendLike(DynamicInfo dynamic) {
        ServiceLocator.getService(StatisticsService.class).reportLike(buildStatInfo(dynamic));
    }

    private void share(View view, final DynamicInfo dynamic) {
        if (dynamic  == null) {
            return;
        }
        final String shareUrl;
            // The doc id is appended straight after the base URL, then the fixed query flags. A
            // docid of 42 gives base + "42&downloadTips=true&isCache=<cache
            // flag>&stype=mthContent".
            shareUrl =  UrlConfig.getShareBaseUrl() + dynamic.getDocid()
                    + "&downloadTips=true&isCache=" + RippleApi.getInstance().getCacheFlag() + "&stype=mthContent";
        List<DynamicInfo.Image> images = dynamic.getImages();
        String iamgeUrl = "";
        // Only the first image is used as the share thumbnail. With no images the thumbnail stays
        // an empty string.
        if (images != null && images.size() > 0) {
            iamgeUrl = images.get(0).getIurl();
        }
        ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = iamgeUrl;
        shareContent.description = dynamic.getSrcontent();
        // The name from the attached user is preferred. getAuthor is used only when there is no
        // user object.
        if (dynamic.getUser() == null) {
            shareContent.author = (dynamic.getAuthor());
        }else {
            shareContent.author = (dynamic.getUser().getName());
        }
         shareContent.url = (shareUrl);
        shareContent.dynamicShare = true;
        // Listeners are set on the shared IShare service before share is called, so they are in
        // place when the sheet reports a result. Each call replaces the previous share's
        // listeners.
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(IShare.Platform type) {
                // A finished share sends a share event for that platform and then another view
                // event.
                reportShare(dynamic, type);
                reportView(dynamic);
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent dynamic) {

            }

            @Override
            public void onCancel() {
            }
        });
        // Copying is offered as a share option. The copy listener puts the built share URL on the
        // clipboard, shows a toast, and reports a share with the COPY platform.
        shareContent.copyEnabled = true;
        ServiceLocator.getService(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                ClipboardUtil.copyText(RippleApi.getInstance().getContext(), shareUrl);
                ToastUtils.show("复制成功");
                reportShare(dynamic, IShare.Platform.COPY);
                reportView(dynamic);
            }
        });
        // The row's context must be an Activity, or this cast throws ClassCastException.
        ServiceLocator.getService(IShare.class).share((Activity) view.getContext(), shareContent);
    }

    public class MasterDetailViewHolder extends RecyclerView.ViewHolder {

        public MasterDetailViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Builds the common statistics payload. The viewer id comes from the logged-in user, while
     * source and pageName are fixed strings. authorName always uses getAuthor, even when sharing
     * shows the user's name.
     */
    private StatisticsParams buildStatInfo(DynamicInfo dynamic) {
        StatisticsParams params = new StatisticsParams();
        params.docId = dynamic.getDocid();
        params.contentType = (dynamic.getContentType());
        params.userId = (ServiceLocator.getService(LoginService.class).getUserId());
        params.companyId = (dynamic.getCompanyid());
        params.articleType = (StatisticsParams.convertArticleType(dynamic.getArticleType()));
        params.title = dynamic.getTitle();
        params.source = ("mthContent");
        params.pageName = ("circleHomePage");
        params.authorId = (dynamic.getUserid());
        params.authorName = (dynamic.getAuthor());
        return params;
    }


    /**
     * Adds the platform converted from IShare.Platform to the common payload, so share events
     * carry the same note fields as view and like events.
     */
    private void reportShare(DynamicInfo dynamic, IShare.Platform type) {
        StatisticsParams info = buildStatInfo(dynamic);
        info.platform = (StatisticsParams.convertPlatform(type));
        ServiceLocator.getService(StatisticsService.class).reportShare(info);
    }
}
