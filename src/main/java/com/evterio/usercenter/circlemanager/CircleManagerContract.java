/*
 * Declares the view callbacks for the managed-circles list. onListLoaded may receive null, which
 * CircleManagerPresenter sends for any failed or unusable answer.
 */
package com.evterio.usercenter.circlemanager;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.usercenter.bean.CircleModel;

import java.util.List;

/**
 * The circles I manage: the presenter loads one page of them, the view shows it.
 */
public class CircleManagerContract {

    public interface ViewCallback extends BaseView {
        void onListLoaded(List<CircleModel> list);

        void onError(String error);
    }
}
