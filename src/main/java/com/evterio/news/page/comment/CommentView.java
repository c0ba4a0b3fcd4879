/*
 * A single comment row built as a standalone LinearLayout from the same item layout the list
 * adapter uses. setData fills in the avatar, name, reply prefix, date and time, and image grid,
 * and keeps the comment for later calls. A tap on the reply icon posts a BeComment on EventBus,
 * and setSelf decides whether the delete text shows. The delete view itself is handed out through
 * getDelete for the caller to wire up.
 */
package com.evterio.news.page.comment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.model.BeComment;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.news.R;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentView extends LinearLayout implements View.OnClickListener{
    private ImageView thumbnailView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private TextView deleteView;
    private ImageView addView;
    /**
     * The comment last given to setData. onClick and setSelf read it, so both depend on setData
     * having run.
     */
    private CommentInfo data;

    /**
     * No listener is set on the delete view here; callers attach their own through this getter.
     */
    public TextView getDelete() {
        return deleteView;
    }

    private NineGridView nineGridView;
    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as the root attaches the layout's views directly under this vertical
        // LinearLayout.
        inflate(context, R.layout.news_item_comment_detail_item, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));
        thumbnailView = findViewById(R.id.thumbnail);
        nameView = findViewById(R.id.name);
        timeView = findViewById(R.id.time);
        contentView = findViewById(R.id.content);
        deleteView = findViewById(R.id.delete);
        addView = findViewById(R.id.add);
        nineGridView = findViewById(R.id.nineGrid);
        addView.setOnClickListener(this);

    }

    public void setData(CommentInfo comment) {
        this.data = comment;
        ImageLoader.loadAvatar(thumbnailView, comment.getDoCommentPortrait(), R.drawable.default_img);
        nameView.setText(comment.getDoCommentName());
        String sourseContent = comment.getContent();
        String beCommentedName = comment.getBeCommentedName();
        // As in the list adapter, a pid that differs from sid marks a reply and gets a coloured
        // name prefix.
        if(!comment.getSid().equals(comment.getPid())) {
            String contentText = "回复" + beCommentedName + ":" + sourseContent;
            SpannableStringBuilder builder = new SpannableStringBuilder(contentText);
            ForegroundColorSpan nameSpan = new ForegroundColorSpan(0xFFC535C2);
            // The span skips the two-character prefix and covers only the name, in a colour other
            // than the adapter's blue. For the name Bo it spans indices 2 to 4, and an ASCII colon
            // follows.
            builder.setSpan(nameSpan, 2, 2 + beCommentedName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(builder);
        } else {
            contentView.setText(sourseContent);
        }
        // Uses formatDateTime, while the list adapter uses formatTime.
        timeView.setText(DateUtils.formatDateTime(comment.getCtime()));
        List<String> images =  comment.getImages();
        // All images go to the nine-grid. The thumbnail is the original URL when
        // StringUtils.shouldUseOriginal allows it, and an ImageUrlUtil thumbnail otherwise. The large
        // image is always the original.
        if(images != null && images.size() > 0) {
            ArrayList<ImageInfo> imageInfos = new ArrayList<>();
            nineGridView.setVisibility(VISIBLE);
            for(String image : images) {
                ImageInfo info = new ImageInfo();
                if(StringUtils.shouldUseOriginal(image)) {
                    info.setThumbnailUrl(image);
                } else {
                    info.setThumbnailUrl(ImageUrlUtil.getThumbnailUrl(image, 2));
                }
                info.setBigImageUrl(image);
                imageInfos.add(info);
            }
            nineGridView.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfos));
        } else {
            nineGridView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v  == addView) {
            // The same reply event the list posts, plus the comment's scid; the hosting screen's
            // EventBus subscriber opens the reply dialog.
            BeComment beComment = new BeComment();
            beComment.setPid(data.getCommentId());
            beComment.setBeCommentedId(data.getDoCommentId());
            beComment.setBeCommentedName(data.getDoCommentName());
            beComment.setScid(data.getScid());
            EventBus.getDefault().post(beComment);
        }
    }

    /**
     * A self value of true shows delete unconditionally. Otherwise delete shows only when the
     * stored comment's author is the logged-in user, and it stays hidden if setData has not run
     * yet.
     */
    public void setSelf(boolean self) {
        if(self) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            if(data != null) {
                String userId = data.getDoCommentId();
                if(ServiceLocator.getService(LoginService.class).getUserId().equals(userId)) {
                    deleteView.setVisibility(View.VISIBLE);
                } else {
                    deleteView.setVisibility(View.GONE);
                }
            } else {
                deleteView.setVisibility(View.GONE);
            }
        }
    }


}
