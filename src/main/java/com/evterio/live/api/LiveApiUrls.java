package com.evterio.live.api;

import com.evterio.base.business.CommonApi;
import com.evterio.base.onair.OnAirConsts;

/** The live module's URLs. */
public class LiveApiUrls {

    // 直播分享页，以直播 id 结尾
    public static String getLiveShareUrl() {
        return CommonApi.getH5LiveUrl();
    }

    // 直播页的栏目（电台）列表
    public static String getAppModuleUrl() {
        return OnAirConsts.publicUrl() + "api/live/module/list" + OnAirConsts.faBuAppCode();
    }

    // 直播列表的行，分页
    public static String getLiveListUrl() {
        return OnAirConsts.publicUrl() + "api/live/room/list" + OnAirConsts.faBuAppCode();
    }
}
