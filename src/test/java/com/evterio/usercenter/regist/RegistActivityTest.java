/*
 * Tests register new phone numbers and reset a password through RegistActivity, then prove the
 * result by signing in with TestServer.signIn and reading IUserData and the latest toast. submit
 * is public and static because LogOffActivityTest uses it to create its own account. Each test
 * uses its own phone number, so a duplicate arises only where a test repeats a number on purpose.
 */
package com.evterio.usercenter.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registration and password reset: the same page, asking the server for a code first. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** Fills the page of this type with the phone, the code the server sent to it and the password, and submits. */
    public static RegistActivity submit(String type, String phone, String password) throws InterruptedException {
        // The "type" extra chooses the page's mode: RegistFragment.registType or findPasswordType.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class).putExtra("type", type);
        RegistActivity page = Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.phone)).setText(phone);
        // get_yzm must be tapped and settled before smsCode is read, since the server issues the
        // code only on that request.
        page.findViewById(R.id.get_yzm).performClick();
        Screens.settle(1000);
        ((EditText) page.findViewById(R.id.yzm)).setText(TestServer.smsCode(phone));
        ((EditText) page.findViewById(R.id.password)).setText(password);
        ((EditText) page.findViewById(R.id.password_again)).setText(password);
        // Only the registration mode taps agreeLayout; the reset path submits without it.
        if (RegistFragment.registType.equals(type)) {
            page.findViewById(R.id.agreeLayout).performClick();
        }
        page.findViewById(R.id.regist).performClick();
        Screens.settle(1500);
        return page;
    }

    @Test
    public void aNewAccountRegistersAndLogsIn() throws InterruptedException {
        // A successful registration finishes the page.
        assertTrue(submit(RegistFragment.registType, "13900000001", "abc123").isFinishing());
        // Signs out, so the following signIn must succeed on the stored password alone.
        IService.getService(IUserData.class).loginOut();
        TestServer.signIn("13900000001", "abc123");
        assertTrue(IService.getService(IUserData.class).isLogined());
        // The new account gets a user id other than u1, the id of the account LoginActivityTest
        // uses.
        assertNotEquals("u1", IService.getService(IUserData.class).getUserId());
        // Registering the same phone again leaves the page open and shows the already-registered
        // toast.
        assertFalse(submit(RegistFragment.registType, "13900000001", "abc123").isFinishing());
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aResetPasswordReplacesTheOldOne() throws InterruptedException {
        // The first registration's outcome is not checked here; it only sets up the account to
        // reset.
        submit(RegistFragment.registType, "13900000002", "abc123");
        IService.getService(IUserData.class).loginOut();
        assertTrue(submit(RegistFragment.findPasswordType, "13900000002", "xyz789").isFinishing());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The old password now gets the same toast as any wrong password.
        TestServer.signIn("13900000002", "abc123");
        assertFalse(IService.getService(IUserData.class).isLogined());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        TestServer.signIn("13900000002", "xyz789");
        assertTrue(IService.getService(IUserData.class).isLogined());
    }
}
