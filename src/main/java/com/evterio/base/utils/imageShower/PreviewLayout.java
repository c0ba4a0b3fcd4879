/*
 * Shows a full-screen image viewer over a set of thumbnails: a ViewPager of zoomable PhotoViews
 * with one indicator dot per image, plus a single ImageView used only to animate the zoom from a
 * thumbnail's rectangle to the layout's rectangle and back. Callers supply the images with
 * setThumbInfos and then call startEnterAnimationOnLayout, whose first global layout measures
 * endBounds and runs the enter animation. startBounds, endBounds, currentPosition and canAnimate
 * are shared by paging, both animations and the adapter. A tap on a page runs the exit animation,
 * which removes the layout from the Activity's content view when it ends. Helpers copy or download
 * an image to a local path and then open it.
 */
package com.evterio.base.utils.imageShower;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.evterio.base.RippleApi;
import com.evterio.base.R;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.utils.FileOpenUtils;
import com.evterio.base.utils.ImageSaver;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.base.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewLayout extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Length in milliseconds of both the enter and the exit animation.
     */
    public static final long ANIMATION_DURATION = 300;

    private Context context;

    private View backgroundView;

    private HackyViewPager viewPager;
    private ImageView scalableImageView;
    private LinearLayout pointLayout;

    private List<ThumbViewInfo> thumbInfos = new ArrayList<>();

    private int currentPosition;

    /**
     * Dot currently drawn white; onPageSelected turns it grey before marking the new one.
     */
    private Button selectedDot;

    /**
     * Thumbnail rectangle the zoom starts from and returns to; computeScale widens it along one
     * axis to match the aspect ratio of endBounds.
     */
    private Rect startBounds = new Rect();
    /**
     * This layout's own rectangle, filled on the first global layout and empty until then.
     */
    private Rect endBounds = new Rect();

    private boolean visible;

    /**
     * False while either animation runs, so a second enter or exit request is ignored instead of
     * overlapping.
     */
    private boolean canAnimate = true;

    private CloseListener closeListener;

    public PreviewLayout(Context context) {
        this(context, null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        if (selectedDot != null) {
            selectedDot.setBackgroundResource(com.evterio.base.R.drawable.btn_circle_grey);
        }

        // Relies on pointLayout holding one dot per page in page order, as setThumbInfos adds
        // them.
        Button dot = (Button) pointLayout.getChildAt(position);
        dot.setBackgroundResource(com.evterio.base.R.drawable.btn_circle_white);
        selectedDot = dot;

        currentPosition = position;
        Rect bounds = thumbInfos.get(currentPosition).getBounds();
        // A thumbnail without bounds leaves startBounds on the previous image, so the exit
        // animation returns there.
        if (bounds == null)
            return;
        // The following computeScale result is discarded; the call is made for its effect of
        // reshaping startBounds to the full image's aspect ratio.
        startBounds = bounds;

        //变化后的比例
        computeScale();

    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public PreviewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        LayoutInflater.from(context).inflate(com.evterio.base.R.layout.image_shower_layout_preview, this, true);

        backgroundView = findViewById(com.evterio.base.R.id.background_view);

        viewPager = (HackyViewPager) findViewById(com.evterio.base.R.id.view_pager);
        scalableImageView = (ImageView) findViewById(com.evterio.base.R.id.scalable_image_view);
        pointLayout = (LinearLayout) findViewById(com.evterio.base.R.id.point_layout);

        // A top-left pivot makes scaling grow right and down, which is why the animations move X
        // and Y to the target corner separately.
        scalableImageView.setPivotX(0);
        scalableImageView.setPivotY(0);

        scalableImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

    }

    /**
     * Recomputes visible from the current visibility on each call rather than relying on the
     * stored field.
     */
    public boolean isPreviewVisible() {
        if (getVisibility() == VISIBLE) {
            visible = true;
        } else {
            visible = false;
        }

        return visible;
    }

    public void setThumbInfos(List<ThumbViewInfo> thumbInfos, int position) {
        // Null, empty or negative input is ignored and leaves the previous state in place.
        if (thumbInfos == null || thumbInfos.isEmpty() || position < 0) {
            return;
        }

        this.thumbInfos = thumbInfos;
        this.currentPosition = position;

        // 将缩略图的位置赋值给Rect
        startBounds = this.thumbInfos.get(currentPosition).getBounds();

        // Posted so the adapter, starting page and listener are set on the UI thread's next pass,
        // after this call returns.
        post(new Runnable() {
            @Override
            public void run() {
                viewPager.setAdapter(new ImagePagerAdapter());
                viewPager.setCurrentItem(currentPosition);
                viewPager.addOnPageChangeListener(PreviewLayout.this);

                // Places the animating image on the thumbnail before the enter animation scales
                // it.
                scalableImageView.setX(startBounds.left);
                scalableImageView.setY(startBounds.top);

                Glide.with(getContext()).load(PreviewLayout.this.thumbInfos.get(currentPosition).getUrl()).into(scalableImageView);
            }
        });

        //加入小圆点
        for (int i = 0; i < this.thumbInfos.size(); i++) {
            Button button = new Button(context);
            // Dots are 20 by 20 pixels with 5-pixel side margins; the dot at position starts white
            // and becomes selectedDot.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            button.setLayoutParams(layoutParams);

            if (i == position) {
                button.setBackgroundResource(com.evterio.base.R.drawable.btn_circle_white);
                selectedDot = button;
            } else {
                button.setBackgroundResource(com.evterio.base.R.drawable.btn_circle_grey);
            }

            pointLayout.addView(button);
        }
    }

    /**
     * Blocking network call, which Android forbids on the main thread, so callers run it in the
     * background; the URL must be https because the connection is cast to HttpsURLConnection.
     */
    public void downloadImage(final String srcPath, final String localPath) throws Exception {
        URL url = new URL(srcPath);
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(6000);
        // Only a 200 response writes the file and shows the toast; any other code returns without
        // a message.
        int code = conn.getResponseCode();
        if (code == 200) {
            //下载成功
            InputStream inputStream = conn.getInputStream();
            byte[] data = readStream(inputStream);
            File file = new File(localPath);
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(data);
            outputStream.close();
            // The toast and file opening touch the UI, so they are handed to the UI thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("保存成功");
                    FileOpenUtils.open(RippleApi.getInstance().getContext(), new File(localPath));
                }
            });
        }
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, then closes the input; the whole body is
     * held in memory.
     */
    private byte[] readStream(InputStream inputStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }

    /**
     * Copies a file already on the device; a missing source returns with no message, and any I/O
     * error is printed and swallowed.
     */
    public void saveLocalImage(final String srcPath, final String localPath) {

        try {
            File file = new File(srcPath);
            boolean exists = file.exists();
            if (!exists) {
                return;
            }
            InputStream is = new FileInputStream(srcPath);
            FileOutputStream fos = new FileOutputStream(localPath);
            int len;
            byte buf[] = new byte[1024];
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            is.close();
            fos.close();

            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("保存成功");
                    FileOpenUtils.open(RippleApi.getInstance().getContext(), new File(localPath));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the thumbnail-to-full size ratio on the axis where the two rectangles meet, and
     * stretches startBounds on the other axis, centered, to the aspect of endBounds. Example:
     * endBounds 1080x1920 (ratio 0.5625) and a 200x200 thumbnail (ratio 1): 0.5625 is not greater,
     * so scale is 200/1080, about 0.185; startHeight is 0.185*1920, about 355.6; deltaHeight is
     * about 77.8, so top moves up and bottom down by 77 after truncation.
     */
    private float computeScale() {
        float scaleXRate = (float) endBounds.width() / endBounds.height();
        float scaleYRate = (float) startBounds.width() / startBounds.height();
        float scale;
        // scaleXRate holds the end aspect and scaleYRate the thumbnail aspect; a wider end
        // rectangle is matched on height, otherwise on width.
        if (scaleXRate > scaleYRate) {
            scale = (float) startBounds.height() / endBounds.height();

            float startWidth = scale * endBounds.width();

            float deltaWidth = (startWidth - startBounds.width()) / 2;

            startBounds.left = (int) (startBounds.left - deltaWidth);
            startBounds.right = (int) (startBounds.right + deltaWidth);
        } else {
            scale = (float) startBounds.width() / endBounds.width();

            float startHeight = scale * endBounds.height();

            float deltaHeight = (startHeight - startBounds.height()) / 2;

            startBounds.top = (int) (startBounds.top - deltaHeight);
            startBounds.bottom = (int) (startBounds.bottom + deltaHeight);

        }

        return scale;
    }

    /**
     * 由缩略图放大到正常大小
     */
    private void animateIn() {
        if (!canAnimate) return;

        // Scaling by 1/scale makes the view as large as endBounds: with scale 0.185, a
        // 200-pixel-wide view grows to about 1080.
        float scale = computeScale();


        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(backgroundView, View.ALPHA, 0, 1),
                ObjectAnimator.ofFloat(scalableImageView, View.X, startBounds.left, endBounds.left),
                ObjectAnimator.ofFloat(scalableImageView, View.Y, startBounds.top, endBounds.top),
                ObjectAnimator.ofFloat(scalableImageView, View.SCALE_X, 1f / scale),
                ObjectAnimator.ofFloat(scalableImageView, View.SCALE_Y, 1f / scale)
        );
        set.setDuration(ANIMATION_DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The pager stays transparent while the single image animates, so only one copy of
                // the picture is seen.
                canAnimate = false;

                viewPager.setAlpha(0);

                scalableImageView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                canAnimate = true;

                // At the end the pager takes over and the animating image is hidden.
                viewPager.setAlpha(1);

                scalableImageView.setVisibility(INVISIBLE);
            }
        });
        set.start();
    }

    /**
     * 逆缩放，退出动画
     */
    public void animateOut() {
        if (!canAnimate) return;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(scalableImageView, View.X, startBounds.left),
                ObjectAnimator.ofFloat(scalableImageView, View.Y, startBounds.top),
                ObjectAnimator.ofFloat(scalableImageView, View.SCALE_X, 1f),
                ObjectAnimator.ofFloat(scalableImageView, View.SCALE_Y, 1f)
        );
        set.setDuration(ANIMATION_DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                canAnimate = false;

                //使用Glide重新加载一遍缩略图
                Glide.with(getContext()).load(thumbInfos.get(currentPosition).getUrl()).into(scalableImageView);
                // The image is reloaded above from the current page's URL, so the shrink shows the
                // page being viewed rather than the one first opened.
                scalableImageView.setVisibility(VISIBLE);

                viewPager.setAlpha(0);

                // The close listener fires when the exit starts, not when it finishes.
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                canAnimate = true;

                // Needs the context to be an Activity and this layout to sit directly in its
                // android.R.id.content frame; removing it detaches the whole preview.
                FrameLayout decorView = (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
                decorView.removeView(PreviewLayout.this);
            }
        });
        set.start();
    }

    public void startEnterAnimationOnLayout() {
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Point globalOffset = new Point();
                // getGlobalVisibleRect fills screen coordinates; subtracting the reported offset
                // turns endBounds into this layout's own coordinates.
                PreviewLayout.this.getGlobalVisibleRect(endBounds, globalOffset);
                endBounds.offset(-globalOffset.x, -globalOffset.y);

                // The animating view takes the thumbnail's width and the height that keeps
                // endBounds' aspect, e.g. 200 wide on a 1080x1920 layout gives 200*1920/1080 =
                // 355.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(startBounds.width(),
                        startBounds.width() * endBounds.height() / endBounds.width());

                scalableImageView.setLayoutParams(params);

                animateIn();

                // The listener removes itself after its first call so the enter animation runs
                // once; the removal method was renamed at API 16.
                if (Build.VERSION.SDK_INT >= 16) {
                    PreviewLayout.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    PreviewLayout.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private class ImagePagerAdapter extends PagerAdapter {

        /**
         * Held so the item's click handler can dismiss the dialog it belongs to.
         */
        ActionSheetDialog dialog;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reads the outer list on each call, so it follows the list given to setThumbInfos.
            return thumbInfos != null ? thumbInfos.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        private void showSaveDialog(final String path) {
            dialog = new ActionSheetDialog.ActionDialogBuilder(PreviewLayout.this.getContext()).addItem("保存图片", new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    ImageSaver.save(path);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }).create();
            // With the PUT_GRAY preference on, the dialog window is drawn through a hardware layer
            // whose paint has saturation 0, so it shows in grayscale.
            if (AppPreferences.getInstance().getBoolean("PUT_GRAY", false)) {
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                paint.setColorFilter(f);
                dialog.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
            dialog.show();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // Pages are built on demand and removed in destroyItem; each PhotoView loads its own
            // URL.
            PhotoView photoView = new PhotoView(PreviewLayout.this.getContext());

            Glide.with(PreviewLayout.this.getContext()).load(thumbInfos.get(position).getUrl()).into(photoView);

            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // A tap anywhere on the page closes the preview with the exit animation.
                    animateOut();
                }
            });

            photoView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showSaveDialog(thumbInfos.get(position).getUrl());
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });

            container.addView(photoView);

            return photoView;
        }

    }

}
