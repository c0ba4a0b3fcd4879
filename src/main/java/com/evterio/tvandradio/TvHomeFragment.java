/*
 * Hosts one tab's player above a TvListFragment child, with typeIndex 0 when the type name is "tv"
 * and 1 otherwise. onCreateView registers on EventBus, and setupListFragment reads the arguments
 * from newInstance and then attaches or reuses the child list. bindModel takes the URL, title and
 * thumbnail from a TvItemModel. When the item id changes, initPlayer builds the GSY player, wires
 * its buttons and ends in updatePlayerUi. Play state shared across tabs, such as the current type
 * name and the auto-play and mobile-play flags, lives in RippleApi.
 */
package com.evterio.tvandradio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evterio.base.RippleApi;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.player.TvVideoView;
import com.evterio.tvandradio.model.TvItemModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TvHomeFragment extends Fragment {

    private static final String ARG_TYPE_NAME = "type_name";
    private static final String ARG_TAB_ID = "tab_id";
    private static final String ARG_TAB_POSITION = "tab_position";

    private TvVideoView videoView;
    private ImageView thumbView;
    private String thumbUrl;

    /**
     * Stays -1 until setupListFragment reads the tab position from the arguments.
     */
    private int tabPosition = -1;
    private GSYVideoOptionBuilder videoOptionBuilder;
    /**
     * Starts empty rather than null, so setUserVisibleHint and onResume can test it before any
     * item is bound.
     */
    private String playUrl = "";
    private String currentId = "";
    private String displayName;
    private int typeIndex = 0;
    private TvListFragment listFragment;
    private boolean playbackCompleted;
    private String typeName = "";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tv_home_fragment, container, false);

        // onCreateView can run again for the same instance when its view is recreated, and
        // EventBus rejects a second registration, so it registers only once; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(TvHomeFragment.this)) {
            EventBus.getDefault().register(TvHomeFragment.this);
        }

        videoView = (TvVideoView) root.findViewById(R.id.jz_video);
        setupListFragment();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        LogUtils.debug("TAG--TvHomeFragment", "onResume" + playUrl.equals(RippleApi.getInstance().getPlayingUrl()));
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint may arrive before the view exists. With no bound URL nothing is
        // loaded; a tab that becomes visible with a URL loads it again.
        if (!TextUtils.isEmpty(playUrl) && isVisibleToUser) {
            loadPlayUrl(playUrl);
        }
        LogUtils.debug("TAG--TvHomeFragment", "isVisibleToUser=" + isVisibleToUser + ";position=" + tabPosition + "----" + RippleApi.getInstance().isAutoPlayStarted());
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Subscribe
    public void updatePlayPasue(PlayStateEvent event) {
        // Only logs; a PlayStateEvent has no other effect here.
        LogUtils.debug("TAG--TvHomeFragment", "updatePlayPasue：" + tabPosition + "---" + RippleApi.getInstance().getPlayState() + typeName.equals(event.typeName));
    }


    public static TvHomeFragment newInstance(String typeName, String tabId, int tabPosition) {

        Bundle arguments = new Bundle();
        arguments.putString(ARG_TYPE_NAME, typeName);
        arguments.putString(ARG_TAB_ID, tabId);
        arguments.putInt(ARG_TAB_POSITION, tabPosition);

        TvHomeFragment fragment = new TvHomeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void setupListFragment() {
        // getArguments must be non-null here, as newInstance ensures; a fragment made with the
        // plain constructor fails at this line.
        typeName = getArguments().getString(ARG_TYPE_NAME);
        String tabId = getArguments().getString(ARG_TAB_ID);
        tabPosition = getArguments().getInt(ARG_TAB_POSITION);
        if ("tv".equals(typeName)) {
            // typeIndex is passed to videoView.setLiveState in updatePlayerUi: 0 for "tv" and 1
            // for anything else.
            typeIndex = 0;
        } else {
            typeIndex = 1;
        }
        // After recreation, the child manager already holds the restored list, so reusing it
        // avoids stacking a second TvListFragment in the container.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.tv_list_container);
        if (existing instanceof TvListFragment) {
            listFragment = (TvListFragment) existing;
        } else {
            listFragment = TvListFragment.newInstance(typeName, tabId, tabPosition);
            // commitAllowingStateLoss lets the add go through even after the state has been saved,
            // but the add isn't kept if that state is later restored.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.tv_list_container, listFragment)
                    .commitAllowingStateLoss();
        }
        listFragment.setFirstItemListener(new TvListFragment.OnFirstItemListener() {
            @Override
            public void onFirstItem(TvItemModel item) {
            }
        });
    }

    private void bindModel(TvItemModel item) {
        String typeName = item.getTypeName();

        // Only "tv" and "radio" set playUrl and displayName; other types keep the previous values.
        // For TV the introduction is preferred as the title, and the name is used when it is
        // empty.
        if ("tv".equals(typeName)) {
            this.playUrl = item.getVideoUrl();
            this.displayName = item.getIntroduce();
            if (TextUtils.isEmpty(this.displayName)) {
                this.displayName = item.getName();
            }

        } else if ("radio".equals(typeName)) {
            this.playUrl = item.getRadioUrl();
            this.displayName = item.getName();
        }

        thumbUrl = item.getThumbUrl();

        // The player is rebuilt only when the item changes, so binding the same item again keeps
        // the current player; the id is stored after the comparison.
        if (!item.get_id().equals(currentId)) {
            initPlayer();
        }
        currentId = item.get_id();

        LogUtils.debug("TAG--TvHomeFragment", "play：" + tabPosition + "----" + playUrl);
    }

    private void adjustVideoSize() {
        // Sizes the player to the screen width at 16:9: for a width of 1080 the height is
        // 1080*9/16, which integer division truncates to 607. The cast requires the player's
        // parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getActivity());
        params.height = (params.width * 9) / 16;
        videoView.setLayoutParams(params);
    }

    private void initPlayer() {
        // A new thumbnail view is made on each init; updatePlayerUi loads thumbUrl into it and
        // into the player's own thumb.
        thumbView = new ImageView(getActivity());
        thumbView.setScaleType(ImageView.ScaleType.FIT_XY);

        videoOptionBuilder = new GSYVideoOptionBuilder();
        videoOptionBuilder
                .setThumbImageView(thumbView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setUrl("123")
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onQuitFullscreen(String s, Object... objects) {
                        super.onQuitFullscreen(s, objects);
                    }

                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                    }

                    @Override
                    public void onClickStartIcon(String s, Object... objects) {
                        super.onClickStartIcon(s, objects);
                    }

                    @Override
                    public void onPrepared(String s, Object... objects) {
                        super.onPrepared(s, objects);
                        // Once prepared, the player pauses itself unless RippleApi's keep-playing
                        // flag is set, then turns on progress updates and sets playbackCompleted.
                        if (!RippleApi.getInstance().isKeepPlaying()) {
                            videoView.getCurrentPlayer().onVideoPause();
                        }
                        videoView.enableProgressUpdate();
                        playbackCompleted = true;
                    }


                });

        videoOptionBuilder.build(videoView);

        // These settings are applied to the player after build; touch gestures are switched off
        // again here even though the builder enabled them.
        videoView.getCurrentPlayer().getTitleTextView().setVisibility(View.VISIBLE);
        videoView.getCurrentPlayer().getBackButton().setVisibility(View.GONE);
        videoView.getCurrentPlayer().setIsTouchWiget(false);

        // Replaces the player's fullscreen handler with a direct startWindowFullscreen call on
        // this fragment's activity.
        videoView.getCurrentPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                videoView.startWindowFullscreen(getActivity(), true, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        videoView.setPlayPauseListener(new TvVideoView.PlayPauseListener() {
            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                // When isPlaying is true the player is paused; otherwise playUrl is loaded again.
                if (isPlaying) {
                    videoView.getCurrentPlayer().onVideoPause();
                } else {
                    loadPlayUrl(playUrl);
                }
            }

            @Override
            public void onWifiConfirmed() {
                // The permission is stored in RippleApi before the reload, so it applies beyond
                // this fragment.
                RippleApi.getInstance().setMobilePlayAllowed(true);
                loadPlayUrl(playUrl);
            }
        });
        updatePlayerUi();

    }

    private void loadPlayUrl(String playUrl) {
    }


    private void updatePlayerUi() {

        // setLiveState always gets true here, and typeIndex tells TV apart from other types.
        videoView.setLiveState(true, typeIndex);
        ImageLoader.load(videoView.getIvThumb(), thumbUrl, R.drawable.default_img);
        ImageLoader.load(thumbView, thumbUrl, R.drawable.default_img);

        LogUtils.debug("TAG--TvHomeFragment", "setPlayerUI=" + typeName + "----" + RippleApi.getInstance().getCurrentTypeName());
        // Switching to a different type turns playback mode off and records this tab's type as the
        // current one in RippleApi.
        if (!typeName.equals(RippleApi.getInstance().getCurrentTypeName())) {
            RippleApi.getInstance().setPlaybackMode(false);
            RippleApi.getInstance().setCurrentTypeName(typeName);
        }

        // The auto-play flag is shared through RippleApi, so only the first fragment to reach
        // this line starts playback.
        if (!RippleApi.getInstance().isAutoPlayStarted()) {
            RippleApi.getInstance().setAutoPlayStarted(true);
            loadPlayUrl(playUrl);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
