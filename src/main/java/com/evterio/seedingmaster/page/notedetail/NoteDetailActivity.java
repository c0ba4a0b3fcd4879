/*
 * Shows the detail screen for one post and lets the user comment on it or reply to a comment. It
 * reads the post from the launching intent and hosts NoteDetailFragment, which lists the post and
 * its comments. Tapping the collapsed comment bar opens the keyboard on a second field inside
 * bottomLayout. A soft-keyboard listener lifts that bar above the keyboard and hides it again when
 * the keyboard closes. A BeComment posted on the default EventBus sets replyTarget, so the next
 * send becomes a reply. Sending checks login, uploads the single picked image through IUpload if
 * there is one, then posts a JSON comment through HttpClient.
 */
package com.evterio.seedingmaster.page.notedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.model.BeComment;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginListener;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.dialog.LoadingDialog;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.live.util.SoftKeyboardListener;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so it can be opened by route as well as through start2.
 */
@Route(path = "/seedingmaster/page/newmaster/notedetail/NoteDetailActivity")
public class NoteDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Its global-layout changes are what the SoftKeyboardListener watches to detect the keyboard
     * opening and closing.
     */
    private View rootView;
    /**
     * Bar holding replyContent; while the keyboard is open it is shown and shifted up by the
     * keyboard height, and it is hidden when the keyboard closes.
     */
    private View bottomLayout;
    /**
     * The second bar, which is switched only by type in initViews.
     */
    private View bottomLayout1;
    /**
     * Collapsed entry field; its own text is never sent, it only forwards focus to replyContent.
     */
    private EditText commentContent;
    /**
     * The field whose trimmed text becomes the comment content.
     */
    private EditText replyContent;
    private Button commentSend;
    /**
     * Null means a top-level comment on the post. It is set by replayComment and cleared after a
     * successful post, or when the keyboard closes with an empty draft.
     */
    private BeComment replyTarget;
    private PostModel postModel;
    private View emptyView;
    /**
     * Holds at most one local path, because the picker is limited to one image and each result
     * clears the list first; a non-empty list makes sendComment upload before posting.
     */
    private ArrayList<String> selectedPics = new ArrayList<>();
    private LoadingDialog progressDialog;
    private FrameLayout picLayout;
    private ImageView commentPics;
    private ImageView picDelete;
    private ImageView picsSelect;
    /**
     * Stays -1 until readIntentExtras runs; 3 hides both bars, and the value is also passed to the
     * fragment.
     */
    private int type = -1;
    /**
     * Sent in both the share URL and the comment parameters; "yes" selects the shorter success
     * toast in postComment.
     */
    private String isCache = "no";

    private void share() {
        // The post id is appended directly to the share base URL, followed by fixed query
        // parameters, e.g. id 42 with isCache "no" gives base +
        // "42&downloadTips=true&isCache=no&stype=" + the post type.
        String url = UrlConfig.getNoteShareUrl() + postModel.getPostId() + "&downloadTips=true&isCache=" + isCache + "&stype=" + postModel.getType();
        List<String> images = postModel.getImages();
        String image = "";
        if (images != null && images.size() > 0) {
            image = images.get(0);
        }
        ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = image;
        // Falls back to the app name only when the content equals the empty string; a null content
        // is passed through as the title.
        shareContent.title = "".equals(postModel.getContent()) ? getString(com.evterio.base.R.string.app_name) : postModel.getContent();
        shareContent.description = getResources().getString(R.string.app_name);
        shareContent.url = url;

        // Listeners are set on the shared share service on every call, before share() runs, so
        // each share replaces the previous callbacks.
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(IShare.Platform platform) {
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {
            }
        });

        // Enables the copy option; the copy listener below puts the share URL, not the post text,
        // on the clipboard.
        shareContent.showCopy = true;
        ServiceLocator.getService(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                ClipboardUtil.copy(NoteDetailActivity.this, url);
                ToastUtils.show("复制成功");
            }
        });
        ServiceLocator.getService(IShare.class).share(this, shareContent);
    }

    /**
     * Must run before initViews and before the fragment is created, because both read type and
     * postModel. When launched through start2 only "info" is present, so getInt returns 0 (both
     * bars shown) and getString returns null.
     */
    private void readIntentExtras() {
        Bundle extras = this.getIntent().getExtras();
        String info = extras.getString("info");
        postModel = JSON.parseObject(info, PostModel.class);
        type = getIntent().getExtras().getInt("type");
        isCache = getIntent().getExtras().getString("isCache");
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(this));
        // Navigation icon simply finishes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NoteDetailActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        TextView titleTextView = (TextView) this.findViewById(R.id.title);
        titleTextView.setText("详情");

        ImageView rightButtonView = (ImageView) this.findViewById(R.id.rightButton);
        rightButtonView.setVisibility(View.VISIBLE);
        // The right toolbar button opens the share sheet for this post.
        rightButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                share();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        rightButtonView.setImageResource(R.drawable.base_icon_more_white);
    }

    private void initViews() {
        this.rootView = this.findViewById(R.id.rootView);
        this.bottomLayout = this.findViewById(R.id.bottom_layout);
        this.bottomLayout1 = this.findViewById(R.id.bottom_layout1);
        this.commentContent = ((EditText) this.findViewById(R.id.commentContent));
        this.replyContent = ((EditText) this.findViewById(R.id.editview2));
        this.commentSend = ((Button) this.findViewById(R.id.commentSend));
        this.emptyView = this.findViewById(R.id.emptyView);

        // Bars and overlay follow the keyboard: shown and moved up by keyboard height on show,
        // hidden and reset to translation 0 on hide.
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyboardListener(this) {
            @Override
            protected void onKeyboardShow(int keyboardHeight) {
                emptyView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                // A negative translation moves the bar up; duration 0 makes it jump rather than
                // animate.
                bottomLayout.animate().translationY(-keyboardHeight).setDuration(0).start();
            }

            @Override
            protected void onKeyboardHide(int keyboardHeight) {
                emptyView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bottomLayout.animate().translationY(0).start();
                // The reply target is dropped only when the draft is blank, so a half-typed reply
                // keeps its target after the keyboard closes.
                if (TextUtils.isEmpty(replyContent.getText().toString().trim())) {
                    replyContent.setHint(R.string.comment_hint);
                    replyTarget = null;
                }
            }
        });

        this.commentSend.setOnClickListener(this);
        this.emptyView.setOnClickListener(this);

        // type 3 hides both comment bars
        if (type == 3) {
            bottomLayout.setVisibility(View.GONE);
            bottomLayout1.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout1.setVisibility(View.VISIBLE);
        }

        commentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // sendComment reads replyContent, not the field that fired the action.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment(v);
                }
                // Returning false leaves the IME's default handling of the action in place.
                return false;
            }
        });
        // Tapping the collapsed bar opens the keyboard on replyContent instead, so all typing goes
        // into the field that is sent.
        commentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                KeyboardUtils.showSoftInput(replyContent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        picLayout = findViewById(R.id.picLayout);
        commentPics = findViewById(R.id.commentPics);
        picDelete = findViewById(R.id.picDelete);
        picsSelect = findViewById(R.id.picsSelect);
        // Both picture controls go through the activity's onClick dispatcher.
        picsSelect.setOnClickListener(this);
        picDelete.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code of the image picker opened in onClick
        if (resultCode == -1 && requestCode == 188) {
            if (selectedPics != null) {
                // Clearing first makes a new pick replace the previous image rather than add to
                // it.
                selectedPics.clear();
            }
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String cameraPath = "";
            if (selectList != null) {
                LocalMedia lm = selectList.get(0);
                if (lm != null) {
                    cameraPath = lm.getPath();
                }
            }
            // A non-empty path shows the preview and reopens the keyboard after 500 ms; an empty
            // path hides the preview and leaves selectedPics empty.
            if (!TextUtils.isEmpty(cameraPath)) {
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(replyContent);
                    }
                }, 500);

                picLayout.setVisibility(View.VISIBLE);
                selectedPics.add(cameraPath);
                ImageLoader.loadImage(commentPics, cameraPath, R.drawable.default_img);
            } else {
                picLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the back press stops here and the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Single click handler for send, the keyboard overlay, the image picker and removing the
     * picked image.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == commentSend) {
            sendComment(view);
        } else if (view == emptyView) {
            KeyboardUtils.hideSoftInput(NoteDetailActivity.this);
        } else if (view == picsSelect) {
            // Opens the gallery for images only with a limit of one; the result comes back through
            // onActivityResult with code 188.
            PictureSelector.create(NoteDetailActivity.this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).forResult(188);
        } else if (view == picDelete) {
            // Removing the picture empties selectedPics, so the next send posts text only, and
            // reloading with an empty path resets the preview to the default drawable.
            if (selectedPics != null) {
                selectedPics.clear();
            }
            picLayout.setVisibility(View.GONE);
            ImageLoader.loadImage(commentPics, "", R.drawable.default_img);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist so replayComment can receive events; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        this.setContentView(R.layout.sm_activity_note_detail_layout);
        initStatusBar(false, ColorUtil.getThemeColor(this));
        this.readIntentExtras();
        this.initToolbar();
        this.initViews();
        // Speaking rights are only checked for a logged-in user: a true result enables
        // commentContent with the comment hint, and false disables it with the cannot_speak hint.
        if (ServiceLocator.getService(LoginService.class).isLogin()) {
            ServiceLocator.getService(LoginService.class).checkCanSpeak(new LoginListener() {
                @Override
                public void onResult(boolean isLogin) {
                    if (isLogin) {
                        NoteDetailActivity.this.commentContent.setEnabled(true);
                        NoteDetailActivity.this.commentContent.setHint("写评论...");
                    } else {
                        NoteDetailActivity.this.commentContent.setEnabled(false);
                        NoteDetailActivity.this.commentContent.setHint(getResources().getString(R.string.cannot_speak));
                    }
                }
            });
        }
        this.progressDialog = new LoadingDialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setLoadingText("发布中...");
        // Only on first creation; after recreation the FragmentManager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            this.getSupportFragmentManager().beginTransaction().add(R.id.detailContent, NoteDetailFragment.newInstance(this.postModel, type)).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen closes the keyboard and stops every video player.
        KeyboardUtils.hideSoftInput(this);
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Called for each BeComment posted on the default EventBus. A null event clears replyTarget
     * but leaves the current hint, and the keyboard opens on replyContent in both cases.
     */
    @Subscribe
    public void replayComment(BeComment target) {
        this.replyTarget = target;
        if (this.replyTarget != null) {
            this.replyContent.setHint("回复：" + target.getBeCommentedName());
        }
        KeyboardUtils.showSoftInput(this.replyContent);
    }

    /**
     * The listener is set on the shared upload service before upload starts. The list callback
     * continues into postComment with the returned remote paths, and postComment's callbacks then
     * dismiss the dialog and re-enable the view.
     */
    private void uploadImagesAndComment(View view) {
        ServiceLocator.getService(IUpload.class).setUploadListener(new IUpload.UploadListener() {
            @Override
            public void onSuccess(IUpload.SrcType type, String path) {
                progressDialog.dismiss();
                ToastUtils.show("评论失败");
                view.setEnabled(true);
            }

            @Override
            public void onSuccessList(IUpload.SrcType type, List<String> ossPaths) {
                postComment(view, ossPaths);
            }
        });
        ServiceLocator.getService(IUpload.class).upload(IUpload.SrcType.IMAGE, selectedPics);
    }

    /**
     * Puts only "info" in the intent, so readIntentExtras falls back to the Bundle defaults for
     * type and isCache.
     */
    public static void start2(Context context, String info) {
        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * Entry point for every send. A logged-out user is routed to login and nothing is posted.
     */
    private void sendComment(View view) {
        if (!ServiceLocator.getService(LoginService.class).isLogin()) {
            ActivityRouter.startLogin(view.getContext());
            return;
        }

        // Rejects a send only when the trimmed text is blank and no image is picked; an image with
        // no text is allowed.
        if (TextUtils.isEmpty(this.replyContent.getText().toString().trim()) && selectedPics.size() == 0) {
            ToastUtils.show("未添加评论内容");
            return;
        }
        this.progressDialog.show();
        // The triggering view stays disabled until an HTTP or upload callback re-enables it, which
        // blocks double submissions.
        view.setEnabled(false);

        if (selectedPics.size() > 0) {
            uploadImagesAndComment(view);
        } else {
            postComment(view, null);
        }
    }

    private void postComment(final View view, List<String> ossPaths) {
        JSONObject params = new JSONObject();
        params.put("accessToken", "accessToken");
        params.put("timeStamp", System.currentTimeMillis());
        params.put("userType", "fans");
        params.put("sid", this.postModel.getPostId());
        params.put("stype", this.postModel.getType());
        params.put("isCache", this.isCache);
        // Chooses the target: with no replyTarget, ptype is the post's type and pid is the post
        // id, with empty beCommented fields; when replying, ptype is "comment" and pid and the
        // beCommented fields come from the target.
        if (replyTarget == null) {
            params.put("ptype", this.postModel.getType());
            params.put("beCommentedId", "");
            params.put("beCommentedName", "");
            params.put("pid", this.postModel.getPostId());
        } else {
            params.put("ptype", "comment");
            params.put("beCommentedId", replyTarget.getBeCommentedId());
            params.put("beCommentedName", replyTarget.getBeCommentedName());
            params.put("pid", replyTarget.getPid());
        }
        params.put("content", this.replyContent.getText().toString().trim());
        params.put("doCommentId", ServiceLocator.getService(LoginService.class).getUserId());
        params.put("doCommentName", ServiceLocator.getService(LoginService.class).getUserName());
        params.put("doCommentPortrait", ServiceLocator.getService(LoginService.class).getUserPortrait());
        params.put("commentType", "post");
        JSONObject others = new JSONObject();
        others.put("title", this.postModel.getContent());
        others.put("commentLink", "");
        params.put("others", others);
        // Images are included only when the upload returned at least one path.
        if (ossPaths != null && ossPaths.size() > 0) {
            params.put("images", ossPaths);
        }

        String url = UrlConfig.addCommentUrl();
        LogUtils.debug("http", "url: " + url);
        LogUtils.debug("http", "params: " + params.toJSONString());
        HttpClient.getInstance().request(HttpClient.POST, url, params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Both callbacks re-enable the send view and dismiss the dialog before anything
                // else, so a failed parse afterward does not leave them locked.
                view.setEnabled(true);
                progressDialog.dismiss();
                LogUtils.info("TAG", "add comment: " + response);
                JSONObject result = JSON.parseObject(response);
                if (result != null) {
                    int code = result.getInteger("code");
                    String message = result.getString("message");
                    // A code of 0 means success; any other code shows the server's message and
                    // keeps the draft, target and picture for another try.
                    if (code == 0) {
                        if ("yes".equals(isCache)) {
                            Toast.makeText(NoteDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NoteDetailActivity.this, "评论成功,正在审核中...", Toast.LENGTH_SHORT).show();
                        }
                        // Resetting the target, text, hint and picture here means the next send
                        // starts as a fresh top-level comment.
                        replyTarget = null;
                        KeyboardUtils.hideSoftInput(NoteDetailActivity.this);
                        replyContent.setText("");
                        replyContent.setHint("留个言吧，万一上热门呐");
                        if (selectedPics != null) {
                            selectedPics.clear();
                        }
                        picLayout.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(NoteDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NoteDetailActivity.this, "评论失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable cause) {
                view.setEnabled(true);
                progressDialog.dismiss();
                Toast.makeText(NoteDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                LogUtils.info("TAG", cause.getMessage());
                cause.printStackTrace();
            }
        });
    }
}
