package com.evterio.seedingmaster.api;

import com.evterio.base.onair.OnAirConsts;

/** The circle module's endpoints. */
public class SeedingApiUrls {

    // 圈子成员状态与禁言状态
    public static String querySpeakStatus() {
        return OnAirConsts.publicUrl() + "api/circle/member/speakStatus" + OnAirConsts.faBuAppCode();
    }
}
