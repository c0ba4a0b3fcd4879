/*
 * Builds the "mine" page, whose rows open user-center screens; most rows check LoginService first
 * and send logged-out users to LoginActivity. Each onResume shows the name and avatar from local
 * login data, then starts async requests for circle-manager status (which in turn may load the
 * manager badge), the notice badge and the server profile, each writing into the views from its
 * callback. The location label is filled by requestLocation or by LocationEvent posts received
 * over EventBus. Camera, audio and location permission prompts go through EasyPermissions, whose
 * results come back through onPermissionsGranted and onPermissionsDenied.
 */
package com.evterio.usercenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.evterio.base.analytics.page.PageTracker;
import com.evterio.base.business.event.LocationEvent;
import com.evterio.base.location.helper.LocationCallback;
import com.evterio.base.location.helper.LocationHelper;
import com.evterio.base.model.UserInfo;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.dialog.LoadingDialog;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UpdateChecker;
import com.evterio.base.utils.ApplicationUtils;
import com.evterio.usercenter.api.UserInfoApi;
import com.evterio.usercenter.bean.CircleManagerResult;
import com.evterio.usercenter.bindcode.BindCodeActivity;
import com.evterio.usercenter.circlemanager.CircleManagerActivity;
import com.evterio.usercenter.collection.CollectionActivity;
import com.evterio.usercenter.collection.CollectionLoader;
import com.evterio.usercenter.history.HistoryActivity;
import com.evterio.usercenter.login.LoginActivity;
import com.evterio.usercenter.myfans.MyFansActivity;
import com.evterio.usercenter.myintegral.MyIntegralActivity;
import com.evterio.usercenter.mynotices.MyNoticesActivity;
import com.evterio.usercenter.recommend.RecommendActivity;
import com.evterio.usercenter.settings.SettingsActivity;
import com.evterio.usercenter.userinfo.UserInfoActivity;
import com.evterio.usercenter.util.InputChecker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 我的页
 */
public class MineFragment extends BasePageFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Captured from getActivity() on first inflation only; used for the version name lookup.
     */
    private Context context;

    /**
     * Kept across view destruction so onCreateView can hand back the same inflated tree; it
     * becomes non-null after the first inflation and is never cleared here.
     */
    private View rootView; //根布局
    /**
     * Row containers stored as fields; every one has this fragment as its click listener, and
     * onClick tells them apart by view id.
     */
    private LinearLayout userInfoLayout,
            updateLayout, settingsLayout,
            myTaskLayout, myCollectionLayout, myFocusLayout,
            historyLayout,
            recommendLayout,
            messageManagerLayout,circleManagerLayout,
            inviteCodeLayout, myFansLayout, liveLayout, myIntegralLayout;
    /**
     * managersCountText and noticeCountText are badges that are shown only when their server count
     * is above zero.
     */
    private TextView versionText, nameText, locationText, managersCountText, noticeCountText;
    private ImageView headPicView;
    /**
     * Created once with a fixed locating message; shown only when requestLocation is asked to show
     * it, but dismissed in every location callback.
     */
    private LoadingDialog loadingDialog;
    /**
     * Request codes handed to EasyPermissions; onPermissionsGranted handles RC_LIVE_PERMISSION
     * specially and treats any other code as the location request.
     */
    private static final int RC_LIVE_PERMISSION = 1111;
    private static final int RC_LOCATION_PERMISSION = 2222;

    /**
     * 已有定位权限时进行定位操作
     */
    private void requestLocationPermission() {
        // Silent path: when both location permissions are already held it locates without the
        // dialog; otherwise it does nothing and leaves the tap-to-locate label, so the prompt only
        // appears when the user taps it.
        boolean isGranted = EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (isGranted) {
            requestLocation(false);
        }
    }

    /**
     * Fetches the profile for the logged-in user id with a GET; on success it overwrites the name
     * and avatar that refreshUserInfoView set from local login data.
     */
    private void loadUserInfo() {
        String url = UserInfoApi.getFansInfoUrl();
        Map<String, String> params = new HashMap<>();
        // LoginService is looked up on each call, so the id reflects whoever is logged in when the
        // request is made.
        LoginService loginService = ServiceLocator.get(LoginService.class);
        params.put("id", loginService.getUserId());
        HttpClient.getInstance().get(HttpClient.GET, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String o) {

                LogUtils.print("TAG", "/queryFansById success: "+o);
                UserInfo model = JSON.parseObject(o, UserInfo.class);
                // The response is applied only if it parsed, has code 0, carries data and has
                // check state 1; in any other case the local name and avatar stay, e.g. a profile
                // with check state 0 leaves the view untouched.
                if (model == null || model.getCode() != 0 || model.getData() == null || model
                        .getData().getCheckState() != 1) {
                    return;
                }
                nameText.setText(model.getData().getName());
                ImageLoader.load(headPicView,model.getData().getThumbnail(),R.drawable.default_img);
            }

            @Override
            public void onFailure(Throwable e) {
                // Failures are only logged; the view keeps what refreshUserInfoView wrote.
                LogUtils.print("TAG", "/queryFansById error: "+e.getMessage());
            }
        });
    }

    /**
     * 是否显示圈子管理角标
     */
    private void loadManagersCount() {
        // Posts the member id as a JSON body and reads data.sum; it is called only from
        // updateManagerVisibility after the user has been found to be a circle manager.
        String url = UserInfoApi.getManagersCountUrl();
        JSONObject params = new JSONObject();
        LoginService loginService = ServiceLocator.get(LoginService.class);
        params.put("memberId", loginService.getUserId());
        HttpClient.getInstance()
                .request(HttpClient.POST, url, params.toString(), new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        JSONObject jsonData = JSON.parseObject(o);
                        if (jsonData != null && jsonData.getInteger("code") == 0) {
                            JSONObject data = jsonData.getJSONObject("data");
                            int sum = data.getInteger("sum");
                            // A sum above zero shows the badge with that number, e.g. sum 3 shows
                            // "3"; zero or less hides it. A non-zero code or an unparsable body
                            // changes nothing.
                            if (sum > 0) {
                                managersCountText.setVisibility(View.VISIBLE);
                                managersCountText.setText(sum + "");
                            } else {
                                managersCountText.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * Same request shape and badge rule as loadManagersCount, but for the notice badge, and it
     * runs on every onResume whatever the manager status.
     */
    private void loadNoticeCount() {
        String url = UserInfoApi.getNoticeCountUrl();
        JSONObject params = new JSONObject();
        LoginService loginService = ServiceLocator.get(LoginService.class);
        params.put("memberId", loginService.getUserId());
        HttpClient.getInstance()
                .request(HttpClient.POST, url, params.toString(), new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        JSONObject jsonData = JSON.parseObject(o);
                        if (jsonData != null && jsonData.getInteger("code") == 0) {
                            JSONObject data = jsonData.getJSONObject("data");
                            int sum = data.getInteger("sum");
                            if (sum > 0) {
                                noticeCountText.setVisibility(View.VISIBLE);
                                noticeCountText.setText(sum + "");
                            } else {
                                noticeCountText.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Returning the cached tree means the view lookups, listeners and EventBus registration
        // below run only once per fragment instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.feuc_mine_fragment_layout, null);
        context = getActivity();
        // 初始化控件
        nameText = (TextView) rootView.findViewById(R.id.logintxt);
        locationText = (TextView) rootView.findViewById(R.id.location);
        userInfoLayout = (LinearLayout) rootView.findViewById(R.id.userinfo_layout);
        updateLayout = (LinearLayout) rootView.findViewById(R.id.update_layout);
        myTaskLayout = (LinearLayout) rootView.findViewById(R.id.mytask_layout);
        myCollectionLayout = (LinearLayout) rootView.findViewById(R.id.mycollection_layout);
        myFocusLayout = (LinearLayout) rootView.findViewById(R.id.myFocus_layout);
        historyLayout = (LinearLayout) rootView.findViewById(R.id.mHistory);
        liveLayout = (LinearLayout) rootView.findViewById(R.id.liveLayout);
        settingsLayout = (LinearLayout) rootView.findViewById(R.id.settingsLayout);
        inviteCodeLayout = (LinearLayout) rootView.findViewById(R.id.inviteCodeLayout);
        recommendLayout = (LinearLayout) rootView.findViewById(R.id.recommendLayout);
        myFansLayout = (LinearLayout) rootView.findViewById(R.id.myFansLayout);
        circleManagerLayout = (LinearLayout)rootView.findViewById(R.id.circleManagerLayout);
        messageManagerLayout = (LinearLayout)rootView.findViewById(R.id.messageManagerLayout);
        myIntegralLayout = (LinearLayout) rootView.findViewById(R.id.myIntegralLayout);
        versionText = (TextView) rootView.findViewById(R.id.version);
        headPicView = (ImageView) rootView.findViewById(R.id.headpic1);
        managersCountText = (TextView) rootView.findViewById(R.id.managersCount);
        noticeCountText = (TextView) rootView.findViewById(R.id.noticeCount);
        LinearLayout reportLayout = (LinearLayout) rootView.findViewById(R.id.report_layout);

        //设置监听
        historyLayout.setOnClickListener(this);
        locationText.setOnClickListener(this);
        myFansLayout.setOnClickListener(this);
        circleManagerLayout.setOnClickListener(this);
        messageManagerLayout.setOnClickListener(this);
        myIntegralLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        myCollectionLayout.setOnClickListener(this);
        myFocusLayout.setOnClickListener(this);
        liveLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        myTaskLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        inviteCodeLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);

        // The label is built from the app's version name, e.g. version 2.1.0 shows 当前版本2.1.0.
        versionText.setText("当前版本" + ApplicationUtils.getVersionName(context));
        // This exact placeholder is also the text onClick compares against to decide whether a tap
        // starts locating, so the two strings must stay identical.
        locationText.setText("点击获取位置");
        PageTracker.onPageStart(PageTracker.MINE_PAGE);
        // Registered once here and unregistered in onDestroy, so it follows the fragment's
        // lifetime rather than the view's; this is what delivers LocationEvent to
        // updateLocationAddress.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("正在获取位置...");
        // The message row is always shown; the circle-manager row starts hidden until
        // loadCircleManagerState finds at least one result.
        messageManagerLayout.setVisibility(View.VISIBLE);
        circleManagerLayout.setVisibility(View.GONE);
        // Runs after the placeholder is set, so a silent locate that succeeds replaces it with the
        // address.
        requestLocationPermission();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Page tracking stops each time the view is torn down.
        PageTracker.onPageStop(PageTracker.MINE_PAGE);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Local login data is shown first so the page is filled at once; the network calls that
        // follow may overwrite the name, avatar and badges, in whatever order their replies
        // arrive.
        refreshUserInfoView();
        loadCircleManagerState();
        loadNoticeCount();
        loadUserInfo();
    }

    @Subscribe
    public void updateLocationAddress(LocationEvent event) {
        // Guards against events that arrive before the view exists; the address is copied as it
        // is.
        if (locationText != null) {
            locationText.setText(event.address);
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Only the profile is reloaded here; manager status and badges are refreshed in onResume.
        loadUserInfo();
    }

    /**
     * 加载是否是圈子管理员的状态
     */
    private void loadCircleManagerState() {
        // Asks for the first page of 5 circles where this member has status "1" and isManager "1";
        // the callback only checks whether any result exists.
        String url = UserInfoApi.getCircleManagersUrl();
        JSONObject params = new JSONObject();
        params.put("currentPage", 1);
        params.put("pageNum", 5);
        JSONObject filterObj = new JSONObject();
        LoginService loginService = ServiceLocator.get(LoginService.class);
        filterObj.put("memberId", loginService.getUserId());  //登录用户id
        filterObj.put("status", "1");
        filterObj.put("isManager", "1");
        params.put("conditionParam", filterObj);
        LogUtils.print("http", "url: " + url);
        LogUtils.print("http", "params: " + params.toString());
        HttpClient.getInstance()
                .request(HttpClient.POST, url, params.toString(),
                        new HttpCallback<CircleManagerResult>() {
                            @Override
                            public void onSuccess(CircleManagerResult circleManagerResult) {
                                boolean isManager = false;
                                // Any missing link in the response or an empty result list counts
                                // as not a manager, e.g. code 0 with an empty results list hides
                                // the row.
                                if (circleManagerResult != null && circleManagerResult.getCode() == 0 && circleManagerResult.getData() != null && circleManagerResult.getData().getResults() != null && circleManagerResult.getData().getResults().size() > 0) {
                                    isManager = true;
                                }
                                updateManagerVisibility(isManager);
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                // On failure the row keeps its current visibility, which is hidden
                                // on the first load.
                                error.printStackTrace();
                            }
                        });
    }

    /**
     * The badge request is chained only for managers; for others the badge is also hidden, so a
     * count from an earlier visit does not stay on screen.
     */
    private void updateManagerVisibility(boolean isManager) {
        circleManagerLayout.setVisibility(isManager ? View.VISIBLE : View.GONE);
        if (isManager) {
            loadManagersCount();
        }else{
            managersCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers the account user name when InputChecker accepts it and falls back to the nickname;
     * logged-out users see the login prompt. The avatar loads in every case, with default_img as
     * the placeholder.
     */
    public void refreshUserInfoView() {
        LoginService loginService = ServiceLocator.get(LoginService.class);
        if (loginService.isLogin()) {
            if (InputChecker.isValidName(loginService.getUserName())) {
                nameText.setText(loginService.getUserName());
            } else {
                nameText.setText(loginService.getNickName());
            }
        } else {
            nameText.setText("请登录");
        }
        ImageLoader.load(headPicView, loginService.getAvatarUrl(), R.drawable.default_img);
    }

    /**
     * 请求位置信息
     */
    public void requestLocation(boolean isShowLocationLoading) {
        // The dialog appears only for user-started locating; silent locating after a permission
        // check or grant only changes the label.
        if (isShowLocationLoading) {
            loadingDialog.show();
        }
        if (locationText != null) {
            // The in-progress label differs from the placeholder, so taps on the label do nothing
            // while a location is pending.
            locationText.setText("正在获取位置...");
        }
        LocationHelper.locate(getActivity(), new LocationCallback() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                loadingDialog.dismiss();
                if (location != null && location.getErrorCode() == 0) {
                    String address ;
                    // The province is dropped when it equals the city, so province X, city X and
                    // district Y read XY instead of XXY.
                    if(location.getProvince().equals(location.getCity())){
                        address = location.getCity() + location.getDistrict();
                    }else{
                        address = location.getProvince()+location.getCity() + location.getDistrict();
                    }
                    if (locationText != null) {
                        locationText.setText(address);
                    }
                } else if (location != null && location.getErrorCode() == 12) {
                    //没有定位权限
                    ToastUtils.show("请先打开位置权限！");
                    // Error code 12 gets its own toast; other error codes fall back to the
                    // placeholder without a toast.
                    locationText.setText("点击获取位置");
                } else if (locationText != null) {
                    locationText.setText("点击获取位置");
                }
            }

            @Override
            public void onLocationFailed(int errorCode) {
                loadingDialog.dismiss();
                //定位失败
                ToastUtils.show("定位失败，请稍后重试！");
                // Any failure resets the label to the placeholder so a later tap can retry.
                locationText.setText("点击获取位置");
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rows are dispatched by view id; most require login and otherwise open LoginActivity with
        // 0. The update, settings, location and report rows work without login.
        int id = v.getId();
        if (id == R.id.update_layout) {
            UpdateChecker updateChecker = new UpdateChecker(getActivity());
            updateChecker.checkUpdate(true);

        } else if (id == R.id.userinfo_layout) {
            LoginService loginService = ServiceLocator.get(LoginService.class);
            if(loginService.isLogin()){
                UserInfoActivity.start(getActivity());
            }else{
                LoginActivity.start(getActivity(), 0);
            }
        } else if (id == R.id.mHistory) {
            LoginService loginService = ServiceLocator.get(LoginService.class);
            if(loginService.isLogin()){
                HistoryActivity.start(getActivity(), "浏览历史", CollectionLoader.HISTORY_TYPE);
            }else{
                LoginActivity.start(getActivity(), 0);
            }
        } else if (id == R.id.mytask_layout) {
            LoginService loginService = ServiceLocator.get(LoginService.class);
            if(loginService.isLogin()){
                ActivityRouter.openMyTask(v.getContext());
            }else{
                LoginActivity.start(getActivity(), 0);
            }
        } else if (id == R.id.liveLayout) {
            LoginService loginService = ServiceLocator.get(LoginService.class);
            if(loginService.isLogin()){
                // The live room needs both camera and audio; if either is missing, both are
                // requested under RC_LIVE_PERMISSION, and the room then opens from
                // onPermissionsGranted.
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                    ActivityRouter.openLiveRoom(v.getContext());
                } else {
                    EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_LIVE_PERMISSION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).setRationale("没有相关权限，是否允许权限申请？").build());
                }
            }else{
                LoginActivity.start(getActivity(), 0);
            }

        } else if (id == R.id.mycollection_layout) {
            LoginService loginService = ServiceLocator.get(LoginService.class);
            if(loginService.isLogin()){
                CollectionActivity.start(getActivity(), "我的收藏", CollectionLoader.COLLECTION_TYPE);
            }else{
                LoginActivity.start(getActivity(), 0);
            }
        } else if (id == R.id.myFocus_layout) {
            LoginService loginService = ServiceLocator.get(LoginService.class);
            if(loginService.isLogin()){
                ActivityRouter.openMyFocus(v.getContext(),new Bundle());
            }else{
                LoginActivity.start(getActivity(), 0);
            }
        } else if (id == R.id.settingsLayout) {
            SettingsActivity.start(v.getContext());
        } else if (id == R.id.location) {
            // Only the placeholder starts locating; once an address or the in-progress text is
            // shown, taps do nothing.
            if(locationText.getText().equals("点击获取位置")) {
                //有定位权限则进行定位，没有则申请权限
                boolean isGranted = EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (isGranted) {
                    requestLocation(true);
                } else {
                    EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_LOCATION_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).setRationale("没有相关权限，是否允许权限申请？").build());
                }
            }
        } else if (id == R.id.recommendLayout) {
            LoginService loginService = ServiceLocator.get(LoginService.class);
            if (loginService.isLogin()){ //已登录
                RecommendActivity.start(v.getContext());
            }else {
                LoginActivity.start(getActivity(), 0);
            }
        } else if (id == R.id.inviteCodeLayout) {
            LoginService loginService = ServiceLocator.get(LoginService.class);
            if (loginService.isLogin()){ //已登录
                BindCodeActivity.start(v.getContext());
            } else {
                LoginActivity.start(getActivity(),0);
            }
        } else if (id == R.id.myFansLayout) {
            LoginService loginService = ServiceLocator.get(LoginService.class);
            if(loginService.isLogin()){
                MyFansActivity.start(v.getContext());
            } else {
                LoginActivity.start(getActivity(),0);
            }
        } else if (id == R.id.circleManagerLayout) {
            LoginService loginService = ServiceLocator.get(LoginService.class);
            if (loginService.isLogin()){
                CircleManagerActivity.start(v.getContext());
            }else{
                LoginActivity.start(getActivity(),0);
            }
        } else if (id == R.id.messageManagerLayout) {
            LoginService loginService = ServiceLocator.get(LoginService.class);
            if (loginService.isLogin()){  //已登录
                MyNoticesActivity.start(v.getContext());
            } else {
                LoginActivity.start(getActivity(),0);
            }
        } else if (id == R.id.myIntegralLayout) {
            LoginService loginService = ServiceLocator.get(LoginService.class);
            if (loginService.isLogin()){
                Intent itent = new Intent(getActivity(), MyIntegralActivity.class);
                this.startActivity(itent);
            }else {
                LoginActivity.start(getActivity(),0);
            }
        } else if (id == R.id.report_layout) {
            ReportActivity.start(getActivity());
        }
        // Every click is reported to analytics after whichever branch ran, including ids that
        // match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The same toast for every denied request, live or location.
        ToastUtils.show("没有相关权限");
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (RC_LIVE_PERMISSION == requestCode) {
            // Both permissions are checked again because this callback can fire when only some of
            // the requested ones were granted.
            if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                ActivityRouter.openLiveRoom(getActivity());
            }
        } else {
            // Any other request code is taken as the location request; it locates without the
            // dialog, even though the user started it with a tap.
            requestLocation(false);
        }
    }


}
