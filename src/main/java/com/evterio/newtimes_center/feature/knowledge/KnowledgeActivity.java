/*
 * Shows the lecture articles by setting up a themed toolbar and title and placing one
 * CommonListFragment for a channel made on the spot. The channel has only a name, the type "list"
 * and the knowledge page id; it carries no channel id.
 */
package com.evterio.newtimes_center.feature.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.BaseActivity;
import com.evterio.news.page.list.CommonListFragment;
import com.evterio.newtimes_center.R;

/**
 * "知识大讲堂": the centre's lecture articles, shown as the article list of the knowledge channel.
 */
public class KnowledgeActivity extends BaseActivity {

    /** The channel whose articles the lecture page lists. */
    public static final String KNOWLEDGE_PAGE_ID = "p-knowledge";

    public static void start(Context context) {
        context.startActivity(new Intent(context, KnowledgeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to supply toolbar, title and container, which are looked up below without
        // null checks.
        setContentView(R.layout.activity_new_times_layout);
        setStatusBar(false, ColorUtil.getThemeColor(this));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon behaves like the back key.
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.new_times_knowledge);
        ChannelItem channel = new ChannelItem();
        channel.setName(getString(R.string.new_times_knowledge));
        channel.setType("list");
        channel.setPageId(KNOWLEDGE_PAGE_ID);
        // After a recreation the fragment manager restores the earlier fragment, so adding one
        // again would stack a second list.
        if (savedInstanceState == null) {
            CommonListFragment fragment = CommonListFragment.newInstance(channel, 0);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
