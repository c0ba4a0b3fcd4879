/*
 * Sends the two invite-code requests for the signed-in user, both keyed by fansId from
 * LoginService: a GET that reads the bound code and a POST that binds a new one. Answers go to the
 * attached view unparsed. Every callback first checks getView, so a view detached before the
 * answer arrives gets nothing. The two calls share no state and can run in any order.
 */
package com.evterio.usercenter.bindcode;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the invite code the user is bound to and binds the code the user typed.
 */
public class BindCodePresenter extends BasePresenter<BindCodeContract.ViewCallback> {

    private static String inviteCodeUrl() {
        return OnAirConsts.publicUrl() + "api/fans/inviteCode" + OnAirConsts.faBuAppCode();
    }

    private static String bindInviteCodeUrl() {
        return OnAirConsts.publicUrl() + "api/fans/bindInviteCode" + OnAirConsts.faBuAppCode();
    }

    /**
     * The id is read on every request rather than cached, so each call uses whoever is signed in
     * at that moment.
     */
    private static String userId() {
        return ServiceLocator.getService(LoginService.class).getUserId();
    }

    /**
     * GET fansId; the answer's data.inviteCode is the bound code, empty when none is bound.
     */
    public void getInviteCode() {
        Map<String, String> params = new HashMap<>();
        params.put("fansId", userId());
        // The GET sends its parameters as a map, while the bind request below sends a JSON string
        // body.
        HttpClient.getInstance().request(HttpClient.GET, inviteCodeUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().onInviteCodeResult(result);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed read shows an error message and does not call onInviteCodeResult, so
                // whatever the view showed before stays.
                if (getView() != null) {
                    getView().showError("获取邀请码失败");
                }
            }
        });
    }

    /**
     * Posts {fansId, inviteCode}; the answer carries code and data.message.
     */
    public void bindInviteCode(String code) {
        JSONObject json = new JSONObject();
        json.put("fansId", userId());
        json.put("inviteCode", code);
        // The body is serialised to a string here. code is sent as given, with no check, so an
        // empty code still goes to the server.
        HttpClient.getInstance().request(HttpClient.POST, bindInviteCodeUrl(), json.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().onBindResult(result);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // No answer: the view treats it as a reply that does not parse.
                if (getView() != null) {
                    getView().onBindResult(null);
                }
            }
        });
    }
}
