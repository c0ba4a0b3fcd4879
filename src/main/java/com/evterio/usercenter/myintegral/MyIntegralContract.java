/*
 * Declares the points screen view, which receives one IntegralTask from MyIntegralPresenter, or
 * null when the answer carries no usable data.
 */
package com.evterio.usercenter.myintegral;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.usercenter.model.IntegralTask;

/**
 * The points screen: the presenter loads the user's points and daily tasks, the view shows them.
 */
public class MyIntegralContract {

    public interface View2 extends BaseView {
        void showIntegral(IntegralTask totalIntegral);
    }
}
