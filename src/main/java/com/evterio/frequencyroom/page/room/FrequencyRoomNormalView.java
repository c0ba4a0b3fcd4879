/*
 * Card that shows one post. setData() keeps the PostModel and fills the thumbnail, titles, status
 * and content. The constructor wires a click on the whole card that passes the stored post on to
 * ActivityRouter. initViews() tints the status, type label and join elements and the content
 * border with the app's main color once, when the view is built, so setData() only has to set text
 * and images.
 */
package com.evterio.frequencyroom.page.room;

import android.content.Context;
import android.os.Bundle;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.frequencyroom.R;

/**
 * Card for one post. Tapping anywhere on it opens the post's detail (NoteDetailActivity) with the
 * post given to setData().
 */
public class FrequencyRoomNormalView extends LinearLayout {

    private ImageView thumbnail;
    /**
     * Set by setData(). The click handler serializes whatever is stored here at the moment of the
     * tap.
     */
    private PostModel postModel;
    private TextView title;
    private TextView anchors;
    private TextView status;
    private TextView time;
    private TextView note_type;
    private TextView note_detail;
    private TextView take_part_in;
    private TextView focus_num;
    private LinearLayout contentLayout;

    public FrequencyRoomNormalView(Context context) {
        this(context,null);
    }

    public FrequencyRoomNormalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(context, R.layout.fr_frequencyroom_normal_layout,this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The post travels as a fastjson string under the key "info", so the screen that
                // opens must parse it with that same key and model.
                bundle.putString("info", JSON.toJSONString(postModel));
                ActivityRouter.open(v.getContext(), bundle);
            }
        });
    }

    private void initViews(Context context) {
        time = (TextView) findViewById(R.id.time);
        title = (TextView) findViewById(R.id.title);
        anchors = (TextView) findViewById(R.id.anchors);
        status = (TextView) findViewById(R.id.status);
        note_type = (TextView) findViewById(R.id.note_type);
        note_detail = (TextView) findViewById(R.id.note_detail);
        focus_num = (TextView) findViewById(R.id.focus_num);
        take_part_in = (TextView) findViewById(R.id.take_part_in);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);

        note_type.setBackgroundColor(MainColorUtils.getMainColor(context));
        // SRC_IN keeps the shape and transparency of each background but replaces its color with
        // the main color.
        status.getBackground().setColorFilter(MainColorUtils.getMainColor(context), PorterDuff.Mode.SRC_IN);
        take_part_in.getBackground().setColorFilter(MainColorUtils.getMainColor(context), PorterDuff.Mode.SRC_IN);
        //设置描边
        Drawable background = contentLayout.getBackground();
        if(background instanceof GradientDrawable){
            ((GradientDrawable) background).setStroke(ScreenUtils.dp2px(1), MainColorUtils.getMainColor(context));
        }

    }

    public void setData(PostModel postModel){
        this.postModel = postModel;
        // default_img is used as the placeholder for the release portrait.
        ImageLoader.bind(this.thumbnail,postModel.getReleasePortrait(), R.drawable.default_img);
        // The title and the anchors line both come from getReleaseName(). The title wraps it in 《》
        // and the anchors line adds two leading spaces.
        title.setText("《"+postModel.getReleaseName()+"》");
        anchors.setText("  "+postModel.getReleaseName());
        status.setText(postModel.getStatus_zh());
        // The type label is fixed text and is not taken from the post.
        note_type.setText("话题贴");
        note_detail.setText(postModel.getContent());
    }
}
