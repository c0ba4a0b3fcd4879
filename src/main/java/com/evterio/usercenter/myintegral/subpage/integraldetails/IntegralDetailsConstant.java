/*
 * Declares empty view and presenter contracts for the integral details page; neither adds any
 * method.
 */
package com.evterio.usercenter.myintegral.subpage.integraldetails;

import com.evterio.base.mvp.baseui.BaseView;

public class IntegralDetailsConstant {
    interface IntegralDetailsView extends BaseView {

    }

    interface IIntegralDetailsPresenter {}
}
