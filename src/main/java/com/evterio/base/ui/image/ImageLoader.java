/*
 * Wraps Glide so screens load an image into an ImageView with one call. Each shape has one method
 * that builds the Glide request, with other names that only forward to it: loadImage, loadCircle,
 * loadRounded, the two loadGif and loadVideoCover. placeholder supplies the shared loading and
 * error drawable. The two measureImage methods load a full bitmap into a target with no view and
 * report sizes through their callbacks.
 */
package com.evterio.base.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evterio.base.utils.ScreenUtils;

/**
 * The app's image loading, over Glide. Every load shows the given drawable while loading and when
 * the load fails (0 shows nothing). Plain, circle-cropped, rounded, GIF and video-frame loads, and
 * size probes that download the image to learn its size.
 */
public class ImageLoader {

    /** Told the size to show an image at: width, height and 1 for portrait (crop), 0 otherwise. */
    public interface ImageLoadCallback {
        /**
         * Implement either method: onImageSize forwards to onSizeReady, so overriding onImageSize
         * means onSizeReady is no longer called.
         */
        default void onImageSize(int width, int height, int orientation) { onSizeReady(width, height, orientation); }

        default void onSizeReady(int width, int height, int orientation) {
        }
    }

    /** Told the pixel size of an image. */
    public interface ImageSizeCallback {
        /**
         * The same pattern: onSizeReady forwards to onSizeResolved, and overriding onSizeReady
         * stops that. This two-argument onSizeReady is not the three-argument one in
         * ImageLoadCallback.
         */
        default void onSizeReady(int width, int height) { onSizeResolved(width, height); }

        default void onSizeResolved(int width, int height) {
        }
    }

    private static RequestOptions placeholder(int placeholderRes) {
        // The same drawable serves both states; loadImageWithError is the one load that sets them
        // apart.
        return new RequestOptions().placeholder(placeholderRes).error(placeholderRes);
    }

    public static void loadImage(ImageView view, String url, int placeholderRes) {
        // Glide.with(view) ties the request to the screen holding the view. Loading into a view
        // that already has a request replaces that request, which keeps recycled list rows from
        // showing an older image.
        Glide.with(view).load(url).apply(placeholder(placeholderRes)).into(view);
    }

    public static void load(ImageView view, String url, int placeholderRes) { loadImage(view, url, placeholderRes); }

    public static void display(ImageView view, String url, int placeholderRes) { loadImage(view, url, placeholderRes); }

    public static void displayImage(ImageView view, String url, int placeholderRes) { loadImage(view, url, placeholderRes); }

    public static void loadPlain(ImageView view, String url, int placeholderRes) { loadImage(view, url, placeholderRes); }

    public static void loadFitImage(ImageView view, String url, int placeholderRes) { loadImage(view, url, placeholderRes); }

    /**
     * A local path goes through the same string load as a URL.
     */
    public static void loadLocal(ImageView view, String path, int placeholderRes) { loadImage(view, path, placeholderRes); }

    public static void loadThumbnail(ImageView view, String url, int placeholderRes) { loadImage(view, url, placeholderRes); }

    public static void bind(ImageView view, String url, int placeholderRes) { loadImage(view, url, placeholderRes); }

    /** placeholderRes while loading, errorRes when the load fails. */
    public static void loadImageWithError(ImageView view, String url, int placeholderRes, int errorRes) {
        Glide.with(view).load(url).apply(new RequestOptions().placeholder(placeholderRes).error(errorRes)).into(view);
    }

    /** Cropped to a circle (avatars). */
    public static void loadCircle(ImageView view, String url, int placeholderRes) {
        Glide.with(view).load(url).apply(placeholder(placeholderRes).circleCrop()).into(view);
    }

    public static void loadCircleImage(ImageView view, String url, int placeholderRes) { loadCircle(view, url, placeholderRes); }

    public static void loadAvatar(ImageView view, String url, int placeholderRes) { loadCircle(view, url, placeholderRes); }

    public static void loadHeadImage(ImageView view, String url, int placeholderRes) { loadCircle(view, url, placeholderRes); }

    public static void bindCircleImage(ImageView view, String url, int placeholderRes) { loadCircle(view, url, placeholderRes); }

    /** Center-cropped with corners rounded by radiusDp. */
    public static void loadRounded(ImageView view, String url, int placeholderRes, int radiusDp) {
        // CenterCrop runs first, so the corners are rounded on the cropped frame that is shown;
        // radiusDp is turned into pixels by ScreenUtils.dp2px.
        Glide.with(view).load(url)
                .apply(placeholder(placeholderRes).transforms(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(radiusDp))))
                .into(view);
    }

    public static void loadRoundedImage(ImageView view, String url, int placeholderRes, int radiusDp) { loadRounded(view, url, placeholderRes, radiusDp); }

    public static void loadRoundImage(ImageView view, String url, int placeholderRes, int radiusDp) { loadRounded(view, url, placeholderRes, radiusDp); }

    public static void bindRoundImage(ImageView view, String url, int placeholderRes, int radiusDp) { loadRounded(view, url, placeholderRes, radiusDp); }

    /** Played as an animated GIF. */
    public static void loadGif(ImageView view, String url, int placeholderRes) {
        Glide.with(view).asGif().load(url).apply(placeholder(placeholderRes)).into(view);
    }

    /** A GIF from the app's resources, played. */
    public static void loadGif(ImageView view, int gifRes, int placeholderRes) {
        // Chosen over the String version when an int resource id is passed.
        Glide.with(view).asGif().load(gifRes).apply(placeholder(placeholderRes)).into(view);
    }

    /** A frame one second into the video. */
    public static void loadVideoCover(ImageView view, String videoUrl, int placeholderRes) {
        // asBitmap decodes a single frame from the video; the frame time is given in microseconds.
        Glide.with(view).asBitmap().load(videoUrl)
                .apply(placeholder(placeholderRes).frame(1000 * 1000L)).into(view);
    }

    /** Stops the view's load and frees what it showed. */
    public static void clear(ImageView view) {
        Glide.with(view).clear(view);
    }

    /** Fetches the image into the cache without showing it. */
    public static void preload(Context context, String url) {
        // Nothing is shown, and later loads of the same URL can be served from the cache.
        Glide.with(context).load(url).preload();
    }

    /**
     * Downloads the image and tells the size to show it at: two thirds of the screen width on its
     * long side, keeping the aspect ratio; a portrait image is at least a third as wide as that
     * and is cropped (orientation 1).
     */
    public static void measureImage(final View view, String url, final ImageLoadCallback callback) {
        // A SimpleTarget with no size loads the bitmap at its original size, so the width and
        // height read below are the image's own. No size is told if the load fails.
        Glide.with(view).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // Worked example with a 1080px screen, where max is 720. A 1000x500 image gives
                // 720x360 with orientation 0. A 300x1200 image gives 720*300/1200 = 180, raised to
                // max/3 = 240, so 240x720 with orientation 1. Integer division rounds each size
                // down.
                int max = ScreenUtils.getScreenWidth(view.getContext()) * 2 / 3;
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // A square image counts as landscape and is told as max by max, with orientation
                // 0.
                if (w >= h) {
                    callback.onImageSize(max, max * h / w, 0);
                } else {
                    callback.onImageSize(Math.max(max * w / h, max / 3), max, 1);
                }
            }
        });
    }

    public static void loadImageSize(View view, String url, ImageLoadCallback callback) { measureImage(view, url, callback); }

    /**
     * Downloads the image and tells its pixel size; when it cannot be loaded, the given width and
     * height are told instead.
     */
    public static void measureImage(View view, String url, final int width, final int height, final ImageSizeCallback callback) {
        Glide.with(view).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The bitmap's own size, not fitted to the screen as in the three-argument
                // measureImage.
                callback.onSizeReady(bitmap.getWidth(), bitmap.getHeight());
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // For example, a fallback of 400 by 300 is told as it is, so the caller can still
                // lay out a box for a link that does not load.
                callback.onSizeReady(width, height);
            }
        });
    }

    public static void resolveImageSize(View view, String url, int width, int height, ImageSizeCallback callback) { measureImage(view, url, width, height, callback); }
}
