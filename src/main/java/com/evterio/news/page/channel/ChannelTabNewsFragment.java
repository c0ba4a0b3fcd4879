/*
 * Lets a user manage channel subscriptions for one menu with two grids: subscribed channels in a
 * non-draggable DragGrid and unsubscribed ones in an OtherGridView. onCreateView builds the views
 * and adapters, then loadChannelData fills both adapters from a GET and records the non-NAVIGATION
 * page ids as the baseline. In edit mode, which needs login, tapping a subscribed item moves it to
 * the other grid. Tapping an other-grid item adds it to the subscribed grid behind an overlay
 * animation. saveChannelOrder compares the current non-NAVIGATION ids with the baseline, then
 * posts a ChannelChangeEvent and finishes the activity, first POSTing the new list when it
 * differs.
 */
package com.evterio.news.page.channel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.config.AppConfig;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.utils.LogUtils;
import com.evterio.news.R;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.model.TabSubcribeResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 频道设置Fragment
 */
public class ChannelTabNewsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Backs myChannelGrid; its getChannelList() is the list that toggleEditMode and
     * saveChannelOrder read back, so it reflects every move.
     */
    private MyChannelAdapter myChannelAdapter;

    /**
     * Backs otherChannelGrid with the channels the user has not subscribed to.
     */
    private OtherChannelAdapter otherChannelAdapter;

    private DragGrid myChannelGrid;

    private OtherGridView otherChannelGrid;

    /**
     * Replaced by the server's subscribeColumns after a load; when it ends up null or empty,
     * otherSectionLayout is hidden.
     */
    private List<ChannelItem> subscribeColumns = new ArrayList<ChannelItem>();
    //相当于当前订阅的所有频道列表
    private List<ChannelItem> pageItems = new ArrayList<ChannelItem>();
    //加载时非导航频道的pageId列表
    private List<String> pageIds = new ArrayList<String>();
    private LinearLayout otherSectionLayout;//列表布局
    /**
     * Set true in onAnimationStart and false in onAnimationEnd; while true, onItemClick only
     * tracks the tap, so two moves cannot overlap.
     */
    boolean animating = false;                    //是否正在移动
    /**
     * toggleEditMode flips this flag and the button text together; the click handlers test the
     * text "完成" rather than this flag.
     */
    private boolean editMode = false;   //是否处于编辑模式下，默认是"正常（normal）"模式
    private TextView switchModeView;  //切换“正常”/“编辑”模式
    private ImageView closeView; //关闭

    private String pageId; //当前item对应的id
    private String menuId;
    private String companyId;
    /**
     * The company and product ids returned by the load response are stamped onto each channel
     * moved in from the other grid.
     */
    private String resultCompanyId;
    private String productId;
    private String resultProductId;
    /**
     * Id of the loaded subscription record; it is sent as "id" on save only when it is non-empty.
     */
    private String subscribeId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before loadChannelData, because the load callback writes into the
        // adapters and grids that initViews creates.
        View view = inflater.inflate(R.layout.fehome_fragment_channel_control, container, false);
        initViews(view);
        loadChannelData();
        return view;
    }

    private void initViews(View view) {
        myChannelGrid = view.findViewById(R.id.userGridView);
        otherChannelGrid = view.findViewById(R.id.quyuGridView);
        switchModeView = view.findViewById(R.id.switch_mode);
        closeView = view.findViewById(R.id.iv_channel_close);
        otherSectionLayout = view.findViewById(R.id.ll_other_secion);
        // The arguments are expected from newInstance, which always puts both menuId and pageId.
        menuId = getArguments().getString("menuId");
        pageId = getArguments().getString("pageId");
        companyId = AppConfig.COMPANY_ID;
        productId = AppConfig.productId;
        // Adapters start on the empty lists; loaded data is later copied into each adapter's own
        // list with clear and addAll, not by reassigning these fields.
        myChannelAdapter = new MyChannelAdapter(getContext(), pageItems);
        // saveChannelOrder later looks up this selected id to find the position to report when it
        // is given -1.
        myChannelAdapter.setSelectedPageId(pageId);
        myChannelGrid.setAdapter(myChannelAdapter);
        otherChannelAdapter = new OtherChannelAdapter(getContext(), subscribeColumns);
        otherChannelGrid.setAdapter(otherChannelAdapter);
        //设置点击事件
        myChannelGrid.setOnItemClickListener(this);
        otherChannelGrid.setOnItemClickListener(this);
        switchModeView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        //不可拖拽
        myChannelGrid.setForbidDrag(true);

    }

    /**
     * Packs menuId and pageId into the arguments Bundle that initViews reads back.
     */
    public static ChannelTabNewsFragment newInstance(String menuId, String pageId) {
        Bundle bundle = new Bundle();
        ChannelTabNewsFragment fragment = new ChannelTabNewsFragment();
        bundle.putString("menuId", menuId);
        bundle.putString("pageId", pageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 请求频道流数据
    private void loadChannelData() {
        // The query carries the company, product, menu and current user id, serialized as one JSON
        // string and sent with a GET.
        String api = ApiUrls.tabSubscribeUrl();
        JSONObject json = new JSONObject();
        json.put("companyId", companyId);
        json.put("productId", productId);
        json.put("menuId", this.menuId);

        json.put("userId", ServiceLocator.getService(LoginService.class).getUserId());
        Log.e("xkm", json.toJSONString());

        HttpClient.getInstance().request(HttpClient.GET, api, json.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.d("xkm", "data: " + data);
                TabSubcribeResult result = JSON.parseObject(data, TabSubcribeResult.class);
                // Only a parsed result with code 0 changes the screen; any other code, or an error
                // callback, leaves both grids as they were.
                if (result != null && result.getCode() == 0) {
                    resultCompanyId = result.getData().getCompanyId();
                    resultProductId = result.getData().getProductId();
                    subscribeId = result.getData().getId();
                    //我的区域 对应当前频道对应的navigation list
                    if (result.getData().getPages() != null) {
                        pageItems = result.getData().getPages();
                        // Cleared first so a repeated load replaces the grid contents instead of
                        // duplicating them.
                        myChannelAdapter.getChannelList().clear();
                        if (pageItems.size() > 0) {
                            int count = 0; //跳转navigation的个数
                            // NAVIGATION entries stay in the grid but are left out of pageIds, so
                            // they never count as a subscription change. For example, pages
                            // [NAVIGATION, A, B] give pageIds [A, B] and count 1.
                            for (int i = 0; i < pageItems.size(); i++) {
                                //不等于NAVIGATION的加入到pageid
                                if (!"NAVIGATION".equals(pageItems.get(i).getSourceType())) {
                                    pageIds.add(pageItems.get(i).getPageId());
                                } else {
                                    count += 1;
                                }
                            }
                            // Passes the number of NAVIGATION entries to the grid as its default
                            // number.
                            myChannelGrid.setDefaultNumber(count);
                            myChannelAdapter.getChannelList().addAll(pageItems);
                            myChannelAdapter.notifyDataSetChanged();
                        }
                    }
                    //默认频道区域
                    if (result.getData().getSubscribeColumns() != null) {
                        subscribeColumns = result.getData().getSubscribeColumns();
                        otherChannelAdapter.getChannelList().clear();
                        if (subscribeColumns.size() > 0) {
                            otherChannelAdapter.getChannelList().addAll(subscribeColumns);
                            otherChannelAdapter.notifyDataSetChanged();
                        }
                    }
                    // Visibility follows the final subscribeColumns value; if the response had no
                    // subscribeColumns, the list from before is kept and decides it.
                    if (subscribeColumns == null || subscribeColumns.size() == 0) {
                        otherSectionLayout.setVisibility(View.GONE);
                    } else {
                        otherSectionLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    /**
     * 在一个空白布局上 加一个子View
     *
     * @return
     */
    private ViewGroup createOverlayLayer() {
        // The full-size layout is added to the window's decor view so the moving item draws above
        // both grids; only the moved child is removed at the end.
        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decorView.addView(layout);
        return layout;
    }

    /**
     * Translates a snapshot on an overlay from startLoc to endLoc, then settles the adapters; type
     * "cibiao" runs for 500 ms and any other type for 300 ms. When moveView is not a DragGrid, as
     * in the other-grid tap, the end reveals the hidden last item in my channels, and for
     * "company" commits the other grid's removal.
     */
    private void animateItemToGrid(final View animView, final int[] startLoc, final int[] endLoc, final ChannelItem channel, final GridView moveView, String type) {

        final int[] initLocation = new int[2];
        animView.getLocationInWindow(initLocation);
        final ViewGroup moveViewGroup = createOverlayLayer();
        final View mMoveView = placeViewAt(moveViewGroup, animView, initLocation);

        TranslateAnimation mTnrAnim = new TranslateAnimation(
                startLoc[0],
                endLoc[0],
                startLoc[1],
                endLoc[1]);
        if (type.equals("cibiao")) {
            mTnrAnim.setDuration(500L);

        } else {
            mTnrAnim.setDuration(300L);
        }
        AnimationSet set = new AnimationSet(true);
        // The snapshot does not hold its end position; it is removed in onAnimationEnd anyway.
        set.setFillAfter(false);
        set.addAnimation(mTnrAnim);

        mMoveView.startAnimation(set);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                moveViewGroup.removeView(mMoveView);
                // The DragGrid branch serves moves into my channels, and for "company" it makes
                // the other grid's items visible again before refreshing.
                if (moveView instanceof DragGrid) { //移到我的频道里
                    if (type.equals("company")) {
                        otherChannelAdapter.setItemsVisible(true);
                        otherChannelAdapter.notifyDataSetChanged();
                    }
                    myChannelAdapter.refreshChannels();
                } else {//移到其他频道里
                    myChannelAdapter.setLastItemVisible(true);
                    myChannelAdapter.notifyDataSetChanged();
                    if (type.equals("company")) {
                        otherChannelAdapter.commitRemove();
                    }
                }
                // Clears the flag so onItemClick accepts taps again.
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.switch_mode) {//切换编辑和完成状态
            // Edit mode needs a logged-in user; without one the login page opens and the mode
            // stays unchanged.
            if (ServiceLocator.getService(LoginService.class).isLoggedIn()) {
                toggleEditMode();
            } else {
                ActivityRouter.toLogin(getContext());
            }
        } else if (viewId == R.id.iv_channel_close) {
            // Closing goes through the activity's back handling; nothing in this branch saves the
            // channel order.
            getActivity().onBackPressed();  //返回
        }
        // The tracking call runs after every click, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 更改是否处在编辑状态
     */
    private void toggleEditMode() {
        String mode;
        // In edit mode every item in my channels gets mode "delete", otherwise "normal"; the
        // button reads "完成" while editing and "编辑" otherwise.
        if (!editMode) {
            mode = "delete";
            editMode = true;
        } else {
            mode = "normal";
            editMode = false;
        }
        // pageItems is pointed at the adapter's list so the new modes land on the items the grid
        // actually shows.
        pageItems = myChannelAdapter.getChannelList();
        if (pageItems != null && pageItems.size() > 0) {
            for (int i = 0; i < pageItems.size(); i++) {
                pageItems.get(i).setMode(mode);
            }
        }
        if (editMode) {
            switchModeView.setText("完成");
        } else {
            switchModeView.setText("编辑");
        }
        myChannelAdapter.notifyDataSetChanged();
    }

    /**
     * 频道未变化时直接发送事件并关闭，否则保存订阅
     */

    private void saveChannelOrder(int selectedIndex) {
        // This local list shadows the pageIds field and is built in display order from my
        // channels, skipping NAVIGATION entries.
        List<String> pageIds = new ArrayList<>();
        for (int i = 0; i < myChannelAdapter.getChannelList().size(); i++) {
            if (!"NAVIGATION".equals(myChannelAdapter.getChannelList().get(i).getSourceType())) {
                pageIds.add(myChannelAdapter.getChannelList().get(i).getPageId());
            }
            // With -1, as from commitChannels, the first item whose pageId equals the selected id
            // gives the index. For example, in [NAVIGATION p0, A p1, B p2] with p2 selected, the
            // index is 2; if nothing matches, -1 is posted.
            if (selectedIndex == -1) {
                if (myChannelAdapter.getSelectedPageId().equals(myChannelAdapter.getChannelList().get(i).getPageId())) {
                    selectedIndex = i;
                }
            }
        }
        LogUtils.i("====", pageIds.toString() + "----" + this.pageIds.toString());
        ChannelChangeEvent event = new ChannelChangeEvent();
        event.position = selectedIndex;
        // The comparison is by toString(), so order counts: a baseline [A, B] against current [B,
        // A] is a change and triggers a save.
        if (this.pageIds.toString().equals(pageIds.toString())) {
            event.channelsChanged = false;
            // Unchanged subscriptions send no request. The event goes out with channelsChanged=false and
            // the activity is finished at once.
            EventBus.getDefault().post(event);
            getActivity().finish();
        } else {
            // The event carries the full current list, including NAVIGATION entries, although only
            // the non-NAVIGATION ids are saved.
            event.channels = myChannelAdapter.getChannelList();
            event.channelsChanged = true;
            saveSubscriptions(event, pageIds);
        }
    }

    //将切换的结果保存到订阅列表去
    private void saveSubscriptions(ChannelChangeEvent event, List<String> pageIds) {
        // The ids are POSTed in display order together with the company, product, menu and user;
        // "id" is included only when the load returned a subscription id.
        String api = ApiUrls.updateSubscribersUrl();
        JSONObject json = new JSONObject();
        json.put("companyId", companyId);
        json.put("productId", productId);
        json.put("menuId", this.menuId);

        json.put("userId", ServiceLocator.getService(LoginService.class).getUserId());
        json.put("pageIds", pageIds);
        if (!TextUtils.isEmpty(subscribeId)) {
            json.put("id", subscribeId);
        }

        HttpClient.getInstance().request(HttpClient.POST, api, json.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.d("TAG", "/updateSubscribersByOpenId: " + data);
                // The event is posted and the activity finished only on success; on error the
                // screen stays open with the edits in place.
                EventBus.getDefault().post(event);
                getActivity().finish();
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /**
     * Public entry that saves the current order; -1 makes saveChannelOrder find the selected page
     * by its id.
     */
    public void commitChannels() {
        saveChannelOrder(-1);
    }

    //为点击或者拖动的Item提供一种Item“截图”的效果
    private ImageView createSnapshotView(View itemView) {
        // Any stale cache is dropped, and the cache is copied into a new Bitmap before it is
        // disabled, so the ImageView keeps the picture after the cache is released.
        itemView.destroyDrawingCache();
        itemView.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(itemView.getDrawingCache());
        itemView.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(cache);
        return iv;
    }

    /**
     * 将一个子View放置在空白布局上
     */
    private View placeViewAt(ViewGroup moveViewGroup, View view, int[] startLoc) {
        // Places the view inside the overlay LinearLayout by left and top margins equal to
        // startLoc.
        int x = startLoc[0];
        int y = startLoc[1];
        moveViewGroup.addView(view);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //正在移动
        if (animating) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        int parentId = parent.getId();
        // In edit mode a tap moves the item from my channels to the other grid without animation;
        // outside edit mode it saves and reports the tapped position as selected.
        if (parentId == R.id.userGridView) {//我的区域
            if ("完成".equals(switchModeView.getText().toString())) {
                ImageView moveImageView = createSnapshotView(view);
                if (moveImageView != null) {
                    MyChannelAdapter mychannelAdapter = ((MyChannelAdapter) parent.getAdapter());
                    ChannelItem item = mychannelAdapter.getItem(position);
                    // 是否跳转navigation
                    if ("NAVIGATION".equals(item.getSourceType())) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    // The item is added to the other grid before it is removed from my channels by
                    // position.
                    otherChannelAdapter.addItem(item);
                    myChannelAdapter.removeItem(position);
                    myChannelAdapter.refreshChannels();
                }
            } else {
                saveChannelOrder(position);
            }
        } else if (parentId == R.id.quyuGridView) {//其他区域
            // Adding a channel needs a logged-in user; otherwise the login page opens.
            if (ServiceLocator.getService(LoginService.class).isLoggedIn()) {
                final ImageView moveImageView = createSnapshotView(view);
                if (moveImageView != null) {
                    TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                    final int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);
                    OtherChannelAdapter otherAdapter = (OtherChannelAdapter) parent.getAdapter();
                    final ChannelItem channel = otherAdapter.getItem(position);
                    // The moved channel takes the ids from the load response and is marked
                    // SECTION, so saveChannelOrder counts its pageId as a subscription.
                    channel.setCompanyId(resultCompanyId);
                    channel.setProductId(resultProductId);
                    channel.setSourceType("SECTION");
                    // The new item takes the current mode so it matches the other items in my
                    // channels.
                    if ("完成".equals(switchModeView.getText().toString())) {
                        channel.setMode("delete");
                    } else {
                        channel.setMode("normal");
                    }
                    // The newly added last item stays hidden until animateItemToGrid reveals it
                    // when the animation ends.
                    myChannelAdapter.setLastItemVisible(false);
                    myChannelAdapter.addItem(channel);
                    // The 50 ms delay gives the grid a layout pass for the added item before its
                    // last visible child is read as the end point.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                DragGrid grid = myChannelGrid;
                                int count = grid.getLastVisiblePosition();
                                View moveTextView;
                                moveTextView = grid.getChildAt(count);
                                moveTextView.getLocationInWindow(endLocation);
                                animateItemToGrid(moveImageView, startLocation, endLocation, channel, otherChannelGrid, "company");
                                // The other grid's side of the move finishes in animateItemToGrid,
                                // which calls commitRemove at the end.
                                otherChannelAdapter.removeItem(position);
                            } catch (Exception e) {
                            }
                        }
                    }, 50L);
                }
            } else {
                ActivityRouter.toLogin(getContext());
            }
        }
        // Reached by every branch except the two early returns, each of which tracks the tap
        // itself.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Each lifecycle override here calls the base method first and then adds only the matching
		// Sensors Data tracking call.
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
