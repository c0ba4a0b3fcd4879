/*
 * Renders one comment row of a note detail page: the constructor inflates the row layout into
 * itself and looks up its child views, setData fills them from a CommentInfo and keeps that
 * comment, and the reply button turns the stored comment into a BeComment event on the default
 * EventBus. setData has to run before setSelf, which compares the stored comment's author with the
 * logged-in user, and before any reply tap, which reads the stored comment. Callers reach the
 * delete label through getDelete and control its visibility with setSelf.
 */
package com.evterio.seedingmaster.page.notedetail;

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
import com.evterio.seedingmaster.R;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentView extends LinearLayout implements View.OnClickListener{

    private ImageView avatarImage;

    private TextView nameText;

    private TextView timeText;

    private TextView contentText;

    private NineGridView imageGrid;

    /**
     * Comment last passed to setData; it stays null until then, and setSelf hides the delete label
     * in that case.
     */
    private CommentInfo commentInfo;

    private ImageView adminImage;

    private ImageView addButton;

    private TextView deleteView;

    public CommentView(Context context) {
        this(context, null);
    }

    /**
     * Hands the delete label to the owner so it can attach its own click handling; this class only
     * toggles its visibility.
     */
    public TextView getDelete() {
        return deleteView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the reply button is handled here. The tapped comment becomes the reply target: its
        // commentId is sent as pid, its author as the replied-to user, and its scid as well, for
        // whichever subscriber handles BeComment.
        if (v == addButton) {
            if (!ServiceLocator.getService(LoginService.class).getUserId().equals(commentInfo.getDoCommentId())) {
                BeComment beComment = new BeComment();
                beComment.setPid(commentInfo.getCommentId());
                beComment.setBeCommentedId(commentInfo.getDoCommentId());
                beComment.setBeCommentedName(commentInfo.getDoCommentName());
                beComment.setScid(commentInfo.getScid());
                EventBus.getDefault().post(beComment);
            } else {
                // Shown instead of posting an event when the comment's author id equals the
                // logged-in user id.
                ToastUtils.show("不能回复自己～");
            }
        }
        // The analytics call runs for every click, whether or not it was handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setData(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
        ImageLoader.load(avatarImage, commentInfo.getDoCommentPortrait(), R.drawable.default_img);
        nameText.setText(commentInfo.getDoCommentName());
        String content = commentInfo.getContent();
        String beCommentedName = commentInfo.getBeCommentedName();
        // 楼中楼使用不同样式
        if (!commentInfo.getSid().equals(commentInfo.getPid())) {
            String fullContent = "回复" + beCommentedName + ":" + content;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullContent);
            // "回复" takes the first two characters, so the span covers only the replied-to name.
            // For a name of length 3 it runs from index 2 to 5, which leaves the colon and the
            // content uncoloured.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFC535C2), 2, 2 + beCommentedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(spannableStringBuilder);
        } else {
            contentText.setText(content);
        }
        // Both branches set visibility, so a later setData call with different data resets what an
        // earlier call showed; the same holds for the image grid below.
        if (commentInfo.getIdentity() == 1) {
            adminImage.setVisibility(VISIBLE);
        } else {
            adminImage.setVisibility(GONE);
        }
        timeText.setText(DateUtils.formatTime(commentInfo.getCtime()));
        List<String> images = commentInfo.getImages();
        if (images != null && images.size() > 0) {
            ArrayList<ImageInfo> imageInfos = new ArrayList<>();
            imageGrid.setVisibility(View.VISIBLE);
            for (String image : images) {
                ImageInfo imageInfo = new ImageInfo();
                // Full URLs are used unchanged as the thumbnail, and other values go through
                // ImageUrlUtil to build one. The original value is always used as the big image.
                if (StringUtils.isUrl(image)) {
                    imageInfo.setThumbnailUrl(image);
                } else {
                    imageInfo.setThumbnailUrl(ImageUrlUtil.getThumbnailUrl(image, 2));
                }
                imageInfo.setBigImageUrl(image);
                imageInfos.add(imageInfo);
            }
            // A new adapter is built on each call. A null or empty image list hides the grid
            // instead.
            imageGrid.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfos));
        } else {
            imageGrid.setVisibility(GONE);
        }
    }

    /**
     * When self is true, the delete label is always shown. Otherwise it shows only when the stored
     * comment's author id equals the logged-in user id, and it stays hidden if setData has not run
     * yet.
     */
    public void setSelf(boolean self) {
        if (self) {
            deleteView.setVisibility(VISIBLE);
        } else {
            if (commentInfo != null) {
                String createUid = commentInfo.getDoCommentId();
                if (ServiceLocator.getService(LoginService.class).getUserId().equals(createUid)) {
                    deleteView.setVisibility(VISIBLE);
                } else {
                    deleteView.setVisibility(GONE);
                }
            } else {
                deleteView.setVisibility(GONE);
            }
        }
    }
    
    /**
     * Type 3 hides the reply button; every other value shows it.
     */
    public void setType(int type) {
        if (type == 3) {
            addButton.setVisibility(GONE);
        } else {
            addButton.setVisibility(VISIBLE);
        }
    }

    public CommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflation has to come before the findViewById lookups, because the child views exist
        // only once base_item_comment_detail_item is attached to this view.
        View.inflate(context, R.layout.base_item_comment_detail_item, this);
        // Full width and content height are set here, so a caller that adds the view without its
        // own params gets these.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));
        avatarImage = findViewById(R.id.thumbnail);
        adminImage = findViewById(R.id.adminImage);
        nameText = findViewById(R.id.name);
        timeText = findViewById(R.id.time);
        contentText = findViewById(R.id.content);
        deleteView = findViewById(R.id.delete);
        addButton = findViewById(R.id.add);
        imageGrid = findViewById(R.id.nineGrid);
        addButton.setOnClickListener(this);
    }
}
