/*
 * Scrolls the home feed until a short-video row is bound, then uses that row. A tap on its info
 * area must open the video detail with its comments. A like tap from a user who is not signed in
 * must open the login screen. Both tests set the FIRST_OPEN preference to false before
 * HomeActivity is built, and both repeat the same scroll search. The h780dp qualifier gives every
 * test the screen height the class comment describes.
 */
package com.evterio.news.page.videodetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.maanshan.ui.activity.HomeActivity;
import com.evterio.news.R;
import com.evterio.news.page.list.items.ItemShortVideoView;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.usercenter.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** On a phone tall enough to show the comments under the video. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h780dp")
public class VideoDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aVideoRowOpensTheVideoWithItsComments() throws InterruptedException {
        SpManager.getInstance().set("FIRST_OPEN", false);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Screens.settle(2000);
        RecyclerView feed = Screens.first(home.get().getWindow().getDecorView(), RecyclerView.class);
        ItemShortVideoView row = null;
        // Scrolls by a third of the feed's height at most twenty times and stops at the first
        // bound ItemShortVideoView. If none turns up, row stays null and the test fails at the
        // click below.
        for (int i = 0; i < 20 && row == null; i++) {
            feed.scrollBy(0, feed.getHeight() / 3);
            Screens.settle(200);
            row = Screens.first(feed, ItemShortVideoView.class);
        }
        row.findViewById(R.id.infoLayout).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The row itself must start VideoDetailActivity. The same intent is then used to build
        // that activity, so its extras carry the video.
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());

        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, opened).setup().get();
        Screens.settle(2000);
        // Both the video title and a comment must appear in the decor view, which needs the tall
        // screen from the class qualifier.
        String shown = Screens.texts(video.getWindow().getDecorView());
        assertTrue(shown, shown.contains("航拍雨山湖：初冬的城市绿心"));
        assertTrue(shown, shown.contains("湖边的杉树真好看"));
        // back on the feed, the row takes what the video reported
        home.pause().resume();
        Screens.settle(300);
    }

    @Test
    public void aGuestsLikeOnAVideoRowAsksForALogin() throws InterruptedException {
        SpManager.getInstance().set("FIRST_OPEN", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle(2000);
        RecyclerView feed = Screens.first(home.getWindow().getDecorView(), RecyclerView.class);
        ItemShortVideoView row = null;
        for (int i = 0; i < 20 && row == null; i++) {
            feed.scrollBy(0, feed.getHeight() / 3);
            Screens.settle(200);
            row = Screens.first(feed, ItemShortVideoView.class);
        }
        // Drops any intents queued while the home screen was built and scrolled, so the next
        // started activity is the one the like tap caused.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row.findViewById(R.id.likeLayout).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The null check comes first, so a missing intent fails the assertion instead of throwing.
        assertTrue(opened != null && LoginActivity.class.getName().equals(opened.getComponent().getClassName()));
    }
}
