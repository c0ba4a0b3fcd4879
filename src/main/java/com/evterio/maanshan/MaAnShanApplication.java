/*
 * Sets up the app's libraries and its service registry when the app starts. attachBaseContext
 * installs MultiDex first. onCreate then initialises RippleApi in every process and runs the
 * remaining setup only in the main process. That setup is ordered so the service singleton and
 * SpManager exist before the code below reads them.
 */
package com.evterio.maanshan;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.RippleApi;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.push.IPush;
import com.evterio.base.umeng.analytics.UMengAnalyticsApi;
import com.evterio.base.utils.ProcessUtils;
import com.evterio.maanshan.service.ServiceImp;
import com.evterio.share.umeng.UMengShareApi;
import com.evterio.ugc.thirdlibrary.NineGridVidew;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

public class MaAnShanApplication extends Application {
    private static final String APP_NAME = "JinRiFuYang";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes in secondary dex files can load on devices without
        // native multidex support.
        MultiDex.install(this);
    }

    private boolean isDeBug = true;
    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs once in every process the app starts, so this call happens in
        // all of them; the block below is limited to the main process.
        RippleApi.getInstance().init(this,APP_NAME);
        if (ProcessUtils.isMainProcess()) {
            // Creates the IService singleton before the IService.getService calls further down.
            ServiceImp.getInstance();
            SpManager.init(this);
            UMengAnalyticsApi.initUmengSDK(this);
            UMengShareApi.getInstance();
            NineGridVidew.getInstance().init();
            initX5();
            IService.getService(IChat.class).init();
            IService.getService(IPush.class).init();
            IService.getService(ICollect.class).init(this, OnAirConsts.APP_CODE_COLLECT, OnAirConsts.COMPANY_ID_COLLECT);
            // ARouter's log and debug switches must be set before ARouter.init to take effect, and
            // the same flag also sets Bugly's debug mode at the crash-report setup.
            if (isDeBug) {
                ARouter.openLog();
                ARouter.openDebug();
            }
            ARouter.init(this);

            CrashReport.initCrashReport(getApplicationContext(), OnAirConsts.BUGLY_APP_ID, isDeBug);
            // 重置下载id
            SpManager.getInstance().set("DOWNLOAD_ID_KEY", 0L);
        }
    }

    private void initX5() {
        // Starts X5 initialisation only when the core is not already loaded. Both callbacks only
        // log, so startup neither waits for nor reacts to the result.
        boolean inited = QbSdk.isTbsCoreInited();
        if (inited) {
            Log.d("TAG", "QbSdk.isTbsCoreInited: true 已经加载x5内核");
        } else {
            Log.d("TAG", "QbSdk.isTbsCoreInited: false 还没加载x5内核");
            QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    Log.d("TAG", "onCoreInitFinished: x5内核初始化");
                }

                @Override
                public void onViewInitFinished(boolean b) {
                    Log.d("TAG", "onViewInitFinished: x5内核初始化:" + b);
                }
            });
        }
    }
}
