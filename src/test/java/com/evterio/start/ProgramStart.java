/*
 * Prints, in order, the log lines recorded so far, the Application, and the class each service
 * interface resolves to. It then drives the splash on to HomeActivity and saves one PNG per
 * screen. Every step waits through settle, so each capture comes after that screen's delayed work
 * and server answers have run.
 */
package com.evterio.start;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.evterio.base.RippleApi;
import com.evterio.base.service.IService;
import com.evterio.jinrifuyang.ui.activity.SplashActivity;
import com.evterio.maanshan.R;
import com.evterio.maanshan.ui.activity.HomeActivity;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): runs the program in Robolectric, its host, against the
 * stand-in server: the Application, the splash, then the home screen and each of its tabs, saving
 * each screen as a PNG under target/screens and printing what it started. Not one of the tests: surefire runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramStart {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void run() throws Exception {
        // Logs recorded while the Application started up; entries with the two skipped tags are
        // left out of the printout.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (!item.tag.equals("SystemFonts") && !item.tag.equals("OverlayConfig"))
                System.out.println("log " + item.tag + ": " + item.msg);
        }
        System.out.println("stand-in server: " + System.getProperty("server.host"));
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("application: " + application.getClass().getName() + " (" + RippleApi.getInstance().getAppName() + ")");
        // Names are relative to the com.evterio package. Class.forName and IService.getService
        // show which class serves each interface, and an interface with no service ends the run
        // with a NullPointerException at getClass.
        String[] services = {"base.service.share.IShare", "base.service.thirdlogin.IThirdLogin", "base.service.userdata.IUserData",
                "base.service.upload.IUpload", "base.service.publish.IPublish", "base.service.chat.IChat", "base.service.push.IPush",
                "base.service.interact.IInteract", "base.service.collect.ICollect", "base.service.dynamic.IDynamic",
                "base.service.IComment", "base.service.log.ILog", "base.service.market.IMarket", "base.service.log.channel.IChannelReport", "base.service.login.LoginService",
                "base.component.support.SupportService", "base.component.statistics.StatisticsService",
                "base.service.record.PlayRecordService", "base.service.CommentApi", "base.component.provider.AppService"};
        for (String name : services) {
            Object service = IService.getService(Class.forName("com.evterio." + name));
            System.out.println("service " + name + " -> " + service.getClass().getName());
        }

        // Must run before any activity is built, so the audio service bind gets an answer.
        Screens.hostServices(application);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.settle(1000);
        System.out.println("screen " + Screens.save(splash, "1-splash") + ": the launcher, " + splash.getClass().getName());
        // Six more seconds of looper time let the splash reach the point where it starts the next
        // screen.
        Screens.settle(6000);
        // Reads the splash's own started-activity record, so the home is built from the splash's
        // intent with whatever extras it set.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        Screens.settle(1500);
        // The dialog is looked for only once, after the home has settled. It is saved and then
        // dismissed so the tab captures show the screen beneath it.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            System.out.println("screen " + Screens.save(privacy.getWindow().getDecorView(), "2-privacy-dialog") + ": the first-launch privacy dialog");
            privacy.dismiss();
        }
        String[] tabs = {"news", "circle", "live", "discovery", "mine"};
        // Parallel to tabs: index i pairs a file name with a tab view id, and the files are
        // numbered from 3, after the splash and the dialog.
        int[] tabIds = {R.id.tabHomeLayout, R.id.tabSecondLayout, R.id.tabThirdLayout, R.id.tabFourthLayout, R.id.tabMineLayout};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabIds[i]).performClick();
            Screens.settle(2000);
            System.out.println("screen " + Screens.save(home, (3 + i) + "-home-" + tabs[i]) + ": the home screen's " + tabs[i] + " tab");
        }
    }
}
