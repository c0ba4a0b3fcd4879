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
     * The rooms name the menu's calls differently, and not by what they do; each answers the names
     * it overrides. Each default hands on to the name under which the other room does the same:
     * onSwitchCameraClick and onSwitchCamera open the beauty dialog, onSettingsClick and
     * onFlashToggled switch the camera, onFlashChanged and onBeautyToggled turn the flash,
     * onCameraChanged and onSpeakerToggled pause the camera, onMicChanged and onMicToggled mirror,
     * onMirrorChanged and onMirrorToggled mute.
     */
    public interface AnchorMenuListener {
        default void onSwitchCameraClick() {
            onSwitchCamera();
        }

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
            onBeautyToggled(on);
        }

        default void onCameraChanged(boolean on) {
            onSpeakerToggled(on);
        }

        default void onMicChanged(boolean on) {
            onMicToggled(on);
        }

        default void onMirrorChanged(boolean on) {
            onMirrorToggled(on);
        }

        default void onSettingsClick(boolean on) {
            onFlashToggled(on);
        }

        default void onSwitchCamera() {
        }

        default void onFilterClicked() {
        }

        default void onBigFontClicked() {
        }

        default void onProfileClicked() {
        }

        default void onFlashToggled(boolean on) {
        }

        default void onBeautyToggled(boolean on) {
        }

        default void onMicToggled(boolean on) {
        }

        default void onMirrorToggled(boolean on) {
        }

        default void onSpeakerToggled(boolean on) {
        }
    }

    public interface MenuClickListener extends AnchorMenuListener {
    }

    private final RecyclerView menuList;
    private AnchorMenuListener listener;
    private DefaultSettings settings = new DefaultSettings();

    public AnchorMenuDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_anchor_menu);
        menuList = (RecyclerView) findViewById(R.id.menuList);
        menuList.setLayoutManager(new GridLayoutManager(activity, 4));
        setFullScreen(false);
        setSettings(settings);
    }

    public void setSettings(DefaultSettings settings) {
        this.settings = settings;
        AnchorSettingsAdpater adapter = new AnchorSettingsAdpater(R.layout.live_anchor_setting_item, settings.getSettings());
        adapter.setOnItemClickListener((a, view, position) -> onMenu(position, view));
        menuList.setAdapter(adapter);
    }

    /** In a full-screen (landscape) room the menu stands at the right side. */
    public void setFullScreen(boolean fullScreen) {
        Window window = getWindow();
        window.setGravity(fullScreen ? Gravity.END : Gravity.BOTTOM);
        window.setLayout(fullScreen ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT,
                fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setOnMenuOnclickListener(AnchorMenuListener listener) {
        this.listener = listener;
    }

    private void onMenu(int position, View view) {
        Setting setting = settings.getSettings().get(position);
        setting.checked = !setting.checked;
        view.setSelected(setting.checked);
        if (listener == null) {
            return;
        }
        switch (position) {
            case DefaultSettings.BEAUTY:
                listener.onSwitchCameraClick();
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
                listener.onSettingsClick(setting.checked);
                break;
            case DefaultSettings.PAUSE:
                listener.onCameraChanged(setting.checked);
                break;
            case DefaultSettings.FLASH:
                listener.onFlashChanged(setting.checked);
                break;
            case DefaultSettings.MIRROR:
                listener.onMicChanged(setting.checked);
                break;
            default:
                listener.onMirrorChanged(setting.checked);
                break;
        }
    }
}
