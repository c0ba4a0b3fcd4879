/*
 * Hosts LiveDetailFragment for live tv1 in a bare FragmentActivity and presses the open_room
 * control. The expanded view must then show the title, the collapse label, the count suffix and
 * the menu tabs, and the channel list must be visible with two entries.
 */
package com.evterio.news.page.livedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailFragmentTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void showsItsTitleMenuTabsAndChannelsWhenExpanded() throws InterruptedException {
        // Called inside the test because this class has no @Before, and it runs before the host
        // activity is built.
        Screens.hostServices(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LiveDetailFragment.newInstance("tv1")).commitNow();
        Screens.settle(2000);
        // After this click, the collapse label among the expected texts shows that the channels
        // are expanded.
        host.findViewById(com.evterio.news.R.id.open_room).performClick();
        Screens.settle(500);
        String shown = Screens.texts(host.getWindow().getDecorView());
        for (String expected : new String[] {"新闻综合频道", "收起多通道", "人参与", "看现场", "热门评论", "精彩回顾", "热卖"}) {
            assertTrue(shown, shown.contains(expected));
        }
        RecyclerView channels = host.findViewById(com.evterio.news.R.id.recyclerView);
        assertEquals(View.VISIBLE, channels.getVisibility());
        // The count is exact, so the served data for tv1 must give exactly two channels.
        assertEquals(2, channels.getAdapter().getItemCount());
    }
}
