/*
 * Renders one comment row with avatar, name, admin badge, time, text and an optional nine-image
 * grid, plus reply and delete controls. setData stores the CommentInfo that the reply click and
 * setSelf read later, so it has to be called first. Tapping the reply icon posts a BeComment on
 * the default EventBus, which PostingDetailActivity.replayComment receives. setSelf and setType
 * only toggle the visibility of the delete text and the reply icon.
 */
package com.evterio.ugc.ugcdetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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
import com.evterio.base.utils.ToastUtils;
import com.evterio.ugc.R;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentView extends LinearLayout implements View.OnClickListener{
    private ImageView thumbnailView;
    private ImageView adminImageView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private TextView deleteView;
    private ImageView addView;
    /**
     * Set by setData. onClick reads it, so the reply icon must not be tapped before setData has
     * run.
     */
    private CommentInfo commentInfo;
    private NineGridView nineGridView;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Inflates the row layout into this view itself, so the findViewById calls below search
        // the inflated children.
        View.inflate(context, R.layout.base_item_comment_detail_item, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));
        thumbnailView = findViewById(R.id.thumbnail);
        adminImageView = findViewById(R.id.adminImage);
        nameView = findViewById(R.id.name);
        timeView = findViewById(R.id.time);
        contentView = findViewById(R.id.content);
        deleteView = findViewById(R.id.delete);
        addView = findViewById(R.id.add);
        nineGridView = findViewById(R.id.nineGrid);
        addView.setOnClickListener(this);
    }
    public TextView getDelete(){
        return deleteView;
    }
    @Override
    public void onClick(View v) {
        if(v == addView) {
            LoginService loginService = ServiceLocator.getService(LoginService.class);
            // A reply to one's own comment is refused with a toast. Otherwise the reply target is
            // built from this comment, with the comment id as pid and its author as the user being
            // replied to, and then broadcast.
            if (!loginService.getUserId().equals(commentInfo.getDoCommentId())) {
                BeComment beComment = new BeComment();
                beComment.setPid(commentInfo.getCommentId());
                beComment.setBeCommentedId(commentInfo.getDoCommentId());
                beComment.setBeCommentedName(commentInfo.getDoCommentName());
                beComment.setScid(commentInfo.getScid());
                EventBus.getDefault().post(beComment);
            } else {
                ToastUtils.show("不能回复自己～");
            }
        }
    }

    public void setData(CommentInfo data){
        commentInfo = data;
        ImageLoader.loadAvatar(thumbnailView, data.getDoCommentPortrait(), R.drawable.default_img);
        nameView.setText(data.getDoCommentName());
        String content = data.getContent();
        String beCommentName = data.getBeCommentedName();
        // a reply to another comment shows the replied user's name highlighted
        if(!data.getSid().equals(data.getPid())){
            content = "回复" + beCommentName + ":" + content;
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            ForegroundColorSpan span = new ForegroundColorSpan(0xFFC535C2);
            // The span starts after the two-character reply prefix and covers only the name. For
            // the name "Ann" and the text "hi", the string is prefix + "Ann:hi", and the span
            // covers indices 2 to 5.
            style.setSpan(span, 2, 2 + beCommentName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(style);
        }else {
            contentView.setText(content);
        }
        // Identity 1 shows the admin badge; any other value hides it.
        if(data.getIdentity() == 1){
            adminImageView.setVisibility(View.VISIBLE);
        }else {
            adminImageView.setVisibility(View.GONE);
        }
        timeView.setText(DateUtils.formatTime(data.getCtime()));
        List<String> images = data.getImages();
        // A null or empty image list hides the grid. Otherwise each URL becomes one ImageInfo that
        // keeps the raw URL as the large image.
        if(images != null && images.size() > 0){

            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            nineGridView.setVisibility(View.VISIBLE);
            for(String image : images){
                ImageInfo info = new ImageInfo();
                // An empty URL is passed through unchanged as the thumbnail, because there is
                // nothing to build a thumbnail URL from.
                if(StringUtils.isEmpty(image)){
                    info.setThumbnailUrl(image);
                }else {
                    info.setThumbnailUrl(ImageUrlUtil.buildThumbnailUrl(image, 2));
                }
                info.setBigImageUrl(image);
                imageInfo.add(info);
            }
            nineGridView.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
        }else {
            nineGridView.setVisibility(View.GONE);
        }
    }

    /**
     * isSelf forces the delete text to show. Otherwise it shows only when the logged-in user wrote
     * the comment, and it stays hidden if setData has not run yet.
     */
    public void setSelf(boolean isSelf){
        if(isSelf){
            deleteView.setVisibility(View.VISIBLE);
        }else {
            if(commentInfo != null){
                String id = commentInfo.getDoCommentId();
                LoginService loginService = ServiceLocator.getService(LoginService.class);
                if(loginService.getUserId().equals(id)){
                    deleteView.setVisibility(View.VISIBLE);
                }else {
                    deleteView.setVisibility(View.GONE);
                }
            }else {
                deleteView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Type 3 hides the reply icon; every other type shows it.
     */
    public void setType(int type) {
        if (type == 3) {
            addView.setVisibility(View.GONE);
        } else {
            addView.setVisibility(View.VISIBLE);
        }
    }
}
