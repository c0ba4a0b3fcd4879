/*
 * Shows the replies under one comment as a paged RecyclerView list, with a header view for that
 * comment, and lets the user reply to or delete entries. showComments clears the list, sets the
 * delete and admin flags on the adapter, points the CommentListLoader at the thread and requests
 * page 1. Results come back through onCommentsLoaded or onLoadEmpty, which refill the list and the
 * header. The reply count is kept in commentCount and reported to the SecondCallBack owner after
 * each load and each successful delete. getAdapter must run before showComments, because it
 * creates commentList, the adapter and the header.
 */
package com.evterio.comment_layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.R;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.router.ActivityRouter;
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

/**
 * 回复列表布局
 */
public class CommentListSecondLayout extends BaseRecyclerViewLayout implements CommentListLoader.CommentListLoaderCallBack {

    /**
     * Created in getAdapter, so it is null until the base layout asks for an adapter.
     */
    private CommentListAdapter adapter;

    private String parentId;
    /**
     * This is the list passed to the adapter's constructor, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<CommentInfo> commentList;

    /**
     * Parent comment shown in the header; its _id goes to the callbacks and its commentId to the
     * loader target.
     */
    private CommentInfo commentInfo;
    private CommentHeadView headView;

    //删除评论的二次确认
    private ConfirmDialog deleteDialog;

    //记录 commentInfo 的回复数
    private int commentCount = 0;


    private SecondCallBack callBack;

    /**
     * Pages the replies using two cursors: the last comment id, set in loadData, and the last
     * ctime, set when results arrive.
     */
    private CommentListLoader loader;

    public CommentListSecondLayout(@NonNull Context context) {
        super(context);
        loader = new CommentListLoader(parentId, false);
        loader.setCallBack(this);
    }

    public CommentListSecondLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // parentId is still null here; showComments later points the loader at the real thread
        // through setTarget. The one-argument constructor creates the loader the same way.
        loader = new CommentListLoader(parentId, false);
        loader.setCallBack(this);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        commentList = new ArrayList<>();
        adapter = new CommentListAdapter(R.layout.base_comment_item_view, commentList, getContext());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                CommentInfo info = commentList.get(i);
                // A user who is not logged in is sent to login; a logged-in user with no callback
                // set gets no reaction.
                if (ServiceLocator.getService(LoginService.class).isLogin()) {
                    if (null != callBack) {
                        // When the logged-in user's id equals the item's doCommentId, the tap
                        // shows a toast instead of opening a reply.
                        if (!ServiceLocator.getService(LoginService.class).getUserId().equals(info.getDoCommentId())) {
                            callBack.onReplyClicked(info);
                        } else {
                            ToastUtils.show("不能回复自己～");
                        }
                    }
                } else {
                    ActivityRouter.startLogin(view.getContext());
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                int id = view.getId();
                CommentInfo info = commentList.get(i);
                if (id == R.id.delete) {
                    // The row index is stored on the item so the delete callback can remove that
                    // row after the asynchronous request returns.
                    info.setPosition(i);
                    confirmDelete(info);
                }
            }
        });

        // The header is created once and reused, so setCommentInfo keeps updating the same view.
        if (null == headView) {
            headView = new CommentHeadView(getContext());
        }
        adapter.addHeaderView(headView);
        return adapter;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
        // Seeds the count from the comment's own reply number, so a delete before any load counts
        // down from a real value.
        commentCount = commentInfo.getSubordinateQualifiedNum();
        // headView is null before getAdapter; the comment and count are still stored.
        if (null != headView) {
            headView.setCommentInfo(commentInfo);
        }
    }

    /**
     * true means a reply was removed: it reports onReplyDeleted and updates the header, which must
     * exist by then. false only reports onReplyCountChanged, because the load path has already set
     * the header from the server total.
     */
    private void setCommentNum(boolean addOrDecrease) {
        if (addOrDecrease) {
            if (null != callBack && null != commentInfo) {
                callBack.onReplyDeleted(commentCount, commentInfo.get_id());
            }
            headView.setHasComment(commentCount);
        } else {
            if (null != callBack && null != commentInfo) {
                callBack.onReplyCountChanged(commentCount, commentInfo.get_id());
            }
        }
    }

    public void setSecondCallBack(SecondCallBack callBack) {
        this.callBack = callBack;
    }


    @Override
    public void loadData(int page) {
        loadComplete();
        // Page 1 starts with an empty cursor. A later page uses the commentId of the last loaded
        // reply; after 20 replies, page 2 uses item 19's id. An empty or null list falls back to
        // "".
        String last = page == 1 ? "" : commentList != null && commentList.size() > 0 ? commentList.get(commentList.size() - 1).getCommentId() : "";
        loader.setLastCommentId(last);
        loader.loadPage(page);
    }

    private void deleteComment(CommentInfo info) {
        JSONObject object = new JSONObject();
        object.put("sid", info.getSid());
        object.put("commentId", info.getCommentId());
        ServiceLocator.getService(CommentApi.class).deleteComment(object.toString(), new CommentApi.DeleteCallBack() {
            @Override
            public void onResult(boolean b) {
                if (b) {
                    int position = info.getPosition();
                    // A negative stored position skips the local update, even though the server
                    // call succeeded.
                    if (position > -1) {
                        // For example, 3 replies become 2; reaching 0 also calls loadComplete.
                        commentCount -= 1;
                        if (commentCount == 0) {
                            loadComplete();
                        }

                        // The new count is reported before the row is removed from the adapter
                        // data.
                        setCommentNum(true);
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show("删除失败");
                }
            }
        });
    }

    private void confirmDelete(CommentInfo info) {
        // A new dialog is built for each request, so its confirm listener captures the item that
        // was tapped.
        deleteDialog = new ConfirmDialog(getContext());
        deleteDialog.setMessage("确定要删除吗？");
        // The left button confirms the delete and the right button cancels.
        deleteDialog.setLeftButtonText("确定");

        deleteDialog.setRightButtonText("取消");
        deleteDialog.setLeftButtonClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                deleteDialog.dismiss();
                deleteComment(info);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        deleteDialog.setRightButtonClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                deleteDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        deleteDialog.show();
    }

    public void showComments(String id, String targetUserId, boolean canDelete) {
        this.parentId = id;
        // Rows from the previous thread are cleared at once, so they are not shown while page 1
        // loads.
        commentList.clear();
        adapter.notifyDataSetChanged();

        adapter.setCanDelete(canDelete);
        // Admin mode is on only when the logged-in user's id equals targetUserId.
        adapter.setAdmin(ServiceLocator.getService(LoginService.class).getUserId().equals(targetUserId));
        // The second target falls back to id when no comment was set, so setCommentInfo has to run
        // first.
        loader.setTarget(id, null != commentInfo ? commentInfo.getCommentId() : id);
        loadData(1);
    }

    //  ---------------  callBack

    @Override
    public void onCommentsLoaded(int page, List<CommentInfo> data, int total) {
        hideEmpty();
        if (null != data && data.size() > 0) {
            finishLoading();
            // Page 1 replaces the rows; later pages append to them.
            if (page == 1) {
                commentList.clear();
                adapter.notifyDataSetChanged();
            }

            setPageState(data.size(), page);
            headView.setHasComment(total);
            // The server total replaces the local count, then goes to the owner through
            // onReplyCountChanged.
            commentCount = total;
            setCommentNum(false);

            // The last item's ctime becomes the second cursor for the next page, next to the
            // commentId that loadData sets.
            String ctime = data.get(data.size() - 1).getCtime_Long() + "";
            loader.setLastCtime(ctime);

            commentList.addAll(data);
            adapter.notifyDataSetChanged();

        } else {
            // An empty first page resets the count to 0 and clears the rows; an empty later page
            // only updates the paging state.
            if (page == 1) {
                commentCount = 0;
                setCommentNum(false);

                commentList.clear();
                adapter.notifyDataSetChanged();
            } else {
                setPageState(0, page);
            }
        }

    }

    @Override
    public void onLoadEmpty(int page) {
        // Page 1 resets and reports the count but leaves the rows as they are.
        if (page == 1) {
            commentCount = 0;
            setCommentNum(false);
        } else {
            setPageState(0, page);
        }
    }

    /**
     * count is the current reply total and contentId is the parent comment's _id.
     */
    public interface SecondCallBack {
        void onReplyClicked(CommentInfo data);
        void onReplyCountChanged(int count, String contentId);
        void onReplyDeleted(int count, String contentId);
    }
}
