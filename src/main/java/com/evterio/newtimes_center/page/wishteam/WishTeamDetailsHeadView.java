/*
 * Header row of the team details list: a vertical LinearLayout that inflates its layout into
 * itself and shows the team logo, name, introduction, responsible users and member count. The
 * one-argument constructor delegates to the two-argument one. That constructor sets the layout,
 * inflates it and then calls initViews, which must come after inflation because it looks up the
 * inflated children. The responsible users appear in a nested RecyclerView backed by
 * WishTeamLeaderAdapter. setDetails and setMemberNum are called on every bind.
 */
package com.evterio.newtimes_center.page.wishteam;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.WishTeamInfo;

public class WishTeamDetailsHeadView extends LinearLayout {

    private ImageView logoView;
    private TextView nameView;
    private TextView descView;
    private LinearLayout leaderLayout;
    private LinearLayout memberNumLayout;
    private View memberNumDivider;

    private TextView personalNumView;
    private RecyclerView leaderList;

    private WishTeamLeaderAdapter leaderAdapter;

    public WishTeamDetailsHeadView(Context context) {
        this(context, null);
    }

    private void initViews() {
        logoView = findViewById(R.id.wish_team_logo);
        nameView = findViewById(R.id.wish_team_name);
        descView = findViewById(R.id.wish_team_desc);
        leaderLayout = findViewById(R.id.ll_team_leader);
        memberNumLayout = findViewById(R.id.ll_team_num);
        memberNumDivider = findViewById(R.id.line_member_num);
        personalNumView = findViewById(R.id.wish_team_personal_num);
        leaderList = findViewById(R.id.rv_team_leader);
        leaderList.setLayoutManager(new LinearLayoutManager(getContext()));
        leaderAdapter = new WishTeamLeaderAdapter();
        leaderList.setAdapter(leaderAdapter);
    }

    public void setDetails(WishTeamInfo info) {
        ImageLoader.loadImage(logoView, info.getThumbnail(), R.drawable.tx);
        nameView.setText(info.getName());
        descView.setText(info.getIntroduction());
        // getResponsibleUsers must not be null. An empty list hides the whole leader section, and
        // a non-empty list shows it again, which matters when this view is reused.
        if (info.getResponsibleUsers().isEmpty()) {
            leaderLayout.setVisibility(GONE);
        } else {
            leaderLayout.setVisibility(VISIBLE);
            leaderAdapter.setMembers(info.getResponsibleUsers());
        }
    }

    public void setMemberNum(int memberNum) {
        // A count of zero or less hides both the count row and its divider. A count of 25 shows
        // "团队成员（25人）".
        if (memberNum > 0) {
            memberNumDivider.setVisibility(VISIBLE);
            memberNumLayout.setVisibility(VISIBLE);
            personalNumView.setText("团队成员（" + memberNum + "人）");
        } else {
            memberNumDivider.setVisibility(GONE);
            memberNumLayout.setVisibility(GONE);
        }
    }

    public WishTeamDetailsHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        // Full width with wrapped height, set here because the adapter creates this view in code
        // without layout params.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        // Inflating into this view attaches the layout's children directly to it.
        View.inflate(context, R.layout.wish_team_detail_header_item, this);
        initViews();
    }

}
