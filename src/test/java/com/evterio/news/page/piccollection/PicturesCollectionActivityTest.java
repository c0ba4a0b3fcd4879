/*
 * Scrolls the home feed until an ItemPicsCollectionView row is bound, then clicks its big picture.
 * The started intent must target PicturesCollectionActivity, and the activity built from that
 * intent must show the expected caption text.
 */
package com.evterio.news.page.piccollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evterio.maanshan.ui.activity.HomeActivity;
import com.evterio.news.R;
import com.evterio.news.page.list.items.ItemPicsCollectionView;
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
public class PicturesCollectionActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aGalleryRowOpensItsPictures() throws InterruptedException {
        // Screens.home supplies a ready home screen, unlike the tests that build HomeActivity and
        // set FIRST_OPEN themselves.
        HomeActivity home = Screens.home();
        RecyclerView feed = Screens.first(home.getWindow().getDecorView(), RecyclerView.class);
        ItemPicsCollectionView row = null;
        // Up to 30 steps of a third of the list's height. The row is matched by class, not text,
        // so any gallery row counts; if none appears, row stays null and the click throws.
        for (int i = 0; i < 30 && row == null; i++) {
            feed.scrollBy(0, feed.getHeight() / 3);
            Screens.settle(200);
            row = Screens.first(feed, ItemPicsCollectionView.class);
        }
        // Only the row's bigPicImage is clicked, so the launch must come from that image.
        row.findViewById(R.id.bigPicImage).performClick();
        // The click only records the launch intent, which is read here and used to build the
        // gallery activity.
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PicturesCollectionActivity.class.getName(), opened.getComponent().getClassName());

        PicturesCollectionActivity gallery = Robolectric.buildActivity(PicturesCollectionActivity.class, opened).setup().get();
        Screens.settle(1000);
        String shown = Screens.texts(gallery.getWindow().getDecorView());
        assertTrue(shown, shown.contains("竹海"));
    }
}
