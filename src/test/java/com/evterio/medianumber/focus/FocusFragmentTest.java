/*
 * Logs in, opens the home screen and switches the news channel strip to the follow channel. It
 * checks that the followed accounts' posts, an article and a circle post, are listed together. It
 * then taps the article and builds the started detail screen, which must show the article's title.
 */
package com.evterio.medianumber.focus;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evterio.maanshan.ui.activity.HomeActivity;
import com.evterio.news.page.newsdetail.CommonNewsDetailActivity;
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
public class FocusFragmentTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theFollowChannelListsTheFollowedAccountsPostsWhichOpen() throws InterruptedException {
        // The follow channel lists posts only for a logged-in user, so the login comes first.
        Screens.logIn();
        HomeActivity home = Screens.home();
        // The search is limited to the channel strip, so the match is the tab itself and not some
        // other text that says the same.
        Screens.tap(Screens.find(home.findViewById(com.evterio.base.R.id.rip2_tab), "关注"));
        Screens.settle(2000);
        String shown = Screens.texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("采石古镇夜游线路本周末试运行") && shown.contains("今天傍晚的雨山湖真美，晚霞映在湖面上，散步的市民都停下来拍照。"));

        Screens.tap(Screens.find(home.getWindow().getDecorView(), "采石古镇夜游线路本周末试运行"));
        // The intent started by the tap on the title is used to build the detail screen.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonNewsDetailActivity article = Robolectric.buildActivity(CommonNewsDetailActivity.class, opened).setup().get();
        Screens.settle(1500);
        shown = Screens.texts(article.getWindow().getDecorView());
        assertTrue(shown, shown.contains("采石古镇夜游线路本周末试运行"));
    }
}
