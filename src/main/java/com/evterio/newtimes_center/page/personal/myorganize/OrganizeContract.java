/*
 * Declares the single callback of OrganizePresenter. With no error method, a failed load arrives
 * as an empty list.
 */
package com.evterio.newtimes_center.page.personal.myorganize;

import com.evterio.newtimes_center.page.model.OrganizeInfo;

import java.util.List;

/**
 * Contract of "my teams" with OrganizePresenter.
 */
public interface OrganizeContract {

    interface ListDataView {
        void onOrganizeListLoaded(List<OrganizeInfo> result);
    }
}
