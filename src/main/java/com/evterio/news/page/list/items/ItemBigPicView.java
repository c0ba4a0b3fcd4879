/*
 * Wraps a single big-picture row that shows either a topic view or a live view, hiding the other.
 * showTopic and showLive toggle visibility and then bind the chosen child. The src and type values
 * are forwarded only when those methods run, so they must be set beforehand.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.TopicInfoModel;

public class ItemBigPicView extends LinearLayout {
    private ItemTopicBigPicView topicView;
    private ItemInteractLivePicView liveView;

    /**
     * Passed to the topic view on every showTopic call; it is null until setSrc runs.
     */
    private String  src;
    /**
     * Defaults to an empty string, so showLive passes "" rather than null when setType has not
     * been called.
     */
    private String type = "";

    public ItemBigPicView(Context context) {
        this(context, null);
    }

    public ItemBigPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_bigpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        topicView = (ItemTopicBigPicView) findViewById(R.id.item_topic_view);
        liveView = (ItemInteractLivePicView) findViewById(R.id.item_live_view);
    }

    public void showTopic(TopicInfoModel topic, int position) {
        liveView.setVisibility(GONE);
        topicView.setVisibility(VISIBLE);
        // The src is set before bindData, so the topic view has it when it binds.
        topicView.setSrc(src);
        topicView.bindData(topic, position);
    }

    public void showLive(LiveInfoModel live, int position) {
        liveView.setVisibility(VISIBLE);
        topicView.setVisibility(GONE);
        // Type and view type are set before bind, so the live view has them when it binds the
        // data.
        liveView.setType(type);
        liveView.setViewType(4);
        liveView.bind(live,position);
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setType(String type){
        this.type = type;
    }

}
