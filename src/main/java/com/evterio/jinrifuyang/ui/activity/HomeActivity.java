/*
 * Hosts the home screen: a ViewPager whose pages come from bottom-menu data fetched from the
 * server, a tab bar tied to it, and an audio play bar. onCreate builds the views, starts the menu
 * request, binds PlayService and registers a broadcast receiver; onDestroy releases the binding,
 * the receiver, the AppService and the DownloadApk registration. On first launch a privacy dialog
 * must be dismissed before permissions are requested; otherwise they are requested at once. A
 * granted location permission starts a location lookup whose address is posted on EventBus, and a
 * granted storage-write permission runs the update check.
 */
package com.evterio.jinrifuyang.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.evterio.base.RippleApi;
import com.evterio.base.business.event.LocationEvent;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.provider.AppService;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.musicplay.StatusBarReceiver;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.location.helper.LocationHelper;
import com.evterio.base.location.helper.LocationCallback;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.base.ui.dialog.UserPrivacyPolicyDialog;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UpdateChecker;
import com.evterio.base.utils.update.DownloadApk;
import com.evterio.jinrifuyang.ui.adapter.NewHomePagerAdapter;
import com.evterio.maanshan.ui.widget.HomeNewsAudioPlayLayout;
import com.evterio.maanshan.ui.widget.NoScrollViewPager;
import com.evterio.maanshan.ui.widget.TabView;
import com.evterio.lingchuan.R;
import com.evterio.lingchuan.api.UrlConfig;
import com.evterio.lingchuan.model.BottomMenusResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/core/ui/activity/HomeActivity")
public class HomeActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private NoScrollViewPager viewPager;
    private NewHomePagerAdapter pagerAdapter;
    private TabView tabView;
    private HomeNewsAudioPlayLayout audioPlayLayout;
    private LinearLayout emptyView;
    private RelativeLayout loadingView;
    private UserPrivacyPolicyDialog privacyDialog;
    /**
     * Kept so onDestroy can unbind the same connection that bindPlayService created.
     */
    private ServiceConnection serviceConnection;
    private StatusBarReceiver statusBarReceiver;
    /**
     * Limits the follow-up requests in onPermissionsDenied to one round per activity instance, so
     * repeated denials do not keep re-prompting.
     */
    private boolean permissionsRetried;


    /**
     * Reached when all permissions were already held, or when write-storage permission is granted;
     * the DownloadApk registration made here is undone in onDestroy.
     */
    private void checkAppUpdate() {
        // 检查应用更新
        UpdateChecker versionUtils = new UpdateChecker(this);
        versionUtils.checkVersion(false);
        DownloadApk.register(this);
    }

    /**
     * Back sends the user to the launcher instead of finishing, so this activity stays in its task
     * in the background.
     */
    private void goHome() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    private void bindPlayService() {
        // 绑定音频播放服务
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        serviceConnection = new MusicServiceConnection();
        // BIND_AUTO_CREATE creates the service if it is not already running;
        // MusicServiceConnection publishes it once the bind completes.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void checkPermissions() {
        // 动态申请存储和定位权限
        String[] perms = new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // If any one of the four permissions is missing, all four are requested under code 2222,
        // the code both permission callbacks check. If all are held, only the update check runs,
        // so no location request starts from here.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "获取相关权限", 2222, new String[] {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            });
        } else {
            checkAppUpdate();
        }
    }

    @SuppressLint("WrongViewCast")
    private void initViews() {

        // The views must be looked up before loadBottomMenus runs, because its callbacks use
        // loadingView, emptyView, tabView and pagerAdapter.
        viewPager = findViewById(R.id.viewPager);
        tabView = findViewById(R.id.tabView);
        audioPlayLayout = findViewById(R.id.newPlayLayout);
        emptyView = findViewById(R.id.emptyView);
        loadingView = (RelativeLayout) findViewById(R.id.loadingView);

        pagerAdapter = new NewHomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabView.setViewPager(viewPager);

        JZVideoPlayer.t0 = 1;
        JZVideoPlayer.u0 = 1;

        // 加载导航
        loadBottomMenus();

        // The empty view doubles as a retry button for the menu request.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadBottomMenus();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void loadBottomMenus() {
        // Each request first shows loading and hides the retry view. Every outcome hides loading
        // again, and every outcome except a non-empty menu list ends with the retry view shown.
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        String url = UrlConfig.getBottomMenusUrl();
        HttpClient.getInstance().request(HttpClient.GET, url, null, new HttpCallback<BottomMenusResult>() {
            @Override
            public void onSuccess(BottomMenusResult result) {
                loadingView.setVisibility(View.GONE);
                // Success needs code 0 and at least one menu; for example, code 0 with an empty
                // data list falls through to the empty view.
                if (result != null && result.getCode() == 0) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        tabView.setMenus(result.getData());
                        pagerAdapter.setMenuInfos(result.getData());
                        pagerAdapter.notifyDataSetChanged();
                        // 设置阴影效果。
                        tabView.setElevation(ScreenUtils.dp2px(3.0F));
                        tabView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                        tabView.setTranslationZ(ScreenUtils.dp2px(3.0F));
                        // Selects the first page only after the tabs and pager have received the
                        // menus.
                        viewPager.setCurrentItem(0);
                        return;
                    }
                }

                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable error) {
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                // A failed request only switches back to the retry view; the stack trace is
                // printed.
                error.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // This never calls the superclass, so back never finishes this activity here; it either
        // goes to the launcher or does nothing.
        if (!JZVideoPlayer.G()) {
            goHome();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fecore_activity_home);


        // initViews must follow setContentView so findViewById can locate the layout's views.
        ActivityHelper.initWindow(this);
        ActivityHelper.initStatusBar(this);
        initViews();

        //绑定通知音乐播放服务
        bindPlayService();

        // FIRST_OPEN defaults to true, so a fresh install shows the dialog. Both buttons store
        // false for FIRST_OPEN and USER_AGREEMENT_KEY before requesting permissions, so the dialog
        // appears only until one button is pressed.
        if (AppPreferences.getInstance().getBoolean("FIRST_OPEN", true)) {
            privacyDialog = new UserPrivacyPolicyDialog(this);
            privacyDialog.setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    AppPreferences.getInstance().putBoolean("FIRST_OPEN", false);
                    AppPreferences.getInstance().putBoolean("USER_AGREEMENT_KEY", false);
                    privacyDialog.dismiss();
                    checkPermissions();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            privacyDialog.setRightButtonClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    privacyDialog.dismiss();
                    AppPreferences.getInstance().putBoolean("FIRST_OPEN", false);
                    AppPreferences.getInstance().putBoolean("USER_AGREEMENT_KEY", false);
                    checkPermissions();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            privacyDialog.show();
        } else {
            checkPermissions();
        }

        // Registered for the single status-bar action string; onDestroy unregisters it.
        statusBarReceiver = new StatusBarReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("me.wcy.music.STATUS_BAR_ACTIONS");
        registerReceiver(statusBarReceiver,intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what onCreate and the update check set up: the service binding, the AppService,
        // the DownloadApk registration and the receiver.
        unbindService(serviceConnection);
        ServiceLocator.getService(AppService.class).release();
        DownloadApk.unregister(this);
        unregisterReceiver(statusBarReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.K();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the results and calls onPermissionsGranted and
        // onPermissionsDenied with the matching lists.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the audio bar with the player each time the screen returns to the foreground.
        audioPlayLayout.updatePlayState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(new Bundle());
    }

    /**
     * Starts this activity from any context, adding extras only when a bundle is given.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 动态申请存储读取权限 , 动态申请定位权限
        if (2222 == requestCode && !permissionsRetried && perms != null && perms.size() > 0) {
            // Runs once, for code 2222, when at least one permission was denied. Location is
            // re-requested at most once even if both location permissions are listed, while each
            // storage permission gets its own request. For example, denying fine location and
            // write storage leads to two new requests.
            permissionsRetried = true;
            boolean locationAsked = false;
            for (String perm : perms) {
                if (!locationAsked && (Manifest.permission.ACCESS_FINE_LOCATION.equals(perm)
                        || Manifest.permission.ACCESS_COARSE_LOCATION.equals(perm))) {
                    locationAsked = true;
                    EasyPermissions.requestPermissions(this, "获取位置权限", 2222, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION);
                }

                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perm)) {
                    EasyPermissions.requestPermissions(this, "获取内存卡写入权限", 2222, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(perm)) {
                    EasyPermissions.requestPermissions(this, "获取内存卡读取权限", 2222, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Each granted location permission calls requestLocation, so granting both fine and coarse
        // starts it twice; a granted write-storage permission runs checkAppUpdate.
        if (2222 == requestCode && perms != null && perms.size() > 0) {
            for (String  perm : perms) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(perm)
                        || Manifest.permission.ACCESS_COARSE_LOCATION.equals(perm)) {
                    requestLocation();
                }

                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perm)) {
                    checkAppUpdate();
                }
            }
        }
    }

    /**
     * Error code 0 builds the address and posts a LocationEvent on the default EventBus. Code 12
     * shows a toast asking for location permission, and any other code is ignored.
     */
    public void requestLocation() {
        // 请求位置信息
        LocationHelper.startLocation(this, new LocationCallback() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    // 定位成功，发送位置事件
                    String address = "";
                    // 省份与城市相同时（如直辖市）只拼接城市和区县
                    if (aMapLocation.getProvince().equals(aMapLocation.getCity())) {
                        address = aMapLocation.getCity() + aMapLocation.getDistrict();
                    } else {
                        address = aMapLocation.getProvince()
                                + aMapLocation.getCity() + aMapLocation.getDistrict();
                    }
                    LocationEvent event = new LocationEvent();
                    event.address = address;
                    EventBus.getDefault().post(event);
                } else if (aMapLocation != null && aMapLocation.getErrorCode() == 12) {
                    ToastUtils.show("请先打开位置权限！");
                }
            }

            @Override
            public void onLocationFailed(int code) {

            }
        });
    }

    /**
     * Publishes the bound PlayService through RippleApi so other screens can reach the player.
     */
    private class MusicServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the binder is PlayService's own PlayBinder, which is what exposes
            // the service instance.
            PlayService.PlayBinder playBinder = (PlayService.PlayBinder) service;
            PlayService playService = playBinder.getService();
            RippleApi.getInstance().setPlayService(playService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // nothing to do
        }
    }
}
