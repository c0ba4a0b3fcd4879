/*
 * Displays a paged list of comments for one document, together with its total count. setDocId
 * resets the list and asks for the count and page 1. NextPageControl then asks for later pages
 * through requestNextPageData. Comments added locally through addComment are kept in newComments:
 * they are put at the top of page 1 and added to the server's count. Tapping a comment opens a
 * delete confirmation, and a successful delete removes the row and asks for the count again. A
 * downward drag while the list is at its top is intercepted by the panel itself instead of being
 * passed to the list.
 */
package com.evterio.news.page.newsdetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.apiutils.QueryCommentsUtils;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.CommentsCountCallback;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.ui.dialog.CommonDialog;
import com.evterio.base.ui.recyclerextension.HFRecyclerControl;
import com.evterio.base.ui.recyclerextension.NextPageControl;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.model.CommentResult;
import com.evterio.news.page.comment.CommentDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentsListLayout extends FrameLayout implements NextPageControl.Listener,
        View.OnClickListener, View.OnTouchListener {
    private CommentDetailAdapter adapter;
    private HFRecyclerControl hfRecyclerControl;
    private NextPageControl nextPageControl;
    private String docId;
    private RecyclerView recyclerView;
    private ImageView close;
    private LinearLayout empty_view;
    private RelativeLayout btn_retry;
    private RelativeLayout rip2_loading_layout;
    private TextView commentsCount;
    private CloseListener closeListener;
    /**
     * Newest first, because addComment inserts at index 0. These comments appear only after the
     * next page-1 load or count query.
     */
    private List<CommentInfo> newComments = new ArrayList<>();
    private OnDeleteListener onDeleteListener;
    private CommonDialog commonDialog;

    public CommentsListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.new_comments_list_layout, this);
        initViews();
    }

    public CommentsListLayout(@NonNull Context context) {
        this(context, null);
    }


    private void initViews() {
        empty_view = (LinearLayout) findViewById(R.id.empty_view);
        btn_retry = (RelativeLayout) findViewById(R.id.btn_retry);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        commentsCount = (TextView) findViewById(R.id.commentsCount);
        close = (ImageView) findViewById(R.id.close);
        rip2_loading_layout = (RelativeLayout) findViewById(com.evterio.base.R.id.rip2_loading_layout);
        adapter = new CommentDetailAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        hfRecyclerControl = new HFRecyclerControl();
        // The adapter is wrapped by HFRecyclerControl, and NextPageControl is linked to it so
        // paging works through the same wrapper.
        hfRecyclerControl.setAdapter(recyclerView, adapter);

        nextPageControl = new NextPageControl();
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.setListener(this);
        nextPageControl.linkHFRecycler(hfRecyclerControl);

        btn_retry.setOnClickListener(this);
        close.setOnClickListener(this);
        // The loading layer stays visible until the first page arrives or the empty state is
        // shown.
        rip2_loading_layout.setVisibility(VISIBLE);

        adapter.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is expected to tag each clicked view with its item position.
                // Negative tags are ignored.
                final int position = (int) v.getTag();
                if (position >= 0) {
                    CommentInfo info = (CommentInfo) adapter.getComments().get(position);
                    // The position is stored on the comment so that deleteComment can remove the
                    // same row after the asynchronous reply.
                    info.setPosition(position);
                    if (info != null) {
                        showDeleteDialog(info);
                    }
                }
            }
        });
    }

    private void showDeleteDialog(final CommentInfo commentInfo) {
        commonDialog = new CommonDialog(getContext());
        commonDialog.setMessage("确定要删除吗？");
        // The left button confirms the deletion and the right button only closes the dialog.
        commonDialog.setLeftButtonText("确定");
        commonDialog.setRightButtonText("取消");
        commonDialog.setLeftButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                deleteComment(commentInfo);
            }
        });
        commonDialog.setRightButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    private void deleteComment(final CommentInfo commentInfo) {
        final JSONObject jsonObject = new JSONObject();
        // The delete request body is a JSON string that carries the comment's sid and commentId.
        jsonObject.put("sid", commentInfo.getSid());
        jsonObject.put("commentId", commentInfo.getCommentId());
        IService.getService(IComment.class).deleteComment(jsonObject.toString(), new IComment.CommentDeleteCallback() {
            @Override
            public void onDelete(boolean result) {
                if (result) {
                    int position = commentInfo.getPosition();
                    if (position > -1) {
                        // The row at the stored position is removed, and notifyItemRemoved updates
                        // only that item. newComments.remove changes nothing when the comment came
                        // from the server.
                        adapter.getComments().remove(position);
                        adapter.notifyItemRemoved(position);
                        newComments.remove(commentInfo);
                        // The count is asked for again using the comment's sid, and the local
                        // newComments size is added to the result.
                        queryCommentsCount(commentInfo.getSid());
                        if (onDeleteListener != null) {
                            onDeleteListener.onDelete();
                        }
                    }
                } else {
                    ToastUtils.show("删除失败");
                }
            }
        });
    }


    /**
     * The Y position of the last ACTION_DOWN, used to find the drag direction.
     */
    float downY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // ACTION_DOWN is only recorded and never intercepted, so the list and its items still
            // receive the start of the gesture.
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return false;

            case MotionEvent.ACTION_MOVE:
            default:
                float moveY = event.getY();
                float dy = moveY - downY;
                // A positive dy means the finger has moved down since ACTION_DOWN. For example, a
                // press at y=200 moved to y=260 gives dy=60, and if item 0 is the first visible
                // item the panel takes the gesture.
                if(dy > 0 
                        && ( (LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0){
                    // The event is rewritten as ACTION_DOWN and true is returned. Later events
                    // then go to this view's own onTouchEvent as the start of a new gesture.
                    event.setAction(MotionEvent.ACTION_DOWN);
                    requestDisallowInterceptTouchEvent(false);
                    return true;
                } else {
                    // 内部列表消费点击
                    requestDisallowInterceptTouchEvent(true);
                    return false;
                }
        }
    }

    /**
     * Returns false so that any view this listener is attached to still handles its own touches.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * isRefresh only controls whether the loading layer is shown. The list is cleared and both
     * requests are sent in either case.
     */
    public void setDocId(String docId, boolean isRefresh) {
        this.docId = docId;
        if (isRefresh) {
            startLoading();
        }
        adapter.getComments().clear();
        adapter.notifyDataSetChanged();
        queryCommentsCount(docId);
        queryComments(1);
    }


    public void queryCommentsCount(String id) {
        SupportInfo data = new SupportInfo();
        data.id = id;
        data.countType = "comment";
        IService.getService(IInteract.class).queryCommentsCount(data, new CommentsCountCallback() {
            @Override
            public void allCommentsCount(int count) {
                // The displayed total is the server count plus the local additions. For example,
                // 12 from the server plus 2 local comments shows 14.
                int newCount = count + newComments.size();
                commentsCount.setText("共 " + newCount + " 条评论");
            }
        });
    }


    private void queryComments(final int pageIndex) {
        // Pages are requested 10 items at a time.
        QueryCommentsUtils.queryComments(docId, pageIndex, 10, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                CommentResult result = JSON.parseObject(data, CommentResult.class);
                Log.d("TAG", "data===" + data);
                // Success needs code 0 and a non-empty data list. Anything else is handled as
                // empty: the empty view for page 1, or "no more" for later pages.
                if (result != null && result.getCode() == 0 && result.getData() != null && result.getData().size() > 0) {
                    if (pageIndex == 1) {
                        // Only page 1 hides the loading layer and clears the old rows.
                        requestComplete();
                        adapter.getComments().clear();
                        adapter.notifyDataSetChanged();
                    }
                    List<CommentInfo> comments = result.getData();
                    if (pageIndex == 1 && newComments.size() > 0) {
                        comments.addAll(0, newComments);
                    }
                    // The size includes the prepended local comments. For example, 10 from the
                    // server plus 2 local gives 12 to the paging control.
                    int itemSize = comments != null ? comments.size() : 0;
                    hasMoreData(itemSize, pageIndex);
                    adapter.setComments(comments);
                    adapter.notifyDataSetChanged();
                } else if (pageIndex == 1) {
                    adapter.getComments().clear();
                    adapter.notifyDataSetChanged();
                    requestEmpty();
                } else {
                    // An empty later page is reported to NextPageControl as zero items.
                    hasMoreData(0, pageIndex);
                }
            }

            @Override
            public void onResponseError(Throwable exception) {
                Log.e("TAG", String.valueOf(exception.getMessage()));
                exception.printStackTrace();
                // A failed first page shows the empty view. A failed later page is reported to the
                // paging control as zero items.
                if (pageIndex == 1) {
                    requestEmpty();
                } else {
                    hasMoreData(0, pageIndex);
                }
            }
        });
    }

    private void requestComplete() {
        rip2_loading_layout.setVisibility(GONE);
    }

    private void hasMoreData(int size, int pageIndex) {
        nextPageControl.parsePageData(size, pageIndex);
    }


    private void requestEmpty() {
        rip2_loading_layout.setVisibility(GONE);
        empty_view.setVisibility(VISIBLE);
    }

    @Override
    public void requestNextPageData(int pageIndex) {
        queryComments(pageIndex);
    }


    /**
     * Hides the empty view so that a retry shows only the loading layer.
     */
    private void startLoading() {
        rip2_loading_layout.setVisibility(VISIBLE);
        empty_view.setVisibility(GONE);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_retry) {
            startLoading();
            // A retry starts again from page 1 through the same path the paging control uses.
            requestNextPageData(1);
        } else if (id == R.id.close) {
            if (closeListener != null) {
                closeListener.close();
            }
        }
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Only stores the comment. The list and the count show it after the next page-1 load and count
     * query.
     */
    public void addComment(CommentInfo commentInfo) {
        newComments.add(0, commentInfo);
    }

    public void setSelf(boolean self) {
        // Passes the flag straight to the adapter.
        adapter.setSelf(self);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface CloseListener {
        void close();
    }

    interface OnDeleteListener {
        void onDelete();
    }
}
