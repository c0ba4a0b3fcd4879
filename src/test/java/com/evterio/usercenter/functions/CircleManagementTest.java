/*
 * Works through the pages for managing circle c1 after a sign-in. Rows are found on a tab by their
 * text, and a button inside the row is tapped. A page is then rebuilt so that the server's stored
 * state, not the screen's, is checked. The server is shared, so a post, comment or member changed
 * here stays changed for later tests in the JVM.
 */
package com.evterio.usercenter.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.usercenter.R;
import com.evterio.usercenter.functions.subpage.comment.CommentsManagerActivity;
import com.evterio.usercenter.functions.subpage.dynamic.DynamicManagerActivity;
import com.evterio.usercenter.functions.subpage.member.MembersManagerActivity;
import com.evterio.usercenter.functions.subpage.searchmember.SearchMembersActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 圈子管理 → a circle: its posts, comments and members. */
@RunWith(RobolectricTestRunner.class)
public class CircleManagementTest {
    /**
     * Post text that the test finds on the first tab and expects on the second tab after it is
     * published.
     */
    private static final String PENDING_POST = "花山区新开的牛肉汤馆排队的人真多，汤鲜味浓，烧饼现烤，推荐大家早上去。";
    /**
     * Comment text that moves from the first tab to the second the same way.
     */
    private static final String PENDING_COMMENT = "鸭血粉丝是哪一家？求个地址。";

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private static FragmentActivity open(Class<? extends Activity> screen) throws InterruptedException {
        // Every page is opened for the same circle through the circleId extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("circleId", "c1");
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(screen, intent).setup().get();
        Screens.settle(1500);
        return activity;
    }

    private static View tab(FragmentActivity activity, int page) {
        return Screens.tab(activity, "page", page);
    }

    private static String tabText(FragmentActivity activity, int page) {
        return Screens.texts(tab(activity, page));
    }

    /** Taps the button of the row that shows this text on the given tab. */
    private static void tapRow(FragmentActivity activity, int page, String text, int button) throws InterruptedException {
        // Finds the row by its text and the button inside that row, then allows one second for the
        // server's answer.
        Screens.holder(Screens.find(tab(activity, page), text), button).findViewById(button).performClick();
        Screens.settle(1000);
    }

    @Test
    public void aPublishedPostAndCommentMoveToThePublishedTab() throws InterruptedException {
        TestServer.signIn();
        FragmentActivity posts = open(DynamicManagerActivity.class);
        tapRow(posts, 0, PENDING_POST, R.id.rightBtnLayout);
        // Read after tapRow's settle, so the answer has already come back.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Reopening rather than reading the open page shows what the server now stores.
        posts = open(DynamicManagerActivity.class);
        assertFalse(tabText(posts, 0).contains(PENDING_POST));
        assertTrue(tabText(posts, 1).contains(PENDING_POST));

        FragmentActivity comments = open(CommentsManagerActivity.class);
        tapRow(comments, 0, PENDING_COMMENT, R.id.publishOrDeleteBtn);
        comments = open(CommentsManagerActivity.class);
        assertFalse(tabText(comments, 0).contains(PENDING_COMMENT));
        assertTrue(tabText(comments, 1).contains(PENDING_COMMENT));
    }

    @Test
    public void aRemovedMemberLeavesTheList() throws InterruptedException {
        TestServer.signIn();
        FragmentActivity members = open(MembersManagerActivity.class);
        tapRow(members, 0, "市民小李", R.id.rightBtnLayout);
        // Removal takes a second step: the dialog entry with this text confirms it.
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "移出圈子").performClick();
        Screens.settle(1000);
        // Checked on the open list and on a rebuilt one, so both the screen and the server must
        // have dropped the member.
        assertFalse(tabText(members, 0).contains("市民小李"));
        assertFalse(tabText(open(MembersManagerActivity.class), 0).contains("市民小李"));
    }

    @Test
    public void theSecondMemberOfTheListIsOfferedTheMemberActionsToo() throws InterruptedException {
        TestServer.signIn();
        RecyclerView list = Screens.first(tab(open(MembersManagerActivity.class), 0), RecyclerView.class);
        // Adapter position 1 is the second member. findViewHolderForAdapterPosition returns null
        // if that row is not laid out, and the test then throws.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rightBtnLayout).performClick();
        Screens.settle(500);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("移出圈子"));
    }

    @Test
    public void anInvitedMemberIsListedWithTheFansTheSearchShowed() throws InterruptedException {
        TestServer.signIn();
        FragmentActivity members = open(MembersManagerActivity.class);
        members.findViewById(R.id.rightText).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchMembersActivity search = Robolectric.buildActivity(SearchMembersActivity.class, opened).setup().get();
        EditText keyword = search.findViewById(R.id.editview);
        keyword.setText("小王");
        // Acts as pressing the keyboard's search key, which the page answers by searching for the
        // typed keyword.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle(1500);
        View row = Screens.holder(Screens.find(search.getWindow().getDecorView(), "小王同学"), R.id.rightBtnLayout);
        // The fans count that search shows for this user must match what the member list later
        // shows.
        assertTrue(Screens.texts(row).contains("粉丝数: 7"));
        row.findViewById(R.id.rightBtnLayout).performClick();
        Screens.settle(1000);
        // The invited member is looked for on tab 1 of a freshly opened member page, with the same
        // fans count as in the search.
        View invited = Screens.holder(Screens.find(tab(open(MembersManagerActivity.class), 1), "小王同学"), R.id.rightBtnLayout);
        assertTrue(Screens.texts(invited).contains("粉丝数: 7"));
    }
}
