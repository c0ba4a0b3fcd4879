/*
 * Robolectric tests that play an anchor going live against the local TestServer, which is started
 * once per class. goLive walks the flow from the live manager through the room-creation form back
 * to the manager, which opens the anchor room, and checks that room's class. One test then drives
 * a portrait room: a viewer comment shows, the sender is muted for ten minutes, the goods dialog
 * count matches the server, the camera flips, and the live ends, then a second live in the same
 * run receives its own chat. The other tests check that a colour filter survives turning beauty
 * on, and that a landscape device room posts the anchor's comment.
 */
package com.evterio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.live.presenter.CommentPresenter;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautySpecialEffectsFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerticalAnchorRoomActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** The text view under root whose text contains this text. */
    private static TextView find(View root, String text) {
        // The match is by substring, and the root is tested before its children, so the first
        // match in depth-first order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        // The instanceof check sits in the loop condition, so a leaf view that is not a ViewGroup
        // runs no iterations and the method returns null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Goes live from my live manager with a new room of this name, kind and push; answers the
     * intent of the anchor room the manager opened, which carries the room's id.
     */
    private static Intent goLive(String name, boolean landscape, boolean devicePush, Class<?> room) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before any activity is built, so the camera and microphone
        // are already held when the rooms start.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ActivityController<MyLiveManagerActivity> manager = Robolectric.buildActivity(MyLiveManagerActivity.class).setup();
        // Clears the queue so the next started activity read below is the one the start button
        // opened, not one left from an earlier step.
        Shadows.shadowOf(app).clearNextStartedActivities();
        manager.get().findViewById(R.id.startLiveBtn).performClick();
        CreateLiveRoomActivity create = Robolectric.buildActivity(CreateLiveRoomActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.roomName)).setText(name);
        create.findViewById(landscape ? R.id.landscape : R.id.portrait).performClick();
        create.findViewById(devicePush ? R.id.devicePush : R.id.phonePush).performClick();
        create.findViewById(R.id.createRoom).performClick();
        // The form finishes only after the room is created on the server, so waiting for that
        // makes the next started intent the one carrying the room.
        TestServer.await(create::isFinishing);
        Intent withRoom = Shadows.shadowOf(app).getNextStartedActivity();
        // The intent from the creation form is handed back to the manager as a new intent, and the
        // manager then starts the anchor room, which is read next.
        manager.newIntent(withRoom);
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        // The room class must match the kind chosen: a vertical room for portrait phone push, a
        // horizontal device room for landscape device push.
        assertEquals(room.getName(), opened.getComponent().getClassName());
        return opened;
    }

    @Test
    public void aPortraitPhoneRoomShowsTheAudiencesChatTheAnchorMutesAMemberShowsTheGoodsFlipsTheCameraAndEndsTheLive() throws Exception {
        TestServer.signIn();
        Intent opened = goLive("雨山湖晨跑直播", false, false, VerticalAnchorRoomActivity.class);
        ActivityController<VerticalAnchorRoomActivity> controller = Robolectric.buildActivity(VerticalAnchorRoomActivity.class, opened).setup();
        VerticalAnchorRoomActivity room = controller.get();
        // Gives the room time to finish its network loads before messages are sent into it.
        Screens.settle(1500);

        String roomId = opened.getStringExtra("roomId");
        sendAsViewer(roomId, "主播早上好");
        TestServer.await(() -> find(room.getWindow().getDecorView(), "主播早上好") != null);
        Screens.save(room, "vertical-anchor-room");

        TextView line = find(room.getWindow().getDecorView(), "主播早上好");
        ((Spanned) line.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(line);
        Dialog card = ShadowDialog.getLatestDialog();
        // The card fills in the name asynchronously, so the test waits for the sender's name
        // before pressing mute.
        TestServer.await(() -> ((TextView) card.findViewById(R.id.userName)).getText().toString().equals("市民小李"));
        card.findViewById(R.id.mute).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mute10Minutes).performClick();
        TestServer.await(() -> TestServer.items("mutedFans").size() > 0);
        JSONObject muted = TestServer.items("mutedFans").getJSONObject(0);
        // u2 is the doCommentId that sendAsViewer sets, so the mute reached the sender of the
        // clicked line.
        assertEquals("u2", muted.getString("fansId"));
        assertEquals(roomId, muted.getString("liveRoomId"));
        // Ten minutes is stored as seconds: 10 × 60 = 600.
        assertEquals("600", muted.getString("time"));

        room.findViewById(R.id.goodsList).performClick();
        TestServer.await(() -> Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("已选商品 " + TestServer.items("anchorGoods").size()));
        ShadowDialog.getLatestDialog().dismiss();

        // The camera side is read before the flip so the assertion below checks the change and not
        // a fixed side.
        boolean front = room.streamer.isFrontCamera();
        room.findViewById(R.id.anchorMenus).performClick();
        Screens.settle(300);
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "翻转").getParent()).performClick();
        assertEquals(!front, room.streamer.isFrontCamera());
        ShadowDialog.getLatestDialog().dismiss();

        room.findViewById(R.id.anchorRoomHeaderLayout).findViewById(R.id.close).performClick();
        TestServer.await(room::isFinishing);
        // The first room is taken through pause, stop and destroy before the second live starts,
        // so the second room starts after the first has been torn down.
        controller.pause().stop().destroy();

        // A second live in the same run hears its own chat.
        Intent second = goLive("雨山湖夜跑直播", false, false, VerticalAnchorRoomActivity.class);
        VerticalAnchorRoomActivity next = Robolectric.buildActivity(VerticalAnchorRoomActivity.class, second).setup().get();
        Screens.settle(1500);
        sendAsViewer(second.getStringExtra("roomId"), "晚上好");
        // The text is sent to the second room's id, so seeing it proves that room joined its own
        // chat.
        TestServer.await(() -> find(next.getWindow().getDecorView(), "晚上好") != null);
    }

    @Test
    public void aColourFilterChosenBeforeBeautyIsTurnedOnStaysOnThePicture() throws Exception {
        TestServer.signIn();
        Intent opened = goLive("雨山湖美颜直播", false, false, VerticalAnchorRoomActivity.class);
        ActivityController<VerticalAnchorRoomActivity> controller = Robolectric.buildActivity(VerticalAnchorRoomActivity.class, opened).setup();
        VerticalAnchorRoomActivity room = controller.get();
        Screens.settle(1500);
        // Each inner array is one opening of the anchor menu: first the filter entry and then one
        // colour filter, then the beauty entry.
        for (String[] taps : new String[][] {{"滤镜", "清新"}, {"美颜"}}) {
            room.findViewById(R.id.anchorMenus).performClick();
            for (String tap : taps) {
                Screens.settle(300);
                ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tap).getParent()).performClick();
            }
        }
        Screens.settle(300);
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.beautySwitch)).setChecked(true);

        // The filter list is read before the activity is destroyed.
        List<ImgFilterBase> filters = room.streamer.getImgTexFilterMgt().getFilter();
        controller.pause().stop().destroy();
        assertEquals(2, filters.size());
        // Two filters with beauty first means beauty was added in front of the colour filter and
        // did not replace it.
        assertTrue(filters.get(0) instanceof ImgBeautySpecialEffectsFilter);
    }

    /** Sends a comment into the room as the viewer u2. */
    private static void sendAsViewer(String roomId, String text) {
        JSONObject comment = new JSONObject();
        comment.put("sid", roomId);
        comment.put("type", 1);
        comment.put("identity", "fans");
        comment.put("content", text);
        comment.put("doCommentId", "u2");
        comment.put("doCommentName", "市民小李");
        // The comment is sent through the same presenter the app uses, with identity fans, so it
        // reaches the room as a viewer's message.
        new CommentPresenter().sendComment(comment.toString());
    }

    @Test
    public void aLandscapeDeviceRoomSendsTheAnchorsCommentIntoItsChatAndClosesTheBox() throws Exception {
        TestServer.signIn();
        Intent opened = goLive("采石矶夜游直播", true, true, HorizontalDeviceLiveActivity.class);
        HorizontalDeviceLiveActivity room = Robolectric.buildActivity(HorizontalDeviceLiveActivity.class, opened).setup().get();
        Screens.settle(1500);

        // Opens the comment box dialog, which is then read as the latest dialog.
        room.findViewById(R.id.commentLayout).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.commentInput)).setText("欢迎来到采石矶");
        box.findViewById(R.id.send).performClick();
        // Both conditions must hold: the box closed after sending, and the text now appears in the
        // room's chat.
        TestServer.await(() -> !box.isShowing() && find(room.getWindow().getDecorView(), "欢迎来到采石矶") != null);
    }
}
