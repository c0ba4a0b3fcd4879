/*
 * Screen listing the branches of one module. It hosts a BranchFragment in R.id.container and
 * drives its search from a text box and a single button whose label toggles between search and
 * cancel. start builds the launching Intent with a moduleId extra, and onCreate hands that extra
 * to the fragment. The button and the text watcher then call branchFragment.search with the typed
 * keyword, or with an empty string to reset.
 */
package com.evterio.discovery.page.branch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.discovery.R;

public class BranchActivity extends BaseActivity {
	private TextView searchButton;
	private EditText searchInput;
	private BranchFragment branchFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBar(false, ColorUtil.getThemeColor(this));
		setContentView(R.layout.dis_activity_branch_layout);
		setupToolbar();
		setupSearch();
		// Looks for an existing fragment first, so that after recreation the restored fragment is
		// reused and no second one is added. Only when none exists is a new one built from the
		// moduleId extra.
		branchFragment = (BranchFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		if (branchFragment == null) {
			branchFragment = BranchFragment.newInstance(getIntent().getStringExtra("moduleId"));
			// Commits even if the activity state has already been saved, accepting that the add
			// may be lost instead of throwing.
			getSupportFragmentManager().beginTransaction().add(R.id.container, branchFragment).commitAllowingStateLoss();
		}
	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setBackgroundColor(ColorUtil.getThemeColor(this));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView textView = (TextView) findViewById(R.id.title);
		textView.setText("党支部");
	}

	private void setupSearch() {
		searchButton = (TextView) findViewById(R.id.searchText);
		searchInput = (EditText) findViewById(R.id.editText);
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's text doubles as its state: while it reads 搜索 a tap runs a search,
				// and otherwise the tap acts as cancel.
				if ("搜索".equals(searchButton.getText())) {
					String keyword = searchInput.getText().toString().trim();
					if (!TextUtils.isEmpty(keyword)) {
						branchFragment.search(keyword);
					}
					else {
						ToastUtils.show("还未输入搜索内容～");
					}
					// The label switches to cancel even when the keyword was empty and only a
					// toast appeared, so the next tap clears rather than searches.
					searchButton.setText("取消");
				}
				else {
					searchInput.setText("");
					searchInput.clearFocus();
					searchButton.setText("搜索");
					// Passing an empty string stores it as the fragment's keyword and reloads page
					// 1 with it.
					branchFragment.search("");
					KeyboardUtils.hideKeyboard(BranchActivity.this);
				}

			}
		});

		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box by hand restores the search label only. The list keeps its last
				// results until the button is tapped.
				if (TextUtils.isEmpty(s.toString())) {
					searchButton.setText("搜索");
				}
			}
		});
	}

	/**
	 * Callers open the screen through this helper so the extra key matches the one onCreate reads.
	 */
	public static void start(Context context, String moduleId) {
		Intent intent = new Intent(context, BranchActivity.class);
		intent.putExtra("moduleId", moduleId);
		context.startActivity(intent);
	}
}
