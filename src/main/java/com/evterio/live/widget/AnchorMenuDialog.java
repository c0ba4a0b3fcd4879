/*
 * Shows the anchor's menu entries from a DefaultSettings in a four-column grid. A tap flips the
 * entry's checked flag, mirrors it in the view's selected state and, by the entry's position,
 * calls one AnchorMenuListener method. setSettings replaces both the entries and the adapter, and
 * setFullScreen moves the window between the bottom and the right edge.
 */
package com.evterio.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evterio.live.R;
import com.evterio.live.adapter.AnchorSettingsAdpater;
import com.evterio.live.model.DefaultSettings;
import com.evterio.live.model.Setting;

/**
 * The anchor's menu, a grid at the bottom of the screen: an entry tells the listener it was
 * tapped; a switch entry turns over and tells the listener its new state. Each entry calls the
 * name under which the rooms do what its label says.
 */
public class AnchorMenuDialog extends Dialog {

    /**
     * Each entry has two names, and a room overrides whichever it likes: the entry's call hands on
     * by default to the second name. onBeautyClick and onBeautyClicked open the beauty dialog,
     * onSwitchCameraClick and onSwitchCamera switch the camera, onFlashChanged and onFlashToggled
     * turn the flash, onPauseChanged and onPauseToggled pause the camera, onMirrorChanged and
     * onMirrorToggled mirror, onMuteChanged and onMuteToggled mute.
     */
    public interface AnchorMenuListener {
        default void onBeautyClick() {
            onBeautyClicked();
        }

        /**
         * onFilterClick hands on to onFilterClicked, and likewise onBigFontClick and
         * onProfileClick below. Overriding the first name means the second is not called unless
         * the override calls it.
         */
        default void onFilterClick() {
            onFilterClicked();
        }

        default void onBigFontClick() {
            onBigFontClicked();
        }

        default void onProfileClick() {
            onProfileClicked();
        }

        default void onFlashChanged(boolean on) {
            onFlashToggled(on);
        }

        default void onPauseChanged(boolean on) {
            onPauseToggled(on);
        }

        default void onMirrorChanged(boolean on) {
            onMirrorToggled(on);
        }

        default void onMuteChanged(boolean on) {
            onMuteToggled(on);
        }

        default void onSwitchCameraClick(boolean on) {
            onSwitchCamera(on);
        }

        /**
         * The second names do nothing by default, so an entry the room overrides under neither
         * name is ignored.
         */
        default void onBeautyClicked() {
        }

        default void onFilterClicked() {
        }

        default void onBigFontClicked() {
        }

        default void onProfileClicked() {
        }

        default void onSwitchCamera(boolean on) {
        }

        default void onFlashToggled(boolean on) {
        }

        default void onMirrorToggled(boolean on) {
        }

        default void onMuteToggled(boolean on) {
        }

        default void onPauseToggled(boolean on) {
        }
    }

    /**
     * Adds nothing to AnchorMenuListener; either type can be passed to setOnMenuOnclickListener.
     */
    public interface MenuClickListener extends AnchorMenuListener {
    }

    private final RecyclerView menuList;
    private AnchorMenuListener listener;
    /**
     * Starts as a new DefaultSettings so the grid has entries before any setSettings call. onMenu
     * reads the same list the adapter shows.
     */
    private DefaultSettings settings = new DefaultSettings();

    public AnchorMenuDialog(Activity activity) {
        super(activity);
        // Has to come before setContentView, because window features can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_anchor_menu);
        menuList = (RecyclerView) findViewById(R.id.menuList);
        menuList.setLayoutManager(new GridLayoutManager(activity, 4));
        // Uses the portrait placement by default: bottom, full width, and a height that wraps the
        // grid.
        setFullScreen(false);
        setSettings(settings);
    }

    public void setSettings(DefaultSettings settings) {
        this.settings = settings;
        // A new adapter is built each time, so a tap's position always indexes the list of the
        // settings last set.
        AnchorSettingsAdpater adapter = new AnchorSettingsAdpater(R.layout.live_anchor_setting_item, settings.getSettings());
        adapter.setOnItemClickListener((a, view, position) -> onMenu(position, view));
        menuList.setAdapter(adapter);
    }

    /** In a full-screen (landscape) room the menu stands at the right side. */
    public void setFullScreen(boolean fullScreen) {
        Window window = getWindow();
        // For example, fullScreen true gives gravity END, width WRAP_CONTENT and height
        // MATCH_PARENT; false gives BOTTOM, MATCH_PARENT wide and WRAP_CONTENT high.
        window.setGravity(fullScreen ? Gravity.END : Gravity.BOTTOM);
        window.setLayout(fullScreen ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT,
                fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setOnMenuOnclickListener(AnchorMenuListener listener) {
        this.listener = listener;
    }

    private void onMenu(int position, View view) {
        Setting setting = settings.getSettings().get(position);
        // Every tap flips the flag and the selected state, plain entries such as beauty included.
        // This happens before the listener check, so the grid updates even with no listener.
        setting.checked = !setting.checked;
        view.setSelected(setting.checked);
        if (listener == null) {
            return;
        }
        // The positions must match the DefaultSettings constants in list order. Any position not
        // named here, mute's or another, lands in default and calls onMuteChanged.
        switch (position) {
            case DefaultSettings.BEAUTY:
                listener.onBeautyClick();
                break;
            case DefaultSettings.FILTER:
                listener.onFilterClick();
                break;
            case DefaultSettings.BIG_FONT:
                listener.onBigFontClick();
                break;
            case DefaultSettings.PROFILE:
                listener.onProfileClick();
                break;
            case DefaultSettings.SWITCH_CAMERA:
                listener.onSwitchCameraClick(setting.checked);
                break;
            case DefaultSettings.PAUSE:
                listener.onPauseChanged(setting.checked);
                break;
            case DefaultSettings.FLASH:
                listener.onFlashChanged(setting.checked);
                break;
            case DefaultSettings.MIRROR:
                listener.onMirrorChanged(setting.checked);
                break;
            default:
                listener.onMuteChanged(setting.checked);
                break;
        }
    }
}
