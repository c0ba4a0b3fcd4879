package com.evterio.base.musicplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the player buttons of the status bar ({@link #ACTION_STATUS_BAR} broadcasts, the button
 * named in {@link #EXTRA}) and hands them to {@link PlayService}.
 */
public class StatusBarReceiver extends BroadcastReceiver {

    public static final String ACTION_STATUS_BAR = "me.wcy.music.STATUS_BAR_ACTIONS";
    public static final String EXTRA = "extra";
    public static final String EXTRA_PLAY_PAUSE = "play_pause";
    public static final String EXTRA_STOP = "stop";

    @Override
    public void onReceive(Context context, Intent intent) {
        String extra = intent.getStringExtra(EXTRA);
        if (EXTRA_PLAY_PAUSE.equals(extra)) {
            PlayService.sendAction(context, PlayService.ACTION_MEDIA_PLAY_PAUSE);
        } else if (EXTRA_STOP.equals(extra)) {
            PlayService.sendAction(context, PlayService.ACTION_STOP);
        }
    }
}
