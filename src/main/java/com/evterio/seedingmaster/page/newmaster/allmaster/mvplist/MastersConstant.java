/*
 * Contract pairing a presenter that loads circle members and records anchor page views with a view
 * that receives the member list, or null on failure.
 */
package com.evterio.seedingmaster.page.newmaster.allmaster.mvplist;

import com.evterio.base.business.model.MemberModel;
import com.evterio.base.mvp.baseui.BaseView;

import java.util.List;

public class MastersConstant {
    interface IMasterDymicPresenter{
        void listCircleMember(String params);
        void addPv(String id, String name);
    }

    interface MastersView extends BaseView{
        void queryMastersSuccess(List <MemberModel>data);
    }
}
