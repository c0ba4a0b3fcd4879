/*
 * Shows a paged list of comments for one target and lets the user open a comment, start a reply or
 * delete one after confirming. preInit reads the arguments, builds a CommentListLoader and
 * registers on EventBus; loadPage asks that loader for a page, and it answers through
 * onCommentsLoaded or onError. Those callbacks fill the shared comments list that the adapter
 * displays. commentCount is the running total, and initViews reports it to the listener after each
 * change from loading, deleting or updateSubCount.
 */
package com.evterio.news.page.videodetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.model.BeComment;
import com.evterio.base.service.CommentApi;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.ui.dialog.ConfirmDialog;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.ToastUtils;
import com.evterio.comment_layout.CommentListAdapter;
import com.evterio.comment_layout.CommentListLoader;
import com.evterio.news.R;
import com.evterio.news.event.CommentRefreshEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pages are fetched by cursor rather than offset, so the loader keeps both the last comment id and
 * the last creation time of what is already listed.
 */
public class VideoCommentFragment extends BaseRecyclerViewFragment implements CommentListLoader.CommentListLoaderCallBack {


    private static final String ARG_ID = "ID";
    private static final String ARG_SELF = "SELF";
    private String targetId;
    private boolean isSelf;

    private OnCommentActionListener listener;
    private CommentListAdapter adapter;
    /**
     * Owned here and passed to the adapter, so adding to or clearing it changes what is shown once
     * notifyDataSetChanged runs.
     */
    private List<CommentInfo> comments;
    private int commentCount = 0;
    private CommentListLoader presenter;
    private ConfirmDialog deleteDialog;



    /**
     * Only reports the count; it touches no views, so it is safe to call after every count change.
     */
    private void initViews() {
        if (listener != null) {
            listener.onCommentCountChanged(commentCount);
        }
    }


    @Override
    public RecyclerView.Adapter createAdapter() {
        comments = new ArrayList<>();
        adapter = new CommentListAdapter(R.layout.base_comment_item_view, comments, getActivity());
        // isSelf is the flag read from the arguments in preInit; when true the adapter treats the
        // viewer as admin.
        adapter.setAdmin(isSelf);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentInfo commentInfo = comments.get(position);
                if (listener != null) {
                    listener.onCommentClick(commentInfo);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // position indexes the same comments list the adapter was built with.
                CommentInfo commentInfo = comments.get(position);
                if (id == R.id.delete) {
                    // Records the row index at click time; deletion later finds the row again by
                    // id, because the list may change while the dialog is open.
                    commentInfo.setPosition(position);
                    showDeleteDialog(commentInfo);
                } else if (id == R.id.add_reply) {
                    //回复评论
                    BeComment chooseComment = new BeComment();
                    // The new reply's parent is this comment, and it is addressed to the comment's
                    // author; whichever EventBus subscriber handles BeComment opens the reply
                    // input.
                    chooseComment.setPid(commentInfo.getCommentId());
                    chooseComment.setBeCommentedId(commentInfo.getDoCommentId());
                    chooseComment.setBeCommentedName(commentInfo.getDoCommentName());
                    chooseComment.setScid(commentInfo.getScid());
                    EventBus.getDefault().post(chooseComment);
                }
            }
        });

        return adapter;
    }

    @Override
    public void preInit() {
        targetId = getArguments().getString(ARG_ID);
        isSelf = getArguments().getBoolean(ARG_SELF);
        // Both ids passed to setIds are the same target id.
        presenter = new CommentListLoader(targetId, false);
        presenter.setIds(targetId, targetId);
        presenter.setCallBack(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void commentsUpdate(CommentRefreshEvent event) {
        loadPage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadPage(int page) {
        // Page 1 sends an empty cursor. Later pages send the id of the last listed comment; for
        // listed ids a, b, c a request for page 2 sends "c".
        String lastCid = "";
        if (page != 1) {
            if (comments != null && comments.size() > 0) {
                lastCid = comments.get(comments.size() - 1).getCommentId();
            }
        }
        presenter.setLastCommentId(lastCid);
        presenter.loadPage(page);
    }

    public static VideoCommentFragment newInstance(String targetId, boolean isSelf) {
        VideoCommentFragment fragment = new VideoCommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, targetId);
        args.putBoolean(ARG_SELF, isSelf);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called only after the user confirms in the delete dialog; the request body is JSON holding
     * the comment's sid and commentId.
     */
    private void deleteComment(CommentInfo commentInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sid", commentInfo.getSid());
        jsonObject.put("commentId", commentInfo.getCommentId());
        ServiceLocator.getService(CommentApi.class).deleteComment(jsonObject.toString(), new CommentApi.DeleteCallBack() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    List<CommentInfo> list = adapter.getData();
                    int position = -1;
                    for (int i = 0; i < list.size(); i++) {
                        String id = list.get(i).getCommentId();
                        if (id != null && id.equals(commentInfo.getCommentId())) {
                            position = i;
                            break;
                        }
                    }
                    // The row is found by its comment id. A comment no longer listed changes
                    // neither the count nor the list.
                    if (position > -1) {
                        // A deleted comment takes its replies with it. With 10 comments in total
                        // and a deleted comment holding 3 replies, the count drops by 4 to 6.
                        int subCount = commentInfo.getSubordinateQualifiedNum();
                        int deleteCount = subCount + 1;
                        commentCount = commentCount - deleteCount;
                        // Reaching exactly zero hands control back to the base class through
                        // resumeLoading.
                        if (commentCount == 0) {
                            resumeLoading();
                        }
                        initViews();
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed delete leaves the list and the count untouched.
                    ToastUtils.show("删除失败");
                }
            }
        });
    }

    /**
     * Builds a new dialog on each tap and keeps it in deleteDialog so the button listeners can
     * dismiss it. The left button deletes and the right one only closes.
     */
    private void showDeleteDialog(final CommentInfo commentInfo) {
        deleteDialog = new ConfirmDialog(getContext());
        deleteDialog.setMessage("确定要删除吗？");
        deleteDialog.setLeftButtonText("确定");
        deleteDialog.setRightButtonText("取消");
        deleteDialog.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                deleteDialog.dismiss();
                deleteComment(commentInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        deleteDialog.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                deleteDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        deleteDialog.show();
    }

    @Override
    public void onCommentsLoaded(int page, List<CommentInfo> output, int commentTotal) {
        // Results come in three cases: a non-empty page, an empty page 1, and an empty later page.
        showList();
        if (output != null && output.size() > 0) {
            // A fresh page 1 replaces the list instead of adding to it.
            if (page == 1) {
                comments.clear();
                adapter.notifyDataSetChanged();
            }
            // Tells the base class's insertRange how many rows this page brought.
            insertRange(output.size(), page);
            commentCount = commentTotal;
            initViews();
            // The creation time of the last row becomes the time cursor for the next request.
            String nextId = "" + output.get(output.size() - 1).getCtime_Long();
            presenter.setLastCtime(nextId);
            comments.addAll(output);
            adapter.notifyDataSetChanged();
        } else {
            if (page == 1) {
                commentCount = 0;
                initViews();
                // An empty page 1 sets the count to zero and shows the empty-list layout.
                adapter.setEmptyView(View.inflate(getActivity(), R.layout.base_empty_sofa_layout, null));
                comments.clear();
                adapter.notifyDataSetChanged();
            } else {
                // An empty later page adds nothing and passes a count of zero to insertRange.
                insertRange(0, page);
            }
        }
    }


    @Override
    public void onError(int page) {
        // A failed first page shows the error view; a failed later page reports zero new rows.
        if (page == 1) {
            showErrorView();
            initViews();
        } else {
            insertRange(0, page);
        }
    }

    /**
     * The caller supplies the new total and the reply count for one comment. The total is stored
     * even when no row matches; only the first row whose get_id equals commentid is changed.
     */
    public void updateSubCount(int commentCount, int qualifiedNum, String commentid) {
        this.commentCount = commentCount;
        initViews();
        for (int i = 0; i < comments.size(); i++) {
            String subCommentId = comments.get(i).get_id();
            if (!TextUtils.isEmpty(subCommentId) && subCommentId.equals(commentid)) {
                comments.get(i).setSubordinateQualifiedNum(qualifiedNum);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public void setListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to show the total and to react to taps on a whole row.
     */
    public interface OnCommentActionListener {
        void onCommentCountChanged(int count);

        void onCommentClick(CommentInfo comment);
    }

}
