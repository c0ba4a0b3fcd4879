/*
 * Shows the points description page: a title bar whose back arrow closes the screen, and an X5 web
 * view that renders HTML fetched from the server. initWebView configures the web view and appends
 * a JSON block describing the current user to its user agent. It then installs a client that sends
 * every link to an outside app and cancels loads on certificate errors, requests the description
 * with a GET, and loads the returned data.content as HTML. onCreate must set the layout before
 * both init methods, since each looks up its views by id.
 */
package com.evterio.usercenter.myintegral.subpage.integraldesc;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.config.AppConfig;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.usercenter.R;
import com.evterio.usercenter.api.UserInfoApi;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分说明页面
 */

public class IntegralDescActivity extends AppCompatActivity {

    /**
     * Set in initWebView and used later from the HTTP callback, which loads the fetched HTML into
     * it.
     */
    private WebView webView;

    /**
     * Styles the shared title layout for this page with a transparent toolbar, a white title and
     * back icon, and the divider hidden; the navigation arrow finishes the activity.
     */
    private void initTitleBar() {
        RelativeLayout commonTitle = findViewById(R.id.commonTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        TextView title = findViewById(R.id.title);
        title.setText("积分说明");
        title.setTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.base_icon_back_white);
        findViewById(R.id.line).setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ActivityHelper.setStatusBarColor(this);
        ActivityHelper.setTitleBarPadding(this, commonTitle);
    }

    private void initWebView() {

        webView = findViewById(R.id.x5WebView);
        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setAppCacheEnabled(false);
        mWebSettings.setAllowFileAccess(true);

        mWebSettings.setUseWideViewPort(true);
        // setMixedContentMode is only called on API 21 and above; older devices keep the web
        // view's default.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(0);
        }

        mWebSettings.setDefaultTextEncodingName("utf-8");
        //允许DomStorage
        mWebSettings.setDomStorageEnabled(true);
        //WebView是否阻塞图像加载
        mWebSettings.setBlockNetworkImage(false);

        // The current user agent is read first so the app block is appended to it rather than
        // replacing it.
        String userAgString = mWebSettings.getUserAgentString();

        // Builds {"userinfo":{auth,userid,headimgUrl,nickname,appcode},"version":"1.0.0"}. A guest
        // gets auth "no", the current time in milliseconds as userid, the default head image and a
        // guest nickname, while a logged-in user gets the LoginService values.
        JSONObject jsonObject = new JSONObject();
        JSONObject appInfo = new JSONObject();
        boolean isLogin = ServiceLocator.get(LoginService.class).isLogin();
        appInfo.put("auth", isLogin ? "yes" : "no");
        appInfo.put("userid", isLogin ? ServiceLocator.get(LoginService.class).getUserId() : ""+System.currentTimeMillis());
        appInfo.put("headimgUrl", isLogin ? ServiceLocator.get(LoginService.class).getHeadImgUrl() : AppConfig.DEFAULT_HEAD_IMG_URL);
        appInfo.put("nickname", isLogin ? ServiceLocator.get(LoginService.class).getNickName() : "游客");
        appInfo.put("appcode", AppConfig.APP_CODE);

        jsonObject.put("userinfo", appInfo);
        jsonObject.put("version", "1.0.0");


        // The two #ys_app# tokens delimit the JSON inside the user agent, so it can be cut out by
        // searching for them, e.g. the agent ends in " #ys_app#{...}#ys_app#".
        mWebSettings.setUserAgent(userAgString + " #ys_app#" + jsonObject.toString() + "#ys_app#");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // A link in the description opens in the browser, so the user agent with the
                // user info goes to no other site.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the handler stops the load whenever the certificate check fails.
                sslErrorHandler.cancel();
            }
        });

        String url = UserInfoApi.getUserInfoUrl();

        Map<String, String> params = new HashMap<>();
        // The nickname is sent as userName and is read whether or not the user is logged in.
        params.put("userName", ServiceLocator.get(LoginService.class).getNickName());
        HttpClient.getInstance().request(HttpClient.GET, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                // A response that does not parse to an object, or whose code is not 0, leaves the
                // web view without content.
                if (jsonObject == null || jsonObject.getInteger("code") != 0) {
                    // 请求失败
                    return;
                }
                if (!jsonObject.containsKey("data") || jsonObject.getJSONObject("data") == null) {
                    return;
                }
                String content = jsonObject.getJSONObject("data").getString("content");
                // The content string is rendered directly as UTF-8 HTML with no base URL.
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_integraldesc_layout)        ;
        initTitleBar();
        initWebView();
    }
}
