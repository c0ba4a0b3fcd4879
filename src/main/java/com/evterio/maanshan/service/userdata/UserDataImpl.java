/*
 * Reads the signed-in user's profile from UserInfoManager and exposes it under two sets of method
 * names, most of the second set simply forwarding to the first. Without a login, getUserId hands
 * out a fallback id that is computed once and kept in this instance. The server-side speaking
 * status is fetched by querySpeakStatus, which checkCanSpeak wraps.
 */
package com.evterio.maanshan.service.userdata;

import android.text.TextUtils;

import com.evterio.base.RippleApi;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.login.LoginListener;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.userdata.CallBack;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.ApplicationUtils;
import com.evterio.maanshan.model.UserInfoResult;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;
import com.evterio.usercenter.widget.timeselector.Utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton view of the current user backed by UserInfoManager; being logged in means the stored
 * user id is non-empty. It serves both IUserData and LoginService.
 */
public class UserDataImpl implements IUserData, LoginService {

	/**
	 * Cached fallback id. Once it is non-empty it is never recomputed, so every later call without
	 * a login returns the same value.
	 */
	private String DEFAULT_USERID = "";

	private UserDataImpl() {
	}

	public static UserDataImpl getInstance(){
		return UserDataImplHolder.INSTANCE;
	}

	private static class UserDataImplHolder {
		public static final UserDataImpl INSTANCE = new UserDataImpl();
	}

	@Override
	public boolean isLogined() {
		return !TextUtils.isEmpty(UserInfoManager.getUserId());
	}

	@Override
	public void loginOut() {
		UserInfoManager.clearUserInfo();
	}

	@Override
    public void updateUserInfo() {

    }

	@Override
	public boolean isAdmin() {
		// Always false; no admin flag is read.
		return false;
	}






	@Override
	public String getUserId() {
		if (isLogined()) {
			return UserInfoManager.getUserId();
		} else {
			if (TextUtils.isEmpty(DEFAULT_USERID)) {
				// Up to five attempts are made with ApplicationUtils.getImei. If all five return
				// empty, the fifth pass stores maanshan followed by the current time in
				// milliseconds, and that id is kept only in this field.
				for (int i = 0; i < 5; i++) {
					DEFAULT_USERID = ApplicationUtils.getImei(RippleApi.getInstance().getContext());
					if (!TextUtil.isEmpty(DEFAULT_USERID)) {
						break;
					}
					if (i == 4) {
						DEFAULT_USERID = "maanshan" + System.currentTimeMillis();
					}
				}
			}
			return DEFAULT_USERID;
		}
	}

	/**
	 * getLevel and getClueLevel both always return null.
	 */
	@Override
	public String getLevel() {
		return null;
	}

	@Override
	public String getClueLevel() {
		return null;
	}

	@Override
	public int getIdentity() {
		return UserInfoManager.getIdentity();
	}

	@Override
	public String getUserHead() {
		return UserInfoManager.getHeadpic();
	}

	@Override
	public String getNickName() {
		return UserInfoManager.getNickName();
	}

	@Override
	public String getEmail() {
		return UserInfoManager.getEmail();
	}

	@Override
	public String getSexy() {
		return UserInfoManager.getSex() ;
	}

	@Override
	public String getBirthday() {
		return UserInfoManager.getBirthday();
	}

	@Override
	public String getPhoneNum() {
		return UserInfoManager.getPhone();
	}


	@Override
	public String getSinaLoginInfo() {
		return UserInfoManager.getSinaLoginInfo();
	}

	@Override
	public String getWXLoginInfo() {
		return UserInfoManager.getWXLoginInfo() ;
	}

	@Override
	public String getQQLoginInfo() {
		return UserInfoManager.getQQLoginInfo();
	}


	@Override
	public void querySpeakStatus(final CallBack callBack) {
		String url = CommonApi.queryFansById();
		Map<String, String> params = new HashMap<>();
		// The id sent is the user id of whichever IUserData IService returns.
		params.put("id",  IService.getService(IUserData.class).getUserId());
		DefaultHttpManager.getInstance().callForJsonData(1, url, params, new DefaultHttpCallback<UserInfoResult>() {
			@Override
			public void handleResponse(UserInfoResult userInfoResult) {
				// callBack fires only for a non-null result with code 0 and non-null data; status
				// 1 gives true and any other status gives false. Other codes, null data and
				// request errors never call it, so a caller gets no answer in those cases.
				if (userInfoResult != null && userInfoResult.getCode() == 0  && callBack != null) {
					if (userInfoResult.getData() != null){
						callBack.status(userInfoResult.getData().getStatus() == 1);
					}
				}
			}

			@Override
			public void onResponseError(Throwable throwable) {

			}
		});
	}

	/**
	 * Most methods from here on are alternate names that forward to the methods above, so both
	 * sets read the same stored data.
	 */
	@Override
	public boolean isLogin() {
		return isLogined();
	}

	@Override
	public String getHeadUrl() {
		return getUserHead();
	}

	@Override
	public String getPhone() {
		return getPhoneNum();
	}

	@Override
	public String getToken() {
		// The token is the OnAirConsts constant, not a per-user value read from UserInfoManager.
		return OnAirConsts.ACCESS_TOKEN;
	}

	@Override
	public void checkCanSpeak(final LoginListener listener) {
		querySpeakStatus(new CallBack() {
			@Override
			public void status(boolean status) {
				// listener must be non-null. It is invoked only when querySpeakStatus gets a
				// usable reply.
				listener.onResult(status);
			}
		});
	}

	@Override
	public String getSex() {
		return getSexy();
	}

	@Override
	public String getUserDesc() {
		return UserInfoManager.getUserDesc();
	}

	@Override
	public String getQqId() {
		return getQQLoginInfo();
	}

	@Override
	public String getSinaId() {
		return getSinaLoginInfo();
	}

	@Override
	public String getWechatId() {
		return getWXLoginInfo();
	}

	@Override
	public void logout() {
		loginOut();
	}
}
