/*
 * Wires a switch and three SeekBars to a BeautyDialogListener. A switch change is reported, and so
 * is each user drag of any bar, which sends all three bars' values at once. setCurrentValues moves
 * the bars without reporting, and setLandscape places the window.
 */
package com.evterio.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.evterio.live.R;

/**
 * The beauty settings at the bottom of the screen (at the side in landscape): a switch and three
 * sliders from 0 to 100, smoothing, whitening and ruddiness. Each change goes to the listener at
 * once; the initial values are where the sliders start.
 */
public class BeautyDialog extends Dialog {

    /** The rooms name the two calls differently; each answers the name it overrides. */
    public interface BeautyDialogListener {
        /**
         * Each call hands on along a chain of three names: onBeautyToggled to onBeautyStateChanged
         * to onBeautySwitch, and onBeautyValuesChanged to onBeautyParamsChanged to
         * onBeautyProgressChanged. The last in each chain does nothing, and overriding a name
         * stops the chain there.
         */
        default void onBeautyToggled(boolean enabled) {
            onBeautyStateChanged(enabled);
        }

        default void onBeautyStateChanged(boolean enabled) {
            onBeautySwitch(enabled);
        }

        default void onBeautySwitch(boolean enabled) {
        }

        default void onBeautyValuesChanged(int dermabrasion, int skinWhitening, int ruddy) {
            onBeautyParamsChanged(dermabrasion, skinWhitening, ruddy);
        }

        default void onBeautyParamsChanged(int dermabrasion, int skinWhitening, int ruddy) {
            onBeautyProgressChanged(dermabrasion, skinWhitening, ruddy);
        }

        default void onBeautyProgressChanged(int dermabrasion, int skinWhitening, int ruddy) {
        }
    }

    private final CompoundButton beautySwitch;
    /**
     * Their order here is also the order of the three values in every report.
     */
    private final SeekBar dermabrasionBar, skinWhiteningBar, ruddyBar;
    private BeautyDialogListener listener;

    public BeautyDialog(Activity activity) {
        super(activity);
        // Must precede setContentView, because features can't be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_beauty);
        beautySwitch = (CompoundButton) findViewById(R.id.beautySwitch);
        dermabrasionBar = (SeekBar) findViewById(R.id.dermabrasionBar);
        skinWhiteningBar = (SeekBar) findViewById(R.id.skinWhiteningBar);
        ruddyBar = (SeekBar) findViewById(R.id.ruddyBar);
        setLandscape(false);
        // Fires on every change of the checked state, whether it was tapped or set in code.
        beautySwitch.setOnCheckedChangeListener((button, checked) -> {
            if (listener != null) {
                listener.onBeautyToggled(checked);
            }
        });
        SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out changes made by setProgress, so setCurrentValues and
                // setDefaultValues don't echo back to the listener.
                if (fromUser && listener != null) {
                    // All three values go out whichever bar moved. For example, dragging whitening
                    // to 40 with the others at 30 and 10 reports (30, 40, 10).
                    listener.onBeautyValuesChanged(dermabrasionBar.getProgress(), skinWhiteningBar.getProgress(), ruddyBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        dermabrasionBar.setOnSeekBarChangeListener(change);
        skinWhiteningBar.setOnSeekBarChangeListener(change);
        ruddyBar.setOnSeekBarChangeListener(change);
    }

    public void setBeautyDialogListener(BeautyDialogListener listener) {
        this.listener = listener;
    }

    /** Landscape rooms show the settings at the right side, portrait ones at the bottom. */
    public void setLandscape(boolean landscape) {
        Window window = getWindow();
        window.setGravity(landscape ? Gravity.END : Gravity.BOTTOM);
        // Landscape gives gravity END, WRAP_CONTENT wide and MATCH_PARENT high; portrait gives
        // BOTTOM, MATCH_PARENT wide and WRAP_CONTENT high.
        window.setLayout(landscape ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT,
                landscape ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /** Where the sliders start. */
    public void setDefaultValues(int dermabrasion, int skinWhitening, int ruddy) {
        setCurrentValues(dermabrasion, skinWhitening, ruddy);
    }

    /** Moves the sliders, as the room applied the values. */
    public void setCurrentValues(int dermabrasion, int skinWhitening, int ruddy) {
        // SeekBar clamps each value to its bar's range. Nothing is reported, because these changes
        // do not come from the user.
        dermabrasionBar.setProgress(dermabrasion);
        skinWhiteningBar.setProgress(skinWhitening);
        ruddyBar.setProgress(ruddy);
    }
}
