/*
 * Shows a post and its comments as a paged list on top of BaseRecyclerViewFragment. loadPage asks
 * NoteDetailPresenter for a page, and the presenter answers through onDataLoaded or onLoadStatus.
 * Page 1 rebuilds the list with a header item wrapping the post, and later pages append to it.
 * Deleting a comment goes from the tagged delete view to a confirm dialog, then to CommentApi,
 * then to removing the row. Arguments come from newInstance and are read in preInit, and
 * like-animation events arrive on the default EventBus.
 */
package com.evterio.seedingmaster.page.notedetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.service.CommentApi;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.dialog.ConfirmDialog;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.model.DetailItemModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoteDetailFragment extends BaseRecyclerViewFragment implements NoteDetailPresenter.Callback {
    private static final String POSTING_INFO_KEY = "POSTING_INFO";
    private static final String TYPE_KEY = "TYPE";
    private int type;

    /**
     * The only way arguments are supplied; preInit reads both keys back.
     */
    public static NoteDetailFragment newInstance(PostModel model, int type) {
        Bundle bd = new Bundle();
        bd.putParcelable(POSTING_INFO_KEY, model);
        bd.putInt(TYPE_KEY, type);
        NoteDetailFragment fragment = new NoteDetailFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    private PostModel post;
    private NoteDetailAdapter adapter;
    private NoteDetailPresenter presenter;
    private ConfirmDialog deleteDialog;

    @Override
    public RecyclerView.Adapter createAdapter() {
        this.adapter = new NoteDetailAdapter(this.getActivity());
        adapter.setType(this.type);
        // Comment views are told whether the viewer wrote the post, by comparing the logged-in
        // user id with the post author's id.
        adapter.setSelf(ServiceLocator.getService(LoginService.class).getUserId().equals(post.getUserId()));
        adapter.setListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The tag is the position stored by the adapter at bind time; it is copied into
                // the CommentInfo so the delete callback knows which row to remove.
                int position = (int) view.getTag();
                if (position >= 0) {
                    DetailItemModel model = adapter.getItems().get(position);
                    CommentInfo commentInfo = model.getCommentInfo();
                    if (commentInfo != null) {
                        commentInfo.setPosition(position);
                        showDeleteDialog(commentInfo);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return adapter;
    }

    @Override
    public void preInit() {
        // createAdapter and loadPage rely on post, type and presenter, so they must be set here
        // first. The EventBus registration is undone in onDestroy.
        post = getArguments().getParcelable(POSTING_INFO_KEY);
        type = getArguments().getInt(TYPE_KEY);
        presenter = new NoteDetailPresenter(post.getPostId());
        presenter.setCallback(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLikeAnimPlay(LikeAnimEvent event) {
        // Only events with type 1 play the like animation; others are ignored.
        if (event.type == 1) {
            showLikeAnimation();
        }
    }

    @Override
    public void loadPage(int page) {
        presenter.requestData(page);
    }

    private void showDeleteDialog(CommentInfo commentInfo) {
        deleteDialog = new ConfirmDialog(getContext());
        deleteDialog.setContentText("确定要删除吗？");
        deleteDialog.setLeftButtonText("确定");
        deleteDialog.setRightButtonText("取消");
        // The left button confirms the deletion and the right one only closes the dialog.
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

    private void deleteComment(CommentInfo commentInfo) {
        JSONObject object = new JSONObject();
        object.put("sid", commentInfo.getSid());
        object.put("commentId", commentInfo.getCommentId());

        ServiceLocator.getService(CommentApi.class).deleteComment(object.toString(), new CommentApi.DeleteCallBack() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // Uses the position captured at click time to remove the row from the
                    // adapter's list and animate its removal.
                    int position = commentInfo.getPosition();
                    if (position > -1) {
                        adapter.getItems().remove(position);
                        adapter.notifyItemRemoved(position);
                    }
                } else {
                    ToastUtils.show("删除失败");
                }
            }
        });
    }

    @Override
    public void onDataLoaded(int page, List<DetailItemModel> items) {
        if (items != null && items.size() > 0) {
            // On page 1 the list is reset and a header with hasComment true is prepended. For
            // example, 5 comments become 6 items, and insertRange gets 6.
            if (page == 1) {
                showList();
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                // the post itself is shown as the first item
                DetailItemModel model = new DetailItemModel();
                model.setType(1);
                model.setUgcModel(post);
                model.setHasComment(true);
                items.add(0, model);
            }
            insertRange(items.size(), page);
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
        } else {
            if (page == 1) {
                showList();
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                DetailItemModel model = new DetailItemModel();
                model.setType(1);
                model.setUgcModel(post);
                model.setHasComment(false);
                items.add(0, model);
                // With an empty first page only the header remains, so the count passed to
                // insertRange is 0 and the list shows just the post with hasComment false.
                insertRange(items.size() == 1 ? 0 : items.size() - 1, page);
                adapter.addItems(items);
                adapter.notifyDataSetChanged();
            } else {
                // An empty later page adds nothing and only reports a count of 0.
                insertRange(0, page);
            }
        }
    }

    @Override
    public void onLoadStatus(int page) {
        // A load status on page 1 switches to the empty view; on later pages it reports an insert
        // of 0 items.
        if (page == 1) {
            showEmptyView();
        } else {
            insertRange(0, page);
        }
    }
}
