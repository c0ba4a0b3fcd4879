/*
 * Both getters build their URL through url(), which joins OnAirConsts.publicUrl(), a path under
 * api/app/ and OnAirConsts.faBuAppCode() on every call.
 */
package com.evterio.lingchuan.api;

import com.evterio.base.onair.OnAirConsts;

/** The endpoints of the app's start: its configuration and its bottom menus. */
public class UrlConfig {

    private static String url(String path) {
        return OnAirConsts.publicUrl() + path + OnAirConsts.faBuAppCode();
    }

    // 应用配置
    public static String getConfigUrl() {
        return url("api/app/config");
    }

    // 底部菜单
    public static String getBottomMenusUrl() {
        return url("api/app/bottomMenus");
    }
}
