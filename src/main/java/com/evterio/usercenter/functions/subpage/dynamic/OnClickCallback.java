/*
 * Holds ResultView, the callbacks DynamicManagerPresenter makes: loaded rows, the three action
 * results, and finishLoading for a failed load. onTopResult echoes the flag that was asked for.
 */
package com.evterio.usercenter.functions.subpage.dynamic;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.mvp.baseui.BaseView;

import java.util.List;

/**
 * The dynamic manager's contract: what {@link DynamicManagerPresenter} reports to the list.
 */
public class OnClickCallback {

    public interface ResultView extends BaseView {
        void onDataLoaded(List<DynamicInfo> results);

        void onPublishResult(boolean success);

        void onWithdrawResult(boolean success);

        void onTopResult(boolean success, int flag);

        void finishLoading(boolean success);
    }
}
