/*
 * Drives the circle search screen under Robolectric against TestServer. It opens the screen with
 * an intent extra, types a query, taps search, and checks the visible texts both for the circle
 * expected and for the absence of one that should not match.
 */
package com.evterio.seedingmaster.page.circlehome.searchcircle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.evterio.seedingmaster.R;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchOrMineCircleActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** The circle search finds the circles whose name holds the words typed, and only those. */
    @Test
    public void theCircleSearchFindsACircleByName() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchOrMineCircleActivity.class);
        intent.putExtra("NAME_PINYIN", "搜索圈子");
        SearchOrMineCircleActivity page = Robolectric.buildActivity(SearchOrMineCircleActivity.class, intent).setup().get();
        // The 500 ms settle lets the screen finish its startup work before typing. The search tap
        // then gets a longer 1500 ms so the server answer can arrive and be bound.
        Screens.settle(500);
        ((EditText) page.findViewById(R.id.editText)).setText("摄影");
        page.findViewById(R.id.searchText).performClick();
        Screens.settle(1500);
        String shown = Screens.texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("采石矶摄影圈"));
        assertTrue(shown, shown.contains("36个成员"));
        // This negative check is what proves the filtering, since a list showing every circle
        // would still pass the two contains checks above.
        assertFalse(shown, shown.contains("主播圈"));
    }
}
