/*
 * Shows either a 16:9 video player (type 0) or a music panel with a play/stop icon (any other
 * type), with a TvTabFragment of the same type below it. Content arrives over EventBus as
 * VideoPlayEvent and MusicPlayEvent. The latest event of each kind is stored and starts playback
 * at once only when it matches the type and both autoPlay and playable are set. onPageShow replays
 * the stored event each time the page becomes visible. Music goes through the shared play service
 * from RippleApi, and the playing flag tracks whether the icon currently shows stop.
 */
package com.evterio.news.page.tv;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.RippleApi;
import com.evterio.base.musicplay.Music;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.news.R;
import com.evterio.news.page.tv.tab.TvTabFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path="/news/WatchTvFragment")
public class WatchTvFragment extends BasePageFragment implements View.OnClickListener {

    private VideoPlayerStandard player;
    private ImageView musicImage;
    private ImageView playIcon;
    private RelativeLayout musicLayout;
    /**
     * The latest events received, null until the first one is posted. onPageShow and onClick
     * replay them.
     */
    private VideoPlayEvent videoEvent;
    private MusicPlayEvent musicEvent;
    /**
     * Set true by playMusic with a non-empty url and false by a pause click. A stop for an empty
     * url leaves it unchanged.
     */
    private boolean playing = false;
    private boolean resumed = false;

    /**
     * Read from the arguments in initViews, defaulting to 0. Both event handlers and onPageShow
     * branch on it.
     */
    private int type;

    /**
     * Only "type" is stored here, so the "home" flag read in initViews stays false for fragments
     * made this way.
     */
    public static WatchTvFragment newInstance(int type) {
        WatchTvFragment fragment = new WatchTvFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_watchtv_layout, container, false);
        initViews(view);
        // Unregistering first keeps a second onCreateView on the same instance from registering
        // twice, which EventBus rejects with an exception. Registration comes after initViews
        // because both handlers dereference player and musicImage.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event is stored even when type is not 0, so a later onPageShow can use it. The thumbnail
     * and URL are always applied. Only type 0 with autoPlay and playable set schedules a simulated
     * tap on the thumbnail 1000 ms later.
     */
    @Subscribe
    public void videoPlay(VideoPlayEvent event) {
        this.videoEvent = event;
        ImageLoader.loadImage(player.thumbImageView, event.imageUrl, R.drawable.default_img);
        player.setUp(event.url, 0, new Object[]{event.title});
        if (this.type == 0 && event.autoPlay && event.playable) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    player.thumbImageView.performClick();
                }
            }, 1000);
        }
    }


    /**
     * The image is always loaded. Playback starts only for type exactly 1, while onPageShow plays
     * music for any non-zero type.
     */
    @Subscribe
    public void musicPlay(MusicPlayEvent event) {
        this.musicEvent = event;
        String url = event.imageUrl;
        ImageLoader.loadImage(musicImage, url, R.drawable.default_img);

        if (this.type == 1 && event.autoPlay && event.playable) {
            playMusic(event.url, event.id, event.title);
        }
    }

    @Override
    protected void onPageHide() {
        super.onPageHide();
        resumed = false;
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        resumed = true;

        // Unlike videoPlay, this path clicks after 1000 ms no matter what autoPlay and playable
        // say. If the shared music player exists, it is first given a blank Music and then
        // stopped.
        if (type == 0) {
            if (RippleApi.getInstance().getPlayService() != null) {
                RippleApi.getInstance().getPlayService().play(new Music());
                RippleApi.getInstance().getPlayService().stop();
            }
            // Nothing is set up until a VideoPlayEvent has been received.
            if (videoEvent != null) {
                ImageLoader.loadImage(player.thumbImageView, videoEvent.imageUrl, R.drawable.default_img);
                player.setUp(videoEvent.url, 0, new Object[]{videoEvent.title});
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        player.thumbImageView.performClick();
                    }
                }, 1000);
            }
        } else {
            // Any type other than 0 takes this branch, and it does nothing until a MusicPlayEvent
            // has arrived.
            if (musicEvent != null) {
                playMusic(musicEvent.url, musicEvent.id, musicEvent.title);
            }
        }
    }

    /**
     * The player is sized to the full screen width with a 16:9 height, using integer division: a
     * 1080 px width gives 1080 * 9 / 16 = 607 px.
     */
    protected void initViews(View view) {
        player = view.findViewById(R.id.viewPalyer);
        player.setTv(true);
        RelativeLayout.LayoutParams videoParams = ((RelativeLayout.LayoutParams) player.getLayoutParams());
        videoParams.width = ScreenUtils.getScreenWidth(getActivity());
        videoParams.height = videoParams.width * 9 / 16;
        player.setLayoutParams(videoParams);
        player.backButton.setVisibility(View.GONE);
        // SAVE_PROGRESS is a static, so turning it off here affects every JZVideoPlayer in the
        // process.
        JZVideoPlayer.SAVE_PROGRESS = false;
        player.progressBar.setEnabled(false);
        player.setPlayLisenter(new VideoPlayerStandard.PlayListener() {
            @Override
            public void onPlay() {
                // Landscape is set for both modes once playback starts. WatchTvActivity restores
                // these values in onResume and onPause.
                JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }
        });

        // The optional "home" argument hides the progress bar and both time labels. It is false
        // when absent or when there are no arguments.
        boolean isOnlyShowPlayer = getArguments()!=null?getArguments().getBoolean("home"):false;
        if(isOnlyShowPlayer){
            player.progressBar.setVisibility(View.INVISIBLE);
            player.currentTimeTextView.setVisibility(View.INVISIBLE);
            player.totalTimeTextView.setVisibility(View.INVISIBLE);
        }

        musicLayout = view.findViewById(R.id.musicLayout);
        musicImage = view.findViewById(R.id.musicImage);
        playIcon = view.findViewById(R.id.playIcon);
        // The type must be set here before any event arrives, because the handlers registered
        // right after this call read it.
        type = getArguments()!=null?getArguments().getInt("type"):0;
        if (type == 0) {
            musicLayout.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
        } else {
            musicLayout.setVisibility(View.VISIBLE);
            player.setVisibility(View.GONE);
        }
        // The tab fragment is added only when the container is empty, so a restored child is
        // reused rather than duplicated.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.container, TvTabFragment.newInstance(type)).commitAllowingStateLoss();
        }

        playIcon.setOnClickListener(this);
    }

    /**
     * A non-empty url is wrapped in a Music and played, and the icon switches to stop. A null or
     * empty url stops the service and shows the start icon. The icon and flag change even when the
     * play service is null.
     */
    private void playMusic(String url, String programmeId, String musicName) {
        if (!TextUtils.isEmpty(url)) {
            Music music = new Music();
            music.setId(programmeId);
            music.setPath(url);
            music.setTitle(musicName);
            if (RippleApi.getInstance().getPlayService() != null) {
                RippleApi.getInstance().getPlayService().play(music);
            }
            playIcon.setImageResource(R.drawable.tele_icon_stop);
            playing = true;
        } else {
            if (RippleApi.getInstance().getPlayService() != null) {
                RippleApi.getInstance().getPlayService().stop();
            }
            playIcon.setImageResource(R.drawable.tele_icon_start);
        }
    }

    /**
     * The play icon toggles playback. When idle, it replays the stored musicEvent and does nothing
     * if none has arrived. When playing, it pauses rather than stops and shows the start icon.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == playIcon) {
            if (!playing) {
                if (musicEvent != null) {
                    playMusic(musicEvent.url, musicEvent.id, musicEvent.title);
                }
            } else {
                if (RippleApi.getInstance().getPlayService() != null) {
                    RippleApi.getInstance().getPlayService().pause();
                }
                playing = false;
                playIcon.setImageResource(R.drawable.tele_icon_start);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
