package com.evterio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.ui.heartlayout.HeartView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AudienceSmallScreenActivityTest {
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
    public void aLandscapeRoomShowsItsRoomChatsLikesAndSellsGoods() throws Exception {
        VerticalAudientRoomActivityTest.logIn();
        Intent opened = VerticalAudientRoomActivityTest.openFromFeed("lr-landscape", "stream", "landscape");
        assertEquals(AudienceSmallScreenActivity.class.getName(), opened.getComponent().getClassName());

        AudienceSmallScreenActivity room = Robolectric.buildActivity(AudienceSmallScreenActivity.class, opened).setup().get();
        Screens.settle(2500);
        String shown = Screens.texts(room.getWindow().getDecorView());
        assertTrue(shown, shown.contains("马鞍山融媒直播"));
        assertTrue(shown, shown.contains("8867"));
        assertTrue(shown, shown.contains("老马：画面很清楚，点赞！"));

        room.findViewById(R.id.commentLayout).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.commentInput)).setText(" ");
        box.findViewById(R.id.send).performClick();
        ((EditText) box.findViewById(R.id.commentInput)).setText("开幕式太精彩了");
        box.findViewById(R.id.send).performClick();
        Screens.settle(2000);
        VerticalAudientRoomActivityTest.postAsAnotherUser("lr-landscape", "采石矶的诗会也来看看");
        shown = Screens.texts(room.getWindow().getDecorView());
        assertTrue(shown, shown.contains("开幕式太精彩了"));
        assertTrue(shown, shown.contains("采石矶的诗会也来看看"));
        assertEquals(1, shown.split("： \n", -1).length);

        HeartView hearts = room.findViewById(R.id.mHeartLayout);
        room.findViewById(R.id.createSupport).performClick();
        Screens.settle(1000);
        assertEquals(1, hearts.getChildCount());

        room.findViewById(R.id.hotGoods).performClick();
        Screens.settle(2000);
        String goods = Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(goods, goods.contains("当涂大闸蟹礼盒"));
        Screens.save(room, "live-landscape-room");
    }
}
