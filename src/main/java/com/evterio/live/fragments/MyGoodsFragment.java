/*
 * Lists the user's own goods in a swipeable list whose rows reveal edit and delete buttons, and
 * adds new goods through a separate screen. loadData asks the presenter for the goods, and
 * showGoods fills goodsList, the list the adapter was built on. The add button launches
 * CreateGoodActivity with request code 4369. onActivityResult reloads the list when that screen
 * returns OK with its "add" extra set to 1. Tapping a row or a menu button shows a toast.
 */
package com.evterio.live.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.live.CreateGoodActivity;
import com.evterio.live.R;
import com.evterio.live.adapter.HotGoodsAdapter;
import com.evterio.live.model.GoodsInfo;
import com.evterio.live.mvp.MyGoodsContract;
import com.evterio.live.mvp.MyGoodsPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的商品页面
 */
public class MyGoodsFragment extends BaseFragment<MyGoodsPresenter> implements OnItemClickListener, MyGoodsContract.MyGoodsView {
    private SwipeRecyclerView goodsListView;
    private List<GoodsInfo> goodsList;
    private HotGoodsAdapter adapter;

    @Override
    protected void loadData() {
        // Hides the empty view before the request; showGoods shows it again if nothing comes back.
        emptyView.setVisibility(View.GONE);
        presenter.loadGoods();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_goods;
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }

    @Override
    protected MyGoodsPresenter createPresenter() {
        return new MyGoodsPresenter();
    }

    @Override
    protected void initViews(View view) {
        goodsListView = (SwipeRecyclerView) view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        emptyView.setOnClickListener(v -> {
            lazyLoadEnabled = true;
            loadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        goodsList = new ArrayList<>();
        // The last constructor argument is false here, unlike the true passed for the room goods
        // list.
        adapter = new HotGoodsAdapter(R.layout.hot_goods_item_layout, goodsList, false);
        goodsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The creator builds each row's swipe menu; menu taps go to menuClickListener and row taps
        // go to onItemClick.
        goodsListView.setSwipeMenuCreator(swipeMenuCreator);
        // 菜单点击监听。
        goodsListView.setOnItemMenuClickListener(menuClickListener);
        goodsListView.setOnItemClickListener(this);

        goodsListView.setAdapter(adapter);

        adapter.bindToRecyclerView(goodsListView);

        view.findViewById(R.id.addGoods).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 4369 is the request code that onActivityResult matches on.
                CreateGoodActivity.launch(MyGoodsFragment.this, 4369);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void showGoods(List<GoodsInfo> modelList) {
        // A null or empty result clears the rows and shows the empty view.
        if (modelList == null || modelList.size() <= 0) {
            finishLoading(false);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        emptyView.setVisibility(View.GONE);

        // Ten or more goods mean more may follow, and fewer end paging; for example, 6 goods set
        // hasMore to false.
        if (modelList.size() < 10) {
            hasMore = false;
        } else {
            hasMore = true;
        }

        // pageIndex is the base page counter: on page one the list is replaced, otherwise new
        // goods are appended, and null entries are skipped in both cases.
        if (pageIndex == 1) {
            goodsList.clear();
        }

        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i) != null) {
                goodsList.add(modelList.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        finishLoading(true);
    }


    @Override
    public void showToast(String message) {

    }

    // 创建菜单：
    private SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {

        // Both buttons are 60dp wide, converted to pixels for the current screen; a height of -1
        // is the value of MATCH_PARENT, so each button fills the row height.
        int width = ScreenUtils.dip2px(getActivity(), 60.0F);

        SwipeMenuItem gobackItem = new SwipeMenuItem(getActivity())
                .setBackgroundColor(Color.parseColor("#39343E"))
                .setImage(R.drawable.goods_edit_icon) // 图标。
                .setWidth(width)
                .setHeight(-1);

        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                .setBackgroundColor(Color.parseColor("#F25454")) // 背景。
                .setImage(R.drawable.goods_delete_icon) // 图标。
                .setWidth(width) // 宽度。
                .setHeight(-1);

        // Items are added edit first and delete second, which gives them menu positions 0 and 1 in
        // menuClickListener.
        swipeRightMenu.addMenuItem(gobackItem);
        swipeRightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧。

        // 注意：哪边不想要菜单，那么不要添加即可。
    };

    /**
     * Item的Menu被点击的时候，运行这个方法。
     * menuBridge 用户封装了菜单的数据和操作。
     * adapterPosition 当前Item的位置。
     */
    private OnItemMenuClickListener menuClickListener = (menuBridge, adapterPosition) -> {
        menuBridge.closeMenu(); // 关闭菜单，不关闭也行。

        int direction = menuBridge.getDirection(); // 菜单在RecyclerView的方向。
        int position = menuBridge.getPosition(); // 每个菜单的索引。


        // Only direction -1 is handled, and the creator fills only the right-hand menu; position 0
        // there is the edit item and any other position is delete.
        if (direction == -1) {
            if (position == 0) {
                Toast.makeText(getActivity(), "编辑", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "删除", Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * Item点击监听。
     */

    @Override
    public void onItemClick(View view, int adapterPosition) {
        // Shows the tapped adapter position followed by dashes.
        Toast.makeText(getActivity(), adapterPosition + "---", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a cancel, is ignored.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // 新建商品返回
            case 4369:
                // A missing "add" extra reads as -1, so the list reloads only for an explicit 1.
                int isAdd = data.getIntExtra("add", -1);
                if (isAdd == 1) {
                    loadData();
                }
                break;
            default:
                break;

        }
    }
}
