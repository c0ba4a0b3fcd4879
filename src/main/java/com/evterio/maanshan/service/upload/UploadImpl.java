/*
 * Uploads a batch of local images one request at a time, or only the first file of a video list,
 * through UploadUtils and reports the server urls to an UploadListener. upload() resets the
 * counters and sends the first request. Every reply reaches the shared defaultHttpCallback, which
 * stores the url and then either sends the next head of files or, once uploadCount reaches
 * expectedUploads, delivers the list through onSuccessList. Failures go through handleUploadError,
 * which lowers expectedUploads so a batch can still finish with the urls it already has. Each
 * upload() call overwrites the previous batch's state in the one shared instance.
 */
package com.evterio.maanshan.service.upload;

import android.text.TextUtils;
import android.util.Log;

import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.http.retrofit.defaultimp.ProgressCallback;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.upload.UploadUtils;
import com.evterio.usercenter.widget.timeselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UploadImpl implements IUpload {
    private static final String TAG = "UploadImpl";

    private List<String> mUploadVideoList; // 上传的视频列表，里面有每个视频的网络路径
    private List<String> mUploadImageList; // 上传的图片列表，里面有每个图片的网络路径
    private List<String> files; // 上传的视频或者图片列表
    private static final String IMAGE_CANCEL_TAG = "IMAGE_CANCEL_TAG";
    private static final String VIDEO_CANCEL_TAG = "VIDEO_CANCEL_TAG";

    private UploadListener uploadListener;
    private UploadProgressListener progressListener;
    private SrcType currentUploadSrcType;
    private int uploadCount = 0; // 记录上传了多少个视频/图片，判断是否上传完毕

    private int expectedUploads = 0; // 尚未完成的上传数

    private UploadImpl() {
    }

    public static UploadImpl getInstance() {
        return UploadImplHolder.INSTANCE;
    }

    private static class UploadImplHolder {
        public static final UploadImpl INSTANCE = new UploadImpl();
    }

    @Override
    public void upload(SrcType srcType, List<String> uploadFiles) {
        // The source type set here decides which list onSuccessList receives, and it is the type
        // reported to onFailure.
        this.currentUploadSrcType = srcType;
        uploadCount = 0;
        // expectedUploads is the number of uploads still expected to finish; a null or empty list
        // leaves it at 0.
        expectedUploads = 0;
        if (uploadFiles != null){
            expectedUploads = uploadFiles.size();
        }
        if (currentUploadSrcType == SrcType.VIDEO) {
            mUploadVideoList = new ArrayList<>();
            // Only the first entry is uploaded for videos. A null or empty list passes an empty
            // path, which uploadVideo ignores, so no listener is called at all.
            uploadVideo(uploadFiles != null && uploadFiles.size() > 0 ? uploadFiles.get(0) : "");
        } else {
            // files holds the caller's own list, not a copy, so the remove(0) calls below shrink
            // that list as each image finishes.
            files = uploadFiles;
            mUploadImageList = new ArrayList<>();
            startUploadImg();
        }
    }

    @Override
    public void cancel() {
        // Only the video tag is named here; image uploads are sent under IMAGE_CANCEL_TAG.
        DefaultHttpManager.getInstance().canncel(VIDEO_CANCEL_TAG);
    }

    private void startUploadImg() {
        if (files != null && files.size() > 0) {
            uploadImages(files.get(0));
        }
    }

    @Override
    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;

    }

    @Override
    public void setProgressListener(UploadProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * One callback serves both images and videos. The reply's url suffix, not
     * currentUploadSrcType, decides which list the url joins.
     */
    private DefaultHttpCallback defaultHttpCallback = new DefaultHttpCallback<String>() {
        @Override
        public void handleResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws when message or url is missing, and the catch below turns that
                // into handleUploadError.
                if (jsonObject.getString("message").equals("upload success")) {
                    String filePath = jsonObject.getString("url");
                    if (filePath.toLowerCase().endsWith("mp4")) {
                        mUploadVideoList.add(filePath);
                    } else {
                        // The head is dropped before the url check so that the next startUploadImg
                        // sends the following file.
                        files.remove(0);
                        if (!TextUtils.isEmpty(filePath) && filePath.startsWith("http")) {
                            mUploadImageList.add(filePath);
                        } else {
                            // A reply without an http url stops the whole batch: onFailure fires
                            // and no further image is sent.
                            uploadCount = 0;
                            if (isNotNull(uploadListener)) {
                                uploadListener.onFailure(currentUploadSrcType, "上传失败");
                            }
                            return;
                        }
                    }
                    uploadCount++;
                    // With 3 images, expectedUploads is 3 and onSuccess fires after the third accepted
                    // url; before that, the next head of files is sent.
                    if (uploadCount == expectedUploads) {
                        if (isNotNull(uploadListener)) {
                            if (currentUploadSrcType == SrcType.IMAGE) {
                                uploadListener.onSuccessList(currentUploadSrcType, mUploadImageList);
                            } else {
                                uploadListener.onSuccessList(currentUploadSrcType, mUploadVideoList);
                            }
                        }
                        uploadCount = 0;
                    } else {
                        startUploadImg();
                    }
                } else {
                    handleUploadError();
                }
            } catch (Exception e) {
                handleUploadError();
                Log.e(TAG, "upload success, but response parser error!");
            }
        }

        @Override
        public void onResponseError(Throwable throwable) {
            handleUploadError();
            Log.e(TAG, "upload error, response error");
        }
    };

    private void uploadImages(String filePath) {
        UploadUtils.uploadFile(IMAGE_CANCEL_TAG, filePath, defaultHttpCallback, null);
    }

    /**
     * 统一上传错误处理方式
     */
    private void handleUploadError() {
        // Example: three images where the second fails. expectedUploads drops from 3 to 2 while
        // uploadCount is 1, so the third image is sent; its success makes uploadCount 2, which
        // equals 2 and delivers a two-url list. A single failing image drops the count to 0 and
        // reports onFailure.
        expectedUploads--;
        if (expectedUploads == 0) {
            if (isNotNull(uploadListener)) {
                uploadListener.onFailure(currentUploadSrcType, "上传失败");
            }
        } else if (currentUploadSrcType == SrcType.IMAGE && files != null && files.size() > 0) {
            files.remove(0);
            // True only when every file has now either succeeded or failed, so the urls collected
            // so far are delivered as a success.
            if (uploadCount == expectedUploads) {
                if (isNotNull(uploadListener)) {
                    uploadListener.onSuccessList(currentUploadSrcType, mUploadImageList);
                }
                uploadCount = 0;
            } else {
                startUploadImg();
            }
        }
    }

    private void uploadVideo(String filePath) {
        if (TextUtil.isEmpty(filePath)) return;
        UploadUtils.uploadFile(VIDEO_CANCEL_TAG, filePath, defaultHttpCallback, new ProgressCallback() {
            @Override
            public void transferred(long seen, long size) {
                if (progressListener != null) {
                    // onProgress gets the total size first and the bytes seen second, the reverse
                    // of transferred's parameter order.
                    progressListener.onProgress(size, seen);
                }
            }
        });
    }

    /**
     * 检测对象是否为空
     */
    private boolean isNotNull(Object obj) {
        return obj != null;
    }
}
