/*
 * Feeds the team details list: a header row at position 0 (WishTeamDetailsHeadView) followed by
 * one row per loaded member (WishTeamMemberViewHolder). setInfo stores the team info,
 * updateMembers replaces or appends members and records the total count, and onBindViewHolder
 * passes these values to the row views. Each view type is a custom view wrapped in the plain inner
 * ViewHolder.
 */
package com.evterio.newtimes_center.page.wishteam;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.newtimes_center.page.model.TeamMemberInfo;
import com.evterio.newtimes_center.page.model.WishTeamInfo;

import java.util.ArrayList;
import java.util.List;

public class WishTeamDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private WishTeamInfo info;
    private List<TeamMemberInfo> members;

    private Context context;

    /**
     * Set to 1001 so it cannot collide with the default type 0 returned for member rows.
     */
    private int headViewType = 1001;
    private int memberCount = 0;

    public WishTeamDetailsAdapter(Context context) {
        this.context = context;
        members = new ArrayList<>();
    }

    public void setInfo(WishTeamInfo info) {
        this.info = info;
        // Only the header row is redrawn, using the "info" payload.
        notifyItemChanged(0, "info");
    }

    @Override
    public int getItemCount() {
        if (info != null) {
            // With info set and 10 members there are 11 items, and the member at adapter position
            // 3 is members index 2.
            return 1 + members.size();
        } else {
            return members.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headViewType;
        } else {
            return super.getItemViewType(position);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == headViewType) {
            WishTeamDetailsHeadView view = (WishTeamDetailsHeadView) holder.itemView;
            view.setDetails(info);
            view.setMemberNum(memberCount);
        } else {
            // Member rows are built from the custom view, so the item view is cast back to it. The
            // index is shifted by one to skip the header.
            WishTeamMemberViewHolder memberView = (WishTeamMemberViewHolder) holder.itemView;
            int pos = position - 1;
            memberView.setMemberInfo(members.get(pos));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View headView = null;
        if (viewType == headViewType) {
            headView = new WishTeamDetailsHeadView(parent.getContext());
        } else {
            headView = new WishTeamMemberViewHolder(parent.getContext());
        }
        return new ViewHolder(headView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Page 1 clears the old members before adding, and later pages append. count is the team total
     * shown in the header, separate from how many members are loaded.
     */
    public void updateMembers(int pageIndex, List<TeamMemberInfo> members, int count) {
        if (pageIndex == 1) {
            this.members.clear();
        }
        if (!members.isEmpty()) {
            this.members.addAll(members);
        }
        this.memberCount = count;
        notifyDataSetChanged();
    }
}
