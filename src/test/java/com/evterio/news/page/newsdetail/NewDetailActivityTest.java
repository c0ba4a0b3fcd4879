/*
 * Covers two article screens opened straight from a URL built on CommonApi.getH5Url with the
 * article id, title and source appended. NewDetailActivity must show the source as its title, the
 * server's comment count, and load exactly that URL. Its comment icon leads to
 * CommentDetailActivity, whose dialog refuses an empty send and then shows a posted comment.
 * NewDetailWithCommentActivity lists comments only after its web view reports the page finished.
 * Its inline box rejects blank text, and a real comment raises both the shown and the stored count
 * by one. commentsOf reads the server's stored comments, so every expected count follows the test
 * data.
 */
package com.evterio.news.page.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.news.R;
import com.evterio.news.page.comment.CommentDetailActivity;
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
/** The other family's two article pages: NewDetailActivity and NewDetailWithCommentActivity. */
public class NewDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    /**
     * Counts the stored comments whose sid equals docId; the id placed after getH5Url is that sid,
     * so 3001 here pairs with commentsOf("3001").
     */
    private static int commentsOf(String docId) {
        int count = 0;
        for (Object comment : TestServer.items("comments")) {
            count += docId.equals(((JSONObject) comment).getString("sid")) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void anArticleShowsItsCommentCountAndItsCommentsTakeANewComment() throws InterruptedException {
        UserInfoManager.saveUserId("u1");
        // The id is appended right after getH5Url. The title is URL-encoded, while this source is
        // appended as is and must still show unchanged in the title view.
        String url = CommonApi.getH5Url() + "3001&title=" + Uri.encode("马鞍山长江大桥夜景灯光秀今晚开启") + "&source=马鞍山日报";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailActivity.class);
        intent.putExtra(NewDetailActivity.LOADURL, url);
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        Screens.settle(2000);
        assertEquals("马鞍山日报", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // The expected number comes from the server's data: if two stored comments have sid 3001,
        // the counter must read 2.
        assertEquals(String.valueOf(commentsOf("3001")), ((TextView) detail.findViewById(R.id.totalSize)).getText().toString());
        // The shadow records the last URL handed to the web view, so this proves the intent's URL
        // is loaded unchanged.
        assertEquals(url, Shadows.shadowOf(Screens.first(detail.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        detail.findViewById(R.id.commentPic).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), opened.getComponent().getClassName());
        CommentDetailActivity comments = Robolectric.buildActivity(CommentDetailActivity.class, opened).setup().get();
        Screens.settle(2000);
        // On this screen commentContent opens the comment dialog; the text itself goes into the
        // dialog's editview2.
        comments.findViewById(R.id.commentContent).performClick();
        Screens.settle(300);
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(com.evterio.add_comment.R.id.commentSend).performClick();
        assertEquals("未添加评论内容", ShadowToast.getTextOfLatestToast());

        ((EditText) box.findViewById(com.evterio.add_comment.R.id.editview2)).setText("灯光秀很漂亮");
        box.findViewById(com.evterio.add_comment.R.id.commentSend).performClick();
        Screens.settle(2000);
        String shown = Screens.texts(comments.getWindow().getDecorView());
        assertTrue(shown, shown.contains("灯光秀很漂亮"));
    }

    @Test
    public void theArticleListsItsCommentsOnceItsPageIsInAndTakesANewOne() throws InterruptedException {
        UserInfoManager.saveUserId("u1");
        String url = CommonApi.getH5Url() + "1001&title=" + Uri.encode("马鞍山客户端新版上线 看身边事更方便") + "&source=" + Uri.encode("马鞍山新闻");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailWithCommentActivity.class);
        intent.putExtra(NewDetailWithCommentActivity.LOADURL, url);
        NewDetailWithCommentActivity detail = Robolectric.buildActivity(NewDetailWithCommentActivity.class, intent).setup().get();
        Screens.settle(2000);
        // The count is read before posting, so the later checks can expect exactly one more.
        int count = commentsOf("1001");
        assertEquals(String.valueOf(count), ((TextView) detail.findViewById(R.id.totalSize)).getText().toString());

        // The device's web view tells that the article's page is in; the comments follow it.
        WebView page = Screens.first(detail.getWindow().getDecorView(), WebView.class);
        assertEquals(url, Shadows.shadowOf(page).getLastLoadedUrl());
        // Robolectric's web view never finishes loading by itself, so the test calls the client's
        // onPageFinished to let the comment list follow.
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, url);
        Screens.settle(1500);
        String shown = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("马鞍山新闻") && shown.contains("新版界面清爽多了"));

        EditText input = detail.findViewById(R.id.commentContent);
        // Text of only spaces counts as empty and must give the empty-comment toast.
        input.setText("  ");
        detail.findViewById(R.id.commentSend).performClick();
        assertEquals("评论内容为空！", ShadowToast.getTextOfLatestToast());
        input.setText("升级以后很流畅");
        detail.findViewById(R.id.commentSend).performClick();
        Screens.settle(1500);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Both the counter on screen and the server's store must grow by exactly one, for example
        // from 4 to 5.
        assertEquals(String.valueOf(count + 1), ((TextView) detail.findViewById(R.id.totalSize)).getText().toString());
        assertEquals(count + 1, commentsOf("1001"));
    }
}
