/*
 * Signs in, opens the all-labels page, and checks its cards against the test server's labels. It
 * then follows one label from that label's detail page and sees the card update on return. The
 * list is kept as an ActivityController so it can be paused and resumed after the detail screen
 * finishes. The same card view is read before and after.
 */
package com.evterio.seedingmaster.page.allmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.masterdetail.MasterDetailActivity;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AllMasterListActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * The all-labels page lists its module's labels with their counts; a card opens that label's
     * page, and a follow made there shows on the card when the list is back.
     */
    @Test
    public void theAllLabelsPageListsTheModulesLabelsWithTheirFollowCounts() throws InterruptedException {
        TestServer.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllMasterListActivity.class);
        // An explicit intent with no extras is used, so the page lists whatever module it falls
        // back to.
        ActivityController<AllMasterListActivity> list = Robolectric.buildActivity(AllMasterListActivity.class, intent).setup();
        AllMasterListActivity page = list.get();
        Screens.settle(1500);
        String shown = Screens.texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("马鞍山新闻主播李青"));
        assertTrue(shown, shown.contains("交通广播阿杰"));
        RecyclerView cards = Screens.first(page.getWindow().getDecorView(), RecyclerView.class);
        // Cards are read by child position. Card 1 must show a count of two and card 2 a count of
        // zero.
        assertTrue(Screens.texts(cards.getChildAt(1)), Screens.texts(cards.getChildAt(1)).contains("2订阅"));
        assertTrue(Screens.texts(cards.getChildAt(2)), Screens.texts(cards.getChildAt(2)).contains("0订阅"));
        // A label from outside this module must not appear anywhere on the page.
        assertFalse(shown, shown.contains("公交查询"));

        cards.getChildAt(2).performClick();
        Screens.settle(500);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MasterDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Card 2 must pass its label id in the LABEL_INFO extra, which ties the card order to the
        // fixture.
        assertEquals("m10", opened.getExtras().getString("LABEL_INFO"));

        MasterDetailActivity label = Robolectric.buildActivity(MasterDetailActivity.class, opened).setup().get();
        Screens.settle(1500);
        // The follow is made on the detail page, not on the card, so the card only changes through
        // the return path below.
        label.findViewById(R.id.focus).performClick();
        Screens.settle(1000);
        label.finish();
        // Finishing the detail page and cycling the list through pause and resume is the path by
        // which the card must take up the follow. Its count goes from zero to one.
        list.pause().resume();
        Screens.settle(300);
        // The same child position is read again, so the followed card must still be at index 2
        // after the resume, showing both its new count and its visit figure.
        shown = Screens.texts(cards.getChildAt(2));
        assertTrue(shown, shown.contains("1订阅"));
        assertTrue(shown, shown.contains("734来过"));
    }
}
