/*
 * Robolectric tests of editing the signed-in user's profile through the profile page and its
 * per-field edit page, with the test server as backend. Each test opens the profile page and taps
 * a field's row. It builds the edit activity from the intent recorded for a result, then enters
 * and confirms a value. It then checks where the value shows up: on the Mine screen for a
 * nickname, in the login service for a phone number, and on a reopened profile page for a
 * birthday.
 */
package com.evterio.usercenter.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.evterio.usercenter.MineActivity;
import com.evterio.usercenter.R;
import com.evterio.usercenter.modify.ModifyType;
import com.evterio.usercenter.modify.ModifyUserInfoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void signIn() throws InterruptedException {
        // Runs before every test, so each one starts with services on its own Application and a
        // signed-in user.
        Screens.hostServices(RuntimeEnvironment.getApplication());
        TestServer.signIn();
    }

    private static UserInfoActivity open() throws InterruptedException {
        // The wait lets the profile loaded from the server reach the screen before any row is
        // tapped.
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Screens.settle(1000);
        return page;
    }

    /** Taps a row of the profile page and returns the field's edit page that it opens for a result. */
    private static ShadowActivity.IntentForResult edit(UserInfoActivity page, int row) {
        page.findViewById(row).performClick();
        // Robolectric records startActivityForResult instead of running it. The recorded intent is
        // what the edit page is built from, and what its result is delivered against.
        return Shadows.shadowOf(page).getNextStartedActivityForResult();
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnTheMineTab() throws InterruptedException {
        UserInfoActivity page = open();
        ShadowActivity.IntentForResult asked = edit(page, R.id.nickname_layout);
        ModifyUserInfoActivity field = Robolectric.buildActivity(ModifyUserInfoActivity.class, asked.intent).setup().get();
        ((EditText) field.findViewById(R.id.modify)).setText("雨山湖晨跑者");
        field.findViewById(R.id.ok).performClick();
        // The edit page must set RESULT_OK before its result intent is handed back.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(field).getResultCode());
        // Results do not travel between hand-built activities, so the profile page is given the
        // edit page's result explicitly.
        Shadows.shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, Shadows.shadowOf(field).getResultIntent());
        // The new nickname is sent to the server from the profile page's save, after the result
        // has been received.
        page.findViewById(R.id.save).performClick();
        Screens.settle(1500);
        // A newly built Mine screen loads the profile again, so the name shows only if the server
        // stored it.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        Screens.settle(1500);
        String shown = Screens.texts(mine.getWindow().getDecorView());
        assertTrue(shown, shown.contains("雨山湖晨跑者"));
    }

    @Test
    public void aChangedPhoneIsThePhoneTheOtherScreensRead() throws InterruptedException {
        ShadowActivity.IntentForResult asked = edit(open(), R.id.phone_layout);
        // The phone row must ask the edit page for the phone field.
        assertEquals(ModifyType.PHONE, asked.intent.getStringExtra("TYPE"));
        ModifyUserInfoActivity field = Robolectric.buildActivity(ModifyUserInfoActivity.class, asked.intent).setup().get();
        ((EditText) field.findViewById(R.id.modify)).setText("13900000001");
        field.findViewById(R.id.ok).performClick();
        // Unlike the nickname, the phone takes effect from the edit page's confirm, without a save
        // on the profile page.
        Screens.settle(1500);
        // the phone the other screens read, as the log-off page sends its code to it
        assertEquals("13900000001", ServiceLocator.get(LoginService.class).getPhone());
        // Puts the phone number used by the login form back on the server's fan item u1, for other
        // tests that sign in with it.
        TestServer.items("fans").stream().map(JSONObject.class::cast).filter(fan -> "u1".equals(fan.getString("id")))
                .forEach(fan -> fan.put("phone", "13800000000"));
    }

    @Test
    public void aPickedBirthdayIsSavedAsADate() throws InterruptedException {
        ShadowActivity.IntentForResult asked = edit(open(), R.id.birthday_layout);
        ModifyUserInfoActivity field = Robolectric.buildActivity(ModifyUserInfoActivity.class, asked.intent).setup().get();
        // The birthday edit page opens a date picker by itself, so the latest dialog is that
        // picker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month in updateDate is zero-based, so 7 is August: 1992, 7, 15 is expected back as
        // 1992-08-15.
        picker.updateDate(1992, 7, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short wait lets the picked date reach the edit page before it is confirmed.
        Screens.settle(100);
        field.findViewById(R.id.ok).performClick();
        Screens.settle(1500);
        assertTrue(field.isFinishing());
        // A newly opened profile page shows the stored birthday as year-month-day.
        assertEquals("1992-08-15", ((TextView) open().findViewById(R.id.birthday)).getText().toString());
    }
}
