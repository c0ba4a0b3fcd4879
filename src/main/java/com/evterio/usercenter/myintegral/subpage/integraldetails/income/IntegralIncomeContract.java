/*
 * Declares the tab view that IntegralIncomePresenter feeds; showIntegralDetails receives null when
 * the request failed.
 */
package com.evterio.usercenter.myintegral.subpage.integraldetails.income;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.usercenter.model.IntegralDetailInfo;

import java.util.List;

/**
 * One tab of point details: the presenter loads a page of income or spending entries, the view
 * shows it.
 */
public class IntegralIncomeContract {

    public interface IView extends BaseView {
        void showIntegralDetails(List<IntegralDetailInfo> list);
    }
}
