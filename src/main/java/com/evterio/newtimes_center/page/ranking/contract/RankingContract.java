/*
 * Declares the callbacks RankingPresenter drives: a parsed ranking list on success, and showError
 * with the message on failure.
 */
package com.evterio.newtimes_center.page.ranking.contract;

import com.evterio.newtimes_center.page.model.IntegralInfo;

import java.util.List;

/**
 * Contract of a ranking list with RankingPresenter.
 */
public interface RankingContract {

    interface View2 {
        void showRanking(List<IntegralInfo> integralInfos);

        void showMessage(String message);

        void showError(String tips);
    }
}
