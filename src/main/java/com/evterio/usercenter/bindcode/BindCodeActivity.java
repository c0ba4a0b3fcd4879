/*
 * Shows the user's invite-code screen, which either displays the code already bound to the account
 * or offers a form to enter one. On start the presenter is asked for the current code, and
 * onInviteCodeResult parses the JSON reply to choose which of two layouts is visible. The confirm
 * button runs obtainDelegate, which checks the input, shows a blocking dialog and passes the code
 * to the presenter. onBindResult then closes the dialog and, on success, switches to the bound
 * layout and records the event. The views and dialog are looked up in initTitleBar, so the result
 * handlers need it to have run first.
 */
package com.evterio.usercenter.bindcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.ui.dialog.LoadingDialog;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;

public class BindCodeActivity extends BaseActivity<BindCodePresenter> implements BindCodeContract.ViewCallback {

    /**
     * The bound layout shows an existing code and toBindLayout holds the entry form; the handlers
     * switch between them by making one VISIBLE and the other GONE.
     */
    private LinearLayout bindedLayout;
    private LinearLayout toBindLayout;
    private EditText codeContent;
    private TextView makeSureView;
    private TextView bindedCodeView;
    private LoadingDialog loadingDialog;
    /**
     * 页面跳转
     * @param context
     */
    public static void start(Context context){
        Intent intent = new Intent(context,BindCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {

        // When the stored "PUT_GRAY" flag is true, the whole window is drawn through a hardware
        // layer whose paint has saturation 0, so the page renders in grayscale.
        if (AppPreferences.getInstance().getBoolean("PUT_GRAY", false)) {
            Paint gPaint = new Paint();
            ColorMatrix grayColorMatrix = new ColorMatrix();
            grayColorMatrix.setSaturation(0.0f);
            gPaint.setColorFilter(new ColorMatrixColorFilter(grayColorMatrix));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, gPaint);
        }
        return R.layout.uc_acitivity_bindcode_layout;
    }

    @Override
    protected void initViews() {
        // The reply to this request arrives in onInviteCodeResult.
        loadData();
    }

    private void loadData() {
        presenter.getInviteCode();
    }

    @Override
    protected void initData() {
        initTitleBar();
    }

    private void initTitleBar() {
        RelativeLayout toolbar = (RelativeLayout) this.findViewById(R.id.commonTitle);
        ActivityHelper.setTranslucentStatus(this);
        // With the status bar made translucent, fitsSystemWindows keeps the title bar's content
        // clear of the status bar area.
        toolbar.setFitsSystemWindows(true);
        Toolbar mtoolbar = (Toolbar) this.findViewById(R.id.toolbar);
        mtoolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        TextView title = (TextView) this.findViewById(R.id.title);
        title.setText("填写邀请码");
        View line = findViewById(R.id.line);
        line.setVisibility(View.GONE);
        title.setTextColor(getResources().getColor(R.color.white));
        mtoolbar.setNavigationIcon(R.drawable.base_icon_back_white);
        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindCodeActivity.this.finish();
            }
        });

        // These fields are filled here rather than in initViews, and both result handlers and
        // obtainDelegate read them.
        toBindLayout = (LinearLayout) findViewById(R.id.toBindLayout);
        bindedLayout = (LinearLayout) findViewById(R.id.bindedLayout);
        codeContent = (EditText) findViewById(R.id.codeContent);
        makeSureView = (TextView) findViewById(R.id.makeSure);
        bindedCodeView = (TextView) findViewById(R.id.bindedCode);
        makeSureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                obtainDelegate();
            }
        });
        // The dialog cannot be cancelled by the user, so it stays up during a bind request until
        // onBindResult dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("处理中...");
        loadingDialog.setCancelable(false);
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void onBindResult(String result) {
        // The dialog is dismissed before parsing, so it closes whatever the reply contains.
        loadingDialog.dismiss();
        JSONObject jsonObject = JSON.parseObject(result);
        if (jsonObject != null) {
            if (jsonObject.containsKey("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                // The reply is read as {"code":..,"data":{"message":..}}; code is only checked
                // when data holds a message, otherwise nothing changes on screen.
                if (data != null && data.containsKey("message")) {
                    String message = data.getString("message");
                    // For example {"code":0,"data":{"message":"ok"}} switches to the bound layout,
                    // while {"code":1,"data":{"message":"x"}} only toasts "x".
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        toBindLayout.setVisibility(View.GONE);
                        bindedLayout.setVisibility(View.VISIBLE);
                        // The code shown as bound is read back from the input box, not taken from
                        // the reply.
                        String codeStr = codeContent.getText().toString().trim();
                        bindedCodeView.setText(codeStr);
                        ServiceLocator.getService(StatisticsService.class).trackBindInviteCode(codeStr);
                    } else {
                        ToastUtils.show(message);
                    }
                }
            }
        } else {
            // A reply that does not parse to an object shows a "bind failed" toast.
            ToastUtils.show("绑定失败");
        }
    }


    @Override
    public void onInviteCodeResult(String result) {
        JSONObject jsonObject = JSON.parseObject(result);
        if (jsonObject != null) {
            int code = jsonObject.getInteger("code");
            // Only a reply with code 0 and a data object changes the layout; any other reply
            // leaves visibility as it was.
            if (code == 0) {
                if (jsonObject.getJSONObject("data") != null) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data.containsKey("inviteCode")) {
                        String codeStr = data.getString("inviteCode");
                        // A null or empty inviteCode is treated like a missing key: the user has
                        // no code yet, so the entry form is shown.
                        if (TextUtils.isEmpty(codeStr)) {
                            toBindLayout.setVisibility(View.VISIBLE);
                            bindedLayout.setVisibility(View.GONE);
                        } else {
                            toBindLayout.setVisibility(View.GONE);
                            bindedLayout.setVisibility(View.VISIBLE);
                            bindedCodeView.setText(codeStr);
                        }
                    } else {
                        toBindLayout.setVisibility(View.VISIBLE);
                        bindedLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void obtainDelegate() {
        // Whitespace-only input trims to empty and is rejected with a prompt to enter a code, so
        // no request is sent.
        String code = codeContent.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入邀请码");
            return;
        }
        loadingDialog.show();
        presenter.bindInviteCode(code);
    }

    @Override
    protected BindCodePresenter createPresenter() {
        return new BindCodePresenter();
    }
}
