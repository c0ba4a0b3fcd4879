/*
 * Configures an X5 WebView that loads the URL passed in through newInstance and exposes it to its
 * host. The user agent is the WebView's default string followed by a marker-wrapped JSON block
 * carrying login and user details. onResume rebuilds that block and reloads the page once the
 * shared needRefreshUser flag is set while the user is logged in. A progress strip, a JsBridge
 * under the name "android", tel: link handling and a text zoom derived from the app font size are
 * all set up in initWebView.
 */
package com.evterio.newtimes_center.page.recruit.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.config.AppConfig;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.LogUtils;
import com.evterio.news.R;
import com.evterio.news.page.htmlcontent.ProgressChromeClient;
import com.evterio.news.page.newsdetail.JsBridge;
import com.evterio.news.widget.ProgressView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ActionWebViewFragment extends BasePageFragment {
    private WebView webView;
    private ProgressView progressBar;
    private ProgressChromeClient chromeClient;
    private String loadUrl;
    private OnPageFinishListener finishListener;
    /**
     * Captured once from the WebView defaults in initWebView so that every rebuild appends the
     * user block to the same base string instead of stacking blocks.
     */
    private String baseUserAgent;

    /**
     * Builds the same user block as initWebView but with auth hard-set to "yes", because onResume
     * only calls it when logged in. The reload is needed so the current page is fetched again with
     * the new user agent.
     */
    private void applyUserAgent() {
        JSONObject userAgentList = new JSONObject();
        JSONObject userInfo = new JSONObject();
        userInfo.put("auth", "yes");
        userInfo.put("userid", ServiceLocator.getService(LoginService.class).getUserId());
        userInfo.put("headimgUrl", ServiceLocator.getService(LoginService.class).getHeadImgUrl());
        userInfo.put("nickname", ServiceLocator.getService(LoginService.class).getNickName());
        userInfo.put("appcode", AppConfig.APP_CODE);
        userAgentList.put("userinfo", userInfo);
        userAgentList.put("version", "1.0.0");
        String userAgent = this.baseUserAgent + " #ys_app#" + userAgentList.toString() + "#ys_app#";
        webView.getSettings().setUserAgent(userAgent);
        webView.reload();
    }

    /**
     * Null until onCreateView has run; the host activity reads it only inside click and key
     * handlers.
     */
    public WebView getWebView() {
        return this.webView;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_webview_layout, container, false);
        // Only loadUrl is read from the arguments; the title argument set in newInstance is stored
        // but never read in this class.
        loadUrl = getArguments().getString("loadUrl");
        initWebView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.webView != null) {
            this.webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the flag after refreshing, so one login change triggers at most one reload.
        if (ServiceLocator.getService(LoginService.class).isLogin() && ActivityRouter.needRefreshUser) {
            applyUserAgent();
            ActivityRouter.needRefreshUser = false;
        }
    }

    /**
     * Requires initWebView to have run, since it dereferences webView.
     */
    public void setTextZoom(int textZoom) {
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(textZoom);
    }

    public void setListener(OnPageFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * The second parameter is stored under the "title" key.
     */
    public static ActionWebViewFragment newInstance(String loadUrl, String share) {

        Bundle args = new Bundle();
        args.putString("loadUrl", loadUrl);
        args.putString("title", share);
        ActionWebViewFragment fragment = new ActionWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void initWebView(View view) {
        webView = (WebView) view.findViewById(R.id.x5WebView);

        webView.setDrawingCacheEnabled(true);

        // A 4dp strip added as a child of the WebView, starting at 10 percent;
        // ProgressChromeClient receives it so it can update it as the page loads.
        progressBar = new ProgressView(view.getContext());
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(view.getContext(),4)));
        progressBar.setColor(getActivity().getResources().getColor(R.color.blue));
        progressBar.setProgress(10);

        webView.addView(progressBar);

        chromeClient = new ProgressChromeClient(getActivity(), progressBar);
        webView.setWebChromeClient(chromeClient);

        WebSettings settings = webView.getSettings();

        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);

        settings.setDisplayZoomControls(false);
        webView.requestFocus();
        // 可以获取焦点
        webView.setFocusable(true);
        settings.setSavePassword(true);

        // 开启定位
        settings.setGeolocationEnabled(true);

        settings.setJavaScriptEnabled(true);
        // 支持插件
        settings.setPluginsEnabled(true);



        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        // Uses the external cache directory for the app cache.
        settings.setAppCachePath(getContext().getExternalCacheDir().getAbsolutePath());
        settings.setCacheMode(0);
        settings.setUseWideViewPort(true);
        //设置可以支持缩放
        settings.setSupportZoom(true);
        //设置是否开启缩放插件
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置为使用webview推荐的窗口
        settings.setUseWideViewPort(true);

        //允许打开文件
        settings.setAllowFileAccess(true);

        //允许js自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);

        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Must be read before setUserAgent below, or the base string would already contain the
        // user block.
        baseUserAgent = settings.getUserAgentString();
        JSONObject userAgentList = new JSONObject();
        JSONObject userInfo = new JSONObject();
        // Unlike applyUserAgent, auth here reflects the real login state, so a guest gets "no".
        userInfo.put("auth", ServiceLocator.getService(LoginService.class).isLogin() ? "yes" : "no");
        userInfo.put("userid", ServiceLocator.getService(LoginService.class).getUserId());
        userInfo.put("headimgUrl", ServiceLocator.getService(LoginService.class).getHeadImgUrl());
        userInfo.put("nickname", ServiceLocator.getService(LoginService.class).getNickName());
        userInfo.put("appcode", AppConfig.APP_CODE);
        userAgentList.put("userinfo", userInfo);
        userAgentList.put("version", "1.0.0");
        String userAgent = this.baseUserAgent + " #ys_app#" + userAgentList.toString() + "#ys_app#";
        settings.setUserAgent(userAgent);

        JsBridge jsBridge = new JsBridge(getContext());
        // Page scripts reach JsBridge through the global name "android".
        webView.addJavascriptInterface(jsBridge, "android");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so such pages are not loaded.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // tel: links open the dialer with the text after the last colon, so "tel:123"
                // dials 123. Every other URL returns false and loads inside the WebView.
                if (s.startsWith("tel:")) {

                    Uri uri = Uri.parse("tel:"+ s.substring(s.lastIndexOf(":")+1));

                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);

                    startActivity(intent);

                    return true;
                } else {
                    return false;
                }
            }
        });

        int fontSize = RippleApi.getInstance().getFontSize();

        // Zoom is set before loadUrl so the first render already uses it.
        setTextZoom(toTextZoom(fontSize));

        LogUtils.debug("======webViewUrl000", loadUrl);
        webView.loadUrl(loadUrl);
    }


    /**
     * 将应用字体大小设置转换为网页文字缩放百分比
     */
    private int toTextZoom(int fontSize){
        // Maps the app font sizes 15, 17, 19 and 21 to 90, 100, 105 and 110 percent; for example
        // 19 gives 105. Any other size keeps the default of 100.
        int zoomPercent = 100;
        switch (fontSize) {
            case 15:
                zoomPercent = 90;
                break;
            case 17:
                zoomPercent = 100;
                break;
            case 19:
                zoomPercent = 105;
                break;
            case 21:
                zoomPercent = 110;
                break;
        }
        return zoomPercent;
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        // chromeClient exists only after onCreateView, so results arriving before the view is
        // created are not handled.
        chromeClient.handleActivityResult(requestCode, resultCode, data);
    }


    /**
     * Called from onPageFinished each time a page finishes loading, if a listener has been set.
     */
    public interface OnPageFinishListener {
        void onFinish();
    }
}
