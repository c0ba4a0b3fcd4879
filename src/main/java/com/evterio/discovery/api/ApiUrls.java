package com.evterio.discovery.api;

import com.evterio.base.onair.OnAirConsts;

/** The discovery module's endpoints. */
public class ApiUrls {

    // 服务标签详情
    public static String getLabelDetailUrl() {
        return OnAirConsts.publicUrl() + "api/discovery/label/detail" + OnAirConsts.faBuAppCode();
    }
}
