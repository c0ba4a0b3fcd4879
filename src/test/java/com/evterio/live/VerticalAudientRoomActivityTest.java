/*
 * Runs the portrait live room end to end against the local test server. Each test logs in through
 * the real login screen and opens the room by tapping a feed item, so the room gets the same
 * intent the app would build. It then checks the header and viewer count, the comments the user
 * sends, comments that other users post through the server, and the goods dialog. The static
 * helpers are package-visible so other room tests can reuse them. The server starts once per
 * class, while services are hosted and the frame clock is paused before every test.
 */
package com.evterio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.maanshan.ui.activity.HomeActivity;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.page.list.items.ItemInteractLivePicView;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.usercenter.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VerticalAudientRoomActivityTest {
    @BeforeClass
    public static void startServer() {
        // Started once for the whole class; every room, login and comment request in these tests
        // goes to this server.
        TestServer.start();
    }

    @Before
    public void hostServices() {
        // Runs before every test because Robolectric gives each test a fresh application, which
        // needs its services registered again.
        Screens.hostServices(RuntimeEnvironment.getApplication());
        // Frames come only as the clock goes on, so the rooms' endless status animations do not
        // drive the host's clock forward by themselves.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    /** The first view under root that shows exactly this text. */
    static View find(View root, String text) {
        // The whole text must match, so searching for "白鹭" does not find a view that shows
        // "白鹭来了！".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Depth-first and pre-order: a parent is tested before its children, and the first match
        // in child order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Callers that use the result straight away fail with a NullPointerException when no view
        // shows the text.
        return null;
    }

    /** Taps the news feed's live item of this room (as the local channel lists it); answers the room it opened. */
    static Intent openFromFeed(String roomId, String type, String viewType) {
        // The activity is only built, not set up, so its lifecycle callbacks never run; it serves
        // only as the item view's context.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        // The JSON is built by joining strings, so roomId, type and viewType must not contain
        // quotes or backslashes. The item is marked as live and open.
        LiveInfoModel live = JSON.parseObject("{\"_id\":\"" + roomId + "\",\"type\":\"" + type + "\",\"viewType\":\""
                + viewType + "\",\"liveStatus\":\"live\",\"isOpen\":\"yes\",\"startTime\":\"2026-12-15 08:00\"}", LiveInfoModel.class);
        ItemInteractLivePicView item = new ItemInteractLivePicView(home);
        item.bind(live, 0);
        // Clicking the big picture runs the item's own click handler, which is what starts the
        // room.
        item.findViewById(com.evterio.news.R.id.bigPicImage).performClick();
        // Takes the next intent queued on the application; it is null if the click started
        // nothing, and the caller's getComponent() then throws.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void logIn() throws InterruptedException {
        // setup() runs create, start and resume, so the login views exist before their text is
        // filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.evterio.usercenter.R.id.user_name)).setText("13800000000");
        ((EditText) login.findViewById(com.evterio.usercenter.R.id.user_password)).setText("123456");
        login.findViewById(com.evterio.usercenter.R.id.login).performClick();
        // Gives the login request time to finish and the session to be stored before the caller
        // opens a room.
        Screens.settle(1500);
    }

    /**
     * Sends a blank and a typed comment from the box that the room's visible comment bar opens,
     * receives another user's, likes once and opens the goods.
     */
    static void chatLikeAndSell(android.app.Activity room, String roomId, String blank, String typed, String other, String good) throws InterruptedException {
        View bar = room.findViewById(R.id.commentLayout);
        // isShown is true only if the bar and all of its ancestors are visible, so a hidden bar
        // fails here instead of at the click.
        assertTrue(bar.isShown());
        bar.performClick();
        // The bar's click should open the comment box as the most recently shown dialog.
        android.app.Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box != null && box.isShowing());
        ((EditText) box.findViewById(R.id.commentInput)).setText(blank);
        // The blank comment is sent first; the split check further down makes sure it never
        // reaches the chat list.
        box.findViewById(R.id.send).performClick();
        ((EditText) box.findViewById(R.id.commentInput)).setText(typed);
        box.findViewById(R.id.send).performClick();
        Screens.settle(2000);
        postAsAnotherUser(roomId, other);
        String shown = Screens.texts(room.getWindow().getDecorView());
        assertTrue(shown, shown.contains(typed));
        assertTrue(shown, shown.contains(other));
        // With limit -1, split keeps trailing empty pieces, so one piece means "：" + blank +
        // newline does not appear anywhere. For example, "a：   \nb" would split into 2 pieces and
        // fail.
        assertEquals(1, shown.split("：" + blank + "\n", -1).length);

        com.evterio.ui.heartlayout.HeartView hearts = room.findViewById(R.id.mHeartLayout);
        room.findViewById(R.id.createSupport).performClick();
        Screens.settle(1000);
        // A single tap on the like button must add exactly one heart view.
        assertEquals(1, hearts.getChildCount());

        room.findViewById(R.id.hotGoods).performClick();
        Screens.settle(2000);
        // The goods list opens as the newest dialog; its text is read from that dialog's window,
        // not from the room's.
        String goods = Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(goods, goods.contains(good));
    }

    /** Posts a comment to the room as another user would. */
    static void postAsAnotherUser(String roomId, String text) throws InterruptedException {
        // The comment carries its own commenter id and name, so it arrives in the room as another
        // user's comment.
        String comment = "{\"sid\":\"" + roomId + "\",\"type\":1,\"identity\":\"fans\",\"content\":\"" + text
                + "\",\"doCommentId\":\"u9\",\"doCommentName\":\"邻居小王\"}";
        // The server address comes from the server.host system property. The callback ignores the
        // reply, and the wait below covers delivery instead.
        HttpClient.getInstance().request(HttpClient.POST, System.getProperty("server.host") + "/api/live/room/comment/add", comment,
                new com.evterio.base.network.http.client.HttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }
                });
        // Lets the room's chat channel deliver the comment before the caller reads the screen.
        Screens.settle(1500);
    }

    @Test
    public void aPortraitRoomShowsItsRoomChatsAndSellsGoods() throws Exception {
        logIn();
        Intent opened = openFromFeed("lr-portrait", "stream", "portrait");
        // A portrait viewType must route to the vertical room class.
        assertEquals(VerticalAudientRoomActivity.class.getName(), opened.getComponent().getClassName());

        // The room is built from the intent the feed produced, so it gets the same room extras the
        // app passes.
        VerticalAudientRoomActivity room = Robolectric.buildActivity(VerticalAudientRoomActivity.class, opened).setup().get();
        // Gives the room time to load its details and chat history from the server.
        Screens.settle(2500);
        View decor = room.getWindow().getDecorView();
        String shown = Screens.texts(decor);
        assertTrue(shown, shown.contains("马鞍山融媒直播"));
        assertTrue(shown, shown.contains("2049人观看"));
        assertTrue(shown, shown.contains("今天能看到白鹭吗？"));

        EditText input = room.findViewById(R.id.commentContent);
        // A whitespace-only comment is sent with the keyboard's send action; the check after the
        // second comment makes sure it was never shown as "：   ".
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.settle(1500);
        input.setText("白鹭来了！");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.settle(2000);
        postAsAnotherUser("lr-portrait", "我也看到了");
        shown = Screens.texts(decor);
        assertTrue(shown, shown.contains("白鹭来了！"));
        assertTrue(shown, shown.contains("我也看到了"));
        assertFalse(shown, shown.contains("：   "));

        // Tapping the goods button opens a dialog whose list must show the product and the count
        // of 2 items.
        room.findViewById(R.id.bugGood).performClick();
        Screens.settle(2000);
        String goods = Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(goods, goods.contains("当涂大闸蟹礼盒"));
        assertTrue(goods, goods.contains("共2件商品"));
        // Saves a screenshot of the room under this name.
        Screens.save(room, "live-portrait-room");
    }

    @Test
    public void aPortraitRoomStillHearsTheChatAfterItWasPaused() throws Exception {
        logIn();
        Intent opened = openFromFeed("lr-portrait", "stream", "portrait");
        org.robolectric.android.controller.ActivityController<VerticalAudientRoomActivity> controller =
                Robolectric.buildActivity(VerticalAudientRoomActivity.class, opened).setup();
        Screens.settle(2500);
        // Pausing and resuming must not drop the room's chat subscription; the comment below is
        // posted only after the resume.
        controller.pause().resume();
        Screens.settle(1500);
        postAsAnotherUser("lr-portrait", "白鹭又飞回来了");
        String shown = Screens.texts(controller.get().getWindow().getDecorView());
        assertTrue(shown, shown.contains("白鹭又飞回来了"));
    }
}
