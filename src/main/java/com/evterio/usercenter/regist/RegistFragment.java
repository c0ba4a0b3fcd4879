/*
 * One fragment handles both phone registration and password recovery, chosen by the type argument
 * from newInstance; onCreateView reads it and shows or hides the invite-code field and the
 * agreement links. Tapping get-code checks the phone number, starts a 60-second countdown on
 * countdownHandler and sends a signed request, and its response stores codeKey. Tapping the main
 * button checks the form and calls register or resetPassword, which both send that codeKey, so an
 * empty key goes out unless a code request succeeded first. InputWatcher only recolours buttons
 * while the user types; onClick repeats the real checks.
 */
package com.evterio.usercenter.regist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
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
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.storage.user.UserInfoStore;
import com.evterio.base.ui.dialog.LoadingDialog;
import com.evterio.base.utils.EncryptUtils;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.api.UserInfoApi;
import com.evterio.usercenter.login.fragment.LoginFragment;
import com.evterio.usercenter.utils.ValidationUtils;
import com.evterio.usercenter.widget.timeselector.utils.PasswordValidator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistFragment extends Fragment implements View.OnClickListener {

    /**
     * These are the two values expected as the type argument. Submitting in any other type falls
     * through to resetPassword, because onClick only tests for registType.
     */
    static public String registType = "REGISTTYPE";
    static public String findPasswordType = "FINDPASSWORDTYPE";
    static private String typeKey = "TYPE";
    final int initialPage = 0;

    private ImageView backButton;
    private TextView registButton;
    private TextView getCodeButton;
    private TextView loginButton;
    private TextView titleText;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText inviteCodeInput;
    private EditText passwordInput;
    private EditText passwordAgainInput;
    private LinearLayout extraLayout;
    private TextView agreementText;
    private TextView secretText;
    private CheckBox agreeCheckBox;
    private LinearLayout agreeLayout;

    private String tag = "RegistFragment";
    /**
     * Replaced in onCreateView by the argument value. getArguments() is dereferenced there, so the
     * fragment must be built through newInstance.
     */
    private String type = registType;
    /**
     * Stays empty until a get-code response carries data.codeKey; register and resetPassword send
     * whatever it holds at that moment.
     */
    private String codeKey = "";
    /**
     * Created in onClick just before a submit request; both submit callbacks dismiss it on success
     * and on failure.
     */
    private LoadingDialog loadingDialog;
    private RelativeLayout titleLayout;

    private void sendVerificationCode(String phone) {
        JSONObject params = new JSONObject();
        // The body carries milliseconds, while the token is built from whole seconds: 12345678 ms
        // gives TOKEN_SALT + "12345" to EncryptUtils.encrypt.
        long timeStamp = System.currentTimeMillis();
        String accesstoken = EncryptUtils.encrypt(AppConfig.TOKEN_SALT + (timeStamp / 1000));
        try {
            params.put("accessToken", accesstoken);
            params.put("timeStamp", timeStamp);
            params.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same three values as strings, used only to compute the signed headers. If signing
        // throws, headerparams stays null and the request is still sent.
        Map<String, String> temparams = new HashMap<>();
        temparams.put("accessToken", accesstoken);
        temparams.put("timeStamp", timeStamp + "");
        temparams.put("phone", phone);
        Map<String, String> headerparams = null;
        try {
            headerparams = SignUtils.signHeaders(temparams, timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient.getInstance().requestWithHeaders(headerparams, UserInfoApi.sendVerifyCodeUrl(), params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.error(tag, "获取验证码结果" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // data is read as a string and parsed again as an object. Any parse error or
                    // missing codeKey is swallowed, and codeKey keeps its earlier value; onFailure
                    // below does nothing, and the countdown keeps running either way.
                    if (jsonObject.has("data")) {
                        JSONObject codeobject = new JSONObject(jsonObject.getString("data"));
                        codeKey = codeobject.getString("codeKey");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }


    public static RegistFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(typeKey, type);
        RegistFragment fragment = new RegistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uc_fragment_regist, container, false);
        // The dereference fails when the fragment was created without arguments; newInstance
        // always supplies them.
        type = getArguments().getString(typeKey);
        backButton = (ImageView) view.findViewById(R.id.back);
        registButton = (TextView) view.findViewById(R.id.regist);
        getCodeButton = (TextView) view.findViewById(R.id.get_yzm);
        loginButton = (TextView) view.findViewById(R.id.gotologin);
        titleText = (TextView) view.findViewById(R.id.page_title);
        phoneInput = (EditText) view.findViewById(R.id.phone);
        codeInput = (EditText) view.findViewById(R.id.yzm);
        inviteCodeInput = (EditText) view.findViewById(R.id.code);
        passwordInput = (EditText) view.findViewById(R.id.password);
        passwordAgainInput = (EditText) view.findViewById(R.id.password_again);
        extraLayout = (LinearLayout) view.findViewById(R.id.extralayout);
        agreementText = (TextView) view.findViewById(R.id.agreement);
        secretText = (TextView) view.findViewById(R.id.secret);
        agreeCheckBox = (CheckBox) view.findViewById(R.id.agree);
        agreeLayout = view.findViewById(R.id.agreeLayout);
        titleLayout = view.findViewById(R.id.titleLayout);
        titleLayout.setBackgroundColor(getActivity().getColor(R.color.white));

        // Mode 0 also recolours the get-code button. The other fields pass 1, and every watcher
        // recolours the register button.
        phoneInput.addTextChangedListener(new InputWatcher(phoneInput, 0));
        passwordInput.addTextChangedListener(new InputWatcher(passwordInput, 1));
        passwordAgainInput.addTextChangedListener(new InputWatcher(passwordAgainInput, 1));
        codeInput.addTextChangedListener(new InputWatcher(codeInput, 1));

        // This default stays for recovery mode, where submit never checks it. Register mode
        // overwrites it from the saved USER_AGREEMENT_KEY preference, which is false if it was
        // never stored.
        agreeCheckBox.setChecked(true);

        getCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        agreeLayout.setOnClickListener(this);

        if (type.equals(registType)) {
            boolean agreed = AppPreferences.getInstance().getBoolean("USER_AGREEMENT_KEY", false);
            agreeCheckBox.setChecked(agreed);
            registButton.setText("注册");
            titleText.setText("注册新用户");

            extraLayout.setVisibility(View.VISIBLE);
            inviteCodeInput.setVisibility(View.VISIBLE);
            agreementText.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // Both links open the same agreement screen through ActivityRouter and differ only
                // in the page value, 1 here and 2 for secretText.
                bundle.putInt("page", 1);
                ActivityRouter.openAgreement(getActivity(), bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            secretText.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("page", 2);
                ActivityRouter.openAgreement(getActivity(), bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (type.equals(findPasswordType)) {
            registButton.setText("确认");
            titleText.setText("找回密码");

            // INVISIBLE keeps the extra layout's space in place, while GONE removes the invite
            // field from the layout entirely.
            extraLayout.setVisibility(View.INVISIBLE);
            inviteCodeInput.setVisibility(View.GONE);
        }

        return view;
    }


    private void register(String inviteCode) {
        JSONObject params = new JSONObject();
        try {
            // Registration sends the fixed AppConfig.ACCESS_TOKEN, unlike the per-request salted
            // token built in sendVerificationCode.
            params.put("accessToken", AppConfig.ACCESS_TOKEN);
            params.put("timeStamp", System.currentTimeMillis());
            params.put("type", LoginFragment.PHONE_LOGIN_TYPE);
            params.put("phone", phoneInput.getText().toString());         //用户输入的手机号
            // rand lies in [1,10), so name lies in [10000,100000). For example, 5.342187 gives
            // "用户53421.87", and substring(0,7) keeps the two prefix characters plus five digits:
            // "用户53421".
            double rand = Math.random() * 9 + 1;
            double name = rand * 10000;
            String nickname = ("用户" + name).substring(0, 7);
            params.put("name", nickname);                      //随机生成的昵称
            params.put("thumbnail", AppConfig.DEFAULT_THUMBNAIL);
            params.put("mmMd5", passwordInput.getText().toString());//用户输入的密码
            params.put("code", codeInput.getText().toString());      //用户输入的验证码
            params.put("codeKey", codeKey);                          //获取手机验证码成功后返回的codeKey
            params.put("inviteCode", TextUtils.isEmpty(inviteCode) ? "" : inviteCode);    //邀请码
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.getInstance().request(HttpClient.POST, UserInfoApi.registerUrl(), params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.error(tag, "注册结果" + result);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                com.evterio.base.model.UserInfo model = JSON.parseObject(result, com.evterio.base.model.UserInfo.class);
                // Success is recognised only by the exact server message "处理成功"; any other message
                // is shown to the user as it stands.
                if ("处理成功".equals(model.getMessage())) {
                    // The user is saved, then the hosting screen closes, and then the record and
                    // statistics services are told about the new phone number and invite code.
                    UserInfoStore.saveUserInfo(model);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    PlayRecordService recordService = ServiceLocator.getService(PlayRecordService.class);
                    recordService.onUserRegistered(phoneInput.getText().toString());
                    ServiceLocator.getService(StatisticsService.class).onRegister(TextUtils.isEmpty(inviteCode) ? "" : inviteCode);
                } else {
                    ToastUtils.show(model.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.show("注册失败！");
            }
        });
    }

    private void resetPassword(String phone) {
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            params.put("mmMd5", passwordInput.getText().toString());//用户输入的密码
            params.put("code", codeInput.getText().toString());      //用户输入的验证码
            params.put("codeKey", codeKey);                          //获取手机验证码成功后返回的codeKey
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.getInstance().request(HttpClient.POST, UserInfoApi.resetPasswordUrl(), params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.error(tag, "重置密码结果" + result);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // If the response has no message key, the dialog closes but no toast appears
                    // and the screen stays open.
                    if (jsonObject.has("message")) {
                        if (jsonObject.getString("message").equals("处理成功")) {
                            ToastUtils.show("操作成功");
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            ToastUtils.show("操作失败");
                        }
                    }
                } catch (Exception e) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.show("操作失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.show("操作失败");
            }
        });
    }

    /**
     * Counts down once per second. The first message arrives one second after the tap and shows
     * "59s后重发". When the count reaches 0, it resets to 60 and the button is enabled again, roughly
     * 60 seconds after the tap.
     */
    int countdown = 60;
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only message type posted; each one schedules the next until the
            // count reaches 0.
            if (msg.what == 0) {
                countdown--;
                if (countdown == 0) {
                    countdown = 60;
                    getCodeButton.setText("获取验证码");
                    getCodeButton.setEnabled(true);
                } else {
                    getCodeButton.setText(countdown + "s后重发");
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Both back and go-to-login just finish the hosting activity.
        if (id == R.id.back || id == R.id.gotologin) {
            getActivity().finish();
        } else if (id == R.id.get_yzm) {
            if (ValidationUtils.isPhoneNumber(phoneInput.getText().toString())) {
                // The countdown starts before the request is sent and regardless of its result.
                // Disabling the button keeps a second tap from starting a parallel chain of
                // messages that would double the countdown speed.
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
                getCodeButton.setEnabled(false);
                sendVerificationCode(phoneInput.getText().toString());
            } else {
                ToastUtils.show("手机号码格式不正确");
            }
        } else if (id == R.id.regist) {
            //注册接口
            if (ValidationUtils.isPhoneNumber(phoneInput.getText().toString())) {
                if (codeInput.getText().toString().length() > 0) {
                    // The next check requires both fields to be equal, so passing both checks
                    // means each holds at least 6 characters; "12345" typed twice is rejected
                    // here.
                    if (passwordInput.getText().toString().length() > 5 || passwordAgainInput.getText().toString().length() > 5) {
                        if (passwordAgainInput.getText().toString().equals(passwordInput.getText().toString())) {

                            if (type.equals(registType) && !agreeCheckBox.isChecked()) {
                                ToastUtils.show("尚未同意《用户协议》和《隐私政策》");
                                // The early return skips the shared tracking call at the end of
                                // the method, so the click is tracked here instead.
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }


                            // The dialog is shown only after every check has passed, so validation
                            // toasts never leave a dialog open.
                            loadingDialog = LoadingDialog.show(getContext(), "请稍后...",
                                    true, null);
                            if (type.equals(registType)) {
                                register(inviteCodeInput.getText().toString());
                            } else {
                                resetPassword(phoneInput.getText().toString());
                            }
                        } else {
                            ToastUtils.show("两次密码不一致");
                        }
                    } else {
                        ToastUtils.show("密码格式不正确");
                    }
                } else {
                    ToastUtils.show("验证码格式不正确");
                }
            } else {
                ToastUtils.show("手机号码格式不正确");
            }

        } else if (id == R.id.agreeLayout) {
            // A tap anywhere on the agreement row flips the checkbox.
            boolean isChecked = agreeCheckBox.isChecked();
            agreeCheckBox.setChecked(!isChecked);
        }



        // A single tracking call covers every branch except the agreement early return above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * These lifecycle overrides only call super and then report the event to the analytics helper.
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

    /**
     * Attached to the phone, code and password fields; after each edit it recolours the buttons
     * from the current contents of all fields, not only its own field.
     */
    class InputWatcher implements TextWatcher {
        private EditText editText;
        private int mode;
        private final int MODE_PHONE = 0;
        private final int MODE_CODE = 1;
        private final int MODE_PASSWORD = 2;

        public InputWatcher(EditText editText, int mode) {
            this.editText = editText;
            this.mode = mode;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This reads the watched field directly instead of using s; within onTextChanged both
            // hold the same text.
            String inputText = editText.getText().toString();
            // Only MODE_PHONE changes behaviour; the other mode constants are never tested.
            if (mode == MODE_PHONE) {
                // The get-code button is highlighted once 11 or more characters are typed. This
                // changes only its background, and onClick still validates the number.
                if (inputText.length() >= 11) {
                    getCodeButton.setBackgroundResource(R.drawable.feuc_bg_login_button);
                } else {
                    getCodeButton.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
                }
            }
            // The register button is highlighted only for an exactly 11-character phone, a
            // non-empty code, a password PasswordValidator accepts and a matching confirmation.
            // Only the background changes; clicks are still handled by onClick's own checks.
            if (phoneInput.getText().length() == 11 && codeInput.getText().length() >= 1 &&
                    !PasswordValidator.isInvalid(passwordInput.getText().toString()) &&
                    passwordInput.getText().toString().equals(passwordAgainInput.getText().toString())
            ) {
                registButton.setBackgroundResource(R.drawable.feuc_bg_login_button);
            } else {
                registButton.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
