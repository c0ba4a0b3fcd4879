/*
 * Presenter that posts a JSON request for circle members, hands the resulting list to the view and
 * reports anchor page views through the interaction service. Every outcome of the member request
 * reaches the view through queryMastersSuccess, with null standing for any failure, so the view
 * has to handle null itself.
 */
package com.evterio.seedingmaster.page.newmaster.allmaster.mvplist;

import android.util.Log;

import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.mvp.model.BaseModel;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.PvInfo;
import com.evterio.seedingmaster.model.MembersManagerModel;
import com.evterio.seedingmaster.model.MembersManagerResult;
import com.evterio.seedingmaster.network.Api;

public class MastersPresenterImpl extends BasePresenter<BaseModel, MastersConstant.MastersView> implements MastersConstant.IMasterDymicPresenter {
    @Override
    public void listCircleMember(String params) {
        String url = Api.listCircleMember();
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params, new DefaultHttpCallback<MembersManagerResult>() {
            @Override
            public void handleResponse(MembersManagerResult result) {
                if (result != null){
                    if (result.getCode() == 0 && result.getData() != null) {
                        // The data payload is cast to the member model, and only its results list
                        // is passed on.
                        getView().queryMastersSuccess(((MembersManagerModel) result.getData()).getResults());
                    } else {
                        getView().queryMastersSuccess(null);
                    }
                } else {
                    getView().queryMastersSuccess(null);
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                // The error path mirrors the empty cases: the view gets null before the stack
                // trace is printed.
                getView().queryMastersSuccess(null);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void addPv(String id, String name) {
        PvInfo pvInfo = new PvInfo();
        pvInfo.id = id;
        pvInfo.name = name;
        pvInfo.type = "anchor";
        // No callback is given, so the outcome of recording the view is not observed here.
        IService.getService(IInteract.class).addPv(pvInfo, null);
    }
}
