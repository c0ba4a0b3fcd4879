/*
 * Exists so IntegralDetailsPresenter has a view type; the tab fragments use their own contracts.
 */
package com.evterio.usercenter.myintegral.subpage.integraldetails;

import com.evterio.base.mvp.baseui.BaseView;

/**
 * The point details screen only hosts the income and spending tabs, so its view adds nothing to
 * BaseView.
 */
public class IntegralDetailsContract {

    public interface IView extends BaseView {
    }
}
