package com.evterio.live.model;

import com.evterio.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's menu as a room starts: switch camera, filter, big font and profile, then the
 * switches flash, camera, microphone, mirror and settings; the camera and microphone start on.
 */
public class DefaultSettings {
    public static final int SWITCH_CAMERA = 0;
    public static final int FILTER = 1;
    public static final int BIG_FONT = 2;
    public static final int PROFILE = 3;
    public static final int FLASH = 4;
    public static final int CAMERA = 5;
    public static final int MIC = 6;
    public static final int MIRROR = 7;
    public static final int SETTINGS = 8;

    private final List<Setting> settings = new ArrayList<>();

    public DefaultSettings() {
        settings.add(new Setting(R.drawable.live_menu_icon, "翻转", false));
        settings.add(new Setting(R.drawable.live_menu_icon, "滤镜", false));
        settings.add(new Setting(R.drawable.live_menu_icon, "大字模式", false));
        settings.add(new Setting(R.drawable.live_menu_icon, "主播资料", false));
        settings.add(new Setting(R.drawable.live_menu_switch_icon, "闪光灯", false));
        settings.add(new Setting(R.drawable.live_menu_switch_icon, "摄像头", true));
        settings.add(new Setting(R.drawable.live_menu_switch_icon, "麦克风", true));
        settings.add(new Setting(R.drawable.live_menu_switch_icon, "镜像", false));
        settings.add(new Setting(R.drawable.live_menu_switch_icon, "设置", false));
    }

    public List<Setting> getSettings() {
        return settings;
    }
}
