/*
 * Two checks on WebViewActivity. First, a home-feed row with the given label, found by scrolling,
 * must launch the web screen with the server's page URL in WEB_URL. Second, a page opened straight
 * from an intent must finish when back is pressed before any navigation inside it.
 */
package com.evterio.news.page.htmlcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aWebLinkRowOpensItsPage() throws InterruptedException {
        // Screens.home supplies a ready home screen, and the first RecyclerView under its decor
        // view is taken as the feed.
        HomeActivity home = Screens.home();
        RecyclerView feed = Screens.first(home.getWindow().getDecorView(), RecyclerView.class);
        View link = null;
        // Scrolls a third of the list's height per step for up to 30 steps, stopping once the row
        // is found; if it never appears, link stays null and the tap below throws.
        for (int i = 0; i < 30 && link == null; i++) {
            feed.scrollBy(0, feed.getHeight() / 3);
            Screens.settle(200);
            link = Screens.find(feed, "公积金");
        }
        Screens.tap(link);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The expected URL is built from the running server's base URL, so the check does not
        // depend on where the server listens.
        assertEquals(TestServer.server().baseUrl() + "/h5/pages/gjj/index.html", opened.getStringExtra("WEB_URL"));
    }

    @Test
    public void backOnAPageWithNoHistoryClosesTheScreen() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("WEB_URL", TestServer.server().baseUrl() + "/h5/pages/gjj/index.html");
        intent.putExtra("WEB_TITLE", "公积金");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Screens.settle(500);
        // Back comes right after loading, with no navigation inside the page, so the activity
        // itself is expected to finish.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
