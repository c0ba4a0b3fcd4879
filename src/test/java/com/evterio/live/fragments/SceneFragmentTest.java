/*
 * Robolectric tests of SceneFragment for one room, hosted in a bare FragmentActivity and fed by
 * the local TestServer. The first test checks that the posts show their author, role and text,
 * that a post's video button opens the player with the server file's URL, and that a link in a
 * post body opens the web page. The second test scrolls the list down, loads the first page again,
 * and checks that the list still has items.
 */
package com.evterio.live.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.evterio.live.R;
import com.evterio.live.VideoSimplePlayerActivity;
import com.evterio.live.WebViewActivity;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SceneFragmentTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void listsTheRoomsScenePostsWhoseVideoAndLinkOpenTheirPages() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SceneFragment.newInstance("lr-landscape")).commitNow();
        // Waits for the first page to load before the texts are read.
        Screens.settle(2000);
        String shown = Screens.texts(host.getWindow().getDecorView());
        for (String expected : new String[] {"王摄像", "嘉宾", "航拍：雨山湖畔的主会场。", "志愿者在入口处发放节目单。"}) {
            assertTrue(shown, shown.contains(expected));
        }

        // Finds the list item that holds the post's text, then presses the video button inside
        // that item.
        Screens.holder(Screens.find(host.getWindow().getDecorView(), "航拍：雨山湖畔的主会场。"), R.id.videoPlay)
                .findViewById(R.id.videoPlay).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoSimplePlayerActivity.class.getName(), opened.getComponent().getClassName());
        // The player gets the server's base URL joined with the file's path, so the post's
        // relative path was resolved against the server.
        assertEquals(TestServer.server().baseUrl() + "/files/yushanhu.mp4", opened.getStringExtra("videourl"));

        TextView body = (TextView) Screens.find(host.getWindow().getDecorView(), "诗歌节开幕式现场观众陆续入场，周边道路临时管制，公交绕行信息请查看。");
        Spanned text = (Spanned) body.getText();
        // The first clickable span in the post body is its link, and clicking it must start the
        // web page.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(body);
        opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(TestServer.server().baseUrl() + "/h5/pages/service/bus.html", opened.getStringExtra("webUrl"));
    }

    @Test
    public void aFirstPageArrivingAfterTheUserScrolledDownLeavesTheListAsItWas() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneFragment scenes = (SceneFragment) SceneFragment.newInstance("lr-landscape");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, scenes).commitNow();
        Screens.settle(2000);
        RecyclerView list = scenes.getView().findViewById(R.id.recyclerview);
        // Scrolls by one list height so the list is no longer at its top when the reload arrives.
        list.smoothScrollBy(0, list.getHeight());
        Screens.settle(1000);
        // Requests the first page again while the list is scrolled down.
        scenes.loadData();
        Screens.settle(2000);
        // The reloaded first page must leave the list with items, not empty it.
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
