/*
 * Skins the GSY standard player. It inflates its own layout and replaces the loading view's image
 * with a white spinning Circle drawable. It also swaps the seek bar, thumb, bottom bar and
 * start-button images between a dark and a light drawable set. The UI state hooks start the
 * spinner when preparing, and stop it in the pause, playing, error, complete and normal states; an
 * ENDownloadView loading view is started or reset alongside. The darkSkin flag set through
 * setSkinType is copied to a fullscreen clone in cloneParams, and resolveFullVideoShow applies
 * this instance's drawables to the clone before calling the base implementation.
 */
package com.evterio.mediaplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import moe.codeest.enviews.ENDownloadView;

public class VideoSimplePlayer extends StandardGSYVideoPlayer {

    /**
     * Spinner shown in mLoadingProgressBar, created by init. The pause and playing hooks call stop
     * on it without a null check, so they depend on init having run.
     */
    private com.github.ybq.android.spinkit.style.Circle loadingDrawable;
    /**
     * True selects the dark drawables, false the light ones. It stays false until setSkinType is
     * called, so the light set is what resolveFullVideoShow and updateStartImage use by default.
     */
    private boolean darkSkin;
    public VideoSimplePlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VideoSimplePlayer(Context context) {
        super(context);
    }

    public VideoSimplePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // The instanceof check leaves other loading views untouched. The Circle spinner is stopped
        // separately below either way.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        loadingDrawable.stop();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        loadingDrawable.stop();
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        if (mLoadingProgressBar instanceof ENDownloadView) {
            // The download animation is started only from state 0; a view in any other state is
            // left as it is.
            if (((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
                ((ENDownloadView) mLoadingProgressBar).start();
            }
        }

        // Stopped again in changeUiToPauseShow, changeUiToPlayingShow, changeUiToError,
        // changeUiToCompleteShow and changeUiToNormal.
        loadingDrawable.start();
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        // Null-checked here, unlike the pause and playing hooks, so these states can be entered
        // even if the drawable was never created.
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        // Both casts assume the source and target are VideoSimplePlayer; any other
        // GSYBaseVideoPlayer subclass throws ClassCastException here.
        VideoSimplePlayer simplePlayer = (VideoSimplePlayer) from;
        VideoSimplePlayer simplePlayer2 = (VideoSimplePlayer) to;
        // Only darkSkin is carried over. The clone builds its own spinner drawable in its own
        // init.
        simplePlayer2.darkSkin = simplePlayer.darkSkin;
    }

    @Override
    public int getLayoutId() {
        // The base class inflates this layout. Its loading view must be an ImageView, or the cast
        // in init fails.
        return R.layout.player_video_simple_layout;
    }

    public ViewGroup getTopContainer() {
        return mTopContainer;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Runs after super.init, so mLoadingProgressBar is already bound when the drawable is
        // attached to it.
        loadingDrawable = new com.github.ybq.android.spinkit.style.Circle();
        // The 100 by 100 pixel bounds give the drawable a size before it is set on the ImageView.
        loadingDrawable.setBounds(0, 0, 100, 100);
        loadingDrawable.setColor(Color.WHITE);
        ((ImageView)mLoadingProgressBar).setImageDrawable(loadingDrawable);
        // A transparent background lets only the white spinner show over the video.
        mLoadingProgressBar.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void resolveFullVideoShow(Context context, GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        // Uses this instance's darkSkin, not the clone's field, to restyle the clone's seek bar,
        // thumb and bottom bar before the base implementation runs.
        VideoSimplePlayer videoSimplePlayer = (VideoSimplePlayer) gsyVideoPlayer;
        if (darkSkin) {
            videoSimplePlayer.mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_video_seek_progress));
            videoSimplePlayer.mProgressBar.setThumb(getResources().getDrawable(R.drawable.player_video_seek_thumb));
            videoSimplePlayer.mBottomProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_progress));
        } else {
            videoSimplePlayer.mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_video_seek_progress_light));
            videoSimplePlayer.mProgressBar.setThumb(getResources().getDrawable(R.drawable.player_video_seek_thumb_light));
            videoSimplePlayer.mBottomProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_progress_light));
        }
        super.resolveFullVideoShow(context, gsyVideoPlayer, frameLayout);
    }

    public void setSkinType(boolean darkSkin) {
        // Stores the flag for updateStartImage, cloneParams and resolveFullVideoShow, then
        // restyles the seek and bottom bars at once. The start button only changes on its next
        // updateStartImage call.
        this.darkSkin = darkSkin;
        if (darkSkin) {
            mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_video_seek_progress));
            mProgressBar.setThumb(getResources().getDrawable(R.drawable.player_video_seek_thumb));
            mBottomProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_progress));
        } else {
            mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_video_seek_progress_light));
            mProgressBar.setThumb(getResources().getDrawable(R.drawable.player_video_seek_thumb_light));
            mBottomProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_progress_light));
        }
    }

    @Override
    protected void updateStartImage() {
        // In fullscreen the base image update is skipped. Inline, the base image is set first and
        // then overwritten below.
        if (!mIfCurrentIsFullscreen) {
            super.updateStartImage();
        }
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // The pause image is shown only while playing. Error and every other state show the
            // play image for the current skin.
            if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                if (darkSkin) {
                    imageView.setImageResource(R.drawable.video_click_pause_selector);
                } else {
                    imageView.setImageResource(R.drawable.video_click_pause_selector_light);
                }
            } else if (mCurrentState == GSYVideoView.CURRENT_STATE_ERROR) {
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
