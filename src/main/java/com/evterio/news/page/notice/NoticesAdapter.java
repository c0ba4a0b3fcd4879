/*
 * Shows notices in a RecyclerView, with one text row for each item and the text taken from the
 * item's content via NumberFormatUtils. The owner appends each loaded page through addNotices,
 * then calls notifyDataSetChanged itself, because addNotices only changes the data. getNotices
 * creates an empty list on demand, so an owner can clear it even before the first page arrives.
 */
package com.evterio.news.page.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.news.R;
import com.evterio.news.model.NoticesInfo;

import java.util.ArrayList;
import java.util.List;

public class NoticesAdapter extends RecyclerView.Adapter<NoticesAdapter.PreviewViewHolder> {

    private List<NoticesInfo> notices;

    @Override
    public void onBindViewHolder(PreviewViewHolder viewHolder, int position) {
        NoticesInfo noticesInfo = notices.get(position);
        viewHolder.text.setText(NumberFormatUtils.format(noticesInfo.getContent()));
    }

    @Override
    public int getItemCount() {
        // Before the first non-null page the list is null, and the adapter reports zero rows.
        return notices != null ? notices.size() : 0;
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // No parent is passed, so the inflated row is not attached here; the RecyclerView attaches
        // it later.
        View view = View.inflate(viewGroup.getContext(), R.layout.fehome_livedetail_notices_item, null);
        return new PreviewViewHolder(view);
    }

    public void addNotices(List<NoticesInfo> list) {
        // A page may come back without results
        if (list == null) {
            return;
        }
        if (notices == null) {
            // The first list is kept by reference, not copied, so the later addAll calls grow the
            // caller's own list.
            notices = list;
        } else {
            notices.addAll(list);
        }
    }

    public List<NoticesInfo> getNotices() {
        // A list created here is the one that the next addNotices extends.
        if (notices == null) {
            notices = new ArrayList<NoticesInfo>();
        }
        return notices;
    }

    public class PreviewViewHolder extends RecyclerView.ViewHolder {
        private TextView text;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.content);
        }
    }

}
