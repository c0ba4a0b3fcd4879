/*
 * Shows the user's invitation code and lets them copy it. onCreate sets the layout, initViews
 * wires the transparent toolbar and the copy button, and then a GET request fetches the code; its
 * success callback writes the code into recommendCodeText. The copy button copies whatever that
 * text view holds, so until a valid response arrives there is nothing to copy and it reports
 * failure. Other screens open this one through start().
 */
package com.evterio.usercenter.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.api.UserInfoApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RecommendActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        // The layout is applied in onCreate by calling setContentView directly, not through this
        // value.
        return 0;
    }

    /**
     * Set only by a successful invitation-code response; the copy handler treats its current text
     * as the code to copy.
     */
    private TextView recommendCodeText;
    private TextView copyButton;

    private void initViews() {
        RelativeLayout commonTitle = (RelativeLayout) findViewById(R.id.commonTitle);
        // The title bar is then set to fit system windows, so the system pads it clear of the
        // status bar.
        ActivityHelper.setImmersive(this);

        //设置状态栏
        commonTitle.setFitsSystemWindows(true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("推荐给朋友");

        findViewById(R.id.line).setVisibility(View.GONE);

        title.setTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.base_icon_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Back navigation only closes this screen; the tracking call after finish still
                // records the click.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //初始化
        recommendCodeText = findViewById(R.id.recommendCode);
        copyButton = findViewById(R.id.copy);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Empty text means the request has not succeeded yet or has failed, so nothing
                // reaches the clipboard and a failure toast is shown.
                String inviteCode = recommendCodeText.getText().toString();
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastUtils.show("复制失败");
                } else {
                    ClipboardUtil.copy(v.getContext(), inviteCode);
                    ToastUtils.show("复制成功");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_acitivity_recommend_layout);
        // initViews must run before the request, because the callback writes into the
        // recommendCodeText view that initViews looks up.
        initViews();
        requestInvitationCode();
    }



    private void requestInvitationCode() {
        String url = UserInfoApi.createInvitationCodeUrl();
        HttpClient.getInstance().send(HttpClient.GET, url, null, new HttpCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                LogUtils.info("TAG", "/createInvitationCode success: " + result);
                // Only a body shaped like {"code":0,"data":{"code":"AB12"}} counts as success, and
                // AB12 is then shown. A nonzero code, a missing data object or a missing data.code
                // leaves needShowError true, and the method ends in onInvitationCodeFailed.
                JSONObject response = JSON.parseObject(result);
                boolean needShowError = true;
                if (response != null) {
                    int code = response.getInteger("code");
                    if (code == 0 && response.getJSONObject("data") != null) {
                        JSONObject data = response.getJSONObject("data");
                        if (data.containsKey("code")) {
                            String inviteCode = data.getString("code");
                            recommendCodeText.setText(inviteCode);
                            needShowError = false;
                        }
                    }
                }
                if (needShowError) {
                    onInvitationCodeFailed();
                }
            }

            @Override
            public void onFailure(final Throwable error) {
                // Network failures take the same path as an unusable response body.
                LogUtils.error("TAG", "/createInvitationCode error: " + error.getMessage());
                onInvitationCodeFailed();
            }
        });
    }

    private void onInvitationCodeFailed() {
    }

    public static void start(Context context) {
        // The intent carries no extras, because the screen fetches its own code when it is
        // created.
        Intent intent = new Intent(context, RecommendActivity.class);
        context.startActivity(intent);
    }
}
