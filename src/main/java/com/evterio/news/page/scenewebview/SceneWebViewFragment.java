/*
 * Shows a web page for one company and room inside NestedScrollWebView. initViews reads the
 * arguments, configures the WebView with JavaScript enabled and a JsBridge exposed as "android",
 * and installs a client. loadData then builds the page URL from app config, the logged-in user id,
 * the room id and the current background color, and loads it. loadData relies on initViews having
 * already set webView, companyId and roomId.
 */
package com.evterio.news.page.scenewebview;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.config.AppConfig;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.news.R;
import com.evterio.news.page.newsdetail.JsBridge;

@Route(path = "/news/page/scenewebview/SceneWebViewFragment")
public class SceneWebViewFragment extends BaseFragment {

    private static final String ARG_COMPANY_ID = "COMPANY_ID";
    private static final String ARG_ROOM_ID = "ROOM_ID";

    private String companyId;
    private String roomId;
    private String pageUrl;
    private NestedScrollWebView webView;

    /**
     * No presenter is used; the fragment drives the WebView directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * pageUrl is kept in a field so shouldOverrideUrlLoading can return to it.
     */
    @Override
    protected void loadData() {
        pageUrl = AppConfig.WEB_BASE_URL
                + "singlePictext/?companyId=" + companyId
                + "&appCode=" + AppConfig.APP_CODE
                + "&userId=" + ServiceLocator.getService(LoginService.class).getUserId()
                + "&roomId=" + roomId
                + "&bg=" + TextColorUtils.getBackgroundColor();

        webView.loadUrl(pageUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scene_webview;
    }

    /**
     * Strings are stored with putCharSequence and read back with getString in initViews under the
     * same keys.
     */
    public static SceneWebViewFragment newInstance(String companyId, String roomId) {
        Bundle args = new Bundle();
        args.putCharSequence(ARG_COMPANY_ID, companyId);
        args.putCharSequence(ARG_ROOM_ID, roomId);
        SceneWebViewFragment fragment = new SceneWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // Without arguments, both ids become empty strings, and those still go into the page URL.
        companyId = getArguments() != null ? getArguments().getString(ARG_COMPANY_ID) : "";
        roomId = getArguments() != null ? getArguments().getString(ARG_ROOM_ID) : "";

        webView = view.findViewById(R.id.x5WebView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Mixed content mode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        JsBridge jsBridge = new JsBridge(getContext());
        webView.addJavascriptInterface(jsBridge, "android");
        webView.setWebViewClient(new WebViewClient() {
            // After every page finishes loading, the page's own script functions are called to
            // hide its comment and logo sections.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                webView.loadUrl("javascript:detailPageApp.hideCommentDiv();");
                webView.loadUrl("javascript:detailPageApp.hideLogoDiv();");
            }

            // Any SSL error cancels that load.
            @Override
            public void onReceivedSslError(WebView w, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Links starting with http, which includes https, load in this WebView; any other
            // scheme reloads pageUrl instead. The return value comes from the superclass, called
            // with pageUrl rather than the clicked link.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (!TextUtils.isEmpty(s) && (s.startsWith("http") || s.startsWith("https"))) {
                    webView.loadUrl(s);
                } else {
                    webView.loadUrl(pageUrl);
                }
                return super.shouldOverrideUrlLoading(webView, pageUrl);
            }
        });
    }

    @Override
    public void showTip(String tip) {
    }

}
