/*
 * Each show call builds a full-screen dialog holding a ViewPager, whose adapter turns each URL
 * into a zoomable PhotoView loaded through ImageLoader. A tap on any page dismisses the dialog,
 * and the optional close listener is hooked to that dismissal.
 */
package com.evterio.base.utils.imageShower;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.ui.image.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows pictures full screen, one page each, zoomable; a tap on a picture closes the viewer.
 */
public class ImageShower {

    private final Activity activity;

    public ImageShower(Activity activity) {
        this.activity = activity;
    }

    /** Opens the viewer on the picture at {@code position} of {@code urls}. */
    public void show(final List<String> urls, int position) {
        show(urls, position, null);
    }

    /** As show(urls, position); the listener, when given, is told when the viewer closes. */
    public void show(final List<String> urls, int position, final CloseListener closeListener) {
        // The black full-screen theme gives the viewer no title bar and a black backdrop.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The list is read live, so its size must not change while the viewer is open, or
                // ViewPager throws for a count that changed without notifyDataSetChanged.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so matching is by
                // identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                // Pages are made only when the pager asks, by default for the current page and its
                // neighbours, and destroyItem removes them as they fall out of range.
                PhotoView photoView = new PhotoView(activity);
                ImageLoader.loadImage(photoView, urls.get(index), 0);
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        dialog.dismiss();
                    }
                });
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the index to the list, so a position past the end opens the last
        // picture.
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        if (closeListener != null) {
            // Any dismissal, whether by a tap or by the back key, reaches the listener.
            dialog.setOnDismissListener(d -> closeListener.onClose());
        }
        dialog.show();
    }
}
