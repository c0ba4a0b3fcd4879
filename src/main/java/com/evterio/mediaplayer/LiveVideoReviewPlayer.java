/*
 * Video player view on StandardGSYVideoPlayer that gets its video manager from PlayerManager, and
 * returns from fullscreen and releases videos through it too. All of these use one key built from
 * TAG, mPlayPosition and mPlayTag, so each instance works with its own manager. Pressing start
 * first pauses every other manager in PlayerManager's map. The UI hooks add a time label, which
 * the normal, paused (outside fullscreen), complete and error hooks show and the preparing,
 * playing, buffering and clear hooks hide. They also keep the cover layout up while preparing and
 * buffering, and drive a white Circle spinner. A darkSkin flag picks dark or light seek bar and
 * start icon drawables, and it is carried into the fullscreen copy together with the cover.
 */
package com.evterio.mediaplayer;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evterio.base.utils.LogUtils;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.Map;

import moe.codeest.enviews.ENDownloadView;

public class LiveVideoReviewPlayer extends StandardGSYVideoPlayer {
    private static final String TAG = LiveVideoReviewPlayer.class.getSimpleName();

    /**
     * False until setSkinType is called. updateStartImage and resolveFullVideoShow read it, and
     * cloneParams copies it.
     */
    private boolean darkSkin;
    private ImageView thumbImage;
    private TextView timeText;
    /**
     * Kept together with placeholderRes so startWindowFullscreen can reload the same cover into
     * the fullscreen copy.
     */
    private String coverUrl;
    private int placeholderRes;
    private com.github.ybq.android.spinkit.style.Circle loadingDrawable;

    public LiveVideoReviewPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LiveVideoReviewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVideoReviewPlayer(Context context) {
        super(context);
    }

    /**
     * Loads straight into thumbImage, so init must have run. The application context keeps the
     * request off any activity lifecycle. frame(1000000) picks the frame one second into a video
     * URL, and the placeholder doubles as the error image.
     */
    public void loadCover(String imageUrl, @DrawableRes int placeholderRes) {
        coverUrl = imageUrl;
        this.placeholderRes = placeholderRes;
        Glide.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .frame(1000000)
                        .centerCrop()
                        .error(placeholderRes)
                        .placeholder(placeholderRes))
                .load(imageUrl)
                .into(thumbImage);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        timeText = findViewById(R.id.time);
        thumbImage = findViewById(R.id.thumbImage);
        // The cover layout is forced visible only when the state is -1, normal or error. Any other
        // state leaves it untouched.
        if(mThumbImageViewLayout != null && (mCurrentState == -1
                || mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        loadingDrawable = new com.github.ybq.android.spinkit.style.Circle();
        loadingDrawable.setBounds(0, 0, 100, 100);
        loadingDrawable.setColor(Color.WHITE);
        ((ImageView)mLoadingProgressBar).setImageDrawable(loadingDrawable);
        // The cast above requires the loading view to be an ImageView. The background is cleared
        // so only the spinner shows.
        mLoadingProgressBar.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_video_review_layout;
    }

    @Override
    protected int getFullId() {
        // Returns PlayerManager's fullscreen id instead of the base default, so fullscreen lookups
        // here and in PlayerManager agree.
        return PlayerManager.FULLSCREEN_ID;
    }

    @Override
    protected int getSmallId() {
        // Same as getFullId, but for the small window id.
        return PlayerManager.SMALL_ID;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // Looks up the manager for this key, gives it the application context, then looks it up
        // again to return it. Both lookups must see the same key, so mPlayPosition and mPlayTag
        // should not change in between.
        PlayerManager.getManager(getKey()).initContext(getContext().getApplicationContext());
        return PlayerManager.getManager(getKey());
    }

    /**
     * 获取key
     */
    public String getKey() {
        // A position of -22 or an empty tag only logs an error, and a key is still returned. For
        // example, position 3 with tag "list" gives "LiveVideoReviewPlayer3list", and a null tag
        // puts the text "null" into the key.
        if(mPlayPosition == -22) {
            Debuger.printfError(LiveVideoReviewPlayer.class.getSimpleName() + " used getKey() ******* PlayPosition never set. ********");
        }
        if(TextUtils.isEmpty(mPlayTag)) {
            Debuger.printfError(LiveVideoReviewPlayer.class.getSimpleName() + " used getKey() ******* PlayTag never set. ********");
        }
        return TAG + mPlayPosition + mPlayTag;
    }

    @Override
    protected void clickStartIcon() {
        // Every other manager is paused under its own key before super starts this one, so only
        // this player's manager is left playing. A null or empty map skips the loop.
        Map<String, PlayerManager> managerMap = PlayerManager.getManagerMap();
        if (managerMap != null && !managerMap.isEmpty()) {
            for (Map.Entry<String, PlayerManager> entry : managerMap.entrySet()) {
                if (!entry.getKey().equals(getKey())) {
                    entry.getValue().pauseVideo(entry.getKey());
                }
            }
        }
        super.clickStartIcon();
    }

    @Override
    protected boolean backFromFull(Context context) {
        // Uses the same key as getGSYVideoManager, so it acts on this player's manager.
        return PlayerManager.backFromWindowFull(context, getKey());
    }

    @Override
    protected void releaseVideos() {
        // Releases only the videos filed under this player's key.
        PlayerManager.releaseAllVideos(getKey());
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Hides the time label on this small player before the fullscreen copy is built.
        setViewShowState(timeText, INVISIBLE);
        LiveVideoReviewPlayer videoPlayer = (LiveVideoReviewPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        // The fullscreen copy has its own thumbImage, so the cover is reloaded there with the
        // stored URL and placeholder. The cast assumes super returns an instance of this class.
        videoPlayer.loadCover(coverUrl, placeholderRes);
        return videoPlayer;
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        LiveVideoReviewPlayer gsyVideoPlayer = (LiveVideoReviewPlayer) from;
        LiveVideoReviewPlayer sampleVideo = (LiveVideoReviewPlayer) to;
        // Copying darkSkin lets the fullscreen copy's updateStartImage pick the same icon set.
        sampleVideo.darkSkin = gsyVideoPlayer.darkSkin;
    }

    @Override
    protected void resolveFullVideoShow(Context context, GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        // Reads this player's darkSkin, not the copy's, and dresses the copy's seek and bottom
        // bars before super lays it out. The drawables match those chosen in setSkinType.
        LiveVideoReviewPlayer sampleVideo = (LiveVideoReviewPlayer) gsyVideoPlayer;
        //设置全屏模式的seek progress
        if(darkSkin) {
            sampleVideo.mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_video_seek_progress));
            sampleVideo.mProgressBar.setThumb(getResources().getDrawable(R.drawable.player_video_seek_thumb));
            sampleVideo.mBottomProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_progress));
        } else {
            sampleVideo.mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_video_seek_progress_light));
            sampleVideo.mProgressBar.setThumb(getResources().getDrawable(R.drawable.player_video_seek_thumb_light));
            sampleVideo.mBottomProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_progress_light));
        }
        super.resolveFullVideoShow(context, gsyVideoPlayer, frameLayout);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Idle state: the time label returns and the spinner halts.
        setViewShowState(timeText, VISIBLE);
        loadingDrawable.stop();
        LogUtils.log(TAG, "changeUiToNormal: ");
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(timeText, INVISIBLE);
        LogUtils.log(TAG, "changeUiToPrepareingClear: ");
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // Reapplied after super so the cover stays up and the time label stays hidden while
        // preparing.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(timeText, INVISIBLE);
        LogUtils.log(TAG, "changeUiToPreparingShow: ");
        if(mLoadingProgressBar instanceof ENDownloadView) {
            if(((ENDownloadView)mLoadingProgressBar).getCurrentState() == 0) {
                ((ENDownloadView)mLoadingProgressBar).start();
            }
        }
        // The spinner runs from preparing until the playing, pause, complete, error or normal
        // state stops it.
        loadingDrawable.start();
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();

        LogUtils.log(TAG, "changeUiToPlayingClear: ");
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        // Hides the time label during playback. The loading views are reset and the spinner stops
        // once frames play.
        setViewShowState(timeText, INVISIBLE);
        if(mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView)mLoadingProgressBar).reset();
        }
        loadingDrawable.stop();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        // Keeps the cover layout visible while buffering during playback.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(timeText, INVISIBLE);
        LogUtils.log(TAG, "changeUiToPlayingBufferingShow: ");
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(timeText, INVISIBLE);
        LogUtils.log(TAG, "changeUiToPlayingBufferingClear: ");
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // Outside fullscreen, a pause hides the bottom controls and shows the cover and time
        // label, as in the idle state. In fullscreen, the base pause layout is left as is.
        if(!mIfCurrentIsFullscreen) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mThumbImageViewLayout, VISIBLE);
            setViewShowState(timeText, VISIBLE);
        }
        if(mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView)mLoadingProgressBar).reset();
        }
        loadingDrawable.stop();
        LogUtils.log(TAG, "changeUiToPauseShow: ");
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        LogUtils.log(TAG, "changeUiToPauseClear: ");
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        setViewShowState(timeText, INVISIBLE);
        LogUtils.log(TAG, "changeUiToClear: ");
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        // After completion the bottom controls are hidden and the time label shown, outside
        // fullscreen or not.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(timeText, VISIBLE);
        loadingDrawable.stop();
        LogUtils.log(TAG, "changeUiToCompleteShow: ");
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        // The time label also stays visible in the cleared complete state.
        setViewShowState(timeText, VISIBLE);
        LogUtils.log(TAG, "changeUiToCompleteClear: ");
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        // The time label is shown on error, and the spinner stops because preparing has ended.
        setViewShowState(timeText, VISIBLE);
        loadingDrawable.stop();
        LogUtils.log(TAG, "changeUiToError: ");
    }

    /**
     * Applies the drawables to this player's bars at once, so it must run after init. The choice
     * is also remembered for the start icon and the fullscreen copy.
     */
    public void setSkinType(boolean darkSkin) {
        this.darkSkin = darkSkin;
        if(darkSkin) {
            mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_video_seek_progress));
            mProgressBar.setThumb(getResources().getDrawable(R.drawable.player_video_seek_thumb));
            mBottomProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_progress));
        } else {
            mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_video_seek_progress_light));
            mProgressBar.setThumb(getResources().getDrawable(R.drawable.player_video_seek_thumb_light));
            mBottomProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_progress_light));
        }
    }

    public void setTimeStr(String timeStr){
        // timeText is found in init, so this must not be called earlier.
        timeText.setText(timeStr);
    }

    @Override
    protected void updateStartImage() {
        // The base icon update runs only outside fullscreen. Either way the image is then
        // replaced: the pause selector while playing and the play selector in every other state,
        // each in its dark or light variant according to darkSkin.
        if(!mIfCurrentIsFullscreen){
            super.updateStartImage();
        }
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                if (darkSkin) {
                    imageView.setImageResource(R.drawable.video_click_pause_selector);
                } else {
                    imageView.setImageResource(R.drawable.video_click_pause_selector_light);
                }
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                if (darkSkin) {
                    imageView.setImageResource(R.drawable.video_click_play_selector);
                } else {
                    imageView.setImageResource(R.drawable.video_click_play_selector_light);
                }
            } else {
                if (darkSkin) {
                    imageView.setImageResource(R.drawable.video_click_play_selector);
                } else {
                    imageView.setImageResource(R.drawable.video_click_play_selector_light);
                }
            }
        }
    }
}
