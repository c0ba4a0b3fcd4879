/*
 * Walks the channel editor end to end. The home tab strip starts without the channel, and the
 * channel-control button launches ChannelControlActivity. Tapping the channel in the quyu grid
 * must move it into the user grid. Going back must close the editor and add the tab on the home
 * screen. A second HomeActivity built afterwards must show the tab too, so the choice has to
 * outlive the first activity.
 */
package com.evterio.news.page.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ChannelControlActivityTest {
    @BeforeClass
    public static void startServer() {
        // Starts the test server once for the whole class, before any test builds a screen.
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSubscribedChannelJoinsTheStrip() throws InterruptedException {
        // The login and the FIRST_OPEN value are set before HomeActivity is built, so both are in
        // place when it starts.
        Screens.logIn();
        SpManager.getInstance().set("FIRST_OPEN", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle(2000);
        // The channel must be absent before editing, so that finding it later proves the edit
        // added it.
        assertFalse(Screens.texts(home.findViewById(com.evterio.base.R.id.rip2_tab)).contains("教育"));
        home.findViewById(com.evterio.base.R.id.channelControl).performClick();
        // Under Robolectric the click only records the launch intent, so the test reads that
        // intent and builds ChannelControlActivity from it.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannelControlActivity.class.getName(), opened.getComponent().getClassName());

        ChannelControlActivity editor = Robolectric.buildActivity(ChannelControlActivity.class, opened).setup().get();
        Screens.settle(1500);
        Screens.tap(Screens.find(editor.findViewById(R.id.quyuGridView), "教育"));
        Screens.settle(1000);
        assertTrue(Screens.texts(editor.findViewById(R.id.userGridView)).contains("教育"));
        // Back is the step the later checks depend on: after it the editor must be finishing and
        // the home strip already updated.
        editor.onBackPressed();
        Screens.settle(1500);
        assertTrue(editor.isFinishing());
        assertTrue(Screens.texts(home.findViewById(com.evterio.base.R.id.rip2_tab)).contains("教育"));

        // the next start of the app shows the saved strip too
        HomeActivity fresh = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle(2000);
        // This activity is a new instance, so the tab can only come from what the edit saved.
        assertTrue(Screens.texts(fresh.findViewById(com.evterio.base.R.id.rip2_tab)).contains("教育"));
    }
}
