/*
 * Shows one tab of a circle's comments, either pending review (page 0) or published (page 1), and
 * loads them from the presenter ten at a time. Row clicks drive the actions: the avatar opens a
 * ban/unban sheet, the post block opens the post, and the button sends the comment to
 * reviewComment, straight away on the pending tab or after a confirm dialog on the published tab.
 * Each action remembers the tapped row in clickedPosition, and the presenter's later callback
 * (onDeleteResult, onBanResult) works on that row. Ban changes are written into the shared
 * OnClickCallback and broadcast as a ViewFinder event, which every registered list fragment
 * answers by rebinding its rows.
 */
package com.evterio.usercenter.functions.subpage.comment;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.common.ListStateManager;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.ui.dialog.ConfirmDialog;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.imageShower.ActionSheetDialog;
import com.evterio.usercenter.R;
import com.evterio.usercenter.bean.CommentInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentsManagerListFragment extends BaseFragment<CommentsManagerPresenter> implements CommentsManagerContract.CommentsView {

    private CommentsManagerListAdapter adapter;
    private List<CommentInfo> comments;
    /**
     * Sent as pageNum; a loaded page shorter than this marks the end of the list.
     */
    private int pageSize = 10;
    /**
     * Tab index from the arguments, set in loadData: 0 is pending, 1 is published. It selects the
     * request flags and the button action.
     */
    private int page;
    private ActionSheetDialog actionDialog;
    private ConfirmDialog deleteDialog;
    /**
     * Adapter position of the last tapped child view, -1 until a tap; onDeleteResult and
     * onBanResult act on it.
     */
    private int clickedPosition = -1;
    private String circleId;

    @Override
    protected int getLayoutId() {
        return R.layout.base_recyclerview_layout;
    }

    @Override
    protected CommentsManagerPresenter createPresenter() {
        // Registering here pairs with the unregister in onDestroy; notifyList only receives events
        // while registered.
        EventBus.getDefault().register(this);
        return new CommentsManagerPresenter();
    }

    @Override
    protected void initViews(View root) {
        recyclerView = root.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = root.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(true);
        comments = new ArrayList<>();
        // The adapter's mode comes straight from the "page" argument; with no key it is -1, which
        // the adapter treats like any non-zero mode.
        int mode = getArguments().getInt("page", -1);
        adapter = new CommentsManagerListAdapter(R.layout.uc_commentsmanagerlist_itemview_layout, comments, mode);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int index = parent.getChildAdapterPosition(view);
                // Every row but the first gets a 1dp top gap as a divider.
                if (index != 0) {
                    outRect.top = ScreenUtils.dp2px(1.0F);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition = position;
                int id = view.getId();
                if (id == R.id.headThumbnail) {
                    showBanDialog(comments.get(position));
                } else if (id == R.id.publishOrDeleteBtn) {
                    // The pending tab sends the comment at once; the published tab asks for
                    // confirmation first.
                    if (page == 0) {
                        deleteComment(comments.get(position));
                    } else if (page == 1) {
                        showDeleteConfirm(comments.get(position));
                    }
                } else if (id == R.id.noteLayout) {
                    // Source type 6 tags this navigation so the tab fragment's onResume knows to
                    // refresh the lists when the post changed.
                    ListStateManager.getInstance().setSourceType(6);
                    openArticle(comments.get(position));
                }
            }
        });
    }

    private void showBanDialog(CommentInfo info) {
        ActionSheetDialog.ActionDialogBuilder builder = new ActionSheetDialog.ActionDialogBuilder(getActivity());
        // Status "0" means the commenter is banned, so the sheet offers lifting the ban; any other
        // status offers a ban. The chosen mode goes to setUserBanStatus.
        if ("0".equals(info.getPingLunRen().getPingLunRen_status())) {
            actionDialog = builder.addItem("解除禁言", new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    actionDialog.dismiss();
                    setUserBanStatus(info, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }).build();
        } else {
            actionDialog = builder.addColorItem("禁言该用户", Color.parseColor("#ff0000"), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    actionDialog.dismiss();
                    setUserBanStatus(info, 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }).build();
        }
        // With the PUT_GRAY preference on, the dialog is drawn through a hardware layer whose
        // paint has zero saturation, so it renders in grayscale.
        if (AppPreferences.getInstance().getBoolean("PUT_GRAY", false)) {
            Paint paint = new Paint();

            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0.0F);

            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            actionDialog.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        actionDialog.show();
    }

    private void showDeleteConfirm(CommentInfo info) {
        deleteDialog = new ConfirmDialog(getActivity());
        deleteDialog.setContentText("确定要删除吗？");
        // The left button confirms and deletes; the right button only dismisses.
        deleteDialog.setLeftButtonText("确定");
        deleteDialog.setRightButtonText("取消");
        deleteDialog.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                deleteDialog.dismiss();
                deleteComment(info);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        deleteDialog.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                deleteDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        deleteDialog.show();
    }

    private void setUserBanStatus(CommentInfo info, int mode) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", info.getPingLunRen().getPingLunRen_id());
        int status;
        // Mode and status are inverted: mode 0 (lift ban) sends status 1 and mode 1 (ban) sends
        // status 0, matching the adapter, where status "1" hides the banned label. The same status
        // is passed on and comes back in onBanResult.
        if (mode == 0) { //解除禁言
            jsonObject.put("status", 1);
            jsonObject.put("status_zh", "解除禁言");
            status = 1;
        } else {
            jsonObject.put("status", 0);
            jsonObject.put("status_zh", "禁止发言");
            status = 0;
        }
        presenter.updateUserStatus(jsonObject.toString(), status);
    }

    private void openArticle(CommentInfo info) {
        if (info == null) {
            showMessage("数据异常");
            return;
        }
        // Type "0" opens the dynamic detail keyed by the comment's sid and this circle. Types "2"
        // and "3" do nothing. Any other value, null included, opens the article detail keyed by
        // the commented document id.
        String articleType = info.getArticleType();
        if ("0".equals(articleType)) {

            Bundle bundle = new Bundle();

            bundle.putString("docId", info.getSid());

            bundle.putString("circleId", circleId);
            bundle.putString("userId", "");
            ActivityRouter.toDynamicDetail(getActivity(), bundle);
        } else if (!"2".equals(articleType) && !"3".equals(articleType)) {
            Bundle bundle = new Bundle();
            bundle.putString("DOC_ID", info.getBeCommentedId());
            ActivityRouter.toArticleDetail(getActivity(), bundle, false);
        }
    }

    private void deleteComment(CommentInfo info) {
        JSONObject params = new JSONObject();
        params.put("commentId", info.getCommentId());
        params.put("sid", info.getSid());
        params.put("pid", info.getSid());
        params.put("ptype", info.getPtype());
        // The isCache flag here is "yes" on the pending tab and "no" on the published tab, the
        // reverse of the flag reload sends for listing.
        if (page == 0) {
            params.put("isCache", "yes");
        } else {
            params.put("isCache", "no");
        }
        params.put("phone", ServiceLocator.getService(LoginService.class).getPhone());
        params.put("content", info.getContent());

        presenter.reviewComment(params.toString());
    }

    @Override
    protected void loadData() {
        // Uses adapter and recyclerView, so initViews must have run first. It starts at page 1 and
        // shows the loading layout as the empty view until the first result arrives.
        circleId = getArguments() != null ? getArguments().getString("circleId") : "";
        page = getArguments() != null ? getArguments().getInt("page", 0) : 0;
        adapter.setEmptyView(R.layout.febase_loading_view, (ViewGroup) recyclerView.getParent());
        pageIndex = 1;
        reload();
    }

    @Override
    public void reload() {
        // Both shared singletons are reset before every request, load-more pages included.
        OnClickCallback.getInstance().reset();
        ListStateManager.getInstance().reset();
        JSONObject params = new JSONObject();
        params.put("currentPage", pageIndex);
        params.put("pageNum", pageSize);
        JSONObject conditionParam = new JSONObject();

        // Listing uses isCache "no" for pending and "yes" for published; articleType is always 0
        // here.
        if (page == 0) {
            conditionParam.put("isCache", "no");
        } else {
            conditionParam.put("isCache", "yes");
        }
        conditionParam.put("articleType", 0);
        conditionParam.put("circleId", circleId);
        params.put("conditionParam", conditionParam);
        presenter.getCommentList(params.toString());
    }

    @Override
    public void onDeleteResult(boolean result) {
        if (result) {
            // Removes the row tapped last without reloading the list; an emptied list switches to
            // the empty view.
            if (clickedPosition > -1) {
                comments.remove(clickedPosition);
                adapter.notifyItemRemoved(clickedPosition);
                if (comments.size() == 0) {
                    adapter.setEmptyView(emptyView);
                }
            } else {
                showMessage("操作失败");
            }
        } else {
            showMessage("操作失败");
        }
    }

    @Override
    public void onCommentsLoaded(List<CommentInfo> list) {
        if (list != null && list.size() > 0) {
            // A full page of 10 items leaves hasMore true, while a page of 7 items ends paging.
            if (list.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            // Page 1 replaces the list; later pages append.
            if( pageIndex == 1) {
                comments.clear();
            }
            comments.addAll(list);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        } else {
            // An empty first page clears the list and shows the empty view; an empty later page
            // still finishes load-more as a success.
            if (pageIndex == 1) {
                finishLoading(false);
                comments.clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            } else {
                finishLoading(true);
            }
        }
    }

    @Override
    public void finishLoading(boolean result) {
        if (refreshLayout == null) {
            return;
        }

        // Page 1 finishes the refresh. For a later page, a failure rolls pageIndex back by one so
        // the next load-more asks for the same page again.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh(result);
        } else {
            if (!result) pageIndex--;
            refreshLayout.finishLoadMore(result);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Subscribe
    public void notifyList(ViewFinder event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * position is the pager tab index and becomes page: 0 is pending, 1 is published.
     */
    public static CommentsManagerListFragment newInstance(int position, String circleId) {
        CommentsManagerListFragment fragment = new CommentsManagerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", position);
        bundle.putString("circleId", circleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBanResult(boolean result, int status) {
        // With no row tapped yet there is no user to update.
        if (clickedPosition == -1) {
            return;
        }
        // Status 0 follows a ban and 1 a lifted ban. On success, the commenter's user id and new
        // status go into OnClickCallback with the changed flag, and a posted event makes every
        // registered list rebind; rows are not reloaded.
        if (status == 0) {
            if (result) {
                OnClickCallback.getInstance().setChanged(true);
                OnClickCallback.getInstance().setUserId(comments.get(clickedPosition).getUserId());
                OnClickCallback.getInstance().setStatus("0");
                ViewFinder msg = new ViewFinder();
                msg.type = 1;
                EventBus.getDefault().post(msg);
            } else {
                showMessage("操作失败");
            }
        } else {
            if (result) {
                OnClickCallback.getInstance().setChanged(true);

                OnClickCallback.getInstance().setUserId(comments.get(clickedPosition).getUserId());
                OnClickCallback.getInstance().setStatus("1");
                ViewFinder msg = new ViewFinder();
                msg.type = 1;
                EventBus.getDefault().post(msg);
            } else {
                showMessage("操作失败");
            }
        }
    }
}
