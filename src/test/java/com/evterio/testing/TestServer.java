/*
 * Gives every test one local server and helpers that act on it. start launches StandInServer and
 * publishes its base URL as the server.host system property. The other methods read its
 * collections, sign a user in through the real login screen, or pump the main looper until a
 * network answer arrives. start must run first, because server, smsCode and items otherwise meet a
 * null server.
 */
package com.evterio.testing;

import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.evterio.usercenter.R;
import com.evterio.usercenter.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import stubs.server.StandInServer;

import java.util.concurrent.Callable;

/** Starts the stand-in server once per test JVM and points the app's server.host setting at it. */
public final class TestServer {
    private TestServer() {
    }

    /**
     * Shared by all test classes in the JVM and set only by start, so it stays null if server.host
     * was set before start ran.
     */
    private static StandInServer server;

    public static void start() {
        // The system property doubles as the started flag: later calls from other test classes
        // find it set and reuse the server already running.
        if (System.getProperty("server.host") == null) {
            server = StandInServer.start(0);
            System.setProperty("server.host", server.baseUrl());
        }
    }

    /** The stand-in server, for what it keeps and shows on no page. */
    public static StandInServer server() {
        return server;
    }

    /** The last code the server sent to this phone, as the user reads it from the text message. */
    public static String smsCode(String phone) {
        // Scans smsCodes in the order the server holds them and returns the first entry whose
        // phone matches, or null when none does.
        for (Object code : server.items("smsCodes")) {
            if (phone.equals(((com.alibaba.fastjson.JSONObject) code).getString("phone"))) {
                return ((com.alibaba.fastjson.JSONObject) code).getString("code");
            }
        }
        return null;
    }

    /** Signs the data file's test user in through the login page, as a user does. */
    public static void signIn() throws InterruptedException {
        signIn("13800000000", "123456");
    }

    public static void signIn(String phone, String password) throws InterruptedException {
        // Each sign-in builds a fresh LoginActivity and fills both fields before the click, so the
        // login request carries these credentials.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        login.findViewById(R.id.login).performClick();
        // A fixed settle, not await, is all that waits for the login answer, so nothing here
        // checks that the sign-in succeeded.
        Screens.settle(1500);
    }

    /** The items of a collection as the server holds them now. */
    public static JSONArray items(String collection) {
        return server.items(collection);
    }

    /** Runs the main looper until the condition holds, for answers that come back from the network. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The ten-second deadline counts from the first call. The condition is checked before any
        // sleep, so one that already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            Thread.sleep(20);
            // Idling the main looper runs the callbacks that network threads posted, which is what
            // can make the condition become true.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
