/*
 * Binds each CommentInfo to a recycled row view: avatar, name, text with an optional quoted reply,
 * time, reply count, admin badge, images, and a delete or report action. Each branch sets the
 * visibility of every view it touches, because a recycled row keeps the state of the comment it
 * showed before. The three flags set through setters decide how time and actions appear, and they
 * take effect on the next bind. Delete and reply taps go to the adapter's item-child click
 * listener, while report taps are handled here.
 */
package com.evterio.comment_layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evterio.add_comment.R;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.report.ReportType;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.ui.dialog.ReportDialog;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.SingleFitterImageView;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentInfo,BaseViewHolder> {

    private Context context;
    /**
     * When true, every row offers delete, provided canDelete is also true.
     */
    private boolean isAdmin  = false;
    /**
     * When false, no row offers delete and every row offers report, regardless of admin or author.
     */
    private boolean canDelete = true;
    /**
     * True shows the bottom time and the reply button; false hides both and shows the top time.
     */
    private boolean showNormalTime = true;


    public void setCanDelete(boolean canDelete){
        this.canDelete = canDelete;
    }


    public void setShowNormalTime(boolean showTopTime){
        this.showNormalTime = showTopTime;
    }


    public void setAdmin(boolean admin){
        isAdmin = admin;
    }

    public CommentListAdapter(int layoutResId, @Nullable List<CommentInfo> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentInfo item) {
        ImageLoader.load((ImageView) helper.getView(R.id.thumbnail), item.getDoCommentPortrait(), R.drawable.default_img);
        helper.setText(R.id.name, item.getDoCommentName());
        String content = item.getContent();
        String replyName = item.getBeCommentedName();
        String replayContent = item.getReplyContent();
        int numOfSubordinateQualified = item.getSubordinateQualifiedNum();
        // Without reply content the plain text is set; otherwise an HTML string is built. With
        // text hi, name Bob and reply ok, the shown text is hi//@Bob：ok, with @Bob in blue.
        if (TextUtils.isEmpty(replayContent)) {
            helper.setText(R.id.content, content);
        } else {
            // user text is escaped so it is shown as text, not parsed as markup
            String replayName = "<font color=\"#0099ff\">@"+TextUtils.htmlEncode(String.valueOf(replyName))+"</font>";
            String replayStr = TextUtils.htmlEncode(String.valueOf(content)) + "//"+replayName+"："+TextUtils.htmlEncode(replayContent);
            helper.setText(R.id.content, Html.fromHtml(replayStr));
        }
        if (showNormalTime){
            helper.getView(R.id.add_reply).setVisibility(View.VISIBLE);
            helper.getView(R.id.time).setVisibility(View.VISIBLE);
            helper.getView(R.id.top_time).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.add_reply).setVisibility(View.GONE);
            helper.getView(R.id.time).setVisibility(View.GONE);
            helper.getView(R.id.top_time).setVisibility(View.VISIBLE);
        }

        // A count of 0 shows the bare reply label; a count of 3 shows 3条回复.
        if (numOfSubordinateQualified == 0) {
            helper.setText(R.id.add_reply, "回复");
        } else {
            helper.setText(R.id.add_reply, numOfSubordinateQualified+"条回复");
        }

        // Identity 1 marks an admin author and shows the badge.
        if (item.getIdentity() == 1) {
            helper.getView(R.id.adminImage).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.adminImage).setVisibility(View.GONE);
        }
        // Both time views get the same formatted time; showNormalTime above picks which one is
        // visible.
        helper.setText(R.id.time, DateUtils.formatTime(item.getCtime()));
        helper.setText(R.id.top_time, DateUtils.formatTime(item.getCtime()));
        NineGridView nineGridView = helper.getView(R.id.nineGrid);
        SingleFitterImageView singleFitterImageView = helper.getView(R.id.oneImage);
        List<String> imgList = item.getImages();
        // One image uses the single image view, two or more build a nine-grid, and null or empty
        // hides both.
        if (imgList != null && imgList.size() == 1) {
            singleFitterImageView.setVisibility(View.VISIBLE);
            nineGridView.setVisibility(View.GONE);
            singleFitterImageView.setImageUrl(imgList.get(0));
        } else if (imgList != null && imgList.size() > 0){
            ArrayList<ImageInfo> mThumbnailUrlList = new ArrayList<>();
            nineGridView.setVisibility(View.VISIBLE);
            singleFitterImageView.setVisibility(View.GONE);
            for (String images:imgList){
                ImageInfo imageInfo = new ImageInfo();
                // Network URLs are used as the thumbnail unchanged. Other paths are turned into a
                // thumbnail URL by ImageUrlUtil with argument 2. The large image is always the
                // original string.
                if (StringUtils.isNetUrl(images)) {
                    imageInfo.setThumbnailUrl(images);
                }else{
                    imageInfo.setThumbnailUrl(ImageUrlUtil.getThumbnailUrl(images, 2));
                }
                imageInfo.setBigImageUrl(images);
                mThumbnailUrlList.add(imageInfo);
            }
            // A new grid adapter is made on each bind, because the row may now show a different
            // comment.
            NineGridViewClickAdapter mNineGridViewClickAdapter = new NineGridViewClickAdapter(helper.itemView.getContext(), mThumbnailUrlList);
            nineGridView.setAdapter(mNineGridViewClickAdapter);
        }else{
            nineGridView.setVisibility(View.GONE);
            singleFitterImageView.setVisibility(View.GONE);
        }

        final View deleteView  = helper.getView(R.id.delete);
        View reportView = helper.getView(R.id.comment_report);
        // With canDelete on, admins and the comment's own author see delete and everyone else sees
        // report; with it off, everyone sees report.
        if (canDelete){
            deleteView.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.GONE);
        if (isAdmin){
            deleteView.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.GONE);
        }else{
            String userId = item.getDoCommentId();
            LoginService login = ServiceLocator.getService(LoginService.class);
            if (login.getUserId().equals(userId)){
                deleteView.setVisibility(View.VISIBLE);
                reportView.setVisibility(View.GONE);
            }else{
                deleteView.setVisibility(View.GONE);
                reportView.setVisibility(View.VISIBLE);
            }
         }
        }else{
            deleteView.setVisibility(View.GONE);
            reportView.setVisibility(View.VISIBLE);
        }
        // Taps on delete and on the reply button are routed to the OnItemChildClickListener set on
        // this adapter.
        helper.addOnClickListener(new int[]{R.id.delete,R.id.add_reply});
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                LoginService loginService = ServiceLocator.getService(LoginService.class);
                // Logged-out users are sent to login instead of the report dialog.
                if (!loginService.isLogin()) {
                    ActivityRouter.openLogin(context);
                } else {
                    ReportDialog reportDialog = new ReportDialog(context);
                    // The report carries the comment's company id and comment id, typed as a
                    // comment report.
                    reportDialog.setData(item.getCompanyId(), item.getCommentId(), ReportType.TYPE_COMMENT);
                    reportDialog.show();
                }
                // Records the click for analytics after handling it.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
