/*
 * Runs one web page in a WebView with a thin progress bar and exposes a JsBridge to page scripts.
 * Login details reach the page through the user agent. newInstance stores the URL and push flag;
 * onCreateView reads them back, configures and loads the WebView, and registers on the EventBus
 * for BackPressEvent. The user agent is rebuilt on each onResume from the base string captured at
 * setup. After each load, the page's _blank links are rewritten to open in this same view, and an
 * optional listener is notified.
 */
package com.evterio.news.page.htmlcontent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.config.AppConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.news.R;
import com.evterio.news.page.newsdetail.JsBridge;
import com.evterio.news.widget.ProgressView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebViewFragment extends BasePageFragment {
    private static final String ARG_LOAD_URL = "load_url";
    private String url;
    private WebView webView;
    private boolean fromPush;
    private ProgressView progressView;
    private ProgressChromeClient chromeClient;
    private String userAgent;
    /**
     * Optional; it is called after each page finish, once the injected scripts have been queued.
     */
    private PageFinishListener listener;

    public interface PageFinishListener{
        void onFinish();
    }

    public static WebViewFragment newInstance(String url, boolean isJPush) {
        Bundle args = new Bundle();
        args.putString(ARG_LOAD_URL, url);
        args.putBoolean("IS_JPUSH",isJPush);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /*
       "userinfo":{
            "auth":"yes",//是否登录
            "userid":"xxxx",//登录用户id
            "headimgUrl":"xxxx",//用户头像，可能获取不到，设置默认头像
            "nickname":"xxxx"//用户昵称，可能获取不到，设置默认昵称
            },
        "version":"1.0.0"//版本号
     */
    public void updateUserAgent(){
        JSONObject jsonObject = new JSONObject();
        JSONObject userInfoJson = new JSONObject();

        boolean isLogin = ServiceLocator.getService(LoginService.class).isLogin();
        userInfoJson.put("auth", isLogin? "yes":"no");
        //userid 未登录时为当前时间戳
        userInfoJson.put("userid",isLogin? ServiceLocator.getService(LoginService.class).getUserId():""+System.currentTimeMillis());
        // Logged-out users get the app's default avatar and a fixed guest nickname instead of
        // account values.
        userInfoJson.put("headimgUrl", isLogin? ServiceLocator.getService(LoginService.class).getHeadImgUrl(): AppConfig.defaultAvatar);
        userInfoJson.put("nickname",isLogin? ServiceLocator.getService(LoginService.class).getNickName():"游客");

        jsonObject.put("userinfo",userInfoJson);
        jsonObject.put("version", "1.0.0");

        // Built from the user agent captured once in initWebView, so repeated calls replace the
        // suffix rather than stacking it. The result is the base user agent followed by
        // #ys_app#{"userinfo":{...},"version":"1.0.0"}#ys_app#.
        String ua = userAgent+" #ys_app#"+jsonObject.toString()+"#ys_app#";
        webView.getSettings().setUserAgent(ua);
    }


    @Subscribe
    public void onBackPressed(BackPressEvent event){
        // Every registered WebViewFragment gets the event; only the one on the shown screen acts.
        if(!isResumed()){
            return;
        }
        // History inside the WebView is used up before the activity is closed; with the push flag
        // set, home is opened before finishing.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            if(fromPush){
                ActivityRouter.openHome(getActivity(), new Bundle());
            }
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_webview_layout,container,false);
        this.url = this.getArguments().getString(ARG_LOAD_URL);
        fromPush = this.getArguments().getBoolean("IS_JPUSH");
        initWebView(view);
        // EventBus throws when a subscriber registers twice, and this fragment instance can create
        // its view more than once, so any earlier registration is removed first.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(webView!=null){
            // The WebView is destroyed here, and the unregister below matches the register done in
            // onCreateView.
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the user agent each time the screen returns, so a login or logout done
        // elsewhere reaches later page loads.
        updateUserAgent();
    }

    /**
     * Takes a percentage; for example, 105 scales text to 105 percent.
     */
    public void setTextZoom2(int textZoom) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom(textZoom);
    }

    public void setListener(PageFinishListener listener){
        this.listener = listener;
    }

    private void initWebView(View view){
        webView = view.findViewById(R.id.x5WebView);
        progressView = new ProgressView(view.getContext());

        // The bar spans the full width and is 4 dp tall, converted to pixels for the current
        // screen. It starts at 10 and is handed to the chrome client created below.
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(view.getContext(), 4.0F)));
        progressView.setColor(getActivity().getResources().getColor(R.color.blue));
        progressView.setProgress(10);
        webView.addView(progressView);
        chromeClient = new ProgressChromeClient(getActivity(),progressView);
        webView.setWebChromeClient(chromeClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setDisplayZoomControls(false);
        webView.requestFocus();
        webView.setFocusable(true);
        webSettings.setSavePassword(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes for the app cache.
        webSettings.setAppCacheMaxSize( 8 * 1024 * 1024 ) ;
        String appCachePath = getActivity().getExternalCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setCacheMode(0);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess( true );
        webSettings.setJavaScriptCanOpenWindowsAutomatically( true );
        webSettings.setLoadsImagesAutomatically( true );
        webSettings.setDefaultTextEncodingName("utf-8") ;
        webSettings.setDomStorageEnabled(true);
        // Hardware layers are used from KitKat on and software layers below it; Lollipop and newer
        // also allow mixed content in compatibility mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        WebView.setWebContentsDebuggingEnabled(true);
        // Must be captured before updateUserAgent, which appends to this value.
        userAgent = webSettings.getUserAgentString();
        updateUserAgent();
        // Page scripts reach the JsBridge as window.android.
        webView.addJavascriptInterface(new JsBridge(getActivity()),  "android") ;
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                webView.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); " +
                        "if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];" +
                        "var target = link.getAttribute('target'); " +
                        "if (target && target == '_blank') {link.href = 'newtab:'+link.href;" +
                        "link.setAttribute('target','_self');}}}");
                // These calls reach page functions by name; a page that lacks them only raises a
                // script error inside the page.
                webView.loadUrl("javascript:funWithApp()");
                webView.loadUrl("javascript:detailPageApp.hideLogoDiv();");
                super.onPageFinished(webView, s);
                if(listener!=null){
                    listener.onFinish();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                //target="_blank"
                if (!TextUtils.isEmpty(s) && s.startsWith("newtab:")) {
                    webView.loadUrl(s.replace("newtab:", ""));
                    return true;
                }

                return super.shouldOverrideUrlLoading(webView, s);
            }
        });

        // The zoom is set before loadUrl so the first render already uses it.
        setTextZoom2(computeTextZoom(RippleApi.getInstance().getTextZoom()));
        webView.loadUrl(url);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // chromeClient is created in initWebView, so this only works after the view has been
        // created.
        chromeClient.handleActivityResult(requestCode,resultCode,data);
    }

    private int computeTextZoom(int textZoom) {
        int result = 100;

        // Only 15, 17, 19 and 21 are mapped. For example, 19 gives 105, and any other value, such
        // as 16, gives the default 100.
        if (textZoom == 15) {
            result = 90;
        } else if (textZoom == 17) {
            result = 100;
        } else if (textZoom == 19) {
            result = 105;
        } else if (textZoom == 21) {
            result = 110;
        } else {
            result = 100;
        }

        return result;
    }
}
