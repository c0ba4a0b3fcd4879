/*
 * Connects a web page's file-input requests to a single-item gallery picker and shows page-load
 * progress in a ProgressView. Each chooser entry point stores the page's callback, either the
 * single-Uri form or the Uri-array form, and then opens the PictureSelector gallery with request
 * code 0. The hosting fragment must pass its onActivityResult calls here. That method turns the
 * chosen item into a Uri, hands it to whichever callback is pending, then nulls both callbacks and
 * clears the selection list so the next request starts fresh.
 */
package com.evterio.news.page.htmlcontent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.news.widget.ProgressView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OpenFileWebChromeClient extends WebChromeClient {

    /**
     * Filled by the openFileChooser overloads and answered with a single Uri.
     */
    public ValueCallback<Uri> mFilePathCallback;
    /**
     * Filled by onShowFileChooser and answered with a one-element Uri array.
     */
    public ValueCallback<Uri[]> mFilePathCallbacks;
    /**
     * The choosers in this class launch with code 0, so this branch of onActivityResult only runs
     * for a result that some other code starts with code 1.
     */
    public static final int REQUEST_FILE_PICKER = 1;

    BasePageFragment mContext;
    private ProgressView progressView;

    /**
     * Passed to the picker as the preselected media. It is replaced by the picker's result and
     * cleared after each delivery.
     */
    private List<LocalMedia> mPhotoList;

    public OpenFileWebChromeClient(BasePageFragment context, ProgressView progressView) {
        this.mContext = context;
        this.progressView = progressView;
        mPhotoList = new ArrayList<>();
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        mFilePathCallback = uploadFile;
        PictureSelector
                .create(mContext)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(1)
                .selectionMedia(mPhotoList)
                .forResult(0);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mFilePathCallbacks = filePathCallback;
        PictureSelector
                .create(mContext)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(1)
                .selectionMedia(mPhotoList)
                .forResult(0);
        // Returning true tells the WebView that the callback will be answered later, from
        // onActivityResult.
        return true;
    }


    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        mFilePathCallback = uploadFile;
        PictureSelector
                .create(mContext)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(1)
                .selectionMedia(mPhotoList)
                .forResult(0);
    }

    public void openFileChooser(ValueCallback uploadFile, String acceptType) {
        mFilePathCallback = uploadFile;
        PictureSelector
                .create(mContext)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(1)
                .selectionMedia(mPhotoList)
                .forResult(0);
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        // At 100 the bar is hidden instead of being set. Nothing in this class makes it visible
        // again.
        if (i == 100) {
            progressView.setVisibility(View.GONE);
        } else {
            progressView.setProgress(i);
        }
        super.onProgressChanged(webView, i);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Any result other than RESULT_OK, such as a cancel, still answers the pending callbacks
        // with null, so the page's request does not stay open.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 0:
                        // 图片选择结果回调
                        mPhotoList = PictureSelector.obtainMultipleResult(intent);
                        Uri uris = Uri.parse(mPhotoList.get(0).getPath());
                        if (uris.getScheme() == null) {
                            uris = Uri.fromFile(new File(mPhotoList.get(0).getPath()));
                        }
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(uris);
                        }
                        if (mFilePathCallbacks != null) {
                            // The array-form callback expects an array, so the single Uri is
                            // wrapped in a one-element array.
                            Uri[] uri = new Uri[1];
                            uri[0] = uris;
                            mFilePathCallbacks.onReceiveValue(uri);
                        }
                        // Both callbacks are cleared so that a later result cannot reach a request
                        // that has already been answered.
                        mFilePathCallback = null;
                        mFilePathCallbacks = null;
                        mPhotoList.clear();

                        break;

                    case REQUEST_FILE_PICKER:
                        if (mFilePathCallback != null) {
                            // A null intent yields a null Uri. The array form then still receives
                            // a one-element array that holds null.
                            Uri result = intent == null ? null : intent.getData();
                            mFilePathCallback.onReceiveValue(result);
                            mFilePathCallback = null;
                        }
                        if (mFilePathCallbacks != null) {
                            Uri result = intent == null ? null : intent.getData();
                            Uri[] uris_ = new Uri[1];
                            uris_[0] = result;
                            mFilePathCallbacks.onReceiveValue(uris_);
                            mFilePathCallbacks = null;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                if (mFilePathCallbacks != null) {
                    mFilePathCallbacks.onReceiveValue(null);
                }
                mFilePathCallback = null;
                mFilePathCallbacks = null;
                mPhotoList.clear();
                break;
        }

    }


}
