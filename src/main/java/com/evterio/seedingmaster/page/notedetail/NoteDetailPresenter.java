/*
 * Wraps a CommentListLoader for one post and acts as its callback. requestData passes the page
 * number to the loader, and each answer comes back through onSuccess or onError and is forwarded
 * to the Callback. setCallback must be called before the first answer arrives, because both paths
 * use the callback directly.
 */
package com.evterio.seedingmaster.page.notedetail;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.comment_layout.CommentListLoader;
import com.evterio.seedingmaster.model.DetailItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the comments of one post page by page, each as a comment row (type 2) of its detail list.
 * An empty page comes back as an empty list; a failed one through onLoadStatus.
 */
public class NoteDetailPresenter implements CommentListLoader.CommentListLoaderCallBack {

    public interface Callback {
        void onDataLoaded(int page, List<DetailItemModel> items);

        void onLoadStatus(int page);
    }

    private final CommentListLoader loader;
    private Callback callback;

    public NoteDetailPresenter(String postId) {
        // The loader is built for postId with false as its second argument and is kept for the
        // presenter's lifetime.
        loader = new CommentListLoader(postId, false);
        loader.setCallBack(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void requestData(int page) {
        loader.requestPage(page);
    }

    @Override
    public void onSuccess(int page, List<CommentInfo> comments, int total) {
        List<DetailItemModel> items = new ArrayList<>();
        // A null comment list is walked as an empty one, so the callback always gets a list; 3
        // comments give 3 rows.
        for (CommentInfo comment : comments == null ? new ArrayList<CommentInfo>() : comments) {
            DetailItemModel item = new DetailItemModel();
            item.setType(2);
            item.setCommentInfo(comment);
            items.add(item);
        }
        // The total from the loader is not passed on; only the page and its rows are.
        callback.onDataLoaded(page, items);
    }

    @Override
    public void onError(int page) {
        // Only the page number goes on, so the callback knows which page failed.
        callback.onLoadStatus(page);
    }
}
