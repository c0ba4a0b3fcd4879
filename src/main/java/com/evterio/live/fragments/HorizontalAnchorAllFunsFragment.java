/*
 * Runs the landscape overlay an anchor sees while broadcasting: a chat list, gift banners, like
 * hearts, comment entry, and buttons that open dialogs or pass camera actions to the host through
 * CameraActionListener and BackClickListener. newInstance packs the room id and name into
 * arguments. loadData reads them and asks the injected AudiencePresenter for room info. onResume
 * joins the IM room and onStop leaves it. Incoming IM messages are parsed, and chat-type ones are
 * appended to the chat view. Comments the anchor types go out through CommentPresenter and may
 * carry a reply target chosen by tapping a chat item. Most dialogs share one dismiss listener that
 * casts the host to FullScreenBaseActivity to restore full screen, so the host must be of that
 * type.
 */
package com.evterio.live.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.config.AppConfig;
import com.evterio.base.inject.annotation.Inject;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.live.BaseMessageFragment;
import com.evterio.live.FullScreenBaseActivity;
import com.evterio.live.R;
import com.evterio.live.adapter.ChatMsgsAdapter;
import com.evterio.live.adapter.viewholder.ChatItemListener;
import com.evterio.live.anim.GiftAnimations;
import com.evterio.live.anim.GiftAnimator;
import com.evterio.live.model.AddCommentInfo;
import com.evterio.live.model.ChatMsg;
import com.evterio.live.model.DefaultSettings;
import com.evterio.live.model.FansInfo;
import com.evterio.live.model.LiveRoomInfo;
import com.evterio.live.model.LiveRoomStatisticsInfo;
import com.evterio.live.model.SendGiftBean;
import com.evterio.live.presenter.AnchorContract;
import com.evterio.live.presenter.AudiencePresenter;
import com.evterio.live.presenter.CommentPresenter;
import com.evterio.live.presenter.CommentView;
import com.evterio.live.presenter.LiveRoomContract;
import com.evterio.live.presenter.LiveRoomPresenter;
import com.evterio.live.util.ChatMsgParser;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.live.widget.AnchorMenuDialog;
import com.evterio.live.widget.CommentDialog;
import com.evterio.live.widget.FilterDialog;
import com.evterio.live.widget.GoodsListDialog;
import com.evterio.live.widget.ProfileDialog;
import com.evterio.live.widget.RankingListAndWatchersListDialog;
import com.evterio.live.widget.UserActionDialog;
import com.evterio.ui.chat.SimpleChatView;
import com.evterio.ui.gift.GiftsLayout;
import com.evterio.ui.heartlayout.HeartView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yunshi.im.ImManager;
import com.yunshi.im.model.Msg;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 横屏AllFuns模式主播实景界面
 */
public class HorizontalAnchorAllFunsFragment extends BaseMessageFragment<LiveRoomPresenter> implements View.OnClickListener,
        LiveRoomContract.LiveRoomView, AnchorContract.AnchorView, CommentView.LiveView {
    private SimpleChatView<ChatMsg, ChatMsgsAdapter> chatView;
    private ChatMsgsAdapter chatAdapter;
    private GiftsLayout giftsLayout;
    private HeartView heartView;
    /**
     * Holds the name last picked in FilterDialog or set through setNickname. The next FilterDialog
     * opens on this value, so the dialog always starts from the current choice.
     */
    private String nickname;

    private ImageView backImage;
    private ImageView goodsListImage;
    private ImageView anchorMenuImage;
    private ImageView shareImage;
    private ImageView rankingImage;
    private LinearLayout commentLayout;
    private TextView addCommentText;
    private LinearLayout bottomLayout;
    private TextView closeBigFontText;
    private ImageView anchorHeadImage;
    private TextView anchorNameText;
    private TextView likeNumText;

    /**
     * Kept as a field so the menu callbacks can dismiss the dialog that fired them. Each tap on
     * the menu button replaces it with a new instance.
     */
    private AnchorMenuDialog anchorMenuDialog;
    /**
     * Both listeners are supplied by the host. Every forward is null-checked, so camera and back
     * actions are silently dropped until the host registers a listener.
     */
    private CameraActionListener cameraActionListener;
    private BackClickListener backClickListener;
    //房间ID
    private String roomId;
    //房间名称
    private String roomName;
    private CommentDialog commentDialog;
    /**
     * The chat message the next comment answers. It is set by tapping another user's message and
     * read when the text is sent. It is cleared on cancel or after a publish result, so a later
     * plain comment does not go out as a reply.
     */
    private ChatMsg replyTarget;
    /**
     * Injected rather than built by createPresenter. The outcome of sendComment is handled by the
     * CommentView callbacks further down.
     */
    @Inject
    private CommentPresenter commentPresenter;
    /**
     * Used only by loadData to query the room. The LiveRoomPresenter returned by createPresenter
     * is a separate object, used here for room statistics.
     */
    @Inject
    private AudiencePresenter roomPresenter;

    /**
     * Attached to every dialog this class opens except UserActionDialog, so closing any of them
     * calls restoreFullScreen.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            restoreFullScreen();
        }
    };

    private CommentDialog.TextSendListener commentSendListener = new CommentDialog.TextSendListener() {
        @Override
        public void onSend(String s) {
            // Whitespace-only input is dropped. The untrimmed text is what gets sent, so leading
            // and trailing spaces are kept.
            if (TextUtils.isEmpty(s.trim())) {
                return;
            }
            // Built as JSON text because sendComment takes a string. The author fields are read
            // from LoginService on every send rather than cached.
            JSONObject params = new JSONObject();
            params.put("sid", roomId);
            params.put("type", Integer.valueOf(1));
            params.put("identity", "anchor");
            params.put("content", s);
            params.put("doCommentId", ServiceLocator.get(LoginService.class).getUserId());
            params.put("doCommentName", ServiceLocator.get(LoginService.class).getUserName());
            params.put("doCommentPortrait", ServiceLocator.get(LoginService.class).getUserPortrait());
            // Reply fields are added only when a message was tapped. pid points at the answered
            // comment and the beCommented fields copy its author; a top-level comment carries none
            // of them.
            if (replyTarget != null) {
                params.put("pid", replyTarget.commentId);
                params.put("beCommentedId", replyTarget.doCommentId);
                params.put("beCommentedName", replyTarget.doCommentName);
                params.put("beCommentedIdentity", replyTarget.identity);
            }
            // replyTarget is not cleared here. It stays set until onCommentPublished or onCancel
            // runs.
            commentPresenter.sendComment(params.toString());
        }

        @Override
        public void onCancel(String s) {
            // Cancelling drops the pending reply, so the next comment starts as a top-level one.
            replyTarget = null;
        }
    };

    /**
     * The share content is fixed text and is not derived from roomId or roomName. Of the share
     * callbacks, only a cancel does anything, and it restores full screen.
     */
    private void shareCurrentRoom() {
        ShareContent content = new ShareContent();
        content.title = "直播";
        content.text = "";
        content.url = "https://www.baidu.com";
        content.description = " ";
        ServiceLocator.get(IShare.class).setShareListener(new IShare.ShareListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onCancel() {
                restoreFullScreen();
            }

            @Override
            public void onComplete(IShare.Platform platform) {
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent content) {
            }
        });
        // The copy-link entry is offered and SMS is hidden. The copy callback registered below has
        // an empty body.
        content.showCopyLink = true;
        content.showSms = false;
        ServiceLocator.get(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {

            }
        });
        ServiceLocator.get(IShare.class).share(getActivity(), content);
    }

    /**
     * Casts the host activity, so this throws ClassCastException under any other host. It throws
     * NullPointerException if it runs after detach, when getActivity returns null.
     */
    private void restoreFullScreen() {
        FullScreenBaseActivity activity = (FullScreenBaseActivity) getActivity();
        activity.exitFullScreen();
    }

    /**
     * Joins only when the IM client already reports a login. Otherwise nothing happens, and no
     * messages reach onMessageReceived until a later resume finds it logged in.
     */
    private void joinImRoom() {
        if (ImManager.getInstance().isLoggedIn()) {
            ImManager.getInstance().joinRoom(getActivity(), AppConfig.IM_APP_ID, AppConfig.IM_HOST, AppConfig.IM_CHANNEL, ServiceLocator.get(LoginService.class).getUserId(), ServiceLocator.get(LoginService.class).getUserName(), ServiceLocator.get(LoginService.class).getToken(), roomId, roomName);
        }
    }

    /**
     * Builds a fresh dialog on each call and stores it in commentDialog so that onCommentBanned
     * and onCommentPublished can close it. The reply target is not passed in; it is read from the
     * field when the text is sent.
     */
    private void showCommentDialog() {
        commentDialog = new CommentDialog(getActivity(), R.style.dialog_center);
        commentDialog.setmOnTextSendListener(commentSendListener);
        commentDialog.show();
        // The dismiss listener is attached after show. It still fires, because the dismissal
        // happens later.
        commentDialog.setOnDismissListener(dismissListener);
    }

    /**
     * Switches the chat between a normal 258x122 dp box and an enlarged 360x180 dp box with
     * compact adapter rows. In enlarged mode the bottom bar and the gifts become INVISIBLE, which
     * keeps their space in the layout. closeBigFont appears as the only control that calls this
     * with false.
     */
    private void setBigFontMode(boolean enable) {
        chatAdapter.setCompactMode(enable);
        // The view's existing layout params object is changed in place; no new params object is
        // set on the view.
        ViewGroup.LayoutParams params = chatView.getLayoutParams();
        if (enable) {
            params.width = ScreenUtils.dpToPx(getActivity(), 360);
            params.height = ScreenUtils.dpToPx(getActivity(), 180);
            bottomLayout.setVisibility(View.INVISIBLE);
            giftsLayout.setVisibility(View.INVISIBLE);
            closeBigFontText.setVisibility(View.VISIBLE);
        } else {
            params.width = ScreenUtils.dpToPx(getActivity(), 258);
            params.height = ScreenUtils.dpToPx(getActivity(), 122);
            bottomLayout.setVisibility(View.VISIBLE);
            giftsLayout.setVisibility(View.VISIBLE);
            closeBigFontText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // With no arguments both fields become empty strings. With arguments but a missing key,
        // getString yields null; newInstance always sets both keys.
        roomId = getArguments() != null ? getArguments().getString("roomId") : "";
        roomName = getArguments() != null ? getArguments().getString("roomName") : "";
        roomPresenter.queryRoomInfo(roomId);
    }

    /**
     * Sends roomId to the LiveRoomPresenter. It is triggered by the back button, and the
     * onRoomStatistics override in this class is empty.
     */
    public void requestRoomStatistics() {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        presenter.requestRoomStatistics(params);
    }

    @Override
    public void onTokenInvalid() {
        showToast("Token验证失败，请重新登录");
        ServiceLocator.get(LoginService.class).logout();
        ActivityRouter.openLogin(getActivity());
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (view == commentLayout) {
            showCommentDialog();
        } else if (view == goodsListImage) {
            GoodsListDialog dialog = new GoodsListDialog(getActivity());
            dialog.setOnDismissListener(dismissListener);
            dialog.setFullScreen(true);
            dialog.show();
        } else if (view == anchorMenuImage) {
            // A new menu dialog per tap replaces the field, so the callbacks in menuClickListener
            // dismiss the latest one.
            anchorMenuDialog = new AnchorMenuDialog(getActivity());
            anchorMenuDialog.setOnDismissListener(dismissListener);
            anchorMenuDialog.setFullScreen(true);
            anchorMenuDialog.setSettings(new DefaultSettings());
            anchorMenuDialog.setOnMenuOnclickListener(menuClickListener);
            anchorMenuDialog.show();
        } else if (view == closeBigFontText) {
            setBigFontMode(false);
        } else if (view == shareImage) {
            shareCurrentRoom();
        } else if (view == backImage) {
            // The back button does not leave the screen directly; it only requests room
            // statistics. The host's back listener is invoked from onRoomExited instead.
            requestRoomStatistics();
        } else if (view == rankingImage) {
            RankingListAndWatchersListDialog dialog = new RankingListAndWatchersListDialog();
            dialog.setOnDismissListener(dismissListener);
            dialog.setFullScreen(true);
            // Unlike the other dialogs, this one is shown through the child fragment manager under
            // a fixed tag.
            dialog.show(getChildFragmentManager(), "ranking&watcher");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rejoins on every resume, because onStop leaves the room.
        joinImRoom();
    }

    @Override
    public void onStop() {
        super.onStop();
        ImManager.getInstance().leaveRoom();
    }

    @Override
    public void onCommentBanned() {
        // commentDialog stays null until the first call to showCommentDialog.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        showToast("您已被管理员禁言，无法进行评论");
    }

    @Override
    public void onTokenExpired() {
        showToast("Token已过期，请重新登录");
        ServiceLocator.get(LoginService.class).logout();
        ActivityRouter.openLogin(getActivity());
    }

    @Override
    public void onRoomLoaded(LiveRoomInfo info) {

    }

    public void setBackOnclickListener(BackClickListener listener) {
        backClickListener = listener;
    }

    public void setOnCameraActionClickListener(CameraActionListener listener) {
        cameraActionListener = listener;
    }

    @Override
    public void onRoomExited() {
        // Forwards to the host's back listener if one is registered; otherwise the event is
        // ignored.
        if (backClickListener != null) {
            backClickListener.onBackPressed();
        }
    }

    /**
     * Handles actions from AnchorMenuDialog. Camera toggles go straight to cameraActionListener.
     * Beauty, filter and big-font first dismiss the menu. Profile opens its dialog on top of the
     * still-open menu.
     */
    private AnchorMenuDialog.MenuClickListener menuClickListener = new AnchorMenuDialog.MenuClickListener() {

        @Override
        public void onBeautyClicked() {
            if (anchorMenuDialog != null) {
                anchorMenuDialog.dismiss();
            }
            if (cameraActionListener != null) {
                cameraActionListener.onBeautyClicked();
            }
        }

        @Override
        public void onFilterClicked() {
            if (anchorMenuDialog != null) {
                anchorMenuDialog.dismiss();
            }
            // The dialog opens editable on the current nickname and reports the chosen name back
            // through nicknameListener.
            FilterDialog filterDialog = new FilterDialog(getActivity());
            filterDialog.setOnDismissListener(dismissListener);
            filterDialog.setNicknameListener(nicknameListener);
            filterDialog.setNickname(nickname);
            filterDialog.setCanEdit(true);
            filterDialog.show();
        }

        @Override
        public void onBigFontClicked() {
            if (anchorMenuDialog != null) {
                anchorMenuDialog.dismiss();
            }
            setBigFontMode(true);
        }

        @Override
        public void onProfileClicked() {
            ProfileDialog profileDialog = new ProfileDialog(getActivity());
            profileDialog.setOnDismissListener(dismissListener);
            profileDialog.setFullScreen(true);
            profileDialog.show();
        }

        @Override
        public void onSwitchCamera(boolean on) {
            // The on flag is not passed on, because the host's onSwitchCamera takes no argument.
            if (cameraActionListener != null) {
                cameraActionListener.onSwitchCamera();
            }
        }

        @Override
        public void onMirrorToggled(boolean mirror) {
            if (cameraActionListener != null) {
                cameraActionListener.onMirrorToggled(mirror);
            }
        }

        @Override
        public void onFlashToggled(boolean on) {
            if (cameraActionListener != null) {
                cameraActionListener.onFlashToggled(on);
            }
        }

        @Override
        public void onPauseToggled(boolean paused) {
            if (cameraActionListener != null) {
                cameraActionListener.onPauseToggled(paused);
            }
        }

        @Override
        public void onMuteToggled(boolean muted) {
            if (cameraActionListener != null) {
                cameraActionListener.onMuteToggled(muted);
            }
        }
    };

    /**
     * The chosen name is kept for the next FilterDialog and passed to the host as the filter
     * change, so nickname and the active filter stay in step.
     */
    private FilterDialog.NicknameListener nicknameListener = new FilterDialog.NicknameListener() {
        @Override
        public void onNickname(String name) {
            nickname = name;
            if (cameraActionListener != null) {
                cameraActionListener.onFilterChanged(name);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_anthor_horizontalallfuns_layout;
    }

    @Override
    protected LiveRoomPresenter createPresenter() {
        return new LiveRoomPresenter();
    }

    /**
     * The arguments bundle is the only way roomId and roomName reach loadData, so instances should
     * be created here rather than with the bare constructor.
     */
    public static HorizontalAnchorAllFunsFragment newInstance(String roomId, String roomName, boolean isDeviceLive) {
        HorizontalAnchorAllFunsFragment fragment = new HorizontalAnchorAllFunsFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("roomName", roomName);
        args.putBoolean("isDeviceLive", isDeviceLive);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.show(getActivity(), toast);
    }

    /**
     * Lets the host set the value that FilterDialog shows and edits.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Implemented by the host screen. Each method is called from menuClickListener, except
     * onFilterChanged, which comes from nicknameListener.
     */
    public interface CameraActionListener {
        void onBeautyClicked();

        void onSwitchCamera();

        void onMirrorToggled(boolean mirror);

        void onFlashToggled(boolean on);

        void onPauseToggled(boolean paused);

        void onMuteToggled(boolean muted);

        void onFilterChanged(String filterName);
    }

    public interface BackClickListener {
        void onBackPressed();
    }

    /**
     * Binds the view fields, wires seven buttons to onClick, and sets up the gift, like and chat
     * handlers. It must run before any method that touches those fields, such as setBigFontMode or
     * onMessageReceived.
     */
    @Override
    public void initViews(View rootView) {
        backImage = rootView.findViewById(R.id.backImg);
        giftsLayout = rootView.findViewById(R.id.giftsLayout);
        heartView = rootView.findViewById(R.id.mHeartLayout);
        heartView.setHeartResource(R.drawable.live_roomdetail_like_icon);
        chatView = rootView.findViewById(R.id.simpleChatView);
        // The chat view is given no presenter here; messages reach it through addMessage in
        // onMessageReceived.
        chatView.initPresenter(null, null);
        chatAdapter = new ChatMsgsAdapter(null);
        chatView.attachAdapter(chatAdapter).selectPosition(50).refreshMessages();
        goodsListImage = rootView.findViewById(R.id.goodsList);
        anchorMenuImage = rootView.findViewById(R.id.anchorMenus);
        shareImage = rootView.findViewById(R.id.share);
        commentLayout = rootView.findViewById(R.id.commentLayout);
        addCommentText = rootView.findViewById(R.id.addComment);
        bottomLayout = rootView.findViewById(R.id.bottomLayout);
        closeBigFontText = rootView.findViewById(R.id.closeBigFont);
        rankingImage = rootView.findViewById(R.id.mRankingList);
        anchorHeadImage = rootView.findViewById(R.id.anthorHead);
        anchorNameText = rootView.findViewById(R.id.anchorName);
        likeNumText = rootView.findViewById(R.id.likeNum);

        backImage.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        goodsListImage.setOnClickListener(this);
        anchorMenuImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        closeBigFontText.setOnClickListener(this);
        rankingImage.setOnClickListener(this);

        // Two fixed sample gifts that the gift666 and giftSugar buttons feed to the banner. Each
        // tap passes the same bean instance again.
        final SendGiftBean gift666 = new SendGiftBean(2, 2, "马甲", "666", R.drawable.good, 3000L);
        final SendGiftBean giftSugar = new SendGiftBean(1, 1, "测试用户", "糖果", R.drawable.tg, 2700L);

        rootView.findViewById(R.id.gift666).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                giftsLayout.addGift(gift666);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rootView.findViewById(R.id.giftSugar).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                giftsLayout.addGift(giftSugar);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        new Random();
        // Each tap adds one heart animation; no count or request is tied to it.
        rootView.findViewById(R.id.addLike).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                heartView.addHeart();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // getView fills a fresh banner for a gift. isSameGift matches gifts by id and sender.
        // updateView raises the count on an existing banner. The fade hooks supply the entry and
        // exit animations.
        giftsLayout.setGiftAdapter(new GiftsLayout.GiftAdapter<SendGiftBean>() {


            @Override
            public void onKickEnd(SendGiftBean theSendGiftBean) {
                LogUtils.logInfo("GiftKick", "onKickEnd:" + theSendGiftBean.getTheGiftId() + "," + theSendGiftBean.getGiftName() + "," + theSendGiftBean.getUserName() + "," + theSendGiftBean.getTheGiftCount());
            }

            @Override
            public View getView(View giftView, SendGiftBean theSendGiftBean) {

                ImageView mImageView = (ImageView) giftView.findViewById(R.id.iv_gift_img);
                TextView mTvGiftAddCount = (TextView) giftView.findViewById(R.id.tv_gift_amount);
                TextView mTvGiftName = (TextView) giftView.findViewById(R.id.tv_user_name);
                TextView mTvFromName = (TextView) giftView.findViewById(R.id.tv_gift_name);

                // The running count starts at this send size, so it must be set here before
                // updateView adds to it.
                mTvGiftAddCount.setText("x" + theSendGiftBean.getTheSendGiftSize());
                theSendGiftBean.setTheGiftCount(theSendGiftBean.getTheSendGiftSize());

                mImageView.setImageResource(theSendGiftBean.getGiftImg());
                mTvGiftName.setText(theSendGiftBean.getUserName() + "\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a");
                mTvFromName.setText("送了 " + theSendGiftBean.getGiftName());

                return giftView;
            }

            @Override
            public View updateView(View giftView, SendGiftBean oldGift, SendGiftBean newGift) {

                ImageView mImageView = (ImageView) giftView.findViewById(R.id.iv_gift_img);
                TextView mTvGiftAddCount = (TextView) giftView.findViewById(R.id.tv_gift_amount);

                // The step is the old gift's send size, not the new gift's. With a send size of 2,
                // a banner that getView set to x2 shows x4 after one update and x6 after the next.
                int count = oldGift.getTheGiftCount() + oldGift.getTheSendGiftSize();
                mTvGiftAddCount.setText("x" + count);
                mImageView.setImageResource(oldGift.getGiftImg());

                new GiftAnimator().bounce(mTvGiftAddCount);

                // Stored back on oldGift so the next update adds to the new total.
                oldGift.setTheGiftCount(count);

                return giftView;
            }

            @Override
            public boolean isSameGift(SendGiftBean gift1, SendGiftBean gift) {
                // Two sends count as the same gift only when both the gift id and the sender id
                // match, so the same gift from two users is not merged.
                return gift1.getTheGiftId() == gift.getTheGiftId() && gift1.getTheUserId() == gift.getTheUserId();
            }

            @Override
            public void onGiftFaded(SendGiftBean view) {

            }

            @Override
            public void onGiftFadeIn(View giftView) {
                // The banner and its image each get their own show animation. The amount label is
                // hidden while the image animates, then becomes visible with a bounce when that
                // animation ends.
                final TextView mTvGiftAddCount = (TextView) giftView.findViewById(R.id.tv_gift_amount);
                ImageView mImageView = (ImageView) giftView.findViewById(R.id.iv_gift_img);
                Animation animation = GiftAnimations.createShowAnimation(getActivity());
                Animation mTvGiftAnim = GiftAnimations.createShowAnimation(getActivity());
                final GiftAnimator theGifAnimator = new GiftAnimator();
                mTvGiftAnim.setStartTime(500);

                mTvGiftAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mTvGiftAddCount.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mTvGiftAddCount.setVisibility(View.VISIBLE);
                        theGifAnimator.bounce(mTvGiftAddCount);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                giftView.startAnimation(animation);
                mImageView.startAnimation(mTvGiftAnim);
            }

            @Override
            public AnimationSet onGiftFadeOut() {
                // A new float animation set is built on each call for a banner's exit.
                return GiftAnimations.createFloatAnimation(getActivity());
            }

            @Override
            public SendGiftBean getCacheGift(SendGiftBean bean) {
                // Returns a clone rather than the passed bean, so count changes made on the result
                // do not land on the reused sample beans. On CloneNotSupportedException it prints
                // the trace and returns null.
                try {
                    return (SendGiftBean) bean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });

        chatAdapter.setChatListener(new ChatItemListener() {
            @Override
            public void onUserClick(String userId, String userName) {
                // Taps on the anchor's own id or on the name "admin" open nothing. Any other user
                // gets a UserActionDialog for that user id.
                if (ServiceLocator.get(LoginService.class).getUserId().equals(userId) || "admin".equals(userName)) {
                    return;
                }
                UserActionDialog userDialog = new UserActionDialog(getActivity());
                userDialog.setUser(false, userId);
                userDialog.show();
            }

            @Override
            public void onMessageClick(ChatMsg msg) {
                // Tapping someone else's message makes it the reply target and opens the comment
                // dialog. Tapping one's own message only shows a toast and leaves any earlier
                // reply target in place.
                if (!ServiceLocator.get(LoginService.class).getUserId().equals(msg.doCommentId)) {
                    replyTarget = msg;
                    showCommentDialog();
                } else {
                    showToast("不能回复自己");
                }
            }
        });
    }

    @Override
    public void onCommentPublished(AddCommentInfo addCommentInfo) {
        // A publish status of "no" is reported as held for review. Any other value, including
        // null, is reported as success.
        if ("no".equals(addCommentInfo.getPublishStatus())) {
            showToast("评论审核中，稍后可见");
        } else {
            showToast("评论成功");
        }
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        // Clearing the target here ends the reply, so the next comment is top-level again.
        replyTarget = null;
    }

    @Override
    public void showAnchorInfo(Integer likeNum) {
        // The name and portrait come from the logged-in account; only the like count comes from
        // the caller, formatted by NumberFormatUtils.
        ImageLoader.display(anchorHeadImage, ServiceLocator.get(LoginService.class).getUserPortrait(), R.drawable.base_head_default_icon);
        anchorNameText.setText(ServiceLocator.get(LoginService.class).getUserName());
        likeNumText.setText(NumberFormatUtils.format(likeNum));
    }

    @Override
    public void onUserJoined(int watchers, String message) {

    }

    @Override
    public void onLiveStatusChanged(boolean isOn, boolean canReplay) {

    }

    @Override
    public void onFansInfo(FansInfo fansInfo) {

    }

    @Override
    public void onFollowUpdated() {
    }

    @Override
    public void onMessageReceived(Msg msg) {
        // Messages the parser cannot map come back null and are dropped. Parsed messages that are
        // not chat types are not added to the chat view.
        ChatMsg message = ChatMsgParser.parse(msg);
        if (message != null) {
            if (ChatMsgParser.isChatType(message.type)) {
                chatView.addMessage(message);
            }
            int type = message.type;
        }
    }

    @Override
    public void onRoomInfo(LiveRoomInfo lrInfo) {

    }

    @Override
    public void onRoomStatistics(LiveRoomStatisticsInfo obj) {

    }

    @Override
    public void onRoomClosed() {

    }

    @Override
    public void onStreamEnded() {

    }

    @Override
    public void onAnchorOffline() {

    }
}
