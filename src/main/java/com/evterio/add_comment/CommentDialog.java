/*
 * Shows a bottom-anchored dialog where a signed-in user writes a text comment, optionally attaches
 * one image picked from the gallery, and posts the comment as JSON to a comment endpoint.
 * onCreateView reads the fragment arguments into the target and statistics fields. onClick sends
 * the comment either straight to submitComment or first through uploadPicsAndSubmit, which uploads
 * picPaths and passes the resulting URLs on. postComment sends the request, picks a toast from the
 * publish status, resets the input, reports a statistics event and notifies the CommentCallback.
 * loadingDialog is shown in onClick and dismissed on each completion or failure path.
 */
package com.evterio.add_comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.base.utils.KeyboardUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that one onClick method serves the delete, send and pick buttons
 * wired up in bindViews.
 */
public class CommentDialog extends DialogFragment implements View.OnClickListener{

    private EditText editView;
    private FrameLayout picLayout;
    private ImageView commentPics;
    private ImageView picDelete;
    private ImageView picsSelect;
    private Button commentSend;
    /**
     * Holds at most one local image path, because the gallery allows one pick and each new result
     * clears the list before adding to it. The whole list is handed to the upload service.
     */
    private ArrayList<String> picPaths = new ArrayList<>();

    /**
     * True when replying to an existing comment. It changes the input hint and the pid/ptype
     * fields of the payload, and it is reset to false after a successful post, so a later post
     * from the same dialog targets the source item.
     */
    private boolean isSecondComment;
    /**
     * Selects the old endpoint, adds isCache to the payload, and makes the publish status come
     * from isCache instead of from the response.
     */
    private boolean isOldInterface;
    /**
     * Read from the arguments only when isOldInterface is set, so it stays null otherwise. The
     * success handler compares it with "yes".
     */
    private String isCache;

    private int sourceType;
    private String sourceId;
    private String sourceKind;
    private String title;
    private String commentId;
    private String beCommentedId;
    private String beCommentedName;
    private String circleId;
    private String commentLink;
    private String src;
    private String docCompanyId;
    private String docUserId;
    private String source;
    private String pageId;
    private String docType;
    private String type;
    private String userName;
    private CommentCallback listener;
    private LoadingDialog loadingDialog;

    /**
     * Called only after the server returns code 0, so failed posts are never reported.
     */
    private void postCommentEvent() {
        StatisticsService statisticsService = ServiceLocator.get(StatisticsService.class);
        statisticsService.report(buildCommentEvent());
    }

    /**
     * Copies the argument fields plus the current user id. Fields absent from the arguments stay
     * null in the event.
     */
    private StatisticsParams buildCommentEvent() {
        StatisticsParams statisticsParams = new StatisticsParams();
        statisticsParams.docId = sourceId;
        statisticsParams.source = source;
        LoginService loginService = ServiceLocator.get(LoginService.class);
        statisticsParams.userId = loginService.getUserId();
        statisticsParams.companyId = docCompanyId;
        statisticsParams.docType = docType;
        statisticsParams.type = type;
        statisticsParams.pageId = pageId;
        statisticsParams.docUserId = docUserId;
        statisticsParams.userName = userName;
        return statisticsParams;
    }

    /**
     * Used both as the argument key and as the JSON key in the request body.
     */
    private static final String sourceTypeKey = "sourceType";
    private static final String titleKey = "title";
    // 图片选择请求码
    private static final int CHOOSE_REQUEST = 188;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK gallery result is handled. A cancelled pick leaves the current picture
        // and picPaths untouched.
        super.onActivityResult(requestCode, resultCode, data);
        String path = "";
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 图片选择
                case CHOOSE_REQUEST:
                    if (picPaths != null) {
                        // Cleared before adding, so a new pick replaces the old one instead of
                        // adding a second image.
                        picPaths.clear();
                    }
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.get(0) != null && !TextUtils.isEmpty(selectList.get(0).getPath())) {
                        path = selectList.get(0).getPath();
                    } else {
                        path = "";
                    }
                    // An empty path hides the preview panel, and picPaths stays empty, so send
                    // then takes the text-only route. Example: picking a file with path "/a.jpg"
                    // gives picPaths = ["/a.jpg"] and shows the panel.
                    if (!TextUtils.isEmpty(path)) {
                        // The keyboard is reopened after the same 100 ms delay used in onStart.
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showKeyboard(editView);
                            }
                        }, 100);

                        picLayout.setVisibility(View.VISIBLE);
                        if (picPaths != null) {
                            picPaths.add(path);
                        }
                        // Shows the picked file in the preview, with default_img as the
                        // placeholder.
                        ImageLoader.loadImage(commentPics, path, R.drawable.default_img);
                    } else {
                        picLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // Removing the picture empties picPaths, so the next send skips the upload step.
        if (id == R.id.picDelete) {
            if (picPaths != null) {
                picPaths.clear();
            }
            picLayout.setVisibility(View.GONE);
            ImageLoader.loadImage(commentPics, "", R.drawable.default_img);
        } else if (id == R.id.commentSend) {
            LoginService loginService = ServiceLocator.get(LoginService.class);
            // A signed-out user is sent to login. The loading dialog is not shown, and the typed
            // text and picture stay in place.
            if(!loginService.isLogin()) {
                ActivityRouter.startLogin(v.getContext());
            } else {
                // The loading dialog is not cancelable, so it stays up until the empty-content
                // branch, the upload failure callback or a postComment callback dismisses it.
                loadingDialog.show();
                // With a picture, the upload runs first and its URLs then reach submitComment;
                // without one, submitComment gets null.
                if (picPaths != null && picPaths.size() > 0) {
                    uploadPicsAndSubmit(v);
                } else {
                    submitComment(v, null);
                }
            }
        } else if (id == R.id.picsSelect) {
            // Opens the image-only gallery limited to one selection. The result comes back through
            // onActivityResult with CHOOSE_REQUEST.
            PictureSelector.create(CommentDialog.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .forResult(CHOOSE_REQUEST);
        }
        // Runs after every branch, so each click is tracked whichever button it was.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.CommentDialogTheme);

        // Created here, before any view exists, and shared by onClick and by the upload and
        // request callbacks.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.setLoadingText("发布中...");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_comment_edit_bottom_layout, container, false);
        // The arguments are read before the views are bound, so every field is filled by the time
        // onStart and onClick use it.
        readArguments();
        bindViews(view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Forwards each dismissal to the listener, if one is set.
        super.onDismiss(dialog);
        if(listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and then only the
        // keyboard step below runs.
        if (dialog != null) {
            // 设置页面铺满屏幕居下
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // 弹出软键盘
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSecondComment) {
                    editView.setHint("回复：" + beCommentedName);
                }
                KeyboardUtils.showKeyboard(editView);
            }
        }, 100);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    private void readArguments() {
        // With no arguments, every field keeps its default: sourceType 0, both flags false, all
        // strings null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sourceId = bundle.getString("sid");
            sourceKind = bundle.getString("stype");
            isSecondComment = bundle.getBoolean("secondComment");
            isOldInterface = bundle.getBoolean("oldInterface");
            // These two lines only log. The "123" default appears only in the log; the title field
            // below is read without a default.
            LogUtils.info("devlog", "------sourceType" + bundle.containsKey(sourceTypeKey) + ", ----------" + bundle.getInt(sourceTypeKey, 0));
            LogUtils.info("devlog", "------title" + bundle.containsKey(titleKey) + ", ----------" + bundle.getString(titleKey, "123"));

            sourceType = bundle.getInt(sourceTypeKey, 0);
            // The reply target fields are read only in reply mode and stay null otherwise.
            if (isSecondComment) {
                commentId = bundle.getString("commentId");
                beCommentedId = bundle.getString("beCommentedId");
                beCommentedName = bundle.getString("beCommentedName");
            }
            if(isOldInterface) {
                isCache = bundle.getString("isCache");
            }
            title = bundle.getString(titleKey);
            circleId = bundle.getString("circleId");
            commentLink = bundle.getString("commentLink");
            src = bundle.getString("src");
            docCompanyId = bundle.getString("docCompanyId");
            docUserId  = bundle.getString("docUserId");
            source  = bundle.getString("source");
            pageId  = bundle.getString("pageId");
            docType  = bundle.getString("docType");
            type  = bundle.getString("type");
            userName  = bundle.getString("userName");
        }
    }

    public static CommentDialog newInstance(Bundle bundle) {
        CommentDialog fragment = new CommentDialog();
        // Passes the bundle in as the fragment arguments, which readArguments then reads when the
        // view is created.
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindViews(View view) {
        editView = (EditText) view.findViewById(R.id.editview2);
        picLayout = (FrameLayout) view.findViewById(R.id.picLayout);
        commentPics = (ImageView) view.findViewById(R.id.commentPics);
        picDelete = (ImageView) view.findViewById(R.id.picDelete);
        picsSelect = (ImageView) view.findViewById(R.id.picsSelect);
        commentSend = (Button) view.findViewById(R.id.commentSend);

        picDelete.setOnClickListener(this);
        commentSend.setOnClickListener(this);
        picsSelect.setOnClickListener(this);
    }

    /**
     * Sets the callback on the service before starting the upload, so the result comes back here.
     * On success the uploaded URLs go to submitComment; on failure the loading dialog closes with
     * a failure toast and nothing is posted.
     */
    private void uploadPicsAndSubmit(final View view) {
        IUpload iUpload = ServiceLocator.get(IUpload.class);
        iUpload.setUploadCallback(new IUpload.UploadCallback() {
            @Override
            public void onSuccess(IUpload.SrcType type, List<String> successUrls) {
                submitComment(view, successUrls);
            }

            @Override
            public void onFailure(IUpload.SrcType type, String path) {
                loadingDialog.dismiss();
                ToastUtils.show("评论失败");
            }
        });
        iUpload.upload(IUpload.SrcType.IMAGE, picPaths);
    }

    private void submitComment(final View view, List<String> successUrls) {
        // A comment counts as non-empty if its trimmed text is non-empty or at least one image URL
        // exists. Example: "   " with no picture becomes "" and ends in the empty-content toast.
        String content = editView.getText().toString().trim();
        if (!TextUtils.isEmpty(content)
                || (successUrls != null && successUrls.size() != 0)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accessToken", AppConfig.accessToken);
            jsonObject.put("timeStamp", System.currentTimeMillis());
            jsonObject.put("sid", sourceId);
            jsonObject.put("stype", sourceKind);
            // A top-level comment uses the source as its parent. A reply uses commentId as pid
            // with ptype "comment", and it also carries the replied-to user.
            if (!isSecondComment) {
                jsonObject.put("pid", sourceId);
                jsonObject.put("ptype", sourceKind);
            } else {
                jsonObject.put("pid", commentId);
                jsonObject.put("beCommentedId", beCommentedId);
                jsonObject.put("beCommentedName", beCommentedName);
                jsonObject.put("ptype", "comment");
            }
            jsonObject.put("content", content);
            jsonObject.put(sourceTypeKey, sourceType);
            LoginService loginService = ServiceLocator.get(LoginService.class);
            // The commenter's id, name and portrait come from the login service at send time.
            jsonObject.put("doCommentId", loginService.getUserId());
            jsonObject.put("doCommentName", loginService.getUserName());
            jsonObject.put("doCommentPortrait", loginService.getUserPortrait());

            // The nested "others" object carries the title and commentLink. On the old interface
            // it also carries src, but only when src is "ugc".
            JSONObject othersJSON = new JSONObject();
            othersJSON.put(titleKey, title);
            othersJSON.put("commentLink", commentLink);
            if (successUrls != null && successUrls.size() > 0) {
                // Added only when the upload returned URLs, so a text-only comment has no "images"
                // key.
                jsonObject.put("images", successUrls);
            }

            // isOldInterface decides the endpoint and whether isCache is sent.
            String url;
            if (isOldInterface) {
                jsonObject.put("isCache", isCache);
                if("ugc".equals(src)) {
                    othersJSON.put("src", src);
                }
                url = UrlConfig.addCommentOldUrl();
            } else {
                url = UrlConfig.addCommentUrl();
            }
            jsonObject.put("others", othersJSON);
            postComment(view, url, jsonObject.toString());

        } else {
            ToastUtils.show("未添加评论内容");
            loadingDialog.dismiss();
        }
    }

    /**
     * Sends the JSON string by POST. Both callbacks re-enable the view and dismiss the loading
     * dialog before anything else.
     */
    private void postComment(final View view, String url, String params) {
        LogUtils.debug("http", "url: " + url);
        HttpClient.getInstance().request(HttpClient.POST,
                url, params,
                new HttpCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        view.setEnabled(true);
                        loadingDialog.dismiss();
                        LogUtils.info("TAG", "add comment: " + result);
                        // A result that cannot be parsed into an object shows the generic failure
                        // toast. A non-zero code shows the server's message instead.
                        JSONObject resultObj = JSON.parseObject(result);
                        if (resultObj != null) {
                            int code = resultObj.getInteger("code");
                            String message = resultObj.getString("message");
                            if (code == 0) {
                                JSONObject jsonObject = resultObj.getJSONObject("data");
                                // Starts at "no". The old interface takes isCache, and the new one
                                // reads data.publishStatus when it is present. Only "yes" gives
                                // the plain success toast; any other value shows the under-review
                                // toast. Example: data {"publishStatus":"yes"} shows the plain
                                // success toast.
                                String publishStatus = "no";
                                if (isOldInterface) {
                                    publishStatus = isCache;
                                } else {
                                    if (jsonObject.containsKey("publishStatus")) {
                                        publishStatus = jsonObject.getString("publishStatus");
                                    }
                                }
                                if ("yes".equals(publishStatus)) {
                                    Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "评论成功,正在审核中...", Toast.LENGTH_SHORT).show();
                                }
                                // After success the dialog stays open but is reset: an event is
                                // reported, reply mode ends, the keyboard hides, text and picture
                                // are cleared, the default hint returns, and then the listener is
                                // told.
                                postCommentEvent();
                                isSecondComment = false;
                                KeyboardUtils.hideKeyboard(getActivity());
                                editView.setText("");
                                editView.setHint(R.string.comment_hint);

                                if (picPaths != null) {
                                    picPaths.clear();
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
                    public void onError(Throwable error) {
                        view.setEnabled(true);
                        loadingDialog.dismiss();
                        Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
                        LogUtils.info("TAG", error.getMessage());
                        error.printStackTrace();
                    }
                });
    }

    /**
     * onDismiss fires on every dialog dismissal. onSuccess fires only after a code 0 response,
     * once the input has been reset.
     */
    public interface CommentCallback {
        void onDismiss();
        void onSuccess();
    }

    public void setCommentListener(CommentCallback listener) {
        // Holds a single listener; a later call replaces the earlier one, and null turns the
        // notifications off.
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each of these lifecycle overrides calls super first and then passes the event to the
        // analytics helper for fragment tracking.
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
}
