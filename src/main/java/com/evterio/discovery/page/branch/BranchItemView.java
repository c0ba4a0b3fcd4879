/*
 * One row of the branch list: a LinearLayout that inflates its children, shows a label's name and
 * image through setData, and lets the user ask to join that branch. The add button sends a join
 * request when LoginService reports a signed-in user, and otherwise opens the login screen. Both
 * network calls post JSON built from the bound label's id, so setData must run before a request is
 * made. checkStatus copies the join state and record id from the server's answer into joinStatus
 * and authorityRecordId.
 */
package com.evterio.discovery.page.branch;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.LabelModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.discovery.R;
import com.evterio.discovery.api.ApiUrls;
import com.evterio.discovery.model.AuthorityResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class BranchItemView extends LinearLayout {
	public ImageView branchImage;
	public ImageView joinStatusView;
	public TextView nameText;
	public ImageView addButton;

	private LabelModel label;
	private String authorityRecordId;
	/**
	 * Starts at -1, apart from the 0 and 1 values the status check writes. It holds -1 until
	 * checkStatus stores a status.
	 */
	private int joinStatus = -1;

	public BranchItemView(Context context) {
		this(context, null);
	}

	public BranchItemView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// Set here so the row fills the parent's width even though the adapter creates it without
		// layout params.
		setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Inflating with this view as root attaches the layout's children under it, which lets
		// initViews find them directly.
		View.inflate(context, R.layout.dis_branch_listitem_layout, this);
		initViews();
	}

	private void initViews() {
		branchImage = (ImageView) findViewById(R.id.branchImage);
		joinStatusView = (ImageView) findViewById(R.id.branchJoinStatus);
		nameText = (TextView) findViewById(R.id.branchName);
		addButton = (ImageView) findViewById(R.id.addBranch);
		addButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a signed-in user reaches the join request; anyone else is sent to login
				// first.
				if (ServiceLocator.getService(LoginService.class).isLogin()) {
					requestJoin();
				}
				else {
					ActivityRouter.startLogin(v.getContext());
				}
			}
		});
	}

	public void setData(LabelModel label) {
		this.label = label;
		nameText.setText(label.getLabelName());
		ImageLoader.load(branchImage, label.getLabelUrl(), R.drawable.default_img);
	}

	private void requestJoin() {
		String urlString = ApiUrls.joinAuthority();
		JSONObject object = new JSONObject();
		// The body carries the label's id as authorityId, with type fixed to appLabel.
		object.put("authorityId", label.getLabelId());
		object.put("type", "appLabel");
		LogUtils.d("http", "url: " + urlString);
		LogUtils.d("http", "params: " + object.toString());
		// Posts the JSON as a string body; the outcome arrives in the callbacks below.
		HttpClient.getInstance().request(HttpClient.POST, urlString, object.toString(), new HttpCallback<String>() {
			@Override
			public void onSuccess(String data) {
				LogUtils.d("TAG", "加入机构：" + data);
				JSONObject object = JSON.parseObject(data);
				int code = object.getInteger("code");
				// A code of 0 means the request was accepted and now awaits review. Any other code
				// shows the server's message field.
				if (object != null && code == 0) {
					ToastUtils.show("待审核");
				}
				else {
					ToastUtils.show(object.getString("message"));
				}
			}

			@Override
			public void onError(Throwable throwable) {
				LogUtils.e("TAG", "加入失败：" + throwable.getMessage());
				ToastUtils.show("申请加入失败！");
			}
		});
	}

	/**
	 * Asks the server for the join status of this row's label, posting only its id.
	 */
	private void checkStatus() {
		String urlString = ApiUrls.queryAuthorityStatus();
		JSONObject object = new JSONObject();
		object.put("authorityId", label.getLabelId());
		LogUtils.d("http", "url: " + urlString);
		LogUtils.d("http", "params: " + object.toString());
		HttpClient.getInstance().request(HttpClient.POST, urlString, object.toString(), new HttpCallback<String>() {
			@Override
			public void onSuccess(String data) {
				LogUtils.d("TAG", "加入机构：" + data);
				// Wraps the response in an Observable so the JSON parsing runs on the io scheduler
				// and the result is handled on the main thread, where the toasts and field updates
				// happen.
				Observable.create(new ObservableOnSubscribe<String>() {
							 @Override
							 public void subscribe(ObservableEmitter<String> emitter) throws Exception {
								 emitter.onNext(data);
							 }
						 }).map(new Function<String, AuthorityResult>() {
					@Override
					public AuthorityResult apply(String s) throws Exception {
						// Parses the captured data string, which is the same value emitted as s.
						return JSON.parseObject(data, AuthorityResult.class);
					}
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AuthorityResult>() {
					@Override
					public void accept(AuthorityResult authorityResult) throws Exception {
						// 1 已加入；0 待审核
						if (authorityResult != null && authorityResult.getCode() == 0) {
							// Status and record id are stored only when code is 0. A status other
							// than 0 or 1 is stored but shows no toast.
							joinStatus = authorityResult.getData().getStatus();
							authorityRecordId = authorityResult.getData().get_id();
							if (joinStatus == 1) {
								ToastUtils.show("已加入");
							}
							else if (joinStatus == 0) {
								ToastUtils.show("待审核");
							}
						}
					}
				});
			}

			@Override
			public void onError(Throwable throwable) {
				// A failed request logs the throwable's message and shows a failure toast; no
				// fields change.
				LogUtils.e("TAG", "加入失败：" + throwable.getMessage());
				ToastUtils.show("申请失败！");
			}
		});
	}
}
