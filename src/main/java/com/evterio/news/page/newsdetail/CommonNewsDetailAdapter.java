/*
 * Feeds a RecyclerView from a list of CommonDetailShowModel rows and picks each row's view by the
 * model's type. A title row becomes a CommonNewsDetailMiddleView and an article row becomes an
 * ItemLeftTextRightPicView bound to that row's article. Any other type becomes a centred "暂无数据"
 * text, or an empty View when showEmpty is false. Callers fill the list through getItems or
 * setItems and then call a notify method themselves.
 */
package com.evterio.news.page.newsdetail;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.news.R;
import com.evterio.news.model.CommonDetailShowModel;
import com.evterio.news.page.list.items.ItemLeftTextRightPicView;

import java.util.ArrayList;
import java.util.List;

public class CommonNewsDetailAdapter extends RecyclerView.Adapter {
 private List<CommonDetailShowModel> items;
    /**
     * Read only when a view holder is created, so a change affects rows created afterwards and not
     * those already on screen.
     */
    private boolean showEmpty = true;
   private String header;

    /**
     * Creates the list on first use and returns the same instance the adapter renders, so rows
     * added to it appear after a notify call.
     */
    public List<CommonDetailShowModel> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setHeader(String header) {
        this.header = header;
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and onBindViewHolder are reached only
        // once a list is set.
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        CommonDetailShowModel model = items.get(position);
        return model.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // Only article rows carry data to bind here; title and empty rows are fully set up in
        // onCreateViewHolder.
        if (view instanceof ItemLeftTextRightPicView) {
            ItemLeftTextRightPicView itemView = (ItemLeftTextRightPicView) view;
            itemView.bind(items.get(position).getArticleModel(), position);
            itemView.hideTime();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts from a blank View so that a holder is always returned, even for an unknown type
        // while showEmpty is off.
        View view = new View(parent.getContext());
        if (viewType == CommonDetailShowModel.TITLE_TYPE) {
             CommonNewsDetailMiddleView middleView = new CommonNewsDetailMiddleView(
                     parent.getContext());
             middleView.setShow(showEmpty);
            view = middleView;
        } else if (viewType == CommonDetailShowModel.ARTICLE_TYPE) {
            view = new ItemLeftTextRightPicView(parent.getContext());
        } else {
            if(showEmpty){
                TextView textView = new TextView(parent.getContext());
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setText("暂无数据");
                textView.setTextColor(parent.getContext().getResources().getColor(R.color.main_gray_color));
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                view = textView;
            }
        }
        return new CommonNewsDetailViewHolder(view);
    }

    class CommonNewsDetailViewHolder extends RecyclerView.ViewHolder {

        public CommonNewsDetailViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Replaces the list without notifying the RecyclerView; the caller must call a notify method
     * afterwards.
     */
    public void setItems(List<CommonDetailShowModel> items) {
        this.items = items;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }
}
