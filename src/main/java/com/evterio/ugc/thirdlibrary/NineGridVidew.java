/*
 * A single eager instance whose init installs a static image loader on NineGridView, so one call
 * before any grid shows pictures covers every grid.
 */
package com.evterio.ugc.thirdlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.NineGridView;

/** Sets up the nine-grid image view once: its pictures load through Glide. */
public class NineGridVidew {
    private static final NineGridVidew INSTANCE = new NineGridVidew();

    public static NineGridVidew getInstance() {
        return INSTANCE;
    }

    public void init() {
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                // Glide.with(context) ties each load to that context's lifecycle.
                Glide.with(context).load(url).into(imageView);
            }

            @Override
            public Bitmap getCacheImage(String url) {
                // Returning null offers the grid no cached bitmap.
                return null;
            }
        });
    }
}
