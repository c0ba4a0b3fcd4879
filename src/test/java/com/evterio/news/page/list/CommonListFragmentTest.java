/*
 * Scrolls the home screen's first list to its bottom, half a list height at a time, and collects
 * every text seen on the way. It then checks that both an early item and a late item showed up and
 * that the list can scroll no further.
 */
package com.evterio.news.page.list;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.maanshan.ui.activity.HomeActivity;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonListFragmentTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theRecommendedFeedScrollsToItsEnd() throws InterruptedException {
        SpManager.getInstance().set("FIRST_OPEN", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle(2000);
        RecyclerView feed = Screens.first(home.getWindow().getDecorView(), RecyclerView.class);
        StringBuilder shown = new StringBuilder();
        // Stops when the list can't scroll down or after 60 steps. Texts are gathered at every
        // step because RecyclerView reuses rows that leave the screen, so their text is gone by
        // the end.
        for (int i = 0; i < 60 && feed.canScrollVertically(1); i++) {
            feed.scrollBy(0, feed.getHeight() / 2);
            Screens.settle(200);
            shown.append(Screens.texts(feed));
        }
        // The collected text is the failure message, so a failing run shows what the feed actually
        // displayed.
        assertTrue(shown.toString(), shown.toString().contains("马鞍山发布"));
        assertTrue(shown.toString(), shown.toString().contains("市中心医院开通夜间门诊"));
        // If the 60 steps run out before the end of the list, the list can still scroll and this
        // check fails.
        assertTrue(shown.toString(), !feed.canScrollVertically(1));
    }
}
