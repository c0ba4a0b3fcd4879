/*
 * Hosts LiveMainFragment in a bare FragmentActivity with two shadow cameras, then checks its
 * authorisation flow and its teardown. A rejected code must give the invalid-code toast and leave
 * the action layout hidden. An accepted code hides the code layout, shows the action layout, and
 * starts the timer. The second test sends a headset connection broadcast and then removes the
 * fragment, and passes if the removal completes. Cameras are added in each test before the
 * fragment is created.
 */
package com.evterio.rtmplive.page.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.rtmplive.R;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveMainFragmentTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** A back and a front camera, as the phone has. */
    private static void addCameras() {
        // Id 0 gets facing 0 and id 1 gets facing 1, matching CAMERA_FACING_BACK and
        // CAMERA_FACING_FRONT. Both have an orientation of 90 degrees.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    @Test
    public void anAuthorisationCodeGetsThePushAddressAndStartsTheLive() throws InterruptedException {
        addCameras();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LiveMainFragment.newInstance("")).commitNow();
        View action = host.findViewById(R.id.actionLayout);

        ((EditText) host.findViewById(R.id.shouquanedit)).setText("WRONG");
        host.findViewById(R.id.startlive).performClick();
        Screens.settle(1000);
        // The same code field and button are used twice, so the wrong code is tried first and then
        // replaced.
        assertEquals("授权码无效", ShadowToast.getTextOfLatestToast());
        // A rejected code must not reveal the action layout.
        assertEquals(View.GONE, action.getVisibility());

        ((EditText) host.findViewById(R.id.shouquanedit)).setText("MAS2026");
        host.findViewById(R.id.startlive).performClick();
        Screens.settle(1500);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.shouquanLayout).getVisibility());
        String timer = ((TextView) host.findViewById(R.id.timer)).getText().toString();
        // The timer must read from one to nine seconds, so it has started, but the check doesn't
        // depend on the exact timing. For example, 00:00 or 00:10 would fail.
        assertTrue(timer, timer.matches("00:0[1-9]"));
    }

    @Test
    public void aHeadsetConnectingDoesNotCrashThePageWhenItCloses() throws InterruptedException {
        addCameras();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveMainFragment live = LiveMainFragment.newInstance("");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();

        // Uses the SCO audio state action with the connected state, delivered through the
        // application, so any receiver registered for that action gets it.
        Intent headset = new Intent("android.media.SCO_AUDIO_STATE_CHANGED");
        headset.putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(headset);
        Screens.settle(300);
        // Removing the fragment after the broadcast is the step under test. An exception here
        // fails the test, and the isAdded check confirms that the removal ran.
        host.getSupportFragmentManager().beginTransaction().remove(live).commitNow();
        assertFalse(live.isAdded());
    }
}
