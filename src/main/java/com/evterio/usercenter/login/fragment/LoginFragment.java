/*
 * Runs a login screen that takes a phone number and password, or hands off to a third-party login
 * service, and then posts a JSON payload to the login endpoint. Text watchers change button
 * backgrounds as the input lengths cross thresholds. onClick validates input and shows a loading
 * dialog before loginWithPhone, while third-party authorization reports back through the
 * LoginListener callbacks start, error, onCancel and onComplete. Both paths end in
 * sendLoginRequest, whose success branch stores the user, reports the location fields that
 * requestLocation gathered earlier, and finishes the activity. loginSource is set before each
 * request so the success handler can pass it to the play-record service.
 */
package com.evterio.usercenter.login.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.evterio.base.location.helper.LocationCallback;
import com.evterio.base.location.helper.LocationHelper;
import com.evterio.base.storage.user.UserInfoStore;
import com.evterio.base.config.AppConfig;
import com.evterio.base.model.UserInfo;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.common.FollowManager;
import com.evterio.base.ui.dialog.LoadingDialog;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.EncryptUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.api.UserInfoApi;
import com.evterio.usercenter.bind.BindActivity;
import com.evterio.usercenter.regist.RegistActivity;
import com.evterio.usercenter.regist.RegistFragment;
import com.evterio.usercenter.utils.ValidationUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class LoginFragment extends Fragment implements View.OnClickListener, IThirdLogin.LoginListener {
    public static String TAG = "LoginFragment";
    /**
     * Changes button backgrounds whenever either input changes. fieldType decides whether the
     * phone-dependent buttons are also updated, while the login button is re-evaluated from both
     * inputs on every change.
     */
    class LoginTextWatcher implements TextWatcher {
        private final int FIELD_PHONE = 0;
        private final int FIELD_PASSWORD = 1;
        private final int FIELD_CODE = 2;
        private EditText editText;
        private int fieldType;
        public LoginTextWatcher(EditText editText, int field) {
            this.editText = editText;
            this.fieldType = field;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String number = editText.getText().toString();
            if (this.fieldType == FIELD_PHONE) {
                // With 11 or more characters, getCodeView and findPasswordView take the active
                // background, and with 10 they go back to the disabled one. Only the backgrounds
                // change; the click listeners stay attached either way.
                if (number.length() >= 11) {
                    getCodeView.setBackgroundResource(R.drawable.feuc_bg_login_button);
                    findPasswordView.setBackgroundResource(R.drawable.feuc_bg_login_button);
                }
                else {
                    getCodeView.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
                    findPasswordView.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
                }
            }
            // The login button looks active only when the username is exactly 11 characters and
            // the password is at least 6. For example, an 11-digit number with a 5-character
            // password stays disabled. onClick applies its own checks independently of this
            // background.
            if (userNameInput.getText().length() == 11 && passwordInput.getText().length() >= 6)
            {
                loginView.setBackgroundResource(R.drawable.feuc_bg_login_button);
            }
            else {
                loginView.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
            }
        }


        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private ImageView backView;
    private ImageView wechatView;
    private ImageView sinaView;
    private ImageView qqView;
    private TextView registView;
    private TextView switchTypeView;
    private TextView findPasswordView;
    private TextView getCodeView;
    private TextView loginView;
    private EditText userNameInput;
    private EditText passwordInput;
    private LoadingDialog loadingDialog;
    private RelativeLayout titleLayout;
    /**
     * Overwritten by loginWithPhone and by the social-login clicks before a request is sent, then
     * read in the success handler.
     */
    private String loginSource = "手机";
    /**
     * province, city and district stay empty until a location fix succeeds, and whatever they hold
     * is sent in the statistics report after a successful login.
     */
    private String province = "";
    private String city = "";
    private String district = "";

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The password is sent as an MD5 hash under "mmMd5". A JSONException is only printed, so the
     * request still goes out with whatever fields were already put.
     */
    private void loginWithPhone() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", PHONE_LOGIN_TYPE);
            json.put("phone", userNameInput.getText().toString());
            json.put("mmMd5", EncryptUtils.md5(passwordInput.getText().toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.loginSource = "手机号";
        // Passes an empty string as third-party info, so a bind-screen response on this path would
        // hand BindActivity an empty string.
        sendLoginRequest(json.toString(), "");
    }

    /**
     * LoginListener callback from the third-party service; it shows the loading dialog for the
     * social path, while the phone path shows its own in onClick.
     */
    @Override
    public void start() {
        loadingDialog = LoadingDialog.show(getContext(), "请稍后...", true, null);
    }

    @Override
    public void error(String message) {
        ToastUtils.show(message);
        // Guarded because the dialog is only created by start or by a login click, and may not
        // exist yet.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void onCancel() {
        ToastUtils.show("用户取消");
        // Same guarded dismiss as in error, so a cancelled authorization never leaves the dialog
        // on screen.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the views, routes every clickable view to onClick, attaches the watchers and
        // registers for third-party results.
        View view = inflater.inflate(R.layout.feuc_login_fragment_layout, container, false);
        backView = view.findViewById(R.id.back);
        wechatView = view.findViewById(R.id.wechat);
        sinaView = view.findViewById(R.id.sina);
        qqView = view.findViewById(R.id.qq);
        registView = view.findViewById(R.id.regist);
        switchTypeView = view.findViewById(R.id.switch_type);
        findPasswordView = view.findViewById(R.id.find_password);
        getCodeView = view.findViewById(R.id.get_yzm);
        findPasswordView = view.findViewById(R.id.find_password);
        loginView = view.findViewById(R.id.login);
        userNameInput = view.findViewById(R.id.user_name);
        passwordInput = view.findViewById(R.id.user_password);
        titleLayout = view.findViewById(R.id.titleLayout);
        titleLayout.setBackgroundColor(getActivity().getColor(R.color.white));
        backView.setOnClickListener(this);
        registView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        findPasswordView.setOnClickListener(this);
        switchTypeView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        sinaView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        // 0 = phone field, 1 = password field
        userNameInput.addTextChangedListener(new LoginTextWatcher(userNameInput, 0));
        passwordInput.addTextChangedListener(new LoginTextWatcher(passwordInput, 1));
        // Registers this fragment with the shared IThirdLogin service; onDestroy releases that
        // service, so results are delivered from view creation until the fragment is destroyed.
        ServiceLocator.get(IThirdLogin.class).setLoginListener(this);
        // Location is requested immediately only when both permissions are already held; otherwise
        // a permission request with code 2222 is issued instead.
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 2222, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .setRationale("没有相关权限，是否允许权限申请？")
                    .build());

        } else {
            //已有全部权限
            requestLocation();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceLocator.get(IThirdLogin.class).release();
    }

    public static String PHONE_LOGIN_TYPE = "phoneLogin";
    public static String THIRD_PARTY_LOGIN_TYPE = "thirdPartyPlatformLogin";


    /**
     * The result arrives asynchronously. The address fields are set only when the error code is 0,
     * so any failure keeps the empty defaults.
     */
    public void requestLocation() {
        LocationHelper.locate(getActivity(), new LocationCallback() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    province = aMapLocation.getProvince();
                    city = aMapLocation.getCity();
                    district = aMapLocation.getDistrict();
                } else if (aMapLocation != null) {
                    aMapLocation.getErrorCode();
                }
            }

            @Override
            public void onLocationFailed(int locationError) {

            }
        });
    }




    /**
     * Receives the authorization result as a JSON string and forwards it unchanged.
     */
    @Override
    public void onComplete(String info) {
        loginWithThirdParty(info);
    }


    /**
     * Expects "name", "iconurl" and "sex" keys. A missing key throws inside the try after earlier
     * puts, so the payload may lack the later fields. The whole parsed object is nested under
     * thirdPartyPlatform, and the raw string is kept for a possible bind screen.
     */
    private void loginWithThirdParty(String data) {
        JSONObject json = new JSONObject();
        try {
            JSONObject otherInfo = new JSONObject(data);
            json.put("accessToken", AppConfig.accessToken);
            json.put("timeStamp", System.currentTimeMillis());
            json.put("type", THIRD_PARTY_LOGIN_TYPE);
            json.put("name", otherInfo.getString("name"));
            json.put("thumbnail", otherInfo.getString("iconurl"));
            json.put("sex", otherInfo.getString("sex"));
            json.put("thirdPartyPlatform", otherInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLoginRequest(json.toString(), data);
    }

    private void sendLoginRequest(String json, String thirdPartyInfo) {
        // Responses are parsed into UserInfo and routed by the exact text of their message, so
        // each branch depends on the server returning that message verbatim.
        HttpClient.getInstance().request(HttpClient.POST, UserInfoApi.getLoginUrl(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Set on every successful HTTP response, before the message is checked, so even
                // rejected logins flag follow data for refresh.
                FollowManager.getInstance().setNeedRefresh(true);
                LogUtils.info(TAG, "登录结果" + data);
                if (loadingDialog != null) loadingDialog.dismiss();
                UserInfo userInfo = JSON.parseObject(data, new TypeReference<UserInfo>(){});
                // On success, the raw JSON and the parsed user are both stored before the activity
                // closes, and the statistics report then uses the location captured earlier.
                if ("处理成功".equals(userInfo.getMessage())) {
                    ServiceLocator.get(PlayRecordService.class).setSource(loginSource);
                    UserInfoStore.saveJson(data);
                    UserInfoStore.save(userInfo);
                    if (getActivity() != null) getActivity().finish();
                    StatisticsParams params = new StatisticsParams();
                    params.province = province;
                    params.city = city;
                    params.district = district;
                    ServiceLocator.get(StatisticsService.class).report(params);
                } else if ("第三方用户不存在".equals(userInfo.getMessage())) {
                    // An unknown third-party account opens BindActivity with the raw third-party
                    // info, and this screen stays open underneath.
                    if (getActivity() != null) BindActivity.start(getActivity(), thirdPartyInfo);
                } else if("该用户已被禁止登录".equals(userInfo.getMessage())) {
                    ToastUtils.show(userInfo.getMessage());
                    // A barred account shows the server message and closes the login screen,
                    // rather than leaving the user free to retry as the final branch does.
                    if (getActivity() != null) getActivity().finish();
                } else {
                    // Any other message is shown as-is and the screen stays open for another
                    // attempt.
                    ToastUtils.show(userInfo.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable error) {
                // Transport failures dismiss the dialog and show a generic failure toast instead
                // of a server message.
                if (loadingDialog != null) loadingDialog.dismiss();
                ToastUtils.show("登录失败！");

            }
        });
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The keyboard is hidden for every click, and click tracking at the end runs for every
        // branch, including unmatched ids.
        KeyboardUtils.hideKeyboard(getActivity());
        int id = view.getId();
        if (id == R.id.back) {
            getActivity().finish();
        } else if (id == R.id.wechat) {
            // loginSource is set before authorize so that a later successful response reports the
            // chosen platform.
            loginSource = "微信";
            ServiceLocator.get(IThirdLogin.class).authorize(getActivity(), IShare.Platform.WECHAT);
        } else if (id == R.id.sina) {
            loginSource = "微博";
            ServiceLocator.get(IThirdLogin.class).authorize(getActivity(), IShare.Platform.SINA);
        } else if (id == R.id.qq) {
            loginSource = "qq";
            ServiceLocator.get(IThirdLogin.class).authorize(getActivity(), IShare.Platform.QQ);
        } else if (id == R.id.login) {
                    // The phone number is checked first, then the password length must exceed 5 (a
                    // 6-character password passes). The dialog is shown here, before
                    // loginWithPhone builds and sends the request.
                    if (ValidationUtils.isValidPhone(userNameInput.getText().toString())) {
                        if (passwordInput.getText().toString().length() > 5) {
                            loadingDialog = LoadingDialog.show(getContext(), "请稍后...", true, null);
                            loginWithPhone();
                        }
                        else {
                            ToastUtils.show("密码格式不正确");
                        }
                    }
                    else {
                        ToastUtils.show("手机号码格式不正确");
                    }
        } else if (id == R.id.regist) {
            // Both this branch and the next open RegistActivity, differing only in the mode
            // constant passed.
            RegistActivity.start(getActivity(), RegistFragment.registType);
        } else if (id == R.id.switch_type) {
            RegistActivity.start(getActivity(), RegistFragment.findPasswordType);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Each remaining lifecycle override calls super first, then forwards the event to the
     * analytics helper for page tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
