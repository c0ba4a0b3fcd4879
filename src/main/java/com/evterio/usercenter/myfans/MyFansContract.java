/*
 * Declares the followers screen view. MyFansPresenter calls showFansList with a page, or
 * finishLoading(false) plus an error through BaseView when loading fails.
 */
package com.evterio.usercenter.myfans;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.usercenter.bean.MyFansInfo;

import java.util.ArrayList;

/**
 * My followers: the presenter loads one page, the view shows it.
 */
public class MyFansContract {

    public interface View2 extends BaseView {
        /** One page of followers; null or empty when there are none. */
        void showFansList(ArrayList<MyFansInfo> list);

        void finishLoading(boolean success);
    }
}
