package com.evterio.maanshan.service.publish;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.model.PublishInfo;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.IService;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.service.publish.PublishTypeProvider;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.api.UserInfoApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a feedback (publishType 4): its images are uploaded first, then the text, the tag,
 * the contact phone, the image URLs and the signed-in user go to the server.
 */
public class PublishImpl implements IPublish, PublishTypeProvider {
    private static final String TAG = "PublishImpl";
    private static final int PUBLISH_TYPE_FEEDBACK = 4;
    private static final PublishImpl INSTANCE = new PublishImpl();

    public static PublishImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void publish(final PublishInfo publishInfo) {
        if (publishInfo.getPublishType() != PUBLISH_TYPE_FEEDBACK) {
            throw new IllegalArgumentException("unknown publish type " + publishInfo.getPublishType());
        }
        List<String> source = publishInfo.getSource();
        if (source == null || source.isEmpty()) {
            postFeedback(publishInfo, new ArrayList<String>());
            return;
        }
        IUpload upload = IService.getService(IUpload.class);
        upload.setUploadListener(new IUpload.UploadListener() {
            @Override
            public void onSuccessList(IUpload.SrcType srcType, List<String> imageUrls) {
                postFeedback(publishInfo, imageUrls);
            }

            @Override
            public void onFailure(IUpload.SrcType srcType, String message) {
                LogUtils.error(TAG, "feedback images not uploaded: " + message);
                ToastUtils.show("反馈提交失败");
            }
        });
        // The uploader takes the paths off the list it is given, so it gets a copy.
        upload.upload(IUpload.SrcType.IMAGE, new ArrayList<>(source));
    }

    private void postFeedback(PublishInfo publishInfo, List<String> imageUrls) {
        LoginService user = IService.getService(LoginService.class);
        JSONObject body = new JSONObject();
        body.put("userId", user.getUserId());
        body.put("userName", publishInfo.getTitle());
        body.put("userHead", publishInfo.getImgPath());
        body.put("content", publishInfo.getContent());
        body.put("phone", publishInfo.getFeedbackPhone());
        body.put("tag", publishInfo.getFeedbackTag());
        body.put("images", new JSONArray(new ArrayList<Object>(imageUrls)));
        HttpClient.getInstance().request(HttpClient.POST, UserInfoApi.feedbackUrl(), body.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.show("反馈已提交");
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.error(TAG, "feedback not posted: " + e.getMessage());
                ToastUtils.show("反馈提交失败");
            }
        });
    }
}
