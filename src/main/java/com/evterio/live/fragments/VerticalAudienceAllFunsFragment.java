/*
 * Drives the overlay of a vertical live-room screen for viewers: room details, online count, chat
 * comments, likes, gifts, sharing and the controls that switch with the room's live status.
 * loadData starts the statistics and room-info requests, and refreshRoom repeats the room query
 * plus a heartbeat every 60 seconds through refreshHandler. AudiencePresenter answers through the
 * AnchorView callbacks; onRoomInfoLoaded stores roomInfo, picks the play URL and runs
 * handleLiveStatus. Comment pages arrive in onCommentsLoaded, which joins the IM room; onImMessage
 * then adds chat lines and can change the status. Playback, countdown and the paused or closed
 * overlays belong to the host through QueryDetailListener.
 */
package com.evterio.live.fragments;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.config.AppConfig;
import com.evterio.base.inject.annotation.Inject;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.live.BaseMessageFragment;
import com.evterio.live.FullScreenBaseActivity;
import com.evterio.live.R;
import com.evterio.live.adapter.ChatMsgsAdapter;
import com.evterio.live.adapter.viewholder.ChatItemListener;
import com.evterio.live.anim.GiftAnimations;
import com.evterio.live.anim.GiftAnimator;
import com.evterio.live.api.LiveApiUrls;
import com.evterio.live.model.AddCommentInfo;
import com.evterio.live.model.ChatMsg;
import com.evterio.live.model.FansInfo;
import com.evterio.live.model.LiveRoomInfo;
import com.evterio.live.model.LiveRoomStatisticsInfo;
import com.evterio.live.model.MultiCamera;
import com.evterio.live.model.SendGiftBean;
import com.evterio.live.mvp.CommentListPresenter;
import com.evterio.live.mvp.StatPresenter;
import com.evterio.live.presenter.AnchorContract;
import com.evterio.live.presenter.AudiencePresenter;
import com.evterio.live.presenter.CommentPresenter;
import com.evterio.live.util.ChatMsgParser;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.live.util.SoftKeyboardListener;
import com.evterio.live.widget.AnnouncementDialog;
import com.evterio.live.widget.ChatMsgPopup;
import com.evterio.live.widget.HotSaleDialog;
import com.evterio.live.widget.UserActionDialog;
import com.evterio.live.widget.VerticalLiveRoomHeaderLayout;
import com.evterio.shortvideo.widget.AddLoveView;
import com.evterio.shortvideo.widget.OnLoveClickListener;
import com.evterio.ui.chat.SimpleChatView;
import com.evterio.ui.gift.GiftsLayout;
import com.evterio.ui.heartlayout.HeartView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yunshi.im.ImManager;
import com.yunshi.im.listener.MessageListenerRegistry;
import com.yunshi.im.model.Msg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AudiencePresenter comes from createPresenter. The fragment also registers itself under
 * getRegistryKey() so that IM messages reach onImMessage, and it receives the presenter's results
 * through the AnchorView methods below.
 */
public class VerticalAudienceAllFunsFragment extends BaseMessageFragment<AudiencePresenter> implements View.OnClickListener, AnchorContract.AnchorView {

    private VerticalLiveRoomHeaderLayout headerLayout;
    private AddLoveView addLoveView;
    private ImageView announcementButton;
    private ImageView shareButton;
    private ImageView refreshButton;
    private ImageView hotSaleButton;
    private ImageView videoStartButton;
    private GiftsLayout giftsLayout;
    private FrameLayout inputLayout;
    private FrameLayout bottomLayout;
    private EditText commentInput;
    private SimpleChatView<ChatMsg, ChatMsgsAdapter> chatView;
    private ChatMsgsAdapter chatAdapter;
    private List<ChatMsg> chatMsgs;
    private LinearLayout commentLayout;
    private View keyboardDismissView;
    private RelativeLayout globalLayout;
    private HeartView heartView;
    /**
     * roomId comes from the fragment arguments. anchorId stays null until onRoomInfoLoaded copies
     * the creator id, and the follow and unfollow calls send that value.
     */
    private String roomId, anchorId;
    private String roomName;
    /**
     * loadComments overwrites this before every request, so the initial 10 is never sent.
     * onCommentsLoaded compares the returned count with it to decide whether more pages exist.
     */
    private int pageSize = 10;
    /**
     * Set in onRoomInfoLoaded from whether the status equals "live". It starts as true, so a
     * comment load made before room info arrives asks for the larger live page size.
     */
    private boolean isLive = true;
    /**
     * Becomes true on the first comment page. onResume rejoins the chat room only after that,
     * because joinChatRoom is first reached from onCommentsLoaded.
     */
    private boolean commentsLoaded = false;
    private boolean isFollowed = false;
    /**
     * Derived from the room menu containing "comment". showCommentInput refuses to open the input
     * while it is false.
     */
    private boolean commentEnabled = true;
    /**
     * While true, onDoubleClick sends no further like request for this room.
     */
    private boolean loveRequesting = false;
    private View rootView;

    private LiveRoomInfo.ShareConfigBean shareConfig;
    /**
     * Login state seen at initViews or at the last onResume. onResume compares it with the current
     * state to find a login or logout that happened while the screen was away.
     */
    private boolean wasLoggedIn = false;
    /**
     * Set by onPause and consumed by onResume, which then registers the IM listener again and
     * rejoins the room.
     */
    private boolean paused = false;
    /**
     * Kept so that a hot-sale IM message can refresh the goods in an open dialog instead of
     * showing the popup.
     */
    private HotSaleDialog hotSaleDialog;

    /**
     * Host that owns the player and the status overlays. applyLiveStatus, handleLiveStatus and the
     * click handlers check it for null, so status changes made before it is set only touch this
     * fragment's own views.
     */
    private QueryDetailListener queryDetailListener;
    private LiveRoomInfo roomInfo;
    private String playUrl;
    private String coverUrl;
    /**
     * Room open flag; the value "no" makes both status handlers finish with resetLiveView,
     * whatever the status.
     */
    private String isOpen;
    /**
     * Status string used by both handlers: "live", "back", "wait", "pause", "end" or "cancel". An
     * empty value makes them return at once.
     */
    private String liveStatus;
    /**
     * Expected as "yyyy-MM-dd HH:mm"; the "wait" branches parse it to compute the countdown.
     */
    private String startTime;
    /**
     * Comment currently being replied to, or null for a top-level comment. Keyboard hide and a
     * successful submit both clear it.
     */
    private ChatMsg replyTarget;
    private UserActionDialog tipDialog;
    /**
     * At most one popup is kept. showPopup dismisses the old one first and dismissTipRunnable
     * closes it later.
     */
    private ChatMsgPopup tipPopup;
    /**
     * Defaults to "yes" when the room has no view settings. The header shows page views only when
     * it equals "yes".
     */
    private String pvShow = "yes";

    /**
     * applyLiveStatus runs at the end of initViews, so the host must be set before the views are
     * created for the first status overlays to reach it.
     */
    public void setOnQueryDetailListener(QueryDetailListener queryDetailListener) {
        this.queryDetailListener = queryDetailListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_audience_allfuns_layout;
    }

    /**
     * Three injected presenters split the work: commentPresenter loads comment pages,
     * inputPresenter posts new comments and statPresenter loads statistics.
     */
    @Inject
    private CommentListPresenter commentPresenter;
    @Inject
    private CommentPresenter inputPresenter;
    @Inject
    private StatPresenter statPresenter;

    /**
     * The argument keys written here are read back in loadData and initViews, so a renamed key
     * must change in both places. Status, open flag and start time let the first overlays be drawn
     * before room info loads.
     */
    public static VerticalAudienceAllFunsFragment newInstance(String roomId, String roomName,
                                                      String liveStatus, String isOpen, String startTime) {
        Bundle args = new Bundle();
        args.putCharSequence("roomId", roomId);
        args.putCharSequence("roomName", roomName);
        args.putCharSequence("LIVE_STATUS", liveStatus);
        args.putCharSequence("IS_OPEN", isOpen);
        args.putCharSequence("START_TIME", startTime);
        VerticalAudienceAllFunsFragment fragment = new VerticalAudienceAllFunsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Missing arguments give an empty room id and a default room name. refreshRoom then sends the
     * heartbeat and starts the periodic refresh.
     */
    @Override
    protected void loadData() {
        roomId = getArguments() != null ? getArguments().getString("roomId") : "";
        roomName = getArguments() != null ? getArguments().getString("roomName") : "直播间";
        presenter.queryStatistics(roomId);
        presenter.queryRoomInfo(roomId);
        refreshRoom();
    }

    public void showVideoStart() {
        videoStartButton.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches on the identity of the clicked view; views without a matching branch do nothing
     * here. The analytics call after the branches runs for every click.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == announcementButton) {
            AnnouncementDialog dialog = AnnouncementDialog.newInstance(roomId);
            dialog.setOnDismissListener(dismissListener);
            dialog.show(getChildFragmentManager(), "announcement");
        } else if (v == shareButton) {
            share();
        } else if (v == refreshButton) {
            if (queryDetailListener != null) {
                queryDetailListener.onRefresh();
            }
        } else if (v == hotSaleButton) {
            hotSaleDialog = HotSaleDialog.newInstance(roomId);
            // The dialog height is fixed at 522 dp, converted to pixels for the current screen
            // density.
            hotSaleDialog.setSize(false, ScreenUtils.dp2px(getActivity(), 522));
            hotSaleDialog.setOnDismissListener(dismissListener);
            hotSaleDialog.show(getChildFragmentManager(), "hotsale");
        } else if (v == commentLayout) {
            showCommentInput();
        } else if (v == keyboardDismissView) {
            KeyboardUtils.hideKeyboard(getActivity());
        } else if (v == videoStartButton) {
            videoStartButton.setVisibility(View.GONE);
            if (queryDetailListener != null) {
                queryDetailListener.startPlay();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each message runs refreshRoom, which posts the next message 60 seconds later. This forms a
     * loop that lasts until onDestroy clears the queue. The no-argument Handler uses the Looper of
     * the thread that constructs the fragment.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshRoom();
        }
    };

    /**
     * Clears the refresh loop and any pending popup dismissal so neither runs against views of a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        refreshHandler.removeCallbacksAndMessages(null);
        ThreadUtils.remove(dismissTipRunnable);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The IM listener and room membership are dropped while paused. The listener is registered
        // and the room joined again through onResume, or the room after a comment page loads.
        paused = true;
        MessageListenerRegistry.clear();
        ImManager.getInstance().leaveRoom();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pause flag is captured before it is cleared so the rejoin test below still sees that
        // a pause happened.
        boolean rejoin = paused;
        if (paused) {
            paused = false;
            MessageListenerRegistry.register(getRegistryKey(), this);
        }
        // Rejoin the chat room after a pause or when the login state changed
        if (commentsLoaded && (rejoin || wasLoggedIn != ServiceLocator.get(LoginService.class).isLogin())) {
            joinChatRoom();
        }
        wasLoggedIn = ServiceLocator.get(LoginService.class).isLogin();
    }

    /**
     * Adds a random 1 to 5 hearts, since Math.random()*5+1 falls in [1,6) and the cast truncates.
     * It reposts itself after (5 - num) seconds: 1 heart waits 4 s and 5 hearts repost at once.
     */
    private Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            int num = (int) (Math.random() * 5 + 1);
            for (int i = 0; i < num; i++) {
                heartView.addHeart();
            }
            ThreadUtils.postDelayed(heartRunnable, (5 - num) * 1000);
        }
    };

    /**
     * Shared dismiss listener for the announcement, hot-sale and user dialogs; it takes no action
     * on dismiss.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    };

    private void share() {
        // Builds the share config from the room name and list image on first use. It is kept
        // afterwards. Nothing is shared until roomInfo is loaded.
        if (roomInfo == null) {
            return;
        }
        if (shareConfig == null) {
            shareConfig = new LiveRoomInfo.ShareConfigBean();
            shareConfig.setTitle(roomName);
            shareConfig.setDesc(roomName);
            shareConfig.setThumbnail(roomInfo.getListImg());
        }
        ShareContent content = new ShareContent();
        // Each field falls back to room info when the share config value is empty, so a config
        // with no thumbnail still shares the room's list image.
        content.imageUrl = !TextUtils.isEmpty(shareConfig.getThumbnail()) ? shareConfig.getThumbnail() : roomInfo.getListImg();
        content.title = !TextUtils.isEmpty(shareConfig.getTitle()) ? shareConfig.getTitle() : roomInfo.getRoomName();
        content.description = !TextUtils.isEmpty(shareConfig.getDesc()) ? shareConfig.getDesc() : roomInfo.getRoomName();
        // The same URL string is captured for the copy listener, so the copied link equals the
        // shared one.
        final String url = content.url = LiveApiUrls.getLiveShareUrl() + roomId + "&downloadTips=true";
        // Both listeners are set on the shared share service before every share call, replacing
        // those of any earlier call. Only a completed share is reported to statistics.
        ServiceLocator.get(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onComplete(IShare.Platform platform) {
                shareTo(platform);
            }

            @Override
            public void onCancel() {

            }

        });
        ServiceLocator.get(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                ClipboardUtil.copyText(RippleApi.getInstance().getContext(), url);
                ToastUtils.show("复制成功");
            }
        });
        ServiceLocator.get(IShare.class).share(getActivity(), content);
    }

    /**
     * Reuses the page-view parameters and adds the target platform before reporting the share
     * event.
     */
    private void shareTo(IShare.Platform platform) {
        StatisticsParams statisticsParams = buildShareInfo();
        statisticsParams.platform = StatisticsParams.platformOf(platform);
        ServiceLocator.get(StatisticsService.class).reportShare(statisticsParams);
    }

    /**
     * Hides or shows the like button and the floating heart view together; the menu decides this
     * in onRoomInfoLoaded.
     */
    private void setLikeVisible(boolean visible) {
        if (visible) {
            addLoveView.setVisibility(View.VISIBLE);
            heartView.setVisibility(View.VISIBLE);
            heartView.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        } else {
            addLoveView.setVisibility(View.GONE);
            heartView.setVisibility(View.GONE);
        }
    }

    private void updateOnlineNum(int num) {
        headerLayout.setOnlineNum(num);
    }

    /**
     * The notice is shown at once as a type 4 chat line, and then the comment page at the current
     * pageIndex is requested again.
     */
    @Override
    public void onNoticeReceived(String notice) {
        ChatMsg noticeMsg = new ChatMsg();
        noticeMsg.type = 4;
        noticeMsg.content = notice;
        chatView.addMessage(noticeMsg);
        loadComments();
    }

    /**
     * Both token failures log the user out before routing to login, so the login screen starts
     * with no stale session.
     */
    @Override
    public void onTokenInvalid() {
        showToast("Token验证失败，请重新登录");
        ServiceLocator.get(LoginService.class).logout();
        ActivityRouter.toLogin(getActivity());
    }

    @Override
    public void onCommentMuted() {
        KeyboardUtils.hideKeyboard(getActivity());
        showToast("您已被管理员禁言，无法进行评论");
    }

    @Override
    public void onTokenExpired() {
        showToast("Token已过期，请重新登录");
        ServiceLocator.get(LoginService.class).logout();
        ActivityRouter.toLogin(getActivity());
    }

    /**
     * A full page means more may exist. With pageSize 100, 100 results set hasMore true and 37 set
     * it false. The page is reversed before being added to the chat view.
     */
    @Override
    public void onCommentsLoaded(List<ChatMsg> chatMsgInfos) {
        commentsLoaded = true;
        if (chatMsgInfos != null && chatMsgInfos.size() > 0) {
            if (chatMsgInfos.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            Collections.reverse(chatMsgInfos);
            chatView.addMessages(chatMsgInfos);
            finishLoading(true);
        } else {
            // For an empty first page the adapter is redrawn so the list shows its empty state;
            // later empty pages only end the loading.
            if (pageIndex == 1) {
                finishLoading(false);
                chatAdapter.notifyDataSetChanged();
            } else {
                finishLoading(false);
            }
        }
        // Runs after every page, empty or not, so the first successful load is what first joins
        // the IM room.
        joinChatRoom();
    }

    @Override
    protected AudiencePresenter createPresenter() {
        return new AudiencePresenter();
    }

    @Override
    public void initViews(View view) {
        // Registers for IM messages before any view is found; onPause clears this registration and
        // onResume adds it again.
        MessageListenerRegistry.register(getRegistryKey(), this);
        liveStatus = getArguments() != null ? getArguments().getString("LIVE_STATUS") : "";
        isOpen = getArguments() != null ? getArguments().getString("IS_OPEN") : "";
        startTime = getArguments() != null ? getArguments().getString("START_TIME") : "";
        wasLoggedIn = ServiceLocator.get(LoginService.class).isLogin();
        this.rootView = view;
        keyboardDismissView = view.findViewById(R.id.emptyView);
        globalLayout = (RelativeLayout) view.findViewById(R.id.globalLayout);
        inputLayout = (FrameLayout) view.findViewById(R.id.inputLayout);
        bottomLayout = (FrameLayout) view.findViewById(R.id.bottomLayout);
        commentInput = (EditText) view.findViewById(R.id.commentContent);
        // Only the send action submits a comment, but returning true consumes every editor action
        // so the keyboard is not closed by other actions.
        commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                }
                return true;
            }
        });
        // Moves the bottom bar and chat list up by the keyboard height while the keyboard is open
        // and back to 0 when it closes.
        inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyboardListener(getActivity()) {
            @Override
            protected void onKeyboardHide(int keyboardHeight) {
                bottomLayout.animate().translationY(0).start();
                chatView.animate().translationY(0).setDuration(0).start();
                inputLayout.setVisibility(View.GONE);
                keyboardDismissView.setVisibility(View.GONE);
                heartView.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
                if (queryDetailListener != null) {
                    queryDetailListener.setTitleVisible(true);
                }
                // Closing the keyboard discards an unsent draft, restores the default hint and
                // drops any reply target.
                commentInput.setText("");
                commentInput.setHint("聊聊吧...");
                replyTarget = null;
            }

            @Override
            protected void onKeyboardShow(int keyboardHeight) {
                bottomLayout.animate().translationY(-keyboardHeight).setDuration(0).start();
                chatView.animate().translationY(-keyboardHeight).setDuration(0).start();
                inputLayout.setVisibility(View.VISIBLE);
                keyboardDismissView.setVisibility(View.VISIBLE);
                heartView.setVisibility(View.VISIBLE);
                // The header and the host title are hidden so the input and chat list have room
                // above the keyboard.
                headerLayout.setVisibility(View.GONE);
                if (queryDetailListener != null) {
                    queryDetailListener.setTitleVisible(false);
                }
            }
        });
        headerLayout = (VerticalLiveRoomHeaderLayout) view.findViewById(R.id.anchorRoomHeaderLayout);
        ActivityHelper.fitStatusBar(getActivity(), headerLayout);
        headerLayout.setAudientRoom(true);
        addLoveView = (AddLoveView) view.findViewById(R.id.addLoveView);
        // A like needs a double tap; single taps are ignored.
        addLoveView.setOnClickListener(new OnLoveClickListener() {
            @Override
            public void onDoubleClick() {
                // Blocks another like request while loveRequesting is true.
                if (!loveRequesting) {
                    loveRequesting = true;
                    Map<String, String> params = new HashMap<>();
                    params.put("roomId", roomId);
                    presenter.like(params);
                }
            }

            @Override
            public void onSingleClick() {

            }
        });

        giftsLayout = (GiftsLayout) view.findViewById(R.id.giftsLayout);
        heartView = (HeartView) view.findViewById(R.id.mHeartLayout);
        heartView.setHeartResource(R.drawable.live_roomdetail_like_icon);
        announcementButton = (ImageView) view.findViewById(R.id.announcement);
        chatView = (SimpleChatView) view.findViewById(R.id.simpleChatView);
        chatView.initPresenter(null, null);
        commentLayout = (LinearLayout) view.findViewById(R.id.commentLayout);
        shareButton = (ImageView) view.findViewById(R.id.share);
        refreshButton = (ImageView) view.findViewById(R.id.refresh);
        hotSaleButton = (ImageView) view.findViewById(R.id.bugGood);
        videoStartButton = (ImageView) view.findViewById(R.id.video_start);

        giftsLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        hotSaleButton.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        keyboardDismissView.setOnClickListener(this);
        videoStartButton.setOnClickListener(this);
        // The list is shared with the adapter, which reads chat messages from it.
        chatMsgs = new ArrayList<>();
        chatAdapter = new ChatMsgsAdapter(chatMsgs);
        chatAdapter.setChatListener(new ChatItemListener() {
            @Override
            public void onUserClick(String fanId, String identity) {
                // Tapping a name opens the user dialog only for other users who are not admins;
                // tapping oneself or an admin does nothing.
                if (!ServiceLocator.get(LoginService.class).getUserId().equals(fanId) && !"admin".equals(identity)) {
                    showTipDialog(fanId);
                }
            }

            @Override
            public void onMessageClick(ChatMsg fan) {
                // Tapping a message sets it as the reply target and opens the input, unless the
                // message was written by the current user.
                if (!ServiceLocator.get(LoginService.class).getUserId().equals(fan.doCommentId)) {
                    replyTarget = fan;
                    showCommentInput();
                } else {
                    showToast("不能回复自己");
                }
            }
        });
        chatView.attachAdapter(chatAdapter)
                .selectPosition(50)
                .refreshMessages();
        announcementButton.setOnClickListener(this);

        // Counts for merged gifts live on the cached gift item. getView stores the first sent size
        // as the total, and updateView adds each new batch to it.
        giftsLayout.setGiftAdapter(new GiftsLayout.GiftAdapter<SendGiftBean>() {

            @Override
            public void onKickEnd(SendGiftBean item) {
                LogUtils.log("zyfff", "onKickEnd:" + item.getTheGiftId() + "," + item.getGiftName() + "," + item.getUserName() + "," + item.getTheGiftCount());
            }

            @Override
            public View getView(View layoutView, SendGiftBean item) {
                ImageView giftImageView = (ImageView) layoutView.findViewById(R.id.iv_gift_img);
                TextView giftCountTextView = (TextView) layoutView.findViewById(R.id.tv_gift_amount);
                TextView userNameTextView = (TextView) layoutView.findViewById(R.id.tv_user_name);
                TextView giftNameTextView = (TextView) layoutView.findViewById(R.id.tv_gift_name);
                giftCountTextView.setText("x" + item.getTheSendGiftSize());
                item.setTheGiftCount(item.getTheSendGiftSize());
                giftImageView.setImageResource(item.getGiftImg());
                userNameTextView.setText(item.getUserName());
                giftNameTextView.setText("送了 " + item.getGiftName());
                return layoutView;
            }

            @Override
            public View updateView(View layoutView, SendGiftBean item, SendGiftBean item2) {
                ImageView giftImageView = (ImageView) layoutView.findViewById(R.id.iv_gift_img);
                TextView giftCountTextView = (TextView) layoutView.findViewById(R.id.tv_gift_amount);
                // Example: a row showing x3 that receives another batch of 2 shows x5, and 5 is
                // saved so the next batch adds to it.
                int count = item.getTheGiftCount() + item.getTheSendGiftSize();
                giftCountTextView.setText("x" + count);
                giftImageView.setImageResource(item.getGiftImg());
                GiftAnimator animator = new GiftAnimator();
                animator.bounce(giftCountTextView);
                item.setTheGiftCount(count);
                return layoutView;
            }

            @Override
            public void onGiftFadeIn(View layout) {
                TextView giftCountTextView = (TextView) layout.findViewById(R.id.tv_gift_amount);
                ImageView giftImageView = (ImageView) layout.findViewById(R.id.iv_gift_img);
                // The row and the gift image each get their own show animation. The image one has
                // a start time of 500 and hides the count until it ends, then bounces the count.
                Animation inAnim = GiftAnimations.createShowAnimation(getActivity());
                Animation inAnim2 = GiftAnimations.createShowAnimation(getActivity());
                GiftAnimator animator = new GiftAnimator();
                inAnim2.setStartTime(500);
                inAnim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        giftCountTextView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        giftCountTextView.setVisibility(View.VISIBLE);
                        animator.bounce(giftCountTextView);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                layout.startAnimation(inAnim);
                giftImageView.startAnimation(inAnim2);
            }

            @Override
            public AnimationSet onGiftFadeOut() {
                return GiftAnimations.createFloatAnimation(getActivity());
            }

            // Gifts with the same gift id and the same sender id count as the same gift and are
            // merged into one row.
            @Override
            public boolean isSameGift(SendGiftBean item, SendGiftBean item2) {
                return item.getTheGiftId() == item2.getTheGiftId() && item.getTheUserId() == item2.getTheUserId();
            }

            // Gives the layout a clone of the item to cache; it returns null if the item cannot be
            // cloned.
            @Override
            public SendGiftBean getCacheGift(SendGiftBean item) {
                SendGiftBean sendGiftBean = null;
                try {
                    sendGiftBean = (SendGiftBean) item.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return sendGiftBean;
            }

            @Override
            public void onGiftFaded(SendGiftBean item) {

            }
        });
        // The header's replay time labels and seek bar are passed to the host, which drives
        // playback.
        headerLayout.setOnBackPlayListener(new VerticalLiveRoomHeaderLayout.OnBackPlayListener() {
            @Override
            public void onBackPlay(TextView currentTime, SeekBar seekBar, TextView totalTime) {
                if (queryDetailListener != null) {
                    queryDetailListener.bindBackPlayViews(currentTime, seekBar, totalTime);
                }
            }
        });
        // A guest is sent to login. A logged-in user follows or unfollows according to isFollowed,
        // which setFollowState keeps up to date.
        headerLayout.setElementOnclickListener(new VerticalLiveRoomHeaderLayout.OnElementClickListener() {
            @Override
            public void onFocusClick() {
                if (ServiceLocator.get(LoginService.class).isLogin()) {
                    if (isFollowed) {
                        presenter.unfollow(anchorId);
                    } else {
                        presenter.follow(anchorId);
                    }
                } else {
                    ActivityRouter.toLogin(getActivity());
                }
            }

            @Override
            public void onClose() {

            }
        });
        // Draws the overlays from the status and start time in the arguments, before any room info
        // has loaded.
        applyLiveStatus();
    }

    /**
     * Requests room info and sends a heartbeat. Pending refresh messages are removed before
     * scheduling, so at most one refresh waits at a time, 60000 ms ahead.
     */
    private void refreshRoom() {
        presenter.queryRoomInfo(roomId);
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        presenter.sendHeartbeat(params);
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler.sendEmptyMessageDelayed(1, 60000);
    }

    private void loadComments() {
        // Live rooms load a larger page of comments than replays
        if (isLive) {
            pageSize = 100;
        } else {
            pageSize = 20;
        }
        // The current time is sent as the comment timestamp, and pageIndex comes from the base
        // class's paging state.
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", String.valueOf(pageIndex));
        params.put("pageNum", String.valueOf(pageSize));
        params.put("id", roomId);
        params.put("commentTimeStamp", String.valueOf(System.currentTimeMillis()));
        commentPresenter.queryComments(params);
    }

    /**
     * Hides this overlay and the host's video, countdown, pause and finished views, leaving only
     * the host's closed view.
     */
    private void resetLiveView() {
        rootView.setVisibility(View.GONE);
        if (null != queryDetailListener) {
            queryDetailListener.setVideoHidden(false);
            queryDetailListener.setCountDownVisible(false);
            queryDetailListener.setPauseViewVisible(false);
            queryDetailListener.setLiveFinished(false, null);
            queryDetailListener.setClosedViewVisible(true);
        }
    }

    /**
     * Sends a page view with the same parameters used for share reports.
     */
    private void reportPageView() {
        ServiceLocator.get(StatisticsService.class).report(buildShareInfo());
    }

    /**
     * Without room info, empty parameters are returned. Otherwise the company id falls back to the
     * app's configured company when the room has none.
     */
    private StatisticsParams buildShareInfo() {
        if (roomInfo == null) return new StatisticsParams();
        StatisticsParams shareInfo = new StatisticsParams();
        shareInfo.liveId = roomId;
        shareInfo.source = "dazzle";
        shareInfo.userId = ServiceLocator.get(LoginService.class).getUserId();
        shareInfo.companyId = !TextUtils.isEmpty(roomInfo.getCompanyId()) ? roomInfo.getCompanyId() : AppConfig.companyId;
        shareInfo.sourceType = StatisticsParams.getDocType(-1);
        shareInfo.title = roomName;
        shareInfo.type = "videoLive";
        shareInfo.pageName = "liveDetails";
        shareInfo.anchorId = roomInfo.getCuserId();
        shareInfo.anchorName = roomInfo.getCuserName();
        shareInfo.stype = "0";
        return shareInfo;
    }

    private void exitFullScreen() {
        ((FullScreenBaseActivity) getActivity()).exitFullScreen();
    }

    /**
     * Callbacks through which the host draws the player and the status overlays for this fragment.
     */
    public interface QueryDetailListener {

        void onRefresh();

        void startPlay();

        /**
         * Called with false when the overlay is reset, and with true and the room info once the
         * live duration has loaded.
         */
        void setLiveFinished(boolean isFinish, LiveRoomInfo roomInfo);

        /**
         * Receives the start time minus the current time, in milliseconds.
         */
        void startCountDown(long countdownTime);

        /**
         * The height passed is the header's measured height plus the status bar height.
         */
        void setPlayInfo(String playUrl, String coverUrl, String liveStatus, int infoHeight);

        void setPauseViewVisible(boolean visible);

        void setCountDownVisible(boolean visible);

        void setVideoHidden(boolean hideVideo);

        void setTitleVisible(boolean isShowTitle);

        void setCoverUrl(String coverUrl);

        void bindBackPlayViews(TextView currentTime, SeekBar seekBar, TextView totalTime);

        void setClosedViewVisible(boolean visible);

        void onLiveStatusChanged(String liveStatus);
    }

    /**
     * Requested from the "end" branch of handleLiveStatus. A null result still reports the live as
     * finished, just without an updated duration.
     */
    @Override
    public void onLiveDurationLoaded(LiveRoomInfo liveRoomInfo) {
        if (liveRoomInfo != null) {
            roomInfo.setLiveDuration(liveRoomInfo.getLiveDuration());
        }
        queryDetailListener.setLiveFinished(true, roomInfo);
    }

    /**
     * Stores the state so the next follow tap picks follow or unfollow, and updates the header
     * button.
     */
    @Override
    public void setFollowState(boolean isFollowed, boolean isAudientRoom) {
        this.isFollowed = isFollowed;
        headerLayout.setFocusState(isFollowed,isAudientRoom);
    }

    @Override
    public void onFansInfoLoaded(FansInfo fansInfo) {
        if (fansInfo != null) {
            headerLayout.setFansInfo(fansInfo);
        }
    }

    /**
     * The total visit count is saved into room info when it exists and shown as the online number.
     */
    @Override
    public void onStatisticsLoaded(LiveRoomStatisticsInfo statisticsInfo) {
        if (roomInfo != null) {
            roomInfo.setTotalVisits(statisticsInfo.getTotalVisits());
        }
        headerLayout.setOnlineNum(statisticsInfo.getTotalVisits());
    }

    @Override
    public void onRoomInfoLoaded(LiveRoomInfo roomInfo) {
        // A null result leaves the previous room info and all views unchanged.
        if (roomInfo == null) return;
        this.roomInfo = roomInfo;
        anchorId = roomInfo.getCuserId();
        LiveRoomInfo.ViewSetBean viewSet = roomInfo.getViewSet();
        if (viewSet != null) {
            pvShow = viewSet.getPvShow();
        }
        liveStatus = roomInfo.getLiveStatus();
        // The header receives the page-view flag and the status together with each room-info load.
        headerLayout.setPvShow("yes".equals(pvShow));
        headerLayout.setLiveStatus(liveStatus);
        isLive = "live".equals(liveStatus);
        coverUrl = this.roomInfo.getListImg();
        List<MultiCamera> lives = roomInfo.getLives();
        // Only the first camera is used. Replays play its back URL; other statuses prefer the pull
        // stream and fall back to the stream when it is empty.
        if (lives != null && lives.size() > 0) {
            MultiCamera camera = lives.get(0);
            if ("back".equals(liveStatus)) {
                playUrl = camera.getBackUrl();
            } else {
                playUrl = TextUtils.isEmpty(camera.getPullStream()) ? camera.getStream() : camera.getPullStream();
            }
        }
        if (queryDetailListener != null) {
            // Measuring with UNSPECIFIED specs gives the header's natural height even when it has
            // not been laid out yet, so the host can size the player below it.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            headerLayout.measure(w, h);
            int infoHeight = headerLayout.getMeasuredHeight() + ActivityHelper.getStatusBarHeight(getActivity());
            queryDetailListener.setPlayInfo(playUrl, coverUrl, liveStatus, infoHeight);
        }
        if (queryDetailListener != null) {
            queryDetailListener.setCoverUrl(roomInfo.getListImg());
        }
        // The open flag and start time are updated before handleLiveStatus so the countdown and
        // the closed check use the new values.
        isOpen = roomInfo.getIsOpen();
        startTime = roomInfo.getStartTime();
        handleLiveStatus(liveStatus);
        updateOnlineNum(roomInfo.getTotalVisits());
        headerLayout.setLiveRoomInfo(roomInfo);
        if (roomInfo != null) {
            List<String> menu = roomInfo.getMenu();
            // An empty or missing menu hides every optional control and turns comments off;
            // otherwise each control appears only if its key is listed.
            if (menu != null && menu.size() > 0) {
                announcementButton.setVisibility(menu.contains("liveNotice") ? View.VISIBLE : View.GONE);
                hotSaleButton.setVisibility(menu.contains("hotSell") ? View.VISIBLE : View.GONE);
                setLikeVisible(menu.contains("like"));
                commentEnabled = menu.contains("comment");
                chatView.setVisibility(commentEnabled ? View.VISIBLE : View.GONE);
            } else {
                commentEnabled = false;
                announcementButton.setVisibility(View.GONE);
                hotSaleButton.setVisibility(View.GONE);
                setLikeVisible(false);
                chatView.setVisibility(View.GONE);
            }
            // Follow state and fan info are requested only when the room creator is of anchor
            // type.
            if ("anchor".equals(roomInfo.getCuserType())) {
                presenter.queryFollowState(roomInfo.getCuserId());
                presenter.queryFansInfo(roomInfo.getCuserId());
            }
        }
        statPresenter.loadStatistics("");
        reportPageView();
    }

    /**
     * Joins with the current login identity, so a login change needs a fresh join; onResume and
     * onCommentsLoaded call it.
     */
    private void joinChatRoom() {
        ImManager.getInstance().joinRoom(getActivity(),
                AppConfig.IM_APP_ID,
                AppConfig.IM_APP_KEY,
                AppConfig.companyId,
                ServiceLocator.get(LoginService.class).getUserId(),
                ServiceLocator.get(LoginService.class).getUserName(),
                ServiceLocator.get(LoginService.class).getToken(),
                roomId,
                roomName);
    }

    /**
     * Sets only the overlays and starts no playback, unlike handleLiveStatus. An open flag of "no"
     * then resets the view whatever branch ran.
     */
    private void applyLiveStatus() {
        if (TextUtils.isEmpty(liveStatus)) return;
        if ("back".equals(liveStatus) || "live".equals(liveStatus)) {
            rootView.setVisibility(View.VISIBLE);
            if (queryDetailListener != null) {
                queryDetailListener.setCountDownVisible(false);
                queryDetailListener.setPauseViewVisible(false);
                queryDetailListener.setClosedViewVisible(false);
            }
        } else if ("wait".equals(liveStatus)) {
            rootView.setVisibility(View.VISIBLE);
            if (queryDetailListener != null) {
                queryDetailListener.setCountDownVisible(true);
                queryDetailListener.setPauseViewVisible(false);
                queryDetailListener.setClosedViewVisible(false);
                // Example: a start 90 minutes ahead gives a countdown of 5,400,000 ms. A start
                // time that fails to parse hides the countdown.
                SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date start = parser.parse(startTime);
                    queryDetailListener.startCountDown(start.getTime() - new Date().getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    queryDetailListener.setCountDownVisible(false);
                }
            }
        } else if ("pause".equals(liveStatus)) {
            rootView.setVisibility(View.VISIBLE);
            if (queryDetailListener != null) {
                queryDetailListener.setCountDownVisible(false);
                queryDetailListener.setPauseViewVisible(true);
                queryDetailListener.setClosedViewVisible(false);
            }
        } else if ("end".equals(liveStatus)) {
            rootView.setVisibility(View.GONE);
            if (queryDetailListener != null) {
                queryDetailListener.setCountDownVisible(false);
                queryDetailListener.setPauseViewVisible(false);
                queryDetailListener.setClosedViewVisible(false);
            }
        } else if ("cancel".equals(liveStatus)) {
            resetLiveView();
        }
        if ("no".equals(isOpen)) {
            resetLiveView();
        }
    }

    /**
     * Applies a status from room info or IM. The refresh button is enabled only for live and
     * replay, which also start playback. An empty status returns early, so IM messages that map to
     * no status change nothing.
     */
    private void handleLiveStatus(String status) {
        if (TextUtils.isEmpty(status)) return;
        if ("back".equals(status) || "live".equals(status)) {
            refreshButton.setEnabled(true);
            rootView.setVisibility(View.VISIBLE);
            if (queryDetailListener != null) {
                queryDetailListener.startPlay();
                queryDetailListener.setVideoHidden(false);
                queryDetailListener.setCountDownVisible(false);
                queryDetailListener.setPauseViewVisible(false);
                queryDetailListener.setClosedViewVisible(false);
            }
        } else if ("wait".equals(status)) {
            rootView.setVisibility(View.VISIBLE);
            refreshButton.setEnabled(false);
            if (queryDetailListener != null) {
                queryDetailListener.setVideoHidden(false);
                queryDetailListener.setCountDownVisible(true);
                queryDetailListener.setPauseViewVisible(false);
                queryDetailListener.setClosedViewVisible(false);
                SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date start = parser.parse(startTime);
                    queryDetailListener.startCountDown(start.getTime() - new Date().getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    queryDetailListener.setCountDownVisible(false);
                }
            }
        } else if ("pause".equals(status)) {
            refreshButton.setEnabled(false);
            rootView.setVisibility(View.VISIBLE);
            if (queryDetailListener != null) {
                queryDetailListener.setVideoHidden(false);
                queryDetailListener.setPauseViewVisible(true);
                queryDetailListener.setClosedViewVisible(false);
            }
        } else if ("end".equals(status)) {
            refreshButton.setEnabled(false);
            rootView.setVisibility(View.GONE);
            if (queryDetailListener != null) {
                queryDetailListener.setVideoHidden(false);
                queryDetailListener.setCountDownVisible(false);
                queryDetailListener.setPauseViewVisible(false);
                queryDetailListener.setClosedViewVisible(false);
                // An ended live asks for its duration; onLiveDurationLoaded then tells the host
                // the live is finished.
                presenter.queryLiveDuration(roomId);
            }
        } else if ("cancel".equals(status)) {
            refreshButton.setEnabled(false);
            resetLiveView();
        }
        // The host hears every non-empty status, including ones that match no branch.
        if (null != queryDetailListener) {
            queryDetailListener.onLiveStatusChanged(status);
        }
        if ("no".equals(isOpen)) {
            resetLiveView();
        }
    }

    /**
     * Keeps only one popup. The old popup is dismissed and its pending dismissal cancelled before
     * a new one is shown.
     */
    private void showPopup(ChatMsg chatMsg) {
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
        ThreadUtils.remove(dismissTipRunnable);
        tipPopup = new ChatMsgPopup(getActivity());
        int[] measures = tipPopup.bindMessage(chatMsg);
        int[] location = new int[2];
        hotSaleButton.getLocationInWindow(location);
        // The popup is placed from the hot-sale button's window position: x is the button centre
        // minus measures[0], plus 30 dp and half of measures[2]; y is the button top minus
        // measures[1] and 6 dp. It is shown only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tipPopup.showAtLocation(hotSaleButton,
                    Gravity.NO_GRAVITY,
                    location[0] + hotSaleButton.getWidth() / 2 - measures[0] + ScreenUtils.dp2px(getActivity(), 30) + measures[2] / 2,
                    location[1] - measures[1] - ScreenUtils.dp2px(getActivity(), 6));
        }
        // The popup closes itself after 10 seconds unless a newer popup replaces it first.
        ThreadUtils.postDelayed(dismissTipRunnable, 10 * 1000);
    }

    public void onLoadComplete() {

    }

    public void onRefreshComplete() {

    }

    @Override
    public void onCommentError(int errorCode, String errorMsg) {

    }

    /**
     * A publish status of "no" gets the under-review toast; any other value gets the success
     * toast. Both cases clear the draft and the reply target.
     */
    @Override
    public void onCommentSubmitted(AddCommentInfo info) {
        if ("no".equals(info.getPublishStatus())) {
            showToast("评论审核中，稍后可见");
        } else {
            showToast("评论成功");
        }
        KeyboardUtils.hideKeyboard(getActivity());
        commentInput.setText("");
        commentInput.setHint("聊聊吧...");
        replyTarget = null;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

    /**
     * Dismisses and forgets the current popup; showPopup posts it and onDestroy removes it.
     */
    private Runnable dismissTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (tipPopup != null) {
                tipPopup.dismiss();
                tipPopup = null;
            }
        }
    };

    /**
     * A guest is sent to login. Whitespace-only text is ignored, but the untrimmed text is what
     * gets sent.
     */
    private void sendComment() {
        String commentContent = commentInput.getText().toString();
        if (ServiceLocator.get(LoginService.class).isLogin()) {
            if (!TextUtils.isEmpty(commentContent.trim())) {
                JSONObject params = new JSONObject();
                params.put("sid", roomId);
                params.put("type", 1);
                params.put("identity", "fans");
                params.put("content", commentContent);
                params.put("doCommentId", ServiceLocator.get(LoginService.class).getUserId());
                params.put("doCommentName", ServiceLocator.get(LoginService.class).getUserName());
                params.put("doCommentPortrait", ServiceLocator.get(LoginService.class).getUserPortrait());
                // Reply fields link the comment to the parent comment and its author; without a
                // reply target a top-level comment is posted.
                if (replyTarget != null) {
                    params.put("pid", replyTarget.commentId);
                    params.put("beCommentedId", replyTarget.doCommentId);
                    params.put("beCommentedName", replyTarget.doCommentName);
                    params.put("beCommentedIdentity", replyTarget.identity);
                }
                inputPresenter.sendComment(params.toString());
            }
        } else {
            ActivityRouter.toLogin(getActivity());
        }
    }

    /**
     * Clears any earlier text and shows the reply hint when a reply target exists; otherwise the
     * current hint stays.
     */
    private void showCommentInput() {
        if (commentEnabled) {
            inputLayout.setVisibility(View.VISIBLE);
            commentInput.requestFocus();
            commentInput.setText("");
            if (replyTarget != null) {
                commentInput.setHint("回复：" + replyTarget.doCommentName);
            }
            KeyboardUtils.showKeyboard(commentInput);
        } else {
            showToast("当前直播不可评论～");
        }
    }

    @Override
    public void setTotalFans(Integer total) {

    }

    /**
     * Chat-type messages are added to the list right away. Status handling is posted to the UI
     * thread, where types 19, 9, 10/11 and 20 map to end, pause, live and cancel. Types 2 and 3,
     * and all other types, leave the status empty.
     */
    @Override
    public void onImMessage(Msg im) {
        final ChatMsg chatMsg = ChatMsgParser.parse(im);
        if (null != chatMsg) {
            if (ChatMsgParser.isChatType(chatMsg.type)) {
                chatView.addMessage(chatMsg);
            }
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String status = "";
                    if (chatMsg.type == 2 || chatMsg.type == 3) {
                        status = "";
                    } else if (chatMsg.type == 19) {
                        status = "end";
                        headerLayout.setLiveStatus(status);
                    } else if (chatMsg.type == 9) { //暂停
                        status = "pause";
                        headerLayout.setLiveStatus(status);
                    } else if (chatMsg.type == 10 || chatMsg.type == 11) { // 直播恢复
                        status = "live";
                        headerLayout.setLiveStatus(status);
                    } else if (chatMsg.type == 20) {
                        status = "cancel";
                    } else if (chatMsg.type == 12) {
                        // A hot-sale message refreshes an open goods dialog. Otherwise it reveals
                        // the hot-sale button and shows the message popup above it.
                        ThreadUtils.runOnUiThread(() -> {
                            if (hotSaleDialog != null && hotSaleDialog.isVisible()) {
                                hotSaleDialog.refreshGoods();
                            } else {
                                hotSaleButton.setVisibility(View.VISIBLE);
                                showPopup(chatMsg);
                            }
                        });
                    }
                    // Runs for every parsed message, but an empty status returns at once inside
                    // handleLiveStatus.
                    handleLiveStatus(status);
                }
            });
        }
    }

    /**
     * A new dialog is built for each tap, with manage options hidden, for the tapped user.
     */
    private void showTipDialog(String fanId){
        tipDialog = new UserActionDialog(getActivity());
        tipDialog.setOnDismissListener(dismissListener);
        tipDialog.setShowManage(false);
        tipDialog.setUser(false, fanId);
        tipDialog.show();
    }
}
