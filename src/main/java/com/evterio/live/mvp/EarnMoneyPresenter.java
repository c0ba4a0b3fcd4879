/*
 * Sends one GET for the anchor's income and routes the parsed answer to the attached view. The
 * view gets the income object when the code is zero and data is present, and otherwise the
 * server's message or the error's text. Every callback checks for a detached view first, so a page
 * that has gone before the answer arrives is told nothing.
 */
package com.evterio.live.mvp;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.live.model.IncomesInfo;

import java.util.HashMap;

/**
 * Loads the anchor's income; an answer without one shows its message instead.
 */
public class EarnMoneyPresenter extends BasePresenter<EarnMoneyContract.EarnMoneyView> {

    // 主播收益
    private static String incomesUrl() {
        // The app code is appended right after the path; no separator is added here.
        return OnAirConsts.publicUrl() + "api/live/anchor/incomes" + OnAirConsts.faBuAppCode();
    }

    public void loadIncomes() {
        HttpClient.getInstance().request(HttpClient.GET, incomesUrl(), new HashMap<String, String>(),
                new HttpCallback<BaseBodyDataModel<IncomesInfo>>() {
                    @Override
                    public void onSuccess(BaseBodyDataModel<IncomesInfo> result) {
                        if (getView() == null) {
                            return;
                        }
                        if (result != null && result.getCode() == 0 && result.getData() != null) {
                            getView().showIncomes(result.getData());
                        } else {
                            // A null answer yields an empty message rather than null, so this
                            // branch never passes null to showMessage.
                            getView().showMessage(result == null ? "" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (getView() != null) {
                            // String.valueOf turns a null exception message into the text "null"
                            // instead of passing null on.
                            getView().showMessage(String.valueOf(throwable.getMessage()));
                        }
                    }
                });
    }
}
