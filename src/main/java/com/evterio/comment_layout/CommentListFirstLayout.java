/*
 * Shows a paged list of top-level comments for one target, loaded through a CommentListLoader that
 * calls back onSuccess or onError with the page number. reload must be called before data appears:
 * it stores the ids, empties the list, sets the adapter's delete and admin rules, and requests
 * page 1. totalCount holds the server's comment count and is reported to the
 * OnCommentActionListener whenever it changes, including after a delete. A delete goes from the
 * row's delete tap through a confirm dialog to the comment API; on success the row is removed and
 * the count lowered.
 */
package com.evterio.comment_layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.R;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.service.CommentApi;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.dialog.ConfirmDialog;
import com.evterio.base.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CommentListFirstLayout extends BaseRecyclerViewLayout implements CommentListLoader.CommentListLoaderCallBack{

    /**
     * Optional; it receives count changes and row taps, and each use checks it for null.
     */
    private OnCommentActionListener callback;

    /**
     * The list given to the adapter; the click listeners read rows from it by position.
     */
    private List<CommentInfo> comments;
    private CommentListAdapter commentAdapter;
    private CommentListLoader presenter;
    private ConfirmDialog confirmDialog;


    private String targetId;
    private String ownerId;

    /**
     * Total comment count reported by the server, lowered locally on each delete.
     */
    private int totalCount = 0;

    public CommentListFirstLayout(@NonNull Context context) {
        super(context);
        presenter = new CommentListLoader(targetId, false);
        presenter.setCallBack(this);
    }

    public CommentListFirstLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The loader is created in the constructors, while targetId is still null. reload
        // supplies the ids later.
        presenter = new CommentListLoader(targetId, false);
        presenter.setCallBack(this);
    }


    @Override
    public void loadData(int page) {
        loadComplete();
        presenter.requestPage(page);
    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        // Runs during the base class constructor, so the list and adapter exist before this
        // class's constructor body creates the loader.
        comments = new ArrayList<CommentInfo>();
        commentAdapter = new CommentListAdapter(R.layout.base_comment_item_view, comments,getContext());
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentInfo comment = comments.get(position);
                if (callback!=null){
                    callback.onCommentClick(comment);
                }
            }
        });
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int itemId = view.getId();
                final CommentInfo comment = comments.get(position);
                if (itemId == R.id.delete) {
                    // The row position is stored on the comment so that the delete callback can
                    // remove that row later.
                    comment.setPosition(position);
                    confirmDelete(comment);
                }
            }
        });
        return commentAdapter;
    }

    public void setCallBack(OnCommentActionListener commentActionListener){
        this.callback = commentActionListener;
    }

    /**
     * Private, so it does not override the base class method of the same name; it only reports
     * totalCount to the listener.
     */
    private void initViews(){
        if (callback!=null){

            callback.onCountChanged(totalCount);
        }
    }

    private void deleteComment(final CommentInfo comment) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sid", comment.getSid());
        jsonObject.put("commentId", comment.getCommentId());
        ServiceLocator.getService(CommentApi.class).delete(jsonObject.toString(), new CommentApi.DeleteCallBack() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    int position = comment.getPosition();
                    if (position > -1) {
                        // A deleted comment takes its replies with it. With totalCount 10 and 3
                        // replies, count is 4 and the total becomes 6.
                        int count = comment.getSubordinateQualifiedNum() + 1;
                        totalCount = totalCount - count ;
                        // Reaching zero ends the load and shows the empty text.
                        if (totalCount == 0){
                            loadComplete();
                            showEmpty();
                        }
                        initViews();
                        commentAdapter.getData().remove(position);
                        commentAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast("删除失败");
                }
            }
        });
    }

    private void confirmDelete(final CommentInfo comment) {
        confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setMessage("确定要删除吗？");
        // The left button confirms and the right one cancels; only the left one calls
        // deleteComment.
        confirmDialog.setLeftText("确定");
        confirmDialog.setRightText("取消");
        confirmDialog.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                confirmDialog.dismiss();
                deleteComment(comment);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        confirmDialog.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                confirmDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        confirmDialog.show();
    }


    public void reload(String doCommentId, String companyId, boolean canDelete) {
        this.targetId = doCommentId;
        this.ownerId = companyId;
        comments.clear();
        commentAdapter.notifyDataSetChanged();
        commentAdapter.setCanDelete(canDelete);
        // The current user is an admin for this list when their user id equals the company id.
        commentAdapter.setAdmin(ServiceLocator.getService(LoginService.class).getUserId().equals(companyId));
        presenter.setIds(targetId, targetId);
        loadData(1);
    }


    @Override
    public void onSuccess(int page, List<CommentInfo> comments, int totalCount) {
        // A non-empty page hides the empty text, calls finishLoading and appends. Page 1 clears
        // the old rows first, so a reload or refresh replaces the list rather than extending it.
        if (comments != null && comments.size() > 0) {
            hideEmpty();
            finishLoading();
            if (page == 1) {
                this.comments.clear();
                commentAdapter.notifyDataSetChanged();
            }
            setPageState(comments.size(), page);
            this.totalCount = totalCount;
            initViews();
            // The creation time of the last comment in this page is handed to the loader before
            // the next request.
            String lastTime = comments.get(comments.size() - 1).getCtime_Long() + "";
            presenter.setLastTime(lastTime);
            this.comments.addAll(comments);
            commentAdapter.notifyDataSetChanged();
        } else {
            // An empty first page shows the empty text and clears the list; an empty later page is
            // passed to setPageState as zero items.
            if (page == 1) {
                showEmpty();
                this.comments.clear();
                commentAdapter.notifyDataSetChanged();
            } else {
                setPageState(0, page);
            }
        }
    }


    @Override
    public void onError(int page) {
        // A failed first page shows the network error state with its retry; a failed later page is
        // reported as a page of zero items.
        if (page == 1) {
            showError();
        }else{
            setPageState(0,page);
        }

    }

    /**
     * 更新某一条的回帖个数
     * @param totlal
     * @param doCommentId
     */
    public void updateSubordinateNum(int totlal,String doCommentId){
        // Updates only the first comment whose non-empty _id matches; with no match the list is
        // left unchanged.
        for (int i = 0;i<comments.size();i++){
            String id = comments.get(i).get_id();
            if (!TextUtils.isEmpty(id)&&id.equals(doCommentId)){
                comments.get(i).setSubordinateQualifiedNum(totlal);
                commentAdapter.notifyDataSetChanged();
                return;
            }
        }

    }



    /**
     * Implemented by the host to react to count changes and to taps on comment rows.
     */
    public interface OnCommentActionListener {
        void onCountChanged(int count);
        void onCommentClick(CommentInfo commentInfo);
    }



}
