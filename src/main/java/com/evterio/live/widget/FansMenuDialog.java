/*
 * Builds a bottom dialog of four mute choices and a cancel button. A choice reports the stored
 * member id and its duration to the listener, and only cancel dismisses the dialog.
 */
package com.evterio.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evterio.live.R;

/**
 * How long to mute a member of the audience: 10 minutes, an hour, a day or a week; the choice
 * goes to the listener in seconds with the member's id.
 */
public class FansMenuDialog extends Dialog {

    public interface FansMenuListener {
        void onTimeSelected(String userId, int second);
    }

    private static final int[] IDS = {R.id.mute10Minutes, R.id.muteOneHour, R.id.muteOneDay, R.id.muteOneWeek};
    /**
     * Matched to IDS by index: 600 is 10 × 60, 3600 is 60 × 60, 86400 is 24 × 3600 and 604800 is 7
     * × 86400.
     */
    private static final int[] SECONDS = {600, 3600, 86400, 604800};

    private String fansId;
    private FansMenuListener listener;

    public FansMenuDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_fans_menu);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < IDS.length; i++) {
            // Copied on each pass so each click reports its own choice's duration.
            final int second = SECONDS[i];
            findViewById(IDS[i]).setOnClickListener(v -> {
                if (listener != null) {
                    // The id is read at click time, so setFansId may be called after the dialog is
                    // built; without it the id is null.
                    listener.onTimeSelected(fansId, second);
                }
            });
        }
        findViewById(R.id.muteCancel).setOnClickListener(v -> dismiss());
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    public void setOnTimeSelectListener(FansMenuListener listener) {
        this.listener = listener;
    }
}
