/*
 * Shows one tab of a circle's dynamic list, either pending (page 0) or published (page 1), and
 * drives the presenter through it. loadData reads the arguments, resets to the first page and
 * calls reload, which builds a paged JSON query. The presenter replies through onDataLoaded, and
 * finishLoading ends the refresh or load-more gesture. A child click records selectedPosition,
 * then publishes a pending item, opens a top/withdraw sheet for a published one, or plays the
 * item's video fullscreen. The presenter's result callbacks use that stored position to remove or
 * update the row.
 */
package com.evterio.usercenter.functions.subpage.dynamic;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.imageShower.ActionSheetDialog;
import com.evterio.usercenter.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态管理列表界面
 */
public class DynamicManagerListFragment extends BaseFragment<DynamicManagerPresenter> implements OnClickCallback.ResultView {
    private DynamicManagerListAdapter adapter;
    /**
     * The same list instance is held by the adapter, so changes made here appear after a notify
     * call.
     */
    private List<DynamicInfo> dataList;
    private int page; //0表示待审核，1表示已发布
    /**
     * Sets the number of items requested per page and the threshold for deciding whether more
     * pages exist.
     */
    private int pageSize = 10;
    /**
     * Holds the index of the last clicked row. It is -1 until the first click, and while it is -1
     * every result callback does nothing.
     */
    private int selectedPosition = -1;
    private ActionSheetDialog actionDialog;

    private String circleId;


    /**
     * page and circleId are stored as arguments so they survive fragment recreation; loadData
     * reads them back.
     */
    public static DynamicManagerListFragment newInstance(int page, String circleId) {
        DynamicManagerListFragment f = new DynamicManagerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        bundle.putString("circleId", circleId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void initViews(View root) {
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(true);
        dataList = new ArrayList<>();
        // The adapter reads page straight from the arguments (-1 if absent), because the page
        // field is only set later in loadData. A value of -1 renders rows in the published style.
        adapter = new DynamicManagerListAdapter(R.layout.uc_dynamicmanagerlist_itemview_layout, dataList, getArguments().getInt("page", -1));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1 dp gap above every row except the first.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = ScreenUtils.dp2px(1.0F);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The position is stored before branching so the asynchronous result callbacks
                // know which row to change.
                selectedPosition = position;
                final DynamicInfo info = dataList.get(position);
                if (info != null) {
                    int id = view.getId();
                    if (id == R.id.rightBtnLayout) {
                        if (page == 0) {
                            publish(info);
                        } else {
                            showActionDialog(dataList.get(position));
                        }
                    } else if (id == R.id.videoLayout) {
                        List<DynamicInfo.VideosBean> videos = info.getVideos();
                        String firstVideoUrl = "";
                        // Uses the same first-non-empty-url scan as the adapter, so the video
                        // played matches the cover shown.
                        for (DynamicInfo.VideosBean item2 : videos) {
                            if (item2 != null) {
                                firstVideoUrl = item2.getVurl();
                            }
                            if (!TextUtils.isEmpty(firstVideoUrl)) {
                                break;
                            }
                        }
                        // Back from fullscreen is handled by the host activity, which calls
                        // JZVideoPlayer.backPress before its normal back handling.
                        JZVideoPlayer.startFullscreen(view.getContext(), JZVideoPlayerStandard.class, firstVideoUrl);
                    }
                }
            }
        });
    }

    @Override
    public void showToast(String tip) {
        ToastUtils.show(tip);
    }

    @Override
    protected void loadData() {
        // A loading view serves as the empty view until results arrive, and it is hosted in the
        // RecyclerView's parent.
        adapter.setEmptyView(R.layout.febase_loading_view, (ViewGroup) recyclerView.getParent());
        page = getArguments() != null ? getArguments().getInt("page") : 0;
        circleId = getArguments() != null ? getArguments().getString("circleId") : "";
        // pageIndex 1 marks a fresh load, and both onDataLoaded and finishLoading treat it as a
        // refresh.
        pageIndex = 1;
        reload();
    }

    @Override
    public void reload() {
        // For page 0 and pageIndex 1, the request body is
        // {"currentPage":1,"pageNum":10,"conditionParam":{"isRelease":"no","articleType":0,"circleId":…}}.
        JSONObject param = new JSONObject();
        param.put("currentPage", pageIndex);
        param.put("pageNum", pageSize);
        JSONObject conditionObject = new JSONObject();
        if (page == 0) {
            conditionObject.put("isRelease", "no");
        } else {
            conditionObject.put("isRelease", "yes");
        }
        conditionObject.put("articleType", 0);
        conditionObject.put("circleId", this.circleId);
        param.put("conditionParam", conditionObject);
        presenter.requestList(param.toString());
    }

    @Override
    public void onDataLoaded(List<DynamicInfo> results) {
        if (results != null && results.size() > 0) {
            // A full page suggests more may follow; for example, 10 results gives hasMore true and
            // 7 results gives hasMore false.
            if (results.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            // On the first page, the old rows are cleared before the new ones are appended, so a
            // refresh replaces the list instead of extending it.
            if (pageIndex == 1) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
            dataList.addAll(results);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        } else {
            // An empty first page ends the refresh as failed and shows the empty view. An empty
            // later page still counts as a success and only ends the load-more.
            if (pageIndex == 1) {
                finishLoading(false);
                dataList.clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            } else {
                finishLoading(true);
            }
        }
    }

    @Override
    public void finishLoading(boolean success) {
        if (refreshLayout == null) {
            return;
        }
        // A refresh only ends the refresh animation. A failed load-more steps pageIndex back by
        // one (for example, 3 becomes 2) before ending the load-more.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh(success);
        } else {
            if (!success) {
                pageIndex--;
            }
            refreshLayout.finishLoadMore(success);
        }
    }

    private void publish(DynamicInfo info) {
        JSONObject param = new JSONObject();
        // Publish and withdraw both send the doc id plus the logged-in user's phone from
        // LoginService as JSON.
        param.put("docid", info.getDocid());
        param.put("phone", ServiceLocator.getService(LoginService.class).getPhone());
        presenter.publish(param.toString());
    }

    @Override
    public void onPublishResult(boolean success) {
        // On success, the selected row is removed because a published item no longer belongs in
        // the pending list, and the empty view returns once the last row is gone.
        if (selectedPosition > -1) {
            if (success) {
                showToast("发布成功");
                dataList.remove(selectedPosition);
                adapter.notifyDataSetChanged();
                if (dataList.size() == 0) {
                    adapter.setEmptyView(emptyView);
                }
            } else {
                showToast("发布失败");
            }
        }
    }

    @Override
    public void onWithdrawResult(boolean success) {
        if (selectedPosition > -1) {
            if (success) {
                showToast("撤回成功");
                // A withdrawn item likewise leaves the published list, so its row is removed.
                dataList.remove(selectedPosition);
                adapter.notifyDataSetChanged();
                if (dataList.size() == 0) {
                    adapter.setEmptyView(emptyView);
                }
            } else {
                showToast("撤回失败");
            }
        }
    }

    private void withdraw(DynamicInfo info) {
        JSONObject param = new JSONObject();
        param.put("docid", info.getDocid());
        param.put("phone", ServiceLocator.getService(LoginService.class).getPhone());
        presenter.withdraw(param.toString());
    }

    /**
     * 弹出置顶/撤回操作菜单
     */
    private void showActionDialog(final DynamicInfo info) {
        ActionSheetDialog.ActionDialogBuilder dialog = new ActionSheetDialog.ActionDialogBuilder(getActivity());
        // The first entry toggles the item's top state: a topped item offers setTop 0, any other
        // item offers setTop 1. The withdraw entry is always added, in red.
        if (info.getIsTop() == 1) {
            dialog.addItem("取消置顶", new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    actionDialog.dismiss();
                    setTop(info, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            dialog.addItem("设为置顶", new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    actionDialog.dismiss();
                    setTop(info, 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        dialog.addItem("撤回", Color.parseColor("#ff0000"), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                actionDialog.dismiss();
                withdraw(info);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The field has to be assigned here because each click handler above dismisses the dialog
        // through it.
        actionDialog = dialog.build();
        // When the PUT_GRAY preference is true, the dialog window is drawn on a hardware layer
        // through a zero-saturation colour matrix, which renders it in grayscale.
        boolean gray = AppPreferences.getInstance().getBoolean("PUT_GRAY", false);
        if (gray) { //是否灰度显示
            Paint grayPaint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
            grayPaint.setColorFilter(colorMatrixColorFilter);
            actionDialog.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
        }
        actionDialog.show();
    }

    private void setTop(DynamicInfo info, int flag) {
        Map<String, String> params = new HashMap<>();
        params.put("docId", info.getDocid());
        // isTop is sent as the string "0" or "1". ctime is added only when clearing the top state,
        // and flag is passed on so onTopResult knows which way the change went.
        params.put("isTop", "" + flag);
        if (flag == 0) {
            params.put("ctime", info.getCtime());
        }
        presenter.setTop(params, flag);
    }

    @Override
    public void onTopResult(boolean success, int flag) {
        if (selectedPosition > -1) {
            // Any success updates the row and shows a toast for the direction taken; any failure
            // shows a generic failure toast.
            if (success && flag == 1) {
                updateTopState(flag);
                showToast("已置顶");
            } else if (success && flag == 0) {
                updateTopState(flag);
                showToast("已取消置顶");
            } else {
                showToast("操作失败");
            }
        }
    }

    private void updateTopState(int topState) {
        // The item is changed in place, and only that row is redrawn through notifyItemChanged.
        DynamicInfo info = dataList.get(selectedPosition);
        info.setIsTop(topState);
        dataList.set(selectedPosition, info);
        adapter.notifyItemChanged(selectedPosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_recyclerview_layout;
    }

    @Override
    protected DynamicManagerPresenter createPresenter() {
        return new DynamicManagerPresenter();
    }
}
