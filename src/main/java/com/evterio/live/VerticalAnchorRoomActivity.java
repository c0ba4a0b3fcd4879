/*
 * Runs a portrait live-broadcast screen that pushes camera video and audio through a KSYStreamer
 * to a URL passed in the launching intent. initData drives setup in a fixed order.
 * buildStreamConfig reads the extras and the LiveConfig, bindViews attaches the controls fragment
 * and wires its callbacks to the streamer, and configureStreamer applies resolution, bitrate,
 * encoder, camera, beauty and colour-filter settings. The lifecycle callbacks pause and resume the
 * streamer, showing a background picture and dummy audio while paused, and the camera preview
 * starts through the permission check on each resume. Streamer errors are routed to onStreamError,
 * which can switch the encoder and restart the stream after a delay.
 */
package com.evterio.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.live.filter.CameraFactory;
import com.evterio.live.fragments.VerticalAnchorAllFunsFragment;
import com.evterio.live.model.LiveConfig;
import com.evterio.live.widget.BeautyDialog;
import com.evterio.live.widget.CameraHintView;
import com.evterio.live.widget.VerticalLiveRoomHeaderLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ksyun.media.streamer.capture.camera.CameraTouchHelper;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.util.device.DeviceInfo;
import com.ksyun.media.streamer.util.device.DeviceInfoTools;

import java.util.List;

/**
 * Implements the permission-result callback so that the request made in checkPermissions can start
 * the camera preview once the first requested permission is granted.
 */
public class VerticalAnchorRoomActivity  extends FullScreenBaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String TAG = "BaseCameraActivity";

    /**
     * onRequestPermissionsResult acts only on this request code and ignores results for any other
     * code.
     */
    protected static final int REQUEST_CODE_PERMISSIONS = 1;

    protected GLSurfaceView surfaceView;
    protected CameraHintView cameraHintView;
    protected FrameLayout funsContainer;
    /**
     * Built once in initData by buildStreamConfig and read afterwards by configureStreamer.
     */
    protected StreamConfig streamConfig;
    /**
     * Only toggleFlash flips this flag; the fragment's onFlashToggled calls toggleTorch directly
     * and leaves it unchanged.
     */
    protected boolean flashOn;
    /**
     * Set by startStreaming and cleared by stopStreaming, whether or not the streamer call
     * succeeds; toggleStreaming reads it to pick the next action.
     */
    protected boolean streaming;
    /**
     * Once set, these two flags stay true for the life of the activity. After a software failure,
     * a later hardware failure therefore goes straight to the compat mode.
     */
    protected boolean hwEncoderFailed;
    protected boolean swEncoderFailed;
    protected KSYStreamer streamer;

    /**
     * Assigned in buildStreamConfig and replaced by a default instance when the extra is missing,
     * so it is non-null from then on.
     */
    private LiveConfig liveConfig;
    private VerticalAnchorAllFunsFragment funsFragment;
    private ImgBeautyProFilter beautyFilter;
    private BeautyDialog beautyDialog;
    /**
     * The colour filter last applied by applyFilter. enableBeauty re-adds it each time it resets
     * the filter chain, and applyFilter replaces it in place.
     */
    private ImgFilterBase filter;
    private String roomId;
    private String roomName;

    /**
     * The picture shown by showBgPicture while the activity is paused.
     */
    protected String backgroundUrl = "assets://bg.jpg";
    private String streamUrl;
    // 磨皮
    private int dermabrasionProgress = 0;
    // 美白
    private int skinWhiteningProgress = 0;
    // 红润
    private int ruddyProgress = 0;

    // 磨皮
    private int dermabrasionValue = 0;
    // 美白
    private int skinWhiteningValue = 0;
    // 红润
    private int ruddyValue = 0;

    // 美颜
    private boolean beautyEnabled = false;

    /**
     * Receives the beauty dialog's on/off toggle and slider changes and turns them into
     * filter-chain and filter-parameter updates.
     */
    private BeautyDialog.BeautyDialogListener beautyListener = new BeautyDialog.BeautyDialogListener() {

        @Override
        public void onBeautyToggled(boolean isBeauty) {
            if (isBeauty) {
                // initBeautyFilter must come first, because enableBeauty hands beautyFilter to the
                // filter manager.
                initBeautyFilter();
            } else {
                // Dropping the filter means the next toggle on builds a fresh object, and the
                // dialog defaults are recomputed from it.
                beautyFilter = null;
            }
            enableBeauty(isBeauty);
        }

        @Override
        public void onBeautyValuesChanged(int dermabrasionValue, int skinWhiteningValue, int ruddyValue) {

            // The values are also stored in fields, so the next onBeautyClicked shows them as the
            // dialog's current values.
            setBeautyParams(dermabrasionValue, skinWhiteningValue, ruddyValue);
        }
    };private void initBeautyFilter() {
        // The filter is created once and then reused. Creating it overwrites the progress fields
        // read from liveConfig in initData with the filter's own defaults.
        if (beautyFilter == null) {
            beautyFilter = new ImgBeautyProFilter(streamer.getGLRender(),this,3);
            // Ratios are scaled to 0–100 and truncated by the int cast, so a grind ratio of 0.456
            // gives 45.
            dermabrasionProgress = (int) (beautyFilter.getGrindRatio() * 100);
            skinWhiteningProgress = (int) (beautyFilter.getWhitenRatio() * 100);
            // Ruddy is mapped from its ratio with r*50+50, so a ratio of 0.3 gives 65.
            ruddyProgress = (int) (beautyFilter.getRuddyRatio() * 50 + 50);
        }
    }
    /**
     * Forwards every streamer info event to onStreamInfo, which subclasses can override.
     */
    private KSYStreamer.OnInfoListener infoListener = new KSYStreamer.OnInfoListener() {
        @Override
        public void onInfo(int what, int arg1, int arg2) {
            onStreamInfo(what, arg1, arg2);
        }
    };

    /**
     * Forwards every streamer error to onStreamError, which decides whether to restart.
     */
    private KSYStreamer.OnErrorListener errorListener = new KSYStreamer.OnErrorListener() {
        @Override
        public void onError(int what, int arg1, int arg2) {
            onStreamError(what, arg1, arg2);
        }
    };

    /**
     * The stream is stopped before finish, and the streamer itself is released later in onDestroy.
     */
    private void exitRoom() {
        stopStreaming();
        finish();
    }

    /**
     * The flag is inverted for the preview mixer's index 0 and passed unchanged to
     * setFrontCameraMirror, so true gives mixer mirror false and front-camera mirror true.
     */
    private void setCameraMirror(boolean isMirror) {
        streamer.getImgTexPreviewMixer().setMirror(0, !isMirror);
        streamer.setFrontCameraMirror(isMirror);
    }

    private void setMuted(boolean muted) {
        streamer.setMuteAudio(muted);
    }

    /**
     * Makes the same two calls as setCameraMirror; initData calls it with true right after
     * configureStreamer.
     */
    private void setPreviewMirror(boolean mirror) {
        streamer.getImgTexPreviewMixer().setMirror(0, !mirror);
        streamer.setFrontCameraMirror(mirror);
    }

    /**
     * Moves the encoder down one step based on the current method. 2 becomes 3, or becomes 1 if
     * software has already failed, and 3 becomes 1. Any other method is left as it is, although
     * onStreamError still restarts the stream.
     */
    protected void onEncoderError() {
        int vcodecId = streamer.getVideoEncodeMethod();
        // 2: hardware encoding, 3: software encoding, 1: software compat encoding
        if (vcodecId == 2) {
            hwEncoderFailed = true;
            if (swEncoderFailed) {
                streamer.setEncodeMethod(1);
                LogUtils.error(TAG, "Got HW encoder error, switch to SOFTWARE_COMPAT mode");
            } else {
                streamer.setEncodeMethod(3);
                LogUtils.error(TAG, "Got HW encoder error, switch to SOFTWARE mode");
            }
        } else if (vcodecId == 3) {
            swEncoderFailed = true;
            streamer.setEncodeMethod(1);
            LogUtils.error(TAG, "Got SW encoder error, switch to SOFTWARE_COMPAT mode");
        }
    }

    /**
     * Paired with resumeStreaming. The camera is stopped and a still background plus dummy audio
     * are fed in place of the live capture.
     */
    protected void pauseStreaming() {
        streamer.onPause();
        streamer.stopCameraPreview();
        streamer.showBgPicture(backgroundUrl);
        streamer.setUseDummyAudioCapture(true);
    }

    /**
     * Calls are made in reverse order of pauseStreaming. Permissions are re-checked on every
     * resume, which is also how startCameraPreview first runs after initData.
     */
    protected void resumeStreaming() {
        streamer.onResume();
        streamer.hideBgPicture();
        checkPermissions();
        streamer.setUseDummyAudioCapture(false);
    }

    /**
     * Must run after the streamer exists, because the fragment receives the streamer and its
     * callbacks call it directly.
     */
    protected void bindViews() {
        surfaceView = (GLSurfaceView) findViewById(R.id.gl_surface_view);
        cameraHintView = (CameraHintView) findViewById(R.id.mCameraHintView);
        funsContainer = (FrameLayout) findViewById(R.id.mAnchorAllFuns);

        roomId = getIntent() != null ? getIntent().getStringExtra("roomId") : "";
        roomName = getIntent() != null ? getIntent().getStringExtra("roomName") : "直播间";

        // Looking the fragment up by container id first reuses one the FragmentManager has already
        // restored, so a second copy is not added on top of it.
        funsFragment = (VerticalAnchorAllFunsFragment) getSupportFragmentManager().findFragmentById(R.id.mAnchorAllFuns);
        if (funsFragment == null) {
            funsFragment = VerticalAnchorAllFunsFragment.newInstance(roomId, roomName, false);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.mAnchorAllFuns, funsFragment)
                    .commitAllowingStateLoss();
        }
        funsFragment.setCallback(streamer);

        funsFragment.setElementOnclickListener(new VerticalLiveRoomHeaderLayout.OnElementClickListener() {
            @Override
            public void onFocusClick() {

            }

            @Override
            public void onClose() {
                exitRoom();
            }
        });

        funsFragment.setOnCameraActionClickListener(new VerticalAnchorAllFunsFragment.CameraActionListener() {
            @Override
            public void onSwitchCamera() {
                streamer.switchCamera();
            }

            @Override
            public void onMirrorToggled(boolean checked) {
                setCameraMirror(checked);
            }

            @Override
            public void onPauseToggled(boolean checked) {
                // Only the streamer is paused here. Unlike pauseStreaming, the camera preview,
                // background picture and audio source are not changed.
                if (checked) {
                    streamer.onPause();
                } else {
                    streamer.onResume();
                }
            }

            @Override
            public void onMuteToggled(boolean checked) {
                setMuted(checked);
            }

            @Override
            public void onBeautyClicked() {
                // The dialog may already exist, because configureStreamer creates it when the
                // LiveConfig has beauty open.
                if (beautyDialog == null) {
                    beautyDialog = new BeautyDialog(VerticalAnchorRoomActivity.this);
                }
                beautyDialog.setBeautyDialogListener(beautyListener);
                // When the filter is created here, the defaults passed to the dialog come from its
                // ratios. The current values are the last ones given to setBeautyParams, or 0 if
                // it has never been called.
                initBeautyFilter();
                beautyDialog.setDefaultValues(dermabrasionProgress, skinWhiteningProgress,
                        ruddyProgress);
                beautyDialog.setCurrentValues(dermabrasionValue, skinWhiteningValue, ruddyValue);
                beautyDialog.show();
            }

            @Override
            public void onFlashToggled(boolean checked) {
                // This toggles the torch without updating flashOn, so toggleFlash can disagree
                // with the torch's real state afterwards.
                streamer.toggleTorch(checked);
            }

            @Override
            public void onFilterSelected(String filterName) {
                applyFilter(filterName);
            }
        });
    }

    protected boolean isHardwareEncoderSupported() {
        DeviceInfo deviceInfo = DeviceInfoTools.getInstance().getDeviceInfo();
        if (deviceInfo != null) {
            Log.i(TAG, "deviceInfo:" + deviceInfo.printDeviceInfo());
            // Only encode_method == 1 counts as supported. Null device info yields false, and
            // buildStreamConfig then picks mode 3.
            return deviceInfo.encode_method == 1;
        }
        return false;
    }

    /**
     * Keeps flashOn in step with the torch state it sets.
     */
    protected void toggleFlash() {
        if (flashOn) {
            streamer.toggleTorch(false);
            flashOn = false;
        } else {
            streamer.toggleTorch(true);
            flashOn = true;
        }
    }

    protected void toggleStreaming() {
        if (streaming) {
            stopStreaming();
        } else {
            startStreaming();
        }
    }

    protected void setPreviewView() {
        streamer.setDisplayPreview(surfaceView);
    }

    /**
     * check permissions are only important to API level >= 23 (Android 6.0)
     */
    protected void checkPermissions() {
        // Only CAMERA and RECORD_AUDIO are checked, but the request asks for five permissions. A
        // grant of those two on a later resume skips the request and starts the preview directly.
        int cameraPerm = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int audioPerm = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (cameraPerm == PackageManager.PERMISSION_GRANTED
                && audioPerm == PackageManager.PERMISSION_GRANTED) {
            // This is the normal path for starting the preview, reached from every onResume
            // through resumeStreaming.
            streamer.startCameraPreview();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtils.error(TAG, "No CAMERA or AudioRecord permission, please check");
            Toast.makeText(getApplicationContext(),
                    "No CAMERA or AudioRecord permission, please check",
                    Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE
                    },
                    REQUEST_CODE_PERMISSIONS);
        }
    }

    protected void startStreaming() {
        streamer.startStream();
        streaming = true;
    }

    protected void stopStreaming() {
        streamer.stopStream();
        streaming = false;
    }

    protected void enableBeauty(boolean isBeauty) {
        // The listener is reinstalled on every call. On a filter failure it shows a toast and
        // resets the chain with setFilter(getGLRender(), 0), which drops both the beauty filter
        // and the colour filter.
        streamer.getImgTexFilterMgt().setOnErrorListener((failedFilter, what) -> {
            Toast.makeText(getApplicationContext(),
                    "当前机型不支持该滤镜", Toast.LENGTH_SHORT).show();
            streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
        });
        if (isBeauty) {
            // Only the off-to-on transition adds the beauty filter. Later value changes reach the
            // filter through setBeautyParams mutating that same object, not through this call.
            if (!beautyEnabled) {
                // 美颜关闭 -> 打开; the chosen colour filter stays in the chain, ahead of the beauty filter.
                streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
                if (filter != null) {
                    streamer.getImgTexFilterMgt().setFilter(filter);
                }
                // The chain is read back after the optional colour filter. If it is empty, the
                // beauty filter becomes the only entry; otherwise the beauty filter is appended
                // after the colour filter.
                List<ImgFilterBase> filters = streamer.getImgTexFilterMgt().getFilter();
                if (filters == null || filters.size() == 0) {
                    streamer.getImgTexFilterMgt().setFilter(beautyFilter);
                } else {
                    streamer.getImgTexFilterMgt().addFilter(beautyFilter);
                }
            }
        } else {
            // Turning beauty off rebuilds the chain with the colour filter alone, if one is set.
            streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
            if (filter != null) {
                streamer.getImgTexFilterMgt().setFilter(filter);
            }
        }
        // Recorded on every call, so a second "on" call without an "off" in between does not add
        // the beauty filter twice.
        beautyEnabled = isBeauty;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the activity here. Leaving goes through the
        // fragment's onClose, which calls exitRoom.
        funsFragment.requestRoomStatistics();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The streamer is released after the base class's own teardown and is not used again.
        streamer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when the permission dialog covers the activity.
        pauseStreaming();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Only the first result, which is CAMERA, decides whether startCameraPreview is called.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                streamer.startCameraPreview();
            } else {
                // Also reached when grantResults is empty, which gives the same toast.
                LogUtils.error(TAG, "No CAMERA or AudioRecord permission");
                Toast.makeText(getApplicationContext(),
                        "No CAMERA or AudioRecord permission",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeStreaming();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_anchor_room_activity;
    }

    @Override
    protected void initData() {
        // Created first because bindViews and configureStreamer call into it.
        streamer = new KSYStreamer(this);
        // buildStreamConfig must run before the next three lines, because it is what assigns
        // liveConfig.
        streamConfig = buildStreamConfig(getIntent().getExtras());
        dermabrasionProgress = liveConfig.getDermabrasionProgress();
        skinWhiteningProgress = liveConfig.getSkinwhiteningProgress();
        ruddyProgress = liveConfig.getRuddyProgress();

        bindViews();
        configureStreamer();
        // Applied after configureStreamer, so the mirror state set earlier in configuration is
        // overridden with true.
        setPreviewMirror(true);
        // buildStreamConfig always sets autoStart to true, so streaming starts here before the
        // first resume.
        if (streamConfig.autoStart) {
            startStreaming();
        }
    }

    @Override
    protected void initViews() {

    }

    @SuppressLint("SourceLockedOrientationActivity")
    protected void configureStreamer() {
        // With an empty or null URL, setUrl is not called.
        if (!TextUtils.isEmpty(streamConfig.url)) {
            streamer.setUrl(streamConfig.url);
        }
        streamer.setPreviewResolution(streamConfig.videoResolution);

        // Preview and target use the same resolution value.
        streamer.setTargetResolution(streamConfig.videoResolution);

        streamer.setEncodeMethod(streamConfig.encoderMode);
        // hardware encoding
        if (streamConfig.encoderMode == 2) {
            streamer.setVideoEncodeProfile(1);
        }

        float framerate = streamConfig.frameRate;
        // A non-positive frame rate leaves both setters untouched. The same value goes to both
        // setPreviewFps and setTargetFps.
        if (framerate > 0) {
            streamer.setPreviewFps(framerate);
            streamer.setTargetFps(streamConfig.frameRate);
        }

        // set video bitrate
        int videoBitrate = streamConfig.videoBitrate;
        if (videoBitrate > 0) {
            // With the default of 800, the initial rate is 600, the maximum 800 and the minimum
            // 200. Integer division truncates, so 801 gives 600 and 200.
            int videoInitBitrate = videoBitrate * 3 / 4;
            int videoMaxBitrate = videoBitrate;
            int videoMinBitrate = videoBitrate / 4;
            streamer.setVideoKBitrate(videoInitBitrate, videoMaxBitrate, videoMinBitrate);
        }

        // The value comes from audioBitrate, which defaults to 48. Non-positive values skip the
        // call.
        int audioBitrate = streamConfig.audioBitrate;
        if (audioBitrate > 0) {
            streamer.setAudioKBitrate(audioBitrate);
        }


        // set portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Rotation 0 matches the portrait orientation requested just above.
        streamer.setRotateDegrees(0);
        streamer.setCameraFacing(streamConfig.cameraFacing);
        // The touch helper links surface touches to the camera capture and reports them through
        // the hint view. The hint view is made visible before it is attached.
        CameraTouchHelper cameraTouchHelper =
                new CameraTouchHelper();
        cameraTouchHelper.setCameraCapture(streamer.getCameraCapture());
        if (surfaceView != null) {
            surfaceView.setOnTouchListener(cameraTouchHelper);
        }
        cameraHintView.setVisibility(View.VISIBLE);
        cameraTouchHelper.setCameraHintView(cameraHintView);

        setPreviewView();

        // 设置回调
        streamer.setOnInfoListener(infoListener);
        streamer.setOnErrorListener(errorListener);

        // The streamer's own restart is off, so recovery after errors relies on onStreamError and
        // restartStream.
        streamer.setEnableAutoRestart(false);


        // The dialog is created up front so that onBeautyClicked reuses it. setBeautyParams runs
        // last, so the liveConfig values replace the defaults set in initBeautyFilter.
        if (liveConfig.isBeautyOpen()) {
            beautyDialog = new BeautyDialog(this);
            initBeautyFilter();
            enableBeauty(liveConfig.isBeautyOpen());
            setBeautyParams(liveConfig.getDermabrasionProgress(), liveConfig.getSkinwhiteningProgress(), liveConfig.getRuddyProgress());
        }
        // When beauty was enabled just above, applyFilter runs with filter null and a non-empty
        // chain, so the colour filter is added after the beauty filter. This is the reverse of the
        // order enableBeauty builds.
        if (liveConfig.isFilterOpen()) {
            funsFragment.setSelectedValue(liveConfig.getFilterName());
            applyFilter(liveConfig.getFilterName());
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Requires beautyFilter to be non-null; both callers in configureStreamer and the dialog path
     * reach it after initBeautyFilter.
     */
    private void setBeautyParams(int dermabrasionValue, int skinWhiteningValue, int ruddyValue) {
        this.dermabrasionValue = dermabrasionValue;
        this.skinWhiteningValue = skinWhiteningValue;
        this.ruddyValue = ruddyValue;

        beautyFilter.setGrindRatio(dermabrasionValue / 100.0f);
        beautyFilter.setWhitenRatio(skinWhiteningValue / 100.0f);
        // This is the inverse of the mapping in initBeautyFilter: 75 becomes 0.5, 50 becomes 0 and
        // 0 becomes -1. Dermabrasion and whitening use a plain /100, e.g. 40 becomes 0.4.
        beautyFilter.setRuddyRatio(ruddyValue / 50.0f - 1.0f);

    }

    /**
     * A previous colour filter is swapped in place so its position in the chain is kept. Otherwise
     * the new filter becomes the chain when getFilter is null, or is appended when it is not.
     */
    private void applyFilter(String filterName) {
        ImgFilterBase mTargetFilter =
                CameraFactory.createFilter(this, filterName, streamer.getGLRender());

        if (filter != null) {
            streamer.getImgTexFilterMgt().replaceFilter(filter, mTargetFilter);
        } else if (streamer.getImgTexFilterMgt().getFilter() == null) {
            streamer.getImgTexFilterMgt().setFilter(mTargetFilter);
        } else {
            streamer.getImgTexFilterMgt().addFilter(mTargetFilter);
        }

        // Remembered so that the next applyFilter replaces this filter and enableBeauty can re-add
        // it.
        filter = mTargetFilter;
    }


    /**
     * Streamer information callback.
     *
     * @param what information code
     * @param arg1 arg1  information if any
     * @param arg2 arg2  information if any
     */
    protected void onStreamInfo(int what, int arg1, int arg2) {
        // Every code is logged here first. The switch only adds labels for known codes, and only
        // 3001 also shows a toast.
        LogUtils.debug(TAG, "OnInfo: " + what + " msg1: " + arg1 + " msg2: " + arg2);
        switch (what) {
            case 0:
                LogUtils.debug(TAG, "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                break;
            case 3001:
                LogUtils.debug(TAG, "KSY_STREAMER_FRAME_SEND_SLOW " + arg1 + "ms");
                Toast.makeText(getApplicationContext(), "Network not good!", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 3002:
                // arg1 is divided by 1000 with integer division, so 512000 logs as 512.
                LogUtils.debug(TAG, "BW raise to " + arg1 / 1000 + "kbps");
                break;
            case 3003:
                LogUtils.debug(TAG, "BW drop to " + arg1 / 1000 + "kpbs");
                break;
            case 1000:
                LogUtils.debug(TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 2000:
                LogUtils.debug(TAG, "The set preview view size changed to: " + arg1 + "x" + arg2);
                break;
            case 1002:
                LogUtils.debug(TAG, "KSY_STREAMER_CAMERA_FACING_CHANGED");
                break;
        }
    }

    /**
     * start camera streaming activity
     *
     * @param ctx
     * @param url
     */
    public static void start(Context ctx, String roomId, String roomName, String url, LiveConfig liveConfig) {
        // These extra keys must match the reads in bindViews and buildStreamConfig.
        Intent intent = new Intent(ctx, VerticalAnchorRoomActivity.class);
        // bindViews reads the two room extras, and buildStreamConfig reads streamUrl.
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("streamUrl", url);

        // Stored as a Parcelable under LIVE_CONFIG, which buildStreamConfig reads back with
        // getParcelable and a cast to LiveConfig.
        intent.putExtra("LIVE_CONFIG", liveConfig);
        ctx.startActivity(intent);
    }

    /**
     * restart streaming after a delay
     *
     * @param what error code
     */
    protected void restartStream(int what) {
        // streaming becomes false at once and true again only when the posted task runs 1000 ms
        // later. An error during that gap schedules a further restart.
        stopStreaming();
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                startStreaming();
            }
        }, 1000);

    }

    protected StreamConfig buildStreamConfig(Bundle bundle) {
        // Expects a non-null bundle, as start supplies by putting extras.
        String url = bundle.getString("streamUrl");
        // A missing or null extra falls back to a default LiveConfig, so later reads never see
        // null.
        liveConfig = (LiveConfig) bundle.getParcelable("LIVE_CONFIG");     //直播设置
        if (liveConfig == null) {
            liveConfig = new LiveConfig();
        }
        StreamConfig config = new StreamConfig();
        config.url = url;
        // Frame rate, bitrates and channel count are fixed here and do not come from LiveConfig;
        // only the camera facing does.
        config.frameRate = 15.0f;
        config.videoBitrate = 800;
        config.audioBitrate = 48;
        // isBack() false selects the front camera, and true selects the back one.
        if (!liveConfig.isBack()) {
            config.cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            config.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        config.videoResolution = 3;
        config.audioChannels = 1;
        // Hardware mode 2 is chosen only when the device reports encode_method 1; otherwise
        // software mode 3 is used.
        if (isHardwareEncoderSupported()) {
            config.encoderMode = 2;
        } else {
            config.encoderMode = 3;
        }
        config.autoStart = true;
        return config;
    }

    protected void onStreamError(int what, int arg1, int arg2) {
        LogUtils.error(TAG, "streaming error: what=" + what + " msg1=" + arg1 + " msg2=" + arg2);
        // Only the encoder codes change settings before restarting. The -2001/-2002/-2006/-2007
        // group calls stopCameraPreview without a restart, -2003/-2005 are ignored, and every other
        // code restarts.
        switch (what) {
            case -1004:
            case -1003:
                // encoder error: switch the encoding method, then restart
                onEncoderError();
                restartStream(what);
                break;
            case -2007:
            case -2006:
            case -2002:
            case -2001:
                // For these codes the preview is stopped and the stream is left as it is, so no
                // restart is scheduled.
                streamer.stopCameraPreview();
                break;
            case -2005:
            case -2003:
                break;
            default:
                restartStream(what);
                break;
        }
    }

    //------------------------------------------------------------------------------------------------
    // streamer config class
    //------------------------------------------------------------------------------------------------

    /**
     * Stream Config class, defines all the parameters that used in Streamer
     * Use Gson to transform between json object and java object
     */
    public static class StreamConfig {
        /**
         * All fields are public and plain, so Gson reads and writes them by name in parseJson and
         * toJson.
         */
        public String url;
        public float frameRate;
        public int videoBitrate;
        public int audioBitrate;
        public int cameraFacing;
        public int videoResolution;
        public int audioChannels;
        public int encoderMode;
        public boolean autoStart;

        /**
         * Returns a new instance parsed from the JSON; the object it is called on is not modified.
         */
        public StreamConfig parseJson(String json) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            return gson.fromJson(json, StreamConfig.class);
        }

        /**
         * Serializes every field of this instance with a default Gson, so parseJson on the output
         * rebuilds an equal config.
         */
        public String toJson() {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            return gson.toJson(this);
        }
    }
}
