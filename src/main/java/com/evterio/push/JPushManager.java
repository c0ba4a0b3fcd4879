/*
 * Implements IPush with an init that only writes one debug log line under the tag JPushManager;
 * nothing else happens.
 */
package com.evterio.push;

import com.evterio.base.service.push.IPush;
import com.evterio.base.utils.LogUtils;

/** Stand-in for the push service, which can't be had: it registers nowhere and delivers no push. */
public class JPushManager implements IPush {
    @Override
    public void init() {
        LogUtils.d("JPushManager", "push stand-in started");
    }
}
