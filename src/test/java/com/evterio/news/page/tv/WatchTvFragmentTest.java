/*
 * Checks from the home screen that tapping the radio channel's play icon sets the right station as
 * the current track in the play service. Services are hosted before each test, and the server is
 * started once per class.
 */
package com.evterio.news.page.tv;

import static org.junit.Assert.assertEquals;

import com.evterio.base.RippleApi;
import com.evterio.maanshan.ui.activity.HomeActivity;
import com.evterio.news.R;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchTvFragmentTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theRadioChannelPlaysItsStation() throws InterruptedException {
        HomeActivity home = Screens.home();
        // The bottom tab is found by its label text, and the settle follows before the channel
        // page is looked up by tab(...).
        Screens.tap(Screens.find(home.findViewById(com.evterio.base.R.id.rip2_tab), "听广播"));
        Screens.settle(2000);
        Screens.tab(home, "type", 1).findViewById(R.id.playIcon).performClick();
        // The expected path is built from the running server's base URL, so the check holds
        // whatever address the server reports.
        assertEquals(TestServer.server().baseUrl() + "/files/masfm-news.mp3",
                RippleApi.getInstance().getPlayService().getCurrentMusic().getPath());
    }
}
