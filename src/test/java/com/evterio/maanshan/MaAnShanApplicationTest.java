/*
 * Checks that Robolectric boots the application class named in the manifest and that the service
 * registry returns an implementation for every listed service interface.
 */
package com.evterio.maanshan;

import static org.junit.Assert.assertTrue;

import com.evterio.base.component.provider.AppService;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.service.CommentApi;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.dynamic.IDynamic;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.log.channel.IChannelReport;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.market.IMarket;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.service.push.IPush;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.service.userdata.IUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaAnShanApplicationTest {
    @Test
    public void startsAndMapsEveryService() {
        // Robolectric creates the application class declared in the manifest, so this fails if the
        // manifest names another class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MaAnShanApplication);
        // A service that is added to the app must also be added to this list to be covered.
        Class<?>[] services = {IShare.class, IThirdLogin.class, IUserData.class, IUpload.class, IPublish.class, IChat.class,
                IPush.class, IInteract.class, ICollect.class, IDynamic.class, IComment.class, ILog.class, IMarket.class,
                IChannelReport.class, LoginService.class, SupportService.class, StatisticsService.class, PlayRecordService.class,
                CommentApi.class, AppService.class};
        for (Class<?> service : services) {
            // isInstance is false for null, so a service with no mapping fails here, with its
            // class name as the message.
            assertTrue(service.getName(), service.isInstance(IService.getService(service)));
        }
    }
}
