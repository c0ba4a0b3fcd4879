/*
 * Shows the account log-off agreement from a bundled HTML asset in an X5 WebView and lets the user
 * confirm log-off in a dialog. onCreate styles the title bar, loads the page and attaches
 * MyWebViewClient, which fills the page's placeholders once loading finishes, while the log-off
 * button opens the dialog from showLogoffDialog. On confirm, the phone number is appended to a
 * stored comma-separated list, each non-empty Sina, WeChat or QQ login record is posted for
 * unbinding through unbindThirdPlatform, and the user is logged out and sent home.
 */
package com.evterio.usercenter.regist

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONArray
import com.evterio.base.RippleApi
import com.evterio.base.common.FollowManager
import com.evterio.base.business.MainColorUtils
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager
import com.evterio.base.manager.sp.SpManager
import com.evterio.base.onair.OnAirConsts
import com.evterio.base.router.Router
import com.evterio.base.service.IService
import com.evterio.base.service.userdata.IUserData
import com.evterio.base.ui.dialog.ConfirmDialog as CommonDialog
import com.evterio.base.ui.helper.ActivityHelper
import com.evterio.base.umeng.analytics.UMengAnalyticsApi
import com.evterio.base.utils.ToastUtils
import com.evterio.usercenter.R
import com.evterio.usercenter.api.UserInfoApi
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import org.json.JSONObject

/**
 * 功能描述：注销页面
 */

@Route( path = "/usercenter/LogOffActivity")
class LogOffActivity : AppCompatActivity() {


    /**
     * Rebuilt on every showLogoffDialog call; being lateinit, it must not be read before the
     * log-off button has been pressed once.
     */
    lateinit var logOffDialog: CommonDialog

    //X5 WebView
    lateinit var x5WebView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uc_logoff_activity_layout)
        val commonTitle: RelativeLayout = findViewById(R.id.commonTitle)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val logoffBtn = findViewById<TextView>(R.id.logoffBtn)

        x5WebView = findViewById(R.id.x5WebView)
        val settings = x5WebView.settings
        // JavaScript has to be enabled for the javascript: URL that MyWebViewClient loads after
        // the page finishes.
        settings.javaScriptEnabled = true

        commonTitle.setBackgroundColor(MainColorUtils.getMainColor(this))
        val titleView = findViewById<TextView>(R.id.title)
        titleView.text = "注销协议"
        toolbar.setNavigationOnClickListener {
            finish()
        }
        ActivityHelper.immersive(this)
        ActivityHelper.setPaddingSmart(this, commonTitle)

        x5WebView.loadUrl("file:///android_asset/logoff.html")
        // Attached right after loadUrl; this client's onPageFinished is what runs the placeholder
        // replacement in the agreement page.
        x5WebView.setWebViewClient(MyWebViewClient())

        logoffBtn.setOnClickListener {
            showLogoffDialog()
        }
    }

    fun showLogoffDialog() {
        logOffDialog = CommonDialog(this@LogOffActivity)
        logOffDialog.setMessage("确定注销账号？")
        logOffDialog.setLeftButtonText("确定")
        logOffDialog.setRightButtonText("取消")
        logOffDialog.setLeftButtonClickListener {
            logOffDialog.dismiss()

            val userData = IService.getService(IUserData::class.java)
            val thisPhoneNum = userData.getPhoneNum()
            // The new value is the stored one, a comma, then this number, so stored "a" and number
            // "b" give "a,b"; it is written back only after the unbind requests have been started.
            var sp = SpManager.getInstance().get("LOGOFF_PHONES_KEY")
            sp = "$sp,$thisPhoneNum"
            // A platform is unbound only when its stored login info is non-empty; the getter is
            // called once for the check and again for the value.
            if (!TextUtils.isEmpty(IService.getService(IUserData::class.java).getSinaLoginInfo())) {
                val sinaInfo = IService.getService(IUserData::class.java).getSinaLoginInfo();
                unbindThirdPlatform("sina", sinaInfo)
            }
            if (!TextUtils.isEmpty(IService.getService(IUserData::class.java).getWXLoginInfo())) {
                val wxInfo = IService.getService(IUserData::class.java).getWXLoginInfo();
                unbindThirdPlatform("wx", wxInfo)
            }
            if (!TextUtils.isEmpty(IService.getService(IUserData::class.java).getQQLoginInfo())) {
                val qqInfo = IService.getService(IUserData::class.java).getQQLoginInfo();
                unbindThirdPlatform("qq", qqInfo)
            }
            SpManager.getInstance().set("LOGOFF_PHONES_KEY", sp)
            //注销登录
            FollowManager.getInstance().setChanged(true)
            //umeng 统计注销
            UMengAnalyticsApi.onProfileSignOff()
            (IService.getService(IUserData::class.java)).loginOut()

            // it is the clicked view, whose context is used to open the home screen.
            Router.launchHomeActivity(it.context,null)
        }
        logOffDialog.setRightButtonClickListener {
            logOffDialog.dismiss()
        }
        logOffDialog.show()

    }
    /**
     * Builds a JSON body with the access token, the current time in milliseconds, the user id and
     * the parsed login info under thirdPartyPlatform, then posts it. If info does not parse as
     * JSON, the body still goes out with the fields put before the failure.
     */
    private fun unbindThirdPlatform(source: String, info: String) {
        val params = JSONObject()
        try {
            params.put("accessToken", OnAirConsts.ACCESS_TOKEN)
            params.put("timeStamp", System.currentTimeMillis())
            params.put("id", IService.getService(IUserData::class.java).getUserId())
            val infoJsonObject = JSONObject(info)
            params.put("thirdPartyPlatform", infoJsonObject)
        } catch (e: Exception) {
        }
        // Success only logs the response and failure only shows a toast, so the log-off flow
        // neither waits for nor depends on either outcome.
        DefaultHttpManager.getInstance().postJsonStringForData(2, UserInfoApi.unbindThirdPlatform() , params.toString(), object : DefaultHttpCallback<String>() {
            override fun handleResponse(data: String) {
                Log.e("TAG","解除结果"+data)
            }

            override fun onResponseError(t: Throwable) {
                ToastUtils.show("解绑失败")
            }

        })
    }


    /**
     * 自定的Web Client
     * 重写WebViewClient的页面渲染完成后的回调方法，拦截页面并把嵌在占位符中的内容动态替换
     */
    class MyWebViewClient : WebViewClient() {

        /**
         * After loading, builds pairs of reg and str: "XXX" with the company name and "YYYY" with
         * the app name from resources, then calls the page's ownerReplace function with them.
         */
        override fun onPageFinished(webView: WebView?, s: String?) {
            val array = JSONArray()

            val item1 = com.alibaba.fastjson.JSONObject()
            item1.put("reg", "XXX")
            item1.put("str", OnAirConsts.COMPANY_NAME)
            val item2 = com.alibaba.fastjson.JSONObject()
            item2.put("reg", "YYYY")
            item2.put("str", RippleApi.getInstance().getContext().getString(R.string.app_name))

            array.add(item1)
            array.add(item2)

            // array.toString gives JSON such as [{"reg":"XXX","str":...}], which the page reads as
            // a JavaScript array literal argument.
            webView?.loadUrl("javascript:ownerReplace(" + array.toString() + ")")

        }
    }

}
