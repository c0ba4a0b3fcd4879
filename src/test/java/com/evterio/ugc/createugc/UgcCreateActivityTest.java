/*
 * Publishes a circle post with two pictures from the circle tab of HomeActivity and checks that it
 * lands at the top. The test signs in and switches the home page to the tab holding
 * NewMasterHomeFragment. It follows the publish icon to UgcCreateActivity and first checks that an
 * empty submit is refused. It then fills the text and answers the picture picker with two cache
 * files. Finally it waits for the success toast and reads the circle fragment's own view.
 */
package com.evterio.ugc.createugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.maanshan.ui.activity.HomeActivity;
import com.evterio.seedingmaster.page.newmaster.NewMasterHomeFragment;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.ugc.R;
import com.lzy.ninegrid.NineGridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UgcCreateActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Writes a three-byte file with this name in the app cache directory and returns its file:
     * URI. The bytes are not an image; the file only gives the picker result something to point
     * to.
     */
    private static Uri picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        return Uri.fromFile(file);
    }

    /** The first view under root that shows the text, or the first picture grid when text is null. */
    private static View withText(View root, String text) {
        // With text null the match is a visible NineGridView, so a hidden grid is skipped.
        // Otherwise the match is a TextView showing exactly this text, searched depth-first.
        if (text == null ? root instanceof NineGridView && root.getVisibility() == View.VISIBLE : root instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aCirclePostWithTwoPicturesIsPublishedAndShowsAtTheTopOfTheCircle() throws Exception {
        TestServer.signIn();
        // Stored before HomeActivity is built, so anything that reads FIRST_OPEN during setup sees
        // false.
        SpManager.getInstance().set("FIRST_OPEN", false);
        Screens.hostServices(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle(1500);
        // After this tap the test looks for a NewMasterHomeFragment among the home page's
        // fragments.
        home.findViewById(com.evterio.maanshan.R.id.tabSecondLayout).performClick();
        Screens.settle(2000);
        Fragment circle = null;
        // Keeps the last NewMasterHomeFragment in the manager's list. If there is none, circle
        // stays null and the click below throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            circle = f instanceof NewMasterHomeFragment ? f : circle;
        }
        // Clears starts recorded by the sign-in and the home page, so the next read returns the
        // one the publish icon caused.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        circle.getView().findViewById(com.evterio.base.R.id.publishIcon).performClick();
        Screens.settle(1000);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UgcCreateActivity.class.getName(), opened.getComponent().getClassName());

        UgcCreateActivity create = Robolectric.buildActivity(UgcCreateActivity.class, opened).setup().get();
        // The same submit view is clicked twice: once empty and once filled.
        View submit = create.findViewById(R.id.rightText);
        submit.performClick();
        // An empty submit must show this toast and leave the page open.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        ((EditText) create.findViewById(R.id.contentEdit)).setText("采石矶的樱花开了，周末去看看");
        RecyclerView grid = create.findViewById(R.id.recyclerView);
        // addmore is taken from the grid's first child, the cell tapped to add pictures.
        grid.getChildAt(0).findViewById(R.id.addmore).performClick();
        // The tap opens a dialog, and choosing the entry with this text starts a picker for
        // result.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片").performClick();
        // The request's intent is kept so that receiveResult can match the reply to it.
        Intent pick = Shadows.shadowOf(create).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        // Two URIs in one ClipData form a multi-select answer; the empty string is only the clip's
        // label.
        ClipData clip = ClipData.newRawUri("", picture("a.jpg"));
        clip.addItem(new ClipData.Item(picture("b.jpg")));
        picked.setClipData(clip);
        // Delivers RESULT_OK with the clip to the activity, as if a.jpg and b.jpg had been picked.
        Shadows.shadowOf(create).receiveResult(pick, Activity.RESULT_OK, picked);
        submit.performClick();
        // With text and pictures the submit closes the page at once, while the success toast
        // arrives later from the upload.
        assertTrue(create.isFinishing());

        TestServer.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        Screens.settle(1500);
        String shown = Screens.texts(circle.getView());
        int mine = shown.indexOf("采石矶的樱花开了");
        int older = shown.indexOf("今天傍晚的雨山湖真美");
        // The new post must appear, and before the older one if that one is shown at all. For
        // example, mine 10 and older 50 pass; mine 10 and older -1 pass; mine 60 and older 50
        // fail.
        assertTrue(shown, mine >= 0 && (older < 0 || mine < older));
        // The first visible grid is the top post's, and it must hold one child per picked file,
        // two here.
        assertEquals(2, ((NineGridView) withText(circle.getView(), null)).getChildCount());
    }
}
