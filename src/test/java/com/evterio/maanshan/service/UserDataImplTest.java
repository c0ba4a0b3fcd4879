/*
 * Checks the user data service from the registry. A logged-out user gets a device-based id that is
 * not empty and stays the same between calls. Once a user id is saved, the user counts as logged
 * in, and their speak permission is fetched asynchronously from the test server.
 */
package com.evterio.maanshan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.CallBack;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.testing.TestServer;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UserDataImplTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void loggedOutUserGetsOneDeviceBasedId() {
        IUserData userData = IService.getService(IUserData.class);
        // Each test starts with fresh storage, so no user is saved yet and the user is logged out.
        assertFalse(userData.isLogined());
        String id = userData.getUserId();
        assertFalse(id.isEmpty());
        // Two calls must give the same id, so the id stays fixed for the device.
        assertEquals(id, userData.getUserId());
    }

    @Test
    public void speakStatusComesFromTheServerForTheSignedInUser() throws Exception {
        // Saving only the id is enough for isLogined() to return true below.
        UserInfoManager.saveUserId("u1");
        IUserData userData = IService.getService(IUserData.class);
        assertTrue(userData.isLogined());
        final AtomicReference<Boolean> canSpeak = new AtomicReference<>();
        userData.querySpeakStatus(new CallBack() {
            @Override
            public void status(boolean status) {
                canSpeak.set(status);
            }
        });
        // The status comes back through the callback, so the test polls until the reference is
        // set.
        TestServer.await(() -> canSpeak.get() != null);
        assertTrue(canSpeak.get());
    }
}
