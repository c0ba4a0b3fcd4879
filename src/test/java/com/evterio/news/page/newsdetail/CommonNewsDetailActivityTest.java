/*
 * Finds an article's title on the freshly built home screen, climbs to the clickable row, and
 * clicks it. The test follows the started intent into CommonNewsDetailActivity, which must show
 * the same title. The test never scrolls, so the title must be in the feed's first screenful.
 */
package com.evterio.news.page.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
public class CommonNewsDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    /** The first view under root that shows exactly this text. */
    private static View find(View root, String text) {
        // Searches depth first in child order and returns the earliest exact text match, or null
        // when there is none.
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
        return null;
    }

    @Test
    public void anArticleOfTheFeedOpensWithItsDetail() throws InterruptedException {
        // Set before HomeActivity is built, so the value is in place when the home screen starts.
        SpManager.getInstance().set("FIRST_OPEN", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle(2000);
        View item = find(home.getWindow().getDecorView(), "市区新增两条公交线路 方便城东居民出行");
        // The title's text view itself usually has no click handler, so parents are climbed until
        // one has an OnClickListener, stopping at the root.
        while (!item.hasOnClickListeners() && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Robolectric only records the launch, so the intent is read here and the detail activity
        // is built from it.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonNewsDetailActivity.class.getName(), opened.getComponent().getClassName());

        CommonNewsDetailActivity detail = Robolectric.buildActivity(CommonNewsDetailActivity.class, opened).setup().get();
        Screens.settle(2000);
        String shown = Screens.texts(detail.getWindow().getDecorView());
        // The check only requires the title to appear somewhere on the detail screen; its position
        // is not checked.
        assertTrue(shown, shown.contains("市区新增两条公交线路 方便城东居民出行"));
    }
}
