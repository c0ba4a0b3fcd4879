/*
 * Keeps one pending file callback between onShowFileChooser and handleActivityResult. The host
 * activity must pass its onActivityResult results to this client for a picked file to reach the
 * page.
 */
package com.evterio.news.page.htmlcontent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evterio.news.widget.ProgressView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Chrome client of the H5 pages: shows the load progress in a ProgressView (hidden at 100) and
 * answers a page's file input with a file picked through the system chooser. The host hands its
 * activity result on to handleActivityResult.
 */
public class ProgressChromeClient extends WebChromeClient {
    public static final int REQUEST_FILE_PICKER = 1;

    private final Activity activity;
    private final ProgressView progressView;
    /**
     * Set while a pick is waiting and cleared once it is answered; a new chooser request replaces
     * it.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public ProgressChromeClient(Activity activity, ProgressView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // Any value below 100 shows the bar, so the bar reappears whenever a new load starts.
        if (progress == 100) {
            progressView.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgress(progress);
        }
        super.onProgressChanged(webView, progress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        filePathCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // A null chooser title leaves the system default title in place.
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_PICKER);
        // Returning true tells the web view that this client handles the request and will answer
        // the callback.
        return true;
    }

    /**
     * Answers the waiting file input: the picked file on RESULT_OK, nothing otherwise.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and results that arrive with no callback waiting, are ignored.
        if (requestCode != REQUEST_FILE_PICKER || filePathCallback == null) {
            return;
        }
        // For example, a cancelled pick comes back as RESULT_CANCELED, so the page gets null.
        Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        filePathCallback.onReceiveValue(picked != null ? new Uri[]{picked} : null);
        // Clearing the callback makes a second result with the same code do nothing.
        filePathCallback = null;
    }
}
