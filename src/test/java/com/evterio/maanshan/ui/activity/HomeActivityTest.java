/*
 * Drives the home screen against the test server. It covers the splash hand-off and the
 * first-launch privacy dialog: accepting it, refusing it, and its two links. It also checks that
 * each bottom tab shows the data the server returns. openHome builds the home screen and waits for
 * its requests. The tab helper first stores FIRST_OPEN as false, so the privacy dialog does not
 * open on top of the tab. Services are hosted before each test because every test gets a fresh
 * application.
 */
package com.evterio.maanshan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.jinrifuyang.ui.activity.SplashActivity;
import com.evterio.maanshan.R;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.usercenter.regist.UserAgreementActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    private static HomeActivity openHome() throws InterruptedException {
        // setup() runs the full create, start and resume sequence, so the first-launch check and
        // the first requests happen here.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle(1500);
        return home;
    }

    /** The home screen past the first-launch dialog, showing the given tab. */
    private static String tab(int tabId) throws InterruptedException {
        // Must be set before the home screen is built, because the first-launch check runs during
        // setup.
        SpManager.getInstance().set("FIRST_OPEN", false);
        HomeActivity home = openHome();
        home.findViewById(tabId).performClick();
        Screens.settle(2000);
        return Screens.texts(home.getWindow().getDecorView());
    }

    @Test
    public void splashLeadsToTheHomeScreen() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits long enough for the splash delay to pass and the next screen to be started.
        Screens.settle(6000);
        // The splash starts the home screen from its own activity context, so the intent is read
        // from the splash's shadow.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void privacyDialogShowsOnFirstLaunchUntilItIsAnswered() throws InterruptedException {
        openHome();
        // With fresh storage, FIRST_OPEN falls back to showing the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The right button accepts.
        dialog.findViewById(com.evterio.base.R.id.rightButton).performClick();
        // The default passed here is true, so reading false proves the flag was written.
        assertFalse(SpManager.getInstance().get("FIRST_OPEN", true));
        assertTrue(SpManager.getInstance().get("USER_AGREEMENT_KEY", false));

        // Clears the recorded dialogs, so a null result after the second launch means that launch
        // showed no dialog.
        ShadowDialog.reset();
        openHome();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyLinksOpenTheAgreementAndThePolicy() throws InterruptedException {
        openHome();
        TextView links = ShadowDialog.getLatestDialog().findViewById(com.evterio.base.R.id.jumpText);
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The spans are checked in text order: the first must open page 1 and the second page 2 of
        // the agreement screen.
        for (int page = 1; page <= 2; page++) {
            spans[page - 1].onClick(links);
            Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(UserAgreementActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(page, opened.getExtras().getInt("page"));
        }
    }

    @Test
    public void refusingThePolicyStoresTheRefusal() throws InterruptedException {
        openHome();
        // The left button refuses. The defaults passed below are true, so reading false proves
        // both values were stored.
        ShadowDialog.getLatestDialog().findViewById(com.evterio.base.R.id.leftButton).performClick();
        assertFalse(SpManager.getInstance().get("FIRST_OPEN", true));
        assertFalse(SpManager.getInstance().get("USER_AGREEMENT_KEY", true));
    }

    @Test
    public void newsTabShowsTheChannelsAndTheFeedFromTheServer() throws InterruptedException {
        String shown = tab(R.id.tabHomeLayout);
        assertTrue(shown, shown.contains("本地"));
        assertTrue(shown, shown.contains("城东新区首座城市书房正式对外开放"));
    }

    @Test
    public void circleTabShowsTheMembersAndPostsFromTheServer() throws InterruptedException {
        String shown = tab(R.id.tabSecondLayout);
        assertTrue(shown, shown.contains("主播圈") && shown.contains("主播秀"));
        assertTrue(shown, shown.contains("马鞍山新闻主播李青"));
        assertTrue(shown, shown.contains("今天傍晚的雨山湖真美"));
    }

    @Test
    public void liveTabShowsTheChannelsFromTheServer() throws InterruptedException {
        String shown = tab(R.id.tabThirdLayout);
        assertTrue(shown, shown.contains("新闻综合广播"));
        assertTrue(shown, shown.contains("新闻综合频道"));
    }

    @Test
    public void discoveryTabShowsTheServicesFromTheServer() throws InterruptedException {
        String shown = tab(R.id.tabFourthLayout);
        assertTrue(shown, shown.contains("实时路况"));
        assertTrue(shown, shown.contains("天气预报"));
    }

    @Test
    public void mineTabShowsTheLoggedOutUser() throws InterruptedException {
        String shown = tab(R.id.tabMineLayout);
        assertTrue(shown, shown.contains("请登录"));
        assertTrue(shown, shown.contains("浏览历史"));
    }
}
