/*
 * Sends one GET per call and reports through the attached view, passing the params map on
 * unchanged.
 */
package com.evterio.tvandradio;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads a channel's schedule for one day (params rid and date).
 */
public class ProgrammePresenter extends BasePresenter<ProgrammeContract.ProgrammeView> {

    public void requestProgrammes(Map<String, String> params) {
        String url = OnAirConsts.publicUrl() + "api/tvandradio/programmes" + OnAirConsts.faBuAppCode();
        HttpClient.getInstance().request(HttpClient.GET, url, params, new HttpCallback<BaseBodyDataModel<ArrayList<ProgrammeModel>>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<ArrayList<ProgrammeModel>> result) {
                // getView() can be null when the answer arrives, and then the answer is dropped.
                if (getView() != null) {
                    // A null answer or any code other than 0 becomes a null list, the same signal
                    // the view gets on a network failure.
                    getView().showProgrammes(result == null || result.getCode() != 0 ? null : result.getData());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    // String.valueOf gives the throwable's toString, its class name plus message,
                    // and "null" for a null throwable.
                    getView().showMessage(String.valueOf(throwable));
                    getView().showProgrammes(null);
                }
            }
        });
    }
}
