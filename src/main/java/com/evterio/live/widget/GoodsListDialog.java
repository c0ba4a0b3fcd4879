/*
 * A bottom-anchored dialog that attaches itself to a MyGoodsPresenter and asks it for goods each
 * time it starts. The presenter answers through the MyGoodsView callbacks: showGoods refills the
 * list's adapter and the count text, and messages or errors become toasts. The presenter is
 * detached when the dialog stops, so the attach, load and detach cycle repeats on every show.
 */
package com.evterio.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evterio.base.utils.ToastUtils;
import com.evterio.live.R;
import com.evterio.live.model.GoodsInfo;
import com.evterio.live.mvp.MyGoodsContract;
import com.evterio.live.mvp.MyGoodsPresenter;

import java.util.List;

/**
 * The room's goods window at the bottom of the screen (a {@link PrepareGoodsListView}): as it
 * shows, it loads the anchor's goods library and hands the goods to the view's list and count.
 */
public class GoodsListDialog extends Dialog implements MyGoodsContract.MyGoodsView {

    /**
     * One presenter serves the dialog's whole life; it is attached and detached around each show
     * rather than created again.
     */
    private final MyGoodsPresenter presenter = new MyGoodsPresenter();

    public GoodsListDialog(Context context) {
        super(context);
        // The title feature has to be requested before setContentView, because a window refuses
        // feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_goods_list);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /** In a full-screen (landscape) room the dialog stands at the right side. */
    public void setFullScreen(boolean fullScreen) {
        getWindow().setGravity(fullScreen ? Gravity.END : Gravity.BOTTOM);
        // Landscape gets content width and full height; otherwise the window takes full width and
        // content height, as the constructor set it.
        getWindow().setLayout(fullScreen ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT,
                fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attached before loading, so an answer that arrives later has a view to call.
        presenter.attachView(this);
        presenter.loadGoods();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the attach in onStart; the next show attaches again before it loads.
        presenter.detachView();
    }

    /** The view's list is backed by its adapter's data, which the goods replace. */
    @Override
    @SuppressWarnings("unchecked")
    public void showGoods(List<GoodsInfo> goods) {
        // Precondition: the layout's list must already hold a BaseQuickAdapter of GoodsInfo, since
        // both the cast and getData rely on it.
        BaseQuickAdapter<GoodsInfo, ?> adapter = (BaseQuickAdapter<GoodsInfo, ?>) ((RecyclerView) findViewById(R.id.mGoodList)).getAdapter();
        // Clearing first means a null goods list leaves the list empty. For example, three old
        // goods followed by null gives an empty list and a count text ending in 0.
        adapter.getData().clear();
        if (goods != null) {
            adapter.getData().addAll(goods);
        }
        adapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.selectedGoodsCount)).setText("已选商品 " + adapter.getData().size());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }
}
