/*
 * Tests the landscape audience room entered from the live feed; logIn, openFromFeed and
 * chatLikeAndSell are shared statics on VerticalAudientRoomActivityTest. Before a room is built,
 * each test registers media info for the room's stream URL with ShadowMediaPlayer, because the
 * shadow player needs info for any source it is given. The choreographer is paused during setup
 * for every test in this class.
 */
package com.evterio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudienceSmallScreenActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
        // Set in the per-test setup, so it holds for both tests whichever runs first.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void aLandscapeRoomShowsItsRoomChatsLikesAndSellsGoods() throws Exception {
        VerticalAudientRoomActivityTest.logIn();
        Intent opened = VerticalAudientRoomActivityTest.openFromFeed("lr-landscape", "stream", "landscape");
        assertEquals(AudienceSmallScreenActivity.class.getName(), opened.getComponent().getClassName());

        // MediaInfo takes a duration of 60000 ms and a preparation delay of 0, so the shadow
        // player can prepare at once and the room can reach the playing state within the settle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestServer.server().baseUrl() + "/files/lr-landscape-main.m3u8"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudienceSmallScreenActivity room = Robolectric.buildActivity(AudienceSmallScreenActivity.class, opened).setup().get();
        Screens.settle(2500);
        com.evterio.mediaplayer.LandLayoutVideo player = room.findViewById(R.id.videoView);
        // The player must already be playing after setup and the settle, with no tap from the
        // test.
        assertEquals(com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());
        String shown = Screens.texts(room.getWindow().getDecorView());
        assertTrue(shown, shown.contains("马鞍山融媒直播"));
        assertTrue(shown, shown.contains("8867"));
        assertTrue(shown, shown.contains("老马：画面很清楚，点赞！"));

        // The same shared scenario drives the image-text room. This call passes the landscape
        // room's id and its own strings.
        VerticalAudientRoomActivityTest.chatLikeAndSell(room, "lr-landscape", " ", "开幕式太精彩了", "采石矶的诗会也来看看", "当涂大闸蟹礼盒");
        Screens.save(room, "live-landscape-room");
    }

    @Test
    public void backInFullScreenLeavesFullScreenAndKeepsPlaying() throws Exception {
        VerticalAudientRoomActivityTest.logIn();
        Intent opened = VerticalAudientRoomActivityTest.openFromFeed("lr-landscape", "stream", "landscape");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestServer.server().baseUrl() + "/files/lr-landscape-main.m3u8"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudienceSmallScreenActivity room = Robolectric.buildActivity(AudienceSmallScreenActivity.class, opened).setup().get();
        Screens.settle(2500);
        com.evterio.mediaplayer.LandLayoutVideo player = room.findViewById(R.id.videoView);
        // After the fullscreen tap a full-window player must exist; the back press below is
        // checked against that state.
        player.getFullscreenButton().performClick();
        Screens.settle(500);
        assertTrue(player.getFullWindowPlayer() != null);

        // In full screen, back must only leave full screen. The activity keeps running, the
        // full-window player is gone, and the original player is still playing.
        room.onBackPressed();
        Screens.settle(500);
        assertTrue(!room.isFinishing());
        assertTrue(player.getFullWindowPlayer() == null);
        assertEquals(com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());
    }
}
