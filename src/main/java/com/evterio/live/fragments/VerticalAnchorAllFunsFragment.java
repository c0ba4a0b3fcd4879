/*
 * Runs the anchor's overlay in a vertical live room. It holds the header, the chat list, floating
 * gifts and hearts, a bottom action bar, and dialogs for comments, fan management, goods, sharing
 * and camera menus. The room id and name come from the fragment arguments. The IM room is joined
 * on resume and left on stop, and incoming IM messages become chat rows and online counts.
 * Comments, kicks and mutes are built as JSON strings for the presenters, and camera menu items
 * are passed to a CameraActionListener set by the host.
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
import com.evterio.base.inject.annotation.Inject;
import com.evterio.base.config.AppConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.live.BaseMessageFragment;
import com.evterio.live.FullScreenBaseActivity;
import com.evterio.live.R;
import com.evterio.live.adapter.ChatMsgsAdapter;
import com.evterio.live.adapter.viewholder.ChatItemListener;
import com.evterio.live.util.ChatMsgParser;
import com.evterio.base.utils.ToastUtils;
import com.evterio.live.model.AddCommentInfo;
import com.evterio.live.model.ChatMsg;
import com.evterio.live.model.DefaultSettings;
import com.evterio.live.model.FansInfo;
import com.evterio.live.model.LiveRoomInfo;
import com.evterio.live.model.LiveRoomStatisticsInfo;
import com.evterio.live.model.SendGiftBean;
import com.evterio.live.widget.AnchorMenuDialog;
import com.evterio.live.widget.CommentDialog;
import com.evterio.live.widget.FansMenuDialog;
import com.evterio.live.widget.FilterDialog;
import com.evterio.live.widget.GoodsListDialog;
import com.evterio.live.widget.ProfileDialog;
import com.evterio.live.widget.UserActionDialog;
import com.evterio.live.widget.VerticalLiveRoomHeaderLayout;
import com.evterio.live.anim.GiftAnimations;
import com.evterio.live.anim.GiftAnimator;
import com.evterio.live.presenter.AnchorContract;
import com.evterio.live.presenter.AudiencePresenter;
import com.evterio.live.presenter.CommentPresenter;
import com.evterio.live.presenter.CommentView;
import com.evterio.live.presenter.LiveRoomContract;
import com.evterio.live.presenter.LiveRoomPresenter;
import com.evterio.ui.chat.SimpleChatView;
import com.evterio.ui.gift.GiftsLayout;
import com.evterio.ui.heartlayout.HeartView;
import com.yunshi.im.ImManager;
import com.yunshi.im.model.Msg;

import sdk.media.live.camera.callback.Callback;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class VerticalAnchorAllFunsFragment extends BaseMessageFragment<LiveRoomPresenter> implements
        View.OnClickListener, LiveRoomContract.LiveRoomView, AnchorContract.AnchorView, CommentView.LiveView {
    /**
     * Used here only to send comments built by commentListener.
     */
    @Inject
    private CommentPresenter commentPresenter;

    /**
     * Used here only by loadData, to query room info for roomId.
     */
    @Inject
    private AudiencePresenter liveRoomPresenter;

    private VerticalLiveRoomHeaderLayout headerLayout;
    private GiftsLayout giftsLayout;
    private SimpleChatView<ChatMsg, ChatMsgsAdapter> chatView;
    private ChatMsgsAdapter chatAdapter;
    private HeartView heartView;
    private ImageView goodsListView, anchorMenusView, shareView;
    private LinearLayout commentLayout;
    private LinearLayout bottomLayout;
    private TextView closeButton;

    /**
     * Set by the host through setElementOnclickListener and called from onHeaderCloseClick. It is
     * separate from the listener that initViews installs on headerLayout itself.
     */
    private VerticalLiveRoomHeaderLayout.OnElementClickListener headerClickListener;

    /**
     * A new menu is built on every open. It is kept so onBigFontClick can dismiss it before
     * switching layout.
     */
    private AnchorMenuDialog menuDialog;
    /**
     * Kept so it can be dismissed after a time is picked or through dismissFansMenu.
     */
    private FansMenuDialog fansMenuDialog;
    /**
     * Kept so the fan card can be dismissed before the mute menu opens.
     */
    private UserActionDialog fansCardDialog;
    /**
     * Kept so it can be dismissed after a comment result or when commenting is forbidden.
     */
    private CommentDialog commentDialog;

    /**
     * Read from the arguments in getLayoutId. It is the room key for the IM join, comments, kicks,
     * mutes and statistics requests.
     */
    private String roomId;
    private String roomName;

    /**
     * The chosen filter. It is set by the filter dialog or by setSelectedValue, and passed to the
     * next FilterDialog so that dialog opens with it marked.
     */
    private String selectedValue;

    private CameraActionListener cameraListener;
    /**
     * The message the next comment replies to, and a non-null value turns the comment into a
     * reply. It is cleared when a reply is cancelled and after each comment result.
     */
    private ChatMsg replyTarget;

    private Callback callback;


    /**
     * Shared by the comment, fan card, goods list and anchor menu dialogs, so closing any of them
     * takes the activity out of full screen.
     */
    private DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            closeFullScreen();
        }
    };

    /**
     * Takes text from the comment dialog and posts it as a JSON comment with type 1 and identity
     * anchor. Reply fields are added only while replyTarget is set.
     */
    private CommentDialog.CommentSendListener commentListener = new CommentDialog.CommentSendListener() {
        @Override
        public void onSendText(String comment) {
            // Whitespace-only text is dropped, but the untrimmed text is what gets sent. For
            // example, "  hi " passes the check and is sent with its spaces.
            if (!TextUtils.isEmpty(comment.trim())) {
                JSONObject map = new JSONObject();
                map.put("sid", roomId);
                map.put("type", 1);
                map.put("identity", "anchor");
                map.put("content", comment);
                // The sender fields come from the logged-in user, so the comment is credited to
                // the anchor.
                map.put("doCommentId", ServiceLocator.get(LoginService.class).getUserId());
                map.put("doCommentName", ServiceLocator.get(LoginService.class).getNickName());
                map.put("doCommentPortrait", ServiceLocator.get(LoginService.class).getPortrait());
                // For a reply, pid is the target's comment id, and the be-commented fields carry
                // the target author's id, name and identity.
                if (replyTarget != null) {
                    map.put("pid", replyTarget.commentId);
                    map.put("beCommentedId", replyTarget.doCommentId);
                    map.put("beCommentedName", replyTarget.doCommentName);
                    map.put("beCommentedIdentity", replyTarget.identity);
                }
                commentPresenter.sendComment(map.toString());
            }
        }

        @Override
        public void onCancelReply(String comment) {
            //清空回复目标
            replyTarget = null;
        }
    };


    /**
     * Handles the fan card's action for one fan: it either kicks the fan or opens the mute menu.
     */
    private UserActionDialog.FansCardListener fansListener = new UserActionDialog.FansCardListener() {
        @Override
        public void onAction(boolean action, String fansId) {
            // true kicks the fan from this room. false closes the card and opens the time menu
            // used to mute the fan.
            if (action) {
                JSONObject param = new JSONObject();
                param.put("liveRoomId", roomId);
                param.put("fansId", fansId);
                presenter.kickFans(param.toString());
            } else {
                if (fansCardDialog != null) {
                    fansCardDialog.dismiss();
                }
                fansMenuDialog = new FansMenuDialog(getActivity());
                fansMenuDialog.setFansId(fansId);
                fansMenuDialog.setOnTimeSelectListener(fansMenuListener);
                fansMenuDialog.show();
            }
        }
    };


    /**
     * Mutes the chosen fan for the picked number of seconds, and closes the menu before sending.
     */
    private FansMenuDialog.FansMenuListener fansMenuListener = new FansMenuDialog.FansMenuListener() {
        @Override
        public void onTimeSelected(String userId, int second) {
            if (fansMenuDialog != null) {
                fansMenuDialog.dismiss();
            }
            JSONObject param = new JSONObject();
            param.put("liveRoomId", roomId);
            param.put("fansId", userId);
            // The duration is sent as a string of seconds, so 600 becomes "600".
            param.put("time", String.valueOf(second));
            presenter.muteFans(param.toString());
        }
    };


    /**
     * Builds fixed share content with copy shown and report hidden, and registers listeners on the
     * IShare service before calling share. Of those listeners, only the cancel callback does
     * anything, and it leaves full screen.
     */
    private void shareRoom() {
        ShareContent content = new ShareContent();
        content.imageUrl = "";
        content.title = "直播";
        content.description = " ";
        content.url = "https://www.baidu.com";
        ServiceLocator.get(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(IShare.Platform platform) {

            }

            @Override
            public void onCancel() {
                closeFullScreen();
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent content) {

            }
        });
        content.showCopy = true;
        content.showReport = false;
        ServiceLocator.get(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
            }
        });
        ServiceLocator.get(IShare.class).share(getActivity(), content);

    }
    /**
     * The host activity must be a FullScreenBaseActivity, or this cast throws.
     */
    private void closeFullScreen() {
        FullScreenBaseActivity activity = (FullScreenBaseActivity)getActivity();
        activity.exitFullScreen();
    }
    private void joinChatRoom() {
        ImManager im = ImManager.getInstance();
        // Joining is skipped with no error when the IM manager is not initialized. The join uses
        // app config ids plus the logged-in user's id, name and token.
        if (im.isInitialized()) {
            im.joinRoom(getActivity(), AppConfig.IM_APP_ID, AppConfig.IM_APP_KEY, AppConfig.COMPANY_ID, ServiceLocator.get(LoginService.class).getUserId(),
                    ServiceLocator.get(LoginService.class).getNickName(), ServiceLocator.get(LoginService.class).getToken(), roomId, roomName);
        }
    }

    /**
     * A new dialog is built each time, so the reply hint matches the current replyTarget. With no
     * target, the dialog keeps its default hint.
     */
    private void showCommentDialog() {
        commentDialog = new CommentDialog(getActivity(), R.style.dialog_center);
        commentDialog.setOnDismissListener(listener);
        commentDialog.setmOnTextSendListener(commentListener);
        if (replyTarget != null) {
            commentDialog.setHint(String.format("回复: %s", replyTarget.doCommentName));
        }
        commentDialog.show();
    }

    @Override
    protected void loadData() {
        // Relies on roomId having been read in getLayoutId.
        liveRoomPresenter.queryRoomInfo(roomId);
    }

    /**
     * Looks up the views, routes the bottom controls to onClick, and installs the listeners for
     * the header, gifts and chat.
     */
    @Override
    public void initViews(View view) {
        headerLayout = view.findViewById(R.id.anchorRoomHeaderLayout);
        ActivityHelper.fitStatusBar(getActivity(), headerLayout);
        // Sets the header up as the anchor's view with a live status.
        headerLayout.setAudientRoom(false);
        headerLayout.setLiveStatus("live");

        giftsLayout = view.findViewById(R.id.giftsLayout);
        heartView = view.findViewById(R.id.mHeartLayout);
        heartView.setHeartResource(R.drawable.live_roomdetail_like_icon);
        chatView = view.findViewById(R.id.simpleChatView);
        chatView.initPresenter(null, null);

        // The adapter starts with no data. Messages arrive later through onMessageReceived.
        chatAdapter = new ChatMsgsAdapter(null);
        chatView.attachAdapter(chatAdapter).selectPosition(50).refreshMessages();
        goodsListView = view.findViewById(R.id.goodsList);
        anchorMenusView = view.findViewById(R.id.anchorMenus);
        shareView = view.findViewById(R.id.share);
        commentLayout = view.findViewById(R.id.commentLayout);

        bottomLayout = view.findViewById(R.id.bottomLayout);
        closeButton = view.findViewById(R.id.closeBigFont);

        // All five controls go to onClick, which tells them apart by view identity.
        commentLayout.setOnClickListener(this);
        goodsListView.setOnClickListener(this);
        anchorMenusView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Two fixed sample gifts. Each tap passes the same bean to giftsLayout, and getCacheGift
        // below returns clones of such beans.
        final SendGiftBean gift666 = new SendGiftBean(2, 2, "马甲", "666", R.drawable.good, 3000);
        final SendGiftBean giftSugar = new SendGiftBean(1, 1, "小白", "糖果", R.drawable.tg, 2700);

        view.findViewById(R.id.gift666).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giftsLayout.addGift(gift666);
            }
        });
        view.findViewById(R.id.giftSugar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giftsLayout.addGift(giftSugar);
            }
        });
        new Random();
        view.findViewById(R.id.addLike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                heartView.addHeart();
            }
        });

        headerLayout.setElementOnclickListener(new VerticalLiveRoomHeaderLayout.OnElementClickListener() {
            @Override
            public void onClose() {
                // The header's close button asks for room statistics for this room.
                requestRoomStatistics();
            }

            @Override
            public void onFocusClick() {

            }
        });
        // Drives the floating gift rows. getView fills a new row, isSameGift decides whether a new
        // gift merges into a row already showing, updateView then raises that row's count, and the
        // fade callbacks supply the animations.
        giftsLayout.setGiftAdapter(new GiftsLayout.GiftAdapter<SendGiftBean>() {
            @Override
            public void onKickEnd(SendGiftBean t) {
                LogUtils.debug("zyfff", "onKickEnd:" + t.getTheGiftId() + "," + t.getGiftName() + "," + t.getUserName() + "," + t.getTheGiftCount());
            }

            // On a gift's first display, the shown amount and the stored running count both start
            // at the bean's send size.
            @Override
            public View getView(View view, SendGiftBean t) {
                ImageView ivGiftImg = (ImageView) view.findViewById(R.id.iv_gift_img);
                TextView tvGiftAmount = (TextView) view.findViewById(R.id.tv_gift_amount);
                TextView tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
                TextView tvGiftName = (TextView) view.findViewById(R.id.tv_gift_name);
                int count = t.getTheSendGiftSize();
                tvGiftAmount.setText("x" + count);
                t.setTheGiftCount(t.getTheSendGiftSize());
                ivGiftImg.setImageResource(t.getGiftImg());
                tvUserName.setText(t.getUserName());
                tvGiftName.setText(("送了 " + t.getGiftName()));
                return view;
            }

            @Override
            public View updateView(View view, SendGiftBean oldT, SendGiftBean newT) {
                ImageView ivGiftImg = (ImageView) view.findViewById(R.id.iv_gift_img);
                TextView tvGiftAmount = (TextView) view.findViewById(R.id.tv_gift_amount);

                // A repeat adds the old bean's send size to its running count, and the new bean's
                // own size is not read. For example, with a send size of 1 the row shows x1, then
                // 1 + 1 = x2, then x3.
                int count = oldT.getTheGiftCount() + oldT.getTheSendGiftSize();
                tvGiftAmount.setText("x" + count);
                ivGiftImg.setImageResource(oldT.getGiftImg());

                GiftAnimator animator = new GiftAnimator();
                animator.bounce(tvGiftAmount);

                // Storing the sum on the old bean is what lets the next repeat continue from it.
                oldT.setTheGiftCount(count);
                return view;
            }

            @Override
            public void onGiftFaded(SendGiftBean sendGiftBean) {

            }


            @Override
            public void onGiftFadeIn(View view) {
                final TextView tvGiftAmount = (TextView) view.findViewById(R.id.tv_gift_amount);
                final ImageView ivGiftImg = (ImageView) view.findViewById(R.id.iv_gift_img);

                // The row and the gift image each get their own show animation. The amount text is
                // hidden while the image animates and bounces into view when that animation ends.
                Animation viewAnim = GiftAnimations.createShowAnimation(getActivity());
                Animation giftAnim = GiftAnimations.createShowAnimation(getActivity());

                final GiftAnimator animator =  new GiftAnimator();

                giftAnim.setStartTime(500);

                giftAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvGiftAmount.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvGiftAmount.setVisibility(View.VISIBLE);
                        animator.bounce(tvGiftAmount);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                view.startAnimation(viewAnim);
                ivGiftImg.startAnimation(giftAnim);
            }


            @Override
            public AnimationSet onGiftFadeOut() {
                // A new fade-out animation is created on each call.
                return GiftAnimations.createFloatAnimation(getActivity());
            }

            @Override
            public boolean isSameGift(SendGiftBean oldT, SendGiftBean newT) {
                // Two gifts merge into one row only when both the gift id and the sender id match.
                if (oldT.getTheGiftId() == newT.getTheGiftId() && oldT.getTheUserId() == newT.getTheUserId()) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public SendGiftBean getCacheGift(SendGiftBean t) {
                // Returns a clone so the layout holds its own bean. If cloning is not supported,
                // it returns null.
                SendGiftBean sendGiftBean = null;
                try {
                    sendGiftBean = (SendGiftBean) t.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return sendGiftBean;
            }
        });

        // Tapping a name opens fan management, and tapping a message starts a reply.
        chatAdapter.setChatListener(new ChatItemListener() {
            @Override
            public void onUserClick(String fansId, String fansName) {
                // Tapping your own name or the name admin does nothing. Any other name opens the
                // fan card.
                if (ServiceLocator.get(LoginService.class).getUserId().equals(fansId) || "admin".equals(fansName)) {
                    return;
                }
                showFansCard(fansId);
            }

            @Override
            public void onMessageClick(ChatMsg target) {
                // Any message not sent by the logged-in user becomes the reply target. Tapping
                // your own message only shows a toast.
                if (!ServiceLocator.get(LoginService.class).getUserId().equals(target.doCommentId)) {
                    replyTarget = target;
                    showCommentDialog();
                } else {
                    showToast("不能回复自己");
                }
            }
        });

    }

    /**
     * Opens the fan card with management shown. Its actions go to fansListener, and dismissing it
     * leaves full screen.
     */
    private void showFansCard(String fansId) {
        fansCardDialog = new UserActionDialog(getActivity());
        fansCardDialog.setOnDismissListener(listener);
        fansCardDialog.setShowManage(true);
        fansCardDialog.setUser(true, fansId);
        fansCardDialog.setOnActionListener(fansListener);
        fansCardDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new dialog where one is needed. The anchor menu sends its items to
        // menuListener.
        if (v == commentLayout) {
            showCommentDialog();
        } else if (v == goodsListView) {
            GoodsListDialog dialog = new GoodsListDialog(getActivity());
            dialog.setOnDismissListener(listener);
            dialog.show();
        } else if (v == anchorMenusView) {
            menuDialog = new AnchorMenuDialog(getActivity());
            menuDialog.setOnDismissListener(listener);
            menuDialog.setSettings(new DefaultSettings());
            menuDialog.setOnMenuOnclickListener(menuListener);
            menuDialog.show();
        }  else if (v == closeButton) {
            // The close button is only visible in compact mode, so tapping it returns to the
            // normal layout.
            setCompactMode(false);
        } else if (v == shareView) {
            shareRoom();
        }
    }

    /**
     * true makes the chat area 351x286 dp, hides the bottom bar and shows the close button. false
     * sets 258x194 dp, shows the bar and hides the button. The chat adapter is told the mode as
     * well.
     */
    private void setCompactMode(boolean compact) {
        chatAdapter.setCompactMode(compact);
        ViewGroup.LayoutParams params = chatView.getLayoutParams();
        if (compact) {
            params.width = ScreenUtils.dp2px(getActivity(), 351);
            params.height = ScreenUtils.dp2px(getActivity(), 286);
            bottomLayout.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            params.width = ScreenUtils.dp2px(getActivity(), 258);
            params.height = ScreenUtils.dp2px(getActivity(), 194);
            bottomLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Camera items are passed to cameraListener and ignored when none is set. Filter, big font and
     * profile are handled here.
     */
    private AnchorMenuDialog.AnchorMenuListener menuListener = new AnchorMenuDialog.AnchorMenuListener() {
        @Override
        public void onBeautyClick() {
            if (cameraListener != null) {
                cameraListener.onBeautyClicked();
            }
        }

        @Override
        public void onFilterClick() {
            // The filter dialog opens with the last chosen filter marked and reports back through
            // selectListener.
            FilterDialog dialog = new FilterDialog(getActivity());
            dialog.setOnFilterSelectListener(selectListener);
            dialog.setSelectedFilter(selectedValue);
            dialog.show();
        }

        @Override
        public void onBigFontClick() {
            // The menu is closed before the layout switches to compact mode.
            if (menuDialog != null) {
                menuDialog.dismiss();
            }
            setCompactMode(true);
        }

        @Override
        public void onProfileClick() {
            ProfileDialog dialog = new ProfileDialog(getActivity());
            dialog.show();
        }

        @Override
        public void onSwitchCameraClick(boolean toggled) {
            if (cameraListener != null) {
                cameraListener.onSwitchCamera();
            }
        }

        @Override
        public void onFlashChanged(boolean toggled) {
            if (cameraListener != null) {
                cameraListener.onFlashToggled(toggled);
            }
        }

        @Override
        public void onPauseChanged(boolean toggled) {
            if (cameraListener != null) {
                cameraListener.onPauseToggled(toggled);
            }
        }

        @Override
        public void onMirrorChanged(boolean toggled) {
            if (cameraListener != null) {
                cameraListener.onMirrorToggled(toggled);
            }
        }

        @Override
        public void onMuteChanged(boolean toggled) {
            if (cameraListener != null) {
                cameraListener.onMuteToggled(toggled);
            }
        }
    };

    private FilterDialog.FilterListener selectListener = new FilterDialog.FilterListener() {
        @Override
        public void onFilterSelected(String value) {
            // The choice is stored even with no camera listener, so the next filter dialog still
            // shows it.
            selectedValue = value;
            if (cameraListener != null) {
                cameraListener.onFilterSelected(value);
            }
        }
    };

    public void setElementOnclickListener(VerticalLiveRoomHeaderLayout.OnElementClickListener listener) {
        headerClickListener = listener;
    }

    /**
     * Set by the host. Until it is set, every camera menu action does nothing.
     */
    public void setOnCameraActionClickListener(CameraActionListener listener) {
        cameraListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onStop, so the room is joined again each time the fragment resumes.
        joinChatRoom();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaves the IM room joined in onResume.
        ImManager im = ImManager.getInstance();
        im.leaveRoom();
    }


    @Override
    public void onRoomInfoLoaded(LiveRoomInfo roomInfo) {

    }

    @Override
    public void onRoomInfoUpdated(LiveRoomInfo roomInfo) {

    }

    @Override
    public void onStatisticsLoaded(LiveRoomStatisticsInfo statistics) {

    }

    @Override
    public void onFansLoaded(FansInfo fansInfo) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onUserEvent(int userId, String userName) {

    }

    @Override
    public void onPlayStateChanged(boolean isPlaying, boolean isPaused) {

    }

    @Override
    public void onPlayPaused() {

    }

    @Override
    public void onHeaderCloseClick() {
        // Calls the host's listener only if one was set through setElementOnclickListener.
        if (headerClickListener != null) {
            headerClickListener.onClose();
        }
    }

    /**
     * Any status value just reloads the anchor info in the header.
     */
    @Override
    public void onHeaderRefresh(Integer status) {
        headerLayout.refreshAnchorInfo();
    }

    @Override
    public void onCommentResult(AddCommentInfo commentInfo) {
        // A publish status of no means the comment awaits review. Any other value, including null,
        // is treated as published.
        if ("no".equals(commentInfo.getPublishStatus())) {
            showToast("评论审核中，稍后可见");
        } else {
            showToast("评论成功");
        }
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        // Clearing the target means the next comment is a plain one unless a message is tapped
        // again.
        replyTarget = null;
    }

    @Override
    public void onMessageReceived(Msg msg) {
        // The parser may return null, and then the message is ignored.
        ChatMsg chatMsg = ChatMsgParser.parse(msg);
        if (chatMsg != null) {
            // Only chat types go into the list. Types 2 and 3 also carry an online count, and one
            // message can do both.
            if (ChatMsgParser.isChatType(chatMsg.type)) {
                chatView.addMessage(chatMsg);
            }
            //更新房间在线人数
            if (chatMsg.type == 2 || chatMsg.type == 3) {
                updateOnlineCount(chatMsg.onlineCount);
            }
        }
    }

    private void updateOnlineCount(int onlineCount) {
        //更新房间在线人数
        headerLayout.setOnlineNum(onlineCount);
    }

    @Override
    public void onCommentForbidden() {
        // Closes the comment dialog and tells the user they are muted. replyTarget is left as it
        // is.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        showToast("您已被管理员禁言，无法进行评论");
    }


    @Override
    public void onTokenExpired() {
        // Both token failures log the user out and send them to the login screen.
        showToast("Token已过期，请重新登录");
        ServiceLocator.get(LoginService.class).logout();
        ActivityRouter.toLogin(getActivity());
    }

    @Override
    public void onTokenInvalid() {
        showToast("Token验证失败，请重新登录");
        ServiceLocator.get(LoginService.class).logout();
        ActivityRouter.toLogin(getActivity());
    }

    @Override
    protected LiveRoomPresenter createPresenter() {
        return new LiveRoomPresenter();
    }

    @Override
    protected int getLayoutId() {
        // roomId and roomName are taken from the arguments here. With no arguments both become
        // empty strings, and if an argument key is missing getString returns null.
        roomId = getArguments() != null ? getArguments().getString("roomId") : "";
        roomName = getArguments() != null ? getArguments().getString("roomName") : "";
        return R.layout.live_fragment_anthor_allfuns_layout;
    }

    @Override
    public void showToast(String text) {
        ToastUtils.show(getActivity(), text);
    }

    /**
     * The arguments are how roomId and roomName reach the fragment, and getLayoutId reads them
     * back.
     */
    public static VerticalAnchorAllFunsFragment newInstance(String roomId, String roomName, boolean isDeviceLive) {
        VerticalAnchorAllFunsFragment fragment = new VerticalAnchorAllFunsFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("roomName", roomName);
        args.putBoolean("isDeviceLive", isDeviceLive);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing if no fan menu has been opened yet.
     */
    @Override
    public void dismissFansMenu() {
        if (fansMenuDialog != null) {
            fansMenuDialog.dismiss();
        }
    }


    /**
     * Implemented by the host to act on camera items chosen from the anchor menu and the filter
     * dialog.
     */
    public interface CameraActionListener {
        void onBeautyClicked();

        void onFilterSelected(String filterName);

        void onFlashToggled(boolean toggled);

        void onSwitchCamera();

        void onMuteToggled(boolean toggled);

        void onMirrorToggled(boolean toggled);

        void onPauseToggled(boolean toggled);
    }

    /**
     * Lets the host set the current filter, so the first filter dialog shows it marked.
     */
    public void setSelectedValue(String name) {
        this.selectedValue = name;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    /**
     * Sends this room's id to the base presenter to ask for its statistics. The header's close
     * button calls this too.
     */
    public void requestRoomStatistics() {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        presenter.requestRoomStatistics(map);
    }
}
