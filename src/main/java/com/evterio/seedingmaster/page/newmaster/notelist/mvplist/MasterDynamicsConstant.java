/*
 * Declares the view and presenter contracts for the circle post list: the presenter takes a JSON
 * query string and the view receives the resulting page.
 */
package com.evterio.seedingmaster.page.newmaster.notelist.mvplist;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.mvp.baseui.BaseView;

import java.util.ArrayList;

public class MasterDynamicsConstant {
    interface MasterDynamicView extends BaseView {
        public void queryDynamicsSuccess(ArrayList<DynamicInfo> list);
    }

    interface IMasterDymicPresenter{
        public void getDynamicsOfCircleByOrder(String params);
    }
}
