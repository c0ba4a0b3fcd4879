/*
 * Hosts a paged RecyclerView inside a FrameLayout that also holds a state overlay and an
 * empty-state text, all inflated from one layout. The constructor builds the list at once. It
 * calls the subclass's getAdapter and getLayoutManager, so these run before the subclass's own
 * constructor body. LoadMoreHelper watches the list and calls requestPage, which forwards to the
 * subclass's loadData. The retry tap on the state overlay and refresh both load page 1. Subclasses
 * report results back through setPageState, showEmpty, showError and finishLoading.
 */
package com.evterio.comment_layout;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evterio.add_comment.R;
import com.evterio.base.ui.recyclerextension.AdapterBinder;
import com.evterio.base.ui.recyclerextension.LoadMoreHelper;
import com.evterio.base.ui.view.StateFrameLayout;
import com.evterio.base.utils.ScreenUtils;

/**
 * 封装了及分页加载功能的RecyclerView
 */
public abstract class BaseRecyclerViewLayout extends FrameLayout  implements LoadMoreHelper.LoadMoreListener {
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    private LoadMoreHelper loadMoreHelper;
    private StateFrameLayout stateLayout;
    private TextView emptyView;

   private boolean decorationEnabled = false;

    public BaseRecyclerViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseRecyclerViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.febase_list_layout, this);
        // Clickable, so touches on this container are consumed here rather than passing to views
        // underneath.
        setClickable(true);
        initViews();
    }

    public void setPageState(int totalCount, int positionStart) {
        loadMoreHelper.setPageState(totalCount, positionStart);
    }

    public boolean isDecorationEnabled() {
        return decorationEnabled;
    }

    public void loadComplete() {
        loadMoreHelper.complete();
    }

    private void initViews() {
        stateLayout = findViewById(R.id.febase_state_layout);
        emptyView = findViewById(R.id.tv_empty_sofa);
        recyclerView = findViewById(R.id.recycler_view);
        // Fixes the list width to the full display width in pixels; the requestLayout below
        // applies the changed params.
        recyclerView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        // isDecorationEnabled returns false unless a subclass overrides it, so by default no
        // spacing decoration is added.
        if (isDecorationEnabled()) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        recyclerView.requestLayout();
        recyclerView.setItemViewCacheSize(2);
        layoutManager = getLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        // No item animator, so the notifyDataSetChanged refreshes used by subclasses redraw
        // without change animations.
        recyclerView.setItemAnimator(null);
        // The binder must exist before it is handed to LoadMoreHelper below; it connects the
        // RecyclerView with the subclass's adapter.
        extensionHelper = new AdapterBinder();
        RecyclerView.Adapter adapter = getAdapter();
        extensionHelper.bind(recyclerView, adapter);
        loadMoreHelper = new LoadMoreHelper();
        loadMoreHelper.attach(recyclerView);
        loadMoreHelper.setAdapterBinder(extensionHelper);
        loadMoreHelper.setLoadMoreListener(this);
        // Retry on the state overlay hides the empty text, shows the loading state and restarts
        // from page 1.
        stateLayout.setClickLoad(new StateFrameLayout.OnClickLoadListener() {
            @Override
            public void onClickLoad() {
                emptyView.setVisibility(View.GONE);
                stateLayout.showLoadingState();
                loadData(1);
            }
        });
    }


    /**
     * hideAllStates clears the overlay first, so the empty text is not covered by a loading or
     * error state.
     */
    public void showEmpty() {
        stateLayout.hideAllStates();
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        stateLayout.hideAllStates();
        emptyView.setVisibility(View.GONE);
    }

    public void showContent() {
        stateLayout.hideAllStates();
    }

    /**
     * 显示加载失败
     */
    public void showError() {
        stateLayout.showNetworkErrorState();
    }

    public void finishLoading() {
        loadMoreHelper.stop();
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Every item except adapter position 0 gets a 5dp top gap, so the first item sits
                // flush at the top.
                if (parent.getChildAdapterPosition(view) != 0)
                    outRect.top = ScreenUtils.dp2px(5F);
            }
        };
        return itemDecoration;
    }

    /**
     * 获取LayoutManager，可以通过重写此方法定制LayoutManager
     * 默认为LinearLayoutManager
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * 获取列表的适配器
     */
    public abstract RecyclerView.Adapter getAdapter();

    /**
     * Created in initViews and shared with LoadMoreHelper.
     */
    private AdapterBinder extensionHelper;

    /**
     * 刷新
     */
    public void refresh() {
        loadData(1);
    }

    /**
     * 装载数据，需要子类实现
     *
     * @param page
     */
    public abstract void loadData(int page);

    @Override
    public void requestPage(int page) {
        loadData(page);
    }
}
