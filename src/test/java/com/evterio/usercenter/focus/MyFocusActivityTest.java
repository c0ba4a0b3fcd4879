/*
 * Checks that an account followed from its own page shows in the signed-in user's follow list and
 * can be unfollowed from there. The test signs in through LoginActivity and taps focus on
 * UserMediaNumberDetailActivity for account m3. It then opens MyFocusActivity through
 * ActivityRouter, and checks the row's button label and the second tab. Finally it taps the button
 * and reopens the page to see the account gone.
 */
package com.evterio.usercenter.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.base.router.ActivityRouter;
import com.evterio.medianumber.UserMediaNumberDetailActivity;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.usercenter.R;
import com.evterio.usercenter.focus.subfragment.MediaNumItemView;
import com.evterio.usercenter.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MyFocusActivityTest {
    /**
     * Display name that both the row and the second tab must show; find matches it as a substring
     * of the collected text.
     */
    private static final String ACCOUNT = "交通广播阿杰";

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        // With text null the first view of the type matches. Otherwise its whole subtree's text
        // must contain text, and since a parent is tested before its children, the outermost such
        // view wins.
        if (type.isInstance(root) && (text == null || Screens.texts(root).contains(text))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static MyFocusActivity openMyFocus() throws InterruptedException {
        // Opening through the router with an empty bundle also checks that the route leads to
        // MyFocusActivity.
        ActivityRouter.openMyFocus(RuntimeEnvironment.getApplication(), new Bundle());
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyFocusActivity.class.getName(), opened.getComponent().getClassName());
        MyFocusActivity activity = Robolectric.buildActivity(MyFocusActivity.class, opened).setup().get();
        Screens.settle(1500);
        return activity;
    }

    @Test
    public void anAccountFollowedFromItsHomeIsListedAndCanBeUnfollowedHere() throws InterruptedException {
        // Signs in with the same phone and password as TestServer.signIn's default user.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("13800000000");
        ((EditText) login.findViewById(R.id.user_password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        Screens.settle(1500);
        Intent home = new Intent(RuntimeEnvironment.getApplication(), UserMediaNumberDetailActivity.class);
        // Both extras carry m3, the account whose page is built next.
        home.putExtra("FANS_ID", "m3");
        home.putExtra("MEDIA_NUM_ID", "m3");
        UserMediaNumberDetailActivity account = Robolectric.buildActivity(UserMediaNumberDetailActivity.class, home).setup().get();
        Screens.settle(1500);
        // The follow is made on the account's own page, so finding it in the list shows it reached
        // the server.
        account.findViewById(com.evterio.medianumber.R.id.focus).performClick();
        Screens.settle(1000);

        View page = openMyFocus().getWindow().getDecorView();
        MediaNumItemView row = find(page, MediaNumItemView.class, ACCOUNT);
        // The same button view is kept, so after the unfollow tap its label must change in place.
        TextView button = row.findViewById(R.id.focusBtn);
        assertEquals("已关注", button.getText().toString());
        // With text null this returns the first ViewPager in the page.
        ViewPager tabs = find(page, ViewPager.class, null);
        tabs.setCurrentItem(1);
        Screens.settle(1000);
        assertTrue(Screens.texts(tabs.getChildAt(1)).contains(ACCOUNT));

        // Unfollows from the list row rather than from the account page.
        button.performClick();
        Screens.settle(1000);
        assertEquals("关注", button.getText().toString());
        // A second MyFocusActivity reloads from the server, so the unfollow must have been stored
        // and not only shown.
        assertFalse(Screens.texts(openMyFocus().getWindow().getDecorView()).contains(ACCOUNT));
    }
}
