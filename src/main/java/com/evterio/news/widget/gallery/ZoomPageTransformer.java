package com.evterio.news.widget.gallery;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomPageTransformer implements ViewPager.PageTransformer {
    private static final float minScale = 0.85f;
    private static final float maxScale = 1.0f;
    /**
     * With the default of 1.0, pages stay fully opaque at every position.
     */
    private float minAlpha = 1.0f;

    public ZoomPageTransformer() {
    }
    public ZoomPageTransformer(float alpha) {
        minAlpha = alpha;
    }

    @Override
    public void transformPage(View view, float position) {

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setAlpha(minAlpha);

        } else if (position < 1) { // [-1,1)
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = (1 - Math.abs(position)) * (maxScale - minScale) + minScale;
            if (position > 0) {
                view.setTranslationX(-scaleFactor);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor);
            }
            view.setScaleY(scaleFactor);
            view.setScaleX(scaleFactor);
            // Alpha fades the same way toward minAlpha; with minAlpha 0.5, position 0.5 gives
            // 0.75.
            view.setAlpha(minAlpha + (1 - minAlpha) * (1 - Math.abs(position)));

        } else { // [1,+Infinity)
            // This page is way off-screen to the right.
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setAlpha(minAlpha);
        }
    }
}
