/*
 * Declares one set-up call that takes a context, an app code and a company id.
 */
package com.evterio.base.service.collect;

import android.content.Context;

/** Collects usage data for the given app code and company. */
public interface ICollect {
    void init(Context context, String appCode, String companyId);
}
