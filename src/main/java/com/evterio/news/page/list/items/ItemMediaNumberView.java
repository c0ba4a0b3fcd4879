/*
 * Displays a titled, horizontally scrolling row of media accounts and keeps each account's follow
 * state in step with follow actions made here or reported by event. bindData fills the
 * SmallPicsMediaNumberAdapter and records the item count, which dispatchTouchEvent uses to decide
 * whether the row or its scrolling parent takes horizontal drags. A follow tap goes through
 * FollowController, and its callback updates the adapter. An account tap records the module
 * position, row index and media id, here and in FansStateManager, before opening that account's
 * home. While the view is attached, updateFollow applies each ShortVideoEvent's follow flag to the
 * recorded row when the position and media id still match.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.event.ShortVideoEvent;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.common.FollowController;
import com.evterio.news.model.MediaNumInfo;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.adapter.SmallPicsMediaNumberAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ItemMediaNumberView extends LinearLayout {

    private LinearLayout typeLine;
    private TextView typeTitle;
    private RecyclerView recyclerView;
    private SmallPicsMediaNumberAdapter adapter;

    /**
     * Adapter position of this module, set on each bind. It is compared with itemModulePosition to
     * tell whether a follow event concerns this row.
     */
    private int position;


    public ItemMediaNumberView(Context context) {
        this(context, null);
    }

    public ItemMediaNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        inflate(context, R.layout.fehome_commonlist_item_media_number, this);
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing only while attached limits ShortVideoEvent delivery to rows on screen. The
        // isRegistered check keeps the same instance from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void initView() {
        typeLine = findViewById(R.id.ll_type_line);
        typeTitle = findViewById(R.id.tv_type_title);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SmallPicsMediaNumberAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SmallPicsMediaNumberAdapter.OnItemClickListener() {

            @Override
            public void onModelClick(Model model, final int index) {
                // Following needs a signed-in user; otherwise the login screen opens and no follow
                // state changes.
                if (!ServiceLocator.getService(LoginService.class).isLogin()) {
                    ActivityRouter.toLogin(getContext());
                    return;
                }
                MediaNumInfo info = model.getMediaNumInfo();
                String mediaAccountId = info.get_id();
                String fansId = info.getCompanyId();
                // Each follow tap creates a new controller, replacing the previous one, with the
                // account id and company id taken from the tapped model.
                followController = new FollowController(mediaAccountId, fansId);
                String isFollow = info.getIsFollow();
                // The stored state decides the action: "yes" unfollows, and any other value,
                // including null, follows.
                isFollowed = "yes".equals(isFollow);
                if (isFollowed) {
                    followController.unfollow();
                } else {
                    followController.follow();
                }
                followController.setFollowCallback(new FollowController.FollowCallback() {
                    @Override
                    public void onFollowChanged(boolean oldState, boolean newState) {
                        isFollowed = newState;
                        // Only the tapped index is refreshed in the adapter.
                        adapter.updateFollowState(newState, index);
                    }

                    @Override
                    public void onFollowFailed() {
                        ToastUtils.show("订阅失败");
                    }

                    @Override
                    public void onUnfollowFailed() {
                        ToastUtils.show("取消订阅失败");
                    }
                });
            }

            @Override
            public void onMediaNumberClick(MediaNumInfo info, int index) {
                // These three values identify the opened account so updateFollow can find its row
                // later. FansStateManager receives the same module position and media id, and
                // updateFollow reads the id back from it.
                itemPosition = index;
                itemModulePosition = position;
                itemMediaId = info.get_id();
                FansStateManager.getInstance().setPosition(position);
                FansStateManager.getInstance().setMediaId(info.get_id());
                FansStateManager.getInstance().setSourceType(9);
                Bundle bundle = new Bundle();
                bundle.putString("MEDIA_NUM_ID", info.get_id());
                bundle.putString("FANS_ID", info.getFansId());
                ActivityRouter.toMediaNumberHome(getContext(), bundle);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Decides who scrolls for each gesture. A move with more vertical than horizontal distance
        // is left to the parent. A horizontal move stops the parent from intercepting only when
        // there are at least 4 items. Up or cancel releases the parent again. For example, down at
        // (100, 100) and a move to (130, 110) give 30 against 10, so with 5 items the row keeps
        // the drag, and with 3 items the parent may take it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) (ev.getX() - downX);
                int moveY = (int) (ev.getY() - downY);
                // Equal distances count as horizontal because the test is strict.
                if (Math.abs(moveX) < Math.abs(moveY)) {
                    //垂直滑动 父容器处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (itemCount < 4) {
                        //条目不足4个，父容器处理横向移动事件
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        //自己处理
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // The event is always passed on, so children still receive it whatever was decided above.
        return super.dispatchTouchEvent(ev);
    }

    private int downX;
    private int downY;
    private int itemCount;

    public void bindData(Model model, int pos) {
        this.position = pos;
        String displayTitle = model.getModuleName();
        if (TextUtils.isEmpty(displayTitle)) {
            typeLine.setVisibility(GONE);
        } else {
            typeLine.setVisibility(VISIBLE);
            typeTitle.setText(displayTitle);
        }
        // Old sub-models are dropped before the new ones are added, so a reused view never shows
        // the previous module's accounts.
        adapter.getModels().clear();
        adapter.addModels(model.getSubModels());
        adapter.notifyDataSetChanged();
        // Read after the reload, so the touch handling sees this module's count.
        itemCount = adapter.getModels().size();
    }

    private boolean isFollowed = false;
    private int itemPosition;
    /**
     * Holds -1 until an account is opened from this view. Until then updateFollow ignores events,
     * unless the bound position is also -1.
     */
    private int itemModulePosition = -1;
    private String itemMediaId;
    private FollowController followController;

    /**
     * 根据关注状态更新对应的item
     */
    @Subscribe
    public void updateFollow(ShortVideoEvent event) {
        // All three checks must pass: FansStateManager holds a non-empty media id, the opened
        // module is this one, and that id equals the one opened here. The row at itemPosition then
        // takes the event's follow flag, where "yes" means followed.
        if (!TextUtils.isEmpty(FansStateManager.getInstance().getMediaId())
                && itemModulePosition == position
                && TextUtils.equals(itemMediaId, FansStateManager.getInstance().getMediaId())) {
            boolean oldState;
            boolean newState;
            oldState = "yes".equals(event.isFollow);
            newState = oldState;
            adapter.updateFollowState(newState, itemPosition);
        }
    }

}
