/*
 * Lets a user edit their channel subscriptions in two grids: userGridView shows subscribed
 * channels and quyuGridView shows the rest. On creation it parses the channel list passed as a
 * JSON argument and fetches every channel. It then fetches the user's subscriptions, strips them
 * from the full list and feeds the remainder to the second grid. Tapping a channel in the second
 * grid animates a snapshot of it into the subscribed grid while isMove blocks further taps; in
 * delete mode a tapped subscribed channel moves back without animation. movedList is the
 * subscription record, kept in RippleApi between instances; on close it is uploaded, and once the
 * server answers a ChannelChangeEvent is posted on EventBus and the activity finishes.
 */
package com.evterio.news.page.channel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.model.TabResult;
import com.evterio.news.model.TabSubcribeResult;
import com.evterio.news.api.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChannelControlFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private String TAG = "ChannelManagerFragment";
    /**
     * Every channel from getAllChannelFromTask. Stays null until that request succeeds.
     */
    ArrayList<ChannelItem> channelItems;
    /**
     * Passed to quyuAdapter at creation; querySubsribed fills it with the filtered full channel
     * list and then notifies that adapter.
     */
    ArrayList<ChannelItem> diyuChannelList = new ArrayList<>();
    /**
     * Channels parsed from the "channel" argument; onItemClick indexes it and
     * prepareDataForPreFragment uses its size to clamp the reported position.
     */
    ArrayList<ChannelItem> lanmuChannelList = new ArrayList<>();
    /**
     * Subscription list that is uploaded on close and saved back into RippleApi; querySubsribed
     * points it at dragList when the server returns subscriptions, and taps add to or remove from
     * it.
     */
    ArrayList<ChannelItem> movedList;
    /**
     * Subscribed channels from the server, or null when the reply has no pages; updateDragList
     * switches each item's mode and filtrationList rewrites the _id of page items.
     */
    ArrayList<ChannelItem> dragList = new ArrayList<>();
    ArrayList<ChannelItem> tempList = new ArrayList<>();
    /**
     * Raised when a move animation starts and cleared when it ends; onItemClick ignores taps while
     * it is true.
     */
    boolean isMove = false;
    MyChannelAdapter userAdapter;
    OtherChannelAdapter quyuAdapter;

    /**
     * True while the subscribed grid is in sort/delete mode; only updateDragList toggles it.
     */
    private boolean isDeleteMode = false;

    private DragGrid userGridView;

    private OtherGridView quyuGridView;

    private TextView mSwitch;

    private LinearLayout mMoreLayout;

    private ImageView mCloseView;

    /**
     * onCreateView parses this string as TabResult JSON through initLanmuList, so it must be that
     * JSON text rather than a bare name.
     */
    public static ChannelControlFragment newInstance(String lanmuName) {

        Bundle args = new Bundle();
        ChannelControlFragment fragment = new ChannelControlFragment();
        args.putString("channel", lanmuName);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_channel_control, container, false);
        initView(view);
        String lanmuJsonList = getArguments().getString("channel");
        initLanmuList(lanmuJsonList);
        tempList.addAll(lanmuChannelList);
        // Starts the request chain; the adapters stay unset until it succeeds, which is why
        // updateDragList checks userAdapter for null.
        getAllChannelFromTask();
        // Reads the saved subscription list now; getAllChannelFromTask reads it again on success,
        // and querySubsribed may replace it with the server's list.
        movedList = RippleApi.getInstance().getMovedList();
        return view;
    }

    /**
     * Runs only after the full channel list has loaded, because its reply handler filters
     * channelItems. The reply fills the subscribed grid, then strips subscribed channels from
     * channelItems and appends the rest to diyuChannelList. If the reply's code isn't 0, dragList
     * keeps its earlier value but the subscribed grid is still cleared.
     */
    private void querySubsribed() {
        String url = ApiUrls.tabSubscribeUrl();
        Map<String, String> params = new HashMap<>();
        params.put("openId", IService.getService(IUserData.class).getUserId());
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "/querySubscribersByOpenId: " + data);
                TabSubcribeResult channelItem = JSON.parseObject(data, TabSubcribeResult.class);
                if (channelItem != null && channelItem.getCode() == 0) {
                    // Copying the pages gives dragList its own list; a null pages field leaves
                    // dragList null, so the grid stays empty and nothing is filtered out.
                    dragList = channelItem.getData().getPages() == null ? null : new ArrayList<>(channelItem.getData().getPages());
                }
                //清空一下，防止加载两次
                userAdapter.getChannelList().clear();
                //给用户已经订阅的频道赋值
                if (dragList != null && dragList.size() > 0) {
                    // movedList now refers to the same list object as dragList, so changes made
                    // through one show in the other until either is reassigned.
                    movedList = dragList;
                    userAdapter.getChannelList().addAll(dragList);
                    userAdapter.notifyDataSetChanged();
                }
                // Example: if dragList holds a page item with pageId A and channelItems holds a
                // page item whose _id is A, that item is dropped here and does not appear in the
                // other grid.
                filtrationList(channelItems);
                diyuChannelList.addAll(channelItems);
                quyuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(Throwable ex) {

            }
        });
    }


    private void initView(View view) {
        userGridView = view.findViewById(R.id.userGridView);
        quyuGridView = view.findViewById(R.id.quyuGridView);
        mSwitch = view.findViewById(R.id.switch_mode);
        mMoreLayout = view.findViewById(R.id.more_layout);
        mCloseView = view.findViewById(R.id.lanmu_more);
        userGridView.setOnItemClickListener(this);
        quyuGridView.setOnItemClickListener(this);
        mSwitch.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
    }

    private void initLanmuView() {
        // The adapter starts on the current dragList; querySubsribed then clears and refills the
        // adapter's list from the server's answer.
        userAdapter = new MyChannelAdapter(getContext(), dragList);
        userGridView.setAdapter(userAdapter);
        //这里先去查询自己是否已经订阅的频道（要登录），有的直接给出，然后其他的显示到区域
        querySubsribed();
    }

    private void initEnableChannelView() {
        // quyuAdapter is created right after querySubsribed is sent, and that request's reply
        // handler notifies it.
        quyuAdapter = new OtherChannelAdapter(getContext(), diyuChannelList);
        quyuGridView.setAdapter(quyuAdapter);
    }

    /**
     * 获取所有的频道以及精选，供设置栏目更多
     */
    private void getAllChannelFromTask() {
        String url = ApiUrls.getTabListUrl();
        Map<String, String> params = new HashMap<>();
        params.put("roleId", "super");
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("yzp", "data: " + data);
                TabResult channelItem = JSON.parseObject(data, TabResult.class);
                // Only a reply with code 0 builds the grids; on other codes or on error nothing is
                // shown and no retry happens.
                if (channelItem != null && channelItem.getCode() == 0) {
                    channelItems = channelItem.getData();
                    movedList = RippleApi.getInstance().getMovedList();
                    initLanmuView();
                    initEnableChannelView();
                }
            }

            @Override
            public void onResponseError(Throwable ex) {

            }
        });
    }

    /**
     * 从列表中过滤掉已订阅的频道
     */
    private void filtrationList(ArrayList<ChannelItem> list) {
        // Matching is by page id: a subscribed item's pageId is compared with a listed item's _id
        // when that item has type "page", and with its pageId otherwise. Subscribed page items
        // also get their _id set to their pageId, which updateSubscribersByOpenId later sends as
        // pageId and columnId. With an empty or null dragList nothing is removed.
        ArrayList<ChannelItem> temp = new ArrayList<>();
        if (dragList != null && dragList.size() > 0) {
            for (int i = 0; i < dragList.size(); i++) {
                ChannelItem itemi = dragList.get(i);
                if ("page".equals(itemi.getType())) {
                    itemi.set_id(itemi.getPageId());
                }
                dragList.set(i, itemi);
                for (int p = 0; p < list.size(); p++) {
                    ChannelItem itemp = list.get(p);
                    if ("page".equals(itemp.getType())) {
                        if (itemp.get_id().equals(itemi.getPageId())) {
                            temp.add(itemp);
                        }
                    } else {
                        if (itemp.getPageId().equals(itemi.getPageId())) {
                            temp.add(itemp);
                        }
                    }
                }
            }
        }
        // Matches are collected first and removed afterwards so the inner loop never changes the
        // list it is walking.
        list.removeAll(temp);
    }

    /**
     * 处理数据，除去重复的数据
     */
    private void deleteRepeatData(String type) {
        // Only the "company" type does anything: for each channel in lanmuChannelList the first
        // channel in diyuChannelList with the same name is removed, and break stops after that one
        // match.
        if (type.equals("company")) {
            for (int i = 0; i < lanmuChannelList.size(); i++) {
                for (int j = 0; j < diyuChannelList.size(); j++) {
                    if (lanmuChannelList.get(i).getName().equals(diyuChannelList.get(j).getName())) {
                        diyuChannelList.remove(j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The snapshot is placed at its own window position inside a new overlay on the decor view and
     * translated from startLocation to endLocation, both window coordinates. When the animation
     * ends the overlay copy is removed and the real items are revealed: for a tap outside the
     * DragGrid the hidden last item of the subscribed grid is shown and, for "company", the marked
     * removal is committed.
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final ChannelItem moveChannel, final GridView clickGridView, final String type) {
        int[] initLocation = new int[2];
        //获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);
        //得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        //创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
        // The "cibiao" type gets the longer 500 ms run; any other type, including "company", takes
        // 300 ms.
        if (type.equals("cibiao")) {
            moveAnimation.setDuration(500L);//动画时间
        } else {
            moveAnimation.setDuration(300L);//动画时间

        }
        //动画集合
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);//动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveViewGroup.removeView(mMoveView);
                // A tap that started in the DragGrid only refreshes the subscribed grid; a tap
                // elsewhere reveals the item added at the end of it.
                if (clickGridView instanceof DragGrid) {
                    if (type.equals("company")) {
                        quyuAdapter.setItemsVisible(true);
                        quyuAdapter.notifyDataSetChanged();
                    }
                    userAdapter.refreshChannels();
                } else {
                    userAdapter.setLastItemVisible(true);
                    userAdapter.notifyDataSetChanged();
                    if (type.equals("company")) {
                        quyuAdapter.commitRemove();
                    }
                }
                isMove = false;
            }
        });
    }

    /**
     * @param moveViewGroup 存放要移动的view容器
     * @param moveView      需要移动的view
     * @param initLocation  初始坐标
     */
    private View getMoveView(ViewGroup moveViewGroup, View moveView, int[] initLocation) {
        // Uses the window coordinates as margins inside the full-size overlay so the copy appears
        // over the original view. The view must not already have a parent, which holds for the
        // fresh ImageView from getView.
        int x = initLocation[0];
        int y = initLocation[1];
        moveViewGroup.addView(moveView);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        moveView.setLayoutParams(mLayoutParams);
        return moveView;
    }

    /**
     * 创建移动VIEW容器
     */
    private ViewGroup getMoveViewGroup() {
        //window中最顶层的view
        ViewGroup moveViewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        // A new container filling the window is added to the decor view on each call, so its
        // margins line up with window coordinates.
        LinearLayout moveLinearLayout = new LinearLayout(getContext());
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * 用VIEW的绘制缓存生成一个ImageView副本
     */
    private ImageView getView(View view) {
        // Destroying first forces the cache to be rebuilt from the view's current look; the bitmap
        // is taken before caching is switched off again.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(cache);
        return iv;
    }


    @Override
    public void onClick(View view) {
        // The mode button toggles delete mode. The close button first leaves delete mode if it is
        // on; otherwise, because isChangeLanmu always returns true, it uploads the subscriptions
        // with position -1 and the finish() call in the else branch is never reached.
        int viewId = view.getId();
        if (viewId == R.id.switch_mode) {
            updateDragList();
        } else if (viewId == R.id.lanmu_more) {
            if (isDeleteMode) {
                updateDragList();
            } else {
                boolean isChanged = isChangeLanmu();
                if (isChanged) {
                    prepareDataForPreFragment(-1, isChanged);
                } else {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Each dragList item's mode is set to "delete" or "normal" to match the flag, the button label
     * changes and the more layout is hidden in delete mode. userAdapter is null until the full
     * channel list has loaded.
     */
    private void updateDragList() {
        String modeNmae;
        if (!isDeleteMode) {
            modeNmae = "delete";
            isDeleteMode = true;
        } else {
            modeNmae = "normal";
            isDeleteMode = false;
        }
        if (dragList != null && dragList.size() > 0) {
            for (int i = 0; i < dragList.size(); i++) {
                ChannelItem item = dragList.get(i);
                item.setMode(modeNmae);
            }
        }
        if (isDeleteMode) {
            // The label text doubles as state: onItemClick reads "完成" on this button to decide
            // that a tap in the subscribed grid removes the channel.
            mSwitch.setText("完成");
            mMoreLayout.setVisibility(View.GONE);
        } else {
            mSwitch.setText("排序删除");
            mMoreLayout.setVisibility(View.VISIBLE);
        }
        if (userAdapter != null) {
            userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        //如果点击的时候，之前动画还没结束，那么就让点击事件无效
        if (isMove) {
            return;
        }
        int gridId = adapterView.getId();
        if (gridId == R.id.userGridView) {
            String statu = mSwitch.getText().toString();
            if ("完成".equals(statu)) {
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    // The channel goes back to the other grid at once, without the move animation.
                    ChannelItem channel = ((MyChannelAdapter) adapterView.getAdapter()).getItem(i);
                    quyuAdapter.addItem(channel);
                    userAdapter.removeItem(i);
                    userAdapter.refreshChannels();
                    // movedList entries with this channel's pageId are dropped, so the upload on
                    // close no longer includes it.
                    if (movedList != null && movedList.size() > 0) {
                        for (int j = 0; j < movedList.size(); j++) {
                            if (channel.getPageId().equals(movedList.get(j).getPageId())) {
                                movedList.remove(j);
                            }
                        }
                    }
                }
            } else {
                //跳转到分类上，i（position）代表的是点击的位置
                Log.d(TAG, "进入指定页面" + lanmuChannelList.get(i).getName());
                // Example: with 5 channels in lanmuChannelList, tapping index 0 reports position
                // 5, while index 2 gives 7, which prepareDataForPreFragment clamps to 4.
                boolean isChanged = isChangeLanmu();
                prepareDataForPreFragment(lanmuChannelList.size() + i, isChanged);
            }
        } else if (gridId == R.id.quyuGridView) {
            // Only a logged-in user can subscribe; others just get a toast.
            boolean isLogin = IService.getService(IUserData.class).isLogined();
            if (isLogin) {
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                    final int[] startLocation = new int[2];
                    // The start point is the tapped item's text view, read now before either grid
                    // changes.
                    newTextView.getLocationInWindow(startLocation);
                    final ChannelItem channel = ((OtherChannelAdapter) adapterView.getAdapter()).getItem(i);//获取点击的频道内容
                    channel.setMode("normal");
                    // The added channel stays hidden at the end of the subscribed grid until
                    // MoveAnim's end handler shows it, so the flying copy seems to land in its
                    // place.
                    userAdapter.setLastItemVisible(false);
                    //添加到最后一个
                    userAdapter.addItem(channel);
                    // Recording the channel in movedList is what makes it part of the upload on
                    // close.
                    movedList.add(channel);
                    // The 50 ms delay lets the grid lay out the added child before its window
                    // location is read. On any failure, such as a null child, no animation runs
                    // and the move is completed directly.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                //获取终点的坐标
                                userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                MoveAnim(moveImageView, startLocation, endLocation, channel, quyuGridView, "company");
                                // The removal here is only marked. quyuAdapter.commitRemove() applies it
                                // when the animation ends.
                                quyuAdapter.removeItem(i);
                            } catch (Exception localException) {
                                userAdapter.setLastItemVisible(true);
                                userAdapter.notifyDataSetChanged();
                                quyuAdapter.removeItem(i);
                                quyuAdapter.commitRemove();
                            }
                        }
                    }, 50L);
                }
            } else {
                ToastUtils.show("请先登录～");
            }
        }
    }

    /**
     * Since isChangeLanmu always returns true, this always sends the subscriptions with position
     * -1, and the activity finishes only after the server answers.
     */
    public void onBackPressedSupport() {
        boolean isChanged = isChangeLanmu();
        if (isChanged) {
            prepareDataForPreFragment(-1, isChanged);
        }
    }

    /**
     * 把传入的json字符串转成ArrayList
     */
    private void initLanmuList(String data) {
        // Clearing first keeps a second call from doubling the list. The argument must parse to a
        // TabResult whose data is present.
        lanmuChannelList.clear();
        TabResult channelItem = JSON.parseObject(data, TabResult.class);
        ArrayList<ChannelItem> datas = channelItem.getData();
        lanmuChannelList.addAll(datas);
    }

    private void prepareDataForPreFragment(int position, boolean isChanged) {
        // Only values above the size are clamped, to the last index; -1 and a value equal to the
        // size pass through unchanged.
        if (position > lanmuChannelList.size()) {
            position = lanmuChannelList.size() - 1;
        }
        // Saving movedList here lets the next instance start from it in onCreateView.
        RippleApi.getInstance().setMovedList(movedList);
        final ChannelChangeEvent channelChangeEvent = new ChannelChangeEvent();
        channelChangeEvent.position = position;
        channelChangeEvent.channelsChanged = isChanged;
        // The event is not posted here; updateSubscribersByOpenId posts it only after the server
        // accepts the upload.
        updateSubscribersByOpenId(channelChangeEvent, movedList);
    }

    private void updateSubscribersByOpenId(final ChannelChangeEvent channelChangeEvent, ArrayList<ChannelItem> movedList) {
        String url = ApiUrls.updateSubscribersUrl();
        JSONObject params = new JSONObject();
        params.put("nickName", IService.getService(IUserData.class).getNickName());
        params.put("headImgUrl", IService.getService(IUserData.class).getUserHead());
        params.put("openId", IService.getService(IUserData.class).getUserId());
        // Each channel is sent with name, type and one id written as both pageId and columnId: _id
        // for "page" items, pageId for the others.
        JSONArray columnList = new JSONArray();
        for (ChannelItem channelItem : movedList) {
            JSONObject jsonChannelItem = new JSONObject();
            jsonChannelItem.put("name", channelItem.getName());
            jsonChannelItem.put("type", channelItem.getType());
            if ("page".equals(channelItem.getType())) {
                jsonChannelItem.put("pageId", channelItem.get_id());
                jsonChannelItem.put("columnId", channelItem.get_id());
            } else {
                jsonChannelItem.put("pageId", channelItem.getPageId());
                jsonChannelItem.put("columnId", channelItem.getPageId());
            }
            columnList.add(jsonChannelItem);
        }
        params.put("columnList", columnList);
        Log.d("http", "url---" + url);
        Log.d("http", "params---" + params.toString());
        // On error the handler does nothing, so the event is never posted and the activity stays
        // open.
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "/updateSubscribersByOpenId: " + data);
                // The event is posted before finish() so listeners receive the new position and
                // change flag as this screen closes.
                EventBus.getDefault().post(channelChangeEvent);
                getActivity().finish();
            }

            @Override
            public void onResponseError(Throwable ex) {

            }
        });
    }


    /**
     * 判断请求的时候是否修改了栏目
     */
    private boolean isChangeLanmu() {
        //始终视为已修改，统一让tab重新加载数据
        return true;
    }
}
