/*
 * Checks the circle page reached from the home screen's follow tab. The join button must switch
 * between joined and not joined as the user leaves and joins again, and each circle must list only
 * its own posts. The second test builds the page from an explicit intent with the CIRCLE_NAME,
 * CIRCLE_ID and CIRCLE_COMPANYID extras. It then recreates the page and counts
 * CircleDynamicsFragment instances, which must come to exactly one. Services are hosted before
 * each test, and the server is started once per class.
 */
package com.evterio.seedingmaster.page.circlehome.newhotdynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailsDynamicsActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPostsCircleIsLeftAndJoinedAgainAndTheButtonFollows() throws InterruptedException {
        // Logs in before the home screen is built, since the button is expected to start in the
        // joined state below.
        Screens.logIn();
        HomeActivity home = Screens.home();
        // The follow tab is found by its label in the bottom tab bar, and its page is given a
        // settle before the circle entry is looked up.
        Screens.tap(Screens.find(home.findViewById(com.evterio.base.R.id.rip2_tab), "关注"));
        Screens.settle(2000);
        Screens.tap(Screens.find(home.getWindow().getDecorView(), "主播圈"));
        // The tap only queues the circle intent, and the test builds the activity from it.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CircleDetailsDynamicsActivity.class.getName(), opened.getComponent().getClassName());

        CircleDetailsDynamicsActivity circle = Robolectric.buildActivity(CircleDetailsDynamicsActivity.class, opened).setup().get();
        Screens.settle(2000);
        TextView button = circle.findViewById(R.id.tv_apply_circle);
        assertEquals("已加入", button.getText().toString());
        // Leaving goes through a dialog whose leave choice is tapped. Joining again takes one tap
        // with no dialog.
        button.performClick();
        Screens.tap(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出圈子"));
        Screens.settle(1500);
        assertEquals("加入圈子", button.getText().toString());
        button.performClick();
        Screens.settle(1500);
        assertEquals("已加入", button.getText().toString());
        String shown = Screens.texts(circle.getWindow().getDecorView());
        // This circle's list must hold one author's posts and not the other circle's author.
        assertTrue(shown, shown.contains("马鞍山新闻主播李青") && !shown.contains("长江摄影师"));

        // Another circle's page lists only that circle's posts.
        CircleDetailsDynamicsActivity.launch(home, "采石矶摄影圈", "5cff55278e36a23278c30f41", "maanshan");
        CircleDetailsDynamicsActivity other = Robolectric.buildActivity(CircleDetailsDynamicsActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Screens.settle(2000);
        shown = Screens.texts(other.getWindow().getDecorView());
        // The second circle must show the opposite split of authors, so each page lists only its
        // own circle's posts.
        assertTrue(shown, shown.contains("长江摄影师") && !shown.contains("马鞍山新闻主播李青"));
    }

    /** After a rotation the circle's posts are listed once, in the restored list alone. */
    @Test
    public void aRotatedCirclePageKeepsASingleList() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailsDynamicsActivity.class);
        intent.putExtra("CIRCLE_NAME", "采石矶摄影圈");
        intent.putExtra("CIRCLE_ID", "5cff55278e36a23278c30f41");
        intent.putExtra("CIRCLE_COMPANYID", "maanshan");
        ActivityController<CircleDetailsDynamicsActivity> controller =
                Robolectric.buildActivity(CircleDetailsDynamicsActivity.class, intent).setup();
        Screens.settle(2000);
        // recreate rebuilds the activity as a configuration change does, so fragments restored
        // from saved state meet a second onCreate.
        controller.recreate();
        Screens.settle(2000);
        int lists = 0;
        // Every CircleDynamicsFragment in the manager is counted, whatever container it sits in.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CircleDynamicsFragment) {
                lists++;
            }
        }
        assertEquals(1, lists);
    }
}
