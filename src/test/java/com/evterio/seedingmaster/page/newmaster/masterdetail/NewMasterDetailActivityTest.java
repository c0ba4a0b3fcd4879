/*
 * Walks from the home screen's circle tab to a poster's page, then toggles the follow button there
 * twice, checking its label after each server round trip. It also checks that the name stays laid
 * out to the left of the button. hostServices runs before each test so HomeActivity can bind its
 * audio service.
 */
package com.evterio.seedingmaster.page.newmaster.masterdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.evterio.maanshan.ui.activity.HomeActivity;
import com.evterio.seedingmaster.R;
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
public class NewMasterDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPostersPageOpensFromTheCircleTabAndIsUnfollowedAndFollowed() throws InterruptedException {
        Screens.logIn();
        HomeActivity home = Screens.home();
        home.findViewById(com.evterio.maanshan.R.id.tabSecondLayout).performClick();
        Screens.settle(2000);
        // Taps the first thumbnail found in the home hierarchy; the intent it opens is read from
        // the application's started queue.
        home.findViewById(R.id.thumbnail).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewMasterDetailActivity.class.getName(), opened.getComponent().getClassName());

        NewMasterDetailActivity member = Robolectric.buildActivity(NewMasterDetailActivity.class, opened).setup().get();
        Screens.settle(2000);
        TextView follow = member.findViewById(R.id.focus);
        // The logged-in test user starts out following this poster, so the first tap unfollows and
        // the second follows again.
        assertEquals("已关注", follow.getText().toString());
        // 发帖 is hidden on another member's page: the name still shows, with 关注 to its right.
        TextView name = member.findViewById(R.id.name);
        assertTrue(name.getWidth() > 0);
        // A left edge at or past the name's right edge means the button and the name do not
        // overlap.
        assertTrue(follow.getLeft() >= name.getRight());
        follow.performClick();
        Screens.settle(1500);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        Screens.settle(1500);
        assertEquals("已关注", follow.getText().toString());
    }
}
