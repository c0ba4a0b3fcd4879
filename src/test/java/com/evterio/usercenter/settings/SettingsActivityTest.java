/*
 * Checks two settings. A font size picked in the dialog must still show on a newly built
 * SettingsActivity. Feedback opened from settings must keep its submit button disabled until text
 * is entered. After submitting, the test server's "feedbacks" items must hold the text. The
 * feedback screen is built from the intent that settings recorded as started.
 */
package com.evterio.usercenter.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.usercenter.R;
import com.evterio.usercenter.feedback.FeedBackActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Reads the size label on the settings page, the value both assertions compare.
     */
    private static String fontSize(SettingsActivity settings) {
        return ((TextView) settings.findViewById(R.id.fontSize)).getText().toString();
    }

    @Test
    public void aChosenFontSizeIsKept() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.fontLayout).performClick();
        // Finds the view labelled "大" in the dialog that fontLayout opened and taps it; the label
        // on the same page updates without any settle.
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "大").performClick();
        assertEquals("大", fontSize(settings));
        // A second, separately built activity shows the same size, so the choice outlives the
        // first activity instance.
        assertEquals("大", fontSize(Robolectric.buildActivity(SettingsActivity.class).setup().get()));
    }

    @Test
    public void feedbackIsSentOnlyWithContent() throws Exception {
        TestServer.signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.feedback).performClick();
        // Robolectric records the started intent instead of launching the activity, so the test
        // builds FeedBackActivity from that intent itself.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, opened).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feed_phone)).setText("13800000000");
        // A phone number alone keeps submit disabled; only the feedback text enables it.
        assertFalse(feedback.findViewById(R.id.tv_submit).isEnabled());
        ((EditText) feedback.findViewById(R.id.et_feed)).setText("夜间公交班次太少，希望增加");
        assertTrue(feedback.findViewById(R.id.tv_submit).isEnabled());
        feedback.findViewById(R.id.tv_submit).performClick();
        assertTrue(feedback.isFinishing());
        // No settle is used after submit; the server side is checked instead by TestServer.await
        // with a condition on the "feedbacks" items.
        TestServer.await(() -> TestServer.server().items("feedbacks").toString().contains("夜间公交班次太少，希望增加"));
    }
}
