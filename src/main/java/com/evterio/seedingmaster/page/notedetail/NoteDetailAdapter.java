/*
 * Feeds the note detail RecyclerView. An item of type 1 becomes a DetailHeaderView showing the
 * post, and any other type becomes a CommentView. Each comment's delete view is tagged with its
 * adapter position and given the shared click listener, which is how the fragment finds the item
 * to delete. The item list is either created on demand by getItems or taken over from the first
 * addItems call.
 */
package com.evterio.seedingmaster.page.notedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evterio.seedingmaster.model.DetailItemModel;

import java.util.ArrayList;
import java.util.List;

public class NoteDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected LayoutInflater inflater;
    private Context context;
    private List<DetailItemModel> items;
    private String tag = "HomeCircleAdapter";

    /**
     * Forwarded to every CommentView on bind.
     */
    private int type;
    /**
     * Forwarded to every CommentView on bind; set by the fragment from a user-id comparison.
     */
    private boolean isSelf;
    private View.OnClickListener listener;

    public NoteDetailAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * The item's own type drives onCreateViewHolder: 1 gives a header view, anything else a
     * comment view.
     */
    public int getItemViewType(int position) {
        return this.items != null ? (this.items.get(position)).getType() : 0;
    }

    /**
     * The position doubles as the id.
     */
    public long getItemId(int position) {
        return position;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // Branches on the view class created in onCreateViewHolder. Comment views also get the
        // position stored as the delete view's tag, which the fragment's listener reads back.
        if (itemView instanceof DetailHeaderView) {
            ((DetailHeaderView) itemView).setHasComment(this.items.get(position).isHasComment());
            ((DetailHeaderView) itemView).setData(items.get(position).getUgcModel());
        } else {
            ((CommentView) itemView).setData(items.get(position).getCommentInfo());
            ((CommentView) itemView).setType(type);
            ((CommentView) itemView).setSelf(isSelf);
            ((CommentView) itemView).getDelete().setTag(position);
            ((CommentView) itemView).getDelete().setOnClickListener(listener);
        }
    }

    /**
     * The parameter here is the view type from getItemViewType; it shadows the type field.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LinearLayout view = null;
        if (type == 1) {
            view = new DetailHeaderView(parent.getContext());
        } else {
            view = new CommentView(parent.getContext());
        }
        return new NoteDetailAdapter.ViewHolder(view);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Creates the list on demand so callers can clear or remove from it before any data has
     * arrived.
     */
    public List<DetailItemModel> getItems() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        return items;
    }

    /**
     * The first call keeps the caller's list itself rather than a copy; later calls append to it.
     * Either way every row is rebound.
     */
    public void addItems(List<DetailItemModel> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
}
