/*
 * Robolectric tests of the short-video detail pages against the test server. The first test signs
 * in through the login form, opens an account's page and taps its short video. It checks that the
 * detail page plays the right source, counts a like, and shares the video's title and link. It
 * then scrolls the home feed to a short-video row and checks that the paged detail opened from it
 * plays each of two videos in turn. The second test likes the first video of a paged detail and
 * moves to the second before the answer arrives, then checks that only the first item's count
 * grows. Played sources are checked through the newest ShadowMediaPlayer created.
 */
package com.evterio.shortvideo.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.medianumber.ShortVideoDynamicView;
import com.evterio.medianumber.UserMediaNumberDetailActivity;
import com.evterio.news.page.list.items.WaterFallShortVideoViewHolder;
import com.evterio.shortvideo.R;
import com.evterio.shortvideo.detailtab.ShortVideoDetailTabActivity;
import com.evterio.shortvideo.focuslist.ShortVideoListFragment;
import com.evterio.shortvideo.widget.SmallVideoPlayer;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.usercenter.login.LoginActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoDetailActivityTest {
    /**
     * Path on the test server; it is joined to the base URL both when media info is registered and
     * when the played source is checked.
     */
    private static final String VIDEO = "/files/mnc18.mp4";

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Depth-first search that returns root itself when it matches, so a RecyclerView passed in can
     * match itself; otherwise it returns the first match among the children in index order, or
     * null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aShortVideoInAnAccountsListOpensPlayingAndCanBeLiked() throws Exception {
        // The session comes from submitting the real login form with the phone number and password
        // entered below.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.evterio.usercenter.R.id.user_name)).setText("13800000000");
        ((EditText) login.findViewById(com.evterio.usercenter.R.id.user_password)).setText("123456");
        login.findViewById(com.evterio.usercenter.R.id.login).performClick();
        Screens.settle(1500);
        // The login page may have asked for the location permission: only the screens opened next count.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // ARouter keeps the Application of the first test in this JVM that started it, and opens a
        // path without a context from there: the host points it at this test's Application.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // Registers 60000 ms of duration and no preparation delay for the account's video, so its
        // player can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestServer.server().baseUrl() + VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on adds its shadow to the list, so players.get(size
        // - 1) is always the most recently created player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        Intent home = new Intent(RuntimeEnvironment.getApplication(), UserMediaNumberDetailActivity.class);
        // Both extras carry the same account id that the server's data knows.
        home.putExtra("FANS_ID", "m2");
        home.putExtra("MEDIA_NUM_ID", "m2");
        UserMediaNumberDetailActivity account = Robolectric.buildActivity(UserMediaNumberDetailActivity.class, home).setup().get();
        Screens.settle(1500);
        // Scrolling to position 1 gets that row bound before the first ShortVideoDynamicView in
        // the tree is looked up and tapped.
        find(account.getWindow().getDecorView(), RecyclerView.class).scrollToPosition(1);
        Screens.settle(300);
        find(account.getWindow().getDecorView(), ShortVideoDynamicView.class).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShortVideoDetailActivity.class.getName(), opened.getComponent().getClassName());

        ShortVideoDetailActivity page = Robolectric.buildActivity(ShortVideoDetailActivity.class, opened).setup().get();
        Screens.settle(1000);
        View root = page.getWindow().getDecorView();
        assertTrue(Screens.texts(root).contains("主播带你逛当涂老街"));
        // The player view on the page must be the one GSYVideoManager reports as its listener,
        // that is, the player that owns playback.
        assertSame(find(root, SmallVideoPlayer.class), GSYVideoManager.instance().listener());
        assertEquals(DataSource.toDataSource(TestServer.server().baseUrl() + VIDEO), players.get(players.size() - 1).getDataSource());
        assertTrue(GSYVideoManager.instance().isPlaying());

        TextView likes = root.findViewById(R.id.likeCount);
        // The count shown before the tap is read, so the check depends on an increase of one and
        // not on the server's starting value.
        int before = Integer.parseInt(likes.getText().toString());
        root.findViewById(R.id.unLikeView).performClick();
        Screens.settle(1000);
        assertEquals(before + 1, Integer.parseInt(likes.getText().toString()));

        // sharing sends the video's title and link
        root.findViewById(R.id.shareIV).performClick();
        // Sharing starts a chooser; the shared text is the EXTRA_TEXT of the intent wrapped in the
        // chooser's EXTRA_INTENT.
        String shared = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The text must begin with the title followed by a newline, and the link must carry the
        // video's id parameter.
        assertTrue(shared, shared.startsWith("主播带你逛当涂老街\n") && shared.contains("mnc18&isNew=yes"));

        // from the short videos of the 推荐 feed, swiping up plays the next of them, each once
        for (String video : new String[] {"/files/cihu.mp4", "/files/yushanhu.mp4"}) {
            // Both feed videos get media info up front, because each will be opened by a newly
            // created player later on.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestServer.server().baseUrl() + video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        Screens.hostServices(RuntimeEnvironment.getApplication());
        // The first RecyclerView in the home screen's tree is taken as the feed.
        RecyclerView feed = find(Screens.home().getWindow().getDecorView(), RecyclerView.class);
        // down past the short videos and back to the top: on the way down again their row is bound afresh
        for (int i = 0; i < 10; i++) {
            feed.scrollBy(0, 1500);
            Screens.settle(300);
        }
        // Minus 100000 pixels is far more than the 10 × 1500 = 15000 scrolled down, and
        // RecyclerView stops at the top.
        feed.scrollBy(0, -100000);
        WaterFallShortVideoViewHolder row = null;
        // Scrolls down 1500 pixels at a time, at most 20 times (30000 pixels), until a short-video
        // row is in the tree; row stays null if none shows up.
        for (int i = 0; i < 20 && row == null; i++) {
            feed.scrollBy(0, 1500);
            Screens.settle(300);
            row = find(feed, WaterFallShortVideoViewHolder.class);
        }
        row.findViewById(com.evterio.news.R.id.imageView).performClick();
        opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShortVideoDetailTabActivity videos = Robolectric.buildActivity(ShortVideoDetailTabActivity.class, opened).setup().get();
        Screens.settle(1000);
        RecyclerView pager = find(videos.getWindow().getDecorView(), RecyclerView.class);
        // The paged detail holds exactly the feed's two short videos and opens on the first of
        // them, whose source the newest player reads.
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(DataSource.toDataSource(TestServer.server().baseUrl() + "/files/cihu.mp4"), players.get(players.size() - 1).getDataSource());
        // After moving to page 1 and settling, a newer player must be reading the second video's
        // source.
        pager.smoothScrollToPosition(1);
        Screens.settle(1500);
        assertEquals(DataSource.toDataSource(TestServer.server().baseUrl() + "/files/yushanhu.mp4"), players.get(players.size() - 1).getDataSource());
    }

    @Test
    public void aLikeAnsweredAfterSwipingToTheNextVideoCountsForTheLikedVideo() throws Exception {
        TestServer.signIn();
        // Points ARouter at this test's Application, as the first test does, because either test
        // may be the first in the JVM to start ARouter.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        for (String video : new String[] {"/files/video1.mp4", "/files/video2.mp4", "/files/video3.mp4"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestServer.server().baseUrl() + video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Drops earlier started intents, so the next started activity read below is the one the
        // row's click opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShortVideoListFragment.newInstance(1)).commitNow();
        // Waits until the list has loaded and bound the row whose title is looked up.
        TestServer.await(() -> Screens.find(host.getWindow().getDecorView(), "慈湖河畔的清晨") != null);
        View row = Screens.find(host.getWindow().getDecorView(), "慈湖河畔的清晨");
        // Climbs from the title text to the first ancestor with a click listener, which is the
        // row's clickable view.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShortVideoDetailTabActivity videos = Robolectric.buildActivity(ShortVideoDetailTabActivity.class, opened).setup().get();
        Screens.settle(1000);
        RecyclerView pager = find(videos.getWindow().getDecorView(), RecyclerView.class);
        ShortVideoDetailAdapter adapter = (ShortVideoDetailAdapter) pager.getAdapter();
        // The loaded counts of both items are read before the tap, so the checks below compare
        // against the server's values.
        int first = adapter.getItem(0).getLikeNum();
        int second = adapter.getItem(1).getLikeNum();

        // the like goes out on the first video, and the page moves on to the second before the answer comes
        pager.getLayoutManager().findViewByPosition(0).findViewById(R.id.unLikeView).performClick();
        // scrollToPosition only requests the jump; measuring and laying out at the pager's current
        // size applies it at once, so page 1 is bound before the like's answer arrives.
        pager.scrollToPosition(1);
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        // This settle is when the like's answer comes in, after the pager has already moved on.
        Screens.settle(1000);
        // The answer adds one to item 0 only; item 1's count, in both the adapter and its bound
        // view, stays as loaded.
        assertEquals(first + 1, adapter.getItem(0).getLikeNum());
        assertEquals(second, adapter.getItem(1).getLikeNum());
        TextView likes = pager.getLayoutManager().findViewByPosition(1).findViewById(R.id.likeCount);
        assertEquals(String.valueOf(second), likes.getText().toString());
    }
}
