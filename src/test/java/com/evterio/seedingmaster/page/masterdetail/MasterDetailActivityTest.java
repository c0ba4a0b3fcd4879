/*
 * Checks the label page opened through ActivityRouter: it shows the label's posts, a tapped post
 * opens the note detail with its comments, and a follow made from a label page is stored for the
 * signed-in user. Control always passes from a router call, to the intent the shadow application
 * recorded as started, to an activity built from that intent. nextStarted and followedMasters wrap
 * those steps, and both act on the one Application the test shares.
 */
package com.evterio.seedingmaster.page.masterdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.router.ActivityRouter;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.notedetail.NoteDetailActivity;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.usercenter.focus.MyFocusActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MasterDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Takes the next intent the shadow application recorded as started and removes it from that
     * queue, so each router call here is paired with exactly one read.
     */
    private static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** My follows' masters tab. */
    private static View followedMasters() throws InterruptedException {
        // Builds a fresh focus screen on every call, so the list reflects the server state at that
        // moment; the test calls it once before the unfollow and once after.
        ActivityRouter.openMyFocus(RuntimeEnvironment.getApplication(), new Bundle());
        MyFocusActivity focus = Robolectric.buildActivity(MyFocusActivity.class, nextStarted()).setup().get();
        Screens.settle(1500);
        ViewPager tabs = Screens.first(focus.getWindow().getDecorView(), ViewPager.class);
        // Index 1 selects the masters page, and getChildAt(1) is taken to be that page's view; the
        // settle lets its list load before it is returned.
        tabs.setCurrentItem(1);
        Screens.settle(1000);
        return tabs.getChildAt(1);
    }

    @Test
    public void labelPagesShowTheirPostsAndAFollowFromOneIsTheSignedInUsers() throws InterruptedException {
        Bundle bundle = new Bundle();
        // LABEL_INFO carries the label id. The same bundle is reused below with only this key
        // changed, so LABEL_TYPE 1 carries over to the second label page.
        bundle.putString("LABEL_INFO", "m2");
        bundle.putInt("LABEL_TYPE", 1);
        ActivityRouter.openLabelPage(RuntimeEnvironment.getApplication(), bundle);
        Intent opened = nextStarted();
        assertEquals(MasterDetailActivity.class.getName(), opened.getComponent().getClassName());

        MasterDetailActivity label = Robolectric.buildActivity(MasterDetailActivity.class, opened).setup().get();
        Screens.settle(1500);
        String shown = Screens.texts(label.getWindow().getDecorView());
        assertTrue(shown, shown.contains("马鞍山新闻主播李青"));
        assertTrue(shown, shown.contains("今晚七点的民生热线"));

        RecyclerView posts = label.findViewById(R.id.recyclerView);
        // The first post row is read from the RecyclerView's children, so the label's posts must
        // already be bound by the settle above.
        posts.getChildAt(0).performClick();
        opened = nextStarted();
        assertEquals(NoteDetailActivity.class.getName(), opened.getComponent().getClassName());
        NoteDetailActivity note = Robolectric.buildActivity(NoteDetailActivity.class, opened).setup().get();
        Screens.settle(1500);
        shown = Screens.texts(note.getWindow().getDecorView());
        assertTrue(shown, shown.contains("今晚七点的民生热线"));
        assertTrue(shown, shown.contains("我们小区的加装电梯什么时候能排上？"));

        // Another label's page; a follow from it is the signed-in user's and lists the label in
        // My follows' masters tab, and an unfollow there leaves other users' follows.
        TestServer.signIn();
        bundle.putString("LABEL_INFO", "m5");
        ActivityRouter.openLabelPage(RuntimeEnvironment.getApplication(), bundle);
        label = Robolectric.buildActivity(MasterDetailActivity.class, nextStarted()).setup().get();
        Screens.settle(1500);
        assertTrue(Screens.texts(label.getWindow().getDecorView()).contains("美食探店老周"));
        label.findViewById(R.id.focus).performClick();
        Screens.settle(1000);
        View masters = followedMasters();
        shown = Screens.texts(masters);
        assertTrue(shown, shown.contains("美食探店老周"));
        // The other name must be absent, showing the tab lists only what this user follows.
        assertFalse(shown, shown.contains("马鞍山发布"));

        int focusBtn = com.evterio.usercenter.R.id.focusBtn;
        // holder climbs from the name's text view to the nearest ancestor that contains focusBtn,
        // so the button pressed is the one in that name's row rather than the first in the list.
        Screens.holder(Screens.find(masters, "美食探店老周"), focusBtn).findViewById(focusBtn).performClick();
        Screens.settle(1000);
        assertFalse(Screens.texts(followedMasters()).contains("美食探店老周"));
        // Reads the server's stored attentions directly: a record whose attentionFansId is m5 must
        // survive the unfollow made on the screen.
        assertTrue(TestServer.items("attentions").stream().anyMatch(a -> "m5".equals(((JSONObject) a).getString("attentionFansId"))));
    }
}
