/*
 * Shows a live event's detail screen: a 16:9 cover image, title, participant count and tabs, plus
 * a comment box, share and back buttons. Creating the view reads the liveId argument, wires views
 * and listeners, checks speaking permission for logged-in users, then posts a detail request. Its
 * success handler fills the shared fields (room name, times, company, pv settings, liveInfo) that
 * the pv lookup, statistics reports, share content and comment dialog arguments all read later.
 * The fragment registers on the default EventBus for product-click and reply events, and in
 * onDestroy it unregisters and clears the share listener.
 */
package com.evterio.news.page.livedetail;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.CommentDialog;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginListener;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.component.support.PvCallback;
import com.evterio.base.component.support.PvParams;
import com.evterio.base.config.AppConfig;
import com.evterio.base.model.BeComment;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.view.StateFrameLayout;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.event.CommentRefreshEvent;
import com.evterio.news.model.LiveDetailResult;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.page.hotsell.ProductClickEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener so one handler, onClick, serves both the share icon and the back
 * icon.
 */
public class LiveImageDetailFragment extends Fragment implements View.OnClickListener {

	private TextView editView;
	private ImageView sharePic;

	/**
	 * Starts empty and is replaced by the "liveId" argument in onCreateView; it is used as the doc
	 * id, pv room id, share URL suffix and comment sid/pid.
	 */
	private String liveId = "";
	private AppBarLayout appBarLayout;
	private ImageView topImage;
	/**
	 * Set by adjustTopImageSize; the app bar listener hides the participant count once the
	 * collapse offset reaches this height.
	 */
	private int topImageHeight;
	private TextView titleView;
	private ImageView backImage;
	private String desc = "";
	private TabLayout tabLayout;
	private LiveDetailPageAdapter pageAdapter;
	private StateFrameLayout stateLayout;
	private ViewPager viewPager;
	private TextView viewCountView;
	/**
	 * Added to the pv count only when pvShow is "yes"; it stays 0 when the server sends an empty
	 * base.
	 */
	private int pvBase;
	private String pvShow; // yes, no
	private String roomName;
	private String coverUrl;
	private String companyId;
	private String startTime;
	private String endTime;
	/**
	 * Assigned only after a successful detail response; until then buildReportParams returns null
	 * and the comment arguments omit the doc fields.
	 */
	private LiveInfoModel liveInfo;
	/**
	 * Reply target; it is non-null only while showCommentDialog runs from replayComment, which
	 * switches buildCommentArgs to second-level mode.
	 */
	private BeComment replyComment;
	private CommentDialog commentDialog;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fehome_fragment_liveimagedetail, container, false);

		// Assumes the fragment was built through newInstance, which stores the id under this key.
		liveId = getArguments().getString("liveId", "");
		initViews(view);
		bindListeners();
		// Only logged-in users get the permission check; for others the edit view keeps its layout
		// state, and clicking it routes to login.
		if (ServiceLocator.getService(LoginService.class).isLogin()) {
			ServiceLocator.getService(LoginService.class).checkSpeakPermission(new LoginListener() {
				@Override
				public void onResult(boolean canSpeak) {
					if (canSpeak) {
						editView.setEnabled(true);
						editView.setHint("写评论...");
					} else {
						editView.setEnabled(false);
						editView.setHint(getResources().getString(R.string.cannot_speak));
					}
				}
			});
		}
		loadLiveDetail();
		// EventBus throws if a subscriber registers twice, so a repeated onCreateView must skip
		// registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return view;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Clears the share listener so the share service no longer holds callbacks that reference
		// this fragment.
		ServiceLocator.getService(IShare.class).setShareListener(null);
	}

	@Subscribe
	public void pvPotSell(ProductClickEvent event) {
		if (event.needReport()) {
			reportHotSell(event);
		}
	}

	@Subscribe
	public void replayComment(BeComment comment) {
		replyComment = comment;
		if (comment.getBeCommentedId().equals(ServiceLocator.getService(LoginService.class).getUserId())) {
			ToastUtils.show("不能回复自己～");
			replyComment = null;
		} else {
			if (comment != null) {
				showCommentDialog();
				replyComment = null;
			}
		}

	}

	/**
	 * Returns null before the detail load. reportLiveShow runs only after liveInfo is set, and
	 * reportSharePlatform checks for null.
	 */
	private StatisticsParams buildReportParams() {
		if (liveInfo == null) {
			return null;
		}
		StatisticsParams params = new StatisticsParams();
		params.docId = liveId;
		params.source = "dazzle";
		params.userId = ServiceLocator.getService(LoginService.class).getUserId();
		params.companyId = liveInfo.getCompanyId();
		params.docType = StatisticsParams.getDocType(-1);
		params.title = liveInfo.getRoomName();
		params.module = "videoLive";
		params.pageId = "liveDetails";
		params.docUserId = liveInfo.getCuserId(); // 用户id
		params.userName = liveInfo.getCuserName(); // 用户名称
		params.status = "0";

		return params;

	}

	private void reportLiveShow() {
		// Called once per successful detail load, right after liveInfo is assigned.
		ServiceLocator.getService(StatisticsService.class).report(buildReportParams());
	}

	// 3-预告 1-直播中 2-回顾
	private int liveStatus() {
		// Compares time strings from NumberFormatUtils. It returns 3 if now is before the start, 2
		// if the end is before now, and otherwise 1, so a time between start and end counts as
		// live.
		String now = NumberFormatUtils.getCurrentTime();
		if (NumberFormatUtils.isBefore(now, startTime)) {
			return 3;
		}

		if (NumberFormatUtils.isBefore(endTime, now)) {
			return 2;
		}

		return 1;
	}

	private String getTabTitle(String type) {
		// Maps a menu key to an index, then the index to a display title. Unknown keys leave t at
		// -1 and yield an empty title, which setupTabs drops; for example, "comment" gives 1 and
		// then the comments title.
		int t = -1;
		switch (type) {
			case "imgText":
				t = 0;
				break;
			case "comment":
				t = 1;
				break;
			case "review":
				t = 2;
				break;
			case "hotSell":
				t = 3;
				break;

		}
		String title = "";
		switch (t) {
			case 0:
				title = "看现场";
				break;
			case 1:
				title = "热门评论";
				break;
			case 2:
				title = "精彩回顾";
				break;
			case 3:
				title = "热卖";
				break;
		}

		return title;
	}

	private void loadLiveDetail() {
		String url = ApiUrls.getLiveDetailUrl();
		// The POST body is JSON holding the access token, the current millisecond timestamp and
		// the live id.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("accessToken", AppConfig.accessToken);
		jsonObject.put("timeStamp", System.currentTimeMillis());
		jsonObject.put("id", liveId);
		HttpClient.getInstance().request(HttpClient.POST, url, jsonObject.toString(), new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				// Hides the loading state on any response, including a non-zero code.
				stateLayout.hideAllStates();
				LiveDetailResult result = JSON.parseObject(s, LiveDetailResult.class);
				if (result != null && result.getCode() == 0) {
					roomName = result.getData().getRoomName();
					titleView.setText(roomName + "");
					desc = result.getData().getDesc();
					companyId = result.getData().getCompanyId();
					startTime = result.getData().getStartTime();
					endTime = result.getData().getEndTime();
					setupTabs(result.getData().getMenu(), result.getData().getCuserId());
					coverUrl = result.getData().getListImg();
					ImageLoader.loadImage(topImage, coverUrl, R.drawable.default_img);
					// Assumes viewSet is present in every successful response.
					pvShow = result.getData().getViewSet().getPvShow();
					// pvBase is numeric, or empty when no base is set.
					if (!TextUtils.isEmpty(result.getData().getViewSet().getPvBase())) {
						pvBase = Integer.valueOf(result.getData().getViewSet().getPvBase());
					}
					// Runs after pvShow and pvBase are set, because both pv callbacks read them.
					loadViewCount();
					// Must be assigned before reportLiveShow, since buildReportParams returns null
					// without it.
					liveInfo = result.getData();
					reportLiveShow();
				} else if (result != null) {
					// A non-zero code shows the server message; a null parse result only hides the
					// states.
					ToastUtils.show(result.getMessage());
				}

			}

			@Override
			public void onError(Throwable throwable) {
				throwable.printStackTrace();
				stateLayout.hideAllStates();
				// The error state's click-load listener from bindListeners shows loading and calls
				// loadLiveDetail again.
				stateLayout.showNetworkErrorState();
			}
		});
	}

	private void loadViewCount() {
		// The count shown is the server number plus pvBase when pvShow is "yes"; for example, 120
		// + 500 gives 620. On error, it shows pvBase alone or 0.
		PvParams countParams = new PvParams();
		countParams.roomId = liveId;
		countParams.roomName = roomName;
		countParams.eventType = "videoLivePv";
		ServiceLocator.getService(SupportService.class).getPv(countParams, new PvCallback() {

			@Override
			public void onSuccess(int num) {
				LogUtils.debug("live detail:", "num：" + num);
				if ("yes".equals(pvShow)) {
					num += pvBase;
				}
				viewCountView.setText(num + "人参与");
			}

			@Override
			public void onError(String s) {
				int num = 0;
				if ("yes".equals(pvShow)) {
					num += pvBase;
				}
				viewCountView.setText(num + "人参与");
			}
		});
	}

	/**
	 * Stores the id under "liveId", the key onCreateView reads back.
	 */
	public static LiveImageDetailFragment newInstance(String id) {
		Bundle args = new Bundle();
		args.putString("liveId", id);
		LiveImageDetailFragment liveImageDetailFragment = new LiveImageDetailFragment();
		liveImageDetailFragment.setArguments(args);
		return liveImageDetailFragment;
	}

	/**
	 * 初始化View
	 **/
	private void initViews(View view) {
		titleView = view.findViewById(R.id.tv_title);
		backImage = view.findViewById(R.id.backImage);
		topImage = view.findViewById(R.id.iv_live_top);
		viewCountView = view.findViewById(R.id.viewCount);
		tabLayout = view.findViewById(R.id.tab);
		viewPager = view.findViewById(R.id.viewPager);
		appBarLayout = view.findViewById(R.id.live_appbar_layout);
		// Unselected tabs use gray text and the selected tab uses the theme color.
		tabLayout.setTabTextColors(Color.parseColor("#9f9f9f"), ColorUtil.getThemeColor(getActivity()));
		// The adapter gets only the id here; titles, page type and comment flag arrive later in
		// setupTabs.
		pageAdapter = new LiveDetailPageAdapter(getChildFragmentManager(), liveId);
		viewPager.setAdapter(pageAdapter);
		// Keeps up to two pages on each side alive, so moving among the tabs does not rebuild
		// them.
		viewPager.setOffscreenPageLimit(2);
		tabLayout.setupWithViewPager(viewPager);
		editView = view.findViewById(R.id.editview);
		sharePic = view.findViewById(R.id.share_pic);
		stateLayout = view.findViewById(R.id.live_detail_state_layout);
		// Must run after topImage is found, since it resizes that view's layout params.
		adjustTopImageSize();
		editView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog opens in top-level mode here because replyComment is null outside
				// replayComment.
				if (ServiceLocator.getService(LoginService.class).isLogin()) {
					showCommentDialog();
				} else {
					ActivityRouter.startLogin(view.getContext());
				}
			}
		});
	}

	private void adjustTopImageSize() {
		// Casting assumes the image's parent is a LinearLayout. Height is width*9/16 with integer
		// division; for example, width 1080 gives 9720/16 = 607.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topImage.getLayoutParams();
		params.width = ScreenUtils.getScreenWidth(getActivity());
		params.height = params.width * 9 / 16;
		topImage.setLayoutParams(params);
		topImageHeight = params.height;
	}

	private void setupTabs(List<String> data, String cuserId) {

		// Titles keep menu order and include only recognized keys.
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < data.size(); i++) {
			String title = getTabTitle(data.get(i));
			if (!TextUtils.isEmpty(title)) {
				titles.add(title);
			}
		}

		// liveStatus needs startTime and endTime, which loadLiveDetail assigns before calling
		// this.
		pageAdapter.setPageType(liveStatus());
		// The comment flag is true when the logged-in user is the live's creator.
		pageAdapter.setCommentFlag(ServiceLocator.getService(LoginService.class).getUserId().equals(cuserId));
		pageAdapter.setTitles(titles);
		pageAdapter.notifyDataSetChanged();
	}

	private void bindListeners() {
		sharePic.setOnClickListener(this);
		backImage.setOnClickListener(this);
		stateLayout.setClickLoad(new StateFrameLayout.OnClickLoadListener() {
			@Override
			public void onClickLoad() {
				stateLayout.showLoadingState();
				loadLiveDetail();
			}
		});
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// The offset is 0 when fully expanded and grows negative while collapsing; for
				// example, with a 607 px image the count hides at -607 or below.
				if (verticalOffset <= -topImageHeight) {
					viewCountView.setVisibility(View.INVISIBLE);
				} else {
					viewCountView.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v == sharePic) {
			share(v);
		} else if (v == backImage) {
			// Back closes the whole host activity, not just this fragment.
			getActivity().finish();
		}
	}

	private void share(View v) {
		// Content comes from fields the detail load sets, so sharing before the load sends null
		// title and cover.
		ShareContent content = new ShareContent();
		content.imageUrl = coverUrl;
		content.title = roomName;
		content.description = desc;
		// liveId is appended directly after UrlConfig.getLiveShareUrl(), followed by "&downloadTips=true". The
		// copy action copies this same URL.
		final String shareUrl = UrlConfig.getLiveShareUrl() + liveId + "&downloadTips=true";
		content.url = shareUrl;
		content.showMore = false;
		// A completed platform share reports statistics with that platform; a completed copy sends
		// an interact share report instead.
		ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
			@Override
			public void onComplete(IShare.Platform platform) {
				reportSharePlatform(platform);
			}

			@Override
			public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {
				reportShare();
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onCancel() {

			}
		});
		content.showCopy = true;
		// The copy action copies the same share URL, shows a toast and reports the COPY platform.
		ServiceLocator.getService(IShare.class).setCopyListener(new IShare.CopyListener() {
			@Override
			public void copy() {
				ClipboardUtil.copyText(getContext(), shareUrl);
				ToastUtils.show("复制成功");
				reportSharePlatform(IShare.Platform.COPY);
			}
		});
		// The cast assumes the clicked view's context is an Activity.
		ServiceLocator.getService(IShare.class).share((Activity)v.getContext(), content);
	}

	private void reportShare() {
		// Interact report of a share on this live; it is sent with 1 and no callback.
		InteractParams params = new InteractParams();
		params.docId = liveId;
		params.title = roomName;
		//直播、视频、图文等docType类型模块的唯一标识(点赞、分享特有属性)
		params.type = "videoLive";
		params.actionType = "share";
		// 评论的唯一标识(pid、点赞、分享特有属性)
		params.content = "";
		// 评论的数量(评论特有属性)
		params.sourceType = "2";
		ServiceLocator.getService(SupportService.class).report(params, 1, null);
	}

	private void reportSharePlatform(IShare.Platform platform) {
		// Skipped until the detail has loaded, because params is null without liveInfo.
		StatisticsParams params = buildReportParams();
		if (params == null) {
			return;
		}
		params.sharePlatform = StatisticsParams.getPlatformName(platform);
		ServiceLocator.getService(StatisticsService.class).reportShare(params);
	}

	private void reportHotSell(ProductClickEvent event) {

		if (event == null) {
			return;
		}

		// Doc fields come from the clicked product, while the creator id and name come from the
		// loaded live.
		StatisticsParams params = new StatisticsParams();
		params.docId = event.getId();
		params.source = "dazzle";
		params.userId = ServiceLocator.getService(LoginService.class).getUserId();
		params.companyId = event.getCompanyId();
		params.docType = StatisticsParams.getDocType(-5);
		params.title = event.getTitle();
		params.module = "commodity";
		params.pageId = "commodityDetails";

		params.docUserId = liveInfo.getCuserId(); // 用户id
		params.userName = liveInfo.getCuserName(); // 用户名称
		ServiceLocator.getService(StatisticsService.class).report(params);
	}

	private void showCommentDialog() {
		// Arguments are built before showing, so replyComment is read at this point; the listener
		// is attached after show.
		commentDialog = CommentDialog.newInstance(buildCommentArgs());
		commentDialog.show(getChildFragmentManager(), "COMMENT");
		commentDialog.setCommentListener(commentDialogListener);
	}

	/**
	 * A single callback is shared by every dialog instance; dismissing clears any leftover reply
	 * target.
	 */
	private CommentDialog.CommentCallback commentDialogListener = new CommentDialog.CommentCallback() {
		@Override
		public void onDismiss() {
			replyComment = null;
		}

		@Override
		public void onSuccess() {
			// A CommentRefreshEvent of type 1 is posted to subscribers so comment lists reload after a
			// successful post.
			commentDialog.dismiss();
			CommentRefreshEvent commentRefreshEvent = new CommentRefreshEvent();
			commentRefreshEvent.type = 1;
			EventBus.getDefault().post(commentRefreshEvent);
		}
	};

	private Bundle buildCommentArgs() {
		Bundle bundle = new Bundle();
		bundle.putString("sid", liveId);
		boolean secondComment = false;
		String stype;
		// In top-level mode, pid is the live id and the target fields are empty. In reply mode,
		// the reply's pid goes in as commentId along with the target's id and name.
		if (replyComment == null) {
			bundle.putString("pid", liveId);
			bundle.putString("beCommentedId", "");
			bundle.putString("beCommentedName", "");
			stype = "videoLive";
		} else {
			secondComment = true;
			bundle.putString("commentId", replyComment.getPid());
			bundle.putString("beCommentedId", replyComment.getBeCommentedId());
			bundle.putString("beCommentedName", replyComment.getBeCommentedName());
			stype = "comment";
		}
		bundle.putBoolean("secondComment", secondComment); // 0：一级评论 1：二级评论
		bundle.putString("stype", stype);
		bundle.putString("title", roomName);
		bundle.putString("commentLink", UrlConfig.getCommentLinkUrl() + liveId);
		bundle.putBoolean("oldInterface", false); // 是否兼容旧的评论接口
		bundle.putString("companyId", companyId);
		bundle.putInt("sourceType", 2);
		// The doc fields are added only after the detail load has set liveInfo.
		if (liveInfo != null) {
			bundle.putString("docCompanyId", liveInfo.getCompanyId());
			bundle.putString("docUserId", liveInfo.getCuserId()); // 用户id
			bundle.putString("userName", liveInfo.getCuserName()); // 用户名称
		}
		bundle.putString("source", "dazzle"); // 来源
		bundle.putString("pageId", "liveDetails"); // 来源详情页
		bundle.putString("docType", StatisticsParams.getDocType(-1));

		return bundle;
	}

}
