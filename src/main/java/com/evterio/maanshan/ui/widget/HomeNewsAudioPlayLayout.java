/*
 * Keeps a small player bar in step with the app's one play service. onResume registers the bar as
 * the service's event listener and draws it, and player events are folded into one posted redraw.
 * The two buttons act on the service directly, post a numeric status on the default EventBus and
 * redraw at once. Every redraw reads the service afresh, so the bar holds no playback state of its
 * own beyond its views.
 */
package com.evterio.maanshan.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.event.PlayStatusEvent;
import com.evterio.base.musicplay.Music;
import com.evterio.base.musicplay.OnPlayerEventListener;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.maanshan.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The audio bar above the home screen's tabs. It follows the shared {@link PlayService}: while a
 * track is loaded (a news read-out started on an article page) it shows the track's cover and
 * title with a play/pause and a close button; otherwise it is hidden. Its buttons post a
 * {@link PlayStatusEvent} so an open article page can update its own voice button.
 */
public class HomeNewsAudioPlayLayout extends FrameLayout implements OnPlayerEventListener {

    private ImageView coverView;
    private TextView titleView;
    private TextView playButton;

    /**
     * One shared instance, so updateLater can remove a pending redraw before posting a new one; a
     * burst of events gives a single updatePlayState.
     */
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updatePlayState();
        }
    };

    public HomeNewsAudioPlayLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeNewsAudioPlayLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.fecore_home_news_audio_play_layout, this);
        coverView = findViewById(R.id.audioCover);
        titleView = findViewById(R.id.audioTitle);
        playButton = findViewById(R.id.audioPlay);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons show only while the bar is visible, that is with a bound service.
                PlayService service = RippleApi.getInstance().getPlayService();
                service.playPause();
                // isPlaying is read after playPause, so the status is the new state: 2 when it now
                // plays, 3 when it is now paused.
                postStatus(service.isPlaying() ? 2 : 3);
                updatePlayState();
            }
        });
        findViewById(R.id.audioClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayService service = RippleApi.getInstance().getPlayService();
                service.stop();
                // Close posts status 1 whatever state the player was in before.
                postStatus(1);
                updatePlayState();
            }
        });
        // Hidden from the start; only updatePlayState, from onResume or a player event, shows the
        // bar once a track is loaded.
        setVisibility(GONE);
    }

    /**
     * Called when the home screen comes back: the bar follows the player's events from now on
     * (another page may have taken them meanwhile) and shows what is loaded.
     */
    public void onResume() {
        PlayService service = RippleApi.getInstance().getPlayService();
        if (service != null) {
            // The service keeps one listener, so this replaces whichever page registered last.
            // Without a service the bar just redraws, which hides it.
            service.setOnPlayEventListener(this);
        }
        updatePlayState();
    }

    /** Shows the loaded track and whether it plays, or hides the bar when none is loaded. */
    public void updatePlayState() {
        PlayService service = RippleApi.getInstance().getPlayService();
        // A missing service and a service with no current track both end in the hidden bar.
        Music music = service != null ? service.getCurrentMusic() : null;
        if (music == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        titleView.setText(music.getTitle());
        ImageLoader.loadImage(coverView, music.getCoverPath(), R.drawable.default_img);
        // The label names the action the button will take: pause while playing, play otherwise.
        playButton.setText(service.isPlaying() ? R.string.fecore_audio_pause : R.string.fecore_audio_play);
    }

    private void postStatus(int state) {
        PlayStatusEvent event = new PlayStatusEvent();
        event.state = state;
        EventBus.getDefault().post(event);
    }

    /**
     * The service tells its listener before it has finished changing (stop() reports the pause
     * while the track is still loaded), so the bar reads the state once the call has returned.
     */
    private void updateLater() {
        removeCallbacks(updateRunnable);
        post(updateRunnable);
    }

    @Override
    public void onChange(Music music) {
        updateLater();
    }

    @Override
    public void onPlayerStart() {
        updateLater();
    }

    @Override
    public void onPlayerPause() {
        updateLater();
    }

    /**
     * Progress, buffering, timer and playlist changes don't alter what the bar shows, so these do
     * nothing.
     */
    @Override
    public void onPublish(int progress) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onTimer(long remain) {
    }

    @Override
    public void onMusicListUpdate() {
    }
}
