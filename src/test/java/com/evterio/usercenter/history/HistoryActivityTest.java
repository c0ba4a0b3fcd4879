/*
 * Covers the history page end to end against the test server. A signed-in user opens article 3004
 * and taps focusPic, and the collection page must then list it. The user then watches video 4103
 * and live channel tv1. The history list must show all three, and deleting one article row in edit
 * mode must leave exactly one row fewer. The helpers build each screen through Robolectric with
 * the extras it reads ("title" and "type", "DOC_ID", "LIVE_ID"). Each helper settles before
 * anything reads the window's texts.
 */
package com.evterio.usercenter.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.newsdetail.CommonNewsDetailActivity;
import com.evterio.news.page.videodetail.VideoDetailActivity;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.usercenter.R;
import com.evterio.usercenter.collection.CollectionActivity;
import com.evterio.usercenter.collection.CollectionLoader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * The headline that article 3004 shows on the collection and history pages. rows() uses it as
     * a regular expression, so it must stay free of regex metacharacters.
     */
    private static final String TITLE = "市区新增两条公交线路 方便城东居民出行";

    @BeforeClass
    public static void startServer() {
        // Runs once for the class, so records written by one test are still on the server for the
        // next.
        TestServer.start();
    }

    @Before
    public void hostServices() {
        // Runs before every test because Robolectric gives each test a fresh application object.
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    private static void watch(Class<? extends Activity> screen, String key, String id) throws InterruptedException {
        // Only builds and sets up the detail screen with its id extra; the activity is not kept,
        // since opening it is all the history needs.
        Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, id)).setup();
        Screens.settle(2000);
    }

    private static Activity open(Class<? extends Activity> screen, String type) throws InterruptedException {
        // The same type string goes into both the "title" and the "type" extra; the collection and
        // history pages are opened this way with COLLECTION_TYPE or HISTORY_TYPE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", type).putExtra("type", type);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        Screens.settle(1500);
        return activity;
    }

    private static String shown(Activity activity) {
        return Screens.texts(activity.getWindow().getDecorView());
    }

    /** How many rows show the article; other tests may have opened it too. */
    private static int rows(Activity activity) {
        // A limit of -1 keeps trailing empty pieces, so pieces minus one is the number of
        // occurrences. Example: text equal to TITLE alone splits into ["", ""], giving 1. With the
        // default limit, both empty pieces are dropped, the array is empty, and the result would
        // be -1.
        return shown(activity).split(TITLE, -1).length - 1;
    }

    @Test
    public void anOpenedArticleVideoAndLiveEventAreListedAndADeletedRecordGoes() throws InterruptedException {
        TestServer.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonNewsDetailActivity.class).putExtra("DOC_ID", "3004");
        CommonNewsDetailActivity article = Robolectric.buildActivity(CommonNewsDetailActivity.class, intent).setup().get();
        Screens.settle(2000);
        article.findViewById(R.id.focusPic).performClick();
        Screens.settle(1000);
        // Checks the collection step before any history is made, so a failure here points at the
        // article page rather than the history page.
        assertTrue(shown(open(CollectionActivity.class, CollectionLoader.COLLECTION_TYPE)).contains(TITLE));

        watch(VideoDetailActivity.class, "DOC_ID", "4103");
        watch(LiveDetailActivity.class, "LIVE_ID", "tv1");

        Activity history = open(HistoryActivity.class, CollectionLoader.HISTORY_TYPE);
        // These are the rows for video 4103 and channel tv1; the channel row is checked again
        // after the delete to show it was left alone.
        assertTrue(shown(history).contains("航拍雨山湖：初冬的城市绿心"));
        assertTrue(shown(history).contains("新闻综合频道"));
        // A relative count is taken because earlier runs may already have put the article in the
        // list more than once.
        int before = rows(history);
        assertTrue(before > 0);
        // rightText is tapped before any checkbox is looked up; the row's checkbox is reached
        // through the holder of a view showing TITLE, so only one row is ticked.
        history.findViewById(R.id.rightText).performClick();
        Screens.settle(200);
        CheckBox box = Screens.holder(Screens.find(history.getWindow().getDecorView(), TITLE), R.id.checkbox).findViewById(R.id.checkbox);
        box.performClick();
        history.findViewById(R.id.delete).performClick();
        // The delete goes through the confirmation dialog's right button; without this click
        // nothing is removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        Screens.settle(1000);
        // A fresh HistoryActivity is opened, so the count comes from a new load rather than the
        // list already on screen.
        history = open(HistoryActivity.class, CollectionLoader.HISTORY_TYPE);
        assertEquals(before - 1, rows(history));
        assertTrue(shown(history).contains("新闻综合频道"));
    }
}
