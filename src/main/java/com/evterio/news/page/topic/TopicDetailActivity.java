/*
 * Hosts NewTopicDetailFragment as the topic detail screen, which can be opened through its ARouter
 * path or through the static helpers. The helpers put the topic values into Intent extras.
 * onCreate reads them back and hands them to the fragment's newInstance, and the fragment does the
 * rest of the work. start passes every value, while startBrief and launch pass only the id, title,
 * description, image and mode.
 */
package com.evterio.news.page.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.news.R;

@Route(path = "/news/page/topic/TopicDetailActivity")
public class TopicDetailActivity extends BaseActivity {

    /**
     * These key strings match the fragment's argument keys; only the id and mode keys are public,
     * so outside code can set those two extras directly.
     */
    public static final String ARG_TOPIC_ID = "TOPIC_ID";
    private static final String ARG_TOPIC_USER_NAME = "TOPIC_USER_NAME";
    private static final String ARG_TOPIC_USER_ID = "TOPIC_USER_ID";
    private static final String ARG_TOPIC_COMPANY_ID = "TOPIC_COMPANY_ID";
    private static final String ARG_TOPIC_TITLE = "TOPIC_TITLE";
    private static final String ARG_TOPIC_DESC = "TOPIC_DESC";
    private static final String ARG_TOPIC_IMAGE = "TOPIC_IMAGE";
    public static final String ARG_IS_TOPIC = "IS_TOPIC";

    public static void start(Context context, String topicId, String userName, String userId, String companyId,
                                       String title, String desc, String imageUrl, boolean isTopic) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(ARG_TOPIC_ID, topicId);
        intent.putExtra(ARG_TOPIC_USER_NAME, userName);
        intent.putExtra(ARG_TOPIC_USER_ID, userId);
        intent.putExtra(ARG_TOPIC_COMPANY_ID, companyId);
        intent.putExtra(ARG_TOPIC_TITLE, title);
        intent.putExtra(ARG_TOPIC_DESC, desc);
        intent.putExtra(ARG_TOPIC_IMAGE, imageUrl);
        intent.putExtra(ARG_IS_TOPIC, isTopic);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_topic_detail_layout);
        setStatusBar(false, getColor(R.color.white));
        ActivityHelper.init(this);

        String title;
        // Any extra that was not supplied, such as the user and company values left out by
        // startBrief, comes back as null and is passed on as null.
        String topicId = getIntent().getStringExtra(ARG_TOPIC_ID);
        String userName = getIntent().getStringExtra(ARG_TOPIC_USER_NAME);
        String userId = getIntent().getStringExtra(ARG_TOPIC_USER_ID);
        String companyId = getIntent().getStringExtra(ARG_TOPIC_COMPANY_ID);
        title = getIntent().getStringExtra(ARG_TOPIC_TITLE);
        String desc = getIntent().getStringExtra(ARG_TOPIC_DESC);
        String imageUrl = getIntent().getStringExtra(ARG_TOPIC_IMAGE);
        // The mode defaults to true when the extra is absent, so an intent carrying only a topic
        // id opens the TopicDetailTabFragment content.
        boolean isTopic = getIntent().getBooleanExtra(ARG_IS_TOPIC, true);
        getIntent().getBooleanExtra("IS_JPUSH", false);

        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // first creation avoids a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, NewTopicDetailFragment.newInstance(topicId, userName, userId, companyId,
                            title, desc, imageUrl, isTopic))
                    .commitAllowingStateLoss();
        }
    }


    /**
     * Leaves out the user name, user id and company id; the fragment fills them in from the loaded
     * topic info once it arrives.
     */
    public static void startBrief(Context context, String topicId, String title, String desc, String imageUrl, boolean isTopic) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(ARG_TOPIC_ID, topicId);
        intent.putExtra(ARG_TOPIC_TITLE, title);
        intent.putExtra(ARG_TOPIC_DESC, desc);
        intent.putExtra(ARG_TOPIC_IMAGE, imageUrl);
        intent.putExtra(ARG_IS_TOPIC, isTopic);
        context.startActivity(intent);
    }

    /**
     * Behaves exactly like startBrief, under another name.
     */
    public static void launch(Context context, String topicId, String title, String desc, String imageUrl, boolean isTopic) {
        startBrief(context, topicId, title, desc, imageUrl, isTopic);
    }
}
