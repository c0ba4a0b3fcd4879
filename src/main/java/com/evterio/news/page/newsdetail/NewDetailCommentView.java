/*
 * Renders one comment as a white, full-width vertical row. setData loads the commenter's avatar
 * with a default image, sets the name and time, and shows the comment text. When the comment is a
 * reply, the text is prefixed with "回复" and the replied-to name, and that name is coloured. Views
 * are looked up once in initViews, so setData can be called repeatedly to rebind the same row.
 */
package com.evterio.news.page.newsdetail;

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
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.news.R;

public class NewDetailCommentView extends LinearLayout{

    private ImageView thumbnail;

    private TextView name;

    private TextView time;

    private TextView content;

    private CommentInfo comment;

    public NewDetailCommentView(Context context) {
        this(context, null);
    }

    public NewDetailCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(context, R.layout.news_item_comment_detail_item, this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setBackgroundColor(context.getResources().getColor(R.color.white));


        initViews(context);
    }

    private void initViews(Context context) {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));
        thumbnail = findViewById(R.id.thumbnail);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        content = findViewById(R.id.content);
    }

    public void setData(CommentInfo comment) {
        this.comment = comment;
        ImageLoader.loadAvatar(thumbnail, comment.getDoCommentPortrait(), R.drawable.default_img);
        name.setText(comment.getDoCommentName());
        String cmt = comment.getContent();
        String bcmt = comment.getBeCommentedName();

        // Differing sid and pid select the reply form, while equal ids show the content unchanged.
        // The comment, its sid and its beCommentedName must be non-null here.
        if(!comment.getSid().equals(comment.getPid())) {
            cmt = "回复"+bcmt+":"+cmt;
            SpannableStringBuilder builder = new SpannableStringBuilder(cmt);
            // A fixed ARGB colour with full alpha.
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffC535C2);
            // The "回复" prefix is two characters, so the name runs from index 2 to its length plus
            // 2. For a name "Tom" the span covers indices 2 to 5, exactly "Tom", which leaves the
            // colon and the content uncoloured.
            builder.setSpan(redSpan, 2, bcmt.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(builder);
        } else {
            content.setText(cmt);
        }

        time.setText(comment.getCtime());
    }
}
