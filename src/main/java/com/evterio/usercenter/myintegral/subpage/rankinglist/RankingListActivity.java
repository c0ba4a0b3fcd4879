/*
 * Shows a points leaderboard with a header of three avatar slots for the top entries and a
 * RecyclerView for everyone after them. initViews styles the title bar, binds the header views and
 * builds the adapter on fansList. initData asks the presenter for the ranking using the logged-in
 * user's name. The presenter answers through showRankingList, which splits the result between the
 * header and the list. showRankingList uses the adapter and header views directly, so it needs
 * initViews to have run first.
 */
package com.evterio.usercenter.myintegral.subpage.rankinglist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.usercenter.R;
import com.evterio.usercenter.model.RankingFansInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingListActivity extends BaseActivity<RankingListPresenter> implements RankingListContract.View{

    private TextView secondPlaceName;
    private ImageView championHead;
    private ImageView thirdPlaceHead;
    private TextView thirdPlaceName;
    private TextView secondPlaceIntegralCount;
    private TextView championName;
    private TextView championIntegralCount;
    private TextView thirdPlaceIntegralCount;
    private RecyclerView recyclerView;
    private ImageView secondPlaceHead;
    private List<RankingFansInfo> fansList;
    private RankingListAdapter adapter;

    /**
     * Gives the shared title bar a transparent toolbar, a white title and back icon, and no
     * divider, then passes the activity and title container to ActivityHelper for status bar and
     * padding setup.
     */
    private void obtainDelegate(){

        RelativeLayout commonTitle = (RelativeLayout) findViewById(R.id.commonTitle);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("积分排行榜");
        title.setTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.base_icon_back_white);
        View divider = findViewById(R.id.line);
        divider.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        com.evterio.base.ui.helper.ActivityHelper.setStatusBar(this);
        com.evterio.base.ui.helper.ActivityHelper.setTitleBarPadding(this, commonTitle);

    }

    @Override
    public void showRankingList(ArrayList<RankingFansInfo> rankinglist) {
        // A null result is ignored and leaves the screen as it was. Otherwise fansList is emptied
        // in place and refilled, so each call replaces the rows rather than appending to them.
        if (rankinglist == null) {
            return;
        }
        if (fansList == null) {
            fansList = new ArrayList<RankingFansInfo>();
        } else {
            fansList.clear();
        }
        // Indices 0, 1 and 2 fill the champion, second and third slots when present.
        if (rankinglist.size() > 0) {
            RankingFansInfo champion = rankinglist.get(0);
            ImageLoader.loadAvatar(championHead, champion.getThumbnail(), R.drawable.tx);
            championName.setText(champion.getName());
            // The score is joined to an empty string because setText with a bare int would be read
            // as a resource id.
            championIntegralCount.setText(champion.getIntegralScore() + "");
        }

        // With fewer than three entries, the unused slots are not reset and keep what they showed
        // before.
        if (rankinglist.size() > 1) {
            RankingFansInfo second = rankinglist.get(1);
            ImageLoader.loadAvatar(secondPlaceHead, second.getThumbnail(), R.drawable.tx);
            secondPlaceName.setText(second.getName());
            secondPlaceIntegralCount.setText(second.getIntegralScore() + "");
        }

        if (rankinglist.size() > 2) {
            RankingFansInfo third = rankinglist.get(2);
            ImageLoader.loadAvatar(thirdPlaceHead, third.getThumbnail(), R.drawable.tx);
            thirdPlaceName.setText(third.getName());
            thirdPlaceIntegralCount.setText(third.getIntegralScore() + "");
        }

        // the top three are shown in the header, the rest go to the list
        if (rankinglist.size() > 3) {
            // For five entries, indices 3 and 4 become rows 0 and 1, which the adapter labels as
            // ranks 4 and 5.
            fansList.addAll(rankinglist.subList(3, rankinglist.size()));
        }
        // Runs even when nothing past third place arrived, so a result of three or fewer entries
        // also clears earlier rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_activity_rankinglist_layout;
    }

    @Override
    protected void initViews() {

        obtainDelegate();

        secondPlaceHead = findViewById(R.id.secondPlaceHead);
        secondPlaceName = findViewById(R.id.secondPlaceName);
        secondPlaceIntegralCount = findViewById(R.id.secondPlaceIntegralCount);

        championHead = findViewById(R.id.championHead);
        championName = findViewById(R.id.championName);
        championIntegralCount = findViewById(R.id.championIntegralCount);

        thirdPlaceHead = findViewById(R.id.thirdPlaceHead);
        thirdPlaceName = findViewById(R.id.thirdPlaceName);
        thirdPlaceIntegralCount = findViewById(R.id.thirdPlaceIntegralCount);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(RankingListActivity.this));
        // The adapter gets this list, and showRankingList later fills the same list in place.
        fansList = new ArrayList<>();
        adapter = new RankingListAdapter(R.layout.uc_ranking_list_item_layout, fansList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {

        // The user name comes from the LoginService found through ServiceLocator and is sent under
        // the key userName.
        Map<String, String> map = new HashMap<>();
        LoginService loginService = ServiceLocator.getService(LoginService.class);
        map.put("userName", loginService.getUserName());
        presenter.loadRankingList(map);

    }

    @Override
    protected RankingListPresenter createPresenter() {
        return new RankingListPresenter();
    }
}
