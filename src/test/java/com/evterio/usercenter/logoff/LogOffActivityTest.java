/*
 * Registers a fresh account with RegistActivityTest.submit, signs it in, and then logs it off on
 * LogOffActivity. The code typed there is the SMS code the test server issued to that phone. After
 * the success toast, the page must finish and the user service must be signed out. Signing in
 * again with the same phone and password must then fail.
 */
package com.evterio.usercenter.logoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.usercenter.R;
import com.evterio.usercenter.regist.RegistActivityTest;
import com.evterio.usercenter.regist.RegistFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogOffActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void anAccountLoggedOffByItsCodeCanNoLongerLogIn() throws InterruptedException {
        // Phone 13900000003 is registered by no other test here, so the account starts new.
        RegistActivityTest.submit(RegistFragment.registType, "13900000003", "abc123");
        TestServer.signIn("13900000003", "abc123");
        LogOffActivity page = Robolectric.buildActivity(LogOffActivity.class).setup().get();
        // The code must be requested with get_yzm before TestServer.smsCode can return one for the
        // phone.
        page.findViewById(R.id.get_yzm).performClick();
        Screens.settle(1000);
        ((EditText) page.findViewById(R.id.code)).setText(TestServer.smsCode("13900000003"));
        page.findViewById(R.id.btn_logoff).performClick();
        Screens.settle(1500);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertFalse(IService.getService(IUserData.class).isLogined());
        // This second sign-in uses the credentials that worked a few steps earlier; failing now
        // shows the account itself is gone, not just the session.
        TestServer.signIn("13900000003", "abc123");
        assertFalse(IService.getService(IUserData.class).isLogined());
    }
}
