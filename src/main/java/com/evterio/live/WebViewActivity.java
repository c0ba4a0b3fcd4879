/*
 * Shows the page named by the "webUrl" extra in a WebView with JavaScript enabled. The top back
 * button routes through onBackPressed, so both it and the system back key walk back through the
 * page history before closing the activity.
 */
package com.evterio.live;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private ImageView backButton;
    private LinearLayout topLayout;

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_webview_layout;
    }

    @Override
    protected void initData() {
        webView = findViewById(R.id.webView);
        topLayout = findViewById(R.id.topLayout);
        ActivityHelper.fitStatusBar(this, topLayout);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // Falls back to "" only when getIntent() is null; a missing extra gives null.
        String url = getIntent() != null ? getIntent().getStringExtra("webUrl") : "";
        webView.loadUrl(url);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webUrl", url);
        context.startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back button is acted on, but every click is still reported to the analytics
        // tracker.
        if (v == backButton) {
            onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // Steps back through web history first; the activity closes only once there is no earlier
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
