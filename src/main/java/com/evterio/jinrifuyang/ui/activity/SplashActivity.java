/*
 * Shows the launch screen while the remote app configuration loads, then moves on to the home
 * screen. loadConfig fetches and parses the configuration, stores colors, comment, logo, share and
 * gray-mode settings in AppPreferences, and hands the welcome-page part to showWelcome. Each
 * branch of the response handling ends by posting skipRunnable with a delay, so goHome runs after
 * the splash time unless the user taps skip or the ad first. Alongside this, checkPermissions
 * either starts a location lookup or reports an empty location to the statistics service.
 */
package com.evterio.jinrifuyang.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.evterio.base.RippleApi;
import com.evterio.base.location.helper.LocationCallback;
import com.evterio.base.location.helper.LocationHelper;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.lingchuan.R;
import com.evterio.lingchuan.api.UrlConfig;
import com.evterio.lingchuan.model.ConfigModel;
import com.evterio.lingchuan.model.ConfigResult;
import com.evterio.lingchuan.model.WelcomeModel;
import com.evterio.maanshan.ui.activity.HomeActivity;
import com.evterio.news.nav.ArticleNavigator;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppCompatActivity {

    private TextView skipView;
    private ImageView adImageView;

    /**
     * Shared delayed exit: every timeout path posts this same instance, so ThreadUtils.remove can
     * cancel it by reference in onDestroy and when the ad is tapped.
     */
    private Runnable skipRunnable = new Runnable() {
        @Override
        public void run() {
            goHome(null);
        }
    };

    private void bindSkipListener() {
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Leaves at once; the posted exit stays queued until onDestroy removes it.
                goHome(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void checkPermissions() {
        // hasPermissions is true only when all four storage and location permissions are held. If
        // any is missing, nothing is requested here, and an empty province, city and district is
        // reported instead of a location.
        if (!EasyPermissions.hasPermissions(SplashActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {
            postLocation("", "", "");
        } else {
            startLocation();
        }
    }

    /**
     * 加载配置
     */
    private void loadConfig() {
        String url = UrlConfig.getConfigUrl();
        // The config request drives the splash timing: every outcome below, success or failure,
        // ends in a delayed post of skipRunnable, either directly or through showWelcome.
        HttpClient.getInstance().fetch(HttpClient.GET, url, null, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("TAG", "queryConfig:  " + result);
                if (!TextUtils.isEmpty(result)) {
                    // The body is parsed on an io thread and handled on the main thread, because
                    // the handler changes views.
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            emitter.onNext(result);
                        }
                    })
                            .map(new Function<String, ConfigResult>() {
                                @Override
                                public ConfigResult apply(String s) throws Exception {
                                    return JSON.parseObject(s, ConfigResult.class);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ConfigResult>() {
                                @Override
                                public void accept(ConfigResult result) throws Exception {
                                    // Only code 0 with a data object counts as success. Any other
                                    // reply skips the welcome page and leaves for home after 2
                                    // seconds, without setting the bundled image.
                                    if ((result != null && result.getCode() == 0) && (result.getData() != null)) {
                                        AppPreferences.getInstance().put("APP_MAIN_COLOR_KEY", result.getData().getColor());
                                        // The selected-tab color falls back to the main color when
                                        // no navigation bar block is sent.
                                        String tabSeletedColor = result.getData().getNavigationBar() != null ? result.getData().getNavigationBar().getColor() : result.getData().getColor();
                                        AppPreferences.getInstance().put("APP_TAB_SELECTED_COLOR_KEY", tabSeletedColor);

                                        //评论开关
                                        String commentState = result.getData().getComment() != null ? result.getData().getComment().getState() : "1";
                                        // A missing comment block is treated as state "1", which
                                        // maps to "no". Any other state, including a null one,
                                        // maps to "yes".
                                        RippleApi.getInstance().setCommentSwitch("1".equals(commentState) ? "no" : "yes");

                                        //欢迎引导页
                                        showWelcome(result.getData().getWelcomePage());

                                        //logo切换
                                        if (result.getData().getLogo() != null) {
                                            AppPreferences.getInstance().save("NEWS_TOP_LOGO_SHOW", result.getData().getLogo().getShow());
                                            AppPreferences.getInstance().save("TOP_LOGO", result.getData().getLogo().getImgUrl());
                                        }

                                        //分享配置
                                        if (result.getData().getShare() != null) {
                                            ConfigModel.ShareBean shareBean = result.getData().getShare();
                                            if (shareBean != null) {
                                                //分享标题开关
                                                AppPreferences.getInstance().put("SHARE_TITLE_SWITCH", shareBean.getShareTitleSwitch());
                                                //分享标题内容
                                                AppPreferences.getInstance().put("SHARE_TITLE", shareBean.getShareTitle());
                                                //分享描述开关
                                                AppPreferences.getInstance().put("SHARE_DESC_SWITCH", shareBean.getShareDescSwitch());
                                                //分享描述内容
                                                AppPreferences.getInstance().put("SHARE_DESC", shareBean.getShareDesc());
                                                //分享链接开关
                                                AppPreferences.getInstance().put("SHARE_URL_SWITCH", shareBean.getShareUrlSwitch());
                                                //分享链接内容
                                                AppPreferences.getInstance().put("SHARE_URL", shareBean.getShareUrl());
                                            }
                                        }

                                        if (!TextUtils.isEmpty(result.getData().getBaseMap())) {
                                            ImageLoader.preload(adImageView.getContext(), result.getData().getBaseMap());
                                        }

                                        AppPreferences.getInstance().save("PUT_GRAY", result.getData().isPutGray());
                                    } else {
                                        ThreadUtils.postDelayed(skipRunnable, 2000);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    // A JSON parse failure ends here and gets the same fallback as
                                    // a failed request: the bundled image, then home after 2
                                    // seconds.
                                    LogUtils.e("TAG", e.getMessage());
                                    adImageView.setImageResource(R.drawable.welcome);
                                    ThreadUtils.postDelayed(skipRunnable, 2000);
                                }
                            });
                } else {
                    // An empty body is handled like a failed request.
                    adImageView.setImageResource(R.drawable.welcome);
                    ThreadUtils.postDelayed(skipRunnable, 2000);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("TAG", e.getMessage());
                e.printStackTrace();
                adImageView.setImageResource(R.drawable.welcome);
                ThreadUtils.postDelayed(skipRunnable, 2000);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fecore_activity_splash_layout);

        // Started before the views are looked up; its callbacks use adImageView and skipView,
        // which are assigned just below.
        loadConfig();

        skipView = (TextView) findViewById(R.id.skip);
        adImageView = (ImageView) findViewById(R.id.adImage);

        // The title size stored in preferences, or 17 if none was ever stored, is pushed to
        // RippleApi.
        int fontSize = AppPreferences.getInstance().getInt("TITLE_FONT_SIZE_KEY", 17);
        RippleApi.getInstance().setTitleFontSize(fontSize);

        bindSkipListener();

        checkPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending exit so goHome cannot launch HomeActivity after this activity is gone,
        // for example when back closes the splash early.
        ThreadUtils.remove(skipRunnable);
    }

    /**
     * 上传定位信息
     */
    private void postLocation(String province, String city, String district) {
        StatisticsParams params = new StatisticsParams();
        params.province = province;
        params.city = city;
        params.district = district;
        // Empty strings are sent whenever no location is available, so the report is made either
        // way.
        ServiceLocator.getService(StatisticsService.class).reportLocation(params);
    }

    public void startLocation() {
        LocationHelper.startLocation(getApplicationContext(), new LocationListener());
    }

    public class LocationListener implements LocationCallback {
        @Override
        public void onLocationChanged(AMapLocation locationBean) {
            // Error code 0 reports the located province, city and district. Code 12 reports an
            // empty location, as onLocationFailed does. Other nonzero codes and a null location
            // report nothing.
            if (locationBean != null && locationBean.getErrorCode() == 0) {
                postLocation(locationBean.getProvince(), locationBean.getCity(), locationBean.getDistrict());
            } else {
                if (locationBean != null && locationBean.getErrorCode() == 12) {
                    postLocation("", "", "");
                }
            }
        }

        @Override
        public void onLocationFailed(int errorCode) {
            postLocation("", "", "");
        }
    }

    /**
     * Decides the splash image and how long it stays. A null config uses the bundled image for 2
     * seconds and does not make the skip button visible. Otherwise skip is shown, and only show
     * "1" uses the remote ad, taking its first image and link.
     */
    private void showWelcome(WelcomeModel welcomePage) {
        if (welcomePage == null) {
            adImageView.setImageResource(R.drawable.welcome);
            ThreadUtils.postDelayed(skipRunnable, 2000);
            return;
        }
        String show = welcomePage.getShow();
        skipView.setVisibility(View.VISIBLE);
        if ("1".equals(show)) {
            List<WelcomeModel.ImgsBean> imgs = welcomePage.getImgs();
            String imageUrl = "";
            final String jumpUrl;
            if (imgs != null && imgs.size() > 0) {
                imageUrl = imgs.get(0).getImgUrl();
                jumpUrl = imgs.get(0).getLink();
            } else {
                jumpUrl = "";
            }
            // With no images, imageUrl stays empty and still goes to loadImage under CENTER_CROP.
            // FIT_XY is used only when StringUtils.needsFitXY accepts the URL.
            if (!TextUtils.isEmpty(imageUrl) && StringUtils.needsFitXY(imageUrl)) {
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.loadFitImage(adImageView, imageUrl, 0);
            } else {
                adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadImage(adImageView, imageUrl, 0);
            }
            // The ad is clickable only when a link exists; without one it just waits out the
            // display time.
            if (!TextUtils.isEmpty(jumpUrl)) {
                adImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            // The checks run in order, so a link containing both the special-topic
                            // path and "docid=" opens the topic. The topic id is read by
                            // getValueAfter after "_id=", and the article id after "docid=".
                            if (jumpUrl.contains("special/special.html")) {
                                String catid = NumberFormatUtils.getValueAfter(jumpUrl, "_id=");
                                Bundle args = new Bundle();
                                args.putString("TOPIC_ID", catid);
                                args.putBoolean("IS_TOPIC", true);
                                ActivityRouter.openTopic(SplashActivity.this, args, true);
                            } else if (jumpUrl.contains("docid=")) {
                                String url = NumberFormatUtils.getValueAfter(jumpUrl, "docid=");
                                ArticleNavigator.openArticle(SplashActivity.this, url, true);
                            } else {
                                WebViewActivity.launch(SplashActivity.this, jumpUrl, "", true);
                            }
                        }
                        // The splash finishes itself and cancels the pending exit, so HomeActivity
                        // does not open on top of the ad target.
                        finish();
                        ThreadUtils.remove(skipRunnable);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // The display time must be a whole number of seconds in string form: "3" gives a 3000
            // ms delay. A null or non-numeric value falls back to a 2 second exit.
            int time;
            try {
                time = Integer.valueOf(welcomePage.getDisplayTime());
            } catch (NumberFormatException e) {
                time = 2;
            }
            ThreadUtils.postDelayed(skipRunnable, time * 1000);
        } else {
            adImageView.setImageResource(R.drawable.welcome);
            ThreadUtils.postDelayed(skipRunnable, 2000);
        }
    }

    private void goHome(Bundle bundle) {
        // Every caller here passes null.
        HomeActivity.launch(this, bundle);
        finish();
    }
}
