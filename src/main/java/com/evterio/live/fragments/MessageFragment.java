/*
 * Runs the chat panel of a live room: it loads earlier messages, joins the room's IM channel and
 * adds live IM messages as they arrive. initViews registers the fragment with
 * MessageListenerRegistry so that onImMessage receives messages. It sets up the chat view only if
 * bindChatView has already supplied the header and config; otherwise a later bindChatView does
 * that setup. reload calls the injected messagePresenter, showNotice resets the list with a notice
 * and queries the history page, and onMessagesLoaded adds that page and joins the IM room.
 * onResume rejoins when the login state has changed since the last check.
 */
package com.evterio.live.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.config.AppConfig;
import com.evterio.base.inject.annotation.Inject;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.live.BaseMessageFragment;
import com.evterio.live.R;
import com.evterio.live.adapter.ChatMsgsAdapter;
import com.evterio.live.adapter.MessagesAdapter;
import com.evterio.live.adapter.viewholder.ChatItemListener;
import com.evterio.live.adapter.viewholder.MessageListener;
import com.evterio.live.model.ChatMsg;
import com.evterio.live.mvp.ChatContract;
import com.evterio.live.mvp.MessageListPresenter;
import com.evterio.live.mvp.MessagePresenter;
import com.evterio.live.util.ChatMsgParser;
import com.evterio.base.utils.ToastUtils;
import com.evterio.live.widget.UserActionDialog;
import com.evterio.ui.chat.SimpleChatView;
import com.evterio.ui.chat.TextViewBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yunshi.im.ImManager;
import com.yunshi.im.listener.MessageListenerRegistry;
import com.yunshi.im.model.Msg;
import com.evterio.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间互动消息页面
 */
public class MessageFragment extends BaseMessageFragment<MessageListPresenter> implements ChatContract.ChatView {
    private static final String TAG = MessageFragment.class.getSimpleName();
    private String roomId;
    private String roomName;
    private List<ChatMsg> messages;

    @Inject
    private MessagePresenter messagePresenter;
    private SimpleChatView<ChatMsg, ChatMsgsAdapter> chatView;
    private MessagesAdapter messagesAdapter;
    private MessageListener messageListener;
    private ChatItemListener itemListener;
    /**
     * Starts at 10, but loadData sets it to 100; it is both the pageNum sent and the threshold for
     * hasMore.
     */
    private int pageSize = 10;
    private boolean isLive = false;
    /**
     * Set once the first history reply arrives; onResume rejoins the IM room only after that.
     */
    private boolean loaded = false;
    /**
     * Login state at the last check, compared in onResume to detect a login or logout made while
     * the fragment was in the background.
     */
    private boolean lastLoginState = false;

    private void loadMessages() {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", String.valueOf(pageIndex));
        map.put("pageNum", String.valueOf(pageSize));
        map.put("id", roomId);
        // Each query carries the current time as commentTimeStamp.
        map.put("commentTimeStamp", String.valueOf(System.currentTimeMillis()));
        presenter.queryMessages(map);
    }

    private void joinIm() {
        // Joins with the app's IM id, key and channel, the signed-in user's id, name and token,
        // and this room's id and name.
        ImManager.getInstance().joinRoom(getActivity(), AppConfig.IM_APP_ID, AppConfig.IM_APP_KEY,
                AppConfig.IM_CHANNEL, ServiceLocator.getService(LoginService.class).getUserId(),
                ServiceLocator.getService(LoginService.class).getUserName(),
                ServiceLocator.getService(LoginService.class).getToken(), roomId, roomName);
    }

    @Override
    protected void loadData() {
        pageIndex = 1;
        // Raises the page size to 100 before the fetch; later history queries and the hasMore
        // check use this value.
        pageSize = 100;
        reload();
    }

    @Override
    public void reload() {
        // Asks the injected messagePresenter with an empty argument; in this class loadMessages is
        // called only from showNotice.
        messagePresenter.fetchMessages("");
    }

    @Override
    public String getRegistryKey() {
        return MessageFragment.class.getSimpleName();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(getActivity(), message);
    }

    @Override
    public void showNotice(String notice) {
        // Clears the shown messages, then adds a type 4 message carrying the notice, or
        // ChatMsg.DEFAULT_CONTENT when the notice is null or empty, before the history is queried.
        messagesAdapter.getMessages().clear();
        messagesAdapter.notifyDataSetChanged();
        String content = TextUtils.isEmpty(notice) ? ChatMsg.DEFAULT_CONTENT : notice;
        ChatMsg message = new ChatMsg();
        message.type = 4;
        message.content = content;
        chatView.addMessage(message);
        loadMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rejoins only after history has loaded once and the login state differs from the saved
        // one; for example, logging in on another screen and coming back triggers joinIm.
        if (loaded && lastLoginState != ServiceLocator.getService(LoginService.class).isLoggedIn()) {
            //登录状态发生变化，自动再次进入聊天室。
            joinIm();
        }
        // Saved after the check, so the next resume compares against the current state.
        lastLoginState = ServiceLocator.getService(LoginService.class).isLoggedIn();
    }

    @Override
    public void onChatError(int situation, String message) {

    }

    @Override
    public void onMessagesLoaded(List<ChatMsg> modeList) {
        loaded = true;
        if (modeList == null || modeList.size() <= 0) {
            if (pageIndex == 1) {
                finishLoading(false);
                messagesAdapter.notifyDataSetChanged();
            } else {
                finishLoading(false);
            }

        } else {
            // hasMore is true only when a full page came back; with the page size of 100 set in
            // loadData, a reply of 40 messages clears it.
            if (modeList.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            // The page is reversed before it is added, so a reply of [c, b, a] is shown as a, b,
            // c.
            Collections.reverse(modeList);
            chatView.addMessages(modeList);
            finishLoading(true);
        }
        // The IM room is joined after every history reply, whether it was empty or not.
        joinIm();
    }

    @Override
    protected int getLayoutId() {
        // Arguments are read here, so roomId and roomName are set before any query or join;
        // missing arguments leave them empty.
        roomId = getArguments() != null ? getArguments().getString("roomId") : "";
        roomName = getArguments() != null ? getArguments().getString("roomName") : "";
        isLive = getArguments() != null ? getArguments().getBoolean("isLive") : false;
        return R.layout.live_fragment_message_layout;
    }

    /**
     * The userName argument is stored under the roomName key and later used as the IM room name.
     */
    public static MessageFragment newInstance(String roomId, String userName, boolean isLive) {
        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("roomName", userName);
        bundle.putBoolean("isLive", isLive);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MessageListPresenter createPresenter() {
        return new MessageListPresenter();
    }

    @Override
    protected void initViews(View view) {
        // Registered under the class simple name, the same string getRegistryKey returns.
        MessageListenerRegistry.register(getRegistryKey(), this);
        // Seeds the saved login state so that the first onResume has a value to compare.
        lastLoginState = ServiceLocator.getService(LoginService.class).isLoggedIn();
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
        }
        chatView = view.findViewById(R.id.chatView);
        // Chat view setup needs the header and config from bindChatView; if they have not arrived
        // yet, messagesAdapter stays null until bindChatView runs.
        if (chatConfig != null) {
            chatView.initPresenter(headerView, chatConfig);
            messages = new ArrayList<>();
            messagesAdapter = new MessagesAdapter(messages);
            // Calls selectPosition(50), attaches the adapter and refreshes; bindChatView repeats
            // the same sequence.
            chatView.selectPosition(50).attachAdapter(messagesAdapter).refreshMessages();
        }

        // Built after any adapter created above so it can be attached just below; bindChatView
        // attaches it to any adapter it creates later.
        itemListener = new ChatItemListener() {
            @Override
            public void onUserClick(String userId, String userName) {
                //用户点击自己的名称，不需要显示弹框
                if (ServiceLocator.getService(LoginService.class).getUserId().equals(userId)) {
                    return;
                }
                if ("admin".equals(userName)) {
                    //当为系统提示时，不显示
                    return;
                }
                UserActionDialog userActionDialog = new UserActionDialog(getActivity());
                userActionDialog.setUser(false, userId);
                userActionDialog.show();
            }

            @Override
            public void onMessageClick(ChatMsg msg) {
                if (messageListener != null) {
                    // A tapped message is forwarded to the host's onMessageSent, if a listener was
                    // set.
                    messageListener.onMessageSent(msg);
                }
            }
        };
        if (messagesAdapter != null) {
            messagesAdapter.setListener(itemListener);
        }
    }

    @Override
    public void onImMessage(Msg msg) {
        LogUtils.d(TAG, "消息:--->>>" + msg.toString());
        // Each IM message is parsed into a ChatMsg, and only the types ChatMsgParser counts as
        // chat are added to the view.
        ChatMsg message = ChatMsgParser.parse(msg);
        if (ChatMsgParser.isChatType(message.type)) {
            chatView.addMessage(message);
        }
    }

    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
    }

    private TextView headerView;
    private TextViewBinder chatConfig;

    /**
     * Works before or after initViews. Before it, the call only stores the header and config for
     * initViews to use. After it, the call builds a fresh list and adapter, wires itemListener and
     * attaches them.
     */
    public void bindChatView(TextView textView, TextViewBinder config) {
        this.headerView = textView;
        this.chatConfig = config;
        if (chatView != null) {
            chatView.initPresenter(headerView, chatConfig);
            messages = new ArrayList<>();
            messagesAdapter = new MessagesAdapter(messages);
            messagesAdapter.setListener(itemListener);
            chatView.selectPosition(50).attachAdapter(messagesAdapter).refreshMessages();
        }
    }
}
