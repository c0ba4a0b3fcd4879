/*
 * Declares the view and presenter contracts for the income list: the presenter queries by a type
 * string, and the view accepts a list of IntegralDetailInfo.
 */
package com.evterio.usercenter.myintegral.subpage.integraldetails.income;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.usercenter.model.IntegralDetailInfo;

import java.util.List;

public class IntegralIncomeConstant {
    interface IntegralIncomeView extends BaseView {
        void queryIntegralDetailSuccess(List<IntegralDetailInfo> dataList);
    }

    interface IIntegralIncomePresenter {
        void queryIntegralDetail(String type);
    }
}
