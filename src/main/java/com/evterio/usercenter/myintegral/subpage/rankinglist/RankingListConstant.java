/*
 * Declares the view and presenter contracts for the ranking list: the presenter takes a parameter
 * map, and the view accepts an ArrayList of RankingFansInfo.
 */
package com.evterio.usercenter.myintegral.subpage.rankinglist;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.usercenter.model.RankingFansInfo;

import java.util.ArrayList;
import java.util.Map;

public class RankingListConstant {
    interface RankingListView extends BaseView {
        void queryTopIntegralFansSuccess(ArrayList<RankingFansInfo> integralList);
    }

    interface IRankingListPresenter {
        void queryTopIntegralFans(Map<String, String> params);
    }


}
