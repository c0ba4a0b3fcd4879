/*
 * Binds each CommentInfo to a row of the comment list. A row shows a delete button for the
 * logged-in user's own comments and a reply icon for everyone else's. Replies get the replied-to
 * name as a blue prefix, identity 1 shows the admin badge, and each row shows the time and any
 * attached image. Taps on the delete and reply views are registered as child clicks and handled by
 * the fragment's item-child listener.
 */
package com.evterio.news.page.comment;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.SingleFitterImageView;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.news.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {

    public CommentDetailAdapter(int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentInfo comment) {

        ImageView image = baseViewHolder.getView(R.id.thumbnail);
        ImageView adminImage = baseViewHolder.getView(R.id.adminImage);
        ImageView addImage = baseViewHolder.getView(R.id.add);
        TextView name = baseViewHolder.getView(R.id.name);
        TextView time = baseViewHolder.getView(R.id.time);
        TextView content = baseViewHolder.getView(R.id.content);
        TextView textDelete = baseViewHolder.getView(R.id.delete);
        NineGridView nineGridView = baseViewHolder.getView(R.id.nineGrid);
        SingleFitterImageView imageView = baseViewHolder.getView(R.id.oneImage);
        String userId = comment.getDoCommentId();
        // Ownership is decided by comparing the author id with the logged-in user id. Both
        // branches set both views because rows are recycled.
        if(userId.equals( ServiceLocator.getService(LoginService.class).getUserId())) {
            textDelete.setVisibility(View.VISIBLE);
            addImage.setVisibility(View.GONE);
        } else {
            textDelete.setVisibility(View.GONE);
            addImage.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadAvatar(image, comment.getDoCommentPortrait(), R.drawable.default_img);
        name.setText(comment.getDoCommentName());
        String sourseContent = comment.getContent();
        String beCommentedName = comment.getBeCommentedName();
        // A comment whose pid differs from its sid is a reply. Top-level comments have pid equal
        // to sid, since the fragment's loader is given the document id for both.
        if(!comment.getSid().equals(comment.getPid())) {
            String contentText = "回复" + beCommentedName + "：" + sourseContent;
            SpannableStringBuilder builder = new SpannableStringBuilder(contentText);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(0xFF0099FF);
            // The prefix is two characters long, so the span covers exactly the name: for the name
            // Amy it runs from index 2 to 5, leaving the full-width colon and the content
            // uncoloured.
            builder.setSpan(blueSpan, 2, 2 + beCommentedName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(builder);
        } else {
            content.setText(sourseContent);
        }

        if(comment.getIdentity() == 1) {
            adminImage.setVisibility(View.VISIBLE);
        } else {
            adminImage.setVisibility(View.GONE);
        }
        time.setText(DateUtils.formatTime(comment.getCtime()));
        List<String> images =  comment.getImages();
        // When images are attached, only the first one is shown, in the single fitting image view,
        // and the grid is hidden; three images, for example, display just the first.
        if(images != null && images.size() > 0) {
            imageView.setVisibility(View.VISIBLE);
            nineGridView.setVisibility(View.GONE);
            String image1 = images.get(0);
            imageView.setImageUrl(image1);
        } else {
            if(images != null && images.size() > 0) {
                ArrayList<ImageInfo> imageInfos = new ArrayList<>();
                nineGridView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                for (String image1 : images) {
                    ImageInfo info = new ImageInfo();
                    if (StringUtils.shouldUseOriginal(image1)) {
                        info.setThumbnailUrl(image1);
                    } else {
                        info.setThumbnailUrl(ImageUrlUtil.getThumbnailUrl(image1, 2));
                    }
                    info.setBigImageUrl(image1);
                    imageInfos.add(info);
                }
                nineGridView.setAdapter(new NineGridViewClickAdapter(nineGridView.getContext(), imageInfos));
            } else {
                // With no images both image views are hidden, so a recycled row does not keep a
                // previous comment's picture.
                nineGridView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            }
        }
        // Registers delete and add so that their taps reach the OnItemChildClickListener set in
        // CommentFragment.createAdapter.
        baseViewHolder.addOnClickListener(R.id.delete, R.id.add);
    }


}
