/*
 * Robolectric tests of the news feeds shown inside HomeActivity, served by the local TestServer,
 * with host services set up before each test. They scroll the recommended feed to its end, show
 * the local channel's banner while the server has no view counts, and check that a live room
 * opened by an anchor shows no official badge. Tests that change server items restore them in a
 * finally block, so later tests see the original data.
 */
package com.evterio.news.page.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.maanshan.ui.activity.HomeActivity;
import com.evterio.news.R;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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
        // Marks the app as already opened before HomeActivity is built.
        SpManager.getInstance().set("FIRST_OPEN", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle(2000);
        RecyclerView feed = Screens.first(home.getWindow().getDecorView(), RecyclerView.class);
        StringBuilder shown = new StringBuilder();
        // At most 60 half-screen scrolls, stopping early once the feed can scroll no further; the
        // loaded texts are collected at each step.
        for (int i = 0; i < 60 && feed.canScrollVertically(1); i++) {
            feed.scrollBy(0, feed.getHeight() / 2);
            Screens.settle(200);
            shown.append(Screens.texts(feed));
        }
        assertTrue(shown.toString(), shown.toString().contains("马鞍山发布"));
        assertTrue(shown.toString(), shown.toString().contains("市中心医院开通夜间门诊"));
        // The feed must have reached its end within the 60 steps.
        assertTrue(shown.toString(), !feed.canScrollVertically(1));
    }

    /** Everything the local channel's feed shows, opened from the news tab. */
    private static RecyclerView localFeed() throws InterruptedException {
        HomeActivity home = Screens.home();
        // Opens the local channel by tapping its tab label.
        Screens.tap(Screens.find(home.getWindow().getDecorView(), "本地"));
        Screens.settle(2000);
        return Screens.first(Screens.tab(home, "tab_position", 1), RecyclerView.class);
    }

    @Test
    public void theBannerShowsWhenNoneOfItsPicturesHasAViewCountYet() throws InterruptedException {
        JSONArray views = TestServer.items("pageViews");
        List<Object> counted = new ArrayList<>(views);
        // Empties the server's view counts; the copy taken above puts them back in the finally
        // block, so other tests are not affected.
        views.clear();
        try {
            String shown = Screens.texts(localFeed());
            assertTrue(shown, shown.contains("市民广场新年灯会筹备启动"));
        } finally {
            views.addAll(counted);
        }
    }

    @Test
    public void aLiveRoomThatAnAnchorOpenedShowsNoOfficialBadge() throws InterruptedException {
        JSONObject room = null;
        for (Object item : TestServer.items("newsFeed")) {
            JSONObject live = ((JSONObject) item).getJSONObject("liveInfoModel");
            // Keeps the last feed item whose live room has the id lr-portrait; if none matches,
            // room stays null.
            room = live != null && "lr-portrait".equals(live.getString("_id")) ? live : room;
        }
        // Marks the room as opened by an anchor for this test only; the finally block removes the
        // mark again.
        room.put("cuserType", "anchor");
        try {
            RecyclerView feed = localFeed();
            android.view.View title = Screens.find(feed, "江心洲湿地观鸟直播");
            // The room may be below the first screen, so the feed is scrolled half a screen at a
            // time, at most 20 times, until the title appears.
            for (int i = 0; i < 20 && title == null; i++) {
                feed.scrollBy(0, feed.getHeight() / 2);
                Screens.settle(200);
                title = Screens.find(feed, "江心洲湿地观鸟直播");
            }
            android.view.View card = Screens.holder(title, R.id.officialCertification);
            // The badge is in the same list item as the title, and it must be hidden.
            assertEquals(android.view.View.GONE, card.findViewById(R.id.officialCertification).getVisibility());
        } finally {
            room.remove("cuserType");
        }
    }
}
