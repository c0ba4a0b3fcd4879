/*
 * Follows a live broadcast from the home screen's third tab into LiveDetailActivity. The detail
 * must show its title, menu tabs and a seeded comment, and its comment box must refuse an empty
 * send and then show a posted comment. The test then scrolls the same tab's list to a big-picture
 * row, opens that live, and checks its participant count against the view records the test server
 * holds. The local find helper searches the view tree; the Screens helpers do the waiting, text
 * gathering and holder lookup.
 */
package com.evterio.news.page.livedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.maanshan.ui.activity.HomeActivity;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    /** The first view under root that shows exactly this text. */
    private static View find(View root, String text) {
        // Searches depth first in child order, so when several views match, the one earliest in
        // the tree wins; returns null when nothing under root matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aLiveRowOpensItsDetailWhoseCommentBoxPostsToTheCommentsTab() throws InterruptedException {
        // The user id is saved before any screen is built, so the comment posted later is sent
        // under that id.
        UserInfoManager.saveUserId("u1");
        SpManager.getInstance().set("FIRST_OPEN", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle(1500);
        home.findViewById(com.evterio.maanshan.R.id.tabThirdLayout).performClick();
        Screens.settle(2000);
        View row = find(home.getWindow().getDecorView(), "新闻综合频道");
        // The matched text view is usually not the view that takes the click. Climbing parents
        // until one has an OnClickListener reaches the row that launches the detail; the climb
        // stops at the root if none has one.
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), opened.getComponent().getClassName());

        // The click only recorded the launch intent, so the detail activity is built from it here.
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, opened).setup().get();
        Screens.settle(2000);
        String shown = Screens.texts(detail.getWindow().getDecorView());
        for (String expected : new String[] {"新闻综合频道", "看现场", "热门评论", "精彩回顾", "热卖", "画面很清楚，为现场记者点赞"}) {
            assertTrue(shown, shown.contains(expected));
        }

        detail.findViewById(com.evterio.news.R.id.editview).performClick();
        Screens.settle(500);
        Dialog box = ShadowDialog.getLatestDialog();
        // Sending before any text is typed must give the empty-comment toast.
        box.findViewById(com.evterio.add_comment.R.id.commentSend).performClick();
        assertEquals("未添加评论内容", ShadowToast.getTextOfLatestToast());

        ((EditText) box.findViewById(com.evterio.add_comment.R.id.editview2)).setText("主持人的提问很到位");
        box.findViewById(com.evterio.add_comment.R.id.commentSend).performClick();
        Screens.settle(2000);
        shown = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("主持人的提问很到位"));

        // a big-picture row of the same tab opens its live, with the count its settings show
        View list = null;
        // Walks up from the channel's text view to the root. Each RecyclerView met replaces list,
        // so list ends as the outermost one, which is the tab's scrolling list.
        for (View v = find(home.getWindow().getDecorView(), "新闻综合频道"); v.getParent() instanceof View; v = (View) v.getParent()) {
            list = v instanceof RecyclerView ? v : list;
        }
        View title = null;
        // Up to ten half-height scrolls, stopping as soon as the row's title is on screen.
        for (int i = 0; i < 10 && title == null; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            Screens.settle(200);
            title = find(list, "市政府新闻发布会：城市更新三年行动");
        }
        // Screens.holder receives the title and the image id; the bigPicImage inside the view it
        // returns is clicked, so the click lands on the image of the row holding that title.
        Screens.holder(title, com.evterio.frequencyroom.R.id.bigPicImage).findViewById(com.evterio.frequencyroom.R.id.bigPicImage).performClick();
        opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveDetailActivity live = Robolectric.buildActivity(LiveDetailActivity.class, opened).setup().get();
        Screens.settle(2000);
        shown = Screens.texts(live.getWindow().getDecorView());
        int views = 0;
        // Counts the test server's userRecords entries that have beFollowedId l1 and recordType
        // history; both fields must match.
        for (Object o : TestServer.items("userRecords")) {
            com.alibaba.fastjson.JSONObject record = (com.alibaba.fastjson.JSONObject) o;
            views += "l1".equals(record.getString("beFollowedId")) && "history".equals(record.getString("recordType")) ? 1 : 0;
        }
        // pvShow "yes": the event's base of 200 and the views counted, this one among them.
        assertTrue(views > 0);
        // For example, with three matching records the page must show 203人参与.
        assertTrue(shown, shown.contains("市政府新闻发布会：城市更新三年行动") && shown.contains((200 + views) + "人参与"));
    }
}
