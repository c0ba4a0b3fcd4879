/*
 * Wraps a KSYVideoView that is inflated from its own layout, and registers one listener per player
 * callback in initPlayer. setVideoPath hands the URL to the player. Once the player reports it is
 * prepared, the prepared listener sets the scaling mode, starts playback and begins a
 * once-a-second progress loop on messageHandler. In that loop, what 0 reruns updateProgress, which
 * reschedules itself, and what 2 passes a BitrateInfo to updateBitrate. Detaching from the window
 * cancels a queued tick and records this in progressPaused, so that attaching again resumes the
 * loop. The other listeners log the event or return without changing any field.
 */
package com.evterio.mediaplayer.ksyplayer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.evterio.base.utils.LogUtils;
import com.evterio.mediaplayer.R;
import com.evterio.mediaplayer.utils.BitrateInfo;
import com.evterio.mediaplayer.utils.TimeFormatUtils;
import com.ksyun.media.player.KSYVideoView;
import com.ksyun.media.player.c_2;

import java.io.IOException;

public class CustomVideoView extends FrameLayout {

    private static final String TAG = CustomVideoView.class.getSimpleName();

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    private KSYVideoView videoView;
    private Handler messageHandler;
    private boolean timeFixed = false;
    private long pausedTime = 0;
    private long endTime = 0;
    private long startTime = 0;
    /**
     * Set when onDetachedFromWindow cancels a queued tick, and cleared when onAttachedToWindow
     * restarts the loop.
     */
    private boolean progressPaused = false;

    public CustomVideoView(Context context) {
        this(context, null);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates into this view itself. The layout must contain a KSYVideoView with id
        // ksyVideoView, because initPlayer uses it right away.
        View.inflate(context, R.layout.player_custom_video_player, this);

        videoView = findViewById(R.id.ksyVideoView);
        initPlayer();
    }

    private void initPlayer() {

        videoView.setOnBufferingUpdateListener(bufferingListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnInfoListener(infoListener);
        videoView.setOnVideoSizeChangedListener(videoSizeListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnSeekCompleteListener(seekCompleteListener);
        videoView.setOnMessageListener(messageListener);

        // keep the screen on while playing
        videoView.setScreenOnWhilePlaying(true);
        videoView.a(5, 30);

        // A Handler built without a Looper binds to the constructing thread's looper, so this view
        // must be created on a thread that has one, normally the main thread.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // The progress tick posted by updateProgress.
                    case 0:
                        updateProgress(0);
                        break;
                    case 2:
                        // Messages with what 2 are acted on only when obj is a BitrateInfo; any
                        // other obj is ignored.
                        if (msg.obj instanceof BitrateInfo) {
                            updateBitrate((BitrateInfo) msg.obj);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void setVideoPath(String url) {
        // An IOException from setDataSource is printed and swallowed, so the following call is
        // skipped and the caller gets no signal.
        try {
            videoView.setDataSource(url);
            videoView.h();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private c_2.g preparedListener = new c_2.g() {
        @Override
        public void b(c_2 mp) {
            LogUtils.d("VideoPlayer", "OnPrepared");
            // Scaling mode 2 is set, then playback starts without any caller action.
            // updateProgress(0) reads the live position and starts the tick loop.
            videoView.setVideoScalingMode(2);
            videoView.start();
            updateProgress(0);
        }
    };

    // listener for buffering progress updates
    private c_2.a_2 bufferingListener = new c_2.a_2() {
        @Override
        public void a(c_2 mp, int percent) {
            long duration  = videoView.getDuration();
            long progress = duration*percent/100;
        }
    };

    private c_2.j videoSizeListener = new c_2.j() {
        @Override
        public void a(c_2 mp, int width, int height, int sarNum, int sarDen) {
        }
    };


    private c_2.h seekCompleteListener = new c_2.h() {
        @Override
        public void c(c_2 mp) {
            Log.e(TAG, "onSeekComplete...............");
        }
    };

    private c_2.b_2 completionListener = new c_2.b_2() {
        @Override
        public void a(c_2 mp) {

        }
    };

    private c_2.c_3 errorListener = new c_2.c_3() {
        @Override
        public boolean a(c_2 mp, int what, int extra) {
            return false;
        }
    };

    public c_2.d_2 infoListener = new c_2.d_2() {
        @Override
        public boolean b(c_2 mp, int what, int extra) {
            // Codes 701 and 702 are only logged, case 3 does nothing, and unlisted codes match no
            // case; every path returns false.
            switch (what) {
                case 50001:
                    LogUtils.d(TAG, "Succeed to mPlayerReload video.");
                    break;
                case 701:
                    LogUtils.d(TAG, "Buffering Start.");
                    break;
                case 3:
                    break;
                case 702:
                    LogUtils.d(TAG, "Buffering End.");
                    break;
            }
            return false;
        }
    };

    private c_2.f_2 messageListener = new c_2.f_2() {
        @Override
        public void a(c_2 mp, Bundle bundle) {
            Log.e(TAG, "name:" + bundle.toString());
        }
    };

    private int updateProgress(int utcTime) {
        long position;

        // A positive utcTime is taken as the position as is. Zero or a negative value reads the
        // player's current position instead, and every caller here passes 0.
        if (utcTime > 0)
            position = utcTime;
        else
            position = videoView.getCurrentPosition();

        long duration = videoView.getDuration();

        // Formats the position and the duration as position/duration whenever the position is not
        // negative.
        if (position >= 0) {
            StringBuilder progressStr = new StringBuilder(TimeFormatUtils.formatTime(position)).append("/").append(
                    TimeFormatUtils.formatTime(duration));
        }

        // schedule the next progress update after 1 second
        Message message = new Message();
        message.what = 0;
        if (null != messageHandler) {
            // Removing pending what-0 messages first keeps at most one tick queued, even when
            // updateProgress is called from the prepared listener while a tick is already waiting.
            messageHandler.removeMessages(0);
            messageHandler.sendMessageDelayed(message, 1000);
        }

        // Narrowed to int, so a position above Integer.MAX_VALUE wraps in the cast.
        return (int) position;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop only if a detach had cancelled a tick. A first attach waits for the
        // prepared listener instead.
        if (progressPaused) {
            progressPaused = false;
            updateProgress(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pause is recorded only when a tick was actually queued, so a view whose loop never
        // started is not started on reattach.
        if (null != messageHandler && messageHandler.hasMessages(0)) {
            messageHandler.removeMessages(0);
            progressPaused = true;
        }
        super.onDetachedFromWindow();
    }

    private void updateBitrate(BitrateInfo bitrateInfo) {
        String recvData = bitrateInfo.recvData;
        int recvByte = bitrateInfo.recvByte;

        long dataSize = 0;
        long currentTime = 0;
        dataSize = videoView.getDecodedDataSize();
        // With timeFixed set, the measuring window ends at the stored endTime instead of the
        // current clock.
        currentTime = timeFixed ? endTime : System.currentTimeMillis();
        long bps = dataSize * 8 / (currentTime - startTime - pausedTime);
    }
}
