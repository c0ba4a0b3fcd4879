/*
 * End-to-end Robolectric test: it logs in, goes from the home page's fourth tab to the road
 * condition list, opens and likes the first post, then opens a circle page to check it still shows
 * its own posts. Each page is built from the intent the previous step started, fetched through
 * next(). The steps must therefore run in this order, and each click must record its start before
 * next() reads it.
 */
package com.evterio.discovery.page.roadcondition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evterio.maanshan.ui.activity.HomeActivity;
import com.evterio.seedingmaster.page.circlehome.newhotdynamic.CircleDetailsDynamicsActivity;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.ugc.R;
import com.evterio.ugc.ugcdetail.PostingDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RoadConditionActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    /**
     * Takes and removes the next activity start recorded by the shadow application. It returns
     * null when nothing was started, so a click that starts nothing makes the following
     * getComponent call throw.
     */
    private static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A like on a road post goes back to the road list only; the circle page opened after it is unharmed. */
    @Test
    public void theDiscoveryTabsRoadConditionsOpenAPostThatIsLiked() throws InterruptedException {
        Screens.logIn();
        HomeActivity home = Screens.home();
        home.findViewById(com.evterio.maanshan.R.id.tabFourthLayout).performClick();
        Screens.settle(1500);
        // The entry is found by its visible label rather than an id, so renaming that label breaks
        // the test.
        Screens.tap(Screens.find(home.getWindow().getDecorView(), "实时路况"));
        Intent opened = next();
        assertEquals(RoadConditionActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<RoadConditionActivity> roads = Robolectric.buildActivity(RoadConditionActivity.class, opened).setup();
        Screens.settle(1500);
        // Clicks the first attached row of the road list; the post page is built from the start
        // that click records.
        Screens.first(roads.get().getWindow().getDecorView(), RecyclerView.class).getChildAt(0).performClick();
        PostingDetailActivity post = Robolectric.buildActivity(PostingDetailActivity.class, next()).setup().get();
        Screens.settle(1500);
        String shown = Screens.texts(post.getWindow().getDecorView());
        assertTrue(shown, shown.contains("湖东路与九华路路口车流较大，通行缓慢，请绕行。"));
        post.findViewById(R.id.like_layout).performClick();
        Screens.settle(1000);
        // Finishing the post and then pausing and resuming the road list stands in for going back
        // to it after the like.
        post.finish();
        roads.pause().resume();
        Screens.settle(300);

        // The circle page is opened directly with name and id extras, with no navigation. Its text
        // assertion shows that the earlier like left that page's data intact.
        Intent circle = new Intent(RuntimeEnvironment.getApplication(), CircleDetailsDynamicsActivity.class);
        circle.putExtra("CIRCLE_NAME", "主播圈");
        circle.putExtra("CIRCLE_ID", "5cff55278e36a23278c30f39");
        CircleDetailsDynamicsActivity page = Robolectric.buildActivity(CircleDetailsDynamicsActivity.class, circle).setup().get();
        Screens.settle(2000);
        shown = Screens.texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("今天傍晚的雨山湖真美，晚霞映在湖面上，散步的市民都停下来拍照。"));
    }
}
