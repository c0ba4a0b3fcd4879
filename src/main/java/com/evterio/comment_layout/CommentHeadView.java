/*
 * Shows one comment as a header: avatar, time, author name, optional text and at most one image,
 * plus a hint shown when the comment has no replies. setCommentInfo fills every view from a
 * CommentInfo. setHasComment can also be called on its own to update the hint when the reply count
 * changes.
 */
package com.evterio.comment_layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.add_comment.R;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.SingleFitterImageView;
import com.evterio.base.utils.DateUtils;

import java.util.List;

/**
 * 评论头布局
 */

public class CommentHeadView extends LinearLayout {

    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private ImageView thumbnailView;
    private TextView emptyHintView;
    private SingleFitterImageView singleImageView;


    public CommentHeadView(Context context) {
        this(context, null);
    }

    public CommentHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.base_comment_item_head_view, this);
        initViews();
    }

    private void initViews() {
        nameView = findViewById(R.id.name);
        contentView = findViewById(R.id.content);
        timeView = findViewById(R.id.time);
        thumbnailView = findViewById(R.id.thumbnail);
        singleImageView = this.findViewById(R.id.oneImage);
        emptyHintView = findViewById(R.id.tv_empty_sofa);

    }

    public void setCommentInfo(CommentInfo commentInfo) {
        // A null comment returns early and leaves whatever was shown before.
        if (commentInfo == null) return;
        ImageLoader.load(thumbnailView, commentInfo.getDoCommentPortrait(), R.drawable.default_img);
        timeView.setText(DateUtils.formatTime(commentInfo.getCtime()));
        nameView.setText(commentInfo.getDoCommentName());
        // Empty or null text hides the content view instead of showing a blank line.
        if (TextUtils.isEmpty(commentInfo.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(commentInfo.getContent());
        }
        List<String> list = commentInfo.getImages();
        // Only exactly one image is shown; no images, or two or more, hide the image view.
        if (list != null && list.size() == 1) {
            singleImageView.setVisibility(View.VISIBLE);
            singleImageView.setImageUrl(list.get(0));
        } else {
            singleImageView.setVisibility(View.GONE);
        }
        setHasComment(commentInfo.getSubordinateQualifiedNum());
    }


    /**
     * A count of zero or below shows the empty hint; any positive count hides it.
     */
    public void setHasComment(int num){
        if (num>0){
            emptyHintView.setVisibility(View.GONE);
        }else{
            emptyHintView.setVisibility(View.VISIBLE);
        }
    }
}
