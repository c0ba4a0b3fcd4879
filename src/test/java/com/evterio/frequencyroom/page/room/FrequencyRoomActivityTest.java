/*
 * Robolectric test of the live tab. It clears the first-open flag, opens the home page's third tab
 * and taps the module with a given title. It then checks that the room page built from the
 * recorded intent shows the module's texts, and that its play button makes the shared play service
 * play the module's audio. The title view itself may not carry the click listener, so the test
 * climbs from the label to its nearest clickable ancestor.
 */
package com.evterio.frequencyroom.page.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.musicplay.Music;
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
public class FrequencyRoomActivityTest {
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
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aModuleOfTheLiveTabOpensItsPageWhosePlayButtonPlaysItsAudio() throws InterruptedException {
        // Stored before HomeActivity is built, so the page starts with the flag already false.
        SpManager.getInstance().set("FIRST_OPEN", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle(1500);
        home.findViewById(com.evterio.maanshan.R.id.tabThirdLayout).performClick();
        Screens.settle(2000);
        // If the title is not on screen, module is null and the climb below throws.
        View module = find(home.getWindow().getDecorView(), "新闻综合广播");
        // The climb stops at the first view with an OnClickListener, or at the top view, whose
        // parent is no longer a View.
        while (!module.hasOnClickListeners() && module.getParent() instanceof View) {
            module = (View) module.getParent();
        }
        module.performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FrequencyRoomActivity.class.getName(), opened.getComponent().getClassName());

        FrequencyRoomActivity room = Robolectric.buildActivity(FrequencyRoomActivity.class, opened).setup().get();
        Screens.settle(2000);
        String shown = Screens.texts(room.getWindow().getDecorView());
        for (String expected : new String[] {"新闻综合广播", "FM 95.1，全天候播报本地新闻与天气路况。", "今天早上七点，新闻综合广播和您聊聊城东新区的新变化。"}) {
            assertTrue(shown, shown.contains(expected));
        }

        // The playing music is read right after the click with no settle, so starting playback
        // must take effect within the click itself.
        room.findViewById(com.evterio.frequencyroom.R.id.play_icon).performClick();
        Music playing = RippleApi.getInstance().getPlayService().getPlayingMusic();
        assertEquals("m1", playing.getId());
        // The path must end in the server's files route for m1, which ties the played audio to the
        // module's own id.
        assertTrue(playing.getPath(), playing.getPath().endsWith("/files/m1.mp3"));
    }
}
