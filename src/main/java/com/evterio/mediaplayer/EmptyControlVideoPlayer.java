/*
 * Video player view built on StandardGSYVideoPlayer that rewrites the state-driven UI hooks around
 * a white Circle spinner, which is created in init and placed in the loading view. Surface
 * gestures are switched off: moves no longer seek or change volume or brightness, and double taps
 * do nothing. loadCover fetches a cover through Glide into thumbImage and can shrink and blur it
 * with RenderScript first. applyPauseCover shows the base class pause bitmap instead. Host code
 * can supply its own time labels and SeekBar, and it learns of completion through ControlListener.
 */
package com.evterio.mediaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evterio.base.utils.LogUtils;
import com.github.ybq.android.spinkit.style.Circle;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import moe.codeest.enviews.ENDownloadView;

public class EmptyControlVideoPlayer extends StandardGSYVideoPlayer {
    private static final String TAG = EmptyControlVideoPlayer.class.getSimpleName();
    private String coverUrl;
    private int placeholderRes;
    private ImageView thumbImage;
    /**
     * Created in init, and every UI hook below calls start or stop on it, so none of those hooks
     * may run before init.
     */
    private Circle loadingDrawable;
    private boolean pending;
    /**
     * Optional. While it is null, completion is simply not reported.
     */
    private ControlListener controlListener;
    public EmptyControlVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        // Runs after super, so the base complete layout is in place before the spinner halts and
        // the listener is told.
        loadingDrawable.stop();
        if(controlListener != null){
            controlListener.onComplete();
        }
    }

    @Override
    protected void changeUiToPauseShow() {
        // Sets every view state here instead of calling super. The layout matches the playing
        // state, plus a pause cover refresh at the end.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        // The lock button shows only in fullscreen with mNeedLockFull set. Otherwise it is GONE,
        // so it takes no layout space.
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if(mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView)mLoadingProgressBar).reset();
        }
        loadingDrawable.stop();
        updateStartImage();
        // Base class helper, called last so it acts on the visibility set above.
        updatePauseCover();
    }

    @Override
    protected void changeUiToPlayingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if(mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView)mLoadingProgressBar).reset();
        }
        loadingDrawable.stop();
        updateStartImage();
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        loadingDrawable.stop();
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        loadingDrawable.stop();
    }

    @Override
    protected void changeUiToPreparingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        // Hides the start button and shows the loading view. The thumbnail layout is made visible
        // so the cover stays on screen while the video prepares.
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if(mLoadingProgressBar instanceof ENDownloadView) {
            // The download view is started only when its current state reads 0.
            if(((ENDownloadView)mLoadingProgressBar).getCurrentState() == 0) {
                ((ENDownloadView)mLoadingProgressBar).start();
            }
        }
        // Only the preparing state starts the spinner; the playing, pause, complete, error and
        // normal states stop it.
        loadingDrawable.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_empty_control_video;
    }

    @Override
    protected void init(Context context) {
        // mLoadingProgressBar is read right after this, so the base init has to run first.
        super.init(context);
        Debuger.enable();
        thumbImage = findViewById(R.id.thumbImage);
        loadingDrawable = new Circle();
        // Gives the spinner a fixed 100 by 100 pixel drawing area. The loading view in this layout
        // must be an ImageView, or the cast on the next lines throws ClassCastException.
        loadingDrawable.setBounds(0, 0, 100, 100);
        loadingDrawable.setColor(Color.WHITE);
        ((ImageView)mLoadingProgressBar).setImageDrawable(loadingDrawable);
        // Clears the background so only the spinner drawable shows.
        mLoadingProgressBar.setBackgroundColor(Color.TRANSPARENT);
    }


    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        // Cleared after super has chosen a gesture mode, so the move ends up neither seeking nor
        // changing volume or brightness.
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    /**
     * Left empty so a double tap on the surface has no effect.
     */
    @Override
    protected void touchDoubleUp() {
    }

    @Override
    public void onInfo(int what, int extra) {
        // The base handling runs first. Code 3 then switches to the cleared playing UI, and 40020
        // re-shows the preparing UI with its spinner.
        super.onInfo(what, extra);
        switch (what) {
            case 3:
                changeUiToPlayingClear();
                break;
            case 40020:
                changeUiToPreparingShow();
                break;
        }
    }

    public interface ControlListener {
        void onComplete();
    }

    /**
     * Passing null turns completion reporting off.
     */
    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    public EmptyControlVideoPlayer(Context context) {
        super(context);
    }

    public EmptyControlVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadCover(String imageUrl, @DrawableRes final int placeholderRes,final boolean blur) {
        coverUrl = imageUrl;
        this.placeholderRes = placeholderRes;
        RequestOptions options = new RequestOptions();
        // The same drawable serves as placeholder and error image, so a failed load leaves the
        // placeholder in place. frame(1000000) asks Glide for the frame at 1,000,000 microseconds,
        // one second in, when the URL is a video.
        options.placeholder(placeholderRes)
                .error(placeholderRes)
                .frame(1000000)
                .centerCrop();
        // asBitmap makes Glide hand a Bitmap to the SimpleTarget, which the blur step needs. The
        // request is tied to this view's context.
        Glide.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Glide delivers on the main thread, so the blur runs there, with radius 5
                        // on a copy scaled to one eighth.
                        if(blur) {
                            final Bitmap blurBitmap;
                            blurBitmap = blurBitmap(getContext(), resource, 5, 0.125f);
                            thumbImage.setImageBitmap(blurBitmap);
                        } else {
                            thumbImage.setImageBitmap(resource);
                        }
                    }
                });
    }
    /**
     * 模糊图片
     * @param context
     * @param bitmap       原图
     * @param radius       模糊半径 0~25
     * @param scaleRatio   缩放比 0~1 越小图片越小,模糊效果越明显
     * @return 模糊图片
     */
    private Bitmap blurBitmap(Context context, final Bitmap bitmap, int radius, float scaleRatio) {
        LogUtils.d(TAG, "origin size:" + bitmap.getWidth() + "*" + bitmap.getHeight());
        // Scaling down first makes the blur cheaper and stronger: a 1280×720 cover with ratio
        // 0.125 becomes 160×90. Because of Math.round, a side shorter than 4 pixels becomes 0,
        // which createScaledBitmap rejects.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scaleRatio), Math.round(bitmap.getHeight() * scaleRatio), false);
        RenderScript rs = RenderScript.create(context);
        LogUtils.d(TAG, "scale size:" + scaledBitmap.getWidth() + "*" + scaledBitmap.getHeight());
        final Allocation input = Allocation.createFromBitmap(rs, scaledBitmap); //use this constructor for best performance, because it uses USAGE_SHARED mode which reuses memory
        // The output allocation has the same type, and so the same size, as the input.
        final Allocation output = Allocation.createTyped(rs, input.getType());
        // U8_4 means four unsigned 8-bit channels per pixel.
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(radius);
        script.forEach(output);
        // The blurred pixels are written back into scaledBitmap, which becomes the result.
        output.copyTo(scaledBitmap);
        // Destroyed only after the copy, because the result already lives in the bitmap.
        rs.destroy();
        return scaledBitmap;
    }

    public void applyPauseCover() {
        // initCover is called before mFullPauseBitmap is read. The thumb then shows whatever that
        // field holds, and a null value clears the image.
        initCover();
        thumbImage.setImageBitmap(mFullPauseBitmap);
    }

    public void setProgressViews(TextView currentTimeTextView, SeekBar progressBar, TextView totalTimeTextView) {
        mCurrentTimeTextView = currentTimeTextView;
        mProgressBar = progressBar;
        mTotalTimeTextView = totalTimeTextView;
        // Registering this player routes drags on the supplied SeekBar into the base seek
        // handling. progressBar must not be null.
        mProgressBar.setOnSeekBarChangeListener(this);

    }
}
