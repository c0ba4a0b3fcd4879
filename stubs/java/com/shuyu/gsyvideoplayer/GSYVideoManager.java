// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.GSYVideoManager), which no registry serves
// in a support-library build: one shared android.media.MediaPlayer, as the library keeps one.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;
import java.util.Map;

/**
 * Plays one video at a time for whichever player view asked last; starting another video stops
 * the previous one and tells its view.
 */
public class GSYVideoManager implements GSYVideoViewBridge {
    private static GSYVideoManager instance;

    private MediaPlayer mediaPlayer;
    private GSYVideoView listener;
    private GSYBaseVideoPlayer lastListener;
    private Surface surface;
    private List<VideoOptionModel> optionModelList;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Stops the current video and returns its view to the normal state. */
    public static void releaseAllVideos() {
        GSYVideoView current = instance().listener;
        instance().releaseMediaPlayer();
        if (current != null) {
            current.onCompletion();
        }
    }

    public GSYVideoView listener() {
        return listener;
    }

    /** The player that handed its video to the full-screen copy it laid over the activity. */
    public GSYBaseVideoPlayer lastListener() {
        return lastListener;
    }

    public void setLastListener(GSYBaseVideoPlayer player) {
        lastListener = player;
    }

    /** Prepares url for view; the view hears onPrepared, onAutoCompletion, onError and onInfo. */
    public void prepare(Context context, String url, Map<String, String> headers, final GSYVideoView view) {
        GSYVideoView previous = listener;
        releaseMediaPlayer();
        if (previous != null && previous != view) {
            previous.onCompletion();
        }
        listener = view;
        // Here the player is created and prepared on the caller's thread, whereas the library
        // prepares on its own worker thread and posts the callbacks back to the main thread.
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    listener.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    listener.onAutoCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    listener.onError(what, extra);
                }
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    listener.onInfo(what, extra);
                }
                return false;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mp == mediaPlayer) {
                    listener.onBufferingUpdate(percent);
                }
            }
        });
        try {
            player.setDataSource(context, Uri.parse(url), headers);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            view.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /** Hands the current video to another view (into full screen and back). */
    public void setListener(GSYVideoView view) {
        listener = view;
    }

    /**
     * Engine options (category, name, value) for the next videos. MediaPlayer takes no such
     * options, so they are only kept.
     */
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    /** The surface the current video is drawn on. */
    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        listener = null;
        surface = null;
    }

    public long getDuration() {
        try {
            return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public long getCurrentPosition() {
        try {
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /** Stops what is playing and lets the player go. */
    public void stop() {
        releaseMediaPlayer();
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) position);
        }
    }
}
