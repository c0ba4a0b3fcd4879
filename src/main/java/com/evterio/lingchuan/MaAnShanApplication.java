/*
 * Sets up the app's SDKs when the process starts. attachBaseContext installs MultiDex before
 * onCreate runs. onCreate initializes RippleApi in every process of the app, then runs the
 * remaining setup only in the main process and in a fixed order: startup, preferences, modules,
 * share, UGC, the X5 web core, the startup service, the vendor SDK, crash reporting and launch
 * handling. It finishes by writing 0 under "DOWNLOAD_ID_KEY" in AppPreferences. initX5Core starts
 * X5 initialization only when the core is not already initialized, and its callbacks only log.
 */
package com.evterio.lingchuan;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.evterio.base.RippleApi;
import com.evterio.base.config.AppConfig;
import com.evterio.base.module.setup.ModuleInitializer;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.api.StartupService;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ProcessUtils;
import com.evterio.lingchuan.startup.StartupInitializer;
import com.evterio.ugc.manager.UgcManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import lib.vendor.sdk.core.setup.SdkInitializer;

/**
 * @ClassName: MaAnShanApplication
 * @Description: application实例
 */
public class MaAnShanApplication extends Application {
    /**
     * Key taken from AppConfig and passed to RippleApi.init on every process start.
     */
    private static final String appKey = AppConfig.APP_KEY;
    /**
     * Passed as the debug flag to CrashReport.initCrashReport; nothing in this class changes it.
     */
    private boolean debugMode = true;
    @Override
    protected void attachBaseContext(Context base) {
        // super must run first, because MultiDex.install works from the context that
        // super.attachBaseContext attaches.
        super.attachBaseContext(base);
        //防止64K越界
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the main-process check, so every process of the app initializes RippleApi.
        RippleApi.getInstance().init(this, appKey);
        // Everything below is skipped in secondary processes.
        if (ProcessUtils.isMainProcess()) {
            StartupInitializer.init();
            // AppPreferences.init has to come before the AppPreferences.getInstance call at the
            // end of this block.
            AppPreferences.init(this);
            ModuleInitializer.init(this);
            //初始化分享
            com.evterio.share.setup.ShareInitializer.init();
            //初始化UGC
            UgcManager.getInstance().init();
            //初始化腾讯X5浏览器
            initX5Core();
            ServiceLocator.getService(StartupService.class).start();
            SdkInitializer.init(this);
            //腾讯云bugly统计crash奔溃
            CrashReport.initCrashReport(getApplicationContext(), AppConfig.BUGLY_APP_ID, debugMode);
            com.evterio.base.launch.LaunchHelper.setup(this);
            // 重置AppPreferences保存的DOWNLOAD_ID
            AppPreferences.getInstance().putLong("DOWNLOAD_ID_KEY", 0L);
        }
    }

    /**
     * When QbSdk reports the core as initialized, this only logs. Otherwise it allows downloads
     * off Wi-Fi and calls initX5Environment, and nothing here waits for the callbacks.
     */
    private void initX5Core() {
        QbSdk.setDownloadWithoutWifi(true);
        //X5内核初始化接口
        boolean x5IsInited = QbSdk.isTbsCoreInited();
        if (x5IsInited) {
            LogUtils.d("TAG", "QbSdk.isTbsCoreInited: true 已经加载x5内核");
            // 不需要再加载
        } else {
            LogUtils.d("TAG", "QbSdk.isTbsCoreInited: false 还没加载x5内核");
            //非wifi条件下允许下载
            QbSdk.setDownloadWithoutWifi(true);
            // Both callbacks only log; onViewInitFinished logs the boolean it receives.
            QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    LogUtils.d("TAG", "onCoreInitFinished: x5内核初始化");
                }

                @Override
                public void onViewInitFinished(boolean b) {
                    LogUtils.d("TAG", "onViewInitFinished: x5内核初始化:" + b);
                }
            });
        }

    }

}
