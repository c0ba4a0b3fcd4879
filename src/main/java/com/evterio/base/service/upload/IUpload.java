package com.evterio.base.service.upload;

import java.util.List;

public interface IUpload {

    /**
     * srcType labels the whole batch; every file in srcFiles is treated as that type.
     */
    void upload(IUpload.SrcType srcType, List<String> srcFiles);

    void setProgressListener(IUpload.UploadProgressListener progressListener);

    void setUploadListener(IUpload.UploadListener UploadListener);

    void cancel();


    public interface UploadProgressListener {

         void onProgress(long total, long progress);
    }

    public interface UploadListener {

        /**
         * onSuccess carries one URL, onSuccessList carries a list of URLs.
         */
        void onSuccess(IUpload.SrcType srcType, String imageUrl);

        void onSuccessList(IUpload.SrcType srcType, List<String> imageUrls);

        default void onFailure(IUpload.SrcType srcType, String message) {
        }
    }

    enum SrcType {
        IMAGE, VIDEO, OTHER
    }

}
