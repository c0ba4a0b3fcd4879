package com.evterio.mediaplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The players of the live rooms. Each player of a list has its manager, under its key; they all
 * play through the one GSY video manager, so one video plays at a time, and a key's manager acts
 * only while its player is the one playing.
 */
public class PlayerManager implements GSYVideoViewBridge {

    /** The ids the full-screen and the small copies of a list's player are shown under. */
    public static final int FULLSCREEN_ID = 0x7f0a7001;
    public static final int SMALL_ID = 0x7f0a7002;

    private static final Map<String, PlayerManager> MANAGERS = new LinkedHashMap<>();

    private Context context;

    public static synchronized PlayerManager getManager(String key) {
        PlayerManager manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new PlayerManager();
            MANAGERS.put(key, manager);
        }
        return manager;
    }

    public static synchronized Map<String, PlayerManager> getManagerMap() {
        return MANAGERS;
    }

    public void initContext(Context context) {
        this.context = context;
    }

    /** Pauses the video of this key's player. */
    public void pauseVideo(String key) {
        if (MANAGERS.get(key) == this) {
            pause();
        }
    }

    /** Leaves full screen, answering whether a key's player was in it. */
    public static boolean backFromWindowFull(Context context, String key) {
        com.shuyu.gsyvideoplayer.video.base.GSYVideoView playing = GSYVideoManager.instance().listener();
        if (MANAGERS.containsKey(key) && playing instanceof com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
                && ((com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer) playing).isIfCurrentIsFullscreen()) {
            if (GSYVideoManager.instance().lastListener() != null) {
                GSYVideoManager.instance().lastListener().onBackFullscreen();
            }
            return true;
        }
        return false;
    }

    /** Forgets this key's manager, and lets the video go when this key's player is the one playing. */
    public static void releaseAllVideos(String key) {
        PlayerManager manager = MANAGERS.get(key);
        com.shuyu.gsyvideoplayer.video.base.GSYVideoView playing = GSYVideoManager.instance().listener();
        boolean playingHere = manager != null && playing != null && playing.getGSYVideoManager() == manager;
        MANAGERS.remove(key);
        if (playingHere) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    public static void releaseAllVideos() {
        MANAGERS.clear();
        GSYVideoManager.releaseAllVideos();
    }

    /** Pauses whatever is playing. */
    public static void onPause() {
        GSYVideoManager.instance().pause();
    }

    /** Plays on what onPause paused. */
    public static void onResume() {
        GSYVideoManager.instance().start();
    }

    @Override
    public boolean isPlaying() {
        return GSYVideoManager.instance().isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return GSYVideoManager.instance().getCurrentPosition();
    }

    @Override
    public void start() {
        GSYVideoManager.instance().start();
    }

    @Override
    public void pause() {
        GSYVideoManager.instance().pause();
    }

    @Override
    public void seekTo(long position) {
        GSYVideoManager.instance().seekTo(position);
    }
}
