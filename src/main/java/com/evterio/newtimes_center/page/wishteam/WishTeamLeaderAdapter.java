/*
 * Shows team members in a RecyclerView, where each row is a WishTeamMemberViewHolder layout
 * wrapped in the plain inner ViewHolder. setMembers replaces the whole list and refreshes it.
 * onBindViewHolder casts the row's itemView back to that layout and fills it with the member at
 * that position.
 */
package com.evterio.newtimes_center.page.wishteam;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.newtimes_center.page.model.TeamMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class WishTeamLeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<TeamMemberInfo> members;

    public WishTeamLeaderAdapter(){
        members = new ArrayList<>();
    }

    public void setMembers(List<TeamMemberInfo> result){
        members.clear();
        // An empty result leaves the list cleared, so the adapter shows no rows.
        if (!result.isEmpty()){
            members.addAll(result);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder always wraps a WishTeamMemberViewHolder as the
        // itemView.
        WishTeamMemberViewHolder holder = (WishTeamMemberViewHolder) viewHolder.itemView;
        holder.setMemberInfo(members.get(i));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        WishTeamMemberViewHolder holder = new WishTeamMemberViewHolder(viewGroup.getContext());
        return new ViewHolder(holder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
