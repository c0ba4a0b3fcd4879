/*
 * Lets a user who signed in through a third-party platform bind a phone number and register. The
 * profile JSON string comes in through the fragment arguments and is read in onCreateView. Tapping
 * the get-code button checks the phone number, starts a 60-second countdown on the button and
 * requests a code; the response supplies codeKey. Tapping login checks the phone, the agreement
 * checkbox and a non-empty code, shows a loading dialog and posts a register request that combines
 * the form fields, codeKey and the profile. When the success message comes back, the response is
 * saved as the current user and the login screen starts.
 */
package com.evterio.usercenter.bind;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.config.AppConfig;
import com.evterio.base.model.UserInfo;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.utils.SignUtils;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.storage.user.UserInfoStore;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.dialog.LoadingDialog;
import com.evterio.base.utils.EncryptUtils;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.api.UserInfoApi;
import com.evterio.usercenter.login.LoginActivity;
import com.evterio.usercenter.login.fragment.LoginFragment;
import com.evterio.usercenter.utils.ValidationUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key written by newInstance and read back in onCreateView.
     */
    private static String ARG_USER_INFO = "userInfo";
    private ImageView backButton;
    private TextView getCodeButton;
    private TextView loginButton;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText referrerInput;
    private RelativeLayout titleLayout;
    private TextView agreementText,privacyText;
    private CheckBox agreeCheckBox;
    private LinearLayout agreeLayout;
    private String logTag = "BindPhoneFragment";

    /**
     * Created in onClick just before submitRegister; each outcome of the register request
     * dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Third-party profile JSON; submitRegister takes name, iconurl and sex from it and also embeds
     * the whole object.
     */
    private String userInfo;

    /**
     * Builds the same three fields twice from one timestamp: once as the JSON body and once as a
     * string map that SignUtils turns into request headers. Both copies must use the same
     * timestamp so the body and the headers agree.
     */
    private void requestVerifyCode(String phoneNo) {
        // 请求验证码的接口
        JSONObject jsonObject = new JSONObject();
        long timestamp = System.currentTimeMillis();
        try {
            // The token uses whole seconds from integer division while timeStamp carries
            // milliseconds; for example, a timestamp of 12345 ms appends 12 to the salt.
            jsonObject.put("accessToken", EncryptUtils.encrypt(AppConfig.tokenSalt + timestamp / 1000));
            jsonObject.put("timeStamp", timestamp);
            jsonObject.put("phone", phoneNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("accessToken", EncryptUtils.encrypt(AppConfig.tokenSalt + timestamp/1000));
        stringMap.put("timeStamp", timestamp +"");
        stringMap.put("phone", phoneNo);
        Map<String, String> headers = null;
        try {
            headers = SignUtils.signHeaders(stringMap, timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On success, codeKey is read from the nested "data" object; a parse failure or an error
        // callback leaves codeKey unchanged.
        HttpClient.getInstance().requestWithHeaders(headers, UserInfoApi.getVerifyCodeUrl(), jsonObject.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.log(logTag, "获取验证码结果" + response);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    boolean hasData = jsonObject1.has("data");
                    if (hasData) {
                        // Reading data with getString and parsing it again accepts data either as
                        // an object or as a JSON-encoded string.
                        JSONObject jsonObject2 = new JSONObject(jsonObject1.getString("data"));
                        codeKey = jsonObject2.getString("codeKey");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    /**
     * Keeps the profile string in the arguments Bundle, so it survives when the fragment is
     * recreated.
     */
    public static BindPhoneFragment newInstance(String userInfo) {
        Bundle args = new Bundle();
        args.putString(ARG_USER_INFO, userInfo);
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * userInfo must parse as JSON with name, iconurl and sex; if not, no request is sent, the
     * loading dialog is dismissed and a failure message is shown.
     */
    private void submitRegister() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike requestVerifyCode, this uses the stored AppConfig.accessToken and sends no
            // signed headers.
            jsonObject.put("accessToken", AppConfig.accessToken);
            jsonObject.put("timeStamp", System.currentTimeMillis());
            jsonObject.put("type", LoginFragment.THIRD_PARTY_LOGIN_TYPE);
            // Parsing happens inside the try, so a malformed profile jumps to the catch before any
            // request is made.
            JSONObject jsonObject1 = new JSONObject(userInfo);
            jsonObject.put("phone", phoneInput.getText().toString());
            jsonObject.put("name", jsonObject1.getString("name"));
            jsonObject.put("thumbnail", jsonObject1.getString("iconurl"));
            jsonObject.put("sex", jsonObject1.getString("sex"));
            // Besides the three extracted fields, the whole profile object is nested under
            // thirdPartyPlatform.
            jsonObject.put("thirdPartyPlatform", jsonObject1);
            jsonObject.put("code", codeInput.getText().toString());
            // Comes from the latest verify-code response; it is still empty if none has arrived.
            jsonObject.put("codeKey", codeKey);
            HttpClient.getInstance().request(HttpClient.POST, UserInfoApi.getThirdPartyRegisterUrl(), jsonObject.toString(), new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    LogUtils.log(logTag, "注册结果" + response);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
                    // Success is decided by comparing the response message text. Only a match
                    // saves both the raw JSON and the parsed UserInfo before the login screen
                    // opens; any other message is shown as a toast.
                    if ("处理成功".equals(userInfo.getMessage())) {
                        UserInfoStore.saveUserJson(response);
                        UserInfoStore.saveUserInfo(userInfo);
                        LoginActivity.start(getActivity(), 0x00010000);
                    } else {
                        ToastUtils.show(userInfo.getMessage());
                    }

                }
                @Override
                public void onError(Throwable error) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.show("注册失败！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.show("注册失败！");
        }
    }


    /**
     * Every branch first hides the keyboard and ends with the tracking call. The agreement early
     * return makes that call itself, so each click is still tracked exactly once.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(getActivity());
        int id = v.getId();
        if (id == R.id.back) {
            getActivity().finish();
        } else if (id == R.id.login) {
            if (ValidationUtils.isPhoneNumber(phoneInput.getText().toString())) {
                if (!agreeCheckBox.isChecked()){
                    ToastUtils.show("尚未同意《用户协议》和《隐私政策》");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (codeInput.getText().toString().length() > 0) {
                    // The dialog exists before the request goes out, so every callback and the
                    // catch path can dismiss it.
                    loadingDialog = LoadingDialog.show(getContext(), "请稍后...", true, null);
                    submitRegister();
                } else {
                    ToastUtils.show("密码格式不正确");
                }
            } else {
                ToastUtils.show("手机号码格式不正确");
            }
        } else if (id == R.id.get_yzm) {
            if (ValidationUtils.isPhoneNumber(phoneInput.getText().toString())) {
                // The first tick fires one second later and the handler keeps rescheduling itself.
                // Disabling the button stops further taps from starting overlapping countdowns.
                countdownHandler.sendEmptyMessageDelayed(messageWhat, 1000);
                getCodeButton.setEnabled(false);
                requestVerifyCode(phoneInput.getText().toString());
            } else {
                ToastUtils.show("手机号码格式不正确");
            }
        } else if (id == R.id.agreeLayout) {
            // Tapping anywhere in the row toggles the checkbox.
            boolean isCheck = agreeCheckBox.isChecked();
            agreeCheckBox.setChecked(!isCheck);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The what value used for countdown messages.
     */
    final int messageWhat = 0;
    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new Handler() {
        int count = 60;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages whose what equals messageWhat (0) drive the countdown.
            if (msg.what == messageWhat) {
                count--;
                if (count == 0) {
                    count = 60;
                    getCodeButton.setText("获取验证码");
                    getCodeButton.setEnabled(true);
                } else {
                    getCodeButton.setText(count + "s后重发");
                    countdownHandler.sendEmptyMessageDelayed(messageWhat, 1000);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feuc_fragment_bind_phone, container, false);
        // Assumes the fragment was built by newInstance; reading the profile here sets userInfo
        // before any click can happen.
        userInfo = getArguments().getString(ARG_USER_INFO);
        backButton = view.findViewById(R.id.back);
        getCodeButton = view.findViewById(R.id.get_yzm);
        loginButton = view.findViewById(R.id.login);
        phoneInput = view.findViewById(R.id.user_name);
        codeInput = view.findViewById(R.id.user_password);
        referrerInput = view.findViewById(R.id.tuijianren);
        titleLayout = view.findViewById(R.id.titleLayout);
        titleLayout.setBackgroundColor(ColorUtil.getThemeColor(getActivity()));
        agreementText = view.findViewById(R.id.agreement);
        privacyText = view.findViewById(R.id.secret);
        agreeCheckBox = view.findViewById(R.id.agree);
        agreeLayout = view.findViewById(R.id.agreeLayout);
        // The checkbox starts from the stored agreement flag; toggling it here does not write the
        // flag back.
        boolean isAgree = AppPreferences.getInstance().getBoolean("USER_AGREEMENT_KEY", false);
        agreeCheckBox.setChecked(isAgree);
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        agreeLayout.setOnClickListener(this);
        // Both links open the same agreement route; page 1 or page 2 selects which document is
        // shown.
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("page",1);
                ActivityRouter.navigate("/usercenter/UserAgreementActivity", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("page",2);
                ActivityRouter.navigate("/usercenter/UserAgreementActivity", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // Flag 0 marks the phone watcher, which also restyles the get-code button; both watchers
        // restyle the login button.
        phoneInput.addTextChangedListener(new PhoneInputWatcher(phoneInput, 0));
        codeInput.addTextChangedListener(new PhoneInputWatcher(codeInput, 1));
        return view;
    }

    /**
     * Reads the whole current text from editText instead of using the change arguments.
     */
    class PhoneInputWatcher implements TextWatcher {
        private EditText editText;
        private int flag;

        public PhoneInputWatcher(EditText editText, int flag) {
            this.editText = editText;
            this.flag = flag;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = editText.getText().toString();
            if (flag == 0) {
                // For example, 10 characters keeps the disabled background and 11 switches it to
                // the active one.
                if (str.length() >= 11) {
                    getCodeButton.setBackgroundResource(R.drawable.feuc_bg_login_button);
                } else {
                    getCodeButton.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
                }
            }
            // Login styling needs exactly 11 phone characters. Only the background changes; the
            // button stays clickable, and onClick does the real validation.
            if (phoneInput.getText().length() == 11&&(codeInput.getText().length())>=0) {
                loginButton.setBackgroundResource(R.drawable.feuc_bg_login_button);
            } else {
                loginButton.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Empty until a verify-code response supplies a value; submitRegister sends whatever it holds.
     */
    private String codeKey = "";
    /**
     * This override and the ones after it call super first, then report the lifecycle or
     * visibility event to the Sensors Data tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }
}
