/*
 * Exercises the user-centre pages, with a fresh sign-in before every test. Each page is built from
 * its class, or from the intent a tap recorded, and given 1.5 s to load. Its visible text is then
 * compared with what the server holds. Changes made here go to the shared server, so later tests
 * in the same JVM see them. aLeaderboardOfTwoShowsBoth puts back the collection it trims.
 */
package com.evterio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.usercenter.bindcode.BindCodeActivity;
import com.evterio.usercenter.myfans.MyFansActivity;
import com.evterio.usercenter.myintegral.MyIntegralActivity;
import com.evterio.usercenter.myintegral.subpage.integraldetails.IntegralDetailsActivity;
import com.evterio.usercenter.myintegral.subpage.rankinglist.RankingListActivity;
import com.evterio.usercenter.mynotices.MyNoticesActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The signed-in user's pages that the mine tab opens. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Robolectric gives each test its own application, so the sign-in is repeated before every
     * test.
     */
    @Before
    public void signIn() throws InterruptedException {
        TestServer.signIn();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        // A null intent becomes a plain explicit intent for screen. A given one keeps the extras
        // that a tap put in it.
        T activity = Robolectric.buildActivity(screen, intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent).setup().get();
        Screens.settle(1500);
        return activity;
    }

    private static String shown(Activity activity) {
        return Screens.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void myFollowersAreListed() throws InterruptedException {
        String shown = shown(open(MyFansActivity.class, null));
        assertTrue(shown, shown.contains("雨山区志愿者老张"));
        assertTrue(shown.contains("花山摄影爱好者"));
        // The absence check shows that the page lists only this user's followers, not every user
        // the server knows.
        assertFalse(shown.contains("市民小王"));
    }

    @Test
    public void anAgreedInvitationLeavesTheNotifications() throws InterruptedException {
        MyNoticesActivity notices = open(MyNoticesActivity.class, null);
        String invitation = "骑行队长老周邀请您加入采石矶骑行圈";
        // The button is looked up inside the view that Screens.holder returns for this
        // invitation's text, so the tap goes to this invitation and not to the other one.
        Screens.holder(Screens.find(notices.getWindow().getDecorView(), invitation), R.id.agreeBtn).findViewById(R.id.agreeBtn).performClick();
        Screens.settle(1000);
        // Checked on the open page and again on a freshly built one that reloads from the server,
        // so a removal made only on screen would not pass.
        assertFalse(shown(notices).contains(invitation));
        String reopened = shown(open(MyNoticesActivity.class, null));
        assertFalse(reopened.contains(invitation));
        assertTrue(reopened.contains("晨跑达人小陈邀请您加入雨山湖晨跑团"));
    }

    @Test
    public void aBlankInviteCodeIsRefusedAndACodeIsBound() throws InterruptedException {
        BindCodeActivity page = open(BindCodeActivity.class, null);
        page.findViewById(R.id.makeSure).performClick();
        // No settle comes before this check, so the click itself must show the refusal before any
        // request is made.
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.codeContent)).setText("MAS2024");
        page.findViewById(R.id.makeSure).performClick();
        Screens.settle(1000);
        // A new page reads the binding back from the server, so bindedLayout and bindedCode show
        // what was stored, not what was typed.
        page = open(BindCodeActivity.class, null);
        assertTrue(page.findViewById(R.id.bindedLayout).isShown());
        assertEquals("MAS2024", ((TextView) page.findViewById(R.id.bindedCode)).getText().toString());
    }

    @Test
    public void pointsShowTheirDetailsAndTheLeaderboard() throws InterruptedException {
        MyIntegralActivity points = open(MyIntegralActivity.class, null);
        assertEquals("1365", ((TextView) points.findViewById(R.id.totalIntegral)).getText().toString());
        points.findViewById(R.id.integralDetailButton).performClick();
        // The start is read from the points activity's shadow, where its button recorded it.
        FragmentActivity details = open(IntegralDetailsActivity.class, Shadows.shadowOf(points).getNextStartedActivity());
        assertTrue(Screens.texts(Screens.tab(details, "page", 0)).contains("每日登录"));
        // The second tab must hold a deduction entry that the first tab's check does not cover.
        assertTrue(Screens.texts(Screens.tab(details, "page", 1)).contains("-50积分"));
        points.findViewById(R.id.integralRanking).performClick();
        String ranking = shown(open(RankingListActivity.class, Shadows.shadowOf(points).getNextStartedActivity()));
        assertTrue(ranking, ranking.contains("江东晨跑"));
        assertTrue(ranking.contains("博望小陈"));
    }

    @Test
    public void aLeaderboardOfTwoShowsBoth() throws InterruptedException {
        JSONArray ranking = TestServer.items("integralRanking");
        // whole keeps every entry, so the finally block can restore the full list even when an
        // assertion fails.
        List<Object> whole = new ArrayList<>(ranking);
        // Keeps entries 0 and 1 only; a list of five becomes two. With fewer than two entries
        // subList throws before the page is opened.
        ranking.subList(2, ranking.size()).clear();
        try {
            String shown = shown(open(RankingListActivity.class, null));
            // The expected names are read from the trimmed array, so the test holds whatever the
            // first two entries are.
            assertTrue(shown, shown.contains(ranking.getJSONObject(0).getString("name")));
            assertTrue(shown.contains(ranking.getJSONObject(1).getString("name")));
        } finally {
            ranking.clear();
            ranking.addAll(whole);
        }
    }
}
