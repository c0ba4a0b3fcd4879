/*
 * Shows a news article whose address arrives as an Intent extra, hosting the page in a
 * WebViewFragment with a bottom bar for commenting, collecting and sharing. Query parameters such
 * as title, docid, source, thumbnail and isNew are parsed from that address and reused as request
 * fields and share data. onCreate parses the parameters, builds the toolbar and views, starts the
 * comment-permission request and attaches the fragment; the comment count is refetched on every
 * resume. Asynchronous callbacks write the shared fields isFocus, commentSize and auditState,
 * which the click handlers later read to choose between actions.
 */
package com.evterio.news.page.newsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.MainColorUtils;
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
import com.evterio.live.util.SoftKeyboardListener;
import com.evterio.news.R;
import com.evterio.news.network.CommentApi;
import com.evterio.news.page.comment.CommentDetailActivity;
import com.evterio.news.page.htmlcontent.WebViewFragment;

import java.net.URLDecoder;

/**
 * One onClick serves the four bottom-bar views by comparing the clicked view against the stored
 * fields, so these fields must be assigned in initViews before any click can arrive.
 */
public class NewDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView commentPic;
    private ImageView focusPic;
    private ImageView sharePic;
    private RelativeLayout rootLayout;
    private EditText commentContent;
    private Button commentSend;
    private FrameLayout webContent;
    private TextView totalSize;
    private String currentUrl;
    /**
     * Holds the last count from the server, or that count plus one per comment published locally;
     * addComment adds to it and passes the result back to updateCommentSize.
     */
    private int commentSize;
    private int currentCommentSize = 0;
    private boolean isFocus = false;
    public static final String LOADURL = "load_url";
    private String title, docId;
    private WebViewFragment webViewFragment;
    private LinearLayout actionLayout;
    private NestedScrollView bottom_layout;
    /**
     * Passed unchanged to CommentDetailActivity; nothing in this class changes it.
     */
    private String videoType = "request";
    /**
     * Stays "yes" until queryArticleConfig receives a config whose comment state is "1"; it is
     * sent with new comments and handed to the comment list screen.
     */
    private String auditState = "yes";

    /**
     * The url must carry the query parameters this screen parses. A missing parameter yields
     * whatever DateUtils.decodeUrlInfo returns for it.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        intent.putExtra(LOADURL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_newdetailnew_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        currentUrl = getIntent().getStringExtra(LOADURL);

        // Must run first: title and docId are read by the comment, collect and share requests,
        // which all send these fields.
        preparedParamFromUrl();
        initTitle();
        // Must precede the keyboard listener below and any network callback, since both use
        // rootLayout, bottom_layout, focusPic and totalSize.
        initViews();
        queryArticleConfig();

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the earlier one, and adding again would stack a second copy in webContent.
        webViewFragment = WebViewFragment.newInstance(currentUrl, false);
        //软键盘监听的功能
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyboardListener(this) {
            @Override
            protected void onKeyboardShow(int softInputHeight) {
                // A negative translation by the keyboard height lifts the bar to sit just above
                // the keyboard, with zero duration so it jumps at once; the icons give way to the
                // send button while typing.
                bottom_layout.animate().translationY(-softInputHeight).setDuration(0).start();
                actionLayout.setVisibility(View.GONE);
                commentSend.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onKeyboardHide(int keyboardHeight) {
                // Hiding animates back to the bar's resting position with the default duration and
                // restores the icons in place of the send button.
                bottom_layout.animate().translationY(0).start();
                actionLayout.setVisibility(View.VISIBLE);
                commentSend.setVisibility(View.GONE);
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.webContent, webViewFragment).commitAllowingStateLoss();
        }

        // The collect state is fetched only for logged-in users; otherwise isFocus stays false and
        // focusPic keeps the image set in the layout.
        if (IService.getService(IUserData.class).isLogined()) {
            checkIsFocused();
        }
    }

    /**
     * 兼容URL的情况。从请求的URL里面获取参数，当做网络数据的构造参数。
     */
    private void preparedParamFromUrl() {
        // The keys include the "=" so the helper matches the whole "name=" token in the query.
        title = DateUtils.decodeUrlInfo(currentUrl, "title=");
        docId = DateUtils.decodeUrlInfo(currentUrl, "docid=");

        // The title is URL-decoded and a literal "null" in any case becomes empty, so "title=NULL"
        // gives "". If decoding throws, for example on a malformed escape like "%zz", the
        // exception is caught and title keeps its raw, still-encoded value.
        try {
            String titleRes = URLDecoder.decode(title, "UTF-8");
            if (titleRes.toLowerCase().equals("null")) {
                title = "";
            } else {
                title = titleRes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the access token, current time and docId; only a reply with code 0 sets isFocus from
     * data.checkFlag and swaps the icon, so any other reply or an error leaves both as they were.
     */
    private void checkIsFocused() {
        String url = CommonApi.isFocus();
        JSONObject object = new JSONObject();
        object.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        object.put("timeStamp", System.currentTimeMillis());
        object.put("beFollowedId", docId);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, object.toString(),
                new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String jsonObject) {
                        Log.d("TAG", jsonObject + "");
                        JSONObject resultJson = JSON.parseObject(jsonObject);
                        if (resultJson != null && resultJson.getInteger("code") == 0) {
                            isFocus = resultJson.getJSONObject("data").getBoolean("checkFlag");
                            if (isFocus) {
                                focusPic.setImageResource(R.drawable.news_icon_collection_s);
                            } else {
                                focusPic.setImageResource(R.drawable.base_icon_save);
                            }
                        }
                    }

                    @Override
                    public void onResponseError(Throwable throwable) {
                        Log.e("TAG", throwable.getMessage() + "");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on each resume so the badge reflects comments added on the comment screen
        // after returning from it.
        getCommentSizeTaskNew();
    }

    //获取评论数目
    private void getCommentSizeTaskNew() {
        CommentApi.getCommentSizeTaskNew(docId, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String jsonObject) {
                JSONObject resultJson = JSON.parseObject(jsonObject);
                if (resultJson != null && resultJson.getInteger("code") == 0) {
                    int itemSize = resultJson.getJSONObject("data").getInteger("num");
                    updateCommentSize(itemSize);
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                // On a failed request the count falls to 0, which hides the badge.
                updateCommentSize(0);
                Log.e("TAG", throwable.getMessage() + "");
                throwable.printStackTrace();
            }
        });
    }

    private void queryArticleConfig() {
        CommentApi.requestCommentConfig(new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String jsonObject) {
                Log.e("TAG", "article config：" + jsonObject);
                JSONObject resultJson = JSON.parseObject(jsonObject);
                if (resultJson != null && resultJson.getInteger("code") == 0) {
                    JSONObject config = resultJson.getJSONObject("data");
                    String state = config.getJSONObject("comment").getString("state");
                    //1表示没有评论权限 0表示有评论权限
                    auditState = "1".equals(state) ? "no" : "yes";
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                Log.e("TAG", throwable.getMessage() + "");
                throwable.printStackTrace();
            }
        });
    }

    private void initViews() {
        actionLayout = findViewById(R.id.actionLayout);
        rootLayout = findViewById(R.id.rootLayout);
        webContent = findViewById(R.id.webContent);
        commentContent = findViewById(R.id.editview);
        commentSend = findViewById(R.id.commentSend);
        commentPic = findViewById(R.id.commentPic);
        focusPic = findViewById(R.id.focusPic);
        sharePic = findViewById(R.id.sharePic);
        totalSize = findViewById(R.id.totalSize);
        bottom_layout = findViewById(R.id.bottom_layout);
        commentSend.setOnClickListener(this);
        commentPic.setOnClickListener(this);
        focusPic.setOnClickListener(this);
        sharePic.setOnClickListener(this);
        commentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action submits, yet true is returned for every action, so other
                // editor actions are consumed without their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    addComment(v);
                }
                return true;
            }
        });
    }

    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView rightButton = findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(v);
            }
        });
        rightButton.setImageResource(R.drawable.new_threepoint);

        TextView titleView = findViewById(R.id.title);
        // With no source the title reads "详情" and keeps its layout position; with a source the
        // title shows that name, left-aligned 50dp in from the parent's left edge.
        String source = DateUtils.decodeUrlInfo(this.currentUrl, "source=");
        if (TextUtils.isEmpty(source)) {
            source = "详情";
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = ScreenUtils.dp2px(50);
            titleView.setLayoutParams(params);
        }
        titleView.setText(source);
    }


    public void updateCommentSize(final int itemSize) {
        this.commentSize = itemSize;
        Log.d("TAG", "comment size ;" + itemSize);
        currentCommentSize = itemSize;
        // Zero hides the badge, 1 to 99 show the number and anything above shows "..."; for
        // example 42 shows "42" and 120 shows "...".
        if (itemSize != 0) {
            totalSize.setVisibility(View.VISIBLE);
            if (itemSize > 99) {
                totalSize.setText("...");
            } else {
                totalSize.setText(itemSize + "");
            }
        } else {
            totalSize.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == commentSend) {
            addComment(v);
        } else if (v == commentPic) {
            // Addresses containing the H5MN base URL are treated as "mthContent", all others as
            // "content"; addComment(boolean) applies the same rule.
            String type = currentUrl.contains(CommonApi.getH5MNUrl()) ? "mthContent" : "content";
            CommentDetailActivity.launch(this, currentUrl, title, auditState, type, false, videoType, false, "", "","", "", 0);
        } else if (v == focusPic) {
            // Collecting needs a login; a logged-out tap opens the login screen and changes
            // nothing here, while a logged-in tap removes or adds the collection according to
            // isFocus.
            if (!IService.getService(IUserData.class).isLogined()) {
                Router.launchLoginActivity(v.getContext());
                return;
            }
            if (isFocus) {
                cancelFocus();
            } else {
                addFocus();
            }
        } else if (v == sharePic) {
            doShare(v);
        }
    }

    private void doShare(View v) {
        ShareContent shareInfo = new ShareContent();
        // The share image comes from the thumbnail parameter, and the shared link appends
        // "&downloadTips=true", which assumes the address already has a query string:
        // "...?docid=5" becomes "...?docid=5&downloadTips=true".
        shareInfo.imageUrl = DateUtils.decodeUrlInfo(this.currentUrl, "thumbnail=");
        shareInfo.title = this.title;
        shareInfo.description = v.getContext().getResources().getString(R.string.app_name);
        shareInfo.url = this.currentUrl + "&downloadTips=true";
        // The listener is registered before share is called so the outcome of this share is
        // reported with a toast.
        IService.getService(IShare.class).setShareListener(new IShare.ShareListener() {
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

            @Override
            public void onPlatformClick(IShare.Platform platform) {

            }
        });
        IService.getService(IShare.class).share((Activity) v.getContext(), shareInfo);
    }

    private void addComment(View v) {
        // Text that is empty after trimming is rejected with a toast and no request; a logged-out
        // user is sent to login and the typed text stays in the field.
        if (TextUtils.isEmpty(commentContent.getText().toString().trim())) {
            ToastUtils.show("评论内容为空！");
            return;
        }

        if (IService.getService(IUserData.class).isLogined()) {
            addComment(false);
        } else {
            Router.launchLoginActivity(v.getContext());
        }
    }

    /**
     * Only ever called here with false; the comment is sent with docId, the type derived from the
     * address, auditState, title and the untrimmed field text.
     */
    private void addComment(boolean anonymous) {
        String type = currentUrl.contains(CommonApi.getH5MNUrl()) ? "mthContent" : "content";
        CommentApi.createComment(docId, type, auditState, null, title, commentContent.getText().toString(), anonymous, null,
                new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String jsonObject) {
                        Log.e("TAG", "add comment: " + jsonObject);
                        JSONObject resultJson = JSON.parseObject(jsonObject);
                        if (resultJson != null) {
                            String code = resultJson.getString("code");
                            String message = resultJson.getString("message");
                            // The code is compared as a string. With code "0", a publishStatus of
                            // "yes" counts the comment at once, any other value reports it as
                            // awaiting review, and a missing key shows no toast; in all three the
                            // keyboard is hidden and the field cleared. Any other code shows the
                            // server's message and keeps the text.
                            if (code.equals("0")) {
                                JSONObject object = resultJson.getJSONObject("data");
                                if (object.containsKey("publishStatus")) {
                                    if ("yes".equals(object.getString("publishStatus"))) {
                                        Toast.makeText(NewDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                        //增加评论的数目
                                        commentSize = commentSize + 1;
                                        updateCommentSize(commentSize);
                                    } else {
                                        ToastUtils.show("评论成功,正在审核中...");
                                    }
                                }
                                KeyboardUtils.hideSoftKeyboard(NewDetailActivity.this);
                                commentContent.setText("");
                            } else {
                                Toast.makeText(NewDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NewDetailActivity.this, "评论失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponseError(Throwable throwable) {
                        Toast.makeText(NewDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                        Log.e("TAG", throwable.getMessage() + "");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 取消收藏
     */
    private void cancelFocus() {
        // Uses the same payload as checkIsFocused; isFocus and the icon change only on a code 0
        // reply, and any other reply or error just shows a failure toast.
        String url = CommonApi.cancelFocus();
        JSONObject object = new JSONObject();
        object.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        object.put("timeStamp", System.currentTimeMillis());
        object.put("beFollowedId", docId);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, object.toString(),
                new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String jsonObject) {
                        Log.e("TAG", jsonObject + "");
                        JSONObject resultJson = JSON.parseObject(jsonObject);
                        if (resultJson != null && resultJson.getInteger("code") == 0) {
                            ToastUtils.show("取消收藏成功");
                            isFocus = false;
                            focusPic.setImageResource(R.drawable.base_icon_save);
                        } else {
                            ToastUtils.show("取消收藏失败");
                        }
                    }

                    @Override
                    public void onResponseError(Throwable throwable) {
                        ToastUtils.show("取消收藏失败");
                    }
                });
    }

    /**
     * 收藏新闻
     */
    private void addFocus() {
        JSONObject object = new JSONObject();
        object.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        // Unlike the check and cancel requests, the timestamp is sent here as a string.
        object.put("timeStamp", System.currentTimeMillis() + "");
        object.put("beFollowedId", docId);
        object.put("beFollowedName", title);
        object.put("beFollowedType", "collection");

        // Extra details stored with the collection: the thumbnail, the full address, the source
        // parameter as author and the isNew flag; source "1" is added only for H5MN addresses.
        JSONObject others = new JSONObject();
        others.put("thumbnail", DateUtils.decodeUrlInfo(currentUrl, "thumbnail="));
        others.put("url", currentUrl);
        others.put("type", "CLOUDTYPE");
        others.put("author", DateUtils.decodeUrlInfo(currentUrl, "source="));
        others.put("isNew", DateUtils.decodeUrlInfo(currentUrl, "isNew="));

        if (currentUrl.contains(CommonApi.getH5MNUrl())) {
            others.put("source", "1");
        }
        object.put("others", others);
        String url = CommonApi.addFocus();
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, object.toString(),
                new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String jsonObject) {
                        Log.e("TAG", jsonObject + "");
                        JSONObject resultJson = JSON.parseObject(jsonObject);
                        // isFocus becomes true only after the server accepts, so until the reply
                        // arrives a further tap still calls addFocus rather than cancelFocus.
                        if (resultJson != null && resultJson.getInteger("code") == 0) {
                            ToastUtils.show("收藏成功");
                            isFocus = true;
                            focusPic.setImageResource(R.drawable.news_icon_collection_s);
                        } else {
                            ToastUtils.show("收藏失败");
                        }
                    }

                    @Override
                    public void onResponseError(Throwable throwable) {
                        ToastUtils.show("收藏失败");
                    }
                });
    }
}
