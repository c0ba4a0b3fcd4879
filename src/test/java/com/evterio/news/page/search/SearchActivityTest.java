/*
 * Drives the search screen against the shared test server: each test types a keyword, presses the
 * search control, and then reads the result list, the empty view, or the article a hit opens. The
 * search helper builds a new activity on every call, so tests share no screen state, only the
 * server started once for the class. The keyword in each test picks the case: one that matches a
 * single title, one that matches one full title, and one that matches nothing.
 */
package com.evterio.news.page.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evterio.news.R;
import com.evterio.news.page.newsdetail.CommonNewsDetailActivity;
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
public class SearchActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Builds and resumes a fresh SearchActivity and fills the edit text, then clicks the search
     * text view. The longer settle comes after the click, so callers read the list only after that
     * pause.
     */
    private static SearchActivity search(String keyword) throws InterruptedException {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Screens.settle(300);
        ((EditText) activity.findViewById(R.id.editText)).setText(keyword);
        activity.findViewById(R.id.searchText).performClick();
        Screens.settle(1500);
        return activity;
    }

    @Test
    public void findsAnArticleByItsTitle() throws InterruptedException {
        SearchActivity activity = search("公交");
        String shown = Screens.texts(activity.findViewById(R.id.recyclerView));
        // The shown text is the assertion message, so a failure prints everything the list held.
        assertTrue(shown, shown.contains("市区新增两条公交线路 方便城东居民出行"));
        // A second fixture title must be absent, so a search that lists every article fails here.
        assertFalse(shown, shown.contains("雨山湖公园完成冬季绿化提升"));
        // A hit must also hide the empty view, not only add rows.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aHitOpensItsArticle() throws InterruptedException {
        SearchActivity activity = search("采石矶冬日");
        Screens.tap(Screens.find(activity.findViewById(R.id.recyclerView), "采石矶冬日游园活动本周末举行"));
        // The tap only queues the detail intent. The test builds CommonNewsDetailActivity from
        // that intent itself, so it can read the title on that screen.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonNewsDetailActivity detail = Robolectric.buildActivity(CommonNewsDetailActivity.class, opened).setup().get();
        Screens.settle(1500);
        String shown = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("采石矶冬日游园活动本周末举行"));
    }

    @Test
    public void showsTheEmptyStateWhenNothingMatches() throws InterruptedException {
        // Only the empty view is checked here. The list is not read.
        SearchActivity activity = search("不存在的新闻");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }
}
