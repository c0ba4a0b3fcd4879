/*
 * Hosts the member management screen for one circle. start() passes the circle id as the
 * "circleId" extra, and onCreate reads it back (an empty string when there is no intent). onCreate
 * then places a MembersManagerTabFragment for that id in R.id.container. initViews sets up the
 * shared title bar: the back button finishes the activity, and the "邀请" (invite) action opens
 * SearchMembersActivity for the same circle.
 */
package com.evterio.usercenter.functions.subpage.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ViewUtil;
import com.evterio.usercenter.R;
import com.evterio.usercenter.functions.subpage.searchmember.SearchMembersActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MembersManagerActivity extends BaseAppCompatActivity {
	
	/**
	 * Use this to open the screen, because the circle id travels only as the "circleId" extra that
	 * onCreate and the invite click both read.
	 */
	public static void start(Context context, String circleId) {
		Intent intent = new Intent(context, MembersManagerActivity.class);
		intent.putExtra("circleId", circleId);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activitycommon_layout);
		// Falls back to an empty id when no intent is present, and the tab fragment and every list
		// page below it receive this value.
		String circleId = getIntent()!=null ? getIntent().getStringExtra("circleId") : "";
		initViews();
		// Adds the tab fragment only on a fresh start. After recreation the fragment manager
		// restores the one added earlier, so adding it again would stack a second copy in the
		// container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
							.add(R.id.container, MembersManagerTabFragment.newInstance(circleId))
							.commitAllowingStateLoss();
		}
	}
	
	
	private void initViews() {
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.commonTitle);
		titleLayout.setVisibility(View.VISIBLE);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		titleLayout.setBackgroundColor(getColor(R.color.white));
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("成员管理");
		// Back navigation finishes the activity, then reports the click to the Sensors analytics
		// helper.
		toolbar.setNavigationOnClickListener(v -> { finish(); SensorsDataAutoTrackHelper.trackViewOnClick(v);});
		
		TextView rightText = (TextView) findViewById(R.id.rightText);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("邀请");
		rightText.setTextColor(getColor(R.color.main_text_color));
		Drawable rightImg = getResources().getDrawable(R.drawable.uc_invitemember_icon);
		// setCompoundDrawables does not size the drawable, so bounds are set to its minimum size
		// first. The SRC_ATOP filter then tints the icon to the same colour as the text.
		rightImg.setBounds(0,0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
		rightImg.setColorFilter(getColor(R.color.main_text_color), PorterDuff.Mode.SRC_ATOP);
		rightText.setCompoundDrawables(rightImg, null, null, null);
		rightText.setCompoundDrawablePadding(ScreenUtils.dp2px(5F));
		ViewUtil.bindClick(titleLayout, R.id.rightText, new ViewUtil.ClickListener() {
			@Override
			public void onViewClick(View view) {
				// The id is read from the intent again at click time rather than captured in
				// onCreate. Both reads give the same value.
				String circleId = getIntent()!=null ? getIntent().getStringExtra("circleId") : "";
				SearchMembersActivity.start(view.getContext(), circleId);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		
		// The status bar calls come last, once the title layout is visible and styled, because
		// fitTitleBar is handed that layout.
		ActivityHelper.initStatusBar(this);
		//设置顶部状态栏
		ActivityHelper.fitTitleBar(this, titleLayout);
		ActivityHelper.applyStatusBarStyle(this);
	}
}
