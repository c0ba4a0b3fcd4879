/*
 * Runs the viewer screen of one live room: a video player sized to the screen width, a header with
 * the host and visit count, a row of camera channels, and tabbed pages such as chat, notice and
 * replays. The presenter is created first and reads roomId; initViews then asks it for room info
 * and starts a one-minute heartbeat. The answer arrives in onRoomInfoLoaded, which builds the
 * pages and channels and applies the room status through updateLiveStatus (header) and
 * handleStatus (player and layout). Later status changes come as IM messages in onMessage and go
 * through the same two methods. The liveStatus string decides what onPause and onResume do to
 * playback.
 */
package com.evterio.live;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.config.AppConfig;
import com.evterio.base.inject.annotation.Inject;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.roundedimageview.RoundedImageView;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.live.adapter.LiveChannelAdapter;
import com.evterio.live.adapter.PageAdapter;
import com.evterio.live.api.LiveApiUrls;
import com.evterio.live.fragments.AnnouncementFragment;
import com.evterio.live.fragments.MessageFragment;
import com.evterio.live.fragments.VideoReviewFragment;
import com.evterio.live.listenter.AppBarStateChangeListener;
import com.evterio.live.model.AddCommentInfo;
import com.evterio.live.model.ChatMsg;
import com.evterio.live.model.FansInfo;
import com.evterio.live.model.LiveRoomInfo;
import com.evterio.live.model.LiveRoomStatisticsInfo;
import com.evterio.live.model.MultiCamera;
import com.evterio.live.presenter.AnchorContract;
import com.evterio.live.presenter.AudiencePresenter;
import com.evterio.live.presenter.CommentPresenter;
import com.evterio.live.util.ChatMsgParser;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.live.widget.CommentDialog;
import com.evterio.live.widget.ChatMsgPopup;
import com.evterio.live.widget.HotSaleDialog;
import com.evterio.mediaplayer.LandLayoutVideo;
import com.evterio.mediaplayer.PlayerManager;
import com.evterio.mediaplayer.model.AnchorInfo;
import com.evterio.ui.chat.TextViewBinder;
import com.evterio.ui.countdown.CountDownView;
import com.evterio.ui.heartlayout.HeartView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.yunshi.im.ImManager;
import com.yunshi.im.listener.MessageListenerRegistry;
import com.yunshi.im.model.Msg;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this router path. The static start helper opens it directly with the roomId,
 * LIVE_STATUS, IS_OPEN and START_TIME extras.
 */
@Route(path = "/component_live/AudienceSmallScreenActivity")
public class
AudienceSmallScreenActivity extends BaseMessageActivity<AudiencePresenter> implements View.OnClickListener, AnchorContract.AnchorView {
    private LandLayoutVideo videoView; // 视频播放界面
    private LinearLayout infoLayout;
    private LinearLayout topLayout;
    private RelativeLayout contentLayout; // 内容界面
    private ImageView closeView; //退出直播间
    private RelativeLayout offlineLayout;


    private LinearLayout bottomCommentLayout; // 底部菜单(评论)
    private View line;
    private LinearLayout onlineNumLayout;
    private ImageView officialCertImg; // 认证标识
    private TextView userNameView; // 用户
    private CommentDialog commentDialog;
    private ImageView headImg;
    private TextView onlineNumView; // 在线观看数量
    private ImageView focusView;  // 关注／加关注
    private String roomId;
    /**
     * Filled from the IS_OPEN extra and replaced by room info. When it equals "no",
     * updateLiveStatus and handleStatus hide the content, show the offline layout and pause
     * playback.
     */
    private String isOpen;// 是否可播放，no不可播放
    /**
     * handleStatus parses it with the pattern "yyyy-MM-dd HH:mm" to start the countdown in "wait"
     * status.
     */
    private String startTime;
    private LiveRoomInfo.ShareConfigBean shareConfig;
    private TextView liveStatusView;   //状态文字
    private LottieAnimationView liveStatusAnimView;  //状态图片

    /**
     * The values this class compares against are "live", "pause", "wait", "back", "end" and
     * "cancel". onPause and onResume touch the player only for "back" and "live".
     */
    private String liveStatus;

    /**
     * Decides whether playChannel uses the back URL and whether onResume restarts a paused stream.
     * In this class it is only ever set to true.
     */
    private boolean isLive = false; //用户是否在直播
    private boolean isWaiting = false; //处于预告界面
    /**
     * After the first tap on the like button this stays true, so later taps only add a heart
     * animation locally.
     */
    private boolean supportPending = false; //是否已发送过点赞请求

    private ImageView supportView; // 支持(点赞）
    private HeartView heartView;
    private SlidingTabLayout tabLayout;  //tab菜单

    private ViewPager viewPager; //页面显示
    private List<String> tabTitles; //tab标题

    private List<BaseFragment> fragments; // 内部页面集合
    private ChatMsg replyTarget;
    private PageAdapter pageAdapter;
    private AppBarLayout appBar;
    /**
     * Raw Y of the last touch event while dragging txtBtn, so that each move shifts the button by
     * the distance moved since the previous event.
     */
    private float touchY;
    private ImageView txtBtn;
    private RecyclerView channelRecyclerView;
    private LiveChannelAdapter channelAdapter;
    /**
     * Set by setupPages from whether the menu has a "comment" page. When false, showCommentDialog
     * shows a toast instead, and the IM room is joined directly from setupPages or onResume.
     */
    private boolean commentEnabled = true;
    private int totalFans = 0;
    /**
     * Index into fragments of the visible page. newMsgBinder uses it to show the new-message badge
     * only on the chat page.
     */
    private int currentPage = 0; // 当前页面
    private View tabLine1;
    private View tabLine2View;
    private ImageView giftsView; //礼物打赏
    private ImageView hotGoodsView; //热销商品
    private TextView onLineLookView;
    private TextView newMsgCountView;
    private ImageView commentImg; // 点击评论
    private TextView commentTextView; // 点击评论
    private LinearLayout commentLayout;
    private boolean hasNewMsg = false;
    /**
     * Lets the app bar collapse automatically only the first time the chat page is selected.
     */
    private boolean firstMsgPage = true;

    @Inject
    private CommentPresenter chatPresenter;
    private int channelIndex;
    private ChatMsgPopup goodsPopup;
    private String anchorId; //主播id
    private String roomName; //直播间名称
    private boolean isAnchor; //是否是主播
    private boolean isFocused; //是否关注
    /**
     * Holds the player key once a video is prepared and the text "null" before that or after
     * playback completes. It is passed to PlayerManager.backFromWindowFull when leaving full
     * screen.
     */
    private String currentPlayKey = "null";
    private HotSaleDialog hotSaleDialog;
    /**
     * Index of the tab whose title is currently bold, so selectTab can restore it to normal
     * weight.
     */
    private int currentTab = 0;
    /**
     * Camera channels from room info. With more than one, the floating txtBtn appears when the app
     * bar collapses.
     */
    private List<MultiCamera> lives;
    /**
     * Comes from the room's view settings. The value "no" hides the visit counter whatever the
     * status is.
     */
    private String pvShow = "yes";
    /**
     * Set in onPause only for "back" or "live", so onResume can tell a return from a pause apart
     * from the first resume.
     */
    private boolean wasPaused = false;
    private LiveRoomInfo roomInfo;
    /**
     * Login state seen at the last onResume, or at presenter creation. A difference on the next
     * onResume triggers the IM rejoin and the follow-state refresh.
     */
    private boolean loginState = false;
    private FansInfo fansInfo;

    /**
     * Item view of the highlighted channel, kept so the next selection can undo its scale, border
     * and elevation.
     */
    private View selectedChannelView;
    /**
     * Called by the chat fragment with the new-message flag and badge text. The badge is made
     * visible only while the current page is a MessageFragment; otherwise the flag is stored for
     * onPageSelected.
     */
    private TextViewBinder newMsgBinder = new TextViewBinder() {
        @Override
        public void bind(boolean hasNew, String text) {
            hasNewMsg = hasNew;
            BaseFragment currentFragement = fragments.get(currentPage);
            newMsgCountView.setText(text);
            if (hasNew && currentFragement instanceof MessageFragment) {
                newMsgCountView.setVisibility(View.VISIBLE);
            } else {
                newMsgCountView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Returns the full-window player while one exists, otherwise the embedded view. Status changes
     * then reach the player the user actually sees.
     */
    private LandLayoutVideo getCurrentVideoPlayer() {
        if (videoView.getFullWindowPlayer() != null) {
            return (LandLayoutVideo) videoView.getFullWindowPlayer();
        }
        return videoView;
    }

    /**
     * Returns empty params until room info is loaded. Otherwise it describes the room as a
     * "videoLive" source on the "liveDetails" page, taking companyId from the room and falling
     * back to AppConfig.COMPANY_ID when that is empty.
     */
    private StatisticsParams buildStatParams() {
        if (roomInfo == null) {
            return new StatisticsParams();
        }
        StatisticsParams params = new StatisticsParams();
        params.sourceId = roomId;
        params.sourceType = "dazzle";
        params.operator = ServiceLocator.getService(LoginService.class).getUserId();
        params.companyId = !TextUtils.isEmpty(roomInfo.getCompanyId()) ? roomInfo.getCompanyId() : AppConfig.COMPANY_ID;
        params.createTime = StatisticsParams.formatDate(-1);
        params.title = roomName;
        params.type = "videoLive";
        params.pageName = "liveDetails";
        params.userId = roomInfo.getCuserId();
        params.userName = roomInfo.getCuserName();
        params.stype = "0";
        return params;
    }

    /**
     * Joins the chat room for roomId with the logged-in user's id, name and token and the
     * configured IM host, app key and company. The activity itself is passed as the first
     * argument.
     */
    private void joinImRoom() {
        ImManager.getInstance()
                .joinRoom(this,
                        AppConfig.IM_HOST,
                        AppConfig.IM_APP_KEY,
                        AppConfig.COMPANY_ID,
                        ServiceLocator.getService(LoginService.class).getUserId(),
                        ServiceLocator.getService(LoginService.class).getUserName(),
                        ServiceLocator.getService(LoginService.class).getToken(),
                        roomId, roomName);
    }

    /**
     * Each delivered message runs startHeartbeat, which posts the next message, giving a loop that
     * onDestroy ends by removing all callbacks.
     */
    private Handler heartbeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startHeartbeat();
        }
    };

    // 每分钟刷新一次直播间统计
    private void startHeartbeat() {
        // Each cycle refreshes the statistics (answered in onStatisticsLoaded) and sends a
        // heartbeat for the room.
        presenter.queryStatistics(roomId);
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        presenter.sendHeartbeat(params);

        // Clearing pending messages first keeps at most one scheduled tick, so a second call to
        // startHeartbeat does not start a parallel loop.
        heartbeatHandler.removeCallbacksAndMessages(null);
        // The delay is 1000 * 60 = 60000 ms, which gives one tick per minute.
        heartbeatHandler.sendEmptyMessageDelayed(1, 1000 * 60);
    }

    /**
     * Called from onRoomInfoLoaded once room info has arrived, so buildStatParams has a room to
     * describe.
     */
    private void reportStatistics() {
        ServiceLocator.getService(StatisticsService.class).reportView(buildStatParams());
    }

    private void showTitleBar() {
        videoView.getTitleTextView().setVisibility(View.VISIBLE);
        videoView.getBackButton().setVisibility(View.VISIBLE);
    }

    /**
     * Every call picks the dark or light resource pair from TextColorUtils.isNightMode(). The views
     * must already be found before this runs.
     */
    private void applySkin() {
        videoView.setSkinType(TextColorUtils.isNightMode());
        TextColorUtils.setBackgroundColor(contentLayout, R.color.color_ff2d2931, R.color.white);
        TextColorUtils.setImageResource(focusView, R.drawable.live_add_focus_icon, R.drawable.live_add_focus_icon_light);
        TextColorUtils.setTextColor(userNameView, R.color.white, R.color.color_2D2931);
        TextColorUtils.setTextColor(liveStatusView, R.color.color_EDEDED, R.color.color_b32D2931);
        TextColorUtils.setBackgroundColor(line, R.color.color_474747, R.color.color_F5F5F5);
        TextColorUtils.setTextColor(onlineNumView, R.color.color_61F2F7, R.color.color_F23636);
        TextColorUtils.setTextColor(onLineLookView, R.color.color_EDEDED, R.color.color_b32D2931);
        TextColorUtils.setBackgroundColor(tabLine1, R.color.color_474747, R.color.color_F8F8F8);
        TextColorUtils.setBackgroundColor(tabLine2View, R.color.color_474747, R.color.color_F8F8F8);
        // The tab layout takes colors directly rather than through TextColorUtils, so the night
        // and day branches set the indicator, selected and unselected colors by hand.
        if (TextColorUtils.isNightMode()) {
            tabLayout.setIndicatorColor(getResources().getColor(R.color.color_61F2F7));
            tabLayout.setTextSelectColor(getResources().getColor(R.color.color_61F2F7));
            tabLayout.setTextUnselectColor(getResources().getColor(R.color.color_ADADAD));
        } else {
            tabLayout.setIndicatorColor(getResources().getColor(R.color.color_F23636));
            tabLayout.setTextSelectColor(getResources().getColor(R.color.color_F23636));
            tabLayout.setTextUnselectColor(getResources().getColor(R.color.color_802d2931));
        }
        TextColorUtils.setImageResource(txtBtn, R.drawable.videos_icon, R.drawable.videos_icon_light);
        TextColorUtils.setBackgroundColor(viewPager, R.color.color_3A3540, R.color.color_F8F8F8);
        TextColorUtils.setBackgroundColor(bottomCommentLayout, R.color.color_ff2d2931, R.color.color_FFFFFF);

        TextColorUtils.setBackgroundResource(commentLayout, R.drawable.live_bg_round_black1a, R.drawable.live_bg_round_blackf8);
        TextColorUtils.setBackgroundResource(hotGoodsView, R.drawable.live_bg_round_black1a, R.drawable.live_bg_round_blackf8);
        TextColorUtils.setBackgroundResource(giftsView, R.drawable.live_bg_round_black1a, R.drawable.live_bg_round_blackf8);
        TextColorUtils.setBackgroundResource(supportView, R.drawable.live_bg_round_black1a, R.drawable.live_bg_round_blackf8);

        TextColorUtils.setImageResource(commentImg, R.drawable.live_msg_icon, R.drawable.live_msg_icon_light);
        TextColorUtils.setTextColor(commentTextView, R.color.color_FFFFFF, R.color.color_2D2931);

        TextColorUtils.setImageResource(hotGoodsView, R.drawable.live_goods_icon, R.drawable.live_goods_icon_light);
        TextColorUtils.setImageResource(giftsView, R.drawable.live_gift_icon, R.drawable.live_gift_icon_light);
        TextColorUtils.setImageResource(supportView, R.drawable.live_roomdetail_like_icon, R.drawable.live_roomdetail_like_icon_light);

        // Overrides the night-mode heart resource set in initData with the one matching the
        // current mode.
        heartView.setHeartResource(TextColorUtils.isNightMode() ? R.drawable.live_roomdetail_like_icon : R.drawable.live_roomdetail_like_icon_light);
    }

    @Override
    public void onBackPressed() {
        // When a full-window player is showing, backFromWindowFull returns true and the back press
        // only leaves full screen; otherwise the activity closes.
        if (PlayerManager.backFromWindowFull(this, currentPlayKey)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == focusView) { //关注
            // Following needs a login, so a logged-out user is sent to the login screen and no
            // request is made.
            if (ServiceLocator.getService(LoginService.class).isLogin()) {
                if (isFocused) {
                    presenter.unfollow(anchorId);
                } else {
                    presenter.follow(anchorId);
                }
            } else {
                ActivityRouter.toLogin(v.getContext());
            }
        } else if (v == commentLayout) { //评论
            showCommentDialog();
        } else if (v == supportView) {
            //点赞
            if (!supportPending) {
                supportPending = true;
                Map<String, String> params = new HashMap<>();
                params.put("roomId", roomId);
                presenter.like(params);
            } else {
                heartView.addHeart();
            }
        } else if (v == hotGoodsView) { //热销商品
            // hotSaleDialog is created in setupPages only when the room menu contains "hotSell".
            hotSaleDialog.show(getSupportFragmentManager(), "hotsale");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // Releases every player, stops the heartbeat loop and removes both runnables that may
        // still be queued on ThreadUtils.
        super.onDestroy();
        PlayerManager.releaseAllVideos();
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacksAndMessages(null);
        }
        ThreadUtils.remove(heartRunnable);
        ThreadUtils.remove(dismissGoodsRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only "back" and "live" have a playing video to pause; wasPaused records this for
        // onResume.
        if ("back".equals(liveStatus) || "live".equals(liveStatus)) {
            wasPaused = true;
            getCurrentVideoPlayer().onVideoPause();
            PlayerManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ("back".equals(liveStatus) || "live".equals(liveStatus)) {
            // A live stream that was paused restarts through startPlayLogic. A replay, or a live
            // stream on its first resume, resumes through onVideoResume.
            if (isLive && wasPaused) {
                getCurrentVideoPlayer().startPlayLogic();
            } else {
                getCurrentVideoPlayer().onVideoResume();
            }
            wasPaused = false;
            PlayerManager.onResume();
        }

        // When the login state changed while the screen was hidden, the IM room is rejoined with
        // the new credentials if comments are off. In anchor rooms, the follow state is queried
        // again.
        if (loginState != ServiceLocator.getService(LoginService.class).isLogin()) {
            if (!commentEnabled) {
                joinImRoom();
            }
            if (isAnchor && !TextUtils.isEmpty(anchorId)) {
                presenter.queryFollowState(anchorId);
            }
        }

        loginState = ServiceLocator.getService(LoginService.class).isLogin();
    }

    @Override
    protected void initData() {
        MessageListenerRegistry.register(getRegistryKey(), this);
        // These intent values drive the first status display; onRoomInfoLoaded later replaces all
        // three with the server's values.
        liveStatus = getIntent() != null ? getIntent().getStringExtra("LIVE_STATUS") : "";
        isOpen = getIntent() != null ? getIntent().getStringExtra("IS_OPEN") : "";
        startTime = getIntent() != null ? getIntent().getStringExtra("START_TIME") : "";
        if ("live".equals(liveStatus)) {
            isLive = true;
        }
        // Both heights are captured here for the drag listener on txtBtn, which clamps the button
        // between them.
        int statusBarHeight = ActivityHelper.getStatusBarHeight(this);
        int screenHeight = ScreenUtils.getScreenHeight(AudienceSmallScreenActivity.this);
        topLayout = findViewById(R.id.topLayout);
        closeView = findViewById(R.id.close);
        ActivityHelper.fitStatusBar(this, topLayout);
        infoLayout = findViewById(R.id.infoLayout);
        contentLayout = findViewById(R.id.contentLayout);
        offlineLayout = findViewById(R.id.offlineLayout);
        videoView = findViewById(R.id.videoView);
        GSYVideoType.setShowType(0);
        ActivityHelper.fitStatusBar(this, videoView.getTopContainer());
        videoView.setDanmaKuStream(new File(""));
        RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The player height is 9/16 of ScreenUtils.getScreenWidth(this). For example, 1080 gives (int)(1080 * 9 / 16.0) =
        // 607.
        videoLayoutParams.height = (int) (ScreenUtils.getScreenWidth(this) * 9D / 16);
        videoView.setLayoutParams(videoLayoutParams);
        tabLine1 = findViewById(R.id.tabLine1);
        tabLine2View = findViewById(R.id.tabLine2);
        line = findViewById(R.id.line);
        channelRecyclerView = findViewById(R.id.channelRecyclerView);


        // Adds the side margin to the left of the first channel and to the right of the last one;
        // items in between get no offsets. With three channels, position 0 gets the left margin, 1
        // none, and 2 the right margin; a single channel takes only the left margin.
        channelRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int k = parent.getLayoutManager().getPosition(view);
                if (k == 0) {
                    outRect.left = (int) view.getResources().getDimension(R.dimen.live_channel_margin_left_right);
                    outRect.bottom = 0;
                    outRect.top = 0;
                    outRect.right = 0;
                } else if (k > 0 && k < parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = 0;
                    outRect.top = 0;
                    outRect.right = 0;
                    outRect.left = 0;
                } else {
                    outRect.right = (int) view.getResources().getDimension(R.dimen.live_channel_margin_left_right);
                    outRect.bottom = 0;
                    outRect.top = 0;
                    outRect.left = 0;
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(AudienceSmallScreenActivity.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        channelRecyclerView.setLayoutManager(manager);

        commentImg = findViewById(R.id.comment_imageView);
        commentTextView = findViewById(R.id.comment_textView);
        newMsgCountView = findViewById(R.id.newMsgCount);
        giftsView = findViewById(R.id.gifts);
        hotGoodsView = findViewById(R.id.hotGoods);
        hotGoodsView.setOnClickListener(this);
        heartView = findViewById(R.id.mHeartLayout);
        heartView.setHeartResource(R.drawable.live_roomdetail_like_icon);
        officialCertImg = findViewById(R.id.officialCertification);
        headImg = findViewById(R.id.headImg);
        userNameView = findViewById(R.id.userName);
        onlineNumView = findViewById(R.id.onlineNum);
        liveStatusView = findViewById(R.id.liveStatusTV);
        liveStatusAnimView = findViewById(R.id.liveStatusIV);
        onLineLookView = findViewById(R.id.onLineLook);
        onlineNumLayout = findViewById(R.id.onlineNumLayout);
        focusView = findViewById(R.id.focus);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        appBar = findViewById(R.id.appBar);
        txtBtn = findViewById(R.id.txtbtn);
        bottomCommentLayout = findViewById(R.id.bottomCommentLayout);
        commentLayout = findViewById(R.id.commentLayout);
        supportView = findViewById(R.id.createSupport);
        // Runs after every themed view is found, since applySkin dereferences all of them.
        applySkin();


        focusView.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        supportView.setOnClickListener(this);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // When expanded, the floating button is hidden. When collapsed, it appears only if there
        // are at least two channels, and tapping it expands the app bar back to the channel row.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    txtBtn.setVisibility(View.GONE);
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    if (lives != null && lives.size() > 1) {
                        txtBtn.setVisibility(View.VISIBLE);
                    } else {
                        txtBtn.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 悬浮按钮只能上下拖动，且限制在状态栏以下
        txtBtn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The button stays at x = 0. y is clamped between the status bar height and
                    // screenHeight - buttonHeight - statusBarHeight; with a status bar of 60, a
                    // screen of 2000 and a button of 100, y stays within 60..1840.
                    v.setX(0);
                    float newY = v.getY() + event.getRawY() - touchY;
                    if (newY <= statusBarHeight) {
                        newY = statusBarHeight;
                    } else if (newY > (screenHeight - v.getMeasuredHeight() - statusBarHeight)) {
                        newY = (screenHeight - v.getMeasuredHeight() - statusBarHeight);
                    }
                    v.setY(newY);
                    touchY = event.getRawY();
                    break;
            }
            // Returning false leaves the event unconsumed, so the click listener below still fires
            // on a tap.
            return false;
        });

        txtBtn.setOnClickListener(v -> {
            appBar.setExpanded(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        videoView.setRotateViewAuto(true);
        videoView.setLockLand(true);
        videoView.setReleaseWhenLossAudio(true);
        videoView.setShowFullAnimation(false);
        videoView.setIsTouchWiget(false);
        videoView.setNeedLockFull(true);
        // Starts as non-live; playChannel sets the real flag from isLive before a stream is set
        // up.
        videoView.setLive(false);

        videoView.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // Playback finished, so the stored key is dropped and back presses no longer
                // target that player.
                currentPlayKey = "null";
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // The first extra argument is used as the title; playChannel passes roomName as
                // the title to setUpLazy.
                videoView.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                // Stores the prepared player's key, fits the current player's top bar below the
                // status bar, and pushes anchor info in case it is in full screen.
                currentPlayKey = videoView.getKey();
                ActivityHelper.fitStatusBar(AudienceSmallScreenActivity.this, ((LandLayoutVideo) videoView.getCurrentPlayer()).getTopContainer());
                updateAnchorInfo();
            }
        });

        videoView.getBackButton().setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        closeView.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        videoView.getFullscreenButton().setOnClickListener(v -> {
            videoView.startWindowFullscreen(this, false, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Callbacks from the full-screen player's controls. Message and share open the same
        // dialogs as the embedded screen, and focus toggles follow and unfollow like the header
        // button.
        videoView.setPlayerElementClickListener(new LandLayoutVideo.PlayerElementListener() {
            @Override
            public void onMessageClick() {
                showCommentDialog();
            }

            @Override
            public void onShareClick() {
                showShareDialog();
            }

            @Override
            public void onFocusClick() {
                if (isFocused) {
                    presenter.unfollow(anchorId);
                } else {
                    presenter.follow(anchorId);
                }
            }

            @Override
            public void onGiftClick() {
            }

            @Override
            public void onRetryClick() {
            }
        });

        updateLiveStatus(liveStatus);
    }

    /**
     * Handles the header only: status icon, label and visit-counter visibility. isWaiting is reset
     * on each call and set again only for "wait"; "pause" is labeled the same as "live".
     */
    private void updateLiveStatus(String liveStatus) {
        isWaiting = false;
        String aStr = "";
        if ("live".equals(liveStatus) || "pause".equals(liveStatus)) {
            if ("live".equals(liveStatus)) {
                getCurrentVideoPlayer().showNormalLayout();
            } else {
                getCurrentVideoPlayer().showLandscapeLayout();
            }
            isLive = true;
            TextColorUtils.setImageResource(liveStatusAnimView, R.drawable.live_status_living_icon, R.drawable.live_status_living_icon_light);
            // Plays the "live.json" Lottie asset in an endless loop for "live" and "pause".
            liveStatusAnimView.setAnimation("live.json");
            liveStatusAnimView.setRepeatCount(ValueAnimator.INFINITE);
            liveStatusAnimView.playAnimation();
            line.setVisibility(View.VISIBLE);
            onlineNumLayout.setVisibility(View.VISIBLE);
            aStr = "直播中";
        } else if ("wait".equals(liveStatus)) {
            isWaiting = true;
            TextColorUtils.setImageResource(liveStatusAnimView, R.drawable.live_status_announcement_icon, R.drawable.live_status_announcement_icon_light);
            line.setVisibility(View.GONE);
            onlineNumLayout.setVisibility(View.GONE);
            aStr = "预告";
        } else if ("back".equals(liveStatus)) {
            TextColorUtils.setImageResource(liveStatusAnimView, R.drawable.live_status_preview_icon, R.drawable.live_status_preview_icon_light);
            line.setVisibility(View.VISIBLE);
            onlineNumLayout.setVisibility(View.VISIBLE);
            aStr = "回看";
        } else if ("end".equals(liveStatus)) {
            // The ended icon uses a single resource for both night and day modes.
            liveStatusAnimView.setImageResource(R.drawable.live_status_live_end_icon);
            line.setVisibility(View.VISIBLE);
            onlineNumLayout.setVisibility(View.VISIBLE);
            getCurrentVideoPlayer().showEndLayout();
            aStr = "已结束";
        }

        liveStatusView.setText(aStr);

        // Applied after the status branch and overriding it: a pvShow of "no", or a waiting room,
        // hides the counter and its divider.
        if ("no".equals(pvShow) || isWaiting) {
            line.setVisibility(View.GONE);
            onlineNumLayout.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            onlineNumLayout.setVisibility(View.VISIBLE);
        }
        // This only hides content; handleStatus is what shows the content layout again for other
        // states.
        if ("no".equals(isOpen)) {
            contentLayout.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
            PlayerManager.onPause();
        }
    }


    // 选中的tab标题加粗，上一个恢复常规
    private void selectTab(int position) {
        // The tab strip's first child is a LinearLayout holding one view per tab, indexed like the
        // pages.
        LinearLayout mTabsContainer = (LinearLayout) tabLayout.getChildAt(0);
        // The previous title is reset to normal weight only when the selection actually changes,
        // then the new one is bolded.
        if (currentTab != position) {
            View tabView = mTabsContainer.getChildAt(currentTab);
            TextView textView = tabView.findViewById(R.id.tv_tab_title);
            if (textView != null) {
                String title = textView.getText().toString().trim();
                SpannableString s = new SpannableString(title);
                StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                s.setSpan(styleSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(s);
            }
        }
        View tabView = mTabsContainer.getChildAt(position);
        TextView textView = tabView.findViewById(R.id.tv_tab_title);
        if (textView != null) {
            String title = textView.getText().toString().trim();
            SpannableString s = new SpannableString(title);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            s.setSpan(styleSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(s);
        }
        currentTab = position;
    }

    /**
     * Undoes the disable in onRoomInfoLoaded once the focus state for the anchor has been loaded.
     */
    @Override
    public void enableFocusButton() {
        focusView.setEnabled(true);
    }

    @Override
    public void onSupportSuccess() {
        heartView.addHeart();
    }

    @Override
    public void onTokenInvalid() {
        showToast("Token验证失败，请重新登录");
        ServiceLocator.getService(LoginService.class).logout();
        ActivityRouter.toLogin(this);
    }

    @Override
    public void onCommentMuted() {
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        showToast("您已被管理员禁言，无法进行评论");
    }

    @Override
    public void onTokenExpired() {
        showToast("Token已过期，请重新登录");
        ServiceLocator.getService(LoginService.class).logout();
        ActivityRouter.toLogin(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audience_small_screen;
    }

    @Override
    protected void initViews() {
        // Room info is loaded first so onRoomInfoLoaded can set up the page. The heartbeat then
        // starts its one-minute loop; both calls use roomId, which createPresenter has already
        // set.
        presenter.queryRoomInfo(roomId);
        startHeartbeat();
    }

    /**
     * Types 0 and 1 return the message text and any other type returns an empty string, which
     * onMessage still sends as danmaku.
     */
    private String getChatContent(ChatMsg chatMsg) {
        String content;
        switch (chatMsg.type) {
            case 0:
                content = chatMsg.content;
                break;
            case 1:
                content = chatMsg.content;
                break;
            default:
                content = "";
                break;
        }
        return content;
    }

    @Override
    protected AudiencePresenter createPresenter() {
        // roomId is read here because the presenter exists only after this method returns, and
        // initViews uses both.
        roomId = getIntent() != null ? getIntent().getStringExtra("roomId") : "";
        loginState = ServiceLocator.getService(LoginService.class).isLogin();
        return new AudiencePresenter();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showToast(this, text);
    }

    /**
     * Comments are sent as a fastjson object with type 1 and identity "fans", carrying the user's
     * id, name and portrait. A reply also carries the target's comment id, user id, name and
     * identity.
     */
    private CommentDialog.OnTextSendListener commentSendListener = new CommentDialog.OnTextSendListener() {

        @Override
        public void onTextSend(String msg) {
            LogUtils.log("1111", "------" + msg);
            if (ServiceLocator.getService(LoginService.class).isLogin()) {
                // Blank or whitespace-only text is dropped without a request or a message.
                if (!TextUtils.isEmpty(msg.trim())) {
                    JSONObject params = new JSONObject();
                    params.put("sid", roomId);
                    params.put("type", 1);
                    params.put("identity", "fans");
                    params.put("content", msg);
                    params.put("doCommentId", ServiceLocator.getService(LoginService.class).getUserId());
                    params.put("doCommentName", ServiceLocator.getService(LoginService.class).getUserName());
                    params.put("doCommentPortrait", ServiceLocator.getService(LoginService.class).getUserPortrait());
                    if (replyTarget != null) {
                        params.put("pid", replyTarget.commentId);
                        params.put("beCommentedId", replyTarget.doCommentId);
                        params.put("beCommentedName", replyTarget.doCommentName);
                        params.put("beCommentedIdentity", replyTarget.identity);
                    }
                    chatPresenter.sendComment(params.toString());

                }
            }else{
                ActivityRouter.toLogin(AudienceSmallScreenActivity.this);
            }
        }

        @Override
        public void onDismiss(String msg) {
            replyTarget = null;
        }
    };

    /**
     * A new dialog is built on every call, with the hint naming the reply target when one is set.
     */
    private void showCommentDialog() {
        if (commentEnabled) {
            commentDialog = new CommentDialog(AudienceSmallScreenActivity.this, R.style.dialog_center);
            commentDialog.setmOnTextSendListener(commentSendListener);
            if (replyTarget != null) {
                commentDialog.setHint("回复: " + replyTarget.doCommentName);
            }
            commentDialog.show();
        } else {
            showToast("当前直播不可评论～");
        }
    }

    private Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            // Math.random() * 5 + 1 lies in [1, 6), so count is 1 to 5. The next run comes after
            // (5 - count) seconds: 1 heart waits 4000 ms, and 5 hearts repost at once.
            int count = (int) (Math.random() * 5 + 1);

            for (int i = 0; i < count; i++) {
                heartView.addHeart();
            }
            ThreadUtils.postDelayed(heartRunnable, (5 - count) * 1000);
        }
    };

    @Override
    public void onRoomInfoRefreshed(LiveRoomInfo info) {
    }

    /**
     * Builds the anchor card for the full-screen player and applies it only in full-screen mode.
     * Anchor rooms need fansInfo for the name and avatar, other rooms need roomInfo for the name;
     * without these it returns early.
     */
    private void updateAnchorInfo() {
        LandLayoutVideo gsyVideoPlayer = (LandLayoutVideo) videoView.getCurrentPlayer();
        if (gsyVideoPlayer == null) {
            return;
        }
        AnchorInfo anchorInfo = new AnchorInfo();
        anchorInfo.anchor = isAnchor;
        if (isAnchor) {
            if (fansInfo == null) {
                return;
            }
            anchorInfo.avatar = fansInfo.getThumbnail();
            anchorInfo.name = fansInfo.getName();
        } else {
            if (roomInfo == null) {
                return;
            }
            anchorInfo.name = roomInfo.getCuserName();
        }
        anchorInfo.fans = NumberFormatUtils.format(totalFans);
        anchorInfo.focused = isFocused;
        anchorInfo.commentEnabled = commentEnabled;
        if (gsyVideoPlayer.isFullscreenMode()) {
            gsyVideoPlayer.setAnchorInfo(anchorInfo);
        }
    }

    /**
     * Dismisses the goods popup; showHotGoodsPopup schedules it 10 seconds after showing.
     */
    private Runnable dismissGoodsRunnable = new Runnable() {
        @Override
        public void run() {
            if (goodsPopup != null) {
                goodsPopup.dismiss();
                goodsPopup = null;
            }
        }
    };


    private void showHotGoodsPopup(final ChatMsg chatMsg) {

        // Any earlier popup is closed and its pending dismiss canceled first, so only one popup is
        // showing at a time.
        if (goodsPopup != null) {
            goodsPopup.dismiss();
            goodsPopup = null;
        }
        ThreadUtils.remove(dismissGoodsRunnable);
        goodsPopup = new ChatMsgPopup(this);
        int[] size = goodsPopup.bindMessage(chatMsg);
        int[] loc = new int[2];
        hotGoodsView.getLocationInWindow(loc);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Positions the popup above the goods button. x = loc[0] + width/2 - size[0] + 30dp +
            // size[2]/2, and y = loc[1] - size[1] - 6dp. With loc (900, 1800), a width of 120,
            // sizes (400, 200, 40), 30dp = 90 px and 6dp = 18 px, this gives (670, 1582).
            goodsPopup.showAtLocation(hotGoodsView, Gravity.NO_GRAVITY,
                    loc[0] + hotGoodsView.getWidth() / 2 - size[0] + ScreenUtils.dp2px(this, 30.0F) + size[2] / 2,
                    loc[1] - size[1] - ScreenUtils.dp2px(this, 6.0F));
        }
        ThreadUtils.postDelayed(dismissGoodsRunnable, 10 * 1000);
    }

    @Override
    public void setFollowState(boolean isFocused, boolean showAnima) {
        focusView.setSelected(isFocused);
        this.isFocused = isFocused;
        if (isFocused) {
            focusView.setVisibility(View.GONE);
        } else {
            focusView.setVisibility(View.VISIBLE);
        }
        if (((LandLayoutVideo) videoView.getCurrentPlayer()).isFullscreenMode()) {
            ((LandLayoutVideo) videoView.getCurrentPlayer()).setFocusState(isFocused);
        }
    }

    /**
     * The extra keys written here are the ones read in createPresenter and initData.
     */
    public static void start(final Context context, final String roomId, String liveStatus, String isOpen, String startTime) {
        Intent intent = new Intent(context, AudienceSmallScreenActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("LIVE_STATUS", liveStatus);
        intent.putExtra("IS_OPEN", isOpen);
        intent.putExtra("START_TIME", startTime);
        context.startActivity(intent);
    }

    /**
     * Drives the player and the content or offline layouts for a status, while updateLiveStatus
     * handles the header. onRoomInfoLoaded and onMessage call updateLiveStatus first, then this
     * method.
     */
    private void handleStatus(String liveStatus) {
        this.liveStatus = liveStatus;
        if ("back".equals(liveStatus) || "live".equals(liveStatus)) {
            contentLayout.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.GONE);
            getCurrentVideoPlayer().showNormalLayout();
            getCurrentVideoPlayer().startPlayLogic();
        } else if ("wait".equals(liveStatus)) {
            contentLayout.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.GONE);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date date1 = dateFormat.parse(startTime);
                Date date2 = new Date();
                // The countdown length is the start time minus now, in milliseconds. A start 90
                // minutes ahead gives 5,400,000; a past start gives a negative value.
                long during = date1.getTime() - date2.getTime();//两者差值（ms）
                getCurrentVideoPlayer().startCountDown(during, new CountDownView.OnFinishListener() {
                    @Override
                    public void onFinish() {
                    }
                });
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if ("pause".equals(liveStatus)) {
            contentLayout.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.GONE);
            getCurrentVideoPlayer().showLandscapeLayout();
        } else if ("end".equals(liveStatus)) {
            contentLayout.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.GONE);
            PlayerManager.releaseAllVideos();
            getCurrentVideoPlayer().showEndLayout();
        } else if ("cancel".equals(liveStatus)) {
            // Full screen is left first so the offline layout, which lives in the activity, can be
            // seen.
            if (getCurrentVideoPlayer().isFullscreenMode()) {
                PlayerManager.backFromWindowFull(this, currentPlayKey);
            }
            PlayerManager.onPause();
            contentLayout.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
        }

        if ("no".equals(isOpen)) {
            contentLayout.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
            PlayerManager.onPause();
        }
    }

    /**
     * Prefers the pull stream and falls back to the plain stream. For a room that is neither live
     * nor waiting, the back URL is used instead. setUpLazy only prepares the source;
     * startPlayLogic, called elsewhere, starts playback.
     */
    private void playChannel(MultiCamera multiCamera) {
        String playUrl = "";
        if (!TextUtils.isEmpty(multiCamera.getPullStream())) {
            playUrl = multiCamera.getPullStream();
        } else {
            playUrl = multiCamera.getStream();
        }

        if (!isLive && !isWaiting) {
            playUrl = multiCamera.getBackUrl();
        }
        videoView.setPlayTag("live");
        videoView.setPlayPosition(-1);
        videoView.setLive(isLive);
        // The last loadCover argument is true for "pause", "end" and "wait". roomInfo must already
        // be loaded, which holds because channels come from onRoomInfoLoaded.
        boolean stand = ("pause".equals(liveStatus) || "end".equals(liveStatus) || "wait".equals(liveStatus)) ? true : false;
        videoView.loadCover(roomInfo.getListImg(), R.drawable.base_oblong_default_img, R.drawable.base_oblong_default_img, stand);
        showTitleBar();
        videoView.setUpLazy(playUrl, false, null, null, roomName);
    }

    private void setChannelSelected(View itemView, boolean checked) {
        RoundedImageView channelThumb = itemView.findViewById(R.id.channelThumb);
        TextView nameView = itemView.findViewById(R.id.multicameraName);
        // Selecting scales the thumbnail to 1.1 over 200 ms with a theme-colored border. Elevation
        // is applied after the same 200 ms, on Lollipop and later, and the view is remembered.
        // Deselecting reverses the scale, uses a grey border and sets elevation to 0.
        if (checked) {
            ViewCompat.animate(channelThumb).setDuration(200).scaleX(1.1f).scaleY(1.1f).start();
            if (TextColorUtils.isNightMode()) {
                channelThumb.setBorderColor(getResources().getColor(R.color.color_61F2F7));
            } else {
                channelThumb.setBorderColor(getResources().getColor(R.color.color_F23636));
            }
            channelThumb.setBorderWidth(R.dimen.live_channel_img_border_width);
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        nameView.setElevation(ScreenUtils.dp2px(AudienceSmallScreenActivity.this, 10.0F));
                        channelThumb.setElevation(ScreenUtils.dp2px(AudienceSmallScreenActivity.this, 3.0F));
                        channelThumb.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                        channelThumb.setTranslationZ(ScreenUtils.dp2px(AudienceSmallScreenActivity.this, 3.0F));
                    }
                }
            }, 200);

            selectedChannelView = itemView;
        } else {
            ViewCompat.animate(channelThumb).setDuration(200).scaleX(1f).scaleY(1f).start();
            channelThumb.setBorderColor(getResources().getColor(R.color.color_979797));
            channelThumb.setBorderWidth(R.dimen.live_channel_img_border_width);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                channelThumb.setElevation(ScreenUtils.dp2px(this, 0.0F));
                channelThumb.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                channelThumb.setTranslationZ(ScreenUtils.dp2px(this, 0.0F));
            }
        }
    }

    private void updateVisits(int visits) {
        channelIndex = visits;
        // The counter shows one more than the stored visits, so a total of 99 is formatted from
        // 100.
        onlineNumView.setText(NumberFormatUtils.format(visits + 1) + "");
    }


    @Override
    public void onRoomInfoLoaded(LiveRoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        // roomInfo is stored before anything else because playChannel, buildStatParams and
        // updateAnchorInfo read the field.
        shareConfig = roomInfo.getShareConfig();
        this.roomInfo = roomInfo;
        String cuserType = roomInfo.getCuserType();
        roomName = roomInfo.getRoomName();
        // In anchor rooms, the focus button stays disabled until the focus-state query answers
        // through enableFocusButton.
        if ("anchor".equals(cuserType)) {
            isAnchor = true;
            headImg.setVisibility(View.VISIBLE); // 头像
            focusView.setVisibility(View.GONE);  // 关注
            anchorId = roomInfo.getCuserId();
            presenter.queryFansInfo(roomInfo.getCuserId());
            focusView.setEnabled(false);
            //获取是否关注此主播
            presenter.queryFollowState(roomInfo.getCuserId());
        } else {
            // Non-anchor rooms show the certification badge and the creator's name from room info,
            // with no avatar.
            isAnchor = false;
            officialCertImg.setVisibility(View.VISIBLE); // 认证标志
            headImg.setVisibility(View.GONE);  //隐藏头像
            focusView.setVisibility(View.GONE); // 关注
            userNameView.setText(roomInfo.getCuserName());  //用户名
        }

        LiveRoomInfo.ViewSetBean viewSetBean = roomInfo.getViewSet();
        if (viewSetBean != null) {
            // pvShow is set before updateLiveStatus runs below, so the visit counter's visibility
            // respects it.
            pvShow = viewSetBean.getPvShow();
        }
        setupPages(roomInfo.getMenu(), roomInfo.getMenuName()); //显示下面的一些分页信息

        updateVisits(roomInfo.getTotalVisits());  //更新PV

        lives = roomInfo.getLives();  //分路信息
        channelAdapter = new LiveChannelAdapter(R.layout.live_audience_livechannel_item_layout, lives);
        channelRecyclerView.setAdapter(channelAdapter);
        // A tapped item deselects the previous one and highlights itself. It loads and starts that
        // channel only when the status is "back" or "live"; in other states the tap only changes
        // the highlight.
        channelAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (selectedChannelView != null) {
                setChannelSelected(selectedChannelView, false);
            }
            setChannelSelected(view, true);
            selectedChannelView = view;
            if ("back".equals(liveStatus) || "live".equals(liveStatus)) {
                playChannel(lives.get(position));
                getCurrentVideoPlayer().startPlayLogic();
            }
        });

        channelAdapter.setOnChannelClickListener((view, position) -> {
            // This path loads the channel in every status but starts playback only for "back" or
            // "live".
            setChannelSelected(view, true);
            playChannel(lives.get(position));
            if ("back".equals(liveStatus) || "live".equals(liveStatus)) {
                getCurrentVideoPlayer().startPlayLogic();
            }
        });

        // Only the single-channel case loads a stream here, hiding both the channel row and the
        // floating button. With zero or several channels, or a null list, the row is shown.
        if (lives != null && lives.size() == 1) {
            channelRecyclerView.setVisibility(View.GONE);
            txtBtn.setVisibility(View.GONE);
            playChannel(lives.get(0));
        } else {
            channelRecyclerView.setVisibility(View.VISIBLE);
        }

        // The server's values replace those from the intent, then the header and the player are
        // updated in that order.
        liveStatus = roomInfo.getLiveStatus();
        isOpen = roomInfo.getIsOpen();
        startTime = roomInfo.getStartTime();
        updateLiveStatus(liveStatus);
        handleStatus(liveStatus);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the page for newMsgBinder and bolds its tab. The chat page collapses the
                // app bar on its first visit and shows the badge if new messages arrived
                // meanwhile.
                currentPage = position;
                selectTab(position);
                BaseFragment currentFragement = fragments.get(position);
                if (currentFragement instanceof MessageFragment) {
                    if (firstMsgPage) {
                        firstMsgPage = false;
                        appBar.setExpanded(false);
                    }
                    newMsgCountView.setVisibility(hasNewMsg ? View.VISIBLE : View.GONE);
                } else {
                    newMsgCountView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Reported last, once roomInfo is set, so buildStatParams fills in the room details.
        reportStatistics();
    }

    private void shareToPlatform(IShare.Platform platform) {
        // The share statistic reuses the view parameters and adds the platform the share completed
        // on.
        StatisticsParams params = buildStatParams();
        params.platform = StatisticsParams.platformOf(platform);
        ServiceLocator.getService(StatisticsService.class).reportShare(params);
    }

    private void showShareDialog() {
        // Without room info, nothing is shared. When the room has no share config, one is built
        // from the room name and list image; each field then falls back to room info if empty.
        if (roomInfo == null) {
            return;
        }
        if (shareConfig == null) {
            shareConfig = new LiveRoomInfo.ShareConfigBean();
            shareConfig.setTitle(roomName);
            shareConfig.setDesc(roomName);
            shareConfig.setThumbnail(roomInfo.getListImg());
        }
        final ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = (!TextUtils.isEmpty(shareConfig.getThumbnail()) ? shareConfig.getThumbnail() : roomInfo.getListImg());
        shareContent.title = (!TextUtils.isEmpty(shareConfig.getTitle()) ? shareConfig.getTitle() : roomInfo.getRoomName());
        shareContent.description = (!TextUtils.isEmpty(shareConfig.getDesc()) ? shareConfig.getDesc() : roomInfo.getRoomName());
        // The link is the live share base URL plus roomId plus "&downloadTips=true". The same
        // string is what the copy action puts on the clipboard.
        final String shareUrl = shareContent.url = LiveApiUrls.getLiveShareUrl() + roomId + "&downloadTips=true";

        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(IShare.Platform platform) {
                shareToPlatform(platform);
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
                ClipboardUtil.copy(RippleApi.getInstance().getContext(), shareUrl);
                ToastUtils.show("复制成功");
            }
        });


        ServiceLocator.getService(IShare.class).share(this, shareContent);
    }

    @Override
    public void onFansInfoLoaded(FansInfo fansInfo) {
        if (fansInfo != null) {
            // Anchor rooms fill the header name and avatar from here, and keep the info for
            // updateAnchorInfo.
            this.fansInfo = fansInfo;
            userNameView.setText(fansInfo.getName());
            ImageLoader.load(headImg, fansInfo.getThumbnail(), R.drawable.base_head_default_icon);
        }

    }

    @Override
    public void setTotalFans(Integer totalFans) {
        // Updates the fan count, then refreshes the anchor card if the player is in full screen.
        this.totalFans = totalFans;
        updateAnchorInfo();
    }

    @Override
    public void onCommentError(int code, String errorInfo) {

    }

    @Override
    public void onCommentSubmitted(AddCommentInfo addCommentInfo) {
        // A publish status of "no" means the comment waits for approval. Either way the dialog
        // closes and the reply target is cleared.
        if ("no".equals(addCommentInfo.getPublishStatus())) {
            showToast("评论审核中，稍后可见");
        } else {
            showToast("评论成功");
        }
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        replyTarget = null;
    }

    @Override
    public void onStatisticsLoaded(LiveRoomStatisticsInfo statistics) {
        // Heartbeat statistics keep the visit counter current between room-info loads.
        if (statistics != null) {
            updateVisits(statistics.getTotalVisits());
        }

    }

    private void setupPages(List<String> apps, List<String> appNames) {
        // Builds pages from the menu codes. "like", "reward" and "hotSell" become buttons rather
        // than pages, and "comment" decides commentEnabled. For menu [imgText, comment, like], the
        // pages are imgText and comment and the like button is shown.
        if (apps != null && apps.size() > 0) {
            Map<String, Object> app2NameMap = new HashMap<>();
            // Names are paired with codes by index only when both lists have the same length;
            // otherwise the map stays empty and getPageTitle uses built-in titles.
            if (appNames != null && apps.size() == appNames.size()) {
                for (int i = 0; i < apps.size(); i++) {
                    app2NameMap.put(apps.get(i), appNames.get(i));
                }
            }
            fragments = new ArrayList<>();
            tabTitles = new ArrayList<>();
            for (String item : apps) {
                BaseFragment fragment = null;
                if ("like".equals(item)) {
                    continue;
                } else if ("reward".equals(item)) {
                    continue;
                } else if ("hotSell".equals(item)) {
                    continue;
                } else {
                    fragment = createFragment(item, tabTitles, app2NameMap);
                }

                if (fragment != null) {
                    fragments.add(fragment);
                }
            }
            // Without a chat page, the IM room is joined here, since no MessageFragment is
            // created.
            if (!apps.contains("comment")) {
                joinImRoom();
                commentEnabled = false;
            } else {
                commentEnabled = true;
            }
            if (!apps.contains("reward")) {
                giftsView.setVisibility(View.GONE); //礼物打赏
            } else {
                giftsView.setVisibility(View.VISIBLE); //礼物打赏
            }
            if (!apps.contains("hotSell")) {
                hotGoodsView.setVisibility(View.GONE); //热销商品弹窗
            } else {
                hotGoodsView.setVisibility(View.VISIBLE); //热销商品弹窗
                // The dialog height is the display height minus the top of infoLayout. A 2340 px
                // display with infoLayout at 700 gives 1640.
                hotSaleDialog = HotSaleDialog.newInstance(roomId);
                WindowManager manager = this.getWindow().getWindowManager();
                Display display = manager.getDefaultDisplay();
                int[] loc = new int[2];
                infoLayout.getLocationInWindow(loc);
                Point abPoint = new Point();
                abPoint.x = display.getWidth();
                abPoint.y = display.getHeight() ;
                hotSaleDialog.setSize(false, abPoint.y - loc[1]);
            }

            if (!apps.contains("like")) {
                supportView.setVisibility(View.GONE); // 点赞
                heartView.setVisibility(View.GONE);
            } else {
                heartView.setVisibility(View.VISIBLE);
                heartView.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                supportView.setVisibility(View.VISIBLE); // 点赞
            }

            pageAdapter = new PageAdapter(getSupportFragmentManager(), fragments, tabTitles);//将获取的fragment集合和获取的tab的集合传递
            viewPager.setAdapter(pageAdapter);
            // The limit equals the page count, so every page stays alive while off screen.
            viewPager.setOffscreenPageLimit(fragments.size());
            tabLayout.setViewPager(viewPager);
            // Bolds the first tab, which matches the ViewPager's initial page.
            if (fragments.size() > 0) {
                selectTab(0);
            }
        } else {
            // With no menu there are no pages or extra buttons, comments are off and the IM room
            // is joined directly.
            commentEnabled = false;
            giftsView.setVisibility(View.GONE); //礼物打赏
            hotGoodsView.setVisibility(View.GONE); //热销商品弹窗
            supportView.setVisibility(View.GONE); // 点赞
            heartView.setVisibility(View.GONE);
            joinImRoom();
        }
    }


    private BaseFragment createFragment(String item, List<String> tabTitles, Map<String, Object> app2NameMap) {
        BaseFragment fragment = null;
        // The title is added before the fragment is built. Codes other than imgText, liveNotice,
        // comment and review yield null, which setupPages does not add.
        tabTitles.add(getPageTitle(item, app2NameMap));
        if ("imgText".equals(item)) {
            Bundle args = new Bundle();
            args.putString("COMPANY_ID", AppConfig.COMPANY_ID);
            args.putString("ROOM_ID", roomId);
            // The scene web page is built through the router with the company and room ids, then
            // cast to BaseFragment.
            fragment = (BaseFragment) ARouter.getInstance()
                    .build("/news/page/scenewebview/SceneWebViewFragment")
                    .with(args)
                    .navigation();
        } else if ("liveNotice".equals(item)) {
            fragment = AnnouncementFragment.newInstance(roomId, false);
        } else if ("comment".equals(item)) {
            fragment = MessageFragment.newInstance(roomId, roomName, isLive);
            ((MessageFragment) fragment).setMessageListener(chatMsg -> {
                if (!ServiceLocator.getService(LoginService.class).getUserId().equals(chatMsg.doCommentId)) {
                    replyTarget = chatMsg;
                    showCommentDialog();
                } else {
                    showToast("不能回复自己");
                }
            });
            ((MessageFragment) fragment).bindChatView(newMsgCountView, newMsgBinder);
        } else if ("review".equals(item)) {
            fragment = VideoReviewFragment.newInstance(roomId);
        }
        return fragment;
    }

    private String getPageTitle(String item, Map<String, Object> app2NameMap) {
        String title = "";
        // Server names win whenever the map has entries. Otherwise each known code gets a built-in
        // title, and an unknown code gets an empty title.
        if (app2NameMap.size() > 0) {
            title = app2NameMap.get(item).toString();
        } else if ("imgText".equals(item)) {
            title = "现场";
        } else if ("liveNotice".equals(item)) {
            title = "公告";
        } else if ("comment".equals(item)) {
            title = "聊天";
        } else if ("review".equals(item)) {
            title = "精彩回顾";
        }
        return title;
    }

    @Override
    public void onMessage(Msg msg) {
        // The parsed message is logged and then handled on the UI thread, because every branch
        // touches views or the player.
        ChatMsg chatMsg = ChatMsgParser.parse(msg);
        LogUtils.log("====liveStatus", "" + chatMsg.type);
        ThreadUtils.runOnUiThread(() -> {

            // Chat types become danmaku. Types 9, 10, 11 and 19 move the room to pause, live, live
            // and end, with 10 also setting isLive and restarting playback. Type 12 concerns goods
            // and type 20 moves to cancel.
            if (ChatMsgParser.isChatType(chatMsg.type)) {
                String content = getChatContent(chatMsg);
                getCurrentVideoPlayer().sendDanmaku(content);
            } else if (chatMsg.type == 9) {
                getCurrentVideoPlayer().showLandscapeLayout();
                PlayerManager.releaseAllVideos();
                updateLiveStatus("pause");
                handleStatus("pause");
            } else if (chatMsg.type == 10) {
                isLive = true;
                getCurrentVideoPlayer().showNormalLayout();
                getCurrentVideoPlayer().setLive(isLive);
                getCurrentVideoPlayer().startPlayLogic();
                updateLiveStatus("live");
                handleStatus("live");
            } else if (chatMsg.type == 11) {
                getCurrentVideoPlayer().startPlayLogic();
                updateLiveStatus("live");
                handleStatus("live");
            } else if (chatMsg.type == 19) {
                PlayerManager.releaseAllVideos();
                getCurrentVideoPlayer().showEndLayout();
                updateLiveStatus("end");
                handleStatus("end");
            } else if (chatMsg.type == 12) {
                // Goods messages are ignored when the room has no hot-sale page, since the popup
                // and dialog belong to it.
                if (hotSaleDialog == null) {
                    return;
                }
                ThreadUtils.runOnUiThread(() -> {
                    // With the goods dialog open in full screen it refreshes in place; otherwise
                    // the goods button is shown and the message pops up above it.
                    if (hotSaleDialog != null && hotSaleDialog.isVisible() && getCurrentVideoPlayer().isFullscreenMode()) {
                        hotSaleDialog.refreshGoods();
                    } else {
                        hotGoodsView.setVisibility(View.VISIBLE);
                        showHotGoodsPopup(chatMsg);
                    }
                });
            } else if (chatMsg.type == 20) {
                handleStatus("cancel");
            }
        });
    }
}
