/*
 * Signs in, opens the mine tab of the home page and taps the live entry, expecting the live
 * manager to be started. The manager is then built from that intent, and its statistics, income,
 * goods and past-room texts are checked against the test server's data.
 */
package com.evterio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.maanshan.ui.activity.HomeActivity;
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
public class MyLiveManagerActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    @Test
    public void goingLiveFromTheMineTabOpensTheManagerWithItsStatisticsIncomeGoodsAndPastRooms() throws Exception {
        TestServer.signIn();
        SpManager.getInstance().set("FIRST_OPEN", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle(1500);
        home.findViewById(com.evterio.maanshan.R.id.tabMineLayout).performClick();
        Screens.settle(1500);
        Application app = RuntimeEnvironment.getApplication();
        // Camera and microphone are granted before the tap, so permission checks made by the tap
        // see them as granted.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Drops the starts recorded during home setup and tab switching, so the next read is the
        // start caused by the live tap.
        Shadows.shadowOf(app).clearNextStartedActivities();
        home.findViewById(com.evterio.usercenter.R.id.liveLayout).performClick();
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MyLiveManagerActivity.class.getName(), opened.getComponent().getClassName());

        MyLiveManagerActivity manager = Robolectric.buildActivity(MyLiveManagerActivity.class, opened).setup().get();
        // The page fills in from the server, so the test first polls for a past room's name and
        // then settles for the remaining views.
        TestServer.await(() -> Screens.texts(manager.getWindow().getDecorView()).contains("采石矶春季游园直播"));
        Screens.settle(500);
        String shown = Screens.texts(manager.getWindow().getDecorView());
        assertTrue(shown, shown.contains("数据中心") && shown.contains("历史直播"));
        // Counts and amounts are matched exactly as the page formats them, for example two
        // decimals on income.
        assertTrue(shown, shown.contains("1.2万") && shown.contains("3420"));
        assertTrue(shown, shown.contains("1280.50") && shown.contains("356.00"));
        assertTrue(shown, shown.contains("马鞍山特产 采石矶茶干 礼盒装"));
        Screens.save(manager, "my-live-manager");
    }
}
