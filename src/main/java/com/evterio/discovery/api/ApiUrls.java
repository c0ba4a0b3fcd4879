package com.evterio.discovery.api;

import com.evterio.base.onair.OnAirConsts;

/** The discovery module's endpoints. */
public class ApiUrls {

    // 服务标签详情
    public static String getLabelDetailUrl() {
        return OnAirConsts.publicUrl() + "api/discovery/label/detail" + OnAirConsts.faBuAppCode();
    }

    // 某一类的服务标签，分页
    public static String getLabelListUrl() {
        return OnAirConsts.publicUrl() + "api/discovery/label/list" + OnAirConsts.faBuAppCode();
    }

    // 实时路况帖子，分页
    public static String getRoadConditionListUrl() {
        return OnAirConsts.publicUrl() + "api/discovery/roadCondition/list" + OnAirConsts.faBuAppCode();
    }
}
