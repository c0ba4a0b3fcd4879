/*
 * Runs the log-off flow: the user requests a verification code for the logged-in phone number,
 * types it in, and submits it to log the account off. Clicking the code button starts a
 * once-per-second countdown on countdownHandler and calls requestCode, whose response stores
 * codeKey; submitLogOff later sends the typed code together with that codeKey and the phone. When
 * the server answers with code 0, the fragment clears local user state, logs out and closes the
 * host activity. requestCode must therefore succeed before submitLogOff for codeKey to be
 * non-empty.
 */
package com.evterio.usercenter.logoff;

import android.graphics.Color;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.base.common.FollowManager;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.config.AppConfig;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.dialog.LoadingDialog;
import com.evterio.base.utils.CacheUtils;
import com.evterio.base.utils.EncryptUtils;
import com.evterio.base.utils.SignUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.storage.user.UserInfoStore;
import com.evterio.usercenter.R;
import com.evterio.usercenter.api.UserInfoApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogOffFragment extends Fragment implements View.OnClickListener {

    private EditText codeInput;
    private TextView sendCodeButton;
    private Button logOffButton;
    private LoadingDialog loadingDialog;
    private String phone;
    /**
     * Empty until a send-code response carrying data.codeKey arrives; submitLogOff sends whatever
     * value it holds at that moment.
     */
    private String codeKey = "";


    /**
     * 验证码倒计时计数
     */
    final int messageWhat = 0;
    /**
     * Seconds left before the code button is enabled again; it is reset to 60 on reaching zero, so
     * the next click starts a full minute again.
     */
    int countdown = 60;

    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message is one tick: starting from 60, the first tick shows 59s, and on the
            // sixtieth tick countdown reaches 0, the text switches to the retry label and the
            // button is enabled again without scheduling another message.
            if (msg.what == messageWhat) {
                --countdown;
                if (countdown == 0) {
                    //计时结束
                    countdown = 60;
                    sendCodeButton.setText("重新获取");
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setTextColor(Color.parseColor("#1687AF"));
                } else {
                    sendCodeButton.setTextColor(Color.parseColor("#666666"));
                    String buttonText = countdown + "s后重发";
                    sendCodeButton.setText(buttonText);
                    // Posting again here keeps a single chain of messages alive; onClick disables
                    // the button, so a second chain cannot start while this one runs.
                    sendEmptyMessageDelayed(messageWhat, 1000);
                }

            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uc_fragment_log_off, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        codeInput = (EditText) view.findViewById(R.id.code);
        sendCodeButton = (TextView) view.findViewById(R.id.get_yzm);
        logOffButton = (Button) view.findViewById(R.id.btn_logoff);
        sendCodeButton.setOnClickListener(this);
        logOffButton.setOnClickListener(this);
        LoginService loginService = ServiceLocator.getService(LoginService.class);
        // The phone is read once, when the views are built; an empty value later blocks the code
        // request in onClick.
        phone = loginService.getPhone();
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background changes; the button stays clickable, and onClick itself
                // ignores a click while the field is empty.
                if (codeInput.getText().toString().length() > 0) {
                    logOffButton.setBackgroundResource(R.drawable.feuc_bg_login_button);
                } else {
                    logOffButton.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void requestCode() {
        // The token encrypts the sign key joined with the current time in seconds, while timeStamp
        // below carries milliseconds, so the two times use different units.
        String accessToken = EncryptUtils.encrypt(AppConfig.signKey + System.currentTimeMillis() / 1000);
        long timestamp = System.currentTimeMillis();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("accessToken", accessToken);
            requestJson.put("timeStamp", timestamp);
            requestJson.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same three fields are repeated as strings in a map because SignUtils.sign takes a
        // map; the signature goes into the headers next to a separate timestamp and nonce taken
        // from SignUtils.
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("timeStamp", timestamp + "");
        map.put("phone", phone);
        Map<String, String> header = new HashMap<>();
        try {
            String sign = SignUtils.sign(map, timestamp);
            header.put("XY-Signature", sign);
            header.put("XY-Timestamp", SignUtils.getTimestamp() + "");
            header.put("XY-Nonce", SignUtils.getNonce());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Errors while building the JSON or the signature are only printed, so the request is
        // still sent with whatever fields and headers were filled.
        HttpClient.instance().request(header, HttpClient.POST, UserInfoApi.getSendCodeUrl(), requestJson.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String o) {
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    if (jsonObject.has("data")) {
                        // The data member is read as a string and parsed again, so it works
                        // whether data is a nested object or a JSON-encoded string; if it is
                        // missing or malformed, codeKey keeps its previous value.
                        JSONObject data = new JSONObject(jsonObject.getString("data"));
                        codeKey = data.getString("codeKey");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Throwable paramThrowable) {

            }
        });
    }

    private void submitLogOff() {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("code", codeInput.getText().toString());
            requestJson.put("codeKey", codeKey);
            requestJson.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike requestCode, the headers come ready-made from SignUtils.getHeaders, without
        // signing this body here.
        Map<String, String> header = SignUtils.getHeaders();
        HttpClient.instance().request(header, HttpClient.POST, UserInfoApi.getLogOffUrl(), requestJson.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String o) {
                // Dismissed on both success and failure, so the blocking dialog never outlives the
                // request.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(o);
                    // Only code 0 counts as success; any other code, or a body without a code
                    // field, leaves the user logged in with no message shown.
                    if (object.getInt("code") == 0) {
                        // Local state is cleared before the activity is finished, and the cache is
                        // cleared last, after finish has been requested.
                        FollowManager.getInstance().setChanged(true);
                        UserInfoStore.clear();
                        ServiceLocator.getService(LoginService.class).logout();
                        ToastUtils.show("注销成功");
                        // The response can arrive after the fragment is detached; getActivity is
                        // then null and the finish is skipped, while the logout and clearing still
                        // happen.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        CacheUtils.clearAll();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable paramThrowable) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.get_yzm) {
            if (!TextUtils.isEmpty(phone)) {
                // The first tick is scheduled one second out and the button is disabled before the
                // network call, so the countdown runs even if the request fails.
                countdownHandler.sendEmptyMessageDelayed(messageWhat, 1000);
                sendCodeButton.setEnabled(false);
                requestCode();
            } else {
                ToastUtils.show("未获取到手机号");
            }

        } else if (vId == R.id.btn_logoff) {
            if (!TextUtils.isEmpty(codeInput.getText().toString())) {
                // Kept in the field so the callbacks in submitLogOff can dismiss it.
                loadingDialog = LoadingDialog.show(getContext(), "请稍后...", true, null);
                submitLogOff();
            }

        }
        // Tracking runs for every click, including clicks ignored above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // This and the overrides below only forward lifecycle events to the Sensors Data analytics
        // helper after calling super.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
