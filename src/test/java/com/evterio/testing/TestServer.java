package com.evterio.testing;

import android.os.Looper;
import android.widget.EditText;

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

    public static void start() {
        if (System.getProperty("server.host") == null) {
            System.setProperty("server.host", StandInServer.start(0).baseUrl());
        }
    }

    /** Signs the data file's test user in through the login page, as a user does. */
    public static void signIn() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("13800000000");
        ((EditText) login.findViewById(R.id.user_password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        Screens.settle(1500);
    }

    /** Runs the main looper until the condition holds, for answers that come back from the network. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
