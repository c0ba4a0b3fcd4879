/*
 * Robolectric tests of LiveDetailFragment for the live item tv1, hosted in a bare FragmentActivity
 * and fed by the local TestServer. The first test expands the room and checks that its title,
 * menu, tabs and a two-item channel list show. The second test loads a room whose view base is
 * blank and checks that the participant count still shows. It then makes the server fail a refresh
 * and checks that the fragment queues another try. Both tests restore any server item they change.
 */
package com.evterio.news.page.livedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailFragmentTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void showsItsTitleMenuTabsAndChannelsWhenExpanded() throws InterruptedException {
        Screens.hostServices(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LiveDetailFragment.newInstance("tv1")).commitNow();
        Screens.settle(2000);
        // Pressing open_room expands the room, which shows the channels list checked below.
        host.findViewById(com.evterio.news.R.id.open_room).performClick();
        Screens.settle(500);
        String shown = Screens.texts(host.getWindow().getDecorView());
        for (String expected : new String[] {"新闻综合频道", "收起多通道", "人参与", "看现场", "热门评论", "精彩回顾", "热卖"}) {
            assertTrue(shown, shown.contains(expected));
        }
        RecyclerView channels = host.findViewById(com.evterio.news.R.id.recyclerView);
        assertEquals(View.VISIBLE, channels.getVisibility());
        // The server defines two channels for this room.
        assertEquals(2, channels.getAdapter().getItemCount());
    }

    @Test
    public void aRoomWithNoViewBaseShowsItsCountAndARefreshThatFailsIsTriedAgain() throws Exception {
        Screens.hostServices(RuntimeEnvironment.getApplication());
        JSONObject viewSet = ((JSONObject) TestServer.items("liveDetails").get(0)).getJSONObject("viewSet");
        String base = viewSet.getString("pvBase");
        // A blank view base is served only while the fragment loads; the finally block restores
        // the value right after.
        viewSet.put("pvBase", "");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveDetailFragment live = LiveDetailFragment.newInstance("tv1");
        try {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
            Screens.settle(2000);
        } finally {
            viewSet.put("pvBase", base);
        }
        String shown = Screens.texts(host.getWindow().getDecorView());
        assertTrue(shown, shown.contains("人参与"));

        // a room that is live refreshes each minute; an item the server can't read makes it fail the refresh
        TestServer.items("liveDetails").add(0, "broken");
        try {
            // Advances the main looper past one minute, so the per-minute refresh runs.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            // A message with what 0 still pending on refreshHandler shows that another refresh was
            // queued after the failure.
            TestServer.await(() -> live.refreshHandler.hasMessages(0));
        } finally {
            TestServer.items("liveDetails").remove(0);
        }
    }
}
