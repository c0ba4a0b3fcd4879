/*
 * Hosts a WebViewFragment under a top bar with back, close and share buttons, and its launch
 * method sends each request to one of three screens based on the URL. onCreate reads the URL,
 * title, push flag and share image from the intent extras and builds the top bar. It then reuses
 * the fragment already in the container or adds a new one. Back presses are not handled here: they
 * are broadcast as a BackPressEvent, so the fragment can step back through web history or finish
 * the activity. Activity results are forwarded to the fragment.
 */
package com.evterio.news.page.htmlcontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.RippleApi;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.global.SourceHolder;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/news/page/htmlcontent/WebViewActivity")
public class WebViewActivity extends BaseActivity  {
    private String url;
    private boolean isJpush;
    private String title;
    private String shareImg;
    /**
     * Set in onCreate; onActivityResult relies on it being non-null.
     */
    private WebViewFragment fragment;

    /**
     * Must run after setContentView because every view is looked up in the inflated layout. The
     * built-in Toolbar is hidden and the custom top layout is used instead.
     */
    private void initToolbar(){
        RelativeLayout top_layout =  findViewById(R.id.webTopLayout);
        top_layout.setBackgroundColor(getColor(R.color.white));
        ImageView leftButton = findViewById(R.id.leftButton);
        ImageView closeButton =  findViewById(R.id.close_webview);
        closeButton.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.base_icon_back_black);
        closeButton.setImageResource(R.drawable.base_icon_close_black);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When the screen was opened with the push flag, close also opens the home screen
                // before finishing; otherwise it only finishes.
                if(isJpush){
                    Bundle bundle = new Bundle();
                    ActivityRouter.openHome(WebViewActivity.this,bundle);
                    finish();
                }else{
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so the top-bar arrow and the system
                // back key behave the same.
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageView rightButton = findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                share(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rightButton.setImageResource(R.drawable.base_icon_more_black);
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setTextColor(getColor(R.color.main_text_color));
        // Falls back to a fixed default title when no title was passed or it is empty.
        tvTitle.setText(TextUtils.isEmpty(title)?"详情":title);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the fragment, which hands it to its chrome client.
        fragment.handleActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
      BackPressEvent backPressEvent = new BackPressEvent();
      EventBus.getDefault().post(backPressEvent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_webview_layout);
        setStatusBar(false,getColor(R.color.white));
        ActivityHelper.setup(this);
        Bundle bundle = getIntent().getExtras();
        // The extras must be present, since getExtras is used without a null check. shareImg is
        // read here, but launch never puts it, so only other callers can set it.
        url = bundle.getString("WEB_URL");
        title = bundle.getString("WEB_TITLE");
        isJpush = bundle.getBoolean("IS_JPUSH",false);
        shareImg = bundle.getString("shareImg");
        initToolbar();
        // After recreation the fragment manager has already restored the fragment into the
        // container. A new one is added only when none is found, so two web views are never
        // stacked.
        fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = WebViewFragment.newInstance(url,isJpush);
            // commitAllowingStateLoss lets the add go through even after state was saved, but the
            // transaction is lost if the activity is killed at that point.
            getSupportFragmentManager().beginTransaction().add(R.id.container,fragment).commitAllowingStateLoss();
        }
    }

    /**
     * url must not be null, since contains is called on it. The checks run in order, so a URL with
     * the first marker goes to the YS activity even if it also carries the company and product
     * parameters.
     */
    public static void launch(Context context, String url, String title, boolean isJpush) {

        if (url.contains("ys_type=YS_XY_ACTIVITY")) {
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", url);
            bundle.putString("WEB_TITLE", title);
            bundle.putBoolean("IS_JPUSH", isJpush);

            ActivityRouter.openYsActivity(context, bundle);

        } else if (url.contains("companyId") && url.contains("productId") && url.contains("type=sjzx") && url.contains("sourceId")) {
            Uri uri = Uri.parse(url);
            String companyName = uri.getQueryParameter("companyName");
            String companyId = uri.getQueryParameter("companyId");
            String productId = uri.getQueryParameter("productId");
            String sourceId = uri.getQueryParameter("sourceId");
            // Kept in a static holder rather than the bundle, so the source id stays readable by
            // other code after this call.
            SourceHolder.sourceId = sourceId;
            Bundle bundle = new Bundle();
            bundle.putString("NEW_TIMES_COMPANY_NAME", companyName);
            bundle.putString("NEW_TIMES_COMPANY_ID", companyId);
            bundle.putString("NEW_TIMES_PRODUCT_ID", productId);
            bundle.putBoolean("IS_JPUSH", isJpush);
            ActivityRouter.openSjzx(context, bundle);

        } else {
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", url);
            bundle.putString("WEB_TITLE", title);
            bundle.putBoolean("IS_JPUSH", isJpush);
            intent.putExtras(bundle);
            context.startActivity(intent);

        }
    }


    private void share(View v) {
        ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = shareImg;
        shareContent.title = "".equals(title) ? "" : title;
        shareContent.description = "";
        // Adds downloadTips=true with & when the URL already has a query: a/b?x=1 becomes
        // a/b?x=1&downloadTips=true, while a/b becomes a/b?downloadTips=true.
        final String shareUrl = (!TextUtils.isEmpty(url) && url.contains("?")) ? url + "&downloadTips=true" : url + "?downloadTips=true";
        shareContent.url = shareUrl;
        shareContent.downloadable = false;
        // Both listeners are set on the shared share service before share is called; the share
        // callbacks are left empty.
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {

            }
            @Override
            public void onComplete(IShare.Platform platform) {
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {

            }
            @Override
            public void onCancel() {

            }
        });
        ServiceLocator.getService(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                // Copies the share URL, which carries the downloadTips parameter, not the raw page
                // URL.
                ClipboardUtil.copy(RippleApi.getInstance().getContext() , shareUrl);
                ToastUtils.show("复制成功");
            }
        });
        // The button's context is cast to Activity, so the view must belong to an activity
        // context.
        ServiceLocator.getService(IShare.class).share((Activity) v.getContext(), shareContent);


    }

}
