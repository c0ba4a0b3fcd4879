/*
 * A singleton that runs one publish at a time, tracked in the field current. publish validates the
 * type and uploads local files through IUpload when there are any; send then builds the JSON body
 * for the target and posts it. done is reached from an upload failure or from the post's answer;
 * it clears current, notifies the progress listener and shows a toast. Callbacks carry the
 * PublishInfo they were started for and are ignored once current is no longer that object, which
 * is how cancel and a newer publish silence an older one.
 */
package com.evterio.maanshan.service.publish;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.event.DynamicRefreshEvent;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.helper.ParamUtils;
import com.evterio.base.model.PublishInfo;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.IService;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.service.publish.PublishProgressListener;
import com.evterio.base.service.publish.PublishTypeProvider;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.api.SeedingApiUrls;
import com.evterio.ugc.api.UrlProvider;
import com.evterio.usercenter.api.UserInfoApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Publishes what a user wrote: its pictures or its video are uploaded first, then the text, the
 * file URLs and the signed-in user go to the server, to the place the PublishInfo names: a topic's
 * posts (src), a comment (publishType 1), a label's posts (2), a circle's posts (3) or the
 * feedback (4). An accepted post asks the lists to load again (RefreshEvent and
 * DynamicRefreshEvent, type 0).
 */
public class PublishImpl implements IPublish, PublishTypeProvider {
    private static final String TAG = "PublishImpl";
    /**
     * The highest publishType accepted; publish rejects anything above it or below 0.
     */
    private static final int PUBLISH_TYPE_FEEDBACK = 4;
    private static final PublishImpl INSTANCE = new PublishImpl();

    /** The publish under way; null when none is, or when it was cancelled. */
    private PublishInfo current;
    /**
     * Kept after a publish ends, so getPublishType reports the last publish started, not only a
     * running one.
     */
    private PublishInfo.PublishType publishType;
    private PublishProgressListener progressListener;

    public static PublishImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void publish(final PublishInfo publishInfo) {
        // Checked before any state changes, so a bad type leaves an earlier publish running
        // untouched.
        if (publishInfo.getPublishType() < 0 || publishInfo.getPublishType() > PUBLISH_TYPE_FEEDBACK) {
            throw new IllegalArgumentException("unknown publish type " + publishInfo.getPublishType());
        }
        // Set before uploading, so a second publish call replaces this one, and the first one's
        // callbacks are then dropped by the identity checks.
        current = publishInfo;
        publishType = publishInfo.getType();
        List<String> source = publishInfo.getSource();
        // With nothing to upload, the text goes straight to send with an empty file list, and no
        // progress is reported.
        if (source == null || source.isEmpty()) {
            send(publishInfo, new ArrayList<String>());
            return;
        }
        // A video is uploaded only when source is non-empty, and then only getVideoLocalPath is
        // sent to the uploader, not the source entries.
        final boolean video = publishInfo.getType() == PublishInfo.PublishType.VIDEO;
        IUpload upload = IService.getService(IUpload.class);
        upload.setProgressListener(new IUpload.UploadProgressListener() {
            @Override
            public void onProgress(long total, long progress) {
                // Checking total > 0 guards the division. For example, 3 MB of 12 MB gives 25.
                // Multiplying first keeps small fractions from rounding to 0, and the long product
                // cannot overflow an int.
                if (progressListener != null && total > 0) {
                    progressListener.onProgress((int) (progress * 100 / total));
                }
            }
        });
        upload.setUploadListener(new IUpload.UploadListener() {
            @Override
            public void onSuccessList(IUpload.SrcType srcType, List<String> urls) {
                // If a cancel or a newer publish has changed current, this upload's URLs are not
                // sent.
                if (current == publishInfo) {
                    send(publishInfo, urls);
                }
            }

            @Override
            public void onFailure(IUpload.SrcType srcType, String message) {
                LogUtils.error(TAG, "files not uploaded: " + message);
                // done itself drops the failure when current is no longer this publish.
                done(publishInfo, false);
            }
        });
        // The uploader takes the paths off the list it is given, so it gets a copy.
        upload.upload(video ? IUpload.SrcType.VIDEO : IUpload.SrcType.IMAGE,
                video ? new ArrayList<String>(Collections.singletonList(publishInfo.getVideoLocalPath()))
                        : new ArrayList<String>(source));
    }

    @Override
    public boolean isPublishing() {
        return current != null;
    }

    @Override
    public PublishInfo.PublishType getPublishType() {
        return publishType;
    }

    @Override
    public void cancel() {
        current = null;
        // current is cleared first, so any callback that arrives during or after the upload cancel
        // is ignored.
        IService.getService(IUpload.class).cancel();
    }

    @Override
    public void setProgressListener(PublishProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Each URL becomes an object keyed vurl or iurl and goes under videos or images, with the
     * other list left empty. For example, two image URLs give images [{iurl:a},{iurl:b}] and
     * videos [].
     */
    private void send(final PublishInfo info, List<String> urls) {
        LoginService user = IService.getService(LoginService.class);
        boolean video = info.getType() == PublishInfo.PublishType.VIDEO;
        JSONArray files = new JSONArray();
        for (String url : urls) {
            JSONObject file = new JSONObject();
            file.put(video ? "vurl" : "iurl", url);
            files.add(file);
        }
        JSONObject body = new JSONObject();
        body.put("userId", user.getUserId());
        body.put("content", info.getContent());
        body.put("srcontent", info.getContent());
        body.put("location", info.getLocationAddress());
        body.put("ctime", DateUtils.getCurrentTime());
        body.put("images", video ? new JSONArray() : files);
        body.put("videos", video ? files : new JSONArray());
        String url;
        switch (info.getPublishType()) {
            case 1:
                body.put("sid", info.getId());
                // A comment with no parent id uses its own target id as pid.
                body.put("pid", info.getParentId() == null ? info.getId() : info.getParentId());
                body.put("commentType", info.getCommentType());
                body.put("doCommentId", user.getUserId());
                body.put("doCommentName", user.getNickName());
                body.put("doCommentPortrait", info.getImgPath());
                url = CommonApi.createComment();
                break;
            case 2:
                body.put("labelId", info.getId());
                body.put("parents", Collections.singletonList(info.getId()));
                body.put("isCache", info.getIsCache());
                body.put("moduleNamePinyin", info.getModuleNamePinyin());
                body.put("releaseName", info.getTitle());
                body.put("releasePortrait", info.getImgPath());
                // For a label post this replaces the wrapped list set above with the plain URL
                // strings, so that key holds [a, b] rather than [{iurl:a}, ...].
                body.put(video ? "videos" : "images", urls);
                url = SeedingApiUrls.publishLabelPost();
                break;
            case 3:
                JSONObject author = new JSONObject();
                author.put("userId", user.getUserId());
                author.put("name", info.getTitle());
                author.put("thumbnail", info.getImgPath());
                body.put("user", author);
                body.put("circleId", info.getId());
                // The user id goes both inside the nested user object and as a top-level userid.
                body.put("userid", user.getUserId());
                body.put("author", info.getTitle());
                body.put("authorThumbnail", info.getImgPath());
                url = SeedingApiUrls.publishCircleContent();
                break;
            case PUBLISH_TYPE_FEEDBACK:
                body.put("userName", info.getTitle());
                body.put("userHead", info.getImgPath());
                body.put("phone", info.getFeedbackPhone());
                body.put("tag", info.getFeedbackTag());
                url = UserInfoApi.feedbackUrl();
                break;
            // Only publishType 0 reaches here, since publish rejects values outside 0 to 4.
            default:
                // The UGC home hands the composer its topic URL-encoded; the post is kept under the
                // topic itself. A post without a page type is listed under its topic.
                String src = ParamUtils.decode(info.getSrc());
                body.put("src", src);
                body.put("pageType", info.getPageType() == null ? src : info.getPageType());
                body.put("thumbnail", info.getTitle());
                body.put("ugc_userId", user.getUserId());
                body.put("ugc_headimgurl", info.getImgPath());
                url = UrlProvider.getPublishUrl();
        }
        // Any answer that reaches onSuccess counts as published; its body is not read.
        HttpClient.getInstance().request(HttpClient.POST, url, body.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                done(info, true);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.error(TAG, "not published: " + e.getMessage());
                done(info, false);
            }
        });
    }

    private void done(PublishInfo info, boolean success) {
        // Stale results are ignored: a cancelled publish, or one replaced by a newer call, ends
        // silently with no toast or events.
        if (current != info) {
            return;
        }
        current = null;
        // The listener hears complete on both success and failure.
        if (progressListener != null) {
            progressListener.complete();
        }
        // Feedback shows only its own toast and never posts refresh events.
        if (info.getPublishType() == PUBLISH_TYPE_FEEDBACK) {
            ToastUtils.show(success ? "反馈已提交" : "反馈提交失败");
            return;
        }
        ToastUtils.show(success ? "发布成功" : "发布失败");
        if (success) {
            RefreshEvent refresh = new RefreshEvent();
            refresh.type = 0;
            EventBus.getDefault().post(refresh);
            DynamicRefreshEvent dynamicRefresh = new DynamicRefreshEvent();
            dynamicRefresh.type = 0;
            EventBus.getDefault().post(dynamicRefresh);
        }
    }
}
