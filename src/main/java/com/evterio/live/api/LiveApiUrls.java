package com.evterio.live.api;

import com.evterio.base.business.CommonApi;

/** The live module's URLs. */
public class LiveApiUrls {

    // 直播分享页，以直播 id 结尾
    public static String getLiveShareUrl() {
        return CommonApi.getH5LiveUrl();
    }
}
