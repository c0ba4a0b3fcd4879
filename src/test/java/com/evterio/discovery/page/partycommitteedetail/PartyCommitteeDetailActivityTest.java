/*
 * Opens the committee detail page for module pc1 against the test server, checks its title and its
 * two tabs, then follows a notice tap through to the notice detail page. The tap is observed as
 * the next activity start recorded by the shadow application. The detail page is built from that
 * same intent, so its extras are exactly those the list row put there.
 */
package com.evterio.discovery.page.partycommitteedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.evterio.discovery.page.noticedetail.NoticeDetailActivity;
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
public class PartyCommitteeDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    /** A committee page shows its module and notice tabs; a notice row opens that notice. */
    @Test
    public void aCommitteeShowsItsNoticeTabsAndANoticeOpensItsDetail() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyCommitteeDetailActivity.class);
        intent.putExtra("moduleId", "pc1");
        PartyCommitteeDetailActivity page = Robolectric.buildActivity(PartyCommitteeDetailActivity.class, intent).setup().get();
        Screens.settle(2500);
        String shown = Screens.texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("雨山区党委"));
        // The first TabLayout anywhere in the window is taken. Both the tab count and the tab
        // order are asserted: notices at index 0, party affairs at index 1.
        TabLayout tabs = Screens.first(page.getWindow().getDecorView(), TabLayout.class);
        assertEquals(2, tabs.getTabCount());
        assertEquals("通知公告", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("党务公开", String.valueOf(tabs.getTabAt(1).getText()));

        // The notice list is the first RecyclerView under what Screens.tab returns for labelId
        // pn1.
        RecyclerView notices = Screens.first(Screens.tab(page, "labelId", "pn1"), RecyclerView.class);
        assertTrue(Screens.texts(notices), Screens.texts(notices).contains("雨山区党委2024年第二季度党费收缴情况公示。"));
        // getChildAt counts attached row views, not adapter positions, so this clicks the second
        // laid-out child.
        notices.getChildAt(1).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the target class is checked here. The detail assertions below confirm that the
        // extras carried the right notice.
        assertEquals(NoticeDetailActivity.class.getName(), opened.getComponent().getClassName());

        // The detail page is built from the recorded intent, so the heading and body must come
        // from that intent's extras and the server.
        NoticeDetailActivity notice = Robolectric.buildActivity(NoticeDetailActivity.class, opened).setup().get();
        Screens.settle(1500);
        shown = Screens.texts(notice.getWindow().getDecorView());
        assertTrue(shown, shown.contains("公告"));
        assertTrue(shown, shown.contains("雨山区党委2024年第二季度党费收缴情况公示。"));
    }
}
