/*
 * Wraps a Tencent X5 WebView that shows article pages. initWebView enables JavaScript and DOM
 * storage, registers a JsBridge as "android", appends a JSON block of login state to the default
 * user agent, and sets the text zoom from the app's font size. Links to the current page's host
 * load in place, while links to other hosts go to an external activity. When a page finishes, the
 * page's funWithApp is called and the optional OnLoadFinishListener is notified. destroyWebView
 * must be the last call, because every other method uses webView.
 */
package com.evterio.news.page.newsdetail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.config.AppConfig;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.utils.LogUtils;
import com.evterio.news.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class NewDetailWebView extends FrameLayout{

    private WebView webView;

    private String userAgent;

    private OnLoadFinishListener loadFinishListener;

    public NewDetailWebView(@NonNull Context context) {
        this(context, null);
    }

    public NewDetailWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.new_detail_withcomment_webitem_layout, this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        initWebView();
    }

    private void initWebView() {
        webView = findViewById(R.id.x5WebView);



        webView.setDrawingCacheEnabled(true);

        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);


        WebSettings webSettings = webView.getSettings();
        //允许webView使用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置缓存
        webSettings.setAppCacheEnabled(false);

        //设置WebView文件读取权限
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置支持及缓存
        webSettings.setDomStorageEnabled(true);
        // 得到默认的UA
        userAgent = webSettings.getUserAgentString();
        updateUserAgent();
        webView.addJavascriptInterface(new JsBridge(getContext()),"android");
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView webview, String s) {
                // Calls the page's global funWithApp once each load finishes, before the listener
                // is told.
                webview.loadUrl("javascript:funWithApp()");
                super.onPageFinished(webview, s);

                if(loadFinishListener != null) {
                    loadFinishListener.onFinish();
                }
            }


            @Override
            public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
                    // Any SSL error cancels the load instead of proceeding with it.
                    handler.cancel();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link whose host matches the current page's host, ignoring case, loads in this
                // view. A link to another host, a link with no host such as mailto:, or any link
                // followed before the view has a URL goes to openExternally. Returning true means
                // the WebView never loads the URL on its own.
                String current = view.getUrl();
                String host = Uri.parse(url).getHost();
                if (host != null && current != null && host.equalsIgnoreCase(Uri.parse(current).getHost())) {
                    view.loadUrl(url);
                } else {
                    openExternally(url);
                }
                return true;
            }
        });

        // The stored font size index is turned into a percentage zoom by textZoomFor.
        int zoomIndex = RippleApi.getInstance().getFontSize();
        setTextZoom(textZoomFor(zoomIndex));

    }

    public void updateUserAgent() {
        JSONObject deviceSpecs = new JSONObject();
        JSONObject userinfo = new JSONObject();
        // A logged-out user gets a timestamp as userid, the default avatar URL and the nickname
        // "游客".
        boolean isLogin = ServiceLocator.getService(LoginService.class).isLogin();
        userinfo.put("auth", isLogin ? "yes" : "no");
        userinfo.put("userid", isLogin ? ServiceLocator.getService(LoginService.class).getUserId() :
                System.currentTimeMillis()+"" );
        userinfo.put("headimgUrl", isLogin ? ServiceLocator.getService(LoginService.class).getHeadImgUrl() :
                AppConfig.DEFAULT_HEAD_IMG_URL);
        userinfo.put("nickname", isLogin ? ServiceLocator.getService(LoginService.class).getNickName() : "游客");

        deviceSpecs.put("userinfo", userinfo);
        deviceSpecs.put("version", "1.0.0");

        // The JSON is wrapped between two #ys_app# markers after the base UA, giving for example
        // base + " #ys_app#{"userinfo":{...},"version":"1.0.0"}#ys_app#".
        String newUserAgent = userAgent+" #ys_app#"+deviceSpecs.toString()+"#ys_app#";
        webView.getSettings().setUserAgent(newUserAgent);
    }



    public void setOnLoadFinishListener(OnLoadFinishListener onLoadFinishListener) {
        this.loadFinishListener = onLoadFinishListener;
    }

    public interface  OnLoadFinishListener{
        void onFinish();
    }

    public void setTextZoom(int textZoom) {
        webView.getSettings().setTextZoom(textZoom);
    }


    public void loadUrl(String url) {
        LogUtils.log("yzp", "----- url: "+url);
        webView.loadUrl(url);
    }

    public void destroyWebView() {
        if(webView != null) {
            // The view is detached before it is destroyed. webView stays non-null afterwards, so
            // this wrapper must not be used again.
            removeView(webView);

            webView.destroy();
        }
    }
    /**
     * Only the indices 15, 17, 19 and 21 are mapped, to 90, 100, 105 and 110 percent. Any other
     * value, for example 16, falls back to 100.
     */
    private int textZoomFor(int zoomIndex) {
        int zoom = 100;
        switch (zoomIndex) {
            case 15:
                zoom = 90;
                break;
            case 17:
                zoom = 100;
                break;
            case 19:
                zoom = 105;
                break;
            case 21:
                zoom = 110;
                break;
        }
        return zoom;
    }

    private void openExternally(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Required because the context may not be an Activity, and starting an activity from a
        // non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.log("yzp", "----- no activity for url: " + url);
        }
    }
}
