/*
 * Feeds a RecyclerView on the post detail screen, where each DetailItemModel row is either the
 * post header or a comment. getItemViewType reads each row's type, onCreateViewHolder builds a
 * DetailHeaderView for type 1 and a CommentView for any other type, and onBindViewHolder fills the
 * view from the same list. The delete listener, the like listener and the self flag are stored
 * here and handed to each view on bind, so they should be set before rows bind.
 */
package com.evterio.ugc.ugcdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evterio.ugc.model.DetailItemModel;

import java.util.ArrayList;
import java.util.List;

public class UgcDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private String TAG = "HomeCircleAdapter";

    private Context mContext;

    private List<DetailItemModel> mMessageList;

    protected LayoutInflater mInflater;

    private View.OnClickListener listener;

    private boolean self;

    private DetailHeaderView.AddLikeListener addLikeListener;

    public UgcDetailAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Creates an empty list on first use so callers never get null. Items added to it directly do
     * not notify the adapter.
     */
    public List<DetailItemModel> getmMessageList() {
        if (mMessageList == null) {
            mMessageList = new ArrayList<DetailItemModel>();
        }
        return mMessageList;
    }

    /**
     * The first call keeps the given list object itself. Later calls append its items to that
     * list, so pages build up, and then the whole list is redrawn.
     */
    public void setmMessageList(List<DetailItemModel> mMessageList) {
        if (this.mMessageList == null) {
            this.mMessageList = mMessageList;
        } else {
            this.mMessageList.addAll(mMessageList);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = null;
        // Type 1 is the header. Any other value, including 0, gets a comment row.
        if (viewType == 1) {
            layout = new DetailHeaderView(parent.getContext());
        } else {
            layout = new CommentView(parent.getContext());
        }
        ViewHolder holder = new ViewHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.itemView instanceof DetailHeaderView) {
            DetailHeaderView view = (DetailHeaderView) holder.itemView;
            view.setData(mMessageList.get(position).getUgcModel());
            view.setAddLikeListener(addLikeListener);
        } else {
            CommentView view = (CommentView) holder.itemView;
            DetailItemModel model = mMessageList.get(position);
            view.setData(model.getCommentInfo());
            view.setSelf(self);
            // Tags the delete button with its row position so the shared listener can tell which
            // comment was clicked.
            view.getDelete().setTag(position);
            view.getDelete().setOnClickListener(listener);
        }

    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setAddLikeListener(DetailHeaderView.AddLikeListener l) {
        addLikeListener = l;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return mMessageList != null ? mMessageList.get(position).getType() : 0;
    }

    @Override
    public int getItemCount() {
        return mMessageList == null ? 0 : mMessageList.size();
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
