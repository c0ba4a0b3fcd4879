/*
 * Extends the GSY standard player into a live-room player view. It adds live and on-demand
 * progress handling, a cover image that can be blurred through RenderScript, countdown and end
 * overlays, anchor widgets and a danmaku layer. Each instance reaches its playback engine through
 * the PlayerManager registered under getKey(), and starting playback pauses every other registered
 * key. Fullscreen uses a second instance: cloneParams and resolveFullVideoShow copy the danmaku
 * file, listener, layoutState, skin and live flag into it, and resolveNormalVideoShow copies the
 * danmaku visibility back. The danmaku parser is built lazily from a file and handed to the view
 * through attachDanmaku.
 */
package com.evterio.mediaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evterio.base.utils.LogUtils;
import com.evterio.mediaplayer.danmaku.DanmakuStuffer;
import com.evterio.mediaplayer.model.AnchorInfo;
import com.evterio.ui.countdown.CountDownView;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.ui.widget.DanmakuView;

public class LandLayoutVideo extends StandardGSYVideoPlayer {

    /**
     * Also the first part of every key that getKey() builds, so renaming the class changes the
     * PlayerManager keys.
     */
    private static final String logTag = LandLayoutVideo.class.getSimpleName();

    private ImageView coverImage;

    private FrameLayout statusLayout;
    private LinearLayout countdownLayout;
    private LinearLayout endLayout;
    private CountDownView countDownView;

    private ImageView anchorPausedView;
    private LinearLayout layoutRight;
    private ImageView anchorHeadView;
    private ImageView focusButton;
    private TextView anchorNameView;
    private TextView likeCountView;
    private ImageView refreshButton;
    private LinearLayout messageLayout;
    private ImageView danmuButton;
    private ImageView shareButton;
    private ImageView orderButton;
    private ImageView giftButton;
    private TextView changeChannelView;

    /**
     * Desired danmaku visibility. updateDanmakuIcon applies it to the view and the toggle icon,
     * and fullscreen entry and exit copy it between the two instances.
     */
    private boolean danmakuShow = true;
    private DanmakuContext danmakuContext;
    private IDanmakuView danmakuView;
    private BaseDanmakuParser parser;

    /**
     * Source of the danmaku parser, read by initDanmaku and getParser. cloneParams copies it into
     * the other instance so that instance can build its own parser.
     */
    private File danmakuFile;

    /**
     * Switches the player between live and on-demand behaviour: live hides the time and seek
     * views, blocks drag seeking and the seek dialog, and shows mFullPauseBitmap as the cover when
     * paused.
     */
    private boolean isLive;

    private PlayerElementListener playerElementListener;

    /**
     * The arguments of the last loadCover call. The show*Layout methods and startWindowFullscreen
     * reload the cover from these.
     */
    private String coverUrl;
    private int placeholderRes;
    private int fallbackRes;
    private boolean blurCover;

    /**
     * 0 after showNormalLayout, 1 after showLandscapeLayout, 2 after showEndLayout. cloneParams,
     * resolveFullVideoShow and startWindowFullscreen read it to replay the same overlay on another
     * instance.
     */
    private int layoutState;

    /**
     * When true, changeUiToNormal and changeUiToCompleteShow keep the start button and bottom
     * container invisible after the base class has shown them.
     */
    private boolean controlsHidden = false;

    /**
     * Chooses the default or the light drawables in updateProgressViews, updateStartImage and
     * setSkinType.
     */
    private boolean defaultSkin;

    /**
     * Spinner drawn inside mLoadingProgressBar. The changeUiTo* overrides start it in the
     * preparing and buffering states and stop it in most other states.
     */
    private com.github.ybq.android.spinkit.style.Circle loadingDrawable;

    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resets to state 0 and clears controlsHidden, so later UI-state changes show the start button
     * again. The cover is not reloaded here.
     */
    public void showNormalLayout() {
        layoutState = 0;
        controlsHidden = false;
        statusLayout.setVisibility(View.GONE);
        mStartButton.setVisibility(VISIBLE);
        countdownLayout.setVisibility(View.GONE);
        anchorPausedView.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
    }

    /**
     * Every call reloads the stored cover URL with blur forced on. Because loadCover stores its
     * arguments, blurCover is true afterwards, and a later fullscreen entry also blurs.
     */
    public void showEndLayout() {
        controlsHidden = true;
        layoutState = 2;
        mStartButton.setVisibility(GONE);
        statusLayout.setVisibility(View.VISIBLE);
        countdownLayout.setVisibility(View.GONE);
        anchorPausedView.setVisibility(View.GONE);
        endLayout.setVisibility(View.VISIBLE);

        loadCover(coverUrl, placeholderRes, fallbackRes, true);
    }

    /**
     * State 1 shows the status overlay with the anchor-paused view instead of the end panel. Like
     * showEndLayout, it reloads the cover blurred.
     */
    public void showLandscapeLayout() {
        controlsHidden = true;
        layoutState = 1;
        mStartButton.setVisibility(GONE);
        countdownLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        anchorPausedView.setVisibility(View.VISIBLE);
        endLayout.setVisibility(View.GONE);

        loadCover(coverUrl, placeholderRes, fallbackRes, true);
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // initContext runs on every lookup with the application context, so the manager never
        // holds an Activity context from this view. Both calls resolve the same key.
        PlayerManager.getManager(getKey()).initContext(getContext().getApplicationContext());
        return PlayerManager.getManager(getKey());
    }

    /**
     * The logs mark a missing position or tag, but the key is still returned. For example,
     * position 3 and tag "room" give "LandLayoutVideo3room". Two players with equal position and
     * tag share one PlayerManager.
     */
    public String getKey() {
        if(mPlayPosition == -22){
            Debuger.printfError(LandLayoutVideo.class.getSimpleName()+" used getKey() ******* PlayPosition never set. ********");
        }
        if(TextUtils.isEmpty(mPlayTag)){
            Debuger.printfError(LandLayoutVideo.class.getSimpleName()+" used getKey() ******* PlayTag never set. ********");
        }
        return logTag + mPlayPosition + mPlayTag;
    }

    @Override
    public int getLayoutId() {
        // The fullscreen copy inflates the landscape layout and the embedded player the normal
        // one. The two layouts need not contain the same ids, which is why init null-checks the
        // optional views.
        if (mIfCurrentIsFullscreen)
            return R.layout.player_liveroom_small_video_land;
        else
            return R.layout.player_liveroom_small_video_normal;
    }

    @Override
    protected boolean backFromFull(Context context) {
        // Both fullscreen exit and release are scoped to this player's key, leaving players under
        // other keys alone.
        return PlayerManager.backFromWindowFull(context, getKey());
    }

    @Override
    protected void releaseVideos() {
        PlayerManager.releaseAllVideos(getKey());
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.custom_enlarge;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.custom_shrink;
    }

    @Override
    protected int getSmallId() {
        return PlayerManager.SMALL_ID;
    }

    @Override
    protected int getFullId() {
        return PlayerManager.FULLSCREEN_ID;
    }

    /**
     * Reads this instance's isLive and defaultSkin, not the target's, so it can run on the
     * fullscreen copy before the copy's own isLive is set. Live only hides the views. On-demand
     * shows them and reapplies the skin drawables.
     */
    private void updateProgressViews(LandLayoutVideo gsyVideoPlayer) {
        // Control the visibility of progress-related views by live or on-demand
        if (isLive) {
            // Live
            gsyVideoPlayer.mTotalTimeTextView.setVisibility(View.INVISIBLE);
            gsyVideoPlayer.mCurrentTimeTextView.setVisibility(View.INVISIBLE);
            gsyVideoPlayer.mProgressBar.setVisibility(View.INVISIBLE);
        } else {
            // On-demand
            gsyVideoPlayer.mTotalTimeTextView.setVisibility(View.VISIBLE);
            gsyVideoPlayer.mCurrentTimeTextView.setVisibility(View.VISIBLE);
            gsyVideoPlayer.mProgressBar.setVisibility(View.VISIBLE);

            // Control progress drawable
            if (defaultSkin) {
                gsyVideoPlayer.mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_video_seek_progress));
                gsyVideoPlayer.mProgressBar.setThumb(getResources().getDrawable(R.drawable.player_video_seek_thumb));

                gsyVideoPlayer.mBottomProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_progress));
            } else {
                gsyVideoPlayer.mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_video_seek_progress_light));
                gsyVideoPlayer.mProgressBar.setThumb(getResources().getDrawable(R.drawable.player_video_seek_thumb_light));

                gsyVideoPlayer.mBottomProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_progress_light));
            }
        }
    }

    private void attachDanmaku(LandLayoutVideo gsyVideoPlayer) {
        // Attaching is skipped when there is no view, when isPrepared() already reports true, or
        // when getParser() returns null because no danmaku file was set.
        if (gsyVideoPlayer.getDanmakuView() != null && !gsyVideoPlayer.getDanmakuView().isPrepared()
                && gsyVideoPlayer.getParser() != null) {
            gsyVideoPlayer.getDanmakuView().prepare(gsyVideoPlayer.getParser(), gsyVideoPlayer.getDanmakuContext());
        }
    }

    /**
     * Builds the danmaku context shared by this view. Danmaku type 1 is limited to 5 lines,
     * overlap is prevented for types 1 and 5, and scrolling speed and text size are scaled by 1.2.
     * It runs after danmakuView is found, because the stuffer and the callback are bound to that
     * view.
     */
    private void initDanmaku() {
        // max lines per danmaku type
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 5);
        // overlapping allowed per danmaku type
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        DanmakuStuffer danmakuStuffer;
        danmakuStuffer = new DanmakuStuffer(danmakuView);
        // set danmaku context
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(2, new float[]{3.0f}).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), danmakuStuffer)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        if (danmakuView != null) {
            // A parser is built here only if a file is already set. Otherwise getParser builds one
            // on first use.
            if (danmakuFile != null) {
                this.parser = createParser(this.readDanmakuFile(danmakuFile));
            }
            // The view calls prepared() once prepare() has finished with the parser. Only then is
            // it started and its visibility synced with danmakuShow.
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    if (getDanmakuView() != null) {
                        getDanmakuView().start();
                        updateDanmakuIcon();
                    }
                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }
            });
            danmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * Posting defers the view and icon changes to the UI thread's queue, so the method can also be
     * called from the danmaku prepared callback. The flag is read when the runnable runs, not when
     * it is posted.
     */
    private void updateDanmakuIcon() {
        post(new Runnable() {
            @Override
            public void run() {
                if (danmakuShow) {
                    if (getDanmakuView() != null && !getDanmakuView().isShown()) {
                        getDanmakuView().show();
                    }
                    if (danmuButton != null) {
                        danmuButton.setImageResource(R.drawable.danmu_open_icon);
                    }
                } else {
                    if (getDanmakuView() != null && getDanmakuView().isShown()) {
                        getDanmakuView().hide();
                    }
                    if (danmuButton != null) {
                        danmuButton.setImageResource(R.drawable.danmu_close_icon);
                    }
                }
            }
        });
    }

    /**
     * Before the base start logic runs, every other registered manager is paused under its own
     * key, so only this key's player is started through the icon.
     */
    @Override
    protected void clickStartIcon() {
        Map<String, PlayerManager> allPlayers = PlayerManager.getManagerMap();
        if (allPlayers != null && !allPlayers.isEmpty()) {
            for (Map.Entry<String, PlayerManager> entry : allPlayers.entrySet()) {
                if (!entry.getKey().equals(getKey())) {
                    entry.getValue().pauseVideo(entry.getKey());
                }
            }
        }
        super.clickStartIcon();
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        // The casts require both players to be LandLayoutVideo. The fields are copied before
        // super.cloneParams, and the overlay replay afterwards reads and acts on this instance's
        // layoutState.
        LandLayoutVideo target = (LandLayoutVideo) to;
        LandLayoutVideo source = (LandLayoutVideo) from;
        target.danmakuFile = source.danmakuFile;
        target.playerElementListener = source.playerElementListener;
        target.layoutState = source.layoutState;
        target.defaultSkin = source.defaultSkin;
        super.cloneParams(from, to);
        if (layoutState == 2) {
            showEndLayout();
        }
        if (layoutState == 1) {
            showLandscapeLayout();
        }
        if (layoutState == 0) {
            showNormalLayout();
        }
    }

    /**
     * The right-hand column, with the danmaku, share and gift controls, hides together with the
     * base widgets.
     */
    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        setViewShowState(layoutRight, INVISIBLE);
    }

    /**
     * Releases the danmaku view of the given player, not this one.
     */
    private void releaseDanmaku(LandLayoutVideo gsyVideoPlayer) {
        if (gsyVideoPlayer != null) {
            if (gsyVideoPlayer.getDanmakuView() != null) {
                Debuger.printfError("release Danmaku!");
                gsyVideoPlayer.getDanmakuView().release();
            }
        }
    }

    @Override
    protected void init(Context context) {
        // super.init inflates the layout from getLayoutId(), so every findViewById below depends
        // on which of the two layouts was chosen.
        super.init(context);
        Debuger.enable();
        coverImage = findViewById(R.id.thumbImage);

        statusLayout = findViewById(R.id.statusLayout);
        countdownLayout = findViewById(R.id.countdownLayout);
        endLayout = findViewById(R.id.endLayout);
        countDownView = findViewById(R.id.countDownView);

        anchorPausedView = findViewById(R.id.anchorPaused);
        layoutRight = findViewById(R.id.layout_right);
        refreshButton = findViewById(R.id.refresh);
        messageLayout = findViewById(R.id.commentLayout);
        danmuButton = findViewById(R.id.danmu_iv);
        shareButton = findViewById(R.id.share);
        changeChannelView = findViewById(R.id.changeChannel);
        orderButton = findViewById(R.id.order_iv);
        giftButton = findViewById(R.id.gift_iv);
        focusButton = findViewById(R.id.focus);
        anchorHeadView = findViewById(R.id.anthorHead);
        likeCountView = findViewById(R.id.roomLikeCount);
        anchorNameView = findViewById(R.id.anchorName);
        danmakuView = (DanmakuView) findViewById(R.id.danmaku_view);
        initDanmaku();

        // The spinner is fixed at 100 by 100 pixels and opaque white. The cast assumes
        // mLoadingProgressBar is an ImageView in both layouts.
        loadingDrawable = new com.github.ybq.android.spinkit.style.Circle();
        loadingDrawable.setBounds(0, 0, 100, 100);
        loadingDrawable.setColor(0xFFFFFFFF);
        ((ImageView) mLoadingProgressBar).setImageDrawable(loadingDrawable);
        mLoadingProgressBar.setBackgroundColor(Color.TRANSPARENT);

        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

        // Each listener is set only if the current layout has that view. onClick then sends all of
        // them through a single switch.
        if (orderButton != null) {
            orderButton.setOnClickListener(this);
        }

        if (refreshButton != null) {
            refreshButton.setOnClickListener(this);
        }

        if (giftButton != null) {
            giftButton.setOnClickListener(this);
        }

        if (danmuButton != null) {
            danmuButton.setOnClickListener(this);
        }

        if (shareButton != null) {
            shareButton.setOnClickListener(this);
        }

        if (changeChannelView != null) {
            changeChannelView.setOnClickListener(this);
        }

        if (focusButton != null) {
            focusButton.setOnClickListener(this);
        }

        if (messageLayout != null) {
            messageLayout.setOnClickListener(this);
        }
    }

    @Override
    protected void resolveFullVideoShow(Context context, final GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        // The casts require the fullscreen player to be a LandLayoutVideo. The copy gets this
        // instance's progress visibility and live flag, and its overlay is replayed before the
        // base class attaches it to the frame.
        LandLayoutVideo gsyVideoPlayer1 = (LandLayoutVideo) gsyVideoPlayer;
        updateProgressViews(gsyVideoPlayer1);

        gsyVideoPlayer1.isLive = isLive;
        if (gsyVideoPlayer1.isLive) {
            // Removing the bottom drawable keeps a live stream without a progress line at the
            // bottom while in fullscreen.
            gsyVideoPlayer1.setBottomProgressBarDrawable(null);
        }

        if (gsyVideoPlayer1.layoutState == 2) {
            gsyVideoPlayer1.showEndLayout();
        }
        if (gsyVideoPlayer1.layoutState == 1) {
            gsyVideoPlayer1.showLandscapeLayout();
        }
        if (gsyVideoPlayer1.layoutState == 0) {
            gsyVideoPlayer1.showNormalLayout();
        }

        super.resolveFullVideoShow(context, gsyVideoPlayer, frameLayout);
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // Progress views and the cover bitmap are refreshed on the passed player, and its danmaku
        // visibility is copied here. If its danmaku view was prepared, that view is released after
        // this view's icon is updated.
        LandLayoutVideo gsyVideoPlayer1 = (LandLayoutVideo) gsyVideoPlayer;
        updateProgressViews(gsyVideoPlayer1);

        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);

        gsyVideoPlayer1.initCover();

        // For live streams the thumb shows mFullPauseBitmap fit-centred instead of the loaded
        // cover. It is shown through setViewShowState, which allows only VISIBLE for the thumb.
        if (isLive && mFullPauseBitmap != null) {
            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            coverImage.setImageBitmap(mFullPauseBitmap);
            this.setViewShowState(mThumbImageViewLayout, VISIBLE);
        }

        setDanmaKuShow(gsyVideoPlayer1.getDanmaKuShow());

        if (gsyVideoPlayer1.getDanmakuView() != null && gsyVideoPlayer1.getDanmakuView().isPrepared()) {
            updateDanmakuIcon();
            releaseDanmaku(gsyVideoPlayer1);
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // setVisibility is called directly because the setViewShowState override refuses to hide
        // the thumb. With non-texture rendering the thumb is hidden as soon as a surface exists.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Hides the thumb on any surface update, whatever the render type, using the same direct
        // setVisibility call.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // For live streams the pause bitmap is captured before the copy is made, so the fullscreen
        // cover below has a frame to show.
        if (isLive && mFullPauseBitmap == null) {
            initCover();
        }

        // The cast requires the base class to return a LandLayoutVideo. Non-live copies reload the
        // cover from the stored arguments, including blurCover.
        LandLayoutVideo sampleCoverVideo = (LandLayoutVideo) super.startWindowFullscreen(context, actionBar, statusBar);

        if (isLive) {
            sampleCoverVideo.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            sampleCoverVideo.coverImage.setImageBitmap(mFullPauseBitmap);
        } else {
            sampleCoverVideo.loadCover(coverUrl, placeholderRes, fallbackRes, blurCover);
        }

        if (sampleCoverVideo.layoutState == 2) {
            sampleCoverVideo.showEndLayout();
        }

        // The copy gets the current danmaku visibility, and its own danmaku view is prepared with
        // the parser it builds from the danmakuFile that cloneParams copied.
        sampleCoverVideo.setDanmaKuShow(getDanmaKuShow());
        attachDanmaku(sampleCoverVideo);
        return sampleCoverVideo;
    }

    protected void pauseDanmaku() {
        // Both methods do nothing until the view has been prepared, so they can be called before
        // any parser is attached.
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    protected void resumeDanmaku() {
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // the thumb layout is never hidden through this method
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        } else {
            super.setViewShowState(view, visibility);
        }
    }

    /**
     * super.onClick runs first, so the base player's own views keep their behaviour. The branches
     * below only match this class's extra controls.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == orderButton) {
            // Sends the fixed sample danmaku, with isLive set to true.
            sendDefaultDanmaku(true);
        } else if (v == refreshButton) {
            startPlayLogic();
        } else if (v == giftButton) {
            if (playerElementListener != null) {
                playerElementListener.onGiftClick();
            }
        } else if (v == danmuButton) {
            // Toggling flips the flag and then lets updateDanmakuIcon apply it on the UI thread.
            setDanmaKuShow(!danmakuShow);
            updateDanmakuIcon();
        } else if (v == shareButton) {
            if (playerElementListener != null) {
                playerElementListener.onShareClick();
            }
        } else if (v == changeChannelView) {
            // no action here
        } else if (v == focusButton) {
            if (playerElementListener != null) {
                playerElementListener.onFocusClick();
            }
        } else if (v == messageLayout) {
            if (playerElementListener != null) {
                playerElementListener.onMessageClick();
            }
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // The media is ready at this point, so the danmaku parser is attached to this player's
        // view if it is not prepared yet.
        attachDanmaku(this);
    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float mSeekTimePosition) {
        // Clearing mChangePosition before the base move handling stops a horizontal drag from
        // turning into a seek on live streams. Volume and brightness gestures are not affected
        // here.
        if (isLive) {
            mChangePosition = false;
        }
        super.touchSurfaceMove(deltaX, deltaY, mSeekTimePosition);
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (isLive) {
            mChangePosition = false;
        }
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        // Live streams show no seek-preview dialog.
        if (isLive)
            return;
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // The base class has already set its visibilities, so the start button and bottom
        // container are overridden here according to controlsHidden.
        if (!controlsHidden) {
            setViewShowState(mStartButton, VISIBLE);
        } else {
            setViewShowState(mStartButton, INVISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
        }

        setViewShowState(layoutRight, VISIBLE);

        // Stopping the spinner in normal, playing, paused, complete and error states keeps it from
        // animating while the player is idle.
        loadingDrawable.stop();

        Log.e(logTag, "changeUiToNormal: ");
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();

        setViewShowState(layoutRight, VISIBLE);

        // The thumb stays on screen while preparing, so the cover shows until the first frame
        // arrives.
        setViewShowState(mThumbImageViewLayout, VISIBLE);

        loadingDrawable.start();

        Log.e(logTag, "changeUiToPreparingShow:");
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(layoutRight, VISIBLE);
        loadingDrawable.stop();
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();

        setViewShowState(layoutRight, VISIBLE);

        // Live streams have no cover URL to fall back on, so the captured pause frame is shown
        // fit-centred on the cover image.
        if (isLive) {
            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            coverImage.setImageBitmap(mFullPauseBitmap);

            setViewShowState(coverImage, VISIBLE);
        } else {
            setViewShowState(mThumbImageViewLayout, VISIBLE);
        }

        loadingDrawable.stop();

        LogUtils.debug(logTag, "changeUiToPauseShow: " + layoutState);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();

        setViewShowState(layoutRight, VISIBLE);

        setViewShowState(mThumbImageViewLayout, VISIBLE);

        if (!controlsHidden) {
            setViewShowState(mStartButton, VISIBLE);
        } else {
            setViewShowState(mStartButton, INVISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
        }

        loadingDrawable.stop();

        Log.e(logTag, "changeUiToCompleteShow: ");
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();

        // The right-hand controls hide on error, while the top container is forced visible after
        // the base class has handled the state.
        setViewShowState(layoutRight, INVISIBLE);

        loadingDrawable.stop();

        Log.e(logTag, "changeUiToError: ");

        setViewShowState(mTopContainer, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();

        setViewShowState(layoutRight, VISIBLE);

        loadingDrawable.start();

        Log.e(logTag, "changeUiToPlayingBufferingShow: ");
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();

        // Each clear state hides the right column, matching hideAllWidget.
        setViewShowState(layoutRight, INVISIBLE);

        loadingDrawable.start();

        Log.e(logTag, "changeUiToClear: ");
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();

        setViewShowState(layoutRight, INVISIBLE);

        Log.e(logTag, "changeUiToPauseClear: ");
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();

        setViewShowState(layoutRight, INVISIBLE);

        Log.e(logTag, "changeUiToPlayingBufferingClear: ");
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        loadingDrawable.stop();

        Log.e(logTag, "changeUiToPlayingClear: ");
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();

        setViewShowState(layoutRight, INVISIBLE);

        loadingDrawable.stop();

        Log.e(logTag, "changeUiToPrepareingClear: ");
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();

        setViewShowState(layoutRight, INVISIBLE);

        loadingDrawable.stop();

        Log.e(logTag, "changeUiToCompleteClear: ");
    }

    @Override
    protected void updateStartImage() {
        // The base icon logic runs only outside fullscreen. The icon is then always replaced by
        // the skin-specific selector: pause while playing, play in every other state.
        if (!mIfCurrentIsFullscreen)
            super.updateStartImage();

        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                if (defaultSkin) {
                    imageView.setImageResource(R.drawable.video_click_pause_selector);
                } else {
                    imageView.setImageResource(R.drawable.video_click_pause_selector_light);
                }
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                if (defaultSkin) {
                    imageView.setImageResource(R.drawable.video_click_play_selector);
                } else {
                    imageView.setImageResource(R.drawable.video_click_play_selector_light);
                }
            } else {
                if (defaultSkin) {
                    imageView.setImageResource(R.drawable.video_click_play_selector);
                } else {
                    imageView.setImageResource(R.drawable.video_click_play_selector_light);
                }
            }
        }
    }

    /**
     * Shows the countdown panel over the player and hides the start button. layoutState is left
     * unchanged, so fullscreen entry does not replay the countdown.
     */
    public void startCountDown(long leftTime, CountDownView.OnFinishListener finishListener) {
        controlsHidden = true;
        mStartButton.setVisibility(GONE);
        statusLayout.setVisibility(View.VISIBLE);
        countdownLayout.setVisibility(View.VISIBLE);
        endLayout.setVisibility(View.GONE);
        countDownView.setFinishListener(finishListener);
        countDownView.setTime(leftTime);
    }

    /**
     * The arguments are stored before loading, so later reloads reuse them, including the blur
     * flag. The placeholder is used for both loading and error, and errorHolder is only stored.
     */
    public void loadCover(final String url, final int placeholder, final int errorHolder, final boolean blur) {
        this.coverUrl = url;
        this.placeholderRes = placeholder;
        this.fallbackRes = errorHolder;
        this.blurCover = blur;

        RequestOptions options = new RequestOptions();
        // frame(1000000) asks Glide for the frame at 1,000,000 microseconds, one second in, when
        // the URL points at a video.
        options.placeholder(placeholder).error(placeholder)
                .frame(1000000)
                .centerCrop();

        Glide.with(getContext())
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        if (blur) {
                            // Radius 5 on a bitmap scaled by 0.125. For example, a 1280 by 720
                            // frame is blurred at 160 by 90, and the centre-crop image view scales
                            // it back up.
                            Bitmap finalBitmap = blurBitmap(getContext(), resource, 5, 0.125f);
                            coverImage.setImageBitmap(finalBitmap);
                        } else {
                            coverImage.setImageBitmap(resource);
                        }
                    }
                });
    }

    public void refreshCover() {
        // Captures the current frame through initCover and shows it directly, without going
        // through Glide or the stored cover arguments.
        initCover();
        coverImage.setImageBitmap(mFullPauseBitmap);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius, float scaleRatio) {
        Log.i(logTag, "origin size:" + bitmap.getWidth() + "*" + bitmap.getHeight());
        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scaleRatio),
                Math.round(bitmap.getHeight() * scaleRatio), false);

        //Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);
        Log.i(logTag, "scale size:" + bitmap.getWidth() + "*" + bitmap.getHeight());

        //Create the in/out Allocations with the Renderscript
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createTyped(rs, allIn.getType());

        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur intrinsicBlurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //Perform the Renderscript
        intrinsicBlurScript.setInput(allIn);

        //Set the radius of the blur
        intrinsicBlurScript.setRadius(radius);

        intrinsicBlurScript.forEach(allOut);

        //Copy the blurred result back into the scaled bitmap
        allOut.copyTo(bitmap);
        rs.destroy();

        return bitmap;
    }

    /**
     * Sends a danmaku with the given text.
     *
     * @param content danmaku text
     */
    public void sendDanmaku(String content) {
        // A null danmaku from the factory, or a missing view, means nothing is sent. The text size
        // comes from the screen density, so no parser needs to be built.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku != null && danmakuView != null) {
            danmaku.text = content;
            danmaku.padding = 5;
            danmaku.priority = (byte) 0x08;
            danmaku.isLive = true;
            // Times are in milliseconds, so the danmaku is scheduled 500 ms after the view's
            // current time.
            danmaku.setTime(danmakuView.getCurrentTime() + 500);
            // A size of (x - 0.6) * 25, where x is the screen density. For example, x =
            // 1.6 gives 25.
            danmaku.textSize = (getResources().getDisplayMetrics().density - 0.6f) * 25;
            danmaku.textColor = 0xffffffff;
            danmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * Same path as sendDanmaku, but with fixed text, red text, a white shadow and a green border.
     * openOrClose is written to the danmaku's isLive flag.
     */
    public void sendDefaultDanmaku(boolean openOrClose) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku != null && danmakuView != null) {
            danmaku.text = "\u8fd9\u662f\u4e00\u6761\u5f39\u5e55 ";
            danmaku.padding = 5;
            danmaku.priority = (byte) 0x08;
            danmaku.isLive = openOrClose;
            danmaku.setTime(danmakuView.getCurrentTime() + 500);
            danmaku.textSize = (getResources().getDisplayMetrics().density - 0.6f) * 25;
            danmaku.textColor = 0xffff0000;
            danmaku.textShadowColor = 0xffffffff;
            danmaku.borderColor = 0xff00ff00;
            danmakuView.addDanmaku(danmaku);

        }
    }

    /**
     * A null stream, for example from a failed read, still yields a parser, but one whose parse()
     * returns an empty set, so prepare() can run.
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }
        // Loads with the loader chosen by TAG_BILI. On IllegalDataException only the stack trace
        // is printed, and the parser is still built from whatever the loader's data source holds.
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new DanmakuParser();
        parser.load(loader.getDataSource());
        return parser;
    }

    /**
     * Reads the whole file and joins its lines without separators inside an outer <i> element. The
     * result is returned as an in-memory stream using the platform default charset. Any read error
     * returns null, which createParser turns into an empty parser.
     */
    private InputStream readDanmakuFile(File file) {
        try {
            InputStream inputStream = new FileInputStream(file);
            InputStreamReader rdInputStream = new InputStreamReader(inputStream);
            BufferedReader rd = new BufferedReader(rdInputStream);
            StringBuilder sb = new StringBuilder();
            sb.append("<i>");
            String xmlDanmakuContent = rd.readLine();
            while (xmlDanmakuContent != null) {
                sb.append(xmlDanmakuContent);
                xmlDanmakuContent = rd.readLine();
            }
            sb.append("</i>");
            LogUtils.debug("3333333",sb.toString());
            inputStream.close();
            return new ByteArrayInputStream(sb.toString().getBytes());
        } catch (FileNotFoundException e) {
            LogUtils.error("TestFile", "The File doesn't not exist.");
        } catch (IOException e) {
            LogUtils.error("TestFile", e.getMessage());
        }
        return null;
    }

    public boolean isFullscreenMode() {
        return mIfCurrentIsFullscreen;
    }

    public TextView getChangeChannel() {
        return changeChannelView;
    }

    public ImageView getDanMu() {
        return danmuButton;
    }

    public ImageView getGift() {
        return giftButton;
    }

    public LinearLayout getLayoutRight() {
        return layoutRight;
    }

    public LinearLayout getMessageLayout() {
        return messageLayout;
    }

    public ImageView getOrder() {
        return orderButton;
    }

    public ImageView getRefresh() {
        return refreshButton;
    }

    public ImageView getShare() {
        return shareButton;
    }

    public ViewGroup getTopContainer() {
        return mTopContainer;
    }

    public IDanmakuView getDanmakuView() {
        return danmakuView;
    }

    public DanmakuContext getDanmakuContext() {
        return danmakuContext;
    }

    public boolean getDanmaKuShow() {
        return danmakuShow;
    }

    public void setDanmaKuShow(boolean show) {
        this.danmakuShow = show;
    }

    public File getmDumakuFile() {
        return danmakuFile;
    }

    public void setDanmaKuStream(File stream) {
        this.danmakuFile = stream;
        // The parser is attached to the current player, which may be the fullscreen copy, and only
        // while its view has not reported isPrepared(). The cast assumes that player is a
        // LandLayoutVideo.
        if(getDanmakuView() != null && !getDanmakuView().isPrepared()) {
            attachDanmaku((LandLayoutVideo) getCurrentPlayer());
        }
    }

    public BaseDanmakuParser getParser() {
        // Built once, on first use. The parser is kept afterwards, even an empty one from a failed
        // read, and setDanmaKuStream does not clear it. With no file set it returns null, so
        // attachDanmaku skips.
        if (parser == null) {
            if (danmakuFile != null) {
                this.parser = createParser(this.readDanmakuFile(danmakuFile));
            }
        }
        return parser;
    }

    public void setPlayerElementClickListener(PlayerElementListener listener) {
        this.playerElementListener = listener;
    }

    /**
     * A null info changes nothing. The avatar and focus button appear only for anchors, and
     * commentEnabled shows or hides the danmaku toggle, the danmaku view and the message entry
     * together.
     */
    public void setAnchorInfo(AnchorInfo info) {
        if (info != null) {
            anchorNameView.setText(info.name);
            likeCountView.setText(info.fans);
            if (info.anchor) {
                anchorHeadView.setVisibility(VISIBLE);

                RequestOptions options = new RequestOptions();
                options.frame(1000000)
                        .centerCrop();

                // The avatar loads with the application context, and the one-second frame options
                // are set as the request manager's defaults.
                Glide.with(getContext().getApplicationContext()).setDefaultRequestOptions(options)
                        .load(info.avatar)
                        .into(anchorHeadView);

                focusButton.setVisibility(VISIBLE);

                setFocusState(info.focused);
            } else {
                anchorHeadView.setVisibility(GONE);
                focusButton.setVisibility(GONE);
            }

            if (info.commentEnabled) {
                danmuButton.setVisibility(VISIBLE);
                danmakuView.setVisibility(VISIBLE);
                messageLayout.setVisibility(VISIBLE);
            } else {
                danmuButton.setVisibility(GONE);
                danmakuView.setVisibility(GONE);
                messageLayout.setVisibility(GONE);
            }
        }
    }

    public void setFocusState(boolean isFocused) {
        if (isFocused) {
            focusButton.setImageResource(R.drawable.video_focused_icon);
        } else {
            focusButton.setImageResource(R.drawable.video_focus_icon);
        }
    }

    /**
     * updateBottomProgress runs first. The time texts and seek bar are then switched through
     * setViewShowState, so their visibility follows the live flag at once.
     */
    public void setLive(boolean isLive) {
        this.isLive = isLive;

        updateBottomProgress();

        // Control progress`s text visibility by live or on-demand
        if (this.isLive) {
            // Live
            setViewShowState(mTotalTimeTextView, INVISIBLE);
            setViewShowState(mCurrentTimeTextView, INVISIBLE);
            setViewShowState(mProgressBar, INVISIBLE);
        } else {
            // On-demand
            setViewShowState(mTotalTimeTextView, VISIBLE);
            setViewShowState(mCurrentTimeTextView, VISIBLE);
            setViewShowState(mProgressBar, VISIBLE);
        }
    }

    public void updateBottomProgress() {
        // Live no need
        if (isLive) {
            // A null drawable removes the bottom progress line for live streams. On-demand always
            // gets the default video_progress drawable, whatever defaultSkin is set to.
            setBottomProgressBarDrawable(null);

        } else {

            setBottomProgressBarDrawable(getResources().getDrawable(R.drawable.video_progress));

        }

    }

    /**
     * Click callbacks for the player's extra controls, called from onClick. With no listener set,
     * those clicks are ignored.
     */
    public interface PlayerElementListener {
        void onGiftClick();

        void onShareClick();

        void onFocusClick();

        void onMessageClick();

        void onRetryClick();
    }

    /**
     * Switches the progress bar drawables between the default and the light skin.
     */
    public void setSkinType(boolean defaultSkin) {
        // Stored so that updateProgressViews and updateStartImage apply the same skin later, and
        // cloneParams copies it to the fullscreen instance.
        this.defaultSkin = defaultSkin;

        if (defaultSkin) {
            mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_video_seek_progress));
            mProgressBar.setThumb(getResources().getDrawable(R.drawable.player_video_seek_thumb));

            mBottomProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_progress));
        } else {
            mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_video_seek_progress_light));
            mProgressBar.setThumb(getResources().getDrawable(R.drawable.player_video_seek_thumb_light));

            mBottomProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_progress_light));
        }
    }
}
