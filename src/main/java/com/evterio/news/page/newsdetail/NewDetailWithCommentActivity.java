/*
 * Shows a news article page whose list starts with the web page at the launch URL and then its
 * comments, with a bottom bar to write a comment, bookmark the article, share it or open the full
 * comment list. The launch URL carries all of its inputs: the title, doc id, source and thumbnail
 * are read from its query string and reused by every request. Network calls go through
 * DefaultHttpManager or CommentApi and answer through DefaultHttpCallback, where each handler
 * checks a JSON "code" of 0 before touching the views. Comments load only after a LoadCommentEvent
 * arrives on EventBus, and the comment count is refreshed on every resume.
 */
package com.evterio.news.page.newsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.event.LoadCommentEvent;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.DateUtils;
import com.evterio.comment_layout.CommentListLoader;
import com.evterio.news.R;
import com.evterio.news.model.show.DetailShowModel;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.network.CommentApi;
import com.evterio.news.page.comment.CommentDetailActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewDetailWithCommentActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TAG";
    /**
     * Intent extra key under which launch stores the article URL; onCreate reads it back into
     * currentUrl.
     */
    public static final String LOADURL = "load_url";

    private RecyclerView recyclerView;

    private EditText commentContent;
    private Button commentSend;
    private ImageView commentPic;
    private ImageView focusPic;
    private ImageView sharePic;
    private View loadingView;
    private TextView totalSize;
    private String currentUrl;
    private String title;
    private String docId;
    /**
     * Passed as is to CommentDetailActivity; addComment uses its own local videoType, so this
     * field stays "request".
     */
    private String videoType = "request";
    /**
     * Audit flag sent with each new comment. It starts as "yes" and queryArticleConfig sets it to
     * "no" when the server comment state is "1". With "yes", a posted comment is counted at once;
     * otherwise the user is told it awaits review.
     */
    private String auditState = "yes";
    /**
     * Bookmark state for this doc. It is false until checkIsFocused or a successful add or cancel
     * sets it, and onClick uses it to choose between addFocus and cancelFocus.
     */
    private boolean isFocus = false;
    private ArrayList<CommentInfo> commentInfos;
    private NewDetailWithCommentAdapter adapter;
    /**
     * Items behind the adapter: type 0 holds the article URL, type 1 holds one CommentInfo.
     */
    private List<DetailShowModel> showModels = new ArrayList<>();
    /**
     * Last known comment count, kept so a successful post can raise the badge by one without
     * another request.
     */
    private int currentCommentSize;
    private LinearLayout actionLayout;
    private LinearLayout bottom_layout;
    private View rootLayout;

    /**
     * Starts this screen with the article URL. The URL's query string should carry title, docid,
     * source and thumbnail, because the other methods read them from it.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, NewDetailWithCommentActivity.class);
        intent.putExtra(LOADURL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_withcomment_layout);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // Order matters here: currentUrl must be set before preparedParamFromUrl parses it.
        // initViews must run before checkBanned and the layout listener, because their callbacks
        // use commentContent and rootLayout.
        currentUrl = getIntent().getStringExtra(LOADURL);
        preparedParamFromUrl();
        initTitle();
        initViews();
        checkBanned();
        queryArticleConfig();
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        // Registered here and unregistered in onDestroy; onLoadComment is the subscriber method.
        EventBus.getDefault().register(this);
        // Bookmark status is only requested for a logged-in user; otherwise isFocus stays false
        // and the icon keeps its layout default.
        if (IService.getService(IUserData.class).isLogined()) {
            checkIsFocused();
        }
    }

    /**
     * Asks the server whether comments are closed for this doc, sending {"docids":[docId]}. A
     * non-empty "data" array disables the input and sets the closed hint; an empty or missing
     * array enables it. A network error leaves the input as the layout defines it.
     */
    private void checkBanned() {
        String url = ApiUrls.getCommentCloseUrl();
        List<String> docids = new ArrayList<>();
        docids.add(docId);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("docids", docids);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.e("yap", "----" + data);
                JSONObject jb = JSON.parseObject(data);
                if (jb != null && jb.getInteger("code") == 0) {
                    JSONArray jsonArray = jb.getJSONArray("data");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        commentContent.setHint("评论已关闭");
                        commentContent.setEnabled(false);
                    } else {
                        commentContent.setHint("留个言吧，万一上热门呐！");
                        commentContent.setEnabled(true);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering LoadCommentEvent to this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Binds views and listeners, then shows the loading view and puts the article item into the
     * list. The loading view stays until onLoadComment hides it.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.rootLayout);
        loadingView = findViewById(R.id.loadingView);
        actionLayout = (LinearLayout) findViewById(R.id.actionLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setSmoothScrollbarEnabled(true);
        lm.setAutoMeasureEnabled(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(lm);
        adapter = new NewDetailWithCommentAdapter();
        recyclerView.setAdapter(adapter);

        commentContent = (EditText) findViewById(R.id.commentContent);
        commentSend = (Button) findViewById(R.id.commentSend);
        commentPic = (ImageView) findViewById(R.id.commentPic);
        focusPic = (ImageView) findViewById(R.id.focusPic);
        sharePic = (ImageView) findViewById(R.id.sharePic);
        totalSize = (TextView) findViewById(R.id.totalSize);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        commentSend.setOnClickListener(this);
        commentPic.setOnClickListener(this);
        focusPic.setOnClickListener(this);
        sharePic.setOnClickListener(this);
        // Both the keyboard send action and the send button end in addComment. The listener
        // returns true for every action id, so it consumes every editor action.
        commentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    addComment(v);
                }
                return true;
            }
        });

        // Tapping the comment area in the list opens the same comment detail screen as the comment
        // icon in the bottom bar.
        adapter.setCommentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDetailActivity.launch(NewDetailWithCommentActivity.this, currentUrl, title, auditState, videoType, false, "request", false, "", "", "", "", 0);
            }
        });

        loadingView.setVisibility(View.VISIBLE);
        preparedWebItem();
    }

    /**
     * Sets up the toolbar: the back arrow finishes the activity, the right button shares, and the
     * title text comes from the URL's "source" parameter rather than the article title.
     */
    private void initTitle() {
        //Title
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //分享按钮
        ImageView rightButton = (ImageView) findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(v);
            }
        });

        rightButton.setImageResource(R.drawable.new_threepoint);

        //title
        TextView title = (TextView) findViewById(R.id.title);
        // Pins the title to the parent's left edge with a 50 dp margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = ScreenUtils.dp2px(50);
        title.setLayoutParams(params);
        String titleStr = DateUtils.decodeUrlInfo(currentUrl, "source=");
        title.setText(titleStr);

    }

    /**
     * Handles bottom bar clicks. Bookmarking needs login: a logged-out user is sent to login, and
     * a logged-in one toggles based on isFocus, which the server reply then updates.
     */
    @Override
    public void onClick(View v) {
        if (v == commentSend) {
            addComment(v);
        } else if (v == commentPic) {
            CommentDetailActivity.launch(this, currentUrl, title, auditState, videoType, false, "request", false, "", "", "", "", 0);
        } else if (v == focusPic) {
            if (!IService.getService(IUserData.class).isLogined()) {
                Router.launchLoginActivity(v.getContext());
            } else {
                if (isFocus) {
                    cancelFocus();
                } else {
                    addFocus();
                }
            }
        } else if (v == sharePic) {
            doShare(v);
        }
    }

    /**
     * Updates the count badge. Zero hides it, 1 to 99 show the number, and anything above 99 shows
     * "..." to keep it short. For example, 42 shows "42" and 150 shows "...".
     */
    public void updateCommentSize(int commentSize) {
        Log.d(TAG, "comment size ;" + commentSize);
        currentCommentSize = commentSize;
        if (commentSize != 0) {
            totalSize.setVisibility(View.VISIBLE);
            if (commentSize > 99) {
                totalSize.setText("...");
            } else {
                totalSize.setText("" + commentSize);
            }
        } else {
            totalSize.setVisibility(View.GONE);
        }
    }

    /**
     * Detects the soft keyboard by comparing the screen height with the bottom of the visible
     * window frame; a gap larger than a third of the screen counts as the keyboard. Example: a
     * 1920 px screen with visible bottom 1000 gives 920 > 640, so the bar moves up 920 px, the
     * action icons hide and the send button appears. A visible bottom of 1800 gives 120, under
     * 640, so the bar returns and the icons come back.
     */
    ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            int mScreenHeight = ScreenUtils.getScreenHeight(NewDetailWithCommentActivity.this);
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int heightDifference = mScreenHeight - r.bottom;
            boolean isKeyboardShowing = false;
            if (heightDifference > (mScreenHeight / 3)) {
                isKeyboardShowing = true;
            }
            if (isKeyboardShowing) {
                // A duration of 0 makes the bar jump at once with the keyboard; the return below
                // uses the default animation duration.
                bottom_layout.animate().translationY(-heightDifference).setDuration(0).start();
                actionLayout.setVisibility(View.GONE);
                commentSend.setVisibility(View.VISIBLE);
            } else {
                bottom_layout.animate().translationY(0).start();
                actionLayout.setVisibility(View.VISIBLE);
                commentSend.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Reads title and docid from the URL query. The title is URL-decoded as UTF-8, and a literal
     * "null" in any letter case becomes an empty title. If decoding throws, title keeps the
     * undecoded value.
     */
    private void preparedParamFromUrl() {
        title = DateUtils.decodeUrlInfo(currentUrl, "title=");
        docId = DateUtils.decodeUrlInfo(currentUrl, "docid=");
        try {
            String strUTF8 = URLDecoder.decode(title, "UTF-8");
            if (strUTF8.toLowerCase().equals("null")) {
                title = "";
            } else {
                title = strUTF8;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the badge also refreshes after returning from the comment detail
        // or login screens.
        getCommentSizeTaskNew();
    }

    // 获取评论数量
    private void getCommentSizeTaskNew() {
        // Only a code of 0 updates the badge from data.num. A network error sets the count to 0,
        // which hides the badge and also resets currentCommentSize.
        CommentApi.getCommentSizeTaskNew(docId, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                JSONObject jb = JSON.parseObject(data);
                if (jb != null) {
                    int code = jb.getInteger("code");
                    if (code == 0) {
                        int num = jb.getJSONObject("data").getInteger("num");
                        updateCommentSize(num);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                updateCommentSize(0);
                Log.e(TAG, t.getMessage() + "");
                t.printStackTrace();
            }
        });
    }

    /**
     * 获取评论相关数据
     */
    private void queryArticleConfig() {
        // Fetches the comment config and maps data.comment.state to auditState: "1" gives "no",
        // and any other value, including a missing one, gives "yes". On error auditState keeps its
        // previous value, "yes" at start.
        CommentApi.requestCommentConfig(new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.e(TAG, "article config：" + data);
                JSONObject jb = JSON.parseObject(data);
                if (jb != null) {
                    int code = jb.getInteger("code");
                    if (code == 0) {
                        String state = jb.getJSONObject("data").getJSONObject("comment")
                                .getString("state");
                        auditState = "1".equals(state) ? "no" : "yes";
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e(TAG, t.getMessage() + "");
                t.printStackTrace();
            }
        });
    }


    /**
     * Posts accessToken, a timestamp and docId as beFollowedId. The reply's data.checkFlag sets
     * isFocus and switches the icon between the saved and unsaved drawables. Errors are only
     * logged.
     */
    private void checkIsFocused() {
        String url = CommonApi.isFocus();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("beFollowedId", docId);
        DefaultHttpManager.getInstance().postJsonStringForData(2,
                url, jsonObject.toString(), new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        Log.d(TAG, "" + data);
                        JSONObject jsonObject = JSON.parseObject(data);
                        if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                            isFocus = jsonObject.getJSONObject("data").getBoolean("checkFlag");
                            if (isFocus) {
                                focusPic.setImageResource(R.drawable.news_icon_collection_s);
                            } else {
                                focusPic.setImageResource(R.drawable.news_icon_save);
                            }
                        }
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        Log.e(TAG, "" + t.getMessage());
                    }
                });

    }

    /**
     * 添加评论
     */
    private void addComment(View v) {
        // The trimmed text is used only for the emptiness check; the overload below sends the text
        // as typed. A logged-out user goes to the login screen and the text stays in the box.
        String content = commentContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("评论内容为空！");
        } else {
            if (IService.getService(IUserData.class).isLogined()) {
                addComment(false);
            } else {
                //未登录
                Router.launchLoginActivity(v.getContext());
            }
        }
    }


    /**
     * Posts the comment with a local videoType of "mthContent" when the URL contains the H5MN base
     * URL, else "content"; finalVideoType lets the callback use that value. The response code is
     * read as a string, and "0" means success.
     */
    private void addComment(boolean isBanned) {
        String videoType = "content";
        if (currentUrl.contains(CommonApi.getH5MNUrl())) {
            videoType = "mthContent";
        }
        final String finalVideoType = videoType;
        // isBanned is passed straight to createComment; the one caller here passes false.
        CommentApi.createComment(docId, videoType, auditState, null, title,
                commentContent.getText().toString(), isBanned, null, new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        Log.e(TAG, "add comment: " + data);
                        JSONObject jb = JSON.parseObject(data);
                        if (jb != null) {
                            String code = jb.getString("code");
                            String errorMsg = jb.getString("message");
                            if (code.equals("0")) {
                                // With auditState "yes" the comment counts right away: the local
                                // count rises by one, the badge updates and addOneCommentCount
                                // reports the new comment. Otherwise the toast says it is under
                                // review and the count is untouched.
                                if ("yes".equals(auditState)) {
                                    Toast.makeText(NewDetailWithCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                    currentCommentSize++;
                                    updateCommentSize(currentCommentSize);
                                    CommentApi.addOneCommentCount(docId, null,
                                            finalVideoType, title);
                                } else {
                                    Toast.makeText(NewDetailWithCommentActivity.this, "评论成功,正在审核中...",
                                            Toast.LENGTH_SHORT).show();
                                }
                                // Both success branches hide the keyboard, which makes the layout
                                // listener bring the action icons back, and then clear the input.
                                KeyboardUtils.hideSoftKeyboard(NewDetailWithCommentActivity.this);
                                //清空输入框
                                commentContent.setText("");

                            } else {
                                // Any non-zero code shows the server's "message" text as the
                                // toast.
                                Toast.makeText(NewDetailWithCommentActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NewDetailWithCommentActivity.this, "评论失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        Toast.makeText(NewDetailWithCommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, t.getMessage() + "");
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Removes the bookmark with the same body as checkIsFocused. Only code 0 clears isFocus and
     * restores the unsaved icon; any other reply or an error just shows a failure toast and keeps
     * the state.
     */
    private void cancelFocus() {
        String url = CommonApi.cancelFocus();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("beFollowedId", docId);
        DefaultHttpManager.getInstance().postJsonStringForData(2,
                url, jsonObject.toString(), new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        Log.e(TAG, "" + data);
                        JSONObject jsonObject = JSON.parseObject(data);
                        if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                            ToastUtils.show("取消收藏成功");
                            isFocus = false;
                            focusPic.setImageResource(R.drawable.news_icon_save);
                        } else {
                            ToastUtils.show("取消收藏失败");
                        }
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        ToastUtils.show("取消收藏失败");
                    }
                });
    }

    /**
     * Adds the bookmark. Besides the id and title, it sends beFollowedType "collection" and an
     * "others" object with the thumbnail, full URL, a fixed type, the author from the source
     * parameter, and source "1" only for H5MN URLs. timeStamp is a string here, while
     * checkIsFocused and cancelFocus send a number.
     */
    private void addFocus() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", "" + System.currentTimeMillis());
        jsonObject.put("beFollowedId", docId);
        jsonObject.put("beFollowedName", title);
        jsonObject.put("beFollowedType", "collection");

        //others字段
        JSONObject others = new JSONObject();
        String thumbnail = DateUtils.decodeUrlInfo(currentUrl, "thumbnail=");
        others.put("thumbnail", thumbnail);
        others.put("url", currentUrl);
        others.put("type", "CLOUDTYPE");
        String author = DateUtils.decodeUrlInfo(currentUrl, "source=");
        others.put("author", author);
        if (currentUrl.contains(CommonApi.getH5MNUrl())) {
            others.put("source", "1");
        }
        jsonObject.put("others", others);
        String url = CommonApi.addFocus();
        DefaultHttpManager.getInstance().postJsonStringForData(2,
                url, jsonObject.toString(), new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        Log.e(TAG, "" + data);
                        JSONObject jsonObject = JSON.parseObject(data);
                        // Only code 0 marks the doc as bookmarked and switches to the saved icon;
                        // other replies leave isFocus unchanged.
                        if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                            ToastUtils.show("收藏成功");
                            isFocus = true;
                            focusPic.setImageResource(R.drawable.news_icon_collection_s);
                        } else {
                            ToastUtils.show("收藏失败");
                        }
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        ToastUtils.show("收藏失败");
                    }
                });
    }

    /**
     * Builds share content from the URL: the thumbnail as image, the article title, the app name
     * as description, and the URL with "&downloadTips=true" appended to its existing query. The
     * listener is set on the share service before share is called, so each result shows a toast.
     * The view's context must be an Activity because of the cast.
     */
    private void doShare(View v) {
        ShareContent shareInfo = new ShareContent();
        shareInfo.imageUrl = DateUtils.decodeUrlInfo(currentUrl, "thumbnail=");
        shareInfo.title = title;
        shareInfo.description = RippleApi.getInstance().getContext().getResources().getString(com.evterio.base.R.string.app_name);
        shareInfo.url = currentUrl + "&downloadTips=true";
        IService.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(IShare.Platform platform, ShareContent shareInfo) {
                ToastUtils.show("分享成功！");
            }

            @Override
            public void onError() {
                ToastUtils.show("分享失败！");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }
        });
        IService.getService(IShare.class).share((Activity) v.getContext(), shareInfo);
    }


    /**
     * Loads page 1 of comments for docId. Only a non-empty result replaces commentInfos and
     * rebuilds the list items, so an empty page leaves the list as it was.
     */
    private void queryComments() {
        CommentListLoader loader = new CommentListLoader(docId, false);
        loader.setCallBack(new CommentListLoader.CommentListLoaderCallBack() {
            @Override
            public void onLoaded(int page, List<CommentInfo> comments, int total) {
                if (comments != null && comments.size() > 0) {
                    commentInfos = new ArrayList<>(comments);
                    revortToShowModel(commentInfos);
                }
            }
        });
        loader.requestPage(1);
    }

    /**
     * Delivered through EventBus; hides the loading view and starts loading comments.
     */
    @Subscribe
    public void onLoadComment(LoadCommentEvent loadCommentEvent) {
        loadingView.setVisibility(View.GONE);
        queryComments();
    }

    /**
     * Resets showModels to a single type 0 item carrying the article URL, clears the adapter's own
     * list, then hands showModels to the adapter.
     */
    private void preparedWebItem() {
        showModels.clear();
        DetailShowModel showModel = new DetailShowModel();
        showModel.setType(0);
        showModel.setUrl(currentUrl);
        showModels.add(0, showModel);

        adapter.getShowModels().clear();
        adapter.setShowModels(showModels);
        adapter.notifyItemChanged(1, showModels.size() - 1);
    }


    /**
     * Clears showModels and refills it with one type 1 item per comment, then reports them as
     * inserted starting at position 1. For 3 comments that is notifyItemRangeInserted(1, 3). A
     * null or empty list clears showModels but notifies nothing.
     */
    private void revortToShowModel(ArrayList<CommentInfo> data) {
        showModels.clear();
        if (data != null && data.size() > 0) {
            for (CommentInfo commentInfo : data) {
                DetailShowModel showModel = new DetailShowModel();
                showModel.setType(1);
                showModel.setCommentInfo(commentInfo);
                showModels.add(showModel);
            }
            adapter.setShowModels(showModels);
            adapter.notifyItemRangeInserted(1, showModels.size());
        }
    }


    /**
     * Passes every activity result on to the share service along with this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IService.getService(IShare.class).onActivityResult(this, requestCode, resultCode,
                data);
    }

}
