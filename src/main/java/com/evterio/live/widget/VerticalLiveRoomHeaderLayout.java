/*
 * Renders the top header of a vertical live room: the anchor's avatar and name, like and viewer
 * counts, a status badge with a Lottie animation, a horizontal audience strip, and a replay
 * progress row. The host configures the header through setters after construction. The constructor
 * inflates the layout and caches the child views, and every setter depends on that. Clicks on
 * close and follow go out through OnElementClickListener, and entering replay state hands the
 * progress widgets to OnBackPlayListener. pvShow must be set before setLiveStatus, because that
 * call reads it to decide whether the viewer count is shown.
 */
package com.evterio.live.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.live.R;
import com.evterio.live.adapter.AudienceAdapter;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.live.model.FansInfo;
import com.evterio.live.model.LiveRoomInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class VerticalLiveRoomHeaderLayout extends LinearLayout implements View.OnClickListener {
	private LiveRoomInfo roomInfo;
	/**
	 * Defaults to audience mode, but the button visibilities and the follow listener are applied
	 * only when setAudientRoom is called.
	 */
	private boolean audientRoom = true;
	/**
	 * Only setLiveStatus reads this, to gate the viewer count, so setting it alone changes nothing
	 * on screen.
	 */
	private boolean pvShow;
	private ImageView certificationIcon, anchorAvatar, badgeIcon, closeButton, focusButton;
	private RecyclerView audienceList;
	private AudienceAdapter audienceAdapter;
	private List<FansInfo> audiences;
	private TextView anchorNameText, likeNumText, onlineNumText, liveStatusText;
	private LottieAnimationView liveStatusAnimation;
	private LinearLayout bottomLayout;
	private TextView currentTimeText, totalTimeText;
	private SeekBar progressBar;
	private OnBackPlayListener backPlayListener;
	private OnElementClickListener elementClickListener;

	public VerticalLiveRoomHeaderLayout(Context context) {
		this(context, null);
	}

	public VerticalLiveRoomHeaderLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// Inflating into this view must come before initViews, since each findViewById there looks
		// up the inflated children.
		View.inflate(context, R.layout.live_topheader_layout, this);
		setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		initViews();
	}

	private void initViews() {
		certificationIcon = findViewById(R.id.officialCertification);
		anchorAvatar = findViewById(R.id.anthorHead);
		closeButton = findViewById(R.id.close);
		focusButton = findViewById(R.id.focusBtn);
		closeButton.setOnClickListener(this);
		audienceList = findViewById(R.id.mAudience);
		anchorNameText = findViewById(R.id.anchorName);
		onlineNumText = findViewById(R.id.onlineNum);
		likeNumText = findViewById(R.id.likeNum);
		bottomLayout = findViewById(R.id.layoutBottom);
		currentTimeText = findViewById(R.id.current);
		totalTimeText = findViewById(R.id.total);
		progressBar = findViewById(R.id.progress);
		audiences = new ArrayList<>();
		audienceAdapter = new AudienceAdapter(R.layout.live_audiences_item, audiences);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		audienceList.setLayoutManager(layoutManager);
		audienceList.setAdapter(audienceAdapter);
		liveStatusAnimation = findViewById(R.id.liveStatusIV);
		liveStatusText = findViewById(R.id.liveStatusTV);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// A button press is dropped when no listener is set, but the click tracking below still
		// runs for every click.
		if (view == closeButton) {
			if (elementClickListener != null) {
				elementClickListener.onClose();
			}
		} else if (view == focusButton) {
			if (elementClickListener != null) {
				elementClickListener.onFocusClick();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	public void setAudientRoom(boolean audientRoom) {
		this.audientRoom = audientRoom;
		// Audience mode makes close INVISIBLE, so it keeps its space, then shows follow and
		// attaches its listener; only this branch attaches it. Anchor mode removes follow from the
		// layout entirely.
		if (this.audientRoom) {
			closeButton.setVisibility(View.INVISIBLE);
			focusButton.setVisibility(View.VISIBLE);
			focusButton.setOnClickListener(this);
		} else {
			closeButton.setVisibility(View.VISIBLE);
			focusButton.setVisibility(View.GONE);
		}
	}

	public void setElementOnclickListener(OnElementClickListener onclickListener) {
		this.elementClickListener = onclickListener;
	}

	public void setFansInfo(FansInfo info) {
		ImageLoader.loadImage(anchorAvatar, info.getThumbnail(), R.drawable.base_head_default_icon);
		anchorNameText.setText(info.getName());
	}

	public void setLikeNum(int likeNum) {
		likeNumText.setText(NumberFormatUtils.format(likeNum));
	}

	public void setLiveRoomInfo(LiveRoomInfo info) {
		if (info != null) {
			this.roomInfo = info;
			// The "anchor" user type shows the avatar and follow button. Any other type shows the
			// certification icon and takes the name from the room info. A null info is ignored.
			if ("anchor".equals(info.getCuserType())) {
				certificationIcon.setVisibility(View.GONE);
				anchorAvatar.setVisibility(View.VISIBLE);
				focusButton.setVisibility(View.VISIBLE);
			} else {
				certificationIcon.setVisibility(View.VISIBLE);
				anchorAvatar.setVisibility(View.GONE);
				focusButton.setVisibility(View.GONE);
				anchorNameText.setText(info.getCuserName());
			}
		}
	}

	public void setLiveStatus(String liveStatus) {
		// The replay row is hidden first, so only the "back" branch leaves it visible. An
		// unrecognised status leaves the badge and animation unchanged and sets an empty label.
		bottomLayout.setVisibility(View.GONE);
		String liveStatusText = "";
		// A paused stream shows the same looping animation and label as a running one.
		if ("live".equals(liveStatus) || "pause".equals(liveStatus)) {
			setLiveStatusBackgroud(R.drawable.live_status_living_icon);
			liveStatusAnimation.setAnimation("live.json");
			liveStatusAnimation.setRepeatCount(LottieDrawable.INFINITE);
			liveStatusAnimation.playAnimation();
			liveStatusText = "直播中";
			onlineNumText.setVisibility(View.VISIBLE);
		} else if ("wait".equals(liveStatus)) {
			setLiveStatusBackgroud(R.drawable.live_status_announcement_icon);
			liveStatusText = "预告";
			onlineNumText.setVisibility(View.GONE);
		} else if ("back".equals(liveStatus)) {
			setLiveStatusBackgroud(R.drawable.live_status_preview_icon);
			liveStatusText = "回看";
			bottomLayout.setVisibility(View.VISIBLE);
			if (backPlayListener != null) {
				// The caller gets the time labels and seek bar to update during replay; with no
				// listener they are shown but nothing drives them.
				backPlayListener.onBackPlay(currentTimeText, progressBar, totalTimeText);
			}
			onlineNumText.setVisibility(View.VISIBLE);
		} else if ("end".equals(liveStatus)) {
			setLiveStatusBackgroud(R.drawable.live_status_live_end_icon);
			liveStatusText = "已结束";
			onlineNumText.setVisibility(View.VISIBLE);
		}
		// This check sets the viewer count's final visibility whatever the branch above chose. The
		// count is hidden for "wait" or when pvShow is false, and shown otherwise.
		if ("wait".equals(liveStatus) || !pvShow) {
			onlineNumText.setVisibility(View.GONE);
		} else {
			onlineNumText.setVisibility(View.VISIBLE);
		}
		setLiveStatusText(liveStatusText);
	}

	public void setLiveStatusBackgroud(int resId) {
		liveStatusAnimation.setImageResource(resId);
	}

	public void setLiveStatusText(String liveStatus) {
		liveStatusText.setText(liveStatus);
	}

	public void setOnBackPlayListener(OnBackPlayListener onBackPlayListener) {
		this.backPlayListener = onBackPlayListener;
	}

	public void setOnlineNum(int onlineNum) {
		// One is added before formatting, so a reported 0 is formatted as 1.
		String numStr = NumberFormatUtils.format(onlineNum + 1);
		String temp = String.format("%s", numStr);
		String onlineNumStr = temp + "人观看";
		SpannableString spannableString = new SpannableString(onlineNumStr);
		// The colour covers only the formatted number and leaves the suffix plain; a
		// three-character number is coloured from index 0 to 3.
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_61F2F7)),
				0, temp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		onlineNumText.setText(spannableString);
	}

	public void setPvShow(boolean pvShow) {
		this.pvShow = pvShow;
	}

	public void setFocusState(boolean isFocused, boolean hasAnimate) {
		// With animation, the followed icon shows for 1000 ms before the button hides; without
		// animation it hides at once. Unfollowing only restores the icon and does not show a
		// hidden button again.
		if (isFocused) {
			if (hasAnimate) {
				focusButton.setImageResource(R.drawable.live_addfocus_focused_icon);
				focusButton.postDelayed(new Runnable() {
					@Override
					public void run() {
						focusButton.setVisibility(View.GONE);
					}
				}, 1000);
			} else {
				focusButton.setVisibility(View.GONE);
			}
		} else {
			focusButton.setImageResource(R.drawable.live_addfocus_icon);
		}
	}

	public void refreshAnchorInfo() {
		// Takes the avatar and name from the logged-in user through LoginService, not from room or
		// fans info.
		ImageLoader.loadImage(anchorAvatar, ServiceLocator.getService(LoginService.class).getHeadUrl(),
				R.drawable.base_head_default_icon);
		anchorNameText.setText(ServiceLocator.getService(LoginService.class).getUserName());
	}

	public interface OnElementClickListener {
		void onFocusClick();

		void onClose();

	}

	public interface OnBackPlayListener {
		void onBackPlay(TextView currentTimeText, SeekBar seekBar, TextView totalTimeText);
	}
}
