/*
 * Shows one of three bundled HTML documents in an X5 WebView, chosen by the integer "page" extra,
 * and for the account-cancellation document adds a bar with cancel and continue buttons. onCreate
 * binds the views, sets the title and asset URL for the chosen page, loads it and then installs
 * MyWebViewClient. After each page load, the client calls the page's ownerReplace JavaScript
 * function with placeholder/replacement pairs, so the page's text is filled in only after the HTML
 * has loaded.
 */
package com.evterio.usercenter.regist

import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evterio.base.RippleApi
import com.evterio.base.config.AppConfig
import com.evterio.base.ui.helper.ActivityHelper
import com.evterio.base.ui.swipeback.SwipeBackLayout
import com.evterio.usercenter.R
import com.evterio.usercenter.logoff.LogOffActivity
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

@Route(path = "/usercenter/UserAgreementActivity")
class UserAgreementActivity : AppCompatActivity() {

    lateinit var x5WebView: WebView
    lateinit var llLogout: LinearLayout
    lateinit var tvCancel: TextView
    lateinit var tvNext: TextView

    /**
     * Asset URL chosen from the page extra; read once by loadUrl in onCreate.
     */
    lateinit var path:String


    /**
     * Order matters: the views must be found before they are styled, and path must be assigned
     * before loadUrl reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uc_useragreement_activity_layout)
        SwipeBackLayout(this).attachToActivity(this)
        // Without the extra, page is -1, which matches none of the title branches below.
        val page = intent.getIntExtra("page",-1)
        ActivityHelper.prepare(this)
        val commonTitle = findViewById<RelativeLayout>(R.id.commonTitle)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        x5WebView=findViewById(R.id.x5WebView)
        llLogout = findViewById(R.id.ll_logout)
        tvCancel = findViewById(R.id.tv_cancel_logout)
        tvNext = findViewById(R.id.tv_next_logout)

        val mWebSettings = x5WebView.getSettings()
        // JavaScript must be enabled or the ownerReplace call made after loading has no effect.
        mWebSettings.javaScriptEnabled=true
       // API Level 6.0 及以上直接用 getColor，以下用 resources.getColor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            commonTitle.setBackgroundColor(getColor(R.color.white))
        } else {
            commonTitle.setBackgroundColor(resources.getColor(R.color.white))
        }
        val tvTitle=findViewById<TextView>(R.id.title)
        // For example, page 3 sets the title, loads logout_account.html and makes llLogout
        // visible; pages 1 and 2 leave the bar as the layout defines it.
        if (page == 1){
            tvTitle.text = "用户协议"
            path="file:///android_asset/userAgreement.html"
        }else if (page == 2){
            tvTitle.text = "隐私政策"
            path="file:///android_asset/index.html"
        }else if (page == 3){
            tvTitle.text = "注销协议"
            path="file:///android_asset/logout_account.html"
            llLogout.visibility = View.VISIBLE
        }

        toolbar.setNavigationOnClickListener {
            finish()
        }
        ActivityHelper.applyWindowStyle(this)
        ActivityHelper.fitTitleBar(this, commonTitle)

        x5WebView.loadUrl(path)
        //设置Web视图
        x5WebView.setWebViewClient(MyWebViewClient())

        tvCancel.setOnClickListener {
            finish()
        }
        // Opens LogOffActivity but keeps this screen on the back stack, whereas tvCancel simply
        // closes it.
        tvNext.setOnClickListener {
            LogOffActivity.start(this)

        }

    }
    /**
     * Nested class rather than inner, so it holds no reference to the activity and reads its
     * values from AppConfig and RippleApi.
     */
    class MyWebViewClient: WebViewClient(){
        //在页面加载结束时执行
        override fun onPageFinished(view: WebView?, url: String?) {
            val array = JSONArray()

            val objectXXX = JSONObject()
            objectXXX["reg"] = "XXX"
            objectXXX["str"] = AppConfig.operatorName

            val objectYYYY = JSONObject()
            objectYYYY["reg"] = "YYYY"
            objectYYYY["str"] = RippleApi.getInstance().getContext()
                .getString(R.string.app_name)

            array.add(objectXXX)
            array.add(objectYYYY)
            // The array prints as JSON, giving ownerReplace([{"reg":"XXX","str":<operator
            // name>},{"reg":"YYYY","str":<app name>}]) as a JavaScript literal.
            val url = "javascript:ownerReplace($array)"
            view?.loadUrl(url)
        }
    }

}
