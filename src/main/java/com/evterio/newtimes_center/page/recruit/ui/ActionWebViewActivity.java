/*
 * Hosts ActionWebViewFragment full screen under a custom title bar whose buttons act on the
 * fragment's WebView. onCreate reads the URL and title extras, wires the bar, then adds the
 * fragment or finds the restored one. The share button asks the loaded page for share options
 * through JavaScript, stores them in fields, and hands them to the IShare service. Activity
 * results and the hardware back key are routed to the fragment's chrome client and WebView
 * history.
 */
package com.evterio.newtimes_center.page.recruit.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.newtimes_center.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/newtimes_center/page/recruit/ui/ActionWebViewActivity")
public class ActionWebViewActivity extends BaseActivity {

    /**
     * Set in onCreate after initTitleBar runs; the click listeners only read it when tapped, so by
     * then it is always assigned.
     */
    private ActionWebViewFragment webFragment;
    /**
     * Starts as the WEB_URL extra and is overwritten whenever the page's share options contain a
     * url key; share builds the shared link from it.
     */
    private String webUrl;
    private String title;

    /**
     * The three share fields keep their previous values when a later share-options result lacks
     * that key.
     */
    private String shareTitle;
    private String shareContent;
    private String shareIcon;

    private void initTitleBar() {
        // Clears the shared flag that ActionWebViewFragment.onResume checks, so the user agent is
        // only rebuilt and the page reloaded if the flag is set true again while this screen is
        // open.
        ActivityRouter.needRefreshUser = false;
        RelativeLayout webTopLayout = (RelativeLayout) findViewById(R.id.webTopLayout);
        webTopLayout.setBackgroundColor(getColor(R.color.white));

        ImageView leftButton = (ImageView) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        ImageView closeButton = (ImageView) findViewById(R.id.close_webview);
        closeButton.setVisibility(View.VISIBLE);

        leftButton.setImageResource(R.drawable.base_icon_back_black);
        closeButton.setImageResource(R.drawable.base_icon_close_black);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        // 关闭按钮
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        // Back arrow: steps back through the WebView history and only finishes the activity once
        // there is no page left to return to.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                WebView webView = webFragment.getWebView();
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ImageView closeWebviewImg = (ImageView) findViewById(R.id.close_webview);
        closeWebviewImg.setVisibility(View.VISIBLE);
        closeWebviewImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ImageView rightButton = (ImageView) findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                WebView webView = webFragment.getWebView();
                // Calls the page's shareOptionFun and expects a JSON object string back; title,
                // content, icon and url are read if present, then the share sheet opens. If the
                // result does not parse as a JSON object, the exception is printed and no share
                // sheet is shown.
                webView.evaluateJavascript("javascript:shareOptionFun()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtils.debug("===js", value);
                        try {
                            JSONObject options = new JSONObject(value);
                            if (options.has("title")) {
                                shareTitle = options.getString("title");
                            }
                            if (options.has("content")) {
                                shareContent = options.getString("content");
                            }
                            if (options.has("icon")) {
                                shareIcon = options.getString("icon");
                            }
                            if (options.has("url")) {
                                webUrl = options.getString("url");
                            }
                            share(v);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rightButton.setImageResource(R.drawable.base_icon_more_white);

        TextView titleView = (TextView) findViewById(R.id.title);
        // The title text is computed with a "活动详情" fallback for an empty title, but the view is
        // then hidden.
        titleView.setText(TextUtils.isEmpty(title)? "活动详情": title);
        titleView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the fragment's chrome client, so results for requests made by
        // the web page return to it.
        webFragment.forwardActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.fehome_activity_webview_layout);
        initStatusBar(false, getColor(R.color.white));
        ActivityHelper.setImmersive(this);

        // Expects the extras bundle that start() builds; WEB_URL and WEB_TITLE may be absent, in
        // which case the values are null.
        webUrl = getIntent().getExtras().getString("WEB_URL");
        title = getIntent().getExtras().getString("WEB_TITLE");

        initTitleBar();
        // On a fresh launch a new fragment is created and added. After recreation the fragment
        // manager has already restored it, so it is looked up instead of being added a second
        // time.
        if (savedInstanceState == null) {
            webFragment = ActionWebViewFragment.newInstance(webUrl, title);
            getSupportFragmentManager().beginTransaction().add(R.id.container, webFragment).commitAllowingStateLoss();
        } else {
            webFragment = (ActionWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebView webView = webFragment.getWebView();
            // Back key goes back one page when the WebView has history and the event is a
            // key-down; otherwise the default handling runs and the screen closes.
            if (webView != null && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {//返回键退回
                webView.goBack();//后退
                return true;//已处理
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Launch entry point: puts url and title under the WEB_URL and WEB_TITLE keys that onCreate
     * reads.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, ActionWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", url);
        bundle.putString("WEB_TITLE", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Builds the ShareContent from the fields filled by the page's share options. It registers
     * share and copy listeners on the IShare service before calling share, so the callbacks for
     * this share are in place when the sheet opens.
     */
    private void share(View view) {
        final ShareContent shareContent = new ShareContent();
        shareContent.thumbnail = this.shareIcon;
        shareContent.title = this.shareTitle;
        shareContent.description = this.shareContent;
        final String url;
        // Appends the downloadTips flag with the right separator: "a?id=1" becomes
        // "a?id=1&downloadTips=true", and "a" becomes "a?downloadTips=true".
        if (!TextUtils.isEmpty(webUrl) && webUrl.contains("?")) {
            url = webUrl + "&downloadTips=true";
        } else {
            url = webUrl + "?downloadTips=true";
        }
        shareContent.url = url;
        shareContent.showDownload = true;
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(IShare.Platform platform) {
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {
                // Only the copy-completion callback reports success; plain completion shows
                // nothing.
                ToastUtils.show("分享成功！");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }
        });
        shareContent.showPoster = true;
        shareContent.showReport = false;
        // Held in a local variable so the copy listener copies exactly the link that was shared,
        // even if webUrl changes later.
        String copyUrl = url;
        ServiceLocator.getService(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                ClipboardUtil.copyText(ActionWebViewActivity.this, copyUrl);
                ToastUtils.show("复制成功");
            }
        });
        // The view's context is cast to Activity, so the tapped view must belong to an activity
        // window.
        ServiceLocator.getService(IShare.class).share((Activity) view.getContext(), shareContent);
    }
}
