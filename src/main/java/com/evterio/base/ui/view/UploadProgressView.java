/*
 * A progress banner for a publish upload. updateProgress writes either a percentage or an
 * n-of-total count to a text and a progress bar, then loads the current file into a thumbnail.
 * showUploadResult writes a final message and hides the whole view one second later. A
 * SHOW_PROGRESS_TOP flag in AppPreferences controls whether the inner progress layout is shown.
 * The iv_to_top button clears that flag, and refreshProgressVisibility reads it.
 */
package com.evterio.base.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evterio.base.R;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.model.PublishInfo;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.publish.PublishTypeProvider;
import com.evterio.base.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class UploadProgressView extends FrameLayout {

    /**
     * Kept for the Glide call in updateProgress.
     */
    private Context context;
    private LinearLayout progressLayout;
    private ImageView progressImage;
    private TextView progressText;
    private ImageView toTopButton;
    private ProgressBar progressBar;
    private RequestOptions requestOptions;

    public UploadProgressView(@NonNull Context context) {
        this(context, null);
    }

    public UploadProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.base_upload_progress_view, this);
        progressLayout = findViewById(R.id.ll_progress);
        progressImage = findViewById(R.id.iv_progress);
        progressText = findViewById(R.id.tv_progress);
        toTopButton = findViewById(R.id.iv_to_top);
        progressBar = findViewById(R.id.progress);
        requestOptions = new RequestOptions().placeholder(R.drawable.default_img);
        setupListeners();
    }

    private void setupListeners() {
        toTopButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Writing false persists the choice, so later refreshProgressVisibility calls keep
                // the layout hidden while the flag stays false.
                AppPreferences.getInstance().putBoolean("SHOW_PROGRESS_TOP", false);
                progressLayout.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void refreshProgressVisibility() {
        // Defaults to true, so the layout is shown when the flag has never been written.
        boolean show = AppPreferences.getInstance().getBoolean("SHOW_PROGRESS_TOP", true);
        if (show) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    public void showPublishFailure(boolean success) {
        // Nothing happens on success; the toast and the text change occur only on failure.
        if (!success) {
            ToastUtils.show("发布失败");
            progressText.setText("发布失败");
        }
    }

    public void updateProgress(int progress, int publishedCount, List<String> path, int totalCount) {
        // path must hold at least one entry, because an empty list throws here. Only the first
        // entry is used for the thumbnail.
        String imagePath = path.get(0);
        // Video uploads show the raw percent, whatever the counts are.
        if (PublishInfo.PublishType.VIDEO == ServiceLocator.get(PublishTypeProvider.class).getPublishType()) {
            progressText.setText("视频上传中 " + progress + "%");
            progressBar.setProgress(progress);
        } else {
            if (totalCount == 1) {
                progressText.setText("图片上传中 " + progress + "%");
                progressBar.setProgress(progress);
            } else {
                // Counts each finished image as 100 and adds the current one's percent. For
                // example, with 3 images, 1 done and the current one at 50%, the bar shows
                // (50+100)/3 = 50, and the label reads 2/3 because it counts the image in
                // progress.
                int finalProgress = (progress + publishedCount * 100) / totalCount;
                progressText.setText("图片上传中 " + (publishedCount + 1) + "/" + totalCount);
                progressBar.setProgress(finalProgress);
            }
        }
        progressImage.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context).load("file://" + imagePath).apply(requestOptions).into(progressImage);
            }
        });
    }

    public void showUploadResult(boolean success) {
        if (success) {
            progressText.setText("上传成功，后台处理中，稍后可见~");
        } else {
            progressText.setText("上传失败");
        }
        progressText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hides the whole view, not just the progress layout. Nothing in this class makes
                // it visible again; refreshProgressVisibility only toggles the inner layout.
                setVisibility(View.GONE);
            }
        }, 1000);
    }
}
