/*
 * Composes a post from text with a live length counter, up to nine images or one video picked
 * through PictureSelector, and, for word-type posts, the device address. The arguments set the
 * mode. A non-empty WORD_TYPE is a regular post that also requests action info and starts
 * location. Otherwise TYPE 0, 1 or any other value picks a comment variant with its own fields and
 * limits. Picker results come back through the host activity into handleActivityResult, which
 * fills selectedMedia and the grid adapter. The submit button builds a PublishInfo from this
 * state, passes it to the publish service and closes the screen.
 */
package com.evterio.ugc.createugc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.location.helper.LocationHelper;
import com.evterio.base.location.helper.LocationCallback;
import com.evterio.base.config.AppConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.model.PublishInfo;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.publish.PublishTypeProvider;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.ugc.R;
import com.evterio.ugc.api.UrlProvider;
import com.evterio.base.utils.imageShower.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class UgcCreateFragment extends Fragment implements UploadImageAdapter.AddMoreListener {
    private RecyclerView recyclerView;
    private UploadImageAdapter adapter;
    /**
     * The latest picker result, replaced whole on each result. It is also passed back to the
     * picker as its preselection, so earlier choices open already selected.
     */
    private List<LocalMedia> selectedMedia;
    private EditText contentEdit;
    private TextView contentLengthText;
    private LinearLayout locationLayout;
    private TextView locationText;
    /**
     * Stays null unless a location fix succeeds. publish copies it into PublishInfo as is.
     */
    private String locationAddress;

    private String wordType;
    private String pageType;

    /**
     * Read from the arguments only in the comment branch of onCreateView. For word-type posts it
     * keeps the default 0, so the counter there treats those posts as short.
     */
    private int type;//0：用于评论类型评论
    private String commentId;
    private String commentTitle;
    private String parentId;
    private String userId;
    private String commentType;
    private String isCache;
    private String namePinyin;

    private static final String wordTypeKey = "WORD_TYPE";
    private static final String pageTypeKey = "PAGE_TYPE";

    /**
     * Only the newInstance factories and onCreateView use these keys. The host activity reads its
     * own intent keys and passes the values in through newInstance.
     */
    private static final String commentIdKey = "COMMONT_ID";
    private static final String commentTitleKey = "COMMONT_TITLE";
    private static final String commentParentIdKey = "COMMONT_PARENT_ID";
    private static final String userIdKey = "USER_ID";
    private static final String commentTypeKey = "COMMENT_TYPE";
    private static final String isCacheKey = "IS_CACHE";
    private static final String typeKey = "TYPE";
    private static final String namePinyinKey = "NAME_PINYIN";


    /**
     * The counter shows this limit in every mode except type 2. Its LengthFilter is installed only
     * in the comment branch, so word-type posts show "/300" with no filter applied.
     */
    public static final int maxContentLength = 300;
    public static final int maxLongContentLength = 2000;

    private ActionSheetDialog materialDialog;
    /**
     * Crop width and height given to the picker for both images and video.
     */
    private int imageSize = 200;

    /**
     * Sends a POST with the current access token, a millisecond timestamp and wordType as actionId
     * to the URL built from pageType. The call is asynchronous. On response code 0 it stores
     * data.userId in the process-wide AppConfig.userId. Any other outcome is only logged.
     */
    private void requestActionInfo() {
        String url = UrlProvider.getActionInfoUrl(pageType);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", AppConfig.accessToken);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("actionId", wordType);

        LogUtils.debug("http", "url: " + url);
        // keep the access token out of the log
        JSONObject logParams = JSON.parseObject(jsonObject.toJSONString());
        logParams.put("accessToken", "***");
        LogUtils.debug("http", "params: " + logParams.toJSONString());
        // The request body is built from the original, unmasked jsonObject.
        HttpClient.getInstance().request(HttpClient.POST, url, jsonObject.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.debug("TAG", "getActionInfo data----" + data);
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject != null) {
                    int errcode = jsonObject.getInteger("code");
                    if (errcode == 0) {
                        // Writes a global value that nothing in this class reads back. Other code
                        // consumes it.
                        AppConfig.userId = jsonObject.getJSONObject("data").getString("userId");
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtils.debug("TAG", "接口 getActionInfo error----" + error.getMessage());
                error.printStackTrace();
            }
        });
    }

    /**
     * Trimmed content that is empty or only whitespace stops with a toast, and nothing is
     * published. Otherwise it builds PublishInfo from the fields set in onCreateView, the location
     * and selectedMedia. It passes the result to the publish service and finishes the activity.
     */
    private void publish() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("内容不能为空");
            return;
        }
        List<String> list = new ArrayList<>();
        PublishInfo publishInfo = new PublishInfo();
        // These title and avatar defaults apply in every mode. Type 0 replaces the title with the
        // commented item's title below.
        publishInfo.setTitle(ServiceLocator.getService(LoginService.class).getNickName());
        publishInfo.setImgPath(ServiceLocator.getService(LoginService.class).getHeadUrl());
        publishInfo.setContent(content);
        publishInfo.setContentHtml(content);
        publishInfo.setLocationAddress(locationAddress);
        // Comment modes map type 0 to publish type 1, type 1 to 2, and any other value to 3, so a
        // type of 5 publishes as 3. Word-type posts carry src and pageType instead.
        if (TextUtils.isEmpty(wordType)) {
            if (type == 0) {
                publishInfo.setTitle(commentTitle);
                publishInfo.setId(commentId);
                publishInfo.setParentId(parentId);
                publishInfo.setPublishType(1);
                publishInfo.setUserId(userId);
                publishInfo.setCommentType(commentType);
            } else if (type == 1) {
                publishInfo.setModuleNamePinyin(namePinyin);
                publishInfo.setId(commentId);
                publishInfo.setIsCache(isCache);
                publishInfo.setPublishType(2);
            } else {
                publishInfo.setId(commentId);
                publishInfo.setIsCache(isCache);
                publishInfo.setPublishType(3);
            }
        } else {
            publishInfo.setSrc(wordType);
            publishInfo.setPageType(pageType);
        }
        
        // The media type is set per item, so the last item decides it. Each picker request returns
        // one kind: request 1 gives images, request 2 gives a single video. For example, one mp4
        // gives VIDEO, videoLocalPath set and a source list of one path. With no media, the type
        // is left at PublishInfo's default and source is empty.
        if (selectedMedia != null && selectedMedia.size() > 0) {
            for (LocalMedia localMedia : selectedMedia) {
                if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                    publishInfo.setType(PublishInfo.PublishType.VIDEO);
                    publishInfo.setVideoLocalPath(localMedia.getPath());
                } else {
                    publishInfo.setType(PublishInfo.PublishType.IMAGES);
                }
                list.add(localMedia.getPath());
            }
        }

        publishInfo.setSource(list);
        ServiceLocator.getService(PublishTypeProvider.class).publish(publishInfo);
        // Finishing right after the hand-off returns to the list screen, whose onResume can then
        // attach its progress strip to this publish.
        getActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feugc_fragment_create_layout, container, false);
        // Both init calls must run before the argument branch below, because initRecyclerView
        // binds contentEdit, contentLengthText and locationLayout, which that branch configures.
        initToolbar(view);
        initRecyclerView(view);
        wordType = getArguments().getString(wordTypeKey);
        pageType = getArguments().getString(pageTypeKey);
        // Comment modes hide location and cap input at maxContentLength. Type 2 then sets the
        // counter to maxLongContentLength and the filter to 3000 characters. The word-type mode
        // installs no filter and starts the action-info request and the location lookup instead.
        if (TextUtils.isEmpty(wordType)) {
            locationLayout.setVisibility(View.GONE);
            type = getArguments().getInt(typeKey);
            commentId = getArguments().getString(commentIdKey);
            contentLengthText.setText("0/" + maxContentLength);
            contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContentLength)});
            if (type == 0) {
                commentTitle = getArguments().getString(commentTitleKey);
                parentId = getArguments().getString(commentParentIdKey);
                userId = getArguments().getString(userIdKey);
                commentType = getArguments().getString(commentTypeKey);
            } else if (type == 1) {
                isCache = getArguments().getString(isCacheKey);
                namePinyin = getArguments().getString(namePinyinKey);
            } else {
                contentLengthText.setText("0/" + maxLongContentLength);
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3000)});
                isCache = getArguments().getString(isCacheKey);
            }
        } else {
            requestActionInfo();
            requestLocation();
        }
        return view;
    }

    @Override
    public void onAddMore() {
        if (TextUtils.isEmpty(wordType) && type == 0) {
            materialDialog = new ActionSheetDialog.ActionDialogBuilder(getActivity())
                    .setTitle("添加素材")
                    .addItem("图片", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            materialDialog.dismiss();
                            // Started with the activity, so the result arrives in
                            // UgcCreateActivity.onActivityResult, which forwards it to
                            // handleActivityResult here.
                            PictureSelector.create(getActivity())
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(9)
                                    .cropWH(imageSize, imageSize)
                                    .selectionMedia(selectedMedia)
                                    .forResult(1);
                        }
                    })
                    .build();
            materialDialog.show();
        } else {
            materialDialog = new ActionSheetDialog.ActionDialogBuilder(getActivity())
                    .setTitle("添加素材")
                    .addItem("图片", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            materialDialog.dismiss();
                            PictureSelector.create(getActivity())
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(9)
                                    .cropWH(imageSize, imageSize)
                                    .selectionMedia(selectedMedia)
                                    .forResult(1);
                        }
                    })
                    .addItem("短视频", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            materialDialog.dismiss();
                            // Limited to one video, so the result handling below can treat the
                            // last path as the only one.
                            PictureSelector.create(getActivity())
                                    .openGallery(PictureMimeType.ofVideo())
                                    .maxSelectNum(1)
                                    .cropWH(imageSize, imageSize)
                                    .selectionMedia(selectedMedia)
                                    .videoMaxSecond(60)
                                    .videoMinSecond(2)
                                    .recordVideoSecond(60)
                                    .forResult(2);
                        }
                    })
                    .build();
            materialDialog.show();
        }
    }

    /**
     * Success is error code 0, which fills both locationAddress, used by publish, and the visible
     * label. Code 12 shows a toast. onLocationFailed and any other code do nothing, which leaves
     * locationAddress null and the label unchanged.
     */
    public void requestLocation() {
        LocationHelper.startLocation(getActivity(), new LocationCallback() {
            @Override
            public void onLocationFailed(int status) {

            }

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    locationAddress = aMapLocation.getAddress();
                    locationText.setText(locationAddress);
                } else {
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 12) {
                        ToastUtils.show("请先打开位置权限！");
                    }
                }

            }
        });
    }

    /**
     * Binds the editor views as well as the three-column media grid, so it has to run before
     * anything uses contentEdit or the location views.
     */
    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UploadImageAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        contentEdit = view.findViewById(R.id.contentEdit);
        contentLengthText = view.findViewById(R.id.contentLength);
        locationLayout = view.findViewById(R.id.locationLayout);
        locationText = view.findViewById(R.id.location);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // Counts raw characters, including whitespace that publish later trims. For
                // example, 15 typed characters show "15/2000" for type 2 and "15/300" in every
                // other mode, word-type posts included.
                if (type == 2) {
                    contentLengthText.setText(str.length() + "/" + maxLongContentLength);
                } else {
                    contentLengthText.setText(str.length() + "/" + maxContentLength);
                }
            }
        });

    }

    /**
     * Arguments for a regular post. Every comment key stays unset; onCreateView reads those keys
     * only when wordType is empty.
     */
    public static UgcCreateFragment newInstance(String wordType, String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString(wordTypeKey, wordType);
        bundle.putString(pageTypeKey, pageType);
        UgcCreateFragment fragment = new UgcCreateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Arguments for the comment modes. PAGE_TYPE is not stored, so pageType is null here, and
     * publish uses it only for word-type posts.
     */
    public static UgcCreateFragment newInstance(String wordType, String commentId, String commentTitle, String parentId, int type, String userId, String commentType, String isCache, String namePinyin) {
        Bundle bundle = new Bundle();
        bundle.putString(wordTypeKey, wordType);
        bundle.putString(commentIdKey, commentId);
        bundle.putString(commentTitleKey, commentTitle);
        bundle.putString(commentParentIdKey, parentId);
        bundle.putString(userIdKey, userId);
        bundle.putString(commentTypeKey, commentType);
        bundle.putString(isCacheKey, isCache);
        bundle.putInt(typeKey, type);
        bundle.putString(namePinyinKey, namePinyin);
        UgcCreateFragment fragment = new UgcCreateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    private void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getActivity().getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText("我要发言");
        TextView rightTextView = view.findViewById(R.id.rightText);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("提交");
        // Login is checked on each tap. A logged-out user is sent to login while the draft stays
        // on screen, so submitting again after login publishes it.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ServiceLocator.getService(LoginService.class).isLogin()) {
                    publish();
                } else {
                    ActivityRouter.startLogin(view.getContext());
                }
            }
        });
    }

    /**
     * Ignores any result other than RESULT_OK. Code 1 replaces the selection with the chosen
     * images and sets the grid limit to nine. Code 2 accepts the video only when its path ends
     * with "mp4". Otherwise it shows the extension in a toast and clears both the selection and
     * the grid. For example, "/sdcard/a.mov" gives format "mov".
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    adapter.setMaxImageCount(9);
                    adapter.setImages(selectedMedia);
                    adapter.notifyDataSetChanged();
                    LogUtils.info("TAG", "onActivityResult:" + selectedMedia.size());
                    break;
                case 2:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    String path = "";
                    if (selectedMedia != null && selectedMedia.size() > 0) {
                        // Keeps the last path. With maxSelectNum(1) that is the single video.
                        for (LocalMedia localMedia : selectedMedia) {
                            path = localMedia.getPath();
                        }
                    }
                    // An empty path means nothing was picked. It goes to the accepting branch and
                    // shows an empty grid limited to one. The suffix test is case-sensitive, so
                    // "a.MP4" is refused with format "MP4".
                    if (!TextUtils.isEmpty(path) && !path.endsWith("mp4")) {
                        String format = path.substring(path.lastIndexOf(".") + 1, path.length());
                        ToastUtils.show("暂不支持." + format + "格式视频");
                        selectedMedia.clear();
                        adapter.setImages(selectedMedia);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.setMaxImageCount(1);
                        adapter.setImages(selectedMedia);
                        adapter.notifyDataSetChanged();
                    }
                    LogUtils.info("TAG", "onActivityResult:" + selectedMedia.size());
                    break;
            }
        }
    }
}
