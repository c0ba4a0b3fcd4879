/*
 * Signs in, searches the team list by keyword, opens a team, and joins and leaves it from its
 * detail screen. The apply icon's drawable resource tells the two states apart. The search screen
 * is started with the "search" extra set to true, and one screen instance serves both searches, so
 * the second result must replace the first.
 */
package com.evterio.newtimes_center.page.wishteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.evterio.newtimes_center.R;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WishTeamActivityTest {
    private static final String TEAM = "马鞍山市文明交通志愿服务队";

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Sends both the down and the up of Enter, so a listener on either action fires. Returns the
     * list's texts after a settle.
     */
    private static String search(WishTeamActivity screen, String keyword) throws InterruptedException {
        EditText input = screen.findViewById(R.id.et_search_wish);
        input.setText(keyword);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Screens.settle(1000);
        return Screens.texts(screen.findViewById(R.id.recyclerview));
    }

    private static int applyIcon(WishTeamDetailsActivity details) {
        // Robolectric records which resource id a drawable was created from. This lets the icon
        // state be compared to mipmap ids instead of bitmaps.
        return Shadows.shadowOf(((ImageView) details.findViewById(R.id.iv_apply_add)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aTeamIsFoundByNameThenJoinedAndLeft() throws InterruptedException {
        TestServer.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WishTeamActivity.class).putExtra("search", true);
        WishTeamActivity screen = Robolectric.buildActivity(WishTeamActivity.class, intent).setup().get();
        // A keyword with no match must leave no team row, checked through a text that every team
        // name shares.
        assertFalse(search(screen, "无此队伍").contains("志愿服务队"));
        String found = search(screen, "交通");
        assertTrue(found, found.contains(TEAM));
        // The keyword must filter the list, so a team that doesn't match must be gone.
        assertFalse(found.contains("雨山区关爱老人志愿服务队"));

        Screens.tap(Screens.find(screen.getWindow().getDecorView(), TEAM));
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WishTeamDetailsActivity details = Robolectric.buildActivity(WishTeamDetailsActivity.class, opened).setup().get();
        Screens.settle(1500);
        // The icon is read only after the detail screen's settle, and a team that hasn't been
        // joined yet must show the apply icon.
        assertEquals(R.mipmap.team_apply_add, applyIcon(details));
        details.findViewById(R.id.iv_apply_add).performClick();
        Screens.settle(1500);
        assertEquals(R.mipmap.team_add_ok, applyIcon(details));

        // A second tap on a joined team opens a dialog, and the leave choice is clicked inside the
        // latest dialog's view tree.
        details.findViewById(R.id.iv_apply_add).performClick();
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出组织").performClick();
        Screens.settle(1500);
        // Leaving must bring back the apply icon, so join and leave both change the state.
        assertEquals(R.mipmap.team_apply_add, applyIcon(details));
    }
}
