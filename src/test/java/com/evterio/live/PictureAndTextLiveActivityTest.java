/*
 * Checks the image-text live room opened from the feed. It must resolve to
 * PictureAndTextLiveActivity and show the room's title, count and chat tab, and then pass the
 * shared chat, like and sell scenario. As in the landscape room test, setup hosts the services and
 * pauses the choreographer before each test.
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

@RunWith(RobolectricTestRunner.class)
public class PictureAndTextLiveActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void anImageTextRoomShowsItsRoomChatsLikesAndSellsGoods() throws Exception {
        VerticalAudientRoomActivityTest.logIn();
        // The imgText kind with a portrait orientation must route to this activity, which the next
        // line asserts.
        Intent opened = VerticalAudientRoomActivityTest.openFromFeed("lr-imgtext", "imgText", "portrait");
        assertEquals(PictureAndTextLiveActivity.class.getName(), opened.getComponent().getClassName());

        PictureAndTextLiveActivity room = Robolectric.buildActivity(PictureAndTextLiveActivity.class, opened).setup().get();
        Screens.settle(2500);
        String shown = Screens.texts(room.getWindow().getDecorView());
        assertTrue(shown, shown.contains("长江马鞍山段生态修复图文直播"));
        assertTrue(shown, shown.contains("1204"));
        assertTrue(shown, shown.contains("聊天"));

        // The helper gets this room's id, so its checks target this room and not the landscape
        // one.
        VerticalAudientRoomActivityTest.chatLikeAndSell(room, "lr-imgtext", "  ", "修复后江豚回来了吗？", "上周在江边看到了", "采石矶茶干");
        Screens.save(room, "live-image-text-room");
    }
}
