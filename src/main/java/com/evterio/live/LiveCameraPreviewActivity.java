/*
 * Pre-broadcast camera preview screen. initData builds a KSYStreamer and binds it to the
 * GLSurfaceView, and the camera preview is started around onResume and stopped around onPause,
 * waiting for a runtime permission result where needed. Toolbar clicks toggle the orientation,
 * switch the camera, open the beauty, filter and goods dialogs, and pick at most one share
 * platform from four check boxes. Beauty and filter choices are applied at once to the streamer's
 * image filter manager and also kept in fields. startLiveRoom packs those fields into a LiveConfig
 * and hands it, with the room id, name, stream URL, push mode and orientation, to
 * MyLiveManagerActivity.startManagerWithRoom.
 */
package com.evterio.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evterio.base.inject.annotation.Inject;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.IShare.Platform;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.live.filter.CameraFactory;
import com.evterio.live.model.LiveConfig;
import com.evterio.live.widget.BeautyDialog;
import com.evterio.live.widget.ContentDialog;
import com.evterio.live.widget.FilterDialog;
import com.evterio.live.widget.GoodsListDialog;
import com.evterio.live.widget.SharePopup;
import com.evterio.live.mvp.CameraDevice;
import com.evterio.live.mvp.LiveCameraPresenter;
import com.evterio.live.mvp.LiveCameraView;
import com.evterio.live.mvp.ShareView;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播前相机预览界面
 *
 */
public class LiveCameraPreviewActivity extends BaseActivity<LiveCameraPresenter> implements ActivityCompat.OnRequestPermissionsResultCallback,
		View.OnClickListener, LiveCameraView.ViewCallback, ShareView.ViewCallback{

	public static final String		LOG_TAG			= "LiveCameraPreviewActivity";

	/**
	 * Request code that checkPermissions passes to requestPermissions; onRequestPermissionsResult
	 * ignores any result carrying another code.
	 */
	protected static final int		REQUEST_PERMISSIONS	= 1;

	/**
	 * Created in initData and released in onDestroy; every camera, filter and preview call in this
	 * class goes through it.
	 */
	protected KSYStreamer mRenderHelper;				// 将Camera包装起来的帮助类Helper

	protected GLSurfaceView			glSurfaceView;				// 渲染视频
	/**
	 * Passed to showBgPicture on every pause, from pauseCamera.
	 */
	protected String				backgroundUrl	= "assets://bg.jpg";
	/**
	 * Changed only by the orientation button; it is passed to the goods dialog on each open, to
	 * the beauty dialog only when that dialog is first built, and to startManagerWithRoom.
	 */
	protected boolean				isLandscape		= false;									// 是否是横屏模式


	/**
	 * The three init values are progress numbers that ensureBeautyFilter derives from a newly
	 * built filter's ratios; each beauty dialog open passes them to the dialog as defaults.
	 */
	private int initDermabrasion = 0; // 初始磨皮
	private int initSkinWhitening = 0; // 初始美白
	private int initRuddy = 0; // 初始红润
	/**
	 * The current values are the ones the dialog last reported; they stay 0 until the user moves a
	 * slider, and startLiveRoom copies them into LiveConfig.
	 */
	private int dermabrasionProgress = 0; // 当前磨皮
	private int skinWhiteningProgress = 0; // 当前美白
	private int ruddyProgress = 0; // 当前红润
	private String roomId; // 直播间id
	private String roomName; // 直播房间名称
	private String streamUrl; // 推流地址
	/**
	 * startLiveRoom stores the inverse of this flag as the config's back-camera setting.
	 */
	private boolean isFrontCamera = true; // 当前相机是否是前置相机
	/**
	 * Set at the end of applyBeauty; while it is true, a further open request does not add the
	 * beauty filter again.
	 */
	private boolean beautyOpen = false; // 是否允许美颜

	/**
	 * Both fields are set by filterListener and copied into LiveConfig by startLiveRoom.
	 */
	private boolean filterOpen = false; // 是否开启滤镜
	private String filterName; // 滤镜名称

	private ImageView backButton;
	private LinearLayout topLayout;

	private LinearLayout screenOrientationLayout;
	private LinearLayout switchCameraLayout;
	private LinearLayout goodsLayout;
	private LinearLayout beautyLayout;
	private LinearLayout filterLayout;

	private ImageView orientationButton;

	private RadioButton phonePushRadio;
	private RadioButton devicePushRadio;
	private ImageView copyLinkButton;

	private CheckBox shareCircleBox;
	private CheckBox shareWechatBox;
	private CheckBox shareQqBox;
	private CheckBox shareSinaBox;

	/**
	 * Built lazily by ensureBeautyFilter and set to null when beauty is switched off, so the next
	 * open builds a new filter and re-reads its default ratios.
	 */
	private ImgBeautyProFilter beautyFilter;
	private TextView startLiveButton;

	@Inject
	private CameraDevice cameraDevice;

	/**
	 * The fallback values apply only when there is no intent at all; when an extra is absent,
	 * getStringExtra returns null and that null is stored.
	 */
	@Override
	protected int getLayoutId() {
		roomId = getIntent() != null ? getIntent().getStringExtra("roomId") : ""; // 房间id
		roomName = getIntent() != null ? getIntent().getStringExtra("roomName") : "直播间"; // 房间名称
		streamUrl = getIntent() != null ? getIntent().getStringExtra("streamUrl") : ""; // 推流地址
		return R.layout.live_activity_camera_preview;
	}


	/**
	 * 初始化美颜数据
	 */
	private void ensureBeautyFilter(){
		// Grind and whiten ratios are scaled by 100, and the ruddy ratio r becomes r*50+50. For
		// example, r = 0 gives 50 and r = 0.5 gives 75; onBeautyProgressChanged reverses this, so
		// 75/50-1 = 0.5.
		if(beautyFilter == null){
			beautyFilter = new ImgBeautyProFilter(mRenderHelper.getGLRender(), LiveCameraPreviewActivity.this, 3);
			initDermabrasion = (int)  (beautyFilter.getGrindRatio() * 100);
			initSkinWhitening = (int)  (beautyFilter.getWhitenRatio() * 100);
			initRuddy = (int)  (beautyFilter.getRuddyRatio() * 50 + 50);
		}
	}

	@Override
	@SuppressLint("SourceLockedOrientationActivity")
	public void onClick(View v) {
		// The flag, the streamer rotation (90 or 0) and the requested screen orientation change
		// together, and the button's selected state mirrors the flag.
		if (v == screenOrientationLayout) {
			if (!isLandscape) {
				isLandscape = true;
				mRenderHelper.setRotateDegrees(90);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				isLandscape = false;
				mRenderHelper.setRotateDegrees(0);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			orientationButton.setSelected(isLandscape);
		} else if (v == switchCameraLayout) {
	    	mRenderHelper.switchCamera();
			// Read after the switch, so it describes the camera now in use.
			isFrontCamera = mRenderHelper.isFrontCamera();
		} else if (v == beautyLayout) {
			// The dialog is built once and then reused, so setLandscape only sees the orientation
			// at first open. ensureBeautyFilter runs before setDefaultValues so the init values
			// exist on the first open.
			if(beautyDialog == null){
				beautyDialog = new BeautyDialog(this);
				beautyDialog.setLandscape(isLandscape);
				beautyDialog.setBeautyDialogListener(beautyListener);
			}
			ensureBeautyFilter();
			beautyDialog.setDefaultValues(initDermabrasion, initSkinWhitening, initRuddy);
			beautyDialog.show();

		} else if (v == goodsLayout) {
			// A new dialog is built on every click, and it is full screen in landscape.
			GoodsListDialog dialog = new GoodsListDialog(v.getContext());
			dialog.setFullScreen(isLandscape);
			dialog.show();
		} else if (v == backButton) {
			finish();
		} else if (v == phonePushRadio) {
			// Each radio clears the other only when it ends up checked; phonePushRadio's state is
			// what startLiveRoom passes as the phone-push flag.
			if (phonePushRadio.isChecked()) {
				devicePushRadio.setChecked(false);
			}
		} else if (v == devicePushRadio) {
			if (devicePushRadio.isChecked()) {
				phonePushRadio.setChecked(false);
			}
		} else if (v == shareCircleBox) {
			// Every share box clears the other three and sets its platform; showShareTip then
			// resets the platform to NONE if the clicked box ended up unchecked.
			shareWechatBox.setChecked(false);
			shareQqBox.setChecked(false);
			shareSinaBox.setChecked(false);
			sharePlatform = Platform.WECHAT_CIRCLE;
			showShareTip(shareCircleBox, "朋友圈");
		} else if (v == shareWechatBox) {
			shareCircleBox.setChecked(false);
			shareQqBox.setChecked(false);
			shareSinaBox.setChecked(false);
			sharePlatform = Platform.WECHAT;
			showShareTip(shareWechatBox, "微信");
		} else if (v == shareQqBox) {
			shareCircleBox.setChecked(false);
			shareWechatBox.setChecked(false);
			shareSinaBox.setChecked(false);
			sharePlatform = Platform.QQ;
			showShareTip(shareQqBox, "QQ");
		} else if (v == shareSinaBox) {
			shareCircleBox.setChecked(false);
			shareWechatBox.setChecked(false);
			shareQqBox.setChecked(false);
			sharePlatform = Platform.SINA;
			showShareTip(shareSinaBox, "微博");
		} else if (v == copyLinkButton) {
		    // The right button dismisses the dialog, then copies the same text the dialog shows to
		    // the clipboard and confirms with a toast.
		    final ContentDialog contentDialog = new ContentDialog(v.getContext());
			contentDialog.setTitleText("复制链接");
			contentDialog.setContentText((CharSequence) "https://www.baidu.com");
			contentDialog.setRightButtonOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					contentDialog.dismiss();
					String content = "https://www.baidu.com";
					ClipboardUtil.copyText(view.getContext(), content);
					Toast.makeText(view.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
				}
			});
			contentDialog.show();
		}else if(v == startLiveButton){
			// Only roomId goes to the presenter here; the manager screen is opened by
			// startLiveRoom, which is called only from onShareChecked.
			Map<String, String> param = new HashMap<String, String>();
			param.put("roomId", roomId);
			presenter.openLiveRoom(param);
		}else if( v == filterLayout){
			// A new FilterDialog is built on every click; the shared filterListener applies
			// whatever key it reports.
			FilterDialog dialog = new FilterDialog(this);
			dialog.setOnFilterSelectedListener(filterListener);
			dialog.show();
		}

	}

	/**
	 * Binds the streamer's preview output to glSurfaceView; initData calls it last, after both
	 * views exist.
	 */
	protected void attachPreview() {
		mRenderHelper.setDisplayPreview(glSurfaceView);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initData() {
		// getLayoutId also reads the intent extras into roomId, roomName and streamUrl, so those
		// fields are set here.
		setContentView(getLayoutId());
		// The streamer has to exist before attachPreview below and before any pause, resume or
		// filter call.
		mRenderHelper = new KSYStreamer(this);
		topLayout = (LinearLayout) findViewById(R.id.topLayout);
		ActivityHelper.adaptTopLayout(this, topLayout);
		glSurfaceView = (GLSurfaceView) findViewById(R.id.gl_surface_view);
		backButton = (ImageView) findViewById(R.id.back);
		startLiveButton = (TextView) findViewById(R.id.startLive);
		orientationButton = (ImageView) findViewById(R.id.screenOrientation);
		screenOrientationLayout = (LinearLayout) findViewById(R.id.screenLayout);
		switchCameraLayout = (LinearLayout) findViewById(R.id.cameraLayout);
		goodsLayout = (LinearLayout) findViewById(R.id.goodsList);
		beautyLayout = (LinearLayout) findViewById(R.id.beautyLayout);
		filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
		phonePushRadio = (RadioButton) findViewById(R.id.phonePushFlow);
		devicePushRadio = (RadioButton) findViewById(R.id.devicePushFlow);
		copyLinkButton = (ImageView) findViewById(R.id.copyLink);
		shareCircleBox = (CheckBox) findViewById(R.id.shareFriendCircle);
		shareWechatBox = (CheckBox) findViewById(R.id.shareWechat);
		shareQqBox = (CheckBox) findViewById(R.id.shareQQ);
		shareSinaBox = (CheckBox) findViewById(R.id.shareSina);
		// CheckBox.performClick toggles the circle box's checked state. It runs before any click
		// listener is attached, so onClick, showShareTip and the sharePlatform update do not run
		// for it.
		shareCircleBox.performClick();
		copyLinkButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		screenOrientationLayout.setOnClickListener(this);
		switchCameraLayout.setOnClickListener(this);
		goodsLayout.setOnClickListener(this);
		beautyLayout.setOnClickListener(this);
		phonePushRadio.setOnClickListener(this);
		devicePushRadio.setOnClickListener(this);
		filterLayout.setOnClickListener(this);
		shareCircleBox.setOnClickListener(this);
		shareWechatBox.setOnClickListener(this);
		shareQqBox.setOnClickListener(this);
		shareSinaBox.setOnClickListener(this);
		startLiveButton.setOnClickListener(this);
		attachPreview();
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected LiveCameraPresenter createPresenter() {
		return new LiveCameraPresenter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Releases the streamer after the base class teardown; no other method may use
        // mRenderHelper after this.
        mRenderHelper.release();
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Pause-side counterpart of resumeCamera: setUseDummyAudioCapture(true) here and
		// setUseDummyAudioCapture(false) on resume.
		pauseCamera();
	}

	/**
	 * 权限结果回调
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only grantResults[0] is examined. checkPermissions lists CAMERA first, so granting the
		// camera alone starts the preview.
		if (requestCode == REQUEST_PERMISSIONS) {
			// Note: If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			    mRenderHelper.startCameraPreview();
			} else {
				Toast.makeText(getApplicationContext(),
						"No CAMERA or AudioRecord permission", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeCamera();
	}

	protected void checkPermissions() {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		int cameraPermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA);
        int audioPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);
        // CAMERA and RECORD_AUDIO must both be granted already. Otherwise startCameraPreview is
        // called only from onRequestPermissionsResult.
        if (cameraPermission == PackageManager.PERMISSION_GRANTED && audioPermission == PackageManager.PERMISSION_GRANTED) {
            mRenderHelper.startCameraPreview();
        } else {
            // Below API 23 with a permission missing, nothing is requested and startCameraPreview
            // is not called.
            if (currentapiVersion >= 23) {
                ActivityCompat.requestPermissions(this, new String[] {
                                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE },
                        REQUEST_PERMISSIONS);
            }
        }
    }

    /**
     * Each step here is undone in resumeCamera: showBgPicture by hideBgPicture, and
     * stopCameraPreview by the startCameraPreview that checkPermissions may issue.
     */
    protected void pauseCamera() {
	    mRenderHelper.onPause();
	    mRenderHelper.stopCameraPreview();
        mRenderHelper.showBgPicture(backgroundUrl);

        mRenderHelper.setUseDummyAudioCapture(true);
	}

	/**
	 * The streamer resumes and the background picture is hidden before checkPermissions can start
	 * the preview; real audio capture is re-enabled last.
	 */
	protected void resumeCamera() {
	    mRenderHelper.onResume();
		mRenderHelper.hideBgPicture();
        checkPermissions();
        mRenderHelper.setUseDummyAudioCapture(false);
	}

	/** 开启直播 **/
	@Override
	public void onStartLiveResult(boolean isOK) {
		// On success, the presenter gets the same roomId-only map that the start button builds; on
		// failure a toast is shown and nothing else changes.
		if (isOK) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("roomId", roomId);
			/** 开启直播间 **/
			presenter.openLiveRoom(param);
		} else {
			showToast("开启直播失败");
		}
	}

	private void startLiveRoom(){


		// All values come from the fields as they stand now, so a beauty or filter setting never
		// reported by its dialog keeps its initial value (0, false or null).
		LiveConfig config = new LiveConfig();
		config.setBack(!isFrontCamera);
		config.setBeautyOpen(beautyOpen);
		config.setDermabrasionProgress(dermabrasionProgress);
		config.setSkinwhiteningProgress(skinWhiteningProgress);
		config.setRuddyProgress(ruddyProgress);
		config.setFilterOpen(filterOpen);
		config.setFilterName(filterName);

		// The phone-push flag is read from the radio's checked state at this moment; isLandscape
		// and streamUrl come from the fields.
		MyLiveManagerActivity.startManagerWithRoom(this, roomId, roomName, phonePushRadio.isChecked(),isLandscape,streamUrl,config);
	}

	/**
	 * Built on the first beauty click; beautyListener writes current values back into it.
	 */
	private BeautyDialog beautyDialog;
	/**
	 * 美颜事件监听
	 */
	private BeautyDialog.BeautyDialogListener beautyListener =
			new BeautyDialog.BeautyDialogListener() {

		@Override
		public void onBeautySwitch(boolean isOpen) {
			// When opening, the filter must exist before applyBeauty adds it to the chain; when
			// closing, it is dropped so a later open builds a new one.
			if(isOpen){
				ensureBeautyFilter();
			}else{
				beautyFilter = null;
			}
			applyBeauty(isOpen);
		}

		@Override
		public void onBeautyProgressChanged(int Dermabrasion, int skinWhitening, int ruddy) {
			// Values are stored and then converted to ratios. For example, Dermabrasion 40 gives
			// grind 0.4, ruddy 75 gives 0.5 and ruddy 0 gives -1. The same values are then echoed
			// back to the dialog.
			dermabrasionProgress = Dermabrasion;
			skinWhiteningProgress = skinWhitening;
			ruddyProgress = ruddy;
			beautyFilter.setGrindRatio(Dermabrasion / 100.0f);
			beautyFilter.setWhitenRatio(skinWhitening / 100.0f);
			beautyFilter.setRuddyRatio(ruddy / 50.0f - 1.0f);
			beautyDialog.setCurrentValues(Dermabrasion, skinWhitening, ruddy);
		}
	};

	/**
	 * 滤镜事件监听
	 */
	private FilterDialog.OnFilterSelectedListener filterListener = new FilterDialog.OnFilterSelectedListener(){

		@Override
		public void onFilterSelected(String text) {
			// An empty or null key marks the filter as off, but it is still stored as filterName
			// and passed to applyFilter.
			filterOpen = !TextUtils.isEmpty(text);

			filterName = text;

			applyFilter(text);
		}
	};

	/**
	 * The filter most recently installed by applyFilter; the next selection replaces it, so filter
	 * choices do not pile up in the chain.
	 */
	private ImgFilterBase lastFilter;

	/**
	 * 应用滤镜
	 */
	private void applyFilter(String key){
		// The factory builds the filter from the key and the streamer's GL render.
		ImgFilterBase filter = CameraFactory.createFilter(this, key, mRenderHelper.getGLRender());

		// Each later filter is passed together with the previous one. The first is added with
		// setFilter or addFilter, depending on whether getImgTexFilterMgt().getFilter() is null.
		if (lastFilter != null) {
			mRenderHelper.getImgTexFilterMgt().replaceFilter(lastFilter, filter);
		} else {
			if(mRenderHelper.getImgTexFilterMgt().getFilter() == null){
				mRenderHelper.getImgTexFilterMgt().setFilter(filter);
			}else{
				mRenderHelper.getImgTexFilterMgt().addFilter(filter);
			}
		}
		// Remembered so that the next call takes the replaceFilter path.
		lastFilter = filter;
	}

	/**
	 * 应用美颜
	 */
	protected void applyBeauty(boolean isOpen){
		// Re-registered on every call. On error it makes the same setFilter(getGLRender(), 0) call as
		// the close path.
		mRenderHelper.getImgTexFilterMgt().setOnErrorListener((caller, errCode) -> {
			// After the toast, the same setFilter(getGLRender(), 0) call that closing beauty makes
			// is issued.
			Toast.makeText(getApplicationContext(), "当前机型不支持该滤镜", Toast.LENGTH_SHORT).show();
			mRenderHelper.getImgTexFilterMgt().setFilter(mRenderHelper.getGLRender(), 0);
		});

		// When beauty is already on, only the error listener is refreshed and the filter chain is
		// left unchanged.
		if(isOpen){
			if(!beautyOpen) {
				// setFilter(getGLRender(), 0) runs first; getFilter then decides between setFilter
				// and addFilter, the same choice applyFilter makes.
				mRenderHelper.getImgTexFilterMgt().setFilter(mRenderHelper.getGLRender(), 0);
				if (mRenderHelper.getImgTexFilterMgt().getFilter() == null) {
					mRenderHelper.getImgTexFilterMgt().setFilter(beautyFilter);
				} else {
					mRenderHelper.getImgTexFilterMgt().addFilter(beautyFilter);
				}
			}
		}else{
			mRenderHelper.getImgTexFilterMgt().setFilter(mRenderHelper.getGLRender(), 0);
		}
		// Updated last, so the next call compares against the state this call just applied.
		beautyOpen = isOpen;

	}

	/**
	 * The extra keys match the ones getLayoutId reads back.
	 */
	public static void start(Context context, String roomId, String roomName, String streamUrl) {
		Intent intent = new Intent(context, LiveCameraPreviewActivity.class);
		intent.putExtra("roomId", roomId); // 房间id
		intent.putExtra("roomName", roomName); // 房间名称
		intent.putExtra("streamUrl", streamUrl); // 推流地址
		context.startActivity(intent);
	}

	/**
	 * Holds at most one popup, which is dismissed by the next showShareTip or by hidePopupTask.
	 */
	private SharePopup sharePopup; // 分享提示
	/**
	 * Set by share box clicks and reset to NONE when the clicked box ends up unchecked;
	 * onShareChecked reads it.
	 */
	private IShare.Platform sharePlatform = Platform.NONE;


	private void prepareShareLive(){
	}

	/**
	 * With no platform chosen, the manager screen opens at once; with a platform chosen,
	 * prepareShareLive is called instead.
	 */
	@Override
	public void onShareChecked(boolean isOK) {
		if(isOK){
			if(sharePlatform == Platform.NONE){// 未设置分享平台，不分享
				startLiveRoom();
			} else {
				prepareShareLive();
			}
		}else{
		    showToast("开启直播失败");
		}
	}

	private void showShareTip(final CheckBox box, String platform){
		// The previous popup is dismissed before a new one is built, so tips never stack.
		if(sharePopup != null){
			sharePopup.dismiss();
			sharePopup = null;
		}

		// Called before the new hidePopupTask is posted below.
		ThreadUtils.removeCallbacks();
		boolean isChecked = box.isChecked();

		String text = isChecked ? "已开启" + platform + "分享" : "已关闭" + platform + "分享";

		// Unchecking the box clears the platform; checking it keeps the value onClick has just
		// set.
		if(!isChecked){
			sharePlatform = Platform.NONE;
		}

		sharePopup = new SharePopup(this);
		int[] result = sharePopup.setTipText(text);
		int[] location = new int[2];
		box.getLocationInWindow(location);
        // The popup is centred over the box and raised above it. For example, with location (100,
        // 800), box width 60 and result {120, 40, 8}: x = 100+30-60 = 70 and y = 800-40-8-10 =
        // 742.
        sharePopup.showAtLocation(box, Gravity.NO_GRAVITY, location[0] + box.getWidth() / 2 - result[0] / 2, location[1] - result[1] - result[2] - 10);
		// The tip hides itself 3000 ms later unless another tip replaces it first.
		ThreadUtils.postDelayed(hidePopupTask, 3000);
	}

	/**
	 * Dismisses the current popup if there is one and clears the field, so a later showShareTip
	 * builds a new popup.
	 */
	private Runnable hidePopupTask = new Runnable() {
		@Override
		public void run() {
			if(sharePopup != null){
				sharePopup.dismiss();
				sharePopup = null;
			}
		}
	};

}
