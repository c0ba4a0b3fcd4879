/*
 * Collects a feedback entry made of a category tag, text, up to three images and a phone number,
 * and publishes it through PublishTypeProvider. onCreateView wires the screen in a fixed order:
 * initViews finds the views, initTags creates the tag adapter, then bindListeners attaches
 * listeners to both. The text watchers keep phone and content current and toggle the submit
 * button. A tap on submit sends a user who is not logged in to login, and otherwise calls
 * submitFeedback. Images come from PictureSelector, whose result reaches handleActivityResult
 * through the host activity.
 */
package com.evterio.usercenter.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.base.config.AppConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.model.PublishInfo;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.service.publish.PublishTypeProvider;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.utils.NetworkUtil;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.imageShower.ActionSheetDialog;
import com.evterio.ugc.createugc.UploadImageAdapter;
import com.evterio.usercenter.R;
import com.evterio.usercenter.bean.TagInfoModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FeedBackFragment extends Fragment implements UploadImageAdapter.AddMoreListener {

    private RecyclerView tagRecyclerview;
    private FeedBackTagAdapter tagAdapter;
    private EditText feedEditText;
    private RecyclerView imageRecyclerView;
    private UploadImageAdapter imageAdapter;
    private EditText phoneEditText;
    private TextView submitView;
    /**
     * Matches the tag that initTags creates as selected, so a submission made without any tag tap
     * still carries that tag.
     */
    private String feedbackTag = "advice";
    /**
     * Null until the first picker result; it is passed back as the preselected set when the picker
     * opens again.
     */
    private List<LocalMedia> selectedMedia;
    /**
     * Crop width and height given to the picker.
     */
    private int cropSize = 200;
    private ActionSheetDialog materialDialog;
    private String phone;
    private String content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uc_fragment_feedback, container, false);
        initViews(view);
        // initTags must run before bindListeners, which sets the click listener on tagAdapter.
        initTags();
        bindListeners();
        return view;
    }

    /**
     * The button is enabled only when both phone and content are non-empty; submitFeedback checks
     * the phone length later.
     */
    private void updateSubmitState(){
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(content)){
            submitView.setEnabled(false);
        }else{
            submitView.setEnabled(true);
        }
    }

    private void submitFeedback(){
        // Only the length is checked: fewer than 11 characters is rejected, while longer input or
        // input with non-digits passes this test.
        if (TextUtils.isEmpty(phone) || phone.length() < 11){
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        // The button stays disabled during submission. The success path finishes the activity, so
        // only the no-network path enables it again.
        submitView.setEnabled(false);
        List<String> source = new ArrayList<>();
        PublishInfo publishInfo = new PublishInfo();;
        // The image path and title are taken from LoginService.
        publishInfo.setImgPath(ServiceLocator.get(LoginService.class).getImgPath());
        publishInfo.setTitle(ServiceLocator.get(LoginService.class).getTitle());
        publishInfo.setContent(content);
        publishInfo.setFeedbackPhone(phone);
        publishInfo.setFeedbackTag(feedbackTag);
        publishInfo.setPublishType(4);
        // Each picked image adds its local path to source, and the first path and the count are
        // stored too. With two images a and b, source is [a, b], imgUrl is a and imgSize is 2.
        // Without images, source stays an empty list.
        if (selectedMedia != null && selectedMedia.size() > 0) {
                for (LocalMedia media : selectedMedia) {
                    publishInfo.setType(PublishInfo.PublishType.IMAGES);
                    source.add(media.getPath());
                }
            publishInfo.setImgUrl(selectedMedia.get(0).getPath());
            publishInfo.setImgSize(selectedMedia.size());
        }
        publishInfo.setSource(source);
        // Publishing, reporting and closing the screen happen only with a network connection;
        // otherwise the user stays on the screen with the input intact.
        if (NetworkUtil.isNetworkAvailable()) {
            ServiceLocator.get(PublishTypeProvider.class).publish(publishInfo);
            reportFeedback();
            getActivity().finish();
        }else{
            submitView.setEnabled(true);
            ToastUtils.show("请您检查网络是否连接");
        }
    }

    /**
     * Sends one statistics event for the submission, with fixed names plus the channel and source
     * from AppConfig.
     */
    private void reportFeedback(){
        StatisticsParams params = new StatisticsParams();
        params.eventType = "feedBack";
        params.appKey = "dazzle";
        params.channel = AppConfig.CHANNEL;
        params.eventId = "feedBack";
        params.source = AppConfig.SOURCE;
        params.category = "feedBack";
        params.description = "提交意见反馈";
        ServiceLocator.get(StatisticsService.class).track(params);
    }

    private void bindListeners(){
        feedEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field after each change rather than using s.
                content = feedEditText.getText().toString();
                // The notice appears only when the text is exactly 300 characters long.
                if(!TextUtils.isEmpty(content) && content.length() == 300){
                    ToastUtils.show("最多可输入300个字");
                }
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone = phoneEditText.getText().toString();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tagAdapter.setOnTagClickListener(new FeedBackTagAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(TagInfoModel tagInfoModel) {
                // Clears every tag before selecting the tapped one, so exactly one tag is selected
                // and feedbackTag follows it. The full redraw updates both the old tag and the new
                // one.
                for (int i = 0; i < tagAdapter.getTags().size(); i++){
                    tagAdapter.getTags().get(i).setSelect(false);
                }
                tagInfoModel.setSelect(true);
                feedbackTag = tagInfoModel.getType();
                tagAdapter.notifyDataSetChanged();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen and nothing is
                // submitted.
                if (ServiceLocator.get(LoginService.class).isLogin()){
                    submitFeedback();
                }else{
                    ActivityRouter.openLogin(v.getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initTags() {
        List<TagInfoModel> tagInfoModels = new ArrayList<>();
        tagAdapter = new FeedBackTagAdapter(getActivity());
        tagRecyclerview.setAdapter(tagAdapter);
        // Three fixed tags, with the first selected at the start to match feedbackTag's default.
        tagInfoModels.add(new TagInfoModel("功能建议", true, "advice"));
        tagInfoModels.add(new TagInfoModel("问题反馈", false, "problem"));
        tagInfoModels.add(new TagInfoModel("其他", false, "others"));
        tagAdapter.setTags(tagInfoModels);
    }

    private void initViews(View view) {
        tagRecyclerview = view.findViewById(R.id.tag_recyclerView);
        feedEditText = view.findViewById(R.id.et_feed);
        imageRecyclerView = view.findViewById(R.id.image_recyclerView);
        phoneEditText = view.findViewById(R.id.et_feed_phone);
        submitView = view.findViewById(R.id.tv_submit);

        tagRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        tagRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // In the three-column grid, columns 0 and 1 get 18 dp on the right, and rows after
                // the first get 18 dp on top. Position 4 gives 4 % 3 = 1 and 4 > 2, so it gets
                // both gaps; position 2 gets neither.
                if (parent.getChildAdapterPosition(view) % 3 != 2) {
                    outRect.right = ScreenUtils.dpToPx(18F);
                }
                if (parent.getChildAdapterPosition(view) > 2){
                    outRect.top = ScreenUtils.dpToPx(18F);
                }
                outRect.left = 0;
                outRect.bottom = 0;
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        imageRecyclerView.setLayoutManager(layoutManager);
        // This fragment is the AddMoreListener, so the adapter's add action calls onAddMore.
        imageAdapter = new UploadImageAdapter(getActivity(), this, "feedback");
        imageRecyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void onAddMore() {
        materialDialog = new ActionSheetDialog.ActionDialogBuilder(getActivity())
                .setTitle("添加素材")
                .addItem("图片", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        // Opens the image gallery with at most three picks, the current selection
                        // preselected, and request code 1, which handleActivityResult handles.
                        PictureSelector.create(FeedBackFragment.this.getActivity()).openGallery(PictureMimeType.ofImage()).maxSelectNum(3).cropWH(cropSize, cropSize).selectionMedia(selectedMedia).forResult(1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .build();
        materialDialog.show();
    }

    /**
     * Called by the host activity for every activity result; only request codes 1 and 2 are
     * handled.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK, such as a cancelled picker, leaves the current selection
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request 1 replaces the whole selection with the picker's result instead of
                    // adding to it.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    imageAdapter.setImages(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                    Log.e("TAG", "onActivityResult:" + selectedMedia.size());
                    break;
                case 2:
                    // Request 2 uses only the last picked path for the format check. A path ending
                    // in "mp4", or no path at all, is shown. Any other path shows its extension in
                    // the notice, so "clip.mov" gives "mov", and the selection is cleared.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    String mediaPath = "";
                    if (selectedMedia != null && selectedMedia.size() > 0) {
                        for (LocalMedia media : selectedMedia) {
                            mediaPath = media.getPath();
                        }
                    }
                    if (!TextUtils.isEmpty(mediaPath) && !mediaPath.endsWith("mp4")) {
                        String suffix = mediaPath.substring(mediaPath.lastIndexOf(".") + 1, mediaPath.length());
                        ToastUtils.show("暂不支持." + suffix + "格式视频");
                        if (selectedMedia != null) {
                            selectedMedia.clear();
                        }
                    } else {
                        imageAdapter.setImages(selectedMedia);
                        imageAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle override calls super first and then hands the same event to the analytics
        // SDK.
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
