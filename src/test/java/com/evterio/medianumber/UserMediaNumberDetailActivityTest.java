/*
 * Opens a media account's detail screen through the app router, with the account id given both as
 * the fan id and as the media id. It then builds the screen from the routed intent and checks the
 * account name and a post. Finally it moves through every tab of the screen's ViewPager, which
 * must load without failing and end on the last tab.
 */
package com.evterio.medianumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.router.ActivityRouter;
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
public class UserMediaNumberDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Depth-first search for the first ViewPager; the loop condition tests for ViewGroup on every
     * pass, so a leaf view ends the loop at once and returns null.
     */
    private static ViewPager pager(View root) {
        if (root instanceof ViewPager) {
            return (ViewPager) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anAccountHomeShowsTheAccountAndEachOfItsTabs() throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putString("FANS_ID", "mn1");
        bundle.putString("MEDIA_NUM_ID", "mn1");
        // The router starts the screen from the application context, so the intent is queued on
        // the application.
        ActivityRouter.toMediaNumDetail(RuntimeEnvironment.getApplication(), bundle);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserMediaNumberDetailActivity.class.getName(), opened.getComponent().getClassName());

        UserMediaNumberDetailActivity home = Robolectric.buildActivity(UserMediaNumberDetailActivity.class, opened).setup().get();
        Screens.settle(1500);
        String shown = Screens.texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("马鞍山发布"));
        assertTrue(shown, shown.contains("我市发布2024年十大民生实事进展情况"));
        ViewPager tabs = pager(home.getWindow().getDecorView());
        // Each tab is selected in turn, with a short wait so its page can load.
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            tabs.setCurrentItem(i);
            Screens.settle(300);
        }
        // Reaching the last index shows that every earlier tab was selected without failing.
        assertEquals(tabs.getAdapter().getCount() - 1, tabs.getCurrentItem());
    }
}
