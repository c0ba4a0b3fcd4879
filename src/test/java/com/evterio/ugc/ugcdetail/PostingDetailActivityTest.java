/*
 * Opens the road-condition list without signing in and taps the first row of its first
 * RecyclerView. The test checks that the tap started PostingDetailActivity, then builds that
 * activity from the recorded intent. It checks that both the report text and a comment from the
 * server are shown.
 */
package com.evterio.ugc.ugcdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evterio.discovery.page.roadcondition.RoadConditionActivity;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PostingDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** The first list under the road-condition page, found by type. */
    private static RecyclerView list(android.view.View root) {
        // The search is depth-first, so a RecyclerView inside an earlier sibling wins. It returns
        // null when there is none, and the tap below then throws.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aRoadReportOpensWithItsComments() throws InterruptedException {
        RoadConditionActivity roads = Robolectric.buildActivity(RoadConditionActivity.class).setup().get();
        Screens.settle(1500);
        // getChildAt(0) is the first attached row, which is the top item while the list is
        // unscrolled.
        list(roads.getWindow().getDecorView()).getChildAt(0).performClick();
        // The tap is recorded rather than launched, so the detail page is built by hand from this
        // intent.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PostingDetailActivity.class.getName(), opened.getComponent().getClassName());

        PostingDetailActivity detail = Robolectric.buildActivity(PostingDetailActivity.class, opened).setup().get();
        // Both the report and its comments come from the server, so they are read only after the
        // looper has run for two seconds.
        Screens.settle(2000);
        String shown = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("湖东路与九华路路口车流较大，通行缓慢，请绕行。"));
        assertTrue(shown, shown.contains("建议走红旗路，车少一些。"));
    }
}
