/*
 * Answers every broadcast it receives by sending PlayService its play-pause action with the given
 * context.
 */
package com.evterio.base.musicplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoisyAudioStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PlayService.sendAction(context, PlayService.ACTION_MEDIA_PLAY_PAUSE);
    }
}
