/*
 * Shows the full comment list of one document and the box for writing a new comment or a reply.
 * onCreate reads the intent extras and hosts a CommentFragment for the document. It asks the
 * server whether comments are closed and, for a logged-in user, whether they may speak, then
 * registers on the default EventBus. A BeComment posted by a list row arrives in replayComment and
 * opens CommentDialog as a reply, while tapping the box opens it as a top-level comment. After a
 * successful post the dialog callback posts a CommentRefreshEvent, which the fragment answers by
 * reloading its first page.
 */
package com.evterio.news.page.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.CommentDialog;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.model.BeComment;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginListener;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.event.CommentRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Intent extra keys written by launch and read back in readIntentExtras; TYPE_KEY, declared
     * further down, plays the same role.
     */
    public static final  String CURRENT_URL_KEY = "CURRENT_URL";
    public static final  String TITLE_KEY = "TITLE";
    public static final  String STATE_KEY = "STATE";
    public static final  String VIDEO_TYPE_KEY = "VIDEO_TYPE";
    public static final String CAN_COMMENT_KEY = "CAN_COMMENT";
    public static final String SELF_KEY = "SELF";
    public static final String DOC_COMPANY_ID_KEY = "DOCCOMPANYID";
    public static final String DOC_USER_ID_KEY = "DOCUSERID";
    public static final String SOURCE_KEY = "SOURCE";
    public static final String USER_NAME_KEY = "USERNAME";
    public static final String DOC_TYPE_KEY = "DOCTYPE";
	private String type;
	private String currentUrl;
	private String title;
	private String state;
	private String videoType;
	private boolean canComment;
	private boolean self;
	private String docId;
    private String docCompanyId;
    private String docUserId;
    private String source;
	private String userName;
    private int docType;
	private View rootView;
	private EditText commentEditText;
	public static final String TYPE_KEY = "TYPE";
	/**
	 * Target of the reply being written, or null for a top-level comment. It is set by
	 * replayComment and cleared when the dialog is dismissed, and buildDialogArguments reads it to
	 * choose between the two forms.
	 */
	private BeComment beComment;
	private CommentDialog commentDialog;
	/**
	 * Never reset to false in this class, so once set, closure holds for the life of the activity.
	 */
	private boolean commentClosed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fehome_activity_comment_detail_layout);
		setStatusBar(false, ColorUtil.getThemeColor(this));
		readIntentExtras();
		initToolbar();
		initViews();
		// The comment-closed check and the speak-permission check run independently and both set
		// the hint and enabled state of the same box. Once comments are known to be closed, the
		// speak-permission answer no longer changes the box.
		loadCommentStatus();
		if (savedInstanceState == null) {
			// Added only on a fresh start, because after recreation the fragment manager restores
			// the fragment itself and adding it again would stack a second list in the container.
			getSupportFragmentManager().beginTransaction().add(R.id.container, CommentFragment.newInstance(docId, type, self)).commitAllowingStateLoss();
		}
		// Logged-out users skip the speak check, so for them the box state depends only on
		// loadCommentStatus.
		if(ServiceLocator.getService(LoginService.class).isLogin()) {
			ServiceLocator.getService(LoginService.class).checkSpeakPermission(new LoginListener() {
				@Override
				public void onResult(boolean canSpeak) {
					if(commentClosed) {
						return;
					}
					if(canSpeak) {
						commentEditText.setEnabled(true);
						commentEditText.setHint("写评论...");
					} else {
						commentEditText.setEnabled(false);
						commentEditText.setHint(getResources().getString(R.string.cannot_speak));
					}
				}
			});
		}
		// Paired with the unregister in onDestroy, so replies posted through EventBus reach this
		// activity only while it is alive.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void replayComment(BeComment beComment){
		this.beComment = beComment;
		if(beComment.getBeCommentedId().equals(ServiceLocator.getService(LoginService.class).getUserId())) {
			ToastUtils.show("不能回复自己～");
			this.beComment = null;
			return;
		}
		showCommentDialog();
	}

	/**
	 * onSuccess closes the dialog and posts a CommentRefreshEvent with type 1, which
	 * CommentFragment.commentsUpdate handles by reloading page 1. onDismiss drops the reply target
	 * so that the next dialog defaults to a top-level comment.
	 */
	private CommentDialog.CommentCallback dialogListener = new CommentDialog.CommentCallback() {
		@Override
		public void onSuccess() {
			commentDialog.dismiss();
			CommentRefreshEvent event = new CommentRefreshEvent();
			event.type = 1;
			EventBus.getDefault().post(event);
		}

		@Override
		public void onDismiss() {
			beComment = null;
		}
	};

	
	private void initToolbar() {
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setBackgroundColor(ColorUtil.getThemeColor(this));
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
			
		});
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText("详情");
	}

	// A non-empty "data" array in the response means comments are closed for this document.
	private void loadCommentStatus() {
		String url = ApiUrls.getCommentCloseUrl();
		List<String> docids = new ArrayList<>();
		docids.add(docId);
		// The request body is a one-element list, for example {"docids":["42"]} when docId is 42.
		JSONObject object = new JSONObject();
		object.put("docids", docids);
		HttpClient.getInstance().request(HttpClient.POST, url, object.toString(), new HttpCallback<String>() {
			@Override
			public void onSuccess(String o) {
				LogUtils.print("yap", "----" + o);
				JSONObject obj = JSON.parseObject(o);
				if (obj != null) {
					Integer code = obj.getInteger("code");
					// Only a code of 0 updates the box. Other codes, unparsable bodies and onError
					// all leave the hint and enabled state as the layout or the speak check set
					// them.
					if (code == 0) {
						JSONArray array = obj.getJSONArray("data");
						if (array != null && array.size() > 0) {
							commentClosed = true;
							commentEditText.setHint("评论已关闭");
							commentEditText.setEnabled(false);
						} else {
							commentEditText.setHint(R.string.comment_hint);
							commentEditText.setEnabled(true);
						}
					}
				}

			}
			@Override
			public void onError(Throwable t) {

			}
		});
	}
	
	
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		type = intent.getStringExtra(TYPE_KEY);
		currentUrl = intent.getStringExtra(CURRENT_URL_KEY);
		title = intent.getStringExtra(TITLE_KEY);
		state = intent.getStringExtra(STATE_KEY);
		videoType = intent.getStringExtra(VIDEO_TYPE_KEY);
		// canComment defaults to true and self to false when the extras are absent; docType
		// defaults to 0 below.
		canComment = intent.getBooleanExtra(CAN_COMMENT_KEY, true);
		self = intent.getBooleanExtra(SELF_KEY, false);
		// The document id is not an extra of its own; it is taken from the docid= parameter of
		// currentUrl.
		docId = StringUtils.getUrlParam(currentUrl,"docid=");
        docCompanyId = intent.getStringExtra(DOC_COMPANY_ID_KEY);
        docUserId = intent.getStringExtra(DOC_USER_ID_KEY);
        source = intent.getStringExtra(SOURCE_KEY);
		userName = intent.getStringExtra(USER_NAME_KEY);
        docType = intent.getIntExtra(DOC_TYPE_KEY, 0);
	}
	
	private void initViews() {
		this.rootView = findViewById(R.id.rootView);
		commentEditText = findViewById(R.id.commentContent);
		// Taps on the box go to onClick, which opens the comment dialog instead of allowing typing
		// inline.
		commentEditText.setOnClickListener(this);
	}


	private void showCommentDialog() {
		// The arguments are built from the current beComment, so a reply target must be set before
		// this call.
		commentDialog = CommentDialog.newInstance(buildDialogArguments());
		commentDialog.show(getSupportFragmentManager(), "COMMENT");
		commentDialog.setCommentListener(dialogListener);
	}

	/**
	 * Builds the CommentDialog arguments in one of two forms. With no reply target, pid is the
	 * document id, the beCommented fields are empty and secondComment is false. With a target,
	 * commentId carries the target's pid (the replied comment's id, as the list sets it), the
	 * beCommented fields name its author, secondComment is true and pid is not set. Both forms
	 * share sid = docId, stype taken from the video type extra, and a commentLink made of the
	 * configured prefix followed by docId.
	 */
	private Bundle buildDialogArguments() {
		Bundle bundle = new Bundle();
		bundle.putString("sid", this.docId);
		boolean secondComment = true;
		String subjectId = videoType;
		if(this.beComment == null) {
			secondComment = false;
			bundle.putString("pid", this.docId);
			bundle.putString("beCommentedId", "");
			bundle.putString("beCommentedName", "");
		} else {
			bundle.putString("commentId", this.beComment.getPid());
			bundle.putString("beCommentedId",  this.beComment.getBeCommentedId());
			bundle.putString("beCommentedName",  this.beComment.getBeCommentedName());

		}
		bundle.putBoolean("secondComment", secondComment);
		bundle.putString("stype", subjectId);
		bundle.putString("title", title);
		bundle.putString("commentLink", UrlConfig.getCommentLinkPrefix() + this.docId);
		bundle.putBoolean("oldInterface", false);
		bundle.putString("docCompanyId", docCompanyId);
        bundle.putString("docUserId", docUserId);
        bundle.putString("source", source);
        bundle.putString("pageId", "commentsList");
        // The int docType goes through StatisticsParams.getDocType to become the string the dialog
        // receives.
        bundle.putString("docType", StatisticsParams.getDocType(docType));
		bundle.putString("userName", userName);
		return bundle;
	}

	@Override
	public void onClick(View v) {
		// Only the comment box is wired to this listener.
		if(v == commentEditText) {
			showCommentDialog();
		}
	}

	/**
	 * Starts the activity with every value stored as an extra under the key constants above. The
	 * document id must sit in currentUrl's docid parameter, since it is not passed separately.
	 */
	public static void launch(Context context, String currentUrl, String title, String state, String videoType, boolean canComment, String type, boolean self, String docCompanyId, String docUserId, String source, String userName, int docType) {
		Intent intent = new Intent(context, CommentDetailActivity.class);
		intent.putExtra(CURRENT_URL_KEY, currentUrl);
		intent.putExtra(TYPE_KEY, type);
		intent.putExtra(TITLE_KEY, title);
		intent.putExtra(STATE_KEY, state);
		intent.putExtra(VIDEO_TYPE_KEY, videoType);
		intent.putExtra(CAN_COMMENT_KEY, canComment);
		intent.putExtra(SELF_KEY, self);
        intent.putExtra(DOC_COMPANY_ID_KEY, docCompanyId);
        intent.putExtra(DOC_USER_ID_KEY, docUserId);
        intent.putExtra(SOURCE_KEY, source);
		intent.putExtra(USER_NAME_KEY, userName);
        intent.putExtra(DOC_TYPE_KEY, docType);
		context.startActivity(intent);
	}

}
