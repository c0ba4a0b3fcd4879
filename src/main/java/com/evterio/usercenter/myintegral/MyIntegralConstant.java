/*
 * Pairs the view and presenter contracts for the daily integral task: queryDailyTask takes request
 * parameters, and the view's success callback takes an IntegralTask.
 */
package com.evterio.usercenter.myintegral;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.usercenter.model.IntegralTask;

import java.util.Map;

public class MyIntegralConstant {
    interface MyIntegralView extends BaseView {
        void queryDailyTaskDetailSuccess(IntegralTask info);
    }

    interface IMyIntegralPresenter {
        void queryDailyTask(Map<String, String> me);
    }
}
