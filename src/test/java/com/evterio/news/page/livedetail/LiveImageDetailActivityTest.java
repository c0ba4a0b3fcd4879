/*
 * Opens LiveImageDetailActivity straight from an intent carrying live id tv1, then checks that its
 * title, participant label and menu tabs appear once loading settles.
 */
package com.evterio.news.page.livedetail;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveImageDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void showsItsLiveTitleCountAndMenuTabs() throws InterruptedException {
        Screens.hostServices(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveImageDetailActivity.class);
        Bundle extras = new Bundle();
        // The id goes into an extras Bundle under LIVE_ID; it is the same tv1 the fragment test
        // uses.
        extras.putString("LIVE_ID", "tv1");
        intent.putExtras(extras);
        LiveImageDetailActivity detail = Robolectric.buildActivity(LiveImageDetailActivity.class, intent).setup().get();
        Screens.settle(2000);
        String shown = Screens.texts(detail.getWindow().getDecorView());
        // Only the 人参与 suffix is checked, so any participant number passes.
        for (String expected : new String[] {"新闻综合频道", "人参与", "看现场", "热门评论", "精彩回顾", "热卖"}) {
            assertTrue(shown, shown.contains(expected));
        }
    }
}
