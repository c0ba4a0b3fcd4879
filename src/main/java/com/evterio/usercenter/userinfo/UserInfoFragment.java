/*
 * Shows and edits the logged-in user's profile. onCreateView binds the views, fills them from
 * LoginService's local values, and then fetchUserInfo asks the server, whose checkState decides
 * between review mode with the pending server values and saving the data and redrawing. Taps open
 * ModifyUserInfoActivity or the picture selector with request codes. handleActivityResult turns
 * their results into pending edits held in headUrl, newName and newDesc, and a picked image is
 * first uploaded through IUpload. saveChanges sends these edits through updateUserInfo only when
 * one differs from LoginService's value, and a success code writes them into UserInfoStore.
 */
package com.evterio.usercenter.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.common.FollowManager;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.storage.user.UserInfoStore;
import com.evterio.base.model.UserInfo;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.ui.dialog.LoadingDialog;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.roundedimageview.RoundedImageView;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.router.Router;
import com.evterio.usercenter.R;
import com.evterio.usercenter.api.UserInfoApi;
import com.evterio.usercenter.modify.ModifyType;
import com.evterio.usercenter.modify.ModifyUserInfoActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * handleActivityResult is public rather than an onActivityResult override, so screen results reach
 * it only when a caller passes them in.
 */
public class UserInfoFragment extends Fragment implements View.OnClickListener {

    /**
     * The request codes must differ so handleActivityResult can tell the results apart. Birthday,
     * sex, phone, bind and email all share REQUEST_MODIFY, which only triggers a redraw.
     */
    private static final int REQUEST_NICKNAME = 0x1111;
    private static final int REQUEST_DESC = 0x2222;
    private static final int REQUEST_MODIFY = 0x3333;

    private ImageView backButton;
    private Button logoutButton;
    private LinearLayout headLayout;
    private LinearLayout nicknameLayout;
    private LinearLayout sexLayout;
    private LinearLayout phoneLayout;
    private LinearLayout emailLayout;
    private LinearLayout bindLayout;
    private LinearLayout birthdayLayout;
    private LinearLayout descLayout;
    private LinearLayout logoffLayout;
    private RoundedImageView headImage;
    private TextView nicknameText;
    private TextView phoneText;
    private TextView sexText;
    private TextView emailText;
    private TextView birthdayText;
    private TextView descText;
    private TextView saveButton;
    private TextView headStatusText;
    private TextView nameStatusText;
    private TextView descStatusText;
    private LoadingDialog progressDialog;
    private TextView logoutText;

    private String logTag = "UserInfoFragment";
    /**
     * Passed to the picture selector as both crop width and crop height, so the crop is square.
     */
    private int imageSize = 200;
    /**
     * Pending edits. An empty string means no edit, and saveChanges then uses the LoginService
     * value for that field.
     */
    private String headUrl = "";
    private String newName = "";
    private String newDesc = "";

    /**
     * Creates the fragment with an empty arguments bundle, since the fragment reads no arguments.
     */
    public static UserInfoFragment newInstance() {
        Bundle args = new Bundle();
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Redraws every profile field from LoginService's values. The head image shows
     * R.drawable.user_head while loading or when there is no thumbnail.
     */
    private void refreshUserInfo() {
        nicknameText.setText(ServiceLocator.get(LoginService.class).getNickName());
        birthdayText.setText(ServiceLocator.get(LoginService.class).getBirthday());
        sexText.setText(ServiceLocator.get(LoginService.class).getSex());
        emailText.setText(ServiceLocator.get(LoginService.class).getEmail());
        phoneText.setText(ServiceLocator.get(LoginService.class).getPhone());
        descText.setText(ServiceLocator.get(LoginService.class).getUserDesc());
        ImageLoader.loadImage(headImage, ServiceLocator.get(LoginService.class).getThumbnail(), R.drawable.user_head);
    }

    /**
     * The parameter is the local image path, while the field of the same name gets the uploaded
     * URL. The listener is registered on the shared IUpload service before upload is called, so
     * the result of this upload reaches this fragment.
     */
    private void uploadHeadImage(String headUrl) {

        List<String> images = new ArrayList<>();
        images.add(headUrl);
        ServiceLocator.get(IUpload.class).setUploadListener(new IUpload.UploadListener() {
            @Override
            public void onSuccessList(IUpload.SrcType srcType, List<String> list) {
                // Only the first returned URL is used. Storing it in headUrl is what lets
                // saveChanges detect a new head image.
                if (list != null && list.size() > 0) {
                    String head = list.get(0);
                    UserInfoFragment.this.headUrl = head;
                    ImageLoader.loadImage(headImage, UserInfoFragment.this.headUrl, R.drawable.user_head);
                }
            }

            @Override
            public void onFailure(IUpload.SrcType srcType, String msg) {
                LogUtils.error(logTag, "upload head pic error, msg:  " + msg);
                // Clearing headUrl makes saveChanges treat the head as unchanged and send the
                // current thumbnail.
                UserInfoFragment.this.headUrl = "";
            }
        });
        ServiceLocator.get(IUpload.class).upload(IUpload.SrcType.IMAGE, images);
    }

    /**
     * While the profile is under review the status hints are shown and the
     * head, nickname and description entries cannot be edited.
     */
    private void setUnderReview(boolean underReview) {
        // Turning clickable off stops taps on these rows while their listeners stay attached, so
        // turning review mode off enables them again.
        if (underReview) {
            headStatusText.setVisibility(View.VISIBLE);
            nameStatusText.setVisibility(View.VISIBLE);
            descStatusText.setVisibility(View.VISIBLE);
            headLayout.setClickable(false);
            nicknameLayout.setClickable(false);
            descLayout.setClickable(false);
        } else {
            headStatusText.setVisibility(View.GONE);
            nameStatusText.setVisibility(View.GONE);
            descStatusText.setVisibility(View.GONE);
            headLayout.setClickable(true);
            nicknameLayout.setClickable(true);
            descLayout.setClickable(true);
        }
    }

    /**
     * For each of the three fields, the pending value is sent if it is non-empty and differs from
     * LoginService's value, otherwise the current value is sent, so the request always carries all
     * three. For example, with newName "A", a current name "B", an empty headUrl and newDesc equal
     * to the current text, only changed2 is true and the request sends "A" with the current
     * thumbnail and description.
     */
    private void saveChanges() {
        boolean changed1 = false, changed2 = false, changed3 = false;
        String head = "", name = "", desc = "";
        if (!TextUtils.isEmpty(headUrl) && !headUrl.equals(ServiceLocator.get(LoginService.class).getThumbnail())) {
            head = headUrl;
            changed1 = true;
        } else {
            head = ServiceLocator.get(LoginService.class).getThumbnail();
        }
        if (!TextUtils.isEmpty(newName) && !newName.equals(ServiceLocator.get(LoginService.class).getNickName())) {
            name = newName;
            changed2 = true;
        } else {
            name = ServiceLocator.get(LoginService.class).getNickName();
        }
        if (!TextUtils.isEmpty(newDesc) && !newDesc.equals(ServiceLocator.get(LoginService.class).getUserDesc())) {
            desc = newDesc;
            changed3 = true;
        } else {
            desc = ServiceLocator.get(LoginService.class).getUserDesc();
        }

        // With no change there is no dialog and no request. The dialog shown here is dismissed by
        // both updateUserInfo callbacks.
        if (changed1 || changed2 || changed3) {
            progressDialog.show();
            updateUserInfo(head, name, desc);
        }
    }

    /**
     * GETs the profile for the current user id. A checkState of 0 enters review mode and shows the
     * server's head, name and description without storing them. A checkState of -1 only leaves
     * review mode. Any other value leaves review mode, saves the response to UserInfoStore and
     * then redraws from LoginService.
     */
    private void fetchUserInfo() {
        String queryUrl = UserInfoApi.queryFansByIdUrl();
        Map<String, String> params = new HashMap<>();
        params.put("id", ServiceLocator.get(LoginService.class).getUserId());
        HttpClient.getInstance().request(HttpClient.GET, queryUrl, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.debug("TAG", "/queryFansById success: " + result);
                UserInfo userInfo = JSON.parseObject(result, UserInfo.class);
                // Returns silently when parsing gives null, the code is non-zero, or the data is
                // missing, so the screen keeps its local values.
                if (userInfo == null || userInfo.getCode() != 0 || userInfo.getData() == null) {
                    return;
                }
                if (userInfo.getData().getCheckState() == 0) {
                    setUnderReview(true);
                    ImageLoader.loadImage(headImage, userInfo.getData().getThumbnail(), R.drawable.user_head);
                    nicknameText.setText(userInfo.getData().getName());
                    descText.setText(userInfo.getData().getUserDesc());
                } else if (userInfo.getData().getCheckState() == -1) {
                    setUnderReview(false);
                } else {
                    setUnderReview(false);
                    UserInfoStore.save(userInfo);
                    refreshUserInfo();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and the fields keep the values from refreshUserInfo.
                LogUtils.debug("TAG", "/queryFansById error: " + e.getMessage());
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so during a save only the updateUserInfo callbacks close it.
     * Because it is created here, this must run before any saveChanges call.
     */
    private void initProgressDialog() {
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setMessage("正在保存...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        if (view.getId() == R.id.back) {
            getActivity().finish();
        } else if (view.getId() == R.id.loginoff) {
            // Logging out marks the follow data for refresh, clears the stored user info, logs out
            // through LoginService and then closes the screen.
            FollowManager.getInstance().setNeedRefresh(true);
            UserInfoStore.clear();
            ServiceLocator.get(LoginService.class).logout();
            getActivity().finish();
        } else if (view.getId() == R.id.birthday_layout) {
            ModifyUserInfoActivity.start(getActivity(), ModifyType.BIRTHDAY, ServiceLocator.get(LoginService.class).getBirthday(), REQUEST_MODIFY);
        } else if (view.getId() == R.id.nickname_layout) {
            ModifyUserInfoActivity.start(getActivity(), ModifyType.NICKNAME, ServiceLocator.get(LoginService.class).getNickName(), REQUEST_NICKNAME);
        } else if (view.getId() == R.id.sex_layout) {
            ModifyUserInfoActivity.start(getActivity(), ModifyType.SEX, ServiceLocator.get(LoginService.class).getSex(), REQUEST_MODIFY);
        } else if (view.getId() == R.id.phone_layout) {
            // Unlike the other entries, the phone entry passes the text currently on screen
            // instead of a LoginService value.
            ModifyUserInfoActivity.start(getActivity(), ModifyType.PHONE, phoneText.getText().toString(), REQUEST_MODIFY);
        } else if (view.getId() == R.id.bind_layout) {
            ModifyUserInfoActivity.start(getActivity(), ModifyType.BIND, "", REQUEST_MODIFY);
        } else if (view.getId() == R.id.email_layout) {
            ModifyUserInfoActivity.start(getActivity(), ModifyType.EMAIL, ServiceLocator.get(LoginService.class).getEmail(), REQUEST_MODIFY);
        } else if (view.getId() == R.id.desc_layout) {
            ModifyUserInfoActivity.start(getActivity(), ModifyType.DESC, ServiceLocator.get(LoginService.class).getUserDesc(), REQUEST_DESC);
        }else if (view.getId() == R.id.headLayout) {
            // Opens an image-only gallery that allows one pick and a square crop. Request code 188
            // must match the case in handleActivityResult.
            PictureSelector.create(getActivity())
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .cropWH(imageSize, imageSize)
                    .forResult(188);
        }else if (view.getId() == R.id.logoff_layout) {
            // the logoff entry has no action here
        } else if (view.getId() == R.id.save) {
            saveChanges();
        }
        else if (view.getId() == R.id.tv_logout){
            // The "page" extra set to 3 is passed as it stands to Router.navigate.
            Bundle bundle = new Bundle();
            bundle.putInt("page", 3);
            Router.navigate(view.getContext(), bundle);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is returned unattached and the fragment manager adds it to the container.
        View view = inflater.inflate(R.layout.uc_fragment_userinfo, container, false);

        LinearLayout toolbarContainer = (LinearLayout) view.findViewById(R.id.titleLayout);
        ActivityHelper.setStatusBarLightMode(getActivity(), true);
        ActivityHelper.setTranslucentStatus(getActivity());
        ActivityHelper.fitTitleLayout(getActivity(), toolbarContainer);

        saveButton = view.findViewById(R.id.save);
        headStatusText = view.findViewById(R.id.headStatus);
        nameStatusText = view.findViewById(R.id.nameStatus);
        descStatusText = view.findViewById(R.id.descStatus);
        logoutButton = view.findViewById(R.id.loginoff);
        // SRC_IN paints the button background in the theme color while keeping its shape.
        logoutButton.getBackground().setColorFilter(ColorUtil.getThemeColor(getActivity()), PorterDuff.Mode.SRC_IN);
        backButton = view.findViewById(R.id.back);
        backButton.setImageResource(R.drawable.base_icon_back_black);
        headImage = view.findViewById(R.id.head);
        nicknameText = view.findViewById(R.id.nickname);
        birthdayText = view.findViewById(R.id.birthday);
        sexText = view.findViewById(R.id.sex);
        phoneText = view.findViewById(R.id.phone);
        emailText = view.findViewById(R.id.email);
        descText = view.findViewById(R.id.desc);
        headLayout = view.findViewById(R.id.headLayout);
        nicknameLayout = view.findViewById(R.id.nickname_layout);
        sexLayout = view.findViewById(R.id.sex_layout);
        phoneLayout = view.findViewById(R.id.phone_layout);
        emailLayout = view.findViewById(R.id.email_layout);
        bindLayout = view.findViewById(R.id.bind_layout);
        birthdayLayout = view.findViewById(R.id.birthday_layout);
        logoffLayout = view.findViewById(R.id.logoff_layout);
        descLayout = view.findViewById(R.id.desc_layout);
        logoutText = view.findViewById(R.id.tv_logout);

        saveButton.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        bindLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        descLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        logoffLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        logoutText.setOnClickListener(this);

        // Local values show first and the progress dialog is ready before any save. fetchUserInfo
        // runs asynchronously and may later overwrite the fields or switch on review mode.
        refreshUserInfo();
        initProgressDialog();
        fetchUserInfo();
        return view;
    }


    /**
     * POSTs all three fields as JSON. Code 0 writes them into UserInfoStore. Code 10025 switches
     * on review mode. Code 10028 switches on review mode and fetches the profile again. Any other
     * code shows the server's message, and a reply without a code shows a generic failure toast.
     * The pending fields are left as they are in every case.
     */
    private void updateUserInfo(String head, String name, String desc) {
        String updateUrl = UserInfoApi.updateUserInfoUrl();
        JSONObject param = new JSONObject();
        param.put("name", name);
        param.put("thumbnail", head);
        param.put("userDesc", desc);
        HttpClient.getInstance().requestJson(HttpClient.POST, updateUrl, param.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UserInfoFragment.this.progressDialog.dismiss();
                JSONObject json = JSON.parseObject(result);
                if (json != null && json.containsKey("code")) {
                    if (json.getIntValue("code") == 0) {
                        UserInfoStore.setName(name);
                        UserInfoStore.setThumbnail(head);
                        UserInfoStore.setUserDesc(desc);
                    } else if (json.getIntValue("code") == 10025) {
                        UserInfoFragment.this.setUnderReview(true);
                    } else if (json.getIntValue("code") == 10028) {
                        UserInfoFragment.this.setUnderReview(true);
                        fetchUserInfo();
                    } else {
                        ToastUtils.show(json.getString("message"));
                    }
                } else {
                    ToastUtils.show("修改失败");
                }

            }

            @Override
            public void onError(Throwable e) {
                UserInfoFragment.this.progressDialog.dismiss();
                ToastUtils.show("修改失败");
            }
        });
    }

    /**
     * Results other than RESULT_OK are ignored. For code 188, the first selected image's path is
     * uploaded. The nickname and description results become pending edits and are shown at once,
     * and REQUEST_MODIFY redraws from LoginService only when the result carries refresh set to
     * true.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 188:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String imagePath = selectList.get(0).getPath();
                uploadHeadImage(imagePath);
                break;
            case REQUEST_NICKNAME:
                newName = data.getStringExtra("modifyName");
                nicknameText.setText(newName);
                break;
            case REQUEST_MODIFY:
                if (data.getBooleanExtra("refresh", false)) {
                    refreshUserInfo();
                }
                break;
            case REQUEST_DESC:
                newDesc = data.getStringExtra("modifyDesc");
                descText.setText(newDesc);
                break;
            default:
                break;
        }
    }

    /**
     * This override and the ones below only call the superclass and forward the event to
     * SensorsData tracking.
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
}
