/*
 * Hosts five tab pages in a pager linked to a TabView and binds PlayService so RippleApi can hand
 * it out. At startup it asks for storage and location permissions, behind a privacy-policy dialog
 * shown only while FIRST_OPEN is unset or true. The update check runs at once when all four
 * permissions are held, or after storage write is granted. A newly granted location permission
 * starts an address lookup whose result is posted on EventBus. Later intents carrying TYPE and
 * DOC_ID can open a news page, and back presses send the app to the background.
 */
package com.evterio.maanshan.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.evterio.base.RippleApi;
import com.evterio.base.business.event.LocationEvent;
import com.evterio.base.location.helper.LocationCallback;
import com.evterio.base.location.helper.LocationHelper;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.ui.dialog.UserPrivacyPolicyDialog;
import com.evterio.base.ui.swipeback.SwipeBackActivity;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UpdateChecker;
import com.evterio.base.utils.update.DownloadApk;
import com.evterio.discovery.DiscoveryFragment;
import com.evterio.frequencyroom.page.livelist.LiveListFragment;
import com.evterio.maanshan.R;
import com.evterio.maanshan.ui.adapter.HomePagerAdapter;
import com.evterio.maanshan.ui.widget.HomeNewsAudioPlayLayout;
import com.evterio.maanshan.ui.widget.NoScrollViewPager;
import com.evterio.maanshan.ui.widget.TabView;
import com.evterio.news.HomeMainFragment;
import com.evterio.seedingmaster.page.newmaster.NewMasterHomeFragment;
import com.evterio.usercenter.MineFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/maanshan/ui/activity/HomeActivity")
public class HomeActivity extends SwipeBackActivity implements EasyPermissions.PermissionCallbacks {
    private HomePagerAdapter homePagerAdapter;
    private NoScrollViewPager viewPager;
    private TabView tabView;
    private HomeNewsAudioPlayLayout newPlayLayout;
    /**
     * Kept so that onDestroy unbinds with the same connection object that bindPalyService
     * registered.
     */
    private ServiceConnection mPlayServiceConnection;
    private UserPrivacyPolicyDialog userPrivacyPolicyDialog;


    private class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Publishes the bound PlayService through RippleApi; disconnection leaves that
            // reference in place.
            PlayService playService = ((PlayService.PlayBinder) iBinder).getService();
            RippleApi.getInstance().setPlayService(playService);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    /**
     * 启动首页
     */
    public static void launch(Context context, Bundle params) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (params != null) {
            intent.putExtras(params);
        }
        context.startActivity(intent);
    }

    /**
     * 6.0权限相关
     */
    private void checkAllPermission() {
        // True only when all four storage and location permissions are already held. In that case
        // the update check runs at once; otherwise it waits for onPermissionsGranted.
        boolean hasLocationPermissions = EasyPermissions.hasPermissions(this,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!hasLocationPermissions) {
            // Request code 2222 is the value both permission callbacks check before acting.
            EasyPermissions.requestPermissions(this, "获取相关权限", 2222,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                    );
        } else {
            update();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fecore_activity_home);
        initViews();
        //绑定播放服务
        bindPalyService();
        //禁止侧滑
        getSwipeBackLayout().setEnabled(enableSwipeBack());
        // A missing FIRST_OPEN key reads as true, so the dialog appears until either button sets
        // it to false.
        boolean isFirst =   SpManager.getInstance().get("FIRST_OPEN",true);
        if (isFirst) {
            // 首次打开，弹出用户隐私政策对话框
            userPrivacyPolicyDialog = new UserPrivacyPolicyDialog(this);
            // Declining still clears FIRST_OPEN and goes on to the permission check. Only
            // USER_AGREEMENT_KEY records the refusal, as false.
            userPrivacyPolicyDialog.setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpManager.getInstance().set("FIRST_OPEN",false);
                    SpManager.getInstance().set("USER_AGREEMENT_KEY",false);
                    userPrivacyPolicyDialog.dismiss();
            // 权限申请
            checkAllPermission();
                }
            });
            // Agreeing records USER_AGREEMENT_KEY as true before running the same permission
            // check.
            userPrivacyPolicyDialog.setRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userPrivacyPolicyDialog.dismiss();
                    SpManager.getInstance().set("FIRST_OPEN",false);
                    SpManager.getInstance().set("USER_AGREEMENT_KEY",true);
                    checkAllPermission();
                }
            });
            userPrivacyPolicyDialog.show();

        }else{
            checkAllPermission();
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntent is called only here, so TYPE and DOC_ID extras act only on intents
        // delivered to an already running instance, not on the intent that created it.
        handleIntent(intent);
    }


    private void handleIntent(Intent intent) {
        int type = -1;
        String docId = null;
        if (intent != null) {
            type = intent.getIntExtra("TYPE", -1);
            docId = intent.getStringExtra("DOC_ID");
        }
        // Both extras are required: TYPE defaults to -1, and an empty DOC_ID also stops here. Of
        // the accepted types only 1 does anything. For example, TYPE 1 with DOC_ID abc opens the
        // media news page with abc in its bundle.
        if (type == -1) {
            return;
        }
        if (TextUtils.isEmpty(docId)) {
            return;
        }
        if(type == 1){
            Bundle bundle = new Bundle();
            bundle.putString("DOC_ID", docId);
            Router.launchMediaNumNewsActivity(this, bundle ,false);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A fresh empty Bundle goes to the superclass, so nothing it saves reaches the real
        // outState, and a recreated activity restores no saved fragment or view state.
        super.onSaveInstanceState(new Bundle());
    }


    /**
     * 初始化Views
     */
    private void initViews(){
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        tabView = (TabView) findViewById(R.id.tabView);
        newPlayLayout = (HomeNewsAudioPlayLayout) findViewById(R.id.newPlayLayout);
        viewPager.setOffscreenPageLimit(5);
        homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        Fragment[] fragments = new Fragment[5];
        //首页
        fragments[0] = new HomeMainFragment();
        //圈子
        fragments[1] = NewMasterHomeFragment.newInstance("       主播圈       ", "       主播秀       ");
        //直播
        fragments[2] = new LiveListFragment();
        //发现
        fragments[3] = new DiscoveryFragment();
        //我
        fragments[4] = new MineFragment();
        homePagerAdapter.setFragments(fragments);
        viewPager.setAdapter(homePagerAdapter);
        tabView.setViewPager(viewPager);
        viewPager.setCurrentItem(TabView.TAB_HOME);
        // With five pages at indices 0 to 4, a limit of 4 keeps every page alive from any selected
        // tab. For example, from tab 0 the farthest page is 4 away.
        viewPager.setOffscreenPageLimit(4);

        // Both normal and full-screen video playback stay in portrait.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onResume() {
        super.onResume();
        newPlayLayout.onResume();

    }

    @Override
    public void onBackPressed() {
        // If JZVideoPlayer reports that it handled the press, the activity does nothing more.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        backToHome();
    }

    /**
     * 回到HOME键位置
     */
    private void backToHome(){
        // Opening the launcher sends the app to the background instead of finishing this activity.
        Intent home = new Intent();
        home.setAction(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All videos are released whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * 绑定播放服务
     */
    private void bindPalyService(){
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        mPlayServiceConnection = new HomeActivity.PlayServiceConnection();
        // BIND_AUTO_CREATE starts PlayService if needed. The connection callback arrives later, so
        // RippleApi is only updated when onServiceConnected runs.
        bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 检查版本更新
     */
    private void update(){

        // The download broadcast registered here is removed in onDestroy.
        UpdateChecker updateChecker = new UpdateChecker(this);
        updateChecker.CheckUpdateVersion(false);
        DownloadApk.registerBroadcast(this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Fine and coarse location each call getLocationStr, so granting both starts two lookups.
        // A granted storage write starts the update check.
        if (2222 == requestCode && perms != null && perms.size() > 0) {
            for (String perm : perms) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(perm) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(perm)) {
                    getLocationStr();
                }
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perm)) {
                    update();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (2222 == requestCode && perms != null && perms.size() > 0) {
            for (String perm : perms) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(perm)) {
                }
                if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(perm)) {

                }
                // A denied storage write permission asks again for the storage pair only, unless it
                // was denied permanently; denied location permissions get no response.
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perm)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                    EasyPermissions.requestPermissions(this, "获取相关权限", 2222, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }
    }

    /**
     * 定位获取地址
     */
    public void getLocationStr() {
        LocationHelper.locate(this, new LocationCallback() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                String address = "";
                if (aMapLocation != null) {
                    // Only error code 0 posts a LocationEvent. Code 12 shows a toast, and any
                    // other code, like a null location, posts nothing.
                    if (aMapLocation.getErrorCode() == 0) {
                        // When province and city match, the province is left out so it is not
                        // repeated. For example, province A, city A, district B gives AB, while
                        // province P, city C, district D gives PCD.
                        if (aMapLocation.getProvince().equals(aMapLocation.getCity())) {
                            address = aMapLocation.getCity() + aMapLocation.getDistrict();
                        } else {
                            address = aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict();
                        }
                        LocationEvent event = new LocationEvent();
                        event.address = address;
                        EventBus.getDefault().post(event);
                    } else if (aMapLocation.getErrorCode() == 12) {
                        ToastUtils.show("请先打开位置权限！");
                    }
                }

            }

            @Override
            public void onLocationFailed(int i) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Besides unbinding, teardown logs out of chat through IChat every time this activity is
        // destroyed.
        unbindService(mPlayServiceConnection);
        IService.getService(IChat.class).loginOut();
        DownloadApk.unregisterBroadcast(this);
    }

    /**
     * Read once in onCreate to turn the swipe-back layout off; a subclass can override it to
     * enable swiping.
     */
    protected boolean enableSwipeBack() {
        return false;
    }
}
