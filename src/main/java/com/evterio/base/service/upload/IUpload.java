/*
 * Declares an uploader: upload takes a source type and a list of file paths, progress goes to an
 * UploadProgressListener as total and done amounts, results go to an UploadListener, and cancel
 * can be called on it.
 */
package com.evterio.base.service.upload;

import java.util.List;

public interface IUpload {

    void upload(IUpload.SrcType srcType, List<String> srcFiles);

    void setProgressListener(IUpload.UploadProgressListener progressListener);

    void setUploadListener(IUpload.UploadListener UploadListener);

    /**
     * UploadCallback is an UploadListener, so this fills the same listener slot that
     * setUploadListener does.
     */
    default void setUploadCallback(IUpload.UploadCallback uploadCallback) {
        setUploadListener(uploadCallback);
    }

    void cancel();


    public interface UploadProgressListener {

         void onProgress(long total, long progress);
    }

    public interface UploadListener {

        default void onSuccess(IUpload.SrcType srcType, String imageUrl) {
        }

        void onSuccessList(IUpload.SrcType srcType, List<String> imageUrls);

        default void onFailure(IUpload.SrcType srcType, String message) {
        }
    }

    /** An UploadListener told of the uploaded URLs through onSuccess. */
    public interface UploadCallback extends UploadListener {

        void onSuccess(IUpload.SrcType srcType, List<String> imageUrls);

        @Override
        default void onSuccessList(IUpload.SrcType srcType, List<String> imageUrls) {
            onSuccess(srcType, imageUrls);
        }
    }

    enum SrcType {
        IMAGE, VIDEO, OTHER
    }

}
