/*
 * One eagerly made instance serves as the ICollect implementation. init records the app code and
 * company id and writes a debug log line naming both.
 */
package com.evterio.collect;

import android.content.Context;

import com.evterio.base.service.collect.ICollect;
import com.evterio.base.utils.LogUtils;

/**
 * Stand-in for the usage-data collection SDK, which can't be had: it keeps the app code and
 * company it is started with and sends nothing.
 */
public class OnairCollectManager implements ICollect {
    private static final OnairCollectManager INSTANCE = new OnairCollectManager();
    private String appCode;
    private String companyId;

    public static OnairCollectManager getInstance() {
        return INSTANCE;
    }

    /**
     * A later call replaces the stored pair, and no other work is done.
     */
    @Override
    public void init(Context context, String appCode, String companyId) {
        this.appCode = appCode;
        this.companyId = companyId;
        LogUtils.d("OnairCollectManager", "collect started for " + appCode + "/" + companyId);
    }
}
