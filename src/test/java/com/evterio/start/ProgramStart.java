package com.evterio.start;

import android.app.Application;

import com.evterio.base.RippleApi;
import com.evterio.base.service.IService;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): runs the program in Robolectric, its host, against the
 * stand-in server, and prints what it started. Not one of the tests: surefire runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void run() throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (!item.tag.equals("SystemFonts") && !item.tag.equals("OverlayConfig"))
                System.out.println("log " + item.tag + ": " + item.msg);
        }
        System.out.println("stand-in server: " + System.getProperty("server.host"));
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("application: " + application.getClass().getName() + " (" + RippleApi.getInstance().getAppName() + ")");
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
    }
}
