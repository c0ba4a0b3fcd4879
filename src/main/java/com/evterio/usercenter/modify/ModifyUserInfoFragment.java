/*
 * Shows a single screen for editing one profile field, or for managing Sina, WeChat and QQ account
 * bindings, chosen by the type passed to newInstance. onCreateView reads the type and the earlier
 * value from the arguments, looks up the views, and calls updateUiByType so only that type's
 * widgets are visible, then registers this fragment as the third-party login listener. On OK,
 * onClick checks the input. Nickname and description go back to the host activity in a result
 * intent; other fields go to the server through modifyInfo. A bind tap starts authorization, whose
 * result reaches onComplete and then bindThirdParty; an unbind tap posts straight away through
 * unbindThirdParty.
 */
package com.evterio.usercenter.modify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evterio.base.config.AppConfig;
import com.evterio.base.storage.user.UserInfoStore;
import com.evterio.base.model.UserInfo;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.share.IShare;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.api.UserInfoApi;
import com.evterio.usercenter.widget.timeselector.TimeSelector;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserInfoFragment extends Fragment implements View.OnClickListener, IThirdLogin.LoginListener {

	private String tag = "ModifyUserInfoFragment";

	/**
	 * Bundle keys that newInstance writes and onCreateView reads back.
	 */
	private static final String typeKey = "TYPE";
	private static final String preValueKey = "PREVALUE";

	/**
	 * Only a default; onCreateView replaces it with the TYPE argument before any UI code runs.
	 */
	private String type = ModifyType.NICKNAME;
	/**
	 * Earlier value of the field, used to prefill the edit box or as the birthday hint.
	 */
	private String preValue = "";
	private TextView pageTitle;
	private ImageView backButton;
	private EditText editText;
	private ImageView deleteButton, nanIcon, nvIcon;
	private TextView birthdayText;
	private TextView okButton;

	private LinearLayout modifyLayout, nanLayout, nvLayout, sinaLayout, wxLayout,
			qqLayout, birthdayLayout;

	/**
	 * Built lazily by whichever runs first, the birthday branch of updateUiByType or a tap on the
	 * birthday text, and reused after that.
	 */
	private TimeSelector timeSelector;

	/**
	 * Static, so refreshBindStatus and the unbind callback write to whichever views onCreateView
	 * assigned most recently.
	 */
	private static TextView bindSinaText, bindWxText, bindQqText;


	/**
	 * Each branch sets the visibility of all seven container layouts so only the widgets for type
	 * show, and picks the title. If type matches no branch, the layouts keep their layout-file
	 * visibility and the title is set to an empty string.
	 */
	private void updateUiByType() {
		String modifyTitle = "";
		if (type.equals(ModifyType.DESC)) { // 更改简介
			modifyTitle = "更改简介";
			birthdayLayout.setVisibility(View.GONE);
			modifyLayout.setVisibility(View.VISIBLE);
			nanLayout.setVisibility(View.GONE);
			nvLayout.setVisibility(View.GONE);
			sinaLayout.setVisibility(View.GONE);
			qqLayout.setVisibility(View.GONE);
			wxLayout.setVisibility(View.GONE);
			// With an earlier value the box is prefilled; with none, the hint states the 5 to 15
			// character rule that onClick enforces.
			if (!TextUtils.isEmpty(preValue)) {
				editText.setHint("更改简介");
				editText.setText(preValue);
			} else {
				editText.setHint("5~15个字范围之内");
			}
			okButton.setText("完成");
		} else if (type.equals(ModifyType.NICKNAME)) { // 更改昵称
			modifyTitle = "更改昵称";
			birthdayLayout.setVisibility(View.GONE);
			modifyLayout.setVisibility(View.VISIBLE);
			nanLayout.setVisibility(View.GONE);
			nvLayout.setVisibility(View.GONE);
			sinaLayout.setVisibility(View.GONE);
			qqLayout.setVisibility(View.GONE);
			wxLayout.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(preValue)) {
				editText.setHint("更改昵称");
				editText.setText(preValue);
			} else {
				editText.setHint("更改昵称");
			}
			okButton.setText("完成");
		} else if (type.equals(ModifyType.SEX)) { // 更改性别
			modifyTitle = "更改性别";
			birthdayLayout.setVisibility(View.GONE);
			modifyLayout.setVisibility(View.GONE);
			nanLayout.setVisibility(View.VISIBLE);
			nvLayout.setVisibility(View.VISIBLE);
			sinaLayout.setVisibility(View.GONE);
			qqLayout.setVisibility(View.GONE);
			wxLayout.setVisibility(View.GONE);
			// Takes the current sex from LoginService, not from preValue. Any value other than
			// "男", including null or empty, selects the nv option. The "select"/"unselect" tags
			// set here are what the OK handler reads.
			String nanOrNv = ServiceLocator.get(LoginService.class).getSex();
			if ("男".equals(nanOrNv)) {
				nanLayout.setTag("select");
				nvLayout.setTag("unselect");
				nanIcon.setBackgroundResource(R.drawable.uc_icon_select);
				nvIcon.setBackgroundResource(R.drawable.uc_icon_unselect);
			} else {
				nvLayout.setTag("select");
				nanLayout.setTag("unselect");
				nanIcon.setBackgroundResource(R.drawable.uc_icon_unselect);
				nvIcon.setBackgroundResource(R.drawable.uc_icon_select);
			}
			editText.setHint("更改性别");
		} else if (type.equals(ModifyType.PHONE)) { // 更改手机号
			modifyTitle = "更改手机号";
			birthdayLayout.setVisibility(View.GONE);
			modifyLayout.setVisibility(View.VISIBLE);
			nanLayout.setVisibility(View.GONE);
			nvLayout.setVisibility(View.GONE);
			sinaLayout.setVisibility(View.GONE);
			qqLayout.setVisibility(View.GONE);
			wxLayout.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(preValue)) {
				editText.setHint("更改手机号");
				editText.setText(preValue);
			} else {
				editText.setHint("更改手机号");
			}
		} else if (type.equals(ModifyType.EMAIL)) { // 更改邮箱
			modifyTitle = "更改邮箱";
			birthdayLayout.setVisibility(View.GONE);
			modifyLayout.setVisibility(View.VISIBLE);
			nanLayout.setVisibility(View.GONE);
			nvLayout.setVisibility(View.GONE);
			sinaLayout.setVisibility(View.GONE);
			qqLayout.setVisibility(View.GONE);
			wxLayout.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(preValue)) {
				editText.setHint("更改邮箱");
				editText.setText(preValue);
			} else {
				editText.setHint("更改邮箱");
			}
		} else if (type.equals(ModifyType.BIND)) { // 绑定设置
			modifyTitle = "绑定设置";
			birthdayLayout.setVisibility(View.GONE);
			modifyLayout.setVisibility(View.GONE);
			nanLayout.setVisibility(View.GONE);
			nvLayout.setVisibility(View.GONE);
			sinaLayout.setVisibility(View.VISIBLE);
			qqLayout.setVisibility(View.VISIBLE);
			wxLayout.setVisibility(View.VISIBLE);

			// No OK button in bind mode, because every bind or unbind takes effect as soon as its
			// label is tapped.
			okButton.setVisibility(View.GONE);

			refreshBindStatus();

			editText.setHint("绑定设置");
		} else if (type.equals(ModifyType.BIRTHDAY)) { // 更改生日
			modifyTitle = "更改生日";
			birthdayLayout.setVisibility(View.VISIBLE);
			modifyLayout.setVisibility(View.GONE);
			nanLayout.setVisibility(View.GONE);
			nvLayout.setVisibility(View.GONE);
			sinaLayout.setVisibility(View.GONE);
			qqLayout.setVisibility(View.GONE);
			wxLayout.setVisibility(View.GONE);
			// The picker also opens at once when the page loads (show below), and tapping the date
			// text reopens it through onClick.
			birthdayText.setOnClickListener(ModifyUserInfoFragment.this);
			if (timeSelector == null) {
				timeSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {
					@Override
					public void handle(String time) {
						// Keeps only the date, e.g. a result of "1990-05-20 00:00" becomes
						// "1990-05-20".
						birthdayText.setText(time.replace(" 00:00", ""));
					}
				}, "1950-01-01", "2018-12-31");
				timeSelector.setMode(TimeSelector.MODE.YMD);
			}
			timeSelector.show();
			editText.setHint("更改生日");
			if (!TextUtils.isEmpty(preValue)) {
				editText.setHint("更改生日");
				// preValue is only a hint, so the text stays empty until a date is picked, and OK
				// rejects the empty text.
				birthdayText.setHint(preValue);
			} else {
				birthdayText.setHint("更改生日");
			}
		}
		pageTitle.setText(modifyTitle);
	}

	/**
	 * 刷新绑定状态
	 */
	private void refreshBindStatus() {
		// Each label depends only on whether LoginService returns an empty or null id. onClick
		// checks the same ids to choose between authorize and unbind, so the label and the action
		// agree.
		String sina_id = ServiceLocator.get(LoginService.class).getSinaId();
		if (TextUtils.isEmpty(sina_id)) {
			bindSinaText.setText("+绑定");
		} else {
			bindSinaText.setText("解绑");
		}

		String wechat_id = ServiceLocator.get(LoginService.class).getWechatId();
		if (TextUtils.isEmpty(wechat_id)) {
			bindWxText.setText("+绑定");
		} else {
			bindWxText.setText("解绑");
		}

		String qq_id = ServiceLocator.get(LoginService.class).getQqId();
		if (TextUtils.isEmpty(qq_id)) {
			bindQqText.setText("+绑定");
		} else {
			bindQqText.setText("解绑");
		}
	}

	/**
	 * Builds the bind request from the access token, a timestamp, the user id, and the name,
	 * iconurl and sex keys of the third-party JSON, with the whole JSON nested as
	 * thirdPartyPlatform. If parsing fails or a key is missing, the catch keeps whatever fields
	 * were already put and the request is still sent.
	 */
	private void bindThirdParty(String thirdPartyJson) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("accessToken", AppConfig.accessToken);
			obj.put("timeStamp", System.currentTimeMillis());
			obj.put("id", ServiceLocator.get(LoginService.class).getUserId());

			JSONObject userJsonObject = new JSONObject(thirdPartyJson);
			obj.put("name", userJsonObject.getString("name"));
			obj.put("thumbnail", userJsonObject.getString("iconurl"));
			obj.put("sex", userJsonObject.getString("sex"));

			obj.put("thirdPartyPlatform", userJsonObject);
		} catch (Exception exception) {
		}

		HttpClient.getInstance().request(HttpClient.POST, UserInfoApi.getBindUrl(), obj.toString(), new HttpCallback<String>() {
			@Override
			public void onSuccess(String t) {
				LogUtils.debug(tag, "绑定结果" + t);
				try {
					JSONObject result = new JSONObject(t);
					// Success needs a "code" field equal to 0. A missing code, any other code, or
					// a body that is not JSON each show the failure toast.
					if (!result.has("code") || 0 != result.getInt("code")) {
						ToastUtils.show("绑定失败");
						return;
					}
				} catch (JSONException e) {
					ToastUtils.show("绑定失败");
					return;
				}
				// The response body is stored both as raw JSON and as a parsed UserInfo.
				// refreshBindStatus then re-reads the ids from LoginService to update the labels.
				UserInfo userInfo = JSON.parseObject(t, new TypeReference<UserInfo>() {});
				UserInfoStore.saveJson(t);
				UserInfoStore.saveUserInfo(userInfo);
				refreshBindStatus();
				ToastUtils.show("绑定成功");
			}
			@Override
			public void onFailure(Throwable ex) {
				ToastUtils.show("绑定失败");
			}
		});
	}

	/**
	 * Authorization start needs no UI change here.
	 */
	@Override
	public void start() {

	}

	@Override
	public void error(String msg) {
		ToastUtils.show(msg);
	}

	/**
	 * info must be JSON text carrying name, iconurl and sex, since bindThirdParty reads those
	 * keys.
	 */
	@Override
	public void onComplete(String info) {
		bindThirdParty(info);
	}

	@Override
	public void onCancel() {
		ToastUtils.show("用户取消");
	}

	/**
	 * 解绑第三方
	 * @param accountId
	 */
	private void unbindThirdParty(final String platform, final String accountId) {
		// The stored account id is parsed as a JSON object for thirdPartyPlatform. If it is not
		// JSON, the parse throws, the catch swallows it, and the body is posted without that
		// field.
		JSONObject object = new JSONObject();
		try {
			object.put("accessToken", AppConfig.accessToken);
			object.put("timeStamp", System.currentTimeMillis());
			object.put("id", ServiceLocator.get(LoginService.class).getUserId());
			object.put("thirdPartyPlatform", new JSONObject(accountId));
		} catch (Exception exception) {
		}

		HttpClient.getInstance().request(HttpClient.POST, UserInfoApi.getUnbindUrl(), object.toString(), new HttpCallback<String>() {
			@Override
			public void onSuccess(String t) {
				LogUtils.debug(tag, "解除结果" + t);
				try {
					JSONObject result = new JSONObject(t);
					// On code 0 only the tapped platform's stored id is cleared and its label
					// reset. platform is one of "qq", "sina" or "wx" as onClick passes it; any
					// other string clears nothing but still shows the success toast.
					if (result.has("code") && 0 == result.getInt("code")) {
						if (platform.equals("qq")) {
							UserInfoStore.setQqId("");
							bindQqText.setText("+绑定");
						} else if (platform.equals("sina")) {
							UserInfoStore.setSinaId("");
							bindSinaText.setText("+绑定");
						} else if (platform.equals("wx")) {
							UserInfoStore.setWechatId("");
							bindWxText.setText("+绑定");
						}
						ToastUtils.show("解绑成功");
					} else {
						ToastUtils.show("解绑失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.show("解绑失败");
				}
			}

			@Override
			public void onFailure(Throwable ex) {
				ToastUtils.show("解绑失败");
			}
		});
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Dispatches on view id. Every path ends in trackViewOnClick, either in an early-return
		// branch or at the bottom.
		int id = v.getId();
		if (id == R.id.back) {
			getActivity().finish();
		} else if (id == R.id.bind_sina) {
			// An empty id means not bound, so authorization starts and its result arrives later at
			// the listener methods registered in onCreateView. Otherwise the stored id is sent for
			// unbinding.
			String bindIdTag = ServiceLocator.get(LoginService.class).getSinaId();
			if (TextUtils.isEmpty(bindIdTag)) {
				ServiceLocator.get(IThirdLogin.class).authorize(getActivity(), IShare.Platform.SINA);
			} else {
				unbindThirdParty("sina", bindIdTag);
			}
		} else if (id == R.id.bind_wx) {
			String bindIdTag = ServiceLocator.get(LoginService.class).getWechatId();
			if (TextUtils.isEmpty(bindIdTag)) {
				ServiceLocator.get(IThirdLogin.class).authorize(getActivity(), IShare.Platform.WECHAT);
			} else {
				unbindThirdParty("wx", bindIdTag);
			}
		} else if (id == R.id.bind_qq) {
			String bindIdTag = ServiceLocator.get(LoginService.class).getQqId();
			if (TextUtils.isEmpty(bindIdTag)) {
				ServiceLocator.get(IThirdLogin.class).authorize(getActivity(), IShare.Platform.QQ);
			} else {
				unbindThirdParty("qq", bindIdTag);
			}
		} else if (id == R.id.nan_layout) {
			// The tags are the selection state that the OK handler reads; the icons only show it.
			nanLayout.setTag("select");
			nvLayout.setTag("unselect");
			nanIcon.setBackgroundResource(R.drawable.uc_icon_select);
			nvIcon.setBackgroundResource(R.drawable.uc_icon_unselect);
		} else if (id == R.id.nv_layout) {
			nanLayout.setTag("unselect");
			nvLayout.setTag("select");
			nanIcon.setBackgroundResource(R.drawable.uc_icon_unselect);
			nvIcon.setBackgroundResource(R.drawable.uc_icon_select);
		} else if (id == R.id.delete) {
			editText.setText("");
		} else if (id == R.id.modify_birthday) {
			// If updateUiByType already built the selector, this block is skipped and that
			// instance, with its date range, is reused.
			if (timeSelector == null) {
				timeSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {
					@Override
					public void handle(String time) {
						birthdayText.setText(time.replace(" 00:00", ""));
					}
				}, "1975-01-01 00:00", "2018-12-31 00:00");
				timeSelector.setMode(TimeSelector.MODE.YMD);
			}
			timeSelector.show();
		} else if (id == R.id.ok) {
			// Disabled to stop repeat submits. Each validation failure and each server or network
			// failure turns it back on; success closes the activity.
			okButton.setEnabled(false);
			String txt = editText.getText().toString();
			// A nickname must be 5 to 11 characters: "abcd" (4) and a 12-character name are
			// rejected. Valid text goes back to the host under "modifyName" and is not sent to the
			// server here.
			if (type.equals(ModifyType.NICKNAME)) {
				if (TextUtils.isEmpty(txt)) {
					okButton.setEnabled(true);
					ToastUtils.show("输入内容不能为空");
					// Tracked before every early return, because the call at the end of onClick is
					// skipped by return.
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (txt.length() < 5) {
					okButton.setEnabled(true);
					ToastUtils.show("输入昵称不能小于5个字符");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (txt.length() > 11) {
					okButton.setEnabled(true);
					ToastUtils.show("输入昵称不能超过11个字符");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("refresh", false);
				intent.putExtra("modifyName", txt);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			} else if (type.equals(ModifyType.SEX)) {
				// Reads the tag set by updateUiByType or by the last nan/nv tap, so exactly one of
				// the two values is sent.
				if ("select".equals(nanLayout.getTag().toString())) {
					modifyInfo("sex", "男");
				} else {
					modifyInfo("sex", "女");
				}
			} else if (type.equals(ModifyType.PHONE)) {
				if (TextUtils.isEmpty(txt)) {
					okButton.setEnabled(true);
					ToastUtils.show("输入内容不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				modifyInfo("phone", txt);
			} else if (type.equals(ModifyType.EMAIL)) {
				if (TextUtils.isEmpty(txt)) {
					okButton.setEnabled(true);
					ToastUtils.show("输入内容不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				modifyInfo("email", txt);
			} else if (type.equals(ModifyType.BIRTHDAY)) {
				// Only the picker sets this text, so an empty value means no date was chosen on
				// this screen.
				String date = birthdayText.getText().toString();
				if (TextUtils.isEmpty(date)) {
					okButton.setEnabled(true);
					ToastUtils.show("输入内容不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				modifyInfo("birthday", date);
			} else if (type.equals(ModifyType.DESC)) { // 更改简介
				if (TextUtils.isEmpty(txt)) {
					okButton.setEnabled(true);
					ToastUtils.show("未输入的简介");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (txt.length() < 5) {
					okButton.setEnabled(true);
					ToastUtils.show("输入的简介不能小于五个字符");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (txt.length() > 15) {
					okButton.setEnabled(true);
					ToastUtils.show("输入的简介不能大于十五个字符");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("refresh", false);
				intent.putExtra("modifyDesc", txt);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
		View view = layoutInflater.inflate(R.layout.uc_fragment_modify_userinfo, viewGroup, false);

		LinearLayout titleLayout = view.findViewById(R.id.titleLayout);
		// Makes the status bar transparent and fits the title layout below it.
		ActivityHelper.setStatusBarMode(getActivity(), true);
		ActivityHelper.setTransparentStatusBar(getActivity());
		ActivityHelper.fitStatusBar(getActivity(), titleLayout);

		// getArguments() is dereferenced directly, so the fragment must be created through
		// newInstance.
		type = getArguments().getString(typeKey);
		preValue = getArguments().getString(preValueKey);

		backButton = view.findViewById(R.id.back);
		deleteButton = view.findViewById(R.id.delete);
		nanIcon = view.findViewById(R.id.nan_icon);
		nvIcon = view.findViewById(R.id.nv_icon);
		okButton = view.findViewById(R.id.ok);
		pageTitle = view.findViewById(R.id.page_title);
		birthdayText = view.findViewById(R.id.modify_birthday);
		editText = view.findViewById(R.id.modify);

		modifyLayout = view.findViewById(R.id.modify_layout);
		nanLayout = view.findViewById(R.id.nan_layout);
		nvLayout = view.findViewById(R.id.nv_layout);
		sinaLayout = view.findViewById(R.id.sina_layout);
		wxLayout = view.findViewById(R.id.wx_layout);
		qqLayout = view.findViewById(R.id.qq_layout);
		birthdayLayout = view.findViewById(R.id.birthday_layout);

		bindSinaText = view.findViewById(R.id.bind_sina);
		bindWxText = view.findViewById(R.id.bind_wx);
		bindQqText = view.findViewById(R.id.bind_qq);

		// Must run after every findViewById above, since it touches these fields and may open the
		// date picker.
		updateUiByType();

		backButton.setOnClickListener(this);

		bindSinaText.setOnClickListener(this);
		bindQqText.setOnClickListener(this);
		bindWxText.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		nanLayout.setOnClickListener(this);
		nvLayout.setOnClickListener(this);
		// The click is set on the birthday container, while onClick's picker branch matches the
		// date text id, which updateUiByType wires itself.
		birthdayLayout.setOnClickListener(this);
		okButton.setOnClickListener(this);

		// Routes authorization results started in onClick to start, error, onComplete and onCancel
		// on this fragment.
		ServiceLocator.get(IThirdLogin.class).setLoginListener(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the third-party login service when the fragment is destroyed.
		ServiceLocator.get(IThirdLogin.class).release();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Sends one key/value through UserInfoModifier and reads code and message from the response.
	 * Code 0 writes the value to UserInfoStore under the matching key; from onClick that is one of
	 * sex, phone, email or birthday. The activity then finishes after a delay. Any other code
	 * shows the message and turns OK back on.
	 */
	private void modifyInfo(final String key, final String value) {
		UserInfoModifier.modifyUserInfo(key, value, new HttpCallback<String>() {
			@Override
			public void onSuccess(String t) {
				LogUtils.debug(tag, "修改结果" + t);
				try {
					// Defaults for a response without these fields: a missing code stays -1 and
					// takes the failure branch with the generic message.
					int code = -1;
					String msg = "修改失败";
					JSONObject object = new JSONObject(t);
					if (object.has("code")) {
						code = object.getInt("code");
					}
					if (object.has("message")) {
						msg = object.getString("message");
					}
					LogUtils.debug("ModifyUserInfoFragment", "修改信息 code：" + code + "， msg：" + msg);
					if (code == 0) {
						if (key.equals("name")) {
							UserInfoStore.setName(value);
						} else if (key.equals("phone")) {
							UserInfoStore.setPhone(value);
						} else if (key.equals("sex")) {
							UserInfoStore.setSex(value);
						} else if (key.equals("email")) {
							UserInfoStore.setEmail(value);
						} else if (key.equals("birthday")) {
							UserInfoStore.setBirthday(value);
						} else if (key.equals("userDesc")) {
							UserInfoStore.setUserDesc(value);
						}
						// Waits 500 ms before setting the result with refresh=false and finishing.
						ThreadUtils.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent();
								intent.putExtra("refresh", false);
								getActivity().setResult(Activity.RESULT_OK, intent);
								getActivity().finish();
							}
						}, 500);
					} else if (code == 1 || code == 10103) {
						ToastUtils.showToast(getActivity(), msg);
						okButton.setEnabled(true);
					} else {
						okButton.setEnabled(true);
						ToastUtils.showToast(getActivity(), msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable ex) {
				okButton.setEnabled(true);
				ToastUtils.show("修改失败");
			}
		});
	}

	/**
	 * The only code in this file that sets the TYPE and PREVALUE arguments onCreateView needs,
	 * e.g. newInstance(ModifyType.PHONE, current) opens the phone editor prefilled with current.
	 */
	public static ModifyUserInfoFragment newInstance(String type, String preValue) {
		Bundle args = new Bundle();
		args.putString(typeKey, type);
		args.putString(preValueKey, preValue);
		ModifyUserInfoFragment fragment = new ModifyUserInfoFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The lifecycle overrides below each call super first, then report the event to the
	 * SensorsData SDK.
	 */
	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}


	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
	}

	/**
	 * Reports visibility changes from a pager-style host to the analytics SDK.
	 */
	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

}
