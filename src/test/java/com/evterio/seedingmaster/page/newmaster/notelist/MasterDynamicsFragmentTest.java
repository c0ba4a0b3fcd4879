/*
 * Robolectric test that signs in and hosts the dynamics list fragment for one account id in a bare
 * FragmentActivity. It taps the like area of a post found by its text and checks that the test
 * server receives exactly one like, whose sid names that post.
 */
package com.evterio.seedingmaster.page.newmaster.notelist;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.evterio.seedingmaster.R;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MasterDynamicsFragmentTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void tappingLikeOnAPostNotLikedYetLikesIt() throws Exception {
        TestServer.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MasterDynamicsFragment.newInstance("5cff55278e36a23278c30f39")).commitNow();
        Screens.settle(2000);
        View post = Screens.find(host.getWindow().getDecorView(), "今天傍晚的雨山湖真美，晚霞映在湖面上，散步的市民都停下来拍照。");
        // The like view is looked up inside the row that holds this post's text, so no other
        // post's like area is tapped.
        Screens.holder(post, R.id.likeLayout).findViewById(R.id.likeLayout).performClick();
        JSONArray likes = TestServer.items("pushUps");
        try {
            // The like is sent asynchronously, so the test waits on the server's list instead of
            // reading it once. Clearing the list afterwards leaves it empty for other tests.
            TestServer.await(() -> likes.size() == 1);
            assertEquals("dy1", likes.getJSONObject(0).getString("sid"));
        } finally {
            likes.clear();
        }
    }
}
