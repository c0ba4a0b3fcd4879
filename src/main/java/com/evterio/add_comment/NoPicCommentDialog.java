/*
 * A comment input dialog anchored to the bottom of the screen. It collects text and at most one
 * picked image, then POSTs a JSON comment to either the old or the new comment endpoint.
 * newInstance stores a Bundle, onCreateView reads it and binds views, and onStart sizes the window
 * and raises the keyboard. On send, a logged-in user either has the image uploaded through
 * IUpload, whose success callback calls submitComment with the remote URLs, or goes straight to
 * submitComment, which builds the body for postComment. selectedImages is shared by the picker
 * result, the delete button, the upload and the post-success reset.
 */
package com.evterio.add_comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.config.AppConfig;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.ui.dialog.LoadingDialog;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.base.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick handles the delete, send and pick buttons registered in bindViews, branching on the
 * clicked view's id.
 */
public class NoPicCommentDialog extends DialogFragment implements View.OnClickListener {
    private EditText commentEdit;
    private ImageView commentPics;
    private ImageView picDeleteView;
    private ImageView picsSelectView;
    private Button sendButton;
    private FrameLayout picLayout;
    private LoadingDialog progressDialog;
    private String sourceId;
    private String sourceCategory;
    private String commentId;
    private String beCommentedId;
    private String beCommentedName;
    /**
     * When true, the comment is a reply: the reply fields are read from arguments, onStart sets a
     * reply hint, and submitComment points pid at commentId. It is set back to false after a
     * successful post, so later sends from the same dialog are top-level.
     */
    private boolean isSecondComment;
    private boolean isOldInterface; // 是否使用老的接口
    // ==============老的评论接口使用==================
    private String isCache;
    private static final String TITLE_KEY = "title";
    private String title;
    private String circleId;
    // 评论回调地址
    private String commentLink;
    private String src;
    /**
     * Holds at most one local path, because onActivityResult clears it before adding and the
     * picker allows one selection; a non-empty list makes send upload first.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    private CommentSuccessListener listener;
    // sensors需要的属性
    private String source;
    private String pageId;
    private String docType;
    private String docCompanyId;
    private String docUserId;
    private String userName;
    // 弹评论的来源
    private int sourceType;
    private static final String SOURCE_TYPE_KEY = "sourceType";

    /**
     * Called only from the success branch of postComment, after the server returns code 0.
     */
    private void publishCommentEvent() {
        ServiceLocator.getService(StatisticsService.class).trackComment(buildCommentEvent());
    }

    /**
     * Copies the analytics fields taken from arguments plus the current login user id; any key
     * missing from the bundle leaves its field null.
     */
    private StatisticsParams buildCommentEvent() {
        StatisticsParams params = new StatisticsParams();
        params.sourceId = sourceId;
        params.source = source;
        params.userId = ServiceLocator.getService(LoginService.class).getUserId();
        params.docCompanyId = docCompanyId;
        params.docType = docType;
        params.sourceCategory = sourceCategory;
        params.pageId = pageId;
        params.docUserId = docUserId;
        params.userName = userName;
        return params;
    }

    /**
     * With no arguments, every field keeps its default (null, false, or 0 for sourceType). The
     * reply fields are read only when secondComment is true, and isCache only when oldInterface is
     * true.
     */
    private void readArguments() {
        if (getArguments() != null) {
            sourceId = getArguments().getString("sid");
            sourceCategory = getArguments().getString("stype");
            isSecondComment = getArguments().getBoolean("secondComment");
            isOldInterface = getArguments().getBoolean("oldInterface");
            // Debug logging only; the values logged here are read again into fields below.
            LogUtils.d("tqm", "------" + SOURCE_TYPE_KEY + getArguments().containsKey(SOURCE_TYPE_KEY)
                    + ", ----------" + getArguments().getInt(SOURCE_TYPE_KEY, 0));
            LogUtils.d("tqm", "------" + TITLE_KEY + getArguments().containsKey(TITLE_KEY)
                    + ", ----------" + getArguments().getString(TITLE_KEY, "123"));
            sourceType = getArguments().getInt(SOURCE_TYPE_KEY, 0);
            if (isSecondComment) {
                commentId = getArguments().getString("commentId");
                beCommentedId = getArguments().getString("beCommentedId");
                beCommentedName = getArguments().getString("beCommentedName");

            }
            if (isOldInterface) {
                isCache = getArguments().getString("isCache");

            }
            title = getArguments().getString(TITLE_KEY);

            circleId = getArguments().getString("circleId");
            commentLink = getArguments().getString("commentLink");
            src = getArguments().getString("src");

            // sensor
            docCompanyId = getArguments().getString("docCompanyId");
            docUserId = getArguments().getString("docUserId");
            source = getArguments().getString("source");
            pageId = getArguments().getString("pageId");
            docType = getArguments().getString("docType");
            userName = getArguments().getString("userName");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 must match the request code passed to forResult in onClick; results with any other
        // code or a non-OK result are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            if (selectedImages != null) {
                // Clearing before adding replaces any earlier pick, keeping the single-image rule.
                selectedImages.clear();
            }
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String imgUrl;
            // Only the first selected item is used; a missing or empty path yields "", which hides
            // the preview instead of adding an entry.
            if (selectList != null && selectList.get(0) != null && !TextUtils.isEmpty(selectList.get(0).getPath())) {
                imgUrl = selectList.get(0).getPath();
            } else {
                imgUrl = "";
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                // The keyboard call is posted 100 ms later, the same delay onStart uses, so it
                // runs after this callback returns.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(commentEdit);
                    }
                }, 100);
                picLayout.setVisibility(View.VISIBLE);
                if (selectedImages != null) {
                    selectedImages.add(imgUrl);
                }
                ImageLoader.loadImage(commentPics, imgUrl, R.drawable.default_img);
            } else {
                picLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        // Opens the image-only gallery with a limit of one, delivering the choice to
        // onActivityResult under request code 188.
        if (viewId == R.id.picsSelect) {
            PictureSelector.create(this)
                    .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .forResult(188);
        } else if (viewId == R.id.picDelete) {
            // Emptying the list makes the next send skip the upload, and loading "" returns the
            // thumbnail to the placeholder.
            if (selectedImages != null) {
                selectedImages.clear();
            }
            picLayout.setVisibility(View.GONE);
            ImageLoader.loadImage(commentPics, "", R.drawable.default_img);
        } else if (viewId == R.id.commentSend) {
            // The progress dialog is shown before branching, and every later exit dismisses it:
            // empty content, upload failure, and HTTP success or error. Users who are not logged
            // in never see it.
            if (ServiceLocator.getService(LoginService.class).isLogin()) {
                progressDialog.show();

                if (selectedImages != null && selectedImages.size() > 0) {
                    uploadImagesAndSend(v);
                } else {
                    submitComment(v, null);
                }
            } else {
                // 如果没有登陆，则直接跳登陆界面
                ActivityRouter.toLogin(v.getContext());
            }
        }
        // Runs for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog is created here, once per fragment, so it exists before any click;
        // being non-cancelable, it cannot be dismissed by the user while posting.
        setStyle(STYLE_NO_FRAME, R.style.CommentDialogTheme);
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("发布中...");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.base_comment_nopic_layout, container, false);
        // Arguments are read before views are bound, and onStart later relies on both
        // isSecondComment and commentEdit.
        readArguments();
        bindViews(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null, for example when the fragment is not shown as a dialog, so window
        // changes are guarded.
        Dialog d = getDialog();
        if (d != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Full width, content height, pinned to the bottom, with ColorDrawable(0) giving a
            // fully transparent window background.
            d.getWindow().setLayout(width, height);
            d.getWindow().setGravity(Gravity.BOTTOM);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // Runs on every onStart. For a reply, the hint becomes "回复：" followed by the name, for
        // example "回复：Li"; the keyboard is then requested for the input.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSecondComment) {

                    commentEdit.setHint("回复：" + beCommentedName);
                }
                KeyboardUtils.showSoftInput(commentEdit);
            }
        }, 100);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Registers a listener on the shared upload service and then uploads selectedImages; on
     * success, the returned remote URLs, not the local paths, are passed to submitComment.
     */
    private void uploadImagesAndSend(View view) {
        ServiceLocator.getService(IUpload.class).setUploadListener(new IUpload.UploadListener() {
            @Override
            public void onSuccessList(IUpload.SrcType type, List<String> imgUrlList) {
                submitComment(view, imgUrlList);
            }

            @Override
            public void onFailure(IUpload.SrcType type, String url) {
                progressDialog.dismiss();
                ToastUtils.show("评论失败");
            }
        });
        ServiceLocator.getService(IUpload.class).upload(IUpload.SrcType.IMAGE, selectedImages);
    }

    /**
     * Arguments go through setArguments so the fragment framework can restore them on recreation;
     * readArguments lists the keys it expects.
     */
    public static NoPicCommentDialog newInstance(Bundle args) {
        NoPicCommentDialog f = new NoPicCommentDialog();
        f.setArguments(args);
        return f;
    }

    private void bindViews(View view) {
        commentEdit = (EditText) view.findViewById(R.id.editview2);
        picLayout = (FrameLayout) view.findViewById(R.id.picLayout);
        commentPics = (ImageView) view.findViewById(R.id.commentPics);
        picDeleteView = (ImageView) view.findViewById(R.id.picDelete);
        picsSelectView = (ImageView) view.findViewById(R.id.picsSelect);
        sendButton = (Button) view.findViewById(R.id.commentSend);

        picDeleteView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        picsSelectView.setOnClickListener(this);
    }

    /**
     * Rejects only when the trimmed text and the image list are both empty. For example, "   "
     * with no image is refused, while "   " with one uploaded URL is sent with empty content.
     */
    private void submitComment(final View view, List<String> imgUrlList) {
        String content = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content) && (imgUrlList == null || imgUrlList.size() == 0)) {
            ToastUtils.show("未添加评论内容");
            progressDialog.dismiss();
            return;
        }
        JSONObject params = new JSONObject();
        // 鉴权，传入业务分配的字符串
        params.put("accessToken", AppConfig.accessToken);
        // accessToken的生效时间，传入时间戳格式
        params.put("timeStamp", System.currentTimeMillis());
        // 素材的ID
        params.put("sid", sourceId);
        // 素材类型，可传入业务方自定义的字符串
        params.put("stype", sourceCategory);
        // Top-level comments point pid/ptype at the material itself (sid/stype); replies point pid
        // and scid at commentId, with ptype "comment".
        if (!isSecondComment) {
            // 评论ID，一级评论设置pid=sid, ptype=stype
            params.put("pid", sourceId);
            params.put("ptype", sourceCategory);
        } else {
            // 如果是二级评论，则pid需要设置为刚好刚发表的那个一级评论id
            params.put("pid", commentId);
            params.put("ptype", "comment");
            // 被评论的人的id
            params.put("beCommentedId", beCommentedId);
            // 被评论的人的名字
            params.put("beCommentedName", beCommentedName);
            params.put("scid", commentId);
        }

        // 评论内容
        params.put("content", content);
        // 弹评论的来源
        params.put(SOURCE_TYPE_KEY, sourceType);
        // 填写当前评论用户的id
        params.put("doCommentId", ServiceLocator.getService(LoginService.class).getUserId());
        // 填写当前评论用户的名称
        params.put("doCommentName", ServiceLocator.getService(LoginService.class).getNickName());
        // 填写当前评论用户的头像
        params.put("doCommentPortrait", ServiceLocator.getService(LoginService.class).getPortrait());
        // 拓展信息对象，用于接收业务方需要保存的业务参数
        JSONObject others = new JSONObject();
        // others carries title and commentLink; src is added only on the old interface and only
        // when src equals "ugc".
        others.put(TITLE_KEY, title);
        others.put("commentLink", commentLink);
        // The "images" key is omitted entirely when there are no uploaded URLs.
        if (imgUrlList != null && imgUrlList.size() > 0) {
            params.put("images", imgUrlList);
        }
        String url;
        // The old interface also sends isCache and posts to oldCommentUrl; otherwise the body goes
        // to addCommentUrl.
        if (isOldInterface) {
            params.put("isCache", isCache);
            if ("ugc".equals(src)) {
                others.put("src", src);
            }
            url = UrlConfig.oldCommentUrl();
        } else {
            // 发表评论地址，该链接对接的后台接口地址
            url = UrlConfig.addCommentUrl();
        }
        // others is attached as a nested object, and the whole JSONObject is serialized with
        // toString to form the request body.
        params.put("others", others);
        postComment(view, url, params.toString());
    }

    /**
     * Sends the JSON string as a POST body. Both callbacks re-enable the given view and dismiss
     * the progress dialog before handling the outcome.
     */
    private void postComment(final View view, String url, String content) {
        LogUtils.i("http", "url: " + url);
        HttpClient.getInstance().request(HttpClient.POST, url, content, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                view.setEnabled(true);
                progressDialog.dismiss();
                LogUtils.d("TAG", "add comment: " + result);


                // Only code 0 counts as success; any other code shows the server's message, and an
                // unparseable (null) response shows a generic retry toast.
                JSONObject response = JSON.parseObject(result);
                if (response != null) {
                    int code = response.getInteger("code");
                    String message = response.getString("message");
                    if (code == 0) {
                        // The status defaults to "no". The new interface takes data.publishStatus
                        // when present, while the old one uses isCache. Only "yes" gives the plain
                        // success toast; anything else shows the under-review toast.
                        String publishStatus = "no";
                        JSONObject data = response.getJSONObject("data");
                        if (isOldInterface) {
                            publishStatus = NoPicCommentDialog.this.isCache;
                        } else {
                            if (data.containsKey("publishStatus")) {
                                publishStatus = data.getString("publishStatus");
                            }
                        }
                        if ("yes".equals(publishStatus)) {
                            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "评论成功,正在审核中...", Toast.LENGTH_SHORT).show();
                        }
                        // After success, the analytics event is sent and the form is reset in
                        // place: reply mode off, keyboard hidden, text cleared, default hint
                        // restored, image cleared, preview hidden. The listener is notified last.
                        publishCommentEvent();
                        isSecondComment = false;
                        KeyboardUtils.hideSoftInput(getActivity());
                        commentEdit.setText("");
                        commentEdit.setHint(R.string.comment_hint);
                        if (selectedImages != null) {
                            selectedImages.clear();
                        }
                        picLayout.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "评论失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Network or request errors end the same way as failure: the view is re-enabled,
                // the loader is dismissed and a failure toast is shown, with the exception logged.
                view.setEnabled(true);
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
                LogUtils.d("TAG", ex.getMessage());
                ex.printStackTrace();
            }
        });
    }

    /**
     * Keeps a single listener, and a later call replaces it; it may stay null, in which case
     * success just resets the form.
     */
    public void setListener(CommentSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * This override and the three after it call super first, then forward the lifecycle or
     * visibility change to SensorsDataAutoTrackHelper for automatic fragment tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Callback fired once per successful post, after the dialog's form has been reset.
     */
    public interface CommentSuccessListener {
        void onSuccess();
    }
}
