package com.evterio.base.musicplay;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays audio in the background for the pages that bind it: one track at a time, handed over as
 * a {@link Music}. While a track plays, unplugging headphones pauses it, and the listener is told
 * the playing position every half second.
 */
public class PlayService extends Service {

    public static final String ACTION_MEDIA_PLAY_PAUSE = "com.evterio.douting.ACTION_MEDIA_PLAY_PAUSE";
    public static final String ACTION_STOP = "com.evterio.douting.ACTION_STOP";

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;

    private static final long PUBLISH_INTERVAL = 500;

    private final PlayBinder binder = new PlayBinder();
    private final MediaPlayer player = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NoisyAudioStreamReceiver noisyReceiver = new NoisyAudioStreamReceiver();
    private final IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private boolean noisyRegistered;

    private Music currentMusic;
    private int state = STATE_IDLE;
    private OnPlayerEventListener listener;

    private final Runnable publisher = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onPublish(player.getCurrentPosition());
            }
            handler.postDelayed(this, PUBLISH_INTERVAL);
        }
    };

    /** Hands an action (e.g. {@link #ACTION_MEDIA_PLAY_PAUSE}) to the service. */
    public static void sendAction(Context context, String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (state == STATE_PREPARING) {
                    start();
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (listener != null) {
                    listener.onBufferingUpdate(percent);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                return true;
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MEDIA_PLAY_PAUSE.equals(intent.getAction())) {
            playPause();
        } else if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stop();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stop();
        player.release();
        super.onDestroy();
    }

    /** Drops whatever is loaded and starts loading {@code music}; it plays once prepared. */
    public void play(Music music) {
        stop();
        currentMusic = music;
        if (listener != null) {
            listener.onChange(music);
        }
        // A track without a path has nothing to play: playing it only stops the current one.
        if (TextUtils.isEmpty(music.getPath())) {
            return;
        }
        try {
            player.setDataSource(music.getPath());
            player.prepareAsync();
            state = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            player.reset();
            state = STATE_IDLE;
        }
    }

    /** Pauses a playing track, resumes a paused one, or stops one still loading. */
    public void playPause() {
        if (state == STATE_PREPARING) {
            stop();
        } else if (state == STATE_PLAYING) {
            pause();
        } else if (state == STATE_PAUSE) {
            start();
        } else if (currentMusic != null) {
            play(currentMusic);
        }
    }

    public void pause() {
        if (state != STATE_PLAYING) {
            return;
        }
        player.pause();
        state = STATE_PAUSE;
        handler.removeCallbacks(publisher);
        currentMusic.setPlaying(false);
        unregisterNoisy();
        if (listener != null) {
            listener.onPlayerPause();
        }
    }

    /** Stops and unloads the track; afterwards there is no current track. */
    public void stop() {
        if (state == STATE_IDLE) {
            return;
        }
        pause();
        player.reset();
        state = STATE_IDLE;
        currentMusic = null;
    }

    private void start() {
        player.start();
        state = STATE_PLAYING;
        currentMusic.setPlaying(true);
        if (!noisyRegistered) {
            registerReceiver(noisyReceiver, noisyFilter);
            noisyRegistered = true;
        }
        handler.post(publisher);
        if (listener != null) {
            listener.onPlayerStart();
        }
    }

    private void unregisterNoisy() {
        if (noisyRegistered) {
            unregisterReceiver(noisyReceiver);
            noisyRegistered = false;
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /** The track loaded in the player, playing or paused; null when none. */
    public Music getCurrentMusic() {
        return currentMusic;
    }

    public Music getPlayingMusic() {
        return getCurrentMusic();
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        this.listener = listener;
    }

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }
}
