/*
 * Withdrawal screen where the user enters an amount. The back icon closes the activity, and the
 * apply button opens ApplyLiveMoneyActivity. BaseActivity drives setup through getLayoutId and
 * initData. initData binds the views, styles the hint and recolours the unit label as the input
 * changes. No presenter is created.
 */
package com.evterio.live.widget;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.live.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WithdrawalMoneyActivity extends BaseActivity implements View.OnClickListener {

	private Button applyButton;
	private ImageView backIcon;
	private EditText moneyInput;
	private TextView unitText;

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		int resId = view.getId();
		if (R.id.backTv == resId) {
			finish();
		} else if (R.id.applyBtn == resId) {
			// Opens the apply screen on top, leaving this activity in the back stack.
			startActivity(new Intent(this, ApplyLiveMoneyActivity.class));
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_withdrawal_money;
	}

	@Override
	protected void initData() {
		applyButton = findViewById(R.id.applyBtn);
		backIcon = findViewById(R.id.backTv);
		moneyInput = findViewById(R.id.inputMoney);
		unitText = findViewById(R.id.unitTv);
		SpannableString spannableString = new SpannableString("请输入提现金额");
		// Size 16 with dip set to true makes the hint 16dp at any density; the span covers the
		// whole hint.
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16, true);
		spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		moneyInput.setHint(spannableString);
		backIcon.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		moneyInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Runs after every edit: the unit label takes one colour while the field holds any
				// text and the other once it is empty.
				if (editable.length() > 0) {
					unitText.setTextColor(Color.parseColor("#F25454"));
				} else {
					unitText.setTextColor(Color.parseColor("#403B44"));
				}
			}
		});
	}

	@Override
	protected void initViews() {

	}

}
