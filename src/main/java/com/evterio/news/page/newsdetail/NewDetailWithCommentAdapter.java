/*
 * Feeds a RecyclerView with a mixed list of detail models. getItemViewType reads each model's
 * type: type 0 gets a NewDetailWebView that loads the model's URL, and any other type gets a
 * NewDetailCommentView bound to the model's comment info. onBindViewHolder branches on the created
 * view's class, not on the type again. When a web view reports that loading finished, a
 * LoadCommentEvent is posted on the default EventBus.
 */
package com.evterio.news.page.newsdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.event.LoadCommentEvent;
import com.evterio.news.model.show.DetailShowModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewDetailWithCommentAdapter extends RecyclerView.Adapter {
    private List<DetailShowModel> showModels;
    private View.OnClickListener commentClickListener;

    public void setCommentClickListener(View.OnClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * Lazily creates an empty list so callers never get null; that list becomes the adapter's
     * data, so adding to it changes what is shown.
     */
    public List<DetailShowModel> getShowModels() {
        if (showModels == null) {
            showModels = new ArrayList<>();
        }
        return showModels;
    }

    public void setShowModels(List<DetailShowModel> showModels) {
        // A null list resets the data; otherwise the first list is taken as is and later ones are appended
        if (this.showModels == null || showModels == null) {
            // The caller's list object itself is kept, so later appends also modify that caller's
            // list.
            this.showModels = showModels;
        } else {
            this.showModels.addAll(showModels);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = new NewDetailWebView(parent.getContext());
        } else {
            view = new NewDetailCommentView(parent.getContext());
        }
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // showModels is non-null here because getItemCount returns 0 for a null list, so no
        // position is bound.
        DetailShowModel showModel = showModels.get(position);
        if (view instanceof NewDetailWebView) {
            NewDetailWebView webView = (NewDetailWebView) view;
            // A new listener is set on each bind, replacing any earlier one on a recycled view.
            webView.setOnLoadFinishListener(new NewDetailWebView.OnLoadFinishListener() {
                @Override
                public void onFinish() {
                    EventBus.getDefault().post(new LoadCommentEvent());
                }
            });
            webView.loadUrl(showModel.getUrl());
        } else {
            NewDetailCommentView commentView = (NewDetailCommentView) view;
            commentView.setData(showModel.getCommentInfo());
            commentView.setOnClickListener(commentClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a model with type 0 yields a NewDetailWebView, and a type of 1 or 2 yields
        // a comment view.
        return showModels.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return showModels == null ? 0 : showModels.size();
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public DetailViewHolder(View itemView) {
            super(itemView);
        }
    }
}
