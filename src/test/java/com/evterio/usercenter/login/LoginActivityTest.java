/*
 * Logs in through LoginActivity's form against the test server and checks the result through the
 * IUserData service and the latest toast. logIn builds the page, types into user_name and
 * user_password, taps login and settles before returning the page. Three cases are covered: the
 * right password, which signs in as u1 and finishes the page; a wrong password; and a malformed
 * phone number.
 */
package com.evterio.usercenter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.usercenter.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private static LoginActivity logIn(String phone, String password) throws InterruptedException {
        // A new page is built for every call, so no text is left over from a previous attempt.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_name)).setText(phone);
        ((EditText) activity.findViewById(R.id.user_password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        Screens.settle(1500);
        return activity;
    }

    @Test
    public void theRightPasswordSignsTheUserIn() throws InterruptedException {
        LoginActivity activity = logIn("13800000000", "123456");
        IUserData user = IService.getService(IUserData.class);
        assertTrue(user.isLogined());
        // Phone 13800000000 with password 123456 is the account the server knows as u1.
        assertEquals("u1", user.getUserId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefused() throws InterruptedException {
        logIn("13800000000", "654321");
        assertFalse(IService.getService(IUserData.class).isLogined());
        // A refused login is reported only by toast; the user service stays signed out.
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMalformedPhoneIsNotSent() throws InterruptedException {
        // A five-digit number gets the format toast, not the wrong-credentials one, so it is
        // rejected before any password check on the server.
        logIn("12345", "123456");
        assertFalse(IService.getService(IUserData.class).isLogined());
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
    }
}
