/*
 * Requests the user's info with the caller's params and binds the response's data object to
 * UserInfoModel before handing it to the view. Errors go to showMessage.
 */
package com.evterio.newtimes_center.page.personal.personalhome;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.newtimes_center.NewTimesCallback;
import com.evterio.newtimes_center.NewTimesUrls;
import com.evterio.newtimes_center.page.model.UserInfoModel;

import java.util.Map;

/**
 * Loads the signed-in user's volunteer state, points and hours.
 */
public class PersonalPresenter extends BasePresenter<PersonalContract.View2> {

    public void loadUserInfo(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, NewTimesUrls.userInfoUrl(), params, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                // getObject answers null when data is absent. Such a response is dropped without a
                // word: neither showUserInfo nor showMessage is called.
                UserInfoModel info = body.getObject("data", UserInfoModel.class);
                if (getView() != null && info != null) {
                    getView().showUserInfo(info);
                }
            }

            @Override
            protected void onFailed(String message) {
                if (getView() != null) {
                    getView().showMessage(message);
                }
            }
        });
    }
}
