package com.evterio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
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
        Intent opened = VerticalAudientRoomActivityTest.openFromFeed("lr-imgtext", "imgText", "portrait");
        assertEquals(PictureAndTextLiveActivity.class.getName(), opened.getComponent().getClassName());

        PictureAndTextLiveActivity room = Robolectric.buildActivity(PictureAndTextLiveActivity.class, opened).setup().get();
        Screens.settle(2500);
        String shown = Screens.texts(room.getWindow().getDecorView());
        assertTrue(shown, shown.contains("长江马鞍山段生态修复图文直播"));
        assertTrue(shown, shown.contains("1204"));
        assertTrue(shown, shown.contains("聊天"));

        room.findViewById(R.id.commentLayout).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.commentInput)).setText("  ");
        box.findViewById(R.id.send).performClick();
        ((EditText) box.findViewById(R.id.commentInput)).setText("修复后江豚回来了吗？");
        box.findViewById(R.id.send).performClick();
        Screens.settle(2000);
        VerticalAudientRoomActivityTest.postAsAnotherUser("lr-imgtext", "上周在江边看到了");
        shown = Screens.texts(room.getWindow().getDecorView());
        assertTrue(shown, shown.contains("修复后江豚回来了吗？"));
        assertTrue(shown, shown.contains("上周在江边看到了"));
        assertEquals(1, shown.split("：  \n", -1).length);

        HeartView hearts = room.findViewById(R.id.mHeartLayout);
        room.findViewById(R.id.createSupport).performClick();
        Screens.settle(1000);
        assertEquals(1, hearts.getChildCount());

        room.findViewById(R.id.hotGoods).performClick();
        Screens.settle(2000);
        String goods = Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(goods, goods.contains("采石矶茶干"));
        Screens.save(room, "live-image-text-room");
    }
}
