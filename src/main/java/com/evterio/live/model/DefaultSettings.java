/*
 * The int constants are positions in the settings list. The constructor adds the entries in the
 * same order, so getSettings().get(MIRROR) is the 镜像 entry, and any new entry must go where its
 * constant points.
 */
package com.evterio.live.model;

import com.evterio.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's menu as a room starts, each entry named for what the anchor rooms do when it is
 * tapped: beauty, filter, big font, profile, switch camera and pause, then the switches flash,
 * mirror and mute, which start as the rooms start: the mirror on, the others off.
 */
public class DefaultSettings {
    public static final int BEAUTY = 0;
    public static final int FILTER = 1;
    public static final int BIG_FONT = 2;
    public static final int PROFILE = 3;
    public static final int SWITCH_CAMERA = 4;
    public static final int PAUSE = 5;
    public static final int FLASH = 6;
    public static final int MIRROR = 7;
    public static final int MUTE = 8;

    /**
     * Each instance owns its own list. getSettings returns this list itself, so changing checked
     * on one of its entries changes this instance's state.
     */
    private final List<Setting> settings = new ArrayList<>();

    public DefaultSettings() {
        settings.add(new Setting(R.drawable.live_menu_icon, "美颜", false));
        settings.add(new Setting(R.drawable.live_menu_icon, "滤镜", false));
        settings.add(new Setting(R.drawable.live_menu_icon, "大字模式", false));
        settings.add(new Setting(R.drawable.live_menu_icon, "主播资料", false));
        settings.add(new Setting(R.drawable.live_menu_icon, "翻转", false));
        settings.add(new Setting(R.drawable.live_menu_icon, "暂停", false));
        // The three switches use the switch icon; the six actions before them share the menu icon.
        settings.add(new Setting(R.drawable.live_menu_switch_icon, "闪光灯", false));
        settings.add(new Setting(R.drawable.live_menu_switch_icon, "镜像", true));
        settings.add(new Setting(R.drawable.live_menu_switch_icon, "静音", false));
    }

    public List<Setting> getSettings() {
        return settings;
    }
}
