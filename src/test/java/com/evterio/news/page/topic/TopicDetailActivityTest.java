/*
 * Opens the topic detail screen for the topic id "tp1" and checks what it renders, and that its
 * share button does not report a failure. Both tests build the activity from an explicit intent
 * whose only extra is ARG_TOPIC_ID. Both settle for two seconds before touching the page.
 */
package com.evterio.news.page.topic;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evterio.base.ui.tabs.Tab;
import com.evterio.news.R;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void aTopicShowsItsTabsAndArticles() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra(TopicDetailActivity.ARG_TOPIC_ID, "tp1");
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        Screens.settle(2000);
        // Tab labels are read from the first Tab view alone, so text elsewhere on the page cannot
        // satisfy this check. All three labels must be present.
        String tabs = Screens.texts(Screens.first(topic.getWindow().getDecorView(), Tab.class));
        assertTrue(tabs, tabs.contains("全部") && tabs.contains("志愿服务") && tabs.contains("城市新貌"));
        // The article check reads the whole decor view, so the article may sit anywhere under the
        // tabs.
        String shown = Screens.texts(topic.getWindow().getDecorView());
        assertTrue(shown, shown.contains("社区志愿者为独居老人送去冬衣"));
    }

    @Test
    public void sharingATopicTellsOfNoFailureAsItStarts() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra(TopicDetailActivity.ARG_TOPIC_ID, "tp1");
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        Screens.settle(2000);
        topic.findViewById(R.id.iv_share).performClick();
        Screens.settle(500);
        // Only the absence of the failure toast is asserted, so a null latest toast also passes.
        assertNotEquals("分享失败！", ShadowToast.getTextOfLatestToast());
    }
}
