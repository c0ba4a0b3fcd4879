/*
 * Shows one UGC post as a header view placed above a paged comment list, and keeps the post's
 * comment count in step with loads and deletions. newInstance packs the model and two strings into
 * the arguments, and preInit reads them back. preInit also builds a CommentListLoader keyed on
 * ugcModel.getRemark(), registers with EventBus and sends one statistics event. createAdapter
 * reads ugcModel, so preInit must run before it. Pages are requested through loadPage and come
 * back through onCommentsLoaded or onLoadEmpty. Those callbacks, deleteComment and
 * updateReplyCount all change commentCount and push it out through refreshCommentCount to the
 * model, the header and an optional CommentActionListener.
 */
package com.evterio.ugc.ugcdetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.service.CommentApi;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.ui.dialog.ConfirmDialog;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.ToastUtils;
import com.evterio.comment_layout.CommentListAdapter;
import com.evterio.comment_layout.CommentListLoader;
import com.evterio.ugc.R;
import com.evterio.ugc.model.UgcModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 帖子详情页面
 */
public class PostingDetailFragment extends BaseRecyclerViewFragment implements CommentListLoader.CommentListLoaderCallBack {

    /**
     * Argument keys written by newInstance and read by preInit; both sides must use the same key,
     * or preInit reads null for that value.
     */
    private static final String KEY_POSTING_INFO = "POSTING_INFO";
    private static final String KEY_TYPE= "TYPE";
    private static final String KEY_PAGE_TYPE= "PAGE_TYPE";

    /**
     * Filled only from the arguments in preInit; its position field is reused to carry the current
     * comment count to the header.
     */
    private UgcModel ugcModel;
    private String typeName;
    private String pageType;
    /**
     * Backing list handed to the CommentListAdapter; click handlers index straight into it with
     * the adapter position they receive.
     */
    private List<CommentInfo> comments;
    private CommentListAdapter commentAdapter;
    private CommentListLoader commentPresenter;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it; each showDeleteConfirm
     * call replaces it with a new dialog.
     */
    private ConfirmDialog deleteDialog;
    private UgcDetailHeaderView headerView;
    private CommentActionListener commentActionListener;

    /**
     * Total count, including replies to comments, as reported by the loader's total or by
     * updateReplyCount; deleteComment lowers it locally.
     */
    private int commentCount = 0;

    /**
     * Builds a single page-view event from the post model plus the logged-in user id and sends it
     * through StatisticsService; it is called once, from preInit.
     */
    private void trackDetailView() {
        StatisticsParams statisticsParams = new StatisticsParams();
        statisticsParams.contentId = ugcModel.getRemark();
        statisticsParams.contentType = "ugc";
        statisticsParams.userId = ServiceLocator.getService(LoginService.class).getUserId();
        statisticsParams.docCompanyId = ugcModel.getShareUrl();
        statisticsParams.docType = StatisticsParams.getDocType(-2);
        statisticsParams.createTime = ugcModel.getCreateTime();
        statisticsParams.sourceType = "ugc";
        statisticsParams.pageName = "ugcDetails";
        statisticsParams.title = ugcModel.getTitle();
        statisticsParams.userName = ugcModel.getExt();
        ServiceLocator.getService(StatisticsService.class).track(statisticsParams);
    }

    /**
     * Clamps a negative count to zero, then stores it with setPosition before calling
     * setHasComment, because the header reads getPosition for its title text. For example, a count
     * of -1 after deletions becomes 0, and the header shows zero and its empty view. headerView
     * must already exist, so this needs createAdapter to have run.
     */
    private void refreshCommentCount() {
        if (commentCount < 0) {
            commentCount = 0;
        }
        ugcModel.setPosition(commentCount);
        if (commentActionListener != null) {
            commentActionListener.onCommentCountChanged(commentCount);
        }
        if (commentCount <= 0 ) {
            headerView.setHasComment(false);
        }else {
            headerView.setHasComment(true);
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The list is created here rather than in preInit, so loader callbacks only work after the
        // adapter has been built.
        comments = new ArrayList<>();
        commentAdapter = new CommentListAdapter(R.layout.base_comment_item_view, comments,getActivity());
        headerView = new UgcDetailHeaderView(getActivity());
        headerView.setData(ugcModel);
        commentAdapter.addHeaderView(headerView);
        // The viewer counts as the post's owner when the logged-in user id equals
        // ugcModel.getTitle(); the adapter receives this as its admin flag.
        boolean isMeUgc = false;
        if (ServiceLocator.getService(LoginService.class).getUserId().equals(ugcModel.getTitle())) {

            isMeUgc = true;
        }
        commentAdapter.setAdmin(isMeUgc);
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentInfo info = null;
                info = comments.get(position);
                if (info != null && commentActionListener != null) {
                    commentActionListener.onCommentClick(info);
                }

            }
        });
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                CommentInfo info = comments.get(position);
                // Saves the list position on the comment itself, because deleteComment runs later
                // inside a network callback and needs to know which row to remove.
                if (viewId == R.id.delete) {  //删除
                    info.setPosition(position);
                    showDeleteConfirm(info);
                }
            }
        });
        return commentAdapter;
    }

    @Override
    public void preInit() {
        // Expects arguments created by newInstance; the loader below is keyed on getRemark(), the
        // same value that is sent as contentId when tracking.
        ugcModel = getArguments().getParcelable(KEY_POSTING_INFO);
        typeName = getArguments().getString(KEY_TYPE);
        pageType = getArguments().getString(KEY_PAGE_TYPE);
        commentPresenter = new CommentListLoader(ugcModel.getRemark(), false);
        commentPresenter.setCallBack(this);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        trackDetailView();
    }

    /**
     * Scrolls back to the top and reloads from page 1, but only when the refresh layout is
     * present.
     */
    public void initViews() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if ( refreshLayout != null ) {
            requestPage(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Page 1 sends an empty cursor so the list starts from the top. A later page sends the
     * getCommentId of the last loaded comment; for example, with 20 comments loaded, page 2 passes
     * the id of comments.get(19).
     */
    @Override
    public void loadPage(int page) {
        String timestamp = "";
        if (page != 1 && comments != null && comments.size() > 0) {
            timestamp = comments.get(comments.size() - 1).getCommentId();
        }
        commentPresenter.setLastCommentId(timestamp);
        commentPresenter.loadPage(page);
    }

    private void showDeleteConfirm(final CommentInfo info) {
        deleteDialog = new ConfirmDialog(getContext());
        deleteDialog.setMessage("确定要删除吗？");
        deleteDialog.setLeftText("确定");
        deleteDialog.setRightText("取消");
        // The left button confirms the deletion: it dismisses the dialog and then calls
        // deleteComment. The right button only dismisses.
        deleteDialog.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    public static PostingDetailFragment newInstance(UgcModel info,String type,String pageType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_POSTING_INFO, info);
        bundle.putString(KEY_TYPE,type);
        bundle.putString(KEY_PAGE_TYPE,pageType);
        
        PostingDetailFragment fragment = new PostingDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends the comment's sid and commentId as a JSON string. On success, it removes the comment
     * and all of its replies from the count; for example, a count of 10 minus a comment with 3
     * replies gives 10 - (1 + 3) = 6.
     */
    private void deleteComment(final CommentInfo info) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sid", info.getSid());
        jsonObject.put("commentId", info.getCommentId());
        ServiceLocator.getService(CommentApi.class).deleteComment(jsonObject.toString(), new CommentApi.DeleteCallBack() {
            @Override
            public void onResult(boolean succeed) {
                if (succeed) {
                    int position = info.getPosition();
                    // Only a comment whose position was saved by the delete click gets removed
                    // from the list.
                    if (position > -1) {
                        //回复总条数
                        int replyedCount = info.getSubordinateQualifiedNum();
                        commentCount =commentCount - (1+replyedCount);
                        // resumeLoading is called only when the count lands exactly on zero,
                        // before the count is refreshed.
                        if (commentCount == 0) {
                            resumeLoading();
                        }
                        refreshCommentCount();
                        // Removes the row at the position saved when the delete button was
                        // clicked, then redraws the whole list.
                        commentAdapter.getData().remove(position);
                        commentAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show("删除失败");
                }
            }
        });
    }

    /**
     * 删除子评论，修改对应父评论中的回复总条数
     *
     * @param commentCount
     *            帖子评论总条数（回复的评论和回复的回复也要加上）
     * @param  subordinateQualifiedNum 父评论下回复的总条数
     * @param commentID 父评论ID
     */
    public void updateReplyCount(int commentCount,int subordinateQualifiedNum, String commentID) {
        // Takes the caller's new total as is. It then finds the parent by get_id (not
        // getCommentId), updates its reply count, and stops at the first match; if nothing
        // matches, only the total changes.
        this.commentCount = commentCount;
        refreshCommentCount();
        for (int i = 0; i < comments.size(); i++) {
            String str = comments.get(i).get_id();
            if (!TextUtils.isEmpty(str) && str.equals(commentID)) {
                comments.get(i).setSubordinateQualifiedNum(subordinateQualifiedNum);
                commentAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * A non-empty page 1 clears the old list before appending. Each page reports its size to
     * insertRange, replaces the count with the server total, and hands the last comment's ctime to
     * the loader as a string for the next request.
     */
    @Override
    public void onCommentsLoaded(int pageNum, List<CommentInfo> models, int total) {
        if (models != null && models.size() > 0) {
            if (pageNum == 1) {
                comments.clear();
                commentAdapter.notifyDataSetChanged();
            }
            insertRange(models.size(), pageNum);
            commentCount = total;
            refreshCommentCount();
            commentPresenter.setLastTime(models.get(models.size() - 1).getCtime_Long() + "");
            comments.addAll(models);
            commentAdapter.notifyDataSetChanged();
        } else {
            // An empty first page resets the count to zero, shows the list and pauses loading; an
            // empty later page reports zero new items.
            if (pageNum == 1) {
                commentCount = 0;
                refreshCommentCount();
                showList();
                pauseLoading();
            } else {
                insertRange(0, pageNum);
            }
        }
    }

    /**
     * For page 1, this only re-applies the current count to the header and listener; later pages
     * report zero new items.
     */
    @Override
    public void onLoadEmpty(int pageNum) {
        if (pageNum == 1) {
            refreshCommentCount();
        } else {
            insertRange(0, pageNum);
        }
    }

    @Subscribe
    public void onLikeAnimPlay(LikeAnimEvent event) {
    }

    /**
     * Optional; every call site checks for null before using it.
     */
    public void setCommentActionListener(CommentActionListener commentActionListener) {
        this.commentActionListener = commentActionListener;
    }

    /**
     * 评论操作监听
     */
    public interface CommentActionListener {

        /**
         * 评论总数更新
         * @param commentCount
         */
        void onCommentCountChanged(int commentCount);

        /**
         * 评论列表点击
         * @param comment
         */
        void onCommentClick(CommentInfo comment);
    }

}
