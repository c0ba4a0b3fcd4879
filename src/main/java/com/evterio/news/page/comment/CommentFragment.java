/*
 * Lists the comments of one document in a recycler view and handles deleting and replying from its
 * rows. preInit reads the arguments written by newInstance, sets up a CommentListLoader with the
 * document id as both sid and pid, and registers on EventBus. loadPage gives the loader a cursor
 * built from the last shown comment, and the loader answers through onLoaded or onFailed, which
 * fill or reset the shared comments list. A reply tap posts a BeComment so the hosting activity
 * opens the comment dialog, and a CommentRefreshEvent from that dialog triggers a reload of page
 * 1.
 */
package com.evterio.news.page.comment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.model.BeComment;
import com.evterio.base.service.CommentApi;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.ui.dialog.ConfirmDialog;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.ToastUtils;
import com.evterio.comment_layout.CommentListLoader;
import com.evterio.news.R;
import com.evterio.news.event.CommentRefreshEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentFragment extends BaseRecyclerViewFragment implements CommentListLoader.CommentListLoaderCallBack {
    private CommentListLoader presenter;
    private static final String ID_KEY = "ID";
    private static final String TYPE_KEY = "TYPE";
    private static final String SELF_KEY = "SELF";
    private List<CommentInfo> comments;
    private CommentDetailAdapter adapter;
    private boolean self;
    private ConfirmDialog deleteDialog;
    private String docId;
    private String type;

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The same list is given to the adapter, so clearing or adding to comments and then
        // calling notifyDataSetChanged redraws the rows.
        comments = new ArrayList<>();
        adapter = new CommentDetailAdapter(R.layout.news_item_comment_detail_item, comments);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                int id = view.getId();
                // position indexes comments because the adapter was built on that list.
                final CommentInfo comment = comments.get(position);
                if(id == R.id.delete) {
                    comment.setPosition(position);
                    showDeleteConfirm(comment);
                } else if(id == R.id.add){
                    BeComment beComment = new BeComment();
                    beComment.setPid(comment.getCommentId());
                    beComment.setBeCommentedId(comment.getDoCommentId());
                    beComment.setBeCommentedName(comment.getDoCommentName());
                    EventBus.getDefault().post(beComment);
                }
            }
        });
        return adapter;
    }

    @Override
    public void preInit() {
        // Relies on the arguments set by newInstance; creating the fragment any other way leaves
        // getArguments null.
        docId = getArguments().getString(ID_KEY);
        type = getArguments().getString(TYPE_KEY);
        self = getArguments().getBoolean(SELF_KEY);
         presenter = new CommentListLoader(docId,true);
        presenter.setSidAndPid(docId,docId);
        presenter.setCallBack(this);
        // EventBus throws when an already registered subscriber registers again, so this check
        // keeps repeated preInit calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void commentsUpdate(CommentRefreshEvent event) {
        // Any refresh event, whatever its type, reloads from the first page, and onLoaded then
        // replaces the list.
        loadPage(1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadPage(int page) {
        // Page 1 sends an empty last-comment id, and later pages send the id of the last loaded
        // comment. For example, with 20 rows loaded, page 2 sends the id at index 19.
        String dataId = "";
        if (page != 1) {
            if (comments != null && comments.size() > 0) {
                CommentInfo news = comments.get(comments.size() - 1);
                dataId = news.getCommentId();
            }
        }
        presenter.setLastCommentId(dataId);
        presenter.requestPage(page);
    }


    public static CommentFragment newInstance(String docId, String type, boolean self) {
        CommentFragment commentFragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID_KEY, docId);
        bundle.putString(TYPE_KEY, type);
        bundle.putBoolean(SELF_KEY, self);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    /**
     * The left button confirms and deletes; the right one only closes the dialog.
     */
    private void showDeleteConfirm(final CommentInfo info) {
        deleteDialog = new ConfirmDialog(getContext());
        deleteDialog.setContent("确定要删除吗？");
        deleteDialog.setLeftText("确定");
        deleteDialog.setRightText("取消");
        deleteDialog.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    deleteDialog.dismiss();
                deleteComment(info);
            }
        });
        deleteDialog.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.show();
    }

    private void deleteComment(final CommentInfo info) {
        // The request body carries the comment's sid and commentId, for example
        // {"sid":"42","commentId":"7"}.
        JSONObject object = new JSONObject();
        object.put("sid", info.getSid());
        object.put("commentId", info.getCommentId());
        CommentApi api = ServiceLocator.getService(CommentApi.class);
        api.deleteComment(object.toString(), new CommentApi.DeleteCallBack() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    List<CommentInfo> list = adapter.getData();
                    int pos = -1;
                    for (int i = 0; i < list.size(); i++) {
                        String id = list.get(i).getCommentId();
                        if (id != null && id.equals(info.getCommentId())) {
                            pos = i;
                            break;
                        }
                    }
                    // The row is found by its comment id and removed, and the whole list is then redrawn.
                    if(pos > -1) {
                        list.remove(pos);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure the row stays in place and only a toast reports the problem.
                    ToastUtils.show("删除失败");
                }
            }
        });
    }

    @Override
    public void onLoaded(int page, List<CommentInfo> comments, int count) {
        if(comments != null && comments.size() > 0) {
            showList();
            if (page == 1) {
                // A first page replaces whatever was shown before, which is how a refresh discards
                // stale rows.
                this.comments.clear();
                adapter.notifyDataSetChanged();
            }
            insertRange(comments.size(), page);
            String dataId = "";
            // The next request's time cursor is the last new comment's creation time as a decimal
            // string; for example, 12345 becomes "12345".
            dataId = dataId + comments.get(comments.size() - 1).getCtime_Long();
            presenter.setLastCtime(dataId);
            this.comments.addAll(comments);
            adapter.notifyDataSetChanged();
        }  else{
            // An empty first page shows the empty view and clears the list, while an empty later
            // page reports zero new rows through insertRange.
            if (page == 1) {
                showEmptyView();
                this.comments.clear();
                adapter.notifyDataSetChanged();
            } else {
                insertRange(0, page);
            }
        }
    }

    @Override
    public void onFailed(int page) {
        // A failed first page shows the error view; a failed later page is reported like an empty
        // one, with zero rows.
        if (page == 1) {
            showErrorView();
        } else {
            insertRange(0, page);
        }
    }
}
