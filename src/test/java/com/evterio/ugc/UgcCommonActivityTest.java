/*
 * Checks that a post written from the topic page's create button appears in that topic's list. The
 * test signs in, opens the list for one WORD_TYPE and confirms the new text is absent. It then
 * goes through UgcCreateActivity, waits for the success toast and reads the same list again.
 */
package com.evterio.ugc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.ugc.createugc.UgcCreateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UgcCommonActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void aPostFromItsCreateButtonIsListedUnderItsTopic() throws Exception {
        TestServer.signIn();
        // WORD_TYPE selects the topic whose posts the page loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UgcCommonActivity.class).putExtra("WORD_TYPE", "报料");
        UgcCommonActivity home = Robolectric.buildActivity(UgcCommonActivity.class, intent).setup().get();
        Screens.settle(1500);
        String shown = Screens.texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("花山区某小区门口路灯坏了好几天了。"));
        // Proving the text absent first means the later match can only come from the new post.
        assertFalse(shown, shown.contains("湖南路的井盖松了"));

        // The create button's click is recorded, not launched, so the next lines build
        // UgcCreateActivity from the recorded intent.
        home.findViewById(R.id.ll_ugcCreateImage).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UgcCreateActivity create = Robolectric.buildActivity(UgcCreateActivity.class, opened).setup().get();
        ((EditText) create.findViewById(R.id.contentEdit)).setText("湖南路的井盖松了");
        create.findViewById(R.id.rightText).performClick();
        // The toast follows the server's answer, so the looper is pumped until it shows.
        TestServer.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        Screens.settle(1500);
        // The original page is read again without rebuilding it, so the list must refresh itself
        // after the create page publishes.
        shown = Screens.texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("湖南路的井盖松了"));
    }
}
