/*
 * Runs one RTMP live broadcast screen: it prepares a streaming client and camera preview as soon
 * as the view is created, then starts pushing only after an authorization code has been turned
 * into a push address by a network request. Once the client reports a successful connection, a
 * one-second handler chain updates the elapsed time and upload rate, and ends the broadcast after
 * a long run of low rates. A connectivity receiver rebuilds the client when the network drops and
 * restarts the push when mobile or Wi-Fi returns. Taps toggle beauty filter, camera, mute and
 * flash, a pinch listener drives zoom, and the exit path asks for confirmation only after the push
 * screen is showing.
 */
package com.evterio.rtmplive.page.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.ui.dialog.ConfirmDialog;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.rtmplive.R;
import com.evterio.base.utils.NumberFormatUtils;

import me.lake.librestreaming.client.RESClient;
import me.lake.librestreaming.core.listener.RESConnectionListener;
import me.lake.librestreaming.core.listener.RESVideoChangeListener;
import me.lake.librestreaming.filter.softaudiofilter.BaseSoftAudioFilter;
import me.lake.librestreaming.model.RESConfig;
import me.lake.librestreaming.model.Size;

/**
 * Acts as its own click, connection, texture-surface and video-change listener, so every callback
 * shares the same fields and the current streamer instance.
 */
public class LiveMainFragment extends Fragment implements View.OnClickListener, RESConnectionListener, TextureView.SurfaceTextureListener, RESVideoChangeListener {

    /**
     * The only message code the timer handler reacts to; removing it cancels the pending tick.
     */
    private static final int MSG_TIMER = 1;
    private TextView timerText;
    private ImageView moreButton;
    private TextView speedText;
    private ImageView exitButton;
    private AspectTextureView previewView;
    private LinearLayout leftControl;
    private LinearLayout beautyLayout;
    private LinearLayout cameraLayout;
    private LinearLayout muteLayout;
    private LinearLayout flashLayout;
    private ImageView beautyIcon;
    private ImageView cameraIcon;
    private ImageView muteIcon;
    private ImageView flashIcon;
    private ImageView switchLightButton;
    private TextView beautyLabel;
    private TextView cameraLabel;
    private TextView muteLabel;
    private TextView flashLabel;

    /**
     * Replaced by each startStreaming call, which destroys the previous instance first; set to
     * null when prepare fails.
     */
    protected RESClient streamer;
    protected RESConfig streamConfig;

    /**
     * Set true only by a successful open-connection result; read when deciding whether to stop on
     * exit or destroy.
     */
    protected boolean connected;
    /**
     * Starts empty, so the prepare in onCreateView uses an empty address; requestPushUrl fills it,
     * and later rebuilds after a network loss reuse it.
     */
    private String rtmpPath = "";

    private ConfirmDialog exitDialog;
    private boolean beautyEnabled = false;
    private boolean backCamera = false;
    private boolean muted = false;
    private boolean flashEnabled = false;
    /**
     * Zoom offset kept in 0..1 between pinches; switchCamera sets it back to 0.
     */
    private float zoomLevel = 0.0f;
    /**
     * Gates the stop in the connectivity receiver when the active network disappears.
     */
    private boolean streamingStarted = false;

    /**
     * Set when the active network disappears and cleared on the first connected broadcast
     * afterwards, so a restart happens once per loss rather than on every connectivity change.
     */
    private boolean networkLost = false;

    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An SCO-connected broadcast is skipped; the receiver stays registered for network
            // changes.
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) {
                return;
            }
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                NetworkInfo activeNetInfo = manager
                        .getActiveNetworkInfo();
                // With no active network the push is stopped and the client is rebuilt from
                // scratch through startStreaming, so the later reconnect has a freshly prepared
                // streamer.
                if (activeNetInfo == null) {
                    if (streamingStarted && null != streamer) {
                        streamer.stopStreaming();
                    }
                    networkLost = true;
                    startStreaming();
                } else if (activeNetInfo != null) {
                    if (activeNetInfo.isConnected()) {
                        boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
                        boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
                        LogUtils.info("TAG", "-------------------网络连接改变------------------mobile:" + mobConnected + "wifi:" + wifiConnected);
                        if (mobConnected || wifiConnected) {
                            // Both checks are needed: without networkLost, every ordinary
                            // connectivity broadcast would restart the push.
                            if (null != streamer && networkLost) {
                                networkLost = false;
                                // A new texture view is created before pushing, so its surface
                                // callback starts the preview on the rebuilt streamer rather than
                                // the destroyed one.
                                resetPreview();
                                streamer.startStreaming();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Previous sample of the byte counter in KiB and its wall-clock time; both start at 0, so the
     * first rate is computed against the epoch and usually comes out as 0.
     */
    private long lastRxKb = 0;
    private long lastSampleTime = 0;
    private long elapsedSeconds = 0;
    /**
     * Counts consecutive low-rate ticks; reset to 0 by any tick at or above 300 Kbps and after it
     * triggers a stop.
     */
    private int lowBitrateCount = 0;
    private final int lowBitrateLimit = 30;

    /**
     * Created while the fragment is constructed, so ticks run on that thread's looper and may
     * touch views; each tick adds one second and the next is scheduled inside updateStats.
     */
    private Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TIMER:
                    elapsedSeconds++;
                    updateStats(elapsedSeconds);
                    break;
            }
        }
    };

    /**
     * Clears connected before stopping so onDestroy will not stop the streamer a second time.
     */
    private void stopLive() {
        connected = false;
        if (null != streamer) streamer.stopStreaming();
    }

    /**
     * Only builds and wires the dialog; onExitClicked shows it.
     */
    private void showExitDialog() {
        exitDialog = new ConfirmDialog(getActivity());
        exitDialog.setMessage("是否结束直播？");
        exitDialog.setLeftButtonText("确定");
        exitDialog.setRightButtonText("取消");
        exitDialog.setLeftButtonClickListener(v -> {
            // The dialog is built once in onCreateView. Confirming stops the stream only while connected,
            // then always closes the activity.
            if (null != streamer && connected) {
                streamer.stopStreaming();
            }
            getActivity().finish();
        });
        exitDialog.setRightButtonClickListener(v -> {
                    exitDialog.dismiss();
                }
        );
    }

    /**
     * Rebuilds the whole client: destroys any previous streamer, fills a new config at 1280x720,
     * 768000 bps, 20 fps, and applies the address in rtmpPath. Called from onCreateView and again
     * on network loss.
     */
    private void startStreaming() {
        if (null != streamer) {
            streamer.destroy();
        }
        streamer = new RESClient();
        streamConfig = RESConfig.obtain();
        streamConfig.setFilterMode(1);
        streamConfig.setTargetVideoSize(new Size(1280, 720));
        streamConfig.setBitRate(768 * 1000);
        streamConfig.setVideoFPS(20);
        streamConfig.setVideoGOP(1);
        streamConfig.setRenderingMode(2);
        streamConfig.setDefaultCamera(1);

        // Camera id 1 is queried as the front camera and id 0 as the back one; their sensor
        // orientations choose the direction modes below.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(1, info);

        int frontRotation = info.orientation;
        Camera.getCameraInfo(0, info);
        int backRotation = info.orientation;
        // Four mode values per camera, chosen by screen orientation and whether the sensor reports
        // 90 degrees; the front values all carry the extra 1 flag.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (frontRotation == 90) {
                streamConfig.setFrontCameraDirectionMode(128 | 1);
            } else {
                streamConfig.setFrontCameraDirectionMode(32 | 1);
            }
            if (backRotation == 90) {
                streamConfig.setBackCameraDirectionMode(32);
            } else {
                streamConfig.setBackCameraDirectionMode(128);
            }
        } else {
            if (backRotation == 90) {
                streamConfig.setBackCameraDirectionMode(16);
            } else {
                streamConfig.setBackCameraDirectionMode(64);
            }
            if (frontRotation == 90) {
                streamConfig.setFrontCameraDirectionMode(64 | 1);
            } else {
                streamConfig.setFrontCameraDirectionMode(16 | 1);
            }
        }
        streamConfig.setRtmpAddr(rtmpPath);
        // A failed prepare leaves streamer null, shows a toast and closes the activity, so the
        // null checks elsewhere cover this case.
        if (!streamer.prepare(streamConfig)) {
            streamer = null;
            LogUtils.info("TAG", "prepare,failed!!");
            Toast.makeText(getActivity(), "RESClient prepare failed", Toast.LENGTH_LONG).show();
            getActivity().finish();
            return;
        }

        Size previewSize = streamer.getVideoSize();

        // The preview's aspect comes from the size the client settled on, not the requested target
        // size; for 1280x720 it is about 1.778.
        previewView.setAspectRatio(0, ((double) previewSize.getWidth()) / ((double) previewSize.getHeight()));
        LogUtils.debug("TAG", "version=" + streamer.getVertion());
        streamer.setConnectionListener(this);
        streamer.setVideoChangeListener(this);

        /*set beautyFilter after StreamClient prepare*/
        streamer.setSoftAudioFilter(new BeautyFilter());
    }

    /**
     * Replaces whatever is in the content container with a new preview view whose surface
     * callbacks come back to this fragment.
     */
    private void resetPreview() {
        contentLayout.removeAllViews();
        previewView = new AspectTextureView(getActivity());
        previewView.setKeepScreenOn(true);
        previewView.setSurfaceTextureListener(this);
        contentLayout.addView(previewView, 0);
    }

    /**
     * Also subscribes to SCO audio state changes, which onReceive filters out when the state is
     * connected.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("android.media.SCO_AUDIO_STATE_CHANGED");
        getActivity().registerReceiver(connectivityReceiver, intentFilter);
    }

    private void startPushing() {
        streamer.startStreaming();
    }

    /**
     * Stores the address in the arguments under the key rtmpPath.
     */
    public static LiveMainFragment newInstance(String rtmpPath) {
        Bundle bundle = new Bundle();
        bundle.putString("rtmpPath", rtmpPath);
        LiveMainFragment fragment = new LiveMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends the auth code and, on a response with code 0, takes data.virtualUrl as the push
     * address, starts pushing and swaps the auth panel for the action panel; any other code toasts
     * the server message.
     */
    private void requestPushUrl(String code) {
        PushUrlRequest api = new PushUrlRequest();
        api.request(code, new HttpCallback<String>() {
            @Override
            public void onSuccess(String ret) {
                JSONObject jsonObject = JSON.parseObject(ret);
                if (jsonObject != null) {
                    Integer dataCode = jsonObject.getInteger("code");
                    if (dataCode == 0) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String rtmpUrl = dataObject.getString("virtualUrl");
                        rtmpPath = rtmpUrl;
                        streamer.setRtmpAddr(rtmpUrl);
                        startPushing();
                        // Hiding auth and showing the action panel also changes exit behaviour:
                        // onExitClicked only asks for confirmation once actionLayout is visible.
                        authLayout.setVisibility(View.GONE);
                        actionLayout.setVisibility(View.VISIBLE);
                    } else {
                        String message = jsonObject.getString("message");
                        ToastUtils.show(message);
                    }
                } else {
                    ToastUtils.show("获取推流地址失败");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.show("获取推流地址失败");
                LogUtils.info("TAG", t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Turns beauty on by installing a hardware video filter and off by clearing it with null; it
     * keeps no state of its own, so callers track the flag.
     */
    public void setBeauty(boolean enabled) {
        if (enabled) {
            ShaderFilter sf = new ShaderFilter(2);
            streamer.setHardVideoFilter(sf);
        } else {
            streamer.setHardVideoFilter(null);
        }
    }

    /**
     * Mutes by setting the installed audio filter's volume to 0 and unmutes with 1; nothing
     * changes if the filter is not a BeautyFilter.
     */
    public void setMuted(boolean muted) {
        BaseSoftAudioFilter filter = streamer.acquireSoftAudioFilter();
        if (null != filter && filter instanceof BeautyFilter) {
            BeautyFilter bf = (BeautyFilter) filter;
            if (muted) {
                bf.setVolume(0.0f);
            } else {
                bf.setVolume(1.0f);
            }
        }
        // Each acquire must be paired with this release, so it sits outside the instanceof check
        // and runs on every path.
        streamer.releaseSoftAudioFilter();
    }

    /**
     * State 0 means the connection opened; any other value stops both the timer chain and the
     * push.
     */
    @Override
    public void onOpenConnectionResult(int state) {
        if (state == 0) {
            connected = true;
            //start timer
            timerHandler.removeMessages(MSG_TIMER);
            // Pending ticks are removed first so a repeated success still leaves one chain;
            // elapsedSeconds is not reset, so the clock continues after a reconnect.
            timerHandler.sendEmptyMessageDelayed(MSG_TIMER, 100);
            LogUtils.info("TAG", "server IP = " + streamer.getServerIpAddr());
        } else {
            connected = false;
            //stop timer
            timerHandler.removeMessages(MSG_TIMER);
            if (null != streamer) streamer.stopStreaming();
        }
    }

    /**
     * Dispatches by comparing the clicked view with the stored references; the views without a
     * branch here do nothing when tapped.
     */
    @Override
    public void onClick(View v) {
        if (v == exitButton) {
            onExitClicked();
        } else if (v == moreButton) {
            // The panel starts hidden from bindViews, so the first tap slides it in.
            if (leftControl.getVisibility() == View.GONE) {
                leftControl.setVisibility(View.VISIBLE);
                Animation animIn = AnimationUtils.makeInAnimation(getActivity(), true);
                leftControl.startAnimation(animIn);
            } else {
                leftControl.setVisibility(View.GONE);
                // Visibility is set to GONE at once and again when the fade-out ends.
                this.hideWithFade(leftControl);
            }
        } else if (v == beautyLayout) {
            if (!beautyEnabled) {
                setBeauty(true);
                beautyIcon.setImageResource(R.drawable.icon_live_meiyanselected);
                beautyLabel.setTextColor(Color.parseColor("#FFC25E"));
            } else {
                setBeauty(false);
                beautyIcon.setImageResource(R.drawable.icon_live_meiyan);
                beautyLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
            // The flag flips after the filter call, so the branch above reads the old state: false
            // applies the filter and shows the highlighted icon.
            beautyEnabled = !beautyEnabled;
        } else if (v == cameraLayout || v == switchLightButton) {
            // Switching also resets zoomLevel to 0 through switchCamera.
            switchCamera();
            if (!backCamera) {
                cameraIcon.setImageResource(R.drawable.icon_live_jingtouselected);
                cameraLabel.setTextColor(Color.parseColor("#FFC25E"));
            } else {
                cameraIcon.setImageResource(R.drawable.icon_live_jingtou);
                cameraLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
            backCamera = !backCamera;
        } else if (v == muteLayout) {
            // Unlike the other toggles, mute flips its flag first, so the branch reads the new
            // state.
            muted = !muted;
            if (muted) {
                setMuted(true);
                muteIcon.setImageResource(R.drawable.icon_live_jingyinselected);
                muteLabel.setTextColor(Color.parseColor("#FFC25E"));
            } else {
                setMuted(false);
                muteIcon.setImageResource(R.drawable.icon_live_jingyin);
                muteLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else if (v == flashLayout) {
            // Flash is refused while backCamera is false; the toast is shown and nothing
            // changes.
            if (backCamera == false) {
                ToastUtils.show("前置摄像头不支持闪光灯！");
                return;
            }
            toggleTorch();
            if (!flashEnabled) {
                flashIcon.setImageResource(R.drawable.icon_live_shanguangselected);
                flashLabel.setTextColor(Color.parseColor("#FFC25E"));
            } else {
                flashIcon.setImageResource(R.drawable.icon_live_shanguang);
                flashLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
            flashEnabled = !flashEnabled;
        } else if (v == startLiveButton) {
            // Surrounding spaces are dropped; an empty or all-space code only shows a toast and
            // sends no request.
            String authCode = authCodeEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(authCode)) {
                requestPushUrl(authCode);
            } else {
                ToastUtils.show("授权码不能为空");
            }
        }
    }

    /**
     * Order matters: views must be bound before resetPreview fills contentLayout, and the preview
     * view must exist before startStreaming sets its aspect ratio.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mclive_fragment_layout, container, false);
        bindViews(root);
        resetPreview();
        startStreaming();
        showExitDialog();
        registerNetworkReceiver();
        return root;
    }

    /**
     * Clears every handler message before stopping and destroying the client, so no tick runs
     * against a released streamer; the receiver registered in onCreateView is removed here.
     */
    @Override
    public void onDestroy() {
        if (null != timerHandler) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        if (connected) {
            streamer.stopStreaming();
        }
        if (null != streamer) {
            streamer.destroy();
        }
        getActivity().unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    /**
     * Starts the camera preview on the new surface with its current size; the streamer is normally
     * already prepared by startStreaming.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LogUtils.info("TAG", "onSurfaceTextureAvailable");
        if (null != streamer) {
            streamer.startPreview(surface, width, height);
        }
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself after this
     * callback.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LogUtils.info("TAG", "onSurfaceTextureDestroyed");
        if (null != streamer) {
            streamer.stopPreview(true);
        }
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        LogUtils.info("TAG", "onSurfaceTextureSizeChanged");
        if (null != streamer) {
            streamer.updatePreview(width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Before the push screen appears the activity closes at once; afterwards the confirmation
     * dialog decides.
     */
    public void onExitClicked() {
        if (actionLayout.getVisibility() == View.GONE) {
            getActivity().finish();
        } else {
            exitDialog.show();
        }
    }

    /**
     * The zoom offset is cleared along with the camera swap.
     */
    public void switchCamera() {
        streamer.swapCamera();
        zoomLevel = 0.0f;
    }

    public void toggleTorch() {
        streamer.toggleFlashLight();
    }

    /**
     * Maps a pinch to a zoom percent from 0 to 1 on top of the stored offset, and folds the final
     * scale factor into that offset when the pinch ends.
     */
    public class ZoomGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: zoomLevel 0.3 and scale factor 1.5 give 1.8, so zoom 0.8; a factor of 0.5
            // gives 0.8, clamped to 1.0, so zoom 0.
            float value = detector.getScaleFactor() + zoomLevel;
            if (value < 1.0f) {
                value = 1.0f;
            } else if (value > 2.0f) {
                value = 2.0f;
            }

            streamer.setZoomByPercent(value - 1.0f);
            // Returning false tells the detector not to treat this event as consumed.
            return false;
        }

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
            // Example: offset 0.3 and final factor 1.5 store 0.8; a final factor of 0.5 gives
            // -0.2, which is clamped to 0.
            zoomLevel = detector.getScaleFactor() - 1 + zoomLevel;
            if (zoomLevel < 0.0f) {
                zoomLevel = 0.0f;
            } else if (zoomLevel > 1.0f) {
                zoomLevel = 1.0f;
            }

        }
    }

    /**
     * Slides the view out and sets it GONE only when the animation ends.
     */
    private void hideWithFade(final View v) {
        Animation animation = AnimationUtils.makeOutAnimation(getContext(), false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(animation);
    }


    private FrameLayout contentLayout;
    private FrameLayout actionLayout;
    private RelativeLayout authLayout;
    private TextView startLiveButton;
    private EditText authCodeEdit;

    /**
     * Looks up every view in the inflated layout and makes this fragment their click listener.
     */
    private void bindViews(View root) {
        contentLayout = (FrameLayout) root.findViewById(R.id.contentLayout);
        actionLayout = (FrameLayout) root.findViewById(R.id.actionLayout);
        authLayout = (RelativeLayout) root.findViewById(R.id.shouquanLayout);
        startLiveButton = (TextView) root.findViewById(R.id.startlive);
        switchLightButton = (ImageView) root.findViewById(R.id.switch_light);
        authCodeEdit = (EditText) root.findViewById(R.id.shouquanedit);

        startLiveButton.setOnClickListener(this);
        switchLightButton.setOnClickListener(this);

        // 直播信息
        timerText = (TextView) root.findViewById(R.id.timer);
        speedText = (TextView) root.findViewById(R.id.wifispeed);
        moreButton = (ImageView) root.findViewById(R.id.more);
        exitButton = (ImageView) root.findViewById(R.id.exit);

        leftControl = (LinearLayout) root.findViewById(R.id.leftControl);
        // Hidden at start so the first tap on the more button shows it.
        leftControl.setVisibility(View.GONE);

        beautyLayout = (LinearLayout) root.findViewById(R.id.meiyanlin);
        cameraLayout = (LinearLayout) root.findViewById(R.id.jingtoulin);
        muteLayout = (LinearLayout) root.findViewById(R.id.jingyinlin);
        flashLayout = (LinearLayout) root.findViewById(R.id.shanguangdenglin);

        beautyIcon = (ImageView) root.findViewById(R.id.meiyanicon);
        cameraIcon = (ImageView) root.findViewById(R.id.jingtouicon);
        muteIcon = (ImageView) root.findViewById(R.id.jingyinicon);
        flashIcon = (ImageView) root.findViewById(R.id.shanguangicon);

        beautyLabel = (TextView) root.findViewById(R.id.meiyantext);
        cameraLabel = (TextView) root.findViewById(R.id.jingtoutext);
        muteLabel = (TextView) root.findViewById(R.id.jingyintext);
        flashLabel = (TextView) root.findViewById(R.id.shanguangtext);

        beautyLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        muteLayout.setOnClickListener(this);
        flashLayout.setOnClickListener(this);
        // These two also get the fragment as listener, but onClick has no branch for them.
        timerText.setOnClickListener(this);
        speedText.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    /**
     * Only marks the connection closed; the streamer is left as it is.
     */
    @Override
    public void onCloseConnectionResult(int reason) {
        connected = false;
    }

    @Override
    public void onVideoSizeChanged(int reason, int i1) {
    }

    @Override
    public void onWriteError(int type) {
        // Only type 9 is handled, with stopStreaming() then startStreaming() on the same streamer; the toast reports it as
        // errno 9.
        if (type == 9) {
            streamer.stopStreaming();
            streamer.startStreaming();
            Toast.makeText(getActivity(), "errno==9,restarting", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the elapsed time, then measures the transfer rate since the previous tick, schedules
     * the next tick and tracks a run of low rates.
     */
    private void updateStats(long elapseds) {
        timerText.setText(NumberFormatUtils.formatDuration((int) elapseds));
        long curRxKb;
        // The per-app receive counter only decides whether counting is supported; the value used
        // is the device-wide transmit total in KiB, or 0 when unsupported.
        if (TrafficStats.getUidRxBytes(getActivity().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED) {
            curRxKb = 0;
        } else {
            curRxKb = TrafficStats.getTotalTxBytes() / 1024;
        }
        long curTime = System.currentTimeMillis();
        // KiB per second from the counter change over the elapsed milliseconds; e.g. 96 KiB over
        // 1000 ms gives 96, shown as 768 Kbps after the times 8.
        long rxSpeed = (curRxKb - lastRxKb) * 1000 / (curTime - lastSampleTime);
        lastSampleTime = curTime;
        lastRxKb = curRxKb;
        speedText.setText(rxSpeed * 8 + "Kbps");
        // The next tick is scheduled only from here, so removing MSG_TIMER ends the chain until
        // onOpenConnectionResult() restarts it.
        timerHandler.sendEmptyMessageDelayed(MSG_TIMER, 1000);
        // The next tick is already queued, so the removal here cancels it; with the 30 limit the
        // push stops on the 31st consecutive tick under 300 Kbps, about 31 seconds.
        if (rxSpeed * 8 < 300) {
            lowBitrateCount++;
            if (lowBitrateCount > lowBitrateLimit) {
                lowBitrateCount = 0;
                stopLive();
                timerHandler.removeMessages(MSG_TIMER);
            }
            speedText.setTextColor(Color.RED);
        } else {
            lowBitrateCount = 0;
            speedText.setTextColor(Color.WHITE);
        }
    }

}
