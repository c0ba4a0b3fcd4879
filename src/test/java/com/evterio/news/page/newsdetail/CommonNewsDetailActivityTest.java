/*
 * Robolectric tests that drive the news screens against a test server started once for the class.
 * The first test taps a headline in the home feed and checks that the started intent opens the
 * article detail, which then shows that headline. The second test marks the server's first article
 * as having a voice reading. It then checks that the detail page's voice button starts playback on
 * the shared play service, pauses it and resumes it. Services are rehosted on each test's
 * Application before the test runs. The voice test resets the article fields it changed in a
 * finally block.
 */
package com.evterio.news.page.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.musicplay.PlayService;
import com.evterio.maanshan.ui.activity.HomeActivity;
import com.evterio.news.R;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CommonNewsDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        // Runs once per class; the feed, the articles and the audio file below are all fetched
        // from this server's base URL.
        TestServer.start();
    }

    @Before
    public void hostServices() {
        // Runs before every test because Robolectric gives each test its own Application, and the
        // services must be hosted on that one.
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    /** The first view under root that shows exactly this text. */
    private static View find(View root, String text) {
        // Depth-first, children in index order, so when several views match, the earliest in the
        // tree wins; the whole text must be equal, so a longer text containing the string does not
        // match.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no view under root has this text.
        return null;
    }

    @Test
    public void anArticleOfTheFeedOpensWithItsDetail() throws InterruptedException {
        // The first-open flag is set to false before the home screen is built, so this launch does
        // not count as a first open.
        SpManager.getInstance().set("FIRST_OPEN", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The headline is searched for only after this wait, once the feed's answer from the
        // server has had time to bind.
        Screens.settle(2000);
        View item = find(home.getWindow().getDecorView(), "市区新增两条公交线路 方便城东居民出行");
        // The match is a TextView inside a row; climbing parents until one has a click listener
        // reaches the row's clickable view, and the climb stops at the root.
        while (!item.hasOnClickListeners() && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Robolectric records a started activity instead of launching it, so the detail activity
        // is built from that same intent with the extras the row put in it.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonNewsDetailActivity.class.getName(), opened.getComponent().getClassName());

        CommonNewsDetailActivity detail = Robolectric.buildActivity(CommonNewsDetailActivity.class, opened).setup().get();
        Screens.settle(2000);
        // The gathered screen text doubles as the assertion message, so a failure shows what the
        // page displayed.
        String shown = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("市区新增两条公交线路 方便城东居民出行"));
    }

    @Test
    public void theVoiceButtonPlaysOnAPausedReading() throws InterruptedException {
        Screens.home();
        PlayService service = RippleApi.getInstance().getPlayService();
        String audio = TestServer.server().baseUrl() + "/files/masfm-news.mp3";
        // Media info gives the shadow player a 60000 ms duration and no preparation delay; a
        // source with no registered info cannot reach the playing state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The server's item is changed in place, so the detail page built below loads an article
        // with a voice reading at this URL.
        JSONObject article = (JSONObject) TestServer.items("articleDetails").get(0);
        article.put("hasVoice", 1);
        article.put("audioUrl", audio);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonNewsDetailActivity.class).putExtra("DOC_ID", article.getString("docid"));
            View voice = Robolectric.buildActivity(CommonNewsDetailActivity.class, intent).setup().get().findViewById(R.id.voiceBtn);
            Screens.settle(2000);
            // Three taps in turn: play, pause, then play from the paused state; only the first
            // waits 500 ms, to let the player prepare.
            voice.performClick();
            Screens.settle(500);
            assertTrue(service.isPlaying());
            // No wait between these taps, so pause and resume on the already prepared player are
            // checked at once.
            voice.performClick();
            assertFalse(service.isPlaying());
            voice.performClick();
            assertTrue(service.isPlaying());
        } finally {
            // Resets the shared server item so later tests get this article without a voice
            // reading.
            article.put("hasVoice", -1);
            article.put("audioUrl", "");
        }
    }
}
