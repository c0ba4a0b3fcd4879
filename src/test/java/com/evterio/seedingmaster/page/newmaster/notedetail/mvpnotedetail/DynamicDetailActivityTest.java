/*
 * Adds a comment to a post as the logged-in user through the comment dialog, then deletes it
 * through its row's delete button and a confirm dialog. After each step it checks that the
 * comments by others are still shown. The tall screen qualifier keeps the comment list inside the
 * laid-out window, so its rows are bound and their texts can be read.
 */
package com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evterio.seedingmaster.R;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** On a phone tall enough to show the post's comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h780dp")
public class DynamicDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void anOwnCommentIsAddedAndDeletedAndTheOthersStay() throws InterruptedException {
        Screens.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("docId", "dy1");
        intent.putExtra("circleId", "5cff55278e36a23278c30f39");
        DynamicDetailActivity post = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        Screens.settle(2000);
        post.findViewById(R.id.commentContent).performClick();
        Screens.settle(300);
        // The comment editor is a dialog rather than part of the activity window, so its views are
        // reached through the latest dialog's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(com.evterio.add_comment.R.id.editview2)).setText("我也去拍了几张");
        dialog.findViewById(com.evterio.add_comment.R.id.commentSend).performClick();
        Screens.settle(2000);
        String shown = Screens.texts(post.getWindow().getDecorView());
        assertTrue(shown, shown.contains("我也去拍了几张") && shown.contains("谢谢分享"));

        View row = Screens.find(post.getWindow().getDecorView(), "我也去拍了几张");
        // Climbs from the comment's text to the first ancestor holding a delete view, which is
        // that comment's own row. Starting from another comment's text would delete that comment
        // instead.
        while (row.findViewById(R.id.delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.delete).performClick();
        // The left button of the confirm dialog is the one that goes ahead with the delete, which
        // the absence check below depends on.
        ShadowDialog.getLatestDialog().findViewById(com.evterio.base.R.id.dialog_left_button).performClick();
        Screens.settle(2000);
        shown = Screens.texts(post.getWindow().getDecorView());
        assertFalse(shown, shown.contains("我也去拍了几张"));
        // All three other comments must remain, showing that only the one row was removed.
        assertTrue(shown, shown.contains("周末一起去看看") && shown.contains("谢谢分享") && shown.contains("确实不错"));
    }
}
