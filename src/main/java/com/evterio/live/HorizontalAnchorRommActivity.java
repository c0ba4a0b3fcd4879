/*
 * Runs the anchor side of a landscape live broadcast: it reads a stream URL and a LiveConfig from
 * the launching Intent, builds a StreamConfig with fixed defaults, and sets up a KSYStreamer that
 * previews the camera in a GLSurfaceView and pushes to that URL. In initData, buildStreamConfig
 * must run before the beauty fields are read, and bindViews must run before configureStreamer,
 * which uses the views and the fragment. onResume and onPause switch between the live camera and a
 * background picture with dummy audio. Stream errors either change the encoder and restart after
 * one second, or stop the preview. The fragment in the mAnchorAllFuns container passes beauty,
 * filter, camera, mirror, mute and torch actions on to the streamer.
 */
package com.evterio.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import com.evterio.live.fragments.HorizontalAnchorAllFunsFragment;
import com.evterio.live.model.LiveConfig;
import com.evterio.live.widget.BeautyDialog;
import com.evterio.live.widget.CameraHintView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ksyun.media.streamer.capture.camera.CameraTouchHelper;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.util.device.DeviceInfo;
import com.ksyun.media.streamer.util.device.DeviceInfoTools;


/**
 * 直播推流端横屏
 */
public class HorizontalAnchorRommActivity extends FullScreenBaseActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback{

    public static final String TAG = "BaseCameraActivity";
    /**
     * Request code passed to requestPermissions in checkPermissions and matched again in
     * onRequestPermissionsResult.
     */
    protected static final int REQUEST_PERMISSIONS = 1;

    protected KSYStreamer streamer;
    protected GLSurfaceView glSurfaceView;
    protected CameraHintView cameraHintView;

    protected StreamConfig streamConfig;

    /**
     * Set only by startStreaming and stopStreaming, and read by toggleStreaming to pick the
     * opposite action.
     */
    protected boolean streamStarted;
    protected boolean flashOn;

    /**
     * These flags persist across errors, so a later hardware failure can skip straight to compat
     * mode. Only softwareEncoderFailed is read back.
     */
    protected boolean hardwareEncoderFailed;
    protected boolean softwareEncoderFailed;

    protected FrameLayout funsContainer;

    /**
     * Shown by pauseStreaming while the camera preview is stopped, and hidden again in
     * resumeStreaming.
     */
    protected String backgroundUrl = "assets://bg.jpg";

    /**
     * Set in buildStreamConfig and replaced by a new LiveConfig when the Intent has none, so later
     * reads in initData and configureStreamer get an object.
     */
    private LiveConfig mLiveConfig;
    private HorizontalAnchorAllFunsFragment allFunsFragment;

    //美颜参数
    private int dermabrasionProgress = 0;
    /**
     * The *Progress fields are the defaults handed to BeautyDialog. The *Level fields hold the
     * values last applied by applyBeautyParams.
     */
    private int skinWhiteningProgress = 0;
    private int ruddyProgress = 0;
    private int dermabrasionLevel = 0;
    private int skinWhiteningLevel = 0;
    private int ruddyLevel = 0;
    private ImgBeautyProFilter beautyFilter;
    /**
     * The filter last applied by applyFilter, and the one it replaces on the next call.
     */
    private ImgFilterBase currentFilter;
    /**
     * Tracks whether the beauty filter is attached, so repeated enables do not attach it again.
     */
    private boolean beautyEnabled = false;
    private BeautyDialog beautyDialog;

    private String roomId;
    private String roomName;
    @Override
    protected BasePresenter createPresenter(){
        return null;
    }

    @Override
    protected void initViews(){

    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity here. It only asks the fragment for room statistics;
        // leaving goes through the fragment's back listener, which calls stopAndFinish.
        allFunsFragment.requestRoomStatistics();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the streamer created in initData once the activity is destroyed.
        streamer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause stops the camera and swaps in the background picture and dummy audio; see
        // pauseStreaming.
        pauseStreaming();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // Only the first result is checked. CAMERA is requested first, so it alone decides
                // whether startCameraPreview runs.
                if (0 < grantResults.length && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                    streamer.startCameraPreview();
                } else {
                    LogUtils.e("BaseCameraActivity", "No CAMERA or AudioRecord permission");
                    Toast.makeText(getApplicationContext(),
                            "No CAMERA or AudioRecord permission", Toast.LENGTH_LONG).show();
                }
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume goes through checkPermissions, so the camera preview restarts only if the
        // permissions are still granted.
        resumeStreaming();
    }

    @Override
    protected int getLayoutId(){
        // Read here so that bindViews can pass roomId and roomName to a newly created fragment.
        roomId = getIntent().getStringExtra("roomId");
        roomName = getIntent().getStringExtra("roomName");
        return R.layout.live_horizontal_anchor_room_activity;
    }

    @Override
    protected void initData(){
        // The streamer must exist before buildStreamConfig's results are used. buildStreamConfig
        // also sets mLiveConfig, which the next lines read.
        streamer = new KSYStreamer(this);
        streamConfig = buildStreamConfig(getIntent().getExtras());
        //美颜参数
        dermabrasionProgress = mLiveConfig.getDermabrasionProgress();
        skinWhiteningProgress = mLiveConfig.getSkinwhiteningProgress();
        ruddyProgress = mLiveConfig.getRuddyProgress();

        // bindViews comes first because configureStreamer uses glSurfaceView, cameraHintView and
        // allFunsFragment.
        bindViews();
        configureStreamer();
        setPreviewMirror(true);

        // buildStreamConfig always sets autoStart to true, so the stream starts as soon as
        // initData finishes.
        if (streamConfig.autoStart) {
            startStreaming();
        }
    }

    /**
     * Registered as the fragment's back listener in bindViews. It stops the push before closing
     * the activity.
     */
    private void stopAndFinish() {
        stopStreaming();
        finish();
    }

    /**
     * 初始化当前streamer
     */
    protected void configureStreamer() {
        // A null or empty URL leaves the streamer's URL unset; the calls after this one still run.
        if (!TextUtils.isEmpty(streamConfig.streamUrl)) {
            streamer.setUrl(streamConfig.streamUrl);
        }
        // Preview and encoded output use the same resolution value from the config.
        streamer.setPreviewResolution(streamConfig.videoResolution);
        streamer.setTargetResolution(streamConfig.videoResolution);
        streamer.setEncodeMethod(streamConfig.encoderType);

        // Zero or negative values leave the streamer's own fps and bitrates in place. The defaults
        // are 15 fps, 800 kbps video and 48 kbps audio.
        if (0 < streamConfig.frameRate) {
            streamer.setPreviewFps(streamConfig.frameRate);
            streamer.setTargetFps(streamConfig.frameRate);
        }
        if (0 < streamConfig.videoBitrate) {
            // All three values come from the bitrate: 800 gives 600, 800 and 200.
            streamer.setVideoKBitrate(3 * streamConfig.videoBitrate / 4, streamConfig.videoBitrate,
                    streamConfig.videoBitrate / 4);
        }
        if (0 < streamConfig.audioBitrate) {
            streamer.setAudioKBitrate(streamConfig.audioBitrate);
        }
        // buildStreamConfig always sets rotation 0, so setRotateDegrees(90) runs with the default
        // config.
        if (0 == streamConfig.rotation) {
            streamer.setRotateDegrees(90);
        }
        streamer.setCameraFacing(streamConfig.cameraFacing);
        // Touches on the preview go to the camera capture, and hints are drawn on cameraHintView,
        // which is made visible first.
        CameraTouchHelper cameraTouchHelper =
                new CameraTouchHelper();
        cameraTouchHelper.setCameraCapture(streamer.getCameraCapture());
        if (glSurfaceView != null){
            glSurfaceView.setOnTouchListener(cameraTouchHelper);
        }
        cameraHintView.setVisibility(View.VISIBLE);
        cameraTouchHelper.setCameraHintView(cameraHintView);
        attachPreview();
        // The listener fields are initialised when the object is built, so they are set before
        // this call.
        streamer.setOnInfoListener(infoListener);
        streamer.setOnErrorListener(errorListener);
        // Automatic restart is off, so recovery relies on onStreamError and retryStreaming.
        streamer.setEnableAutoRestart(false);

        //初始化美颜参数
        if (mLiveConfig.isBeautyOpen()) {
            // initBeautyFilter must come before applyBeautyParams, which uses beautyFilter
            // directly. The params come from LiveConfig, not from the progress fields that
            // initBeautyFilter overwrites.
            initBeautyFilter();
            setBeautyEnabled(mLiveConfig.isBeautyOpen());
            applyBeautyParams(mLiveConfig.getDermabrasionProgress(),mLiveConfig.getSkinwhiteningProgress(),mLiveConfig.getRuddyProgress());
        }

        //初始化滤镜参数
        if (mLiveConfig.isFilterOpen()) {
            // The saved filter name is shown in the fragment and then applied through applyFilter.
            allFunsFragment.setNickname(mLiveConfig.getFilterName());
            applyFilter(mLiveConfig.getFilterName());
        }
    }

    protected void attachPreview() {
        streamer.setDisplayPreview(glSurfaceView);
    }

    protected void checkPermissions(){
        // Preview starts only when both CAMERA and RECORD_AUDIO are granted. Below Android M there
        // is no runtime request, only a log and a toast. From M on, five permissions are
        // requested, and the result arrives in onRequestPermissionsResult.
        int cameraPerm = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int audioPerm = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (cameraPerm == PackageManager.PERMISSION_GRANTED &&
                audioPerm == PackageManager.PERMISSION_GRANTED) {
            streamer.startCameraPreview();
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                LogUtils.e("BaseCameraActivity", "No CAMERA or AudioRecord permission, please check");
                Toast.makeText(getApplicationContext(), "No CAMERA or AudioRecord permission, please check",
                        Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                }, REQUEST_PERMISSIONS);
            }
        }
    }

    protected void pauseStreaming() {
        // The camera is stopped and the background picture is shown. Dummy audio then keeps the
        // audio track supplied while the activity is in the background.
        streamer.onPause();
        streamer.stopCameraPreview();
        // show background image
        streamer.showBgPicture(backgroundUrl);
        streamer.setUseDummyAudioCapture(true);
    }

    protected void resumeStreaming() {
        // This reverses pauseStreaming. Preview restarts inside checkPermissions, not here.
        streamer.onResume();
        streamer.hideBgPicture();
        checkPermissions();
        streamer.setUseDummyAudioCapture(false);
    }

    protected void startStreaming() {
        streamer.startStream();
        streamStarted = true;
    }

    protected void stopStreaming() {
        streamer.stopStream();
        streamStarted = false;
    }

    /**
     * Forwards every info callback to onStreamInfo so subclasses can override the handling.
     */
    private KSYStreamer.OnInfoListener infoListener =
            new KSYStreamer.OnInfoListener() {
                @Override
                public void onInfo(int what, int msg1, int msg2) {
                    onStreamInfo(what, msg1, msg2);
                }
            };
    /**
     * Every event is logged, and only case 3001 also shows a toast. For 3002 and 3003, msg1 is
     * divided by 1000 with integer division, so 1500999 is logged as 1500.
     */
    protected void onStreamInfo(int what, int msg1, int msg2) {
        LogUtils.d(TAG, "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
        switch (what) {
            case 0:
                LogUtils.d(TAG, "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                break;
            case 3001:
                LogUtils.d(TAG, "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                Toast.makeText(getApplicationContext(), "Network not good!", Toast.LENGTH_SHORT).show();
                break;
            case 3002:
                LogUtils.d(TAG, "BW raise to " + msg1 / 1000 + "kbps");
                break;
            case 3003:
                LogUtils.d(TAG, "BW drop to " + msg1 / 1000 + "kpbs");
                break;
            case 1000:
                LogUtils.d(TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 1002:
                LogUtils.d(TAG, "KSY_STREAMER_CAMERA_FACING_CHANGED");
                break;
            case 2000:
                LogUtils.d(TAG, "The set preview view size changed to: " + msg1 + "x" + msg2);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards every error callback to onStreamError.
     */
    private KSYStreamer.OnErrorListener errorListener =
            new KSYStreamer.OnErrorListener() {
                @Override
                public void onError(int what, int msg1, int msg2) {
                    onStreamError(what, msg1, msg2);
                }
            };

    /**
     * For -1004 and -1003 the encoder is switched first, and retryStreaming then restarts with the
     * new method. -2005 and -2003 are ignored. Any code not listed retries with unchanged
     * settings.
     */
    protected void onStreamError(int what, int msg1, int msg2) {
        LogUtils.e(TAG, "streaming error: what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
        switch (what) {
            case -1004:
            case -1003:
                handleEncoderError();
                retryStreaming(what);
                break;
            // These codes and -2002/-2001 only call stopCameraPreview; the stream is not restarted.
            case -2007:
            case -2006:
                streamer.stopCameraPreview();
                break;
            case -2005:
                break;
            case -2003:
                break;
            case -2002:
            case -2001:
                streamer.stopCameraPreview();
                break;
            default:
                retryStreaming(what);
                break;
        }
    }

    /**
     * 编码方式：2 硬编，3 软编，1 软编兼容模式
     */
    protected void handleEncoderError() {
        // Fallback trace: hardware (2) fails and software has not failed, so it goes to 3.
        // Software then fails, so it goes to 1. If hardware fails after software has already
        // failed, it goes straight to 1. In mode 1 nothing changes, so each retry reuses it.
        int encoderType = streamer.getVideoEncodeMethod();
        if (encoderType == 2) {
            hardwareEncoderFailed = true;
            if (softwareEncoderFailed) {
                streamer.setEncodeMethod(1);
                LogUtils.e(TAG, "Got HW encoder error, switch to SOFTWARE_COMPAT mode");
            } else {
                streamer.setEncodeMethod(3);
                LogUtils.e(TAG, "Got HW encoder error, switch to SOFTWARE mode");
            }
        }else if (encoderType == 3) {
            softwareEncoderFailed = true;
            streamer.setEncodeMethod(1);
            LogUtils.e(TAG, "Got SW encoder error, switch to SOFTWARE_COMPAT mode");
        }
    }

    protected void retryStreaming(int errorCode) {
        // Stops now and calls startStreaming again 1000 ms later through ThreadUtils.postDelayed,
        // even if stopStreaming has been called in between.
        stopStreaming();
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                startStreaming();
            }
        }, 1000);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    protected StreamConfig buildStreamConfig(Bundle extras) {
        // extras must not be null here. A missing LIVE_CONFIG parcelable falls back to a default
        // LiveConfig.
        String streamUrl = extras.getString("streamUrl");
        mLiveConfig = extras.getParcelable("LIVE_CONFIG");
        if (mLiveConfig == null) {
            mLiveConfig = new LiveConfig();
        }

        StreamConfig config = new StreamConfig();
        config.streamUrl = streamUrl;
        // Fixed defaults, not taken from the Intent; only the URL and the camera facing come from
        // the caller.
        config.frameRate = 15.0f;
        config.videoBitrate = 800;
        config.audioBitrate = 48;
        // isBack false means the front camera.
        if (!mLiveConfig.isBack()) {
            config.cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            config.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        config.videoResolution = 3;
        config.rotation = 0;

        // The hardware encoder is picked only when isHardwareSupported says so; otherwise the
        // software encoder is used.
        if (isHardwareSupported()) {
            config.encoderType = 2;
        } else {
            config.encoderType = 3;
        }

        config.autoStart = true;

        return config;
    }

    protected boolean isHardwareSupported() {
        // With no device info this returns false, which sends buildStreamConfig to the software
        // encoder.
        DeviceInfo info = DeviceInfoTools.getInstance().getDeviceInfo();
        boolean value = false;
        if (info != null) {
            Log.i(TAG, "deviceInfo:" + info.printDeviceInfo());
            value = info.encode_method == 1;
        }

        return value;
    }

    /**
     * A plain holder filled by buildStreamConfig. fromJson does not change this instance; it
     * returns a new StreamConfig parsed with Gson, and toJson writes out all the public fields.
     */
    public static class StreamConfig {
        public String streamUrl;
        public int cameraFacing;
        public float frameRate;
        public int videoBitrate;
        public int audioBitrate;
        public int videoResolution;
        public int rotation;
        public int encoderType;
        public boolean autoStart;

        public StreamConfig fromJson(String jsonValue) {
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(jsonValue, StreamConfig.class);
        }

        public String toJson() {
            Gson gson = new GsonBuilder().create();
            return gson.toJson(this);
        }
    }

    /**
     * The extras set here are the ones read by getLayoutId and buildStreamConfig. liveConfig is
     * put as a parcelable, because buildStreamConfig reads it with getParcelable.
     */
    public static void start(Context context, String roomId, String roomName,
                             String streamUrl, LiveConfig liveConfig){
        Intent newIntent = new Intent(context, HorizontalAnchorRommActivity.class);
        newIntent.putExtra("roomId", roomId);
        newIntent.putExtra("roomName", roomName);
        newIntent.putExtra("streamUrl", streamUrl);
        newIntent.putExtra("LIVE_CONFIG",  liveConfig);
        context.startActivity(newIntent);
    }


    protected void toggleStreaming() {
        if (streamStarted) {
            stopStreaming();
        } else {
            startStreaming();
        }
    }

    /**
     * Toggles the torch and keeps flashOn in step, but it is separate from onFlashToggled, which
     * calls toggleTorch directly without updating flashOn.
     */
    protected void toggleFlash() {
        // flashOn always matches the last value passed to toggleTorch.
        if (flashOn) {
            streamer.toggleTorch(false);
            flashOn = false;
        } else {
            streamer.toggleTorch(true);
            flashOn = true;
        }
    }

    protected void bindViews(){
        glSurfaceView = (GLSurfaceView) findViewById(R.id.gl_surface_view);
        cameraHintView = (CameraHintView)findViewById(R.id.mCameraHintView);
        funsContainer = (FrameLayout)findViewById(R.id.mAnchorAllFuns);
        // After a recreation the existing fragment is reused; a new one is only added when none is
        // found. The listeners below are set on it in either case.
        allFunsFragment = (HorizontalAnchorAllFunsFragment) getSupportFragmentManager().findFragmentById(R.id.mAnchorAllFuns);
        if (allFunsFragment == null) {
            allFunsFragment = HorizontalAnchorAllFunsFragment.newInstance(roomId, roomName, true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mAnchorAllFuns, allFunsFragment)
                    .commitAllowingStateLoss();
        }
        allFunsFragment.setBackOnclickListener(() -> stopAndFinish());
        allFunsFragment.setOnCameraActionClickListener(new HorizontalAnchorAllFunsFragment.CameraActionListener() {

            @Override
            public void onBeautyClicked() {
                // A new dialog is built on each click and kept in beautyDialog, so
                // applyBeautyParams updates the most recently opened one.
                beautyDialog = new BeautyDialog(HorizontalAnchorRommActivity.this);
                beautyDialog.setLandscape(true);
                beautyDialog.setBeautyDialogListener(new BeautyDialog.BeautyDialogListener() {
                    @Override
                    public void onBeautyStateChanged(boolean enabled) {
                        // Enabling builds the filter only if none exists. Disabling drops the
                        // reference before setBeautyEnabled(false) detaches it.
                        if (enabled) {
                            initBeautyFilter();
                        } else {
                            beautyFilter = null;
                        }
                        setBeautyEnabled(enabled);
                    }

                    @Override
                    public void onBeautyParamsChanged(int dermabrasion, int skinWhitening, int ruddy) {
                        applyBeautyParams(dermabrasion, skinWhitening, ruddy);
                    }
                });

                // The dialog opens with the progress fields, which hold the filter's own ratios
                // once initBeautyFilter has built it.
                beautyDialog.setDefaultValues(dermabrasionProgress, skinWhiteningProgress, ruddyProgress);
                beautyDialog.show();
            }

            @Override
            public void onSwitchCamera() {
                streamer.switchCamera();
            }

            @Override
            public void onMirrorToggled(boolean on) {
                setMirrorEnabled(on);
            }

            @Override
            public void onPauseToggled(boolean on) {
                // This only pauses or resumes the streamer. Unlike pauseStreaming, it does not
                // touch the camera preview, the background picture or dummy audio.
                if (on) {
                    streamer.onPause();
                } else {
                    streamer.onResume();
                }
            }

            @Override
            public void onMuteToggled(boolean on) {
                setMuted(on);
            }

            @Override
            public void onFlashToggled(boolean open) {
                streamer.toggleTorch(open);
            }

            @Override
            public void onFilterChanged(String text) {
                applyFilter(text);
            }
        });
    }

    private void applyBeautyParams(int dermabrasion, int skinWhitening, int ruddy) {
        // Levels run 0 to 100. Grind and whiten become level/100, so 40 gives 0.4. Ruddy becomes
        // level/50 - 1, so 0 gives -1, 50 gives 0 and 75 gives 0.5.
        dermabrasionLevel = dermabrasion;
        skinWhiteningLevel = skinWhitening;
        ruddyLevel = ruddy;

        beautyFilter.setGrindRatio(dermabrasionLevel / 100f);
        beautyFilter.setWhitenRatio(skinWhiteningLevel / 100f);
        beautyFilter.setRuddyRatio(ruddyLevel / 50f - 1f);
        // 启动时美颜面板尚未创建
        if (beautyDialog != null) {
            beautyDialog.setCurrentValues(dermabrasionLevel, skinWhiteningLevel, ruddyLevel);
        }
    }

    protected void setBeautyEnabled(boolean enabled) {
        // The error listener is installed again on every call. On a filter error it shows a toast
        // and makes the same setFilter(getGLRender(), 0) call as the disable path.
        streamer.getImgTexFilterMgt().setOnErrorListener((filter, errno) -> {
            Toast.makeText(getApplicationContext(), "当前机型不支持该滤镜", Toast.LENGTH_SHORT).show();
            streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
        });
        // Enabling makes the same setFilter(getGLRender(), 0) call as the disable path and then
        // attaches beautyFilter. A repeated enable while beautyEnabled is true does nothing.
        if (enabled) {
            if (!beautyEnabled) {
                streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
                // Same choice as in applyFilter: setFilter when getFilter() returns null, otherwise
                // addFilter.
                if (streamer.getImgTexFilterMgt().getFilter() == null) {
                    streamer.getImgTexFilterMgt().setFilter(beautyFilter);
                } else {
                    streamer.getImgTexFilterMgt().addFilter(beautyFilter);
                }
            }
        } else {
            streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);

        }
        beautyEnabled = enabled;
    }

    private void initBeautyFilter() {
        // Built only once; later calls keep the existing filter. The progress fields are the
        // inverse of applyBeautyParams, e.g. getRuddyRatio() = 0.5 gives ruddy 75, and they replace
        // the values read from LiveConfig in initData.
        if (beautyFilter == null) {
            beautyFilter = new ImgBeautyProFilter(streamer.getGLRender(), this, 3);
            dermabrasionProgress = (int) (beautyFilter.getGrindRatio() * 100);
            skinWhiteningProgress = (int) (beautyFilter.getWhitenRatio() * 100);
            ruddyProgress = (int) (50 + beautyFilter.getRuddyRatio() * 50);
        }
    }

    /**
     * 设置水平镜像
     */
    private void setMirrorEnabled(boolean enabled) {
        // The preview mixer mirror is set to the opposite of the flag, while the front-camera
        // mirror follows it. setPreviewMirror does the same thing.
        streamer.getImgTexPreviewMixer().setMirror(0, !enabled);
        streamer.setFrontCameraMirror(enabled);
    }

    /**
     * 静音开关
     */
    private void setMuted(boolean enabled) {
        streamer.setMuteAudio(enabled);
    }


    /**
     * Turn on/off mirror
     */
    private void setPreviewMirror(boolean enabled) {
        streamer.getImgTexPreviewMixer().setMirror(0, !enabled);
        streamer.setFrontCameraMirror(enabled);
    }

    private void applyFilter(String text) {
            // CameraFactory builds the filter from its name using the streamer's GL render.
            ImgFilterBase filter = CameraFactory.createFilter(this, text, streamer.getGLRender());
            // currentFilter holds the last filter applied here, so the next call swaps it with
            // replaceFilter(old, new) instead of adding another.
            if (currentFilter != null) {  //已有滤镜在运行
                    streamer.getImgTexFilterMgt().replaceFilter(currentFilter, filter);
            } else {                  //没有滤镜在运行
                    if (streamer.getImgTexFilterMgt().getFilter() == null) {
                        streamer.getImgTexFilterMgt().setFilter(filter);
                    } else {
                        streamer.getImgTexFilterMgt().addFilter(filter);
                    }
            }
            currentFilter = filter;
    }
}
