/*
 * Builds the culture photo screen and checks that two posts from the test server are listed. It
 * then taps the first row and checks that the post detail screen it starts shows that post's title
 * and body. The list helper finds the RecyclerView by walking the view tree, without an id.
 */
package com.evterio.newtimes_center.page.culturephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.ugc.ugcdetail.PostingDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CulturePhotoActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Depth-first: returns the root if it is a RecyclerView, otherwise the first one found among
     * its children in order, or null when there is none. For a view that is not a ViewGroup, the
     * loop condition fails at once.
     */
    private static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void thePhotoPageListsItsPostsAndARowOpensThePost() throws InterruptedException {
        CulturePhotoActivity photos = Robolectric.buildActivity(CulturePhotoActivity.class).setup().get();
        Screens.settle(1500);
        String shown = Screens.texts(photos.getWindow().getDecorView());
        assertTrue(shown, shown.contains("雨山湖边的志愿者在清理垃圾，为他们点赞！"));
        assertTrue(shown, shown.contains("社区文明实践站今天开展了义诊活动。"));

        // Child 0 is the first row laid out. The detail screen must then show the first post's
        // title, along with body text that only the detail has.
        list(photos.getWindow().getDecorView()).getChildAt(0).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only PostingDetailActivity may be started. The intent is then reused to build it.
        assertEquals(PostingDetailActivity.class.getName(), opened.getComponent().getClassName());
        PostingDetailActivity detail = Robolectric.buildActivity(PostingDetailActivity.class, opened).setup().get();
        Screens.settle(1500);
        shown = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("雨山湖边的志愿者在清理垃圾，为他们点赞！"));
        assertTrue(shown, shown.contains("活动结束后大家还一起合了影。"));
    }
}
