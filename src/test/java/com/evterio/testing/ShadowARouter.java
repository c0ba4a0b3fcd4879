/*
 * Robolectric shadow that replaces ARouter's static init so each call runs the real setup again
 * with the application it is given.
 */
package com.evterio.testing;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A device starts one application, and ARouter opens screens from it ever after. The host starts
 * a new application for each test: here ARouter is set up again for each one, so a screen it
 * opens without a context reaches the test's own application.
 */
@Implements(ARouter.class)
public class ShadowARouter {
    @Implementation
    protected static void init(Application application) {
        // Clearing hasInit first stops the real init from returning early, which would leave
        // ARouter bound to an earlier test's application.
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        // Shadow.directlyOn runs ARouter's own init body rather than this shadow, so the call does
        // not recurse back into this method.
        Shadow.directlyOn(ARouter.class, "init", ClassParameter.from(Application.class, application));
    }
}
