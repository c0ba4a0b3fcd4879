/*
 * Drives the TV channel list into the watch page. A bare FragmentActivity hosts TvListFragment,
 * and the test taps a channel row once the server's list has loaded. It then builds the activity
 * that the tap started from its recorded intent and checks the tab titles, the programme text and
 * that GSYVideoManager reports playing. Network state and media info are set before anything is
 * built, so the play path sees connected Wi-Fi and a known stream.
 */
package com.evterio.tvandradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WatchTvActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** The first view under root that shows exactly this text. */
    private static View find(View root, String text) {
        // Matches the whole text exactly, so a view whose text only contains the name is not
        // found. The search is depth-first in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aChannelOfTheListPlaysUnderItsProgrammeTabs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network as the active one to the app under test.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Registers the live stream URL, built on the server's base URL, with ShadowMediaPlayer:
        // 60000 ms duration and no preparation delay. This lets Robolectric's MediaPlayer accept
        // that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestServer.server().baseUrl() + "/files/mastv1-live.m3u8"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TvListFragment.newInstance("tv", "tvtab1", 0)).commitNow();
        // The list comes back from the server, so the looper is pumped until the channel name
        // appears.
        TestServer.await(() -> find(host.getWindow().getDecorView(), "马鞍山新闻综合频道") != null);
        View item = find(host.getWindow().getDecorView(), "马鞍山新闻综合频道");
        // The text view itself carries no listener, so the walk climbs parents to the first
        // clickable ancestor, the row whose click opens the watch page.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // The click only records the start intent and Robolectric does not launch it, so the test
        // checks the target here and builds the activity itself.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WatchTvActivity.class.getName(), opened.getComponent().getClassName());

        // Building from the recorded intent passes on whatever extras the row put in it.
        WatchTvActivity watch = Robolectric.buildActivity(WatchTvActivity.class, opened).setup().get();
        Screens.settle(2000);
        String shown = Screens.texts(watch.getWindow().getDecorView());
        assertTrue(shown, shown.contains("看电视") && shown.contains("节目单") && shown.contains("换台"));
        assertTrue(shown, shown.contains("马鞍山新闻联播"));
        assertTrue(GSYVideoManager.instance().isPlaying());
    }
}
