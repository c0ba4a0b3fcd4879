/*
 * Binds each CommentInfo into one row of a comment-moderation list: commenter avatar, name and ban
 * label, time, the post the comment belongs to, a publish or withdraw button, and the comment text
 * with an optional tappable image link. The mode passed in by the list fragment picks the button.
 * Clicks on the avatar, button and post block are only registered here and are handled by the
 * fragment's child-click listener. Shared state from OnClickCallback and ListStateManager is read
 * on every bind, so notifyDataSetChanged is enough to show later changes.
 */
package com.evterio.usercenter.functions.subpage.comment;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.common.ListStateManager;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.imageShower.ImageShower;
import com.evterio.usercenter.R;
import com.evterio.usercenter.bean.CommentInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentsManagerListAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {

    private int mode = 0; //0 待审核  1 已发布

    public CommentsManagerListAdapter(int layoutResId, @Nullable List<CommentInfo> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        // Runs before any field of the item is read, so whatever it changes on the item is what
        // the rest of this bind shows.
        OnClickCallback.getInstance().applyBanStatus(item);
        ImageView headThumbnail = helper.getView(R.id.headThumbnail);
        ImageView adminImage = helper.getView(R.id.adminImage);
        TextView content = helper.getView(R.id.content);
        TextView banned = helper.getView(R.id.banned);

        ImageView noteThumbnail = helper.getView(R.id.noteThumbnail);


        View noteLayout = helper.getView(R.id.noteLayout);

        //评论人信息
        if (item.getPingLunRen() != null) {
            ImageLoader.load(headThumbnail, item.getPingLunRen().getPingLunRen_thumbnail(), R.drawable.default_img);

            helper.setText(R.id.name, item.getPingLunRen().getPingLunRen_name());
            // Only status "1" hides the banned label; any other value, including null, shows it.
            if ("1".equals(item.getPingLunRen().getPingLunRen_status())) {
                banned.setVisibility(View.GONE);
            } else {
                banned.setVisibility(View.VISIBLE);
            }
        }
        adminImage.setVisibility(View.GONE);

        helper.setText(R.id.time, com.evterio.base.utils.DateUtils.formatTime(item.getCtime()));
        CommentInfo.PropertiesBean propertiesBean = item.getProperties();
        //内容信息
        CharSequence note = "";
        if (propertiesBean != null) {
            // When this doc id matches the id ListStateManager recorded as deleted, the item itself
            // is marked deleted. The mark stays on the item for later binds.
            if (!TextUtils.isEmpty(ListStateManager.getInstance().getDeletedDocId()) && ListStateManager.getInstance().getDeletedDocId().equals(propertiesBean.getDocId())) {
                propertiesBean.setIsDelete("1");
            }
            // Only "0" counts as live; any other isDelete value, null included, takes the deleted
            // branch. For author X and title Y the line reads "X:Y", and without an author just
            // "Y".
            if ("0".equals(propertiesBean.getIsDelete())) {
                noteLayout.setVisibility(View.VISIBLE);
                noteThumbnail.setVisibility(View.VISIBLE);
                String source = item.getAuthor();
                if (!TextUtils.isEmpty(source)) {
                    note = source + ":" + (TextUtils.isEmpty(propertiesBean.getTitle()) ? "" : propertiesBean.getTitle());
                } else {
                    note = TextUtils.isEmpty(propertiesBean.getTitle()) ? "" : propertiesBean.getTitle();
                }

                if (TextUtils.isEmpty(propertiesBean.getThumbnail())) {
                    noteThumbnail.setVisibility(View.GONE);
                } else {
                    ImageLoader.load(noteThumbnail, propertiesBean.getThumbnail(), R.drawable.default_img);
                }
                // Child clicks on the post block are registered only for a live post; the other
                // branches set the block's listener to null so a recycled row does not keep one.
                helper.addOnClickListener(R.id.noteLayout);
            } else {
                noteLayout.setOnClickListener(null);
                noteThumbnail.setVisibility(View.GONE);
                note = "该动态已删除";
            }

        } else {
            noteLayout.setOnClickListener(null);
            noteLayout.setOnClickListener(null);
            noteThumbnail.setVisibility(View.GONE);
            String source = item.getAuthor();
            // without properties there is no title to show
            if (!TextUtils.isEmpty(source)) {
                note = source + ":";
            } else {
                note = "";
            }
        }
        helper.setText(R.id.noteTitle, note);
        //按钮信息
        TextView publishOrDeleteBtn = helper.getView(R.id.publishOrDeleteBtn);
        // Mode 0 is the pending tab with a blue publish button; any other mode gets the red
        // withdraw button.
        if (mode == 0) {
            publishOrDeleteBtn.setText("发布");
            publishOrDeleteBtn.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.blue));
        } else {
            publishOrDeleteBtn.setText("撤回");
            publishOrDeleteBtn.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.mc_color_E50013));
        }
        helper.addOnClickListener(R.id.headThumbnail, R.id.publishOrDeleteBtn);

        //设置正文
        List<String> images = item.getImages();
        String contentString = TextUtils.isEmpty(item.getContent()) ? "" : item.getContent();
        // A comment whose sid is set and differs from pid is treated as a reply and, when the
        // replied-to user is known, gets a "回复name:" prefix.
        if (!TextUtils.isEmpty(item.getSid()) && !item.getSid().equals(item.getPid())) {
            if (item.getBeiPingLunRen() != null) {
                contentString = "回复" + item.getBeiPingLunRen().getBeiPingLunRen_name() + ":" + (!TextUtils.isEmpty(item.getContent()) ? item.getContent() : "");
            }

        }

        // With images, " 查看图片" is appended and two spans are set. For content "abc" (length 3) the
        // icon covers index 3 to 4, replacing the added space, and the link span covers index 4 to
        // the end.
        if (images != null && images.size() > 0) {
            int contentLen = contentString.length();

            contentString = contentString + " 查看图片";

            SpannableStringBuilder builder = new SpannableStringBuilder(contentString);

            ImageSpan iconSpan = new ImageSpan(helper.itemView.getContext(), R.drawable.icon_image, ImageSpan.ALIGN_BASELINE);
            builder.setSpan(iconSpan, contentLen, contentLen + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            PicsPreviewUrlSpan picsPreviewUrlSpan = new PicsPreviewUrlSpan("https://www.preview.example");
            builder.setSpan(picsPreviewUrlSpan, contentLen + 1, contentString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            content.setText(builder);
            // LinkMovementMethod is what routes taps to the link span; without it onClick never
            // fires.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            picsPreviewUrlSpan.setCallback(new PicsPreviewUrlSpan.ClickCallback() {
                @Override
                public void onPreview() {
                    // The cast needs the row to be inflated from an Activity context; the preview
                    // starts at the first image.
                    ImageShower showPicsAdapter = new ImageShower((Activity) helper.itemView.getContext());
                    showPicsAdapter.show(images, 0);
                }
            });
            helper.setText(R.id.content, builder);
        } else {
            helper.setText(R.id.content, contentString);
        }
    }
}
