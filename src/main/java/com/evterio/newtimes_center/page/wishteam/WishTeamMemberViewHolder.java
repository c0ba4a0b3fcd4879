/*
 * A white, full-width, vertical LinearLayout that inflates the team-member row layout into itself
 * and serves as one list row; it is a view, not a RecyclerView.ViewHolder. The constructor looks
 * up the avatar, name and score views once, and setMemberInfo fills them from a TeamMemberInfo
 * each time a row is bound.
 */
package com.evterio.newtimes_center.page.wishteam;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.TeamMemberInfo;

public class WishTeamMemberViewHolder extends LinearLayout {

    private ImageView headView;
    private TextView nameView;
    private TextView scoreView;

    public WishTeamMemberViewHolder(Context context) {
        this(context,null);
    }

    public WishTeamMemberViewHolder(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        // The row is built in code, so it sets its own layout params to get match-parent width and
        // wrap-content height.
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating with this as the root adds the layout's views as children, which initViews
        // then looks up.
        View.inflate(context, R.layout.item_team_details, this);

        initViews();
    }


    private void initViews() {

        headView = findViewById(R.id.item_team_head);
        nameView = findViewById(R.id.item_team_person_name);
        scoreView = findViewById(R.id.item_team_integral);
    }

    public void setMemberInfo(TeamMemberInfo info){

        ImageLoader.loadImage(headView, info.getThumbnail(), R.drawable.tx);
        nameView.setText(info.getName());
        // The score gets the 分 suffix, so a score of 35 is shown as "35分".
        scoreView.setText(info.getActivityScore() + "分");
    }
}
