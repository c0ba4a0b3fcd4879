/*
 * Declares the leaderboard view. RankingListPresenter calls showRankingList with the fans in
 * answer order, or with null when the answer is unusable.
 */
package com.evterio.usercenter.myintegral.subpage.rankinglist;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.usercenter.model.RankingFansInfo;

import java.util.ArrayList;

/**
 * The points leaderboard: the presenter loads the ranking, the view shows it.
 */
public class RankingListContract {

    public interface View extends BaseView {
        void showRankingList(ArrayList<RankingFansInfo> rankinglist);
    }
}
