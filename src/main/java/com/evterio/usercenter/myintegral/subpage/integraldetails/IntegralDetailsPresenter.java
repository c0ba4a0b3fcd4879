package com.evterio.usercenter.myintegral.subpage.integraldetails;

import com.evterio.base.core.presenter.BasePresenter;

/**
 * The point details screen loads nothing itself; each tab's fragment has its own presenter.
 */
public class IntegralDetailsPresenter extends BasePresenter<IntegralDetailsContract.IView> {
}
