/*
 * Runs the audience screen for a picture-and-text live room: a status banner, a cover image, a
 * creator header, a row of tabbed pages and a bottom bar for comments, likes, gifts and hot goods.
 * start() packs the room id, status, open flag and start time into the intent. initData binds the
 * views, registers for IM messages and draws a first status from those extras. initViews then
 * requests room info and starts a statistics refresh that repeats every minute. When the room info
 * arrives, onRoomInfoLoaded overwrites the extras-based state, builds the tabs from the room's
 * menu list and wires page changes, while incoming IM messages switch the banner or the goods
 * popup. Fields such as commentEnabled, replyTarget, fragments and currentPage carry state between
 * the click, dialog, page and message callbacks.
 */
package com.evterio.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.config.AppConfig;
import com.evterio.base.inject.annotation.Inject;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.base.utils.ToastUtils;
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
import com.evterio.live.presenter.AnchorContract;
import com.evterio.live.presenter.AudiencePresenter;
import com.evterio.live.presenter.CommentPresenter;
import com.evterio.live.util.ChatMsgParser;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.live.widget.CommentDialog;
import com.evterio.live.widget.ChatMsgPopup;
import com.evterio.live.widget.HotSaleDialog;
import com.evterio.live.widget.LiveStatusView;
import com.evterio.ui.chat.TextViewBinder;
import com.evterio.ui.countdown.CountDownView;
import com.evterio.ui.heartlayout.HeartView;
import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yunshi.im.ImManager;
import com.yunshi.im.listener.MessageListenerRegistry;
import com.yunshi.im.model.Msg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/component_live/PictureAndTextLiveActivity")
public class PictureAndTextLiveActivity
    extends BaseMessageActivity<AudiencePresenter>
    implements View.OnClickListener, AnchorContract.AnchorView {

  private LinearLayout bottomCommentLayout;
  private LinearLayout commentLayout;
  private ImageView commentIcon;
  private TextView commentText;
  private ImageView giftIcon;
  private ImageView hotGoodsIcon;
  private TextView newMsgCountText;
  private ImageView likeIcon;
  private View lineView;
  private View tabLine1;
  private View secondTabLine;
  private ImageView shareIcon;
  /**
   * Intent extra keys read back in initData. ROOM_ID is also the key for the room id in the like
   * request built in onClick.
   */
  private static final String LIVE_STATUS = "LIVE_STATUS";
  private static final String IS_OPEN = "IS_OPEN";
  private static final String START_TIME = "START_TIME";
  private static final String ROOM_ID = "roomId";
  private LinearLayout infoLayout;
  private ImageView thumbImage;
  private RelativeLayout offlineLayout;
  private ImageView closeButton;
  private LiveStatusView liveStatusView;
  /**
   * Starts as the START_TIME extra and is replaced by the room's start time; the "wait" branch of
   * updateLiveStatus parses it with the pattern yyyy-MM-dd HH:mm.
   */
  private String startTime;
  private boolean isFollowing;
  /**
   * Compared against "no" in updateLiveStatus; that value forces the offline layout visible
   * whatever the status is.
   */
  private String isOpen;
  private String liveStatus;
  private FansInfo fansInfo;
  /**
   * Any message runs refreshRoomStatus, which queues message 1 again after 60 s, so the statistics
   * poll loops until onDestroy clears the queue.
   */
  private Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      refreshRoomStatus();
    }
  };
  /**
   * The first tap on the like icon sends a like request and sets this flag; later taps only add a
   * heart locally.
   */
  private boolean likeSent = false;
  // Shows a random number of hearts and reschedules itself
  private Runnable randomHeartTask = new Runnable() {
    @Override
    public void run() {
      // Math.random() is in [0,1), so the expression is in [1,6) and truncates to 1 through 5
      // hearts.
      int heartCount = (int) (Math.random() * 5 + 1);
      for (int i = 0; i < heartCount; i++) {
        heartView.addHeart();
      }

      // Fewer hearts means a longer wait: 5 hearts reschedule after 0 ms, and 1 heart after (5 -
      // 1) * 1000 = 4000 ms.
      ThreadUtils.postDelayed(randomHeartTask, (5 - heartCount) * 1000);
    }
  };
  private CoordinatorLayout coordinatorRoot;
  private LiveRoomInfo.ShareConfigBean shareConfig;
  private ChatMsgPopup commentPopup;
  /**
   * Set by setupTabs from whether the menu contains "comment". showCommentDialog refuses to open
   * while it is false, and onResume then rejoins the IM room itself.
   */
  private boolean commentEnabled = true;
  /**
   * ViewPager position kept by onPageSelected; msgCountListener uses it to index fragments when
   * deciding whether to show the unread badge.
   */
  private int currentPage = 0;
  private CommentDialog commentDialog;
  /**
   * Message chosen for a reply by tapping it in the chat page. It is cleared when the comment
   * dialog is dismissed or a comment is accepted, so the next comment is a plain one.
   */
  private ChatMsg replyTarget;
  /**
   * Last unread flag reported by msgCountListener, consulted again when the user swipes onto the
   * message page.
   */
  private boolean hasNewMessage = false;
  /**
   * Makes the app bar collapse only on the first visit to the message page; later visits leave it
   * as the user set it.
   */
  private boolean firstMessagePage = true;
  private LottieAnimationView liveStatusAnim;
  private LinearLayout onlineNumLayout;
  /**
   * Posted 10 s after a popup appears. It nulls the field so that showCommentPopup does not
   * dismiss an already closed popup.
   */
  private Runnable dismissPopupTask = new Runnable() {
    @Override
    public void run() {
      if (commentPopup != null) {
        commentPopup.dismiss();
        commentPopup = null;
      }
    }
  };
  private TextView onLineLookText;
  /**
   * Index of the tab whose title is currently bold; highlightTab un-bolds this one before bolding
   * the new one.
   */
  private int selectedTab = 0;
  private HotSaleDialog hotSaleDialog;
  /**
   * Login state captured at creation and again after each onResume, so that onResume can detect a
   * login or logout made on another screen.
   */
  private boolean loggedIn = false;
  private String anchorId;
  private LiveRoomInfo roomInfo;
  private ImageView focusIcon;
  private ImageView headImage;

  private TextView liveStatusText;
  private RelativeLayout rootView;
  private TextView userNameText;
  private TextView onlineNumText;
  private int viewerCount = 0;
  private HeartView heartView;
  private TextView roomNameText;
  /**
   * True when the room's user type is "anchor". onResume uses it to decide whether the follow
   * state needs refreshing.
   */
  private boolean isAnchor = false;
  private ImageView officialCertIcon;

  private SlidingTabLayout tabLayout;
  private ViewPager viewPager;
  private AppBarLayout appBar;
  private List<BaseFragment> fragments;
  private List<String> tabTitles;
  private PageAdapter pageAdapter;
  private String roomId;
  private String coverImage;
  private String roomName;
  /**
   * Defaults to "yes" and is replaced by the room's view set. The value "no" hides the
   * online-count row in updateLiveStatus.
   */
  private String pvVisible = "yes";
  /**
   * Receives text from CommentDialog. Without a login it opens the login screen. With a login,
   * text that is empty after trimming is dropped; otherwise the text is wrapped in a JSON object
   * with type 1, identity "fans" and the sender's id, name and portrait.
   */
  private CommentDialog.OnTextSendListener commentSendListener =
      new CommentDialog.OnTextSendListener() {
        @Override
        public void onTextSend(String s) {
          LogUtils.d("1111", "------" + s);
          if (ServiceLocator.get(LoginService.class).isLoggedIn()) {
            if (!TextUtils.isEmpty(s.trim())) {
              JSONObject contentObject = new JSONObject();
              contentObject.put("sid", roomId);
              contentObject.put("type", 1);
              contentObject.put("identity", "fans");
              contentObject.put("content", s);
              String userId = ServiceLocator.get(LoginService.class).getUserId();
              String userName = ServiceLocator.get(LoginService.class).getUserName();
              String avatar = ServiceLocator.get(LoginService.class).getUserPortrait();
              contentObject.put("doCommentId", userId);
              contentObject.put("doCommentName", userName);
              contentObject.put("doCommentPortrait", avatar);
              // Reply fields are added only when a message was picked to reply to. The keys take
              // the target's commentId, doCommentId, doCommentName and identity in that order.
              if (replyTarget != null) {
                String replyId = replyTarget.commentId;
                contentObject.put("pid", replyId);

                String replyRId = replyTarget.doCommentId;
                contentObject.put("beCommentedId", replyRId);

                String rName = replyTarget.doCommentName;
                contentObject.put("beCommentedName", rName);

                String rIdentity = replyTarget.identity;
                contentObject.put("beCommentedIdentity", rIdentity);
              }

              String contentJson = contentObject.toString();
              // The outcome comes back through onCommentSubmitted, onCommentMuted, onTokenExpired
              // or onTokenInvalid.
              commentPresenter.sendComment(contentJson);
            }
          } else {
            ActivityRouter.startLogin(PictureAndTextLiveActivity.this);
          }
        }

        @Override
        public void onDismiss(String text) {
          // Clearing here means a dialog opened later from the bottom bar sends a new comment
          // rather than a reply to the old target.
          replyTarget = null;
        }
      };

  @Inject
  private CommentPresenter commentPresenter;

  /**
   * All four values travel as strings; updateLiveStatus recognises the statuses live, pause, wait,
   * back, end and cancel.
   */
  public static void start(
      Context context, String roomId, String liveStatus, String isOpen, String startTime) {
    Intent intent = new Intent(context, PictureAndTextLiveActivity.class);
    intent.putExtra(ROOM_ID, roomId);
    intent.putExtra(LIVE_STATUS, liveStatus);
    intent.putExtra(IS_OPEN, isOpen);
    intent.putExtra(START_TIME, startTime);
    context.startActivity(intent);
  }

  @Override
  protected AudiencePresenter createPresenter() {
    // The room id falls back to an empty string when there is no intent; later queries and the IM
    // join use whatever value is stored here.
    roomId = getIntent() != null ? getIntent().getStringExtra(ROOM_ID) : "";

    // Baseline for the login-change check in onResume.
    loggedIn = ServiceLocator.get(LoginService.class).isLoggedIn();
    return new AudiencePresenter();
  }

  /**
   * Called from the share listener's onComplete; it reuses the room's statistics fields and adds
   * the platform the content was shared to.
   */
  private void shareToPlatform(IShare.Platform platform) {
    StatisticsParams params = createShareInfo();
    params.platform = StatisticsParams.platformOf(platform);
    ServiceLocator.get(StatisticsService.class).reportShare(params);
  }

  @Override
  public void setTotalFans(Integer viewerCount) {
    // Only stores the count; no view is updated from it here.
    this.viewerCount = viewerCount;
  }

  @Override
  public void onImMessage(Msg msg) {
    ChatMsg chatMsg = ChatMsgParser.parse(msg);

    ThreadUtils.runOnUiThread(
        () -> {
          if (chatMsg.type == 9) {
            updateLiveStatus("pause");
          } else if (chatMsg.type == 10) {
            updateLiveStatus("live");
          } else if (chatMsg.type == 11) {
            updateLiveStatus("live");
          } else if (chatMsg.type == 19) {
            updateLiveStatus("end");
          } else if (chatMsg.type == 12) {
            // Type 12 is ignored when no hot-sale dialog exists, which is the case when the menu
            // had no "hotSell" entry.
            if (hotSaleDialog == null) {
              return;
            }

            ThreadUtils.runOnUiThread(
                () -> {
                  // An open goods dialog refreshes its list in place; otherwise the goods icon is
                  // revealed and the message pops up above it.
                  if (hotSaleDialog != null && hotSaleDialog.isVisible()) {
                    hotSaleDialog.refreshGoods();
                  } else {
                    hotGoodsIcon.setVisibility(View.VISIBLE);
                    showCommentPopup(chatMsg);
                  }
                });
          } else if (chatMsg.type == 20) {
            updateLiveStatus("cancel");

          } else if (chatMsg.type == 9) {
            updateLiveStatus("pause");
          } else if (chatMsg.type == 11) {
            updateLiveStatus("live");
          }
        });
  }

  @Override
  public void onCommentSubmitted(AddCommentInfo comment) {
    // A publish status of "no" selects the pending-review toast instead of the success toast.
    // Either way the dialog closes and the reply target is cleared.
    if ("no".equals(comment.getPublishStatus())) {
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
  public void onCommentMuted() {
    if (commentDialog != null) {
      commentDialog.dismiss();
    }
    showToast("您已被管理员禁言，无法进行评论");
  }

  @Override
  public void onTokenExpired() {
    showToast("Token已过期，请重新登录");
    ServiceLocator.get(LoginService.class).logout();
    ActivityRouter.startLogin(this);
  }

  @Override
  public void onTokenInvalid() {
    showToast("Token验证失败，请重新登录");
    ServiceLocator.get(LoginService.class).logout();
    ActivityRouter.startLogin(this);
  }

  @Override
  public void onCommentError(int errorCode, String errorMessage) {}

  @Override
  public void onRoomInfoLoaded(LiveRoomInfo roomInfo) {
    if (roomInfo == null) {
      return;
    }

    roomNameText.setText(roomInfo.getRoomName());
    shareConfig = roomInfo.getShareConfig();
    this.roomInfo = roomInfo;
    String userType = roomInfo.getCuserType();
    roomName = roomInfo.getRoomName();
    liveStatus = roomInfo.getLiveStatus();
    isOpen = roomInfo.getIsOpen();
    startTime = roomInfo.getStartTime();
    coverImage = roomInfo.getListImg();

    // Without a view set, pvVisible keeps its previous value ("yes" by default).
    LiveRoomInfo.ViewSetBean bean = roomInfo.getViewSet();
    if (bean != null) {
      pvVisible = bean.getPvShow();
    }

    updateLiveStatus(liveStatus);

    // For an anchor room, the name and avatar come later through onFansInfoLoaded. The follow
    // button stays disabled until the presenter calls enableFocusButton. Other rooms show the
    // official mark and the creator name directly.
    if ("anchor".equals(userType)) {
      isAnchor = true;
      headImage.setVisibility(View.VISIBLE);
      focusIcon.setVisibility(View.GONE);
      anchorId = roomInfo.getCuserId();
      presenter.queryFansInfo(roomInfo.getCuserId());
      focusIcon.setEnabled(false);
      presenter.queryFollowState(roomInfo.getCuserId());
    } else {
      isAnchor = false;
      officialCertIcon.setVisibility(View.VISIBLE);
      headImage.setVisibility(View.GONE);
      focusIcon.setVisibility(View.GONE);

      userNameText.setText(roomInfo.getCuserName());
    }

    setupTabs(roomInfo.getMenu(), roomInfo.getMenuName());

    // Seeds the online count from room info until the first statistics response replaces it.
    updateOnlineCount(roomInfo.getTotalVisits());
    // Page changes keep the bold tab, the current page and the unread badge in step. The cast-free
    // lookup fragments.get(position) relies on setupTabs having built the list.
    viewPager.addOnPageChangeListener(
        new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

          @Override
          public void onPageSelected(int position) {
            currentPage = position;

            highlightTab(position);

            boolean isMessageFragment = fragments.get(position) instanceof MessageFragment;
            if (isMessageFragment) {
              if (firstMessagePage) {
                firstMessagePage = false;
                // Collapsing the app bar gives the chat list the most room the first time it is
                // shown.
                appBar.setExpanded(false);
              }

              newMsgCountText.setVisibility(hasNewMessage ? View.VISIBLE : View.GONE);
            } else {
              newMsgCountText.setVisibility(View.GONE);
            }
          }

          @Override
          public void onPageScrollStateChanged(int state) {}
        });

    // Runs after roomInfo is assigned, because createShareInfo returns empty parameters while
    // roomInfo is null.
    reportRoomView();
  }

  @Override
  public void onRoomInfoRefreshed(LiveRoomInfo roomInfo) {}

  @Override
  public void showToast(String message) {
    ToastUtils.showToast(this, message);
  }

  @Override
  public void setFollowState(boolean followed, boolean followButtonEnabled) {
    // A followed creator has the follow button hidden entirely; isFollowing decides whether the
    // next tap follows or unfollows.
    focusIcon.setSelected(followed);
    isFollowing = followed;
    if (followed) {
      focusIcon.setVisibility(View.GONE);
    } else {
      focusIcon.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void enableFocusButton() {
    focusIcon.setEnabled(true);
  }

  @Override
  public void onSupportSuccess() {
    // Confirms a successful like with one heart.
    heartView.addHeart();
  }

  /**
   * Turns the room's menu ids into pages and bottom-bar controls. An empty or null menu means no
   * pages: the activity joins the IM room itself, disables comments and hides the gift, goods and
   * like controls, including the heart layer.
   */
  private void setupTabs(List<String> enabledTabs, List<String> tabNames) {
    if (enabledTabs == null || enabledTabs.size() <= 0) {
      joinChatRoom();

      commentEnabled = false;
      giftIcon.setVisibility(View.GONE);
      hotGoodsIcon.setVisibility(View.GONE);
      likeIcon.setVisibility(View.GONE);
      heartView.setVisibility(View.GONE);
      return;
    }

    // Custom titles are used only when there is exactly one name per id. For example, ids
    // [imgText, comment] with names [A, B] map imgText to A; with a length mismatch the map stays
    // empty and getTabTitle falls back to its built-in titles.
    Map<String, String> nameMap = new HashMap<>();
    if (tabNames != null && enabledTabs.size() == tabNames.size()) {
      for (int i = 0; i < enabledTabs.size(); i++) {
        String id = enabledTabs.get(i);
        String label = tabNames.get(i);
        nameMap.put(id, label);
      }
    }

    fragments = new ArrayList<>();
    tabTitles = new ArrayList<>();

    BaseFragment fragment;
    for (int i = 0; i < enabledTabs.size(); i++) {
      fragment = null;

      String tabId = enabledTabs.get(i);

      // The ids like, reward and hotSell produce no page; they only switch the bottom-bar icons
      // below.
      if ("like".equals(tabId) || "reward".equals(tabId) || "hotSell".equals(tabId)) {

      } else {
        fragment = createFragment(tabId, tabTitles, nameMap);
      }

      if (fragment != null) {
        fragments.add(fragment);
      }
    }

    // Without a chat page the activity joins the IM room itself and commenting is turned off.
    if (!enabledTabs.contains("comment")) {
      joinChatRoom();

      commentEnabled = false;
    } else {

      commentEnabled = true;
    }

    if (!enabledTabs.contains("reward")) {
      giftIcon.setVisibility(View.GONE);
    } else {
      giftIcon.setVisibility(View.VISIBLE);
    }

    if (!enabledTabs.contains("hotSell")) {
      hotGoodsIcon.setVisibility(View.GONE);
    } else {
      hotGoodsIcon.setVisibility(View.VISIBLE);

      // The goods dialog is sized from the top of the info layout down to the bottom of the
      // display. For example, a display 2000 px high with the info layout at y = 600 gives a
      // height of 1400.
      hotSaleDialog = HotSaleDialog.newInstance(roomId);
      Display display = this.getWindow().getWindowManager().getDefaultDisplay();
      int[] position = new int[2];
      infoLayout.getLocationInWindow(position);
      Point size = new Point();
      size.x = display.getWidth();
      size.y = display.getHeight();
      int height = size.y - position[1];
      hotSaleDialog.setSize(false, height);
    }

    if (!enabledTabs.contains("like")) {
      likeIcon.setVisibility(View.GONE);
      heartView.setVisibility(View.GONE);
    } else {
      heartView.setVisibility(View.VISIBLE);
      heartView.post(
          new Runnable() {
            @Override
            public void run() {}
          });

      likeIcon.setVisibility(View.VISIBLE);
    }

    pageAdapter = new PageAdapter(getSupportFragmentManager(), fragments, tabTitles);
    viewPager.setAdapter(pageAdapter);
    // A limit equal to the page count keeps every page alive while the user swipes.
    viewPager.setOffscreenPageLimit(fragments.size());
    tabLayout.setViewPager(viewPager);
    // Setting the adapter does not call onPageSelected for page 0, so the first title is bolded
    // here by hand.
    if (fragments.size() > 0) {
      highlightTab(0);
    }
  }

  /**
   * The title is appended before the id is matched. titleList therefore grows for every id passed
   * in, even one that yields no fragment.
   */
  private BaseFragment createFragment(String pageId, List<String> titleList, Map<String, String> nameMap) {
    titleList.add(getTabTitle(pageId, nameMap));
    BaseFragment fragment = null;
    if ("imgText".equals(pageId)) {
      Bundle arguments = new Bundle();
      arguments.putString("COMPANY_ID", AppConfig.COMPANY_ID);
      arguments.putString("ROOM_ID", roomId);
      // The scene page is built through ARouter by path, with the company id and room id passed as
      // arguments.
      fragment =
          (BaseFragment) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/news/page/scenewebview/SceneWebViewFragment").with(arguments).navigation();
    } else if ("liveNotice".equals(pageId)) {
      fragment = AnnouncementFragment.newInstance(roomId, false);
    } else if ("comment".equals(pageId)) {
      MessageFragment msgFragment = MessageFragment.newInstance(roomId, roomName, true);

      msgFragment.setMessageListener(
          chatMsg -> {
            if (!ServiceLocator.get(LoginService.class).getUserId().equals(chatMsg.doCommentId)) {
              replyTarget = chatMsg;
              showCommentDialog();
            } else {
              showToast("不能回复自己");
            }
          });
      // Gives the chat page the badge view and msgCountListener so it can report unread counts
      // back to the activity.
      msgFragment.bindChatView(newMsgCountText, msgCountListener);

      fragment = msgFragment;
    } else if ("review".equals(pageId)) {
      fragment = VideoReviewFragment.newInstance(roomId);
    }
    return fragment;
  }

  private String getTabTitle(String pageId, Map<String, String> nameMap) {
    // When the name map has entries, the title comes only from the map; otherwise the four known
    // ids get built-in titles and any other id gets an empty one.
    String title = "";
    if (nameMap.size() > 0) {
      title = nameMap.get(pageId).toString();
    } else {
      if ("imgText".equals(pageId)) {
        title = "现场";
      } else if ("liveNotice".equals(pageId)) {
        title = "公告";
      } else if ("comment".equals(pageId)) {
        title = "聊天";
      } else if ("review".equals(pageId)) {
        title = "精彩回顾";
      }
    }
    return title;
  }

  @Override
  public void onFansInfoLoaded(FansInfo fansInfo) {
    // Fills the anchor header, using the default head icon as a placeholder while the avatar
    // loads.
    this.fansInfo = fansInfo;
    userNameText.setText(fansInfo.getName());
    ImageLoader.load(headImage, fansInfo.getThumbnail(), R.drawable.base_head_default_icon);
  }

  @Override
  public void onStatisticsLoaded(LiveRoomStatisticsInfo statisticsInfo) {
    // A null response leaves the previous count on screen.
    if (statisticsInfo != null) {
      updateOnlineCount(statisticsInfo.getTotalVisits());
    }
  }

  private void updateOnlineCount(int statisticsInfo) {
    // The shown figure is the total plus one; for example, 99 visits is formatted as 100.
    onlineNumText.setText("" + NumberFormatUtils.format(statisticsInfo + 1));
  }

  private void updateLiveStatus(String status) {
    // The offline layout is hidden first, so only "cancel" or isOpen "no" below can bring it back.
    offlineLayout.setVisibility(View.GONE);

    String statusText = "";
    // Live and paused rooms share the looping live animation and the "live" label; only the
    // overlay differs, cleared for live and showing a pause state for pause.
    if ("live".equals(status) || "pause".equals(status)) {
      TextColorUtils.setImageResource(
          liveStatusAnim,
          R.drawable.live_status_living_icon,
          R.drawable.live_status_living_icon_light
      );

      liveStatusAnim.setAnimation("live.json");
      liveStatusAnim.setRepeatCount(-1);
      liveStatusAnim.playAnimation();
      lineView.setVisibility(View.VISIBLE);
      onlineNumLayout.setVisibility(View.VISIBLE);

      if ("live".equals(status)) {
        liveStatusView.hideAll();
      } else if ("pause".endsWith(status)) {
        liveStatusView.showPaused();
      }

      statusText = "直播中";
    } else if ("wait".equals(status)) {
      TextColorUtils.setImageResource(
          liveStatusAnim,
          R.drawable.live_status_announcement_icon,
          R.drawable.live_status_announcement_icon_light
      );
      lineView.setVisibility(View.GONE);
      onlineNumLayout.setVisibility(View.GONE);

      // The countdown length is the start time minus now in milliseconds; a start two hours away
      // gives 7,200,000. A start time that fails to parse skips the countdown but still sets the
      // "wait" label.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      try {
        Date startDate = sdf.parse(startTime);
        Date today = new Date();
        long millis = startDate.getTime() - today.getTime();
        liveStatusView.showCountdown(
            millis,
            new CountDownView.OnFinishListener() {
              @Override
              public void onFinish() {}
            });
      } catch (ParseException e) {
        e.printStackTrace();
      }

      statusText = "预告";
    } else if ("back".equals(status)) {
      TextColorUtils.setImageResource(
          liveStatusAnim,
          R.drawable.live_status_preview_icon,
          R.drawable.live_status_preview_icon_light
      );

      lineView.setVisibility(View.VISIBLE);
      onlineNumLayout.setVisibility(View.VISIBLE);

      liveStatusView.hideAll();
      statusText = "回看";
    } else if ("end".equals(status)) {
      liveStatusAnim.setImageResource(R.drawable.live_status_live_end_icon);
      lineView.setVisibility(View.VISIBLE);
      onlineNumLayout.setVisibility(View.VISIBLE);

      liveStatusView.showEnd();

      statusText = "已结束";
    } else if ("cancel".equals(status)) {
      // A cancelled room only shows the offline layout; the label stays empty and the icon keeps
      // its previous image.
      offlineLayout.setVisibility(View.VISIBLE);
    }

    // This overrides the count-row visibility chosen in each branch: the row shows only when
    // pvVisible is not "no" and the status is not "wait".
    if (!"no".equals(pvVisible) && !"wait".equals(status)) {
      lineView.setVisibility(View.VISIBLE);
      onlineNumLayout.setVisibility(View.VISIBLE);
    } else {
      lineView.setVisibility(View.GONE);
      onlineNumLayout.setVisibility(View.GONE);
    }

    if ("no".equals(isOpen)) {
      offlineLayout.setVisibility(View.VISIBLE);
    }

    liveStatusText.setText(statusText);
    // The cover is loaded only when a URL is known; both branches use the same placeholder.
    if (!TextUtils.isEmpty(coverImage)) {
      if ("live".equals(status)) {
        ImageLoader.load(thumbImage, this.coverImage, R.drawable.base_oblong_default_img);
      } else {
        ImageLoader.load(thumbImage, this.coverImage, R.drawable.base_oblong_default_img);
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.live_activity_picture_and_text_live_layout;
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
    if (v == this.focusIcon) {
      if (ServiceLocator.get(LoginService.class).isLoggedIn()) {
        if (isFollowing) {
          presenter.unfollow(anchorId);
        } else {
          presenter.follow(anchorId);
        }
      } else {
        ActivityRouter.startLogin(v.getContext());
      }
    } else if (v == this.commentLayout) {
      showCommentDialog();
    } else if (v == this.likeIcon) {
      if (!likeSent) {
        likeSent = true;
        Map<String, String> params = new HashMap<>();
        params.put(ROOM_ID, roomId);
        presenter.like(params);
      } else {
        heartView.addHeart();
      }
    } else if (v == this.hotGoodsIcon) {
      hotSaleDialog.show(getSupportFragmentManager(), "hotsale");
    } else if (v == this.shareIcon) {
      shareRoom();
    }
    // Runs after every branch, so each click is reported to analytics, including clicks on views
    // with no branch here.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Any popup already shown is dismissed and its pending dismiss task cancelled, so the new popup
   * gets the full 10 seconds.
   */
  private void showCommentPopup(ChatMsg model) {
    if (commentPopup != null) {
      commentPopup.dismiss();
      commentPopup = null;
    }

    ThreadUtils.remove(dismissPopupTask);

    commentPopup = new ChatMsgPopup(this);
    // The returned array supplies the three values used in the placement below.
    int[] size = commentPopup.bindMessage(model);

    int[] location = new int[2];
    hotGoodsIcon.getLocationInWindow(location);

    // Place the popup above the hot goods icon
    if (Build.VERSION.SDK_INT >= 19) {
      commentPopup.showAtLocation(
          hotGoodsIcon,
          Gravity.NO_GRAVITY,
          location[0]
              + hotGoodsIcon.getWidth() / 2
              - size[0]
              + ScreenUtils.dp2px(this, 30)
              + size[2] / 2,
          location[1] - size[1] - ScreenUtils.dp2px(this, 6)
      );
    }

    ThreadUtils.postDelayed(dismissPopupTask, 10000);
  }

  private void highlightTab(int position) {
    // The first child of SlidingTabLayout is the strip holding one view per tab; each tab title is
    // restyled by replacing its text with a spanned copy.
    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
    // When the same tab is selected again, the un-bold step is skipped and the title is simply
    // bolded again.
    if (selectedTab != position) {
      View child = tabStrip.getChildAt(selectedTab);
      TextView tv = child.findViewById(R.id.tv_tab_title);
      if (tv != null) {
        String text = tv.getText().toString().trim();
        SpannableString ss = new SpannableString(text);

        StyleSpan span = new StyleSpan(Typeface.NORMAL);
        ss.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
      }
    }

    View child = tabStrip.getChildAt(position);
    TextView tv = child.findViewById(R.id.tv_tab_title);
    if (tv != null) {
      String text = tv.getText().toString().trim();
      SpannableString ss = new SpannableString(text);

      StyleSpan span = new StyleSpan(Typeface.BOLD);
      ss.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      tv.setText(ss);
    }

    selectedTab = position;
  }

  private void shareRoom() {
    // Sharing does nothing before room info has loaded.
    if (roomInfo == null) {
      return;
    }
    // A missing share config is built from the room name and list image. Each field below still
    // falls back to room info when the config value is empty.
    if (shareConfig == null) {
      shareConfig = new LiveRoomInfo.ShareConfigBean();
      shareConfig.setTitle(roomName);
      shareConfig.setDesc(roomName);
      shareConfig.setThumbnail(roomInfo.getListImg());
    }

    ShareContent content = new ShareContent();
    content.thumbnail =!TextUtils.isEmpty(shareConfig.getThumbnail())
            ?  shareConfig.getThumbnail(): roomInfo.getListImg();
    content.title =!TextUtils.isEmpty(shareConfig.getTitle())
            ? shareConfig.getTitle(): roomInfo.getRoomName() ;
    content.description =!TextUtils.isEmpty(shareConfig.getDesc())
            ? shareConfig.getDesc(): roomInfo.getRoomName();
    // The share link is the live share base URL, then the room id, then a downloadTips flag; the
    // copy action uses the same string.
    String url = LiveApiUrls.getLiveShareUrl() + roomId + "&downloadTips=true";
    content.url = url;

    // Only a completed share is reported to statistics; start, cancel and copy callbacks do
    // nothing here.
    ServiceLocator.get(IShare.class).setShareListener(
        new IShare.ShareListener() {
          @Override
          public void onStart() {}

          @Override
          public void onComplete(IShare.Platform platform) {
            shareToPlatform(platform);
          }

          @Override
          public void onCancel() {}

          @Override
          public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {}
        });

    ServiceLocator.get(IShare.class).setCopyListener(() -> {
          // 复制
          ClipboardUtil.copy(RippleApi.getInstance().getContext(), url);
          ToastUtils.show("复制成功");
        });

    ServiceLocator.get(IShare.class).share(this, content);
  }

  private void joinChatRoom() {
    // Joins with the current user's id, name and token. setupTabs calls this when the menu has no
    // chat page, and onResume calls it again after a login change.
    ImManager.getInstance()
        .joinRoom(
            this,
            AppConfig.IM_APP_ID,
            AppConfig.IM_APP_KEY,
            AppConfig.COMPANY_ID,
            ServiceLocator.get(LoginService.class).getUserId(),
            ServiceLocator.get(LoginService.class).getUserName(),
            ServiceLocator.get(LoginService.class).getToken(),
            roomId,
            roomName
        );
  }

  /**
   * Records the unread flag and always updates the badge text, but makes the badge visible only
   * while the current page is the chat page.
   */
  private TextViewBinder msgCountListener =
      new TextViewBinder() {
        @Override
        public void bind(boolean hasNew, String msgCount) {
          hasNewMessage = hasNew;

          BaseFragment fragment = fragments.get(currentPage);
          newMsgCountText.setText(msgCount);
          if (hasNew && fragment instanceof MessageFragment) {
            newMsgCountText.setVisibility(View.VISIBLE);
          } else {
            newMsgCountText.setVisibility(View.GONE);
          }
        }
      };

  @Override
  protected void initViews() {
    // Starts the room-info request and the first statistics request together; the statistics poll
    // does not wait for room info.
    presenter.queryRoomInfo(roomId);
    refreshRoomStatus();
  }

  private void reportRoomView() {
    ServiceLocator.get(StatisticsService.class).reportView(createShareInfo());
  }

  // Requests room statistics and schedules the next refresh in one minute
  private void refreshRoomStatus() {
    Map<String, String> params = new HashMap<>();
    params.put("roomId", roomId);
    presenter.queryStatistics(roomId);

    // Clearing the queue first leaves at most one pending refresh, whether this was called from
    // initViews or from the handler.
    messageHandler.removeCallbacksAndMessages(null);
    messageHandler.sendEmptyMessageDelayed(1, 60000);
  }

  private StatisticsParams createShareInfo() {
    // Before room info exists the parameters are returned empty, with no room or user fields set.
    if (roomInfo == null) {
      return new StatisticsParams();
    }
    StatisticsParams statisticsParams = new StatisticsParams();
    statisticsParams.contentId = roomId;
    statisticsParams.source = "dazzle";

    statisticsParams.userId = ServiceLocator.get(LoginService.class).getUserId();
    // The room's own company id is used when present; otherwise the app's configured id is used.
    statisticsParams.companyId =
        !TextUtils.isEmpty(roomInfo.getCompanyId())
            ? roomInfo.getCompanyId()
            : AppConfig.COMPANY_ID;
    statisticsParams.sourceType = StatisticsParams.getDocType(-1);
    statisticsParams.title = roomName;
    statisticsParams.contentType = "videoLive";
    statisticsParams.pageName = "liveDetails";
    statisticsParams.authorId = roomInfo.getCuserId();
    statisticsParams.authorName = roomInfo.getCuserName();
    statisticsParams.stype = "0";
    return statisticsParams;
  }

  @Override
  protected void initData() {
    // Registering first lets IM status messages reach onImMessage; the registry key comes from the
    // base activity.
    MessageListenerRegistry.register(getRegistryKey(), this);

    // These extras drive the first status render until onRoomInfoLoaded replaces them with server
    // values.
    liveStatus = getIntent() != null ? getIntent().getStringExtra(LIVE_STATUS) : "";
    isOpen = getIntent() != null ? getIntent().getStringExtra(IS_OPEN) : "";
    startTime = getIntent() != null ? getIntent().getStringExtra(START_TIME) : "";

    rootView = findViewById(R.id.rootView);
    ActivityHelper.adaptStatusBar(this, rootView);

    coordinatorRoot = findViewById(R.id.root);
    shareIcon = findViewById(R.id.share);
    roomNameText = findViewById(R.id.liveRoomName);

    infoLayout = findViewById(R.id.infoLayout);
    thumbImage = findViewById(R.id.liveThumbIV);
    offlineLayout = findViewById(R.id.offlineLayout);
    liveStatusView = findViewById(R.id.liveStatusView);

    closeButton = findViewById(R.id.close);

    // 16:9 cover height based on the screen width
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    // For example, a 1080 px wide screen gives 9 * 1080 / 16 = 607.5, truncated to 607.
    layoutParams.height = (int) (9.0 * ScreenUtils.getScreenWidth(this) / 16.0);
    thumbImage.setLayoutParams(layoutParams);

    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationOnClickListener(
        v -> {
          finish();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    commentIcon = findViewById(R.id.comment_imageView);
    commentText = findViewById(R.id.comment_textView);
    newMsgCountText = findViewById(R.id.newMsgCount);
    giftIcon = findViewById(R.id.gifts);
    hotGoodsIcon = findViewById(R.id.hotGoods);
    // The gift icon is given this activity as its listener, but onClick has no branch for it, so
    // its clicks are only tracked.
    giftIcon.setOnClickListener(this);
    shareIcon.setOnClickListener(this);
    hotGoodsIcon.setOnClickListener(this);

    heartView = findViewById(R.id.mHeartLayout);
    heartView.setHeartResource(R.drawable.live_roomdetail_like_icon);

    officialCertIcon = findViewById(R.id.officialCertification);

    headImage = findViewById(R.id.headImg);
    userNameText = findViewById(R.id.userName);
    onlineNumText = findViewById(R.id.onlineNum);
    liveStatusText = findViewById(R.id.liveStatusTV);
    onLineLookText = findViewById(R.id.onLineLook);
    liveStatusAnim = findViewById(R.id.liveStatusIV);
    onlineNumLayout = findViewById(R.id.onlineNumLayout);

    focusIcon = findViewById(R.id.focus);

    tabLayout = findViewById(R.id.tabLayout);
    viewPager = findViewById(R.id.viewPager);

    appBar = findViewById(R.id.appBar);

    bottomCommentLayout = findViewById(R.id.bottomCommentLayout);
    commentLayout = findViewById(R.id.commentLayout);
    likeIcon = findViewById(R.id.createSupport);
    lineView = findViewById(R.id.line);
    tabLine1 = findViewById(R.id.tabLine1);
    secondTabLine = findViewById(R.id.tabLine2);
    focusIcon.setOnClickListener(this);
    commentLayout.setOnClickListener(this);
    likeIcon.setOnClickListener(this);

    // Tapping a tab bolds its title directly; a swipe reaches highlightTab through onPageSelected
    // instead.
    tabLayout.setOnTabSelectListener(
        new com.flyco.tablayout.listener.OnTabSelectListener() {
          @Override
          public void onTabSelect(int position) {
            highlightTab(position);
          }

          @Override
          public void onTabReselect(int position) {}
        });

    AppBarStateChangeListener appBarListener =
        new AppBarStateChangeListener() {
          @Override
          public void onStateChanged(AppBarLayout appBarLayout, State state) {}
        };
    appBar.addOnOffsetChangedListener(appBarListener);

    closeButton.setOnClickListener(
        view -> {
          finish();
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    // Needs every view above to be bound, since each status branch touches several of them.
    updateLiveStatus(liveStatus);

    applyTheme();
  }

  /**
   * Each TextColorUtils call takes the night resource first and the day resource second, as the
   * explicit isNightMode branch for the tab colours shows.
   */
  private void applyTheme() {
    TextColorUtils.setBackgroundColor(coordinatorRoot, R.color.color_ff2d2931, R.color.white);

    TextColorUtils.setImageResource(
        focusIcon,
        R.drawable.live_add_focus_icon,
        R.drawable.live_add_focus_icon_light
    );

    TextColorUtils.setTextColor(
        userNameText,
        R.color.white,
        R.color.color_2D2931
    );
    TextColorUtils.setTextColor(
        liveStatusText,
        R.color.color_EDEDED,
        R.color.color_b32D2931
    );
    TextColorUtils.setBackgroundColor(
        lineView,
        R.color.color_474747,
        R.color.color_F5F5F5
    );
    TextColorUtils.setTextColor(
        onlineNumText,
        R.color.color_61F2F7,
        R.color.color_F23636
    );
    TextColorUtils.setTextColor(
        onLineLookText,
        R.color.color_EDEDED,
        R.color.color_b32D2931
    );

    TextColorUtils.setBackgroundColor(
        tabLine1,
        R.color.color_474747,
        R.color.color_F8F8F8
    );
    TextColorUtils.setBackgroundColor(
        secondTabLine,
        R.color.color_474747,
        R.color.color_F8F8F8
    );

    if (TextColorUtils.isNightMode()) {
      tabLayout.setIndicatorColor(getResources().getColor(R.color.color_61F2F7));
      tabLayout.setTextSelectColor(getResources().getColor(R.color.color_61F2F7));
      tabLayout.setTextUnselectColor(getResources().getColor(R.color.color_ADADAD));
    } else {
      tabLayout.setIndicatorColor(getResources().getColor(R.color.color_F23636));
      tabLayout.setTextSelectColor(getResources().getColor(R.color.color_F23636));
      tabLayout.setTextUnselectColor(getResources().getColor(R.color.color_802d2931));
    }

    TextColorUtils.setBackgroundColor(
        viewPager,
        R.color.color_3A3540,
        R.color.color_F8F8F8
    );

    TextColorUtils.setBackgroundColor(
        bottomCommentLayout,
        R.color.color_ff2d2931,
        R.color.color_FFFFFF
    );

    TextColorUtils.setBackgroundResource(
        commentLayout,
        R.drawable.live_bg_round_black1a,
        R.drawable.live_bg_round_blackf8
    );

    TextColorUtils.setBackgroundResource(
        hotGoodsIcon,
        R.drawable.live_bg_round_black1a,
        R.drawable.live_bg_round_blackf8
    );
    TextColorUtils.setBackgroundResource(
        giftIcon,
        R.drawable.live_bg_round_black1a,
        R.drawable.live_bg_round_blackf8
    );
    TextColorUtils.setBackgroundResource(
        likeIcon,
        R.drawable.live_bg_round_black1a,
        R.drawable.live_bg_round_blackf8
    );

    TextColorUtils.setImageResource(
        commentIcon,
        R.drawable.live_msg_icon,
        R.drawable.live_msg_icon_light
    );
    TextColorUtils.setTextColor(
        commentText,
        R.color.color_FFFFFF,
        R.color.color_2D2931
    );
    TextColorUtils.setImageResource(
        hotGoodsIcon,
        R.drawable.live_goods_icon,
        R.drawable.live_goods_icon_light
    );
    TextColorUtils.setImageResource(
        giftIcon,
        R.drawable.live_gift_icon,
        R.drawable.live_gift_icon_light
    );
    TextColorUtils.setImageResource(
        likeIcon,
        R.drawable.live_roomdetail_like_icon,
        R.drawable.live_roomdetail_like_icon_light
    );

    // Replaces the heart image set in initData with the one matching the current mode.
    int defaultFavor =
        TextColorUtils.isNightMode()
            ? R.drawable.live_roomdetail_like_icon
            : R.drawable.live_roomdetail_like_icon_light;
    heartView.setHeartResource(defaultFavor);
  }

  @Override
  protected void onDestroy() {
    // Stops the minute-by-minute statistics loop and removes any pending heart or popup task, so
    // none of them runs after the activity is gone.
    super.onDestroy();
    if (messageHandler != null) {
      messageHandler.removeCallbacksAndMessages(null);
    }

    ThreadUtils.remove(randomHeartTask);
    ThreadUtils.remove(dismissPopupTask);
  }

  private void showCommentDialog() {
    // A new dialog is built on each call. When a reply target is set, the hint names its author.
    if (commentEnabled) {
      commentDialog = new CommentDialog(PictureAndTextLiveActivity.this, R.style.dialog_center);
      commentDialog.setmOnTextSendListener(commentSendListener);
      if (replyTarget != null) {
        commentDialog.setHint(
            "回复: " + replyTarget.doCommentName
        );
      }
      commentDialog.show();
    } else {
      showToast("当前直播不可评论～");
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The login state differs from the last snapshot only after a login or logout elsewhere. The
    // IM room is rejoined when the activity manages it itself, and anchor rooms refresh their
    // follow state.
    if (loggedIn != ServiceLocator.get(LoginService.class).isLoggedIn()) {
      if (!commentEnabled) {
        joinChatRoom();
      }
      if (isAnchor && !TextUtils.isEmpty(anchorId)) {
        presenter.queryFollowState(anchorId);
      }
    }

    // Updating the snapshot keeps the refresh from running again on the next resume.
    loggedIn = ServiceLocator.get(LoginService.class).isLoggedIn();
  }
}
