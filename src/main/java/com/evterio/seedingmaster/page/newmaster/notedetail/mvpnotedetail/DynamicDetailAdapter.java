/*
 * Binds each CommentInfo to a comment row: avatar, name, time, text, admin badge, image grid and
 * delete button. A reply, where sid differs from pid, is shown as "回复" plus the highlighted
 * nickname of the replied user, a colon and the text. In delete mode every row shows delete;
 * otherwise only comments whose author id equals the logged-in user's id do. Taps on the add and
 * delete children go to the adapter's child-click listener.
 */
package com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.seedingmaster.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {
    /**
     * Read only in convert, so rows that are already bound keep their old delete visibility until
     * they are bound again.
     */
    private boolean deleteMode = false;

    public DynamicDetailAdapter(int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.thumbnail), item.getDoCommentPortrait(), R.drawable.default_img);
        helper.setText(R.id.name, item.getDoCommentName());
        helper.setText(R.id.time, DateUtils.formatTime(item.getCtime()));

        String beCommentContent = item.getContent();
        String nickname = item.getBeCommentedName();
        // Equal sid and pid marks a top-level comment, which shows the plain text.
        if (!item.getSid().equals(item.getPid())) {
            String totalContent = "回复" + nickname + ":" + beCommentContent;
            SpannableStringBuilder builder = new SpannableStringBuilder(totalContent);
            // The span starts at 2 because "回复" is two characters. For nickname "Ann" the range
            // 2–5 colours exactly "Ann" and leaves the colon and the text uncoloured.
            builder.setSpan(new ForegroundColorSpan(0xffc535c2), 2, nickname.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.content, builder);
        } else {
            helper.setText(R.id.content, beCommentContent);
        }
        // Identity 1 shows the admin badge; every other value hides it. Both branches are set
        // because rows are recycled.
        if (item.getIdentity() == 1) {
            helper.getView(R.id.adminImage).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.adminImage).setVisibility(View.GONE);
        }


        helper.setText(R.id.time, DateUtils.formatTime(item.getCtime()));

        NineGridView nineGridView = helper.getView(R.id.nineGrid);
        List<String> imageUrls = item.getImages();
        // A null or empty list hides the grid, which also clears images left over from a recycled
        // row.
        if (null != imageUrls && imageUrls.size() > 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            nineGridView.setVisibility(View.VISIBLE);
            for (String imageurl : imageUrls) {
                ImageInfo info = new ImageInfo();
                // The thumbnail uses sized variant 2 unless shouldUseOriginal says otherwise; the
                // big preview image is always the original URL.
                if (StringUtils.shouldUseOriginal(imageurl)) {
                    info.setThumbnailUrl(imageurl);
                } else {
                    info.setThumbnailUrl(ImageUrlUtil.getSizedUrl(imageurl, 2));
                }
                info.setBigImageUrl(imageurl);
                imageInfo.add(info);
            }
            // A fresh adapter is built per bind, since the grid view may come from another row.
            nineGridView.setAdapter(new NineGridViewClickAdapter(helper.itemView.getContext(), imageInfo));
        } else {
            nineGridView.setVisibility(View.GONE);
        }

        View delete = helper.getView(R.id.delete);
        if (deleteMode) {
            delete.setVisibility(View.VISIBLE);
        } else {
            // Outside delete mode, visibility depends on whether the comment's author id matches
            // the logged-in user's id.
            if (item != null) {
                String userId = item.getDoCommentId();
                LoginService loginUser = ServiceLocator.getService(LoginService.class);
                String userid = loginUser.getUserId();
                if (userid.equals(userId)) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }
            } else {
                delete.setVisibility(View.GONE);
            }
        }
        // These clicks reach the OnItemChildClickListener set on the adapter, which tells the add
        // and delete buttons apart by view id.
        helper.addOnClickListener(new int[]{R.id.add, R.id.delete});
    }
}
